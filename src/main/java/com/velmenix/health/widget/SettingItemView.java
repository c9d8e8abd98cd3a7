/*
 * Builds a settings row from one inflated layout: a left label, a right value text, a red-dot
 * image and a required-mark image, all inside a container. The constructors hand off to init,
 * which binds the child views and reads the SettingItemView XML attributes into local defaults.
 * init then sizes the left label's drawables and applies margins, backgrounds, drawables, colors,
 * sizes, text and typefaces to the two TextViews. After construction, the public methods only
 * change text, listeners, the red dot and the right text's left drawable. The right drawables from
 * XML are kept in fields, so that swap can keep the right-hand icon.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.utils.ViewUtil;

/**
 * 说明：自定义控件
 */
public class SettingItemView extends RelativeLayout {

    /**
     * Written only in init, and only when the left label has a left drawable; they hold the pixel
     * size given to that drawable's bounds.
     */
    private int drawableHeight;
    private int drawableWidth;

    /**
     * ViewBindHelper.bindViewIds fills these fields in init, and they must be set before init uses
     * them, so the bind call has to stay ahead of every use below.
     */
    @ViewBindHelper.ViewID(R.id.rl_container)
    private RelativeLayout mRl_container;

    @ViewBindHelper.ViewID(R.id.tv_left)
    private TextView mTv_left;

    @ViewBindHelper.ViewID(R.id.tv_right)
    private TextView mTv_right;

    @ViewBindHelper.ViewID(R.id.iv_reddot)
    private ImageView mIv_reddot;

    @ViewBindHelper.ViewID(R.id.iv_xing_bitian)
    private ImageView iv_xing_bitian;

    /**
     * These are the right label's compound drawables as read from XML; setRightDrawableLeft reads
     * rightDrawableRight so that a new left icon keeps the XML right icon.
     */
    private Drawable rightDrawableLeft;
    private Drawable rightDrawableRight;


    /**
     * Both constructors run the same init after the superclass constructor, so the children are
     * bound and styled as soon as construction returns.
     */
    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {

        // With this as root, inflate attaches the layout's views as children of this
        // RelativeLayout and returns this, so bindViewIds searches this view's own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_setting_item, this);
        ViewBindHelper.bindViewIds(this, view);
        // TypedArray是一个数组容器。用于将公共属性值集合到一个数组中以便后续操作。
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);

        // getIndexCount counts only the attributes actually present, so the switch below sees only
        // those, and each local keeps its default when its attribute is absent.
        int index = array.getIndexCount(); // 获取属性值总个数

        int container_margin_left = 0;
        int container_margin_right = 0;

        int tv_left_textStyle = 0;
        int tv_right_textStyle = 0;

        Drawable tv_left_background = null;
        Drawable tv_left_compoundDrawable_left = null;
        Drawable tv_left_compoundDrawable_right = null;
        int tv_left_compound_padding = 0;
        CharSequence tv_left_text = "";
        ColorStateList tv_left_text_color = null;
        // Sizes are later applied in raw pixels, so the default left size is 20 px and the right
        // default is 26 px, not sp.
        int tv_left_text_size = 20;

        Drawable tv_right_background = null;
        Drawable tv_right_compoundDrawable_left = null;
        Drawable tv_right_compoundDrawable_right = null;
        int tv_right_compound_padding = 0;
        CharSequence tv_right_text = "";
        ColorStateList tv_right_text_color = null;
        int tv_right_text_size = 26;

        boolean visible = false;

        for (int i = 0; i < index; i++) {
            int attr = array.getIndex(i);
            switch (attr) {
                // tv_left_drawable_width and tv_left_drawable_height have no case because they are
                // read only after the loop, and only when a left drawable exists.
                case R.styleable.SettingItemView_container_margin_left:
                    container_margin_left = array.getDimensionPixelSize(attr, container_margin_left);
                    break;
                case R.styleable.SettingItemView_container_margin_right:
                    container_margin_right = array.getDimensionPixelSize(attr, container_margin_right);
                    break;
                case R.styleable.SettingItemView_tv_left_compound_padding:
                    tv_left_compound_padding = array.getDimensionPixelSize(attr, tv_left_compound_padding);
                    break;
                case R.styleable.SettingItemView_tv_left_text:
                    tv_left_text = array.getText(attr);
                    break;
                case R.styleable.SettingItemView_tv_left_text_size:
                    tv_left_text_size = array.getDimensionPixelSize(attr, tv_left_text_size);
                    break;
                case R.styleable.SettingItemView_tv_left_text_color:
                    tv_left_text_color = array.getColorStateList(attr);
                    break;
                case R.styleable.SettingItemView_tv_left_compoundDrawable_left:
                    tv_left_compoundDrawable_left = array.getDrawable(attr);
                    break;
                case R.styleable.SettingItemView_tv_left_compoundDrawable_right:
                    tv_left_compoundDrawable_right = array.getDrawable(attr);
                    break;
                case R.styleable.SettingItemView_tv_left_background:
                    tv_left_background = array.getDrawable(attr);
                    break;


                case R.styleable.SettingItemView_tv_right_compound_padding:
                    tv_right_compound_padding = array.getDimensionPixelSize(attr, tv_right_compound_padding);
                    break;
                case R.styleable.SettingItemView_tv_right_text:
                    tv_right_text = array.getText(attr);
                    break;
                case R.styleable.SettingItemView_tv_right_text_size:
                    tv_right_text_size = array.getDimensionPixelSize(attr, tv_right_text_size);
                    break;
                case R.styleable.SettingItemView_tv_right_text_color:
                    tv_right_text_color = array.getColorStateList(attr);
                    break;
                case R.styleable.SettingItemView_tv_right_compoundDrawable_left:
                    tv_right_compoundDrawable_left = array.getDrawable(attr);
                    break;
                case R.styleable.SettingItemView_tv_right_compoundDrawable_right:
                    tv_right_compoundDrawable_right = array.getDrawable(attr);
                    break;
                case R.styleable.SettingItemView_tv_right_background:
                    tv_right_background = array.getDrawable(attr);
                    break;
                case R.styleable.SettingItemView_tv_right_textStyle:
                    // Style codes: 1 gives bold, 2 gives sans-serif italic, and any other value,
                    // including the default 0, leaves the typeface as the layout set it.
                    tv_right_textStyle = array.getInteger(attr, tv_right_textStyle);
                    break;
                case R.styleable.SettingItemView_tv_left_textStyle:
                    tv_left_textStyle = array.getInteger(attr, tv_left_textStyle);
                    break;
                case R.styleable.SettingItemView_xing_visible:
                    visible = array.getBoolean(attr, false);
                    break;

            }
        }

        // With no xing_visible attribute the required mark is GONE, so it takes no space in the
        // row.
        setXingIsVisibility(visible);
        // 左侧view的左侧drawable大小
        if (tv_left_compoundDrawable_left != null) {
            // Width and height fall back to the drawable's minimum size when tv_left_drawable_width
            // and tv_left_drawable_height are unset. setCompoundDrawables below needs these bounds,
            // otherwise the drawable would draw at zero size.
            drawableWidth = array.getDimensionPixelSize(R.styleable.SettingItemView_tv_left_drawable_width, tv_left_compoundDrawable_left.getMinimumWidth());
            drawableHeight = array.getDimensionPixelSize(R.styleable.SettingItemView_tv_left_drawable_height, tv_left_compoundDrawable_left.getMinimumHeight());
            // Example: a tv_left_drawable_width of 24px with no height attribute, on a drawable
            // whose minimum height is 32, gives bounds 0,0,24,32.
            tv_left_compoundDrawable_left.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        // Recycling returns the array for reuse, so it must come after the drawable size reads
        // above, which still use it.
        array.recycle();

        // 填充数据
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) mRl_container.getLayoutParams();
        // The margins are changed on the existing params object without calling setLayoutParams;
        // this runs inside the constructor, before the first layout pass measures the container.
        lp.leftMargin = container_margin_left;
        lp.rightMargin = container_margin_right;

        ViewUtil.setBackgroundCompatible(mTv_left, tv_left_background);
        // Uses setCompoundDrawables, so the bounds set above apply; a right drawable here uses its
        // intrinsic size.
        if (tv_left_compoundDrawable_right != null) {
            tv_left_compoundDrawable_right.setBounds(0, 0, tv_left_compoundDrawable_right.getIntrinsicWidth(), tv_left_compoundDrawable_right.getIntrinsicHeight());
        }
        mTv_left.setCompoundDrawables(tv_left_compoundDrawable_left, null, tv_left_compoundDrawable_right, null);
        mTv_left.setCompoundDrawablePadding(tv_left_compound_padding);
        // A missing color falls back to opaque black, replacing whatever text color the layout
        // gave the label.
        mTv_left.setTextColor(tv_left_text_color == null ? ColorStateList.valueOf(0xFF000000) : tv_left_text_color);
        // COMPLEX_UNIT_PX stops the pixel size from getDimensionPixelSize from being scaled a
        // second time, so 20 means 20 pixels on every screen.
        mTv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_left_text_size);
        mTv_left.setText(tv_left_text, TextView.BufferType.SPANNABLE);

        ViewUtil.setBackgroundCompatible(mTv_right, tv_right_background);
        // The right drawables are drawn at their intrinsic size; no attribute read here resizes
        // them.
        mTv_right.setCompoundDrawablesWithIntrinsicBounds(tv_right_compoundDrawable_left, null, tv_right_compoundDrawable_right, null);
        mTv_right.setCompoundDrawablePadding(tv_right_compound_padding);
        mTv_right.setTextColor(tv_right_text_color == null ? ColorStateList.valueOf(0xFF000000) : tv_right_text_color);
        mTv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_right_text_size);
        mTv_right.setText(tv_right_text, TextView.BufferType.SPANNABLE);

        // 设置字体风格  
        if (tv_right_textStyle == 1) {
            mTv_right.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else if (tv_right_textStyle == 2) {
            mTv_right.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
        }
        // 设置字体风格  
        if (tv_left_textStyle == 1) {
            mTv_left.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else if (tv_left_textStyle == 2) {
            mTv_left.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
        }

        // 保存drawable
        this.rightDrawableLeft = tv_right_compoundDrawable_left;
        // Kept so that later calls to setRightDrawableLeft can rebuild the right label's drawables
        // without losing the right-hand one.
        this.rightDrawableRight = tv_right_compoundDrawable_right;
    }

    public void setRightText(CharSequence s) {
        // Replaces the text without the SPANNABLE buffer type that init uses.
        mTv_right.setText(s);
    }

    public void showReddot(Drawable dw) {
        // A null drawable keeps whatever image the red dot already has, and the dot is shown
        // either way.
        if (dw != null) {
            mIv_reddot.setImageDrawable(dw);
        }
        mIv_reddot.setVisibility(View.VISIBLE);
    }

    public void showReddot() {
        mIv_reddot.setVisibility(View.VISIBLE);
    }

    public void hidenReddot() {
        // GONE rather than INVISIBLE, so the row is laid out again without the dot's space.
        mIv_reddot.setVisibility(View.GONE);
    }

    public void setRightDrawableLeft(Drawable rightViewDrawableLeft) {
        // Example: with an XML right icon R, calling this with L shows L and then R; passing null
        // removes only the left icon.
        mTv_right.setCompoundDrawablesWithIntrinsicBounds(rightViewDrawableLeft, null, rightDrawableRight, null);
    }

    public void setLeftClickListener(OnClickListener l) {
        mTv_left.setOnClickListener(l);
    }

    public void setLeftTextView(String s) {
        mTv_left.setText(s);
    }

    public void setRightClickListener(OnClickListener l) {
        mTv_right.setOnClickListener(l);
    }

    /**
     * 设置必填字段的小红星是否显示
     * */
    private  void setXingIsVisibility(boolean isVisibility){
        // Called once from init with the xing_visible value; VISIBLE shows the mark and GONE
        // removes it from the layout.
        if(isVisibility){
            iv_xing_bitian.setVisibility(VISIBLE);
        }else{
            iv_xing_bitian.setVisibility(GONE);
        }
    }
    /**
     * 获取 TextView（tv_right）的字段
     * 
     * @return TextView tv_right字段的内容
     */
    public String getRightText(){
        // toString drops any spans, so only the plain characters are returned.
        return mTv_right.getText().toString();
    }
}
