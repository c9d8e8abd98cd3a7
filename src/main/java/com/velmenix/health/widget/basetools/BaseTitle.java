/*
 * A title bar that inflates the base_title layout into itself and sets it up from the BaseTitle
 * styleable attributes. Only titleTv is always looked up and given text. Each optional part (left
 * image, left text pair, right area, right image button, right checked text, right button) is
 * looked up and shown only when its visibility attribute is present. The getters hand those views
 * to the screen, and a getter returns null for any part whose attribute was absent.
 */
package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.utils.CommonUtil;

public class BaseTitle extends LinearLayout {

	private TextView titleTv;
	private LinearLayout leftTvsLlay, rightLl;
	private Button rightBtn;
	private ImageButton rightImageBtn;
	private CheckedTextView rightCheckenTv2;
	private TextView leftTv1, leftTv2, rightLbsText;
	private ImageView leftImage, rightLbsIV;

	/**
	 * Set only by the two constructors that take attributes; init uses it for inflating, attribute
	 * reading and the dip conversion.
	 */
	private Context context;

	public BaseTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(attrs);
	}

	/**
	 * Skips inflation and attribute reading, so titleTv and every optional part stay null when
	 * this constructor is used.
	 */
	public BaseTitle(Context context) {
		super(context);

	}

	public BaseTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(attrs);
	}

	/**
	 * Inflation has to come first, because findViews and initWeight look up children of
	 * base_title, which exist only once it is added to this view.
	 */
	private void init(AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.base_title, this);

		findViews();

		// The TypedArray obtained here is recycled at the end of initWeight, so it must not be
		// touched after that call.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.BaseTitle); // 获取自定义属性
		initWeight(typedArray);
	}

	private void initWeight(TypedArray typedArray) {
		titleTv.setText(typedArray
				.getString(R.styleable.BaseTitle_titleText));
		// -1 stands for an absent attribute; a present value goes straight to setVisibility, so it
		// must be View.VISIBLE, INVISIBLE or GONE. Parts whose attribute is absent keep null
		// fields.
		if (typedArray.getInt(R.styleable.BaseTitle_leftImageVisibility, -1) != -1) {
			leftImage = (ImageView) findViewById(R.id.leftImage);
			leftImage.setVisibility(typedArray.getInt(
					R.styleable.BaseTitle_leftImageVisibility, -1));
			leftImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Makes the left image act as a back button by finishing the activity
					// AppManager returns as current.
					AppManager.getAppManager().finishActivity();
				}
			});
		}

		if (typedArray.getInt(R.styleable.BaseTitle_leftTvsVisibility, -1) != -1) {
			leftTvsLlay = (LinearLayout) findViewById(R.id.leftTvsLlay);
			leftTvsLlay.setVisibility(typedArray.getInt(
					R.styleable.BaseTitle_leftTvsVisibility, -1));
			leftTv1 = (TextView) findViewById(R.id.leftTv1);
			leftTv2 = (TextView) findViewById(R.id.leftTv2);
			leftTv1.setText(typedArray.getString(R.styleable.BaseTitle_leftTv1Text));
			leftTv2.setText(typedArray.getString(R.styleable.BaseTitle_leftTv2Text));
		}

		if (typedArray.getInt(R.styleable.BaseTitle_rightLlVisibility, -1) != -1) {
			rightLl = (LinearLayout) findViewById(R.id.rightLl);
			rightLbsText = (TextView) findViewById(R.id.rightLbsText);
			rightLbsIV = (ImageView) findViewById(R.id.rightLbsIV);
			rightLl.setVisibility(typedArray.getInt(
					R.styleable.BaseTitle_rightLlVisibility, -1));
		}

		if (typedArray.getInt(R.styleable.BaseTitle_rightImageVisibility, -1) != -1) {
			rightImageBtn = (ImageButton) findViewById(R.id.rightImage);
			rightImageBtn.setVisibility(typedArray.getInt(
					R.styleable.BaseTitle_rightImageVisibility, -1));

			// A failing drawable lookup is only logged, and the image from the layout stays in
			// place.
			try {
				Drawable ib_searchBg = typedArray
						.getDrawable(R.styleable.BaseTitle_rightImageSrc);
				if (ib_searchBg != null) {
					rightImageBtn.setImageDrawable(ib_searchBg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if (typedArray.getInt(R.styleable.BaseTitle_rightCheckenTv2Visibility, -1) != -1) {
			rightCheckenTv2 = (CheckedTextView) findViewById(R.id.rightCheckenTv2);
			rightCheckenTv2.setVisibility(typedArray.getInt(
					R.styleable.BaseTitle_rightCheckenTv2Visibility, -1));
			ViewGroup.LayoutParams params = rightCheckenTv2.getLayoutParams();
			// getLayoutDimension accepts a size or match_parent/wrap_content; when the attribute
			// is missing, each side falls back to 32dp converted to pixels.
			params.width = typedArray.getLayoutDimension(
					R.styleable.BaseTitle_rightCheckenTv2Width,
					CommonUtil.dip2px(32, context));
			params.height = typedArray.getLayoutDimension(
					R.styleable.BaseTitle_rightCheckenTv2Height,
					CommonUtil.dip2px(32, context));
			rightCheckenTv2.setLayoutParams(params);

			try {
				Drawable ib_searchBg = typedArray
						.getDrawable(R.styleable.BaseTitle_rightCheckenTv2Bg);
				if (ib_searchBg != null) {
					rightCheckenTv2.setBackgroundDrawable(ib_searchBg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if (typedArray.getInt(R.styleable.BaseTitle_rightBtnVisibility, -1) != -1) {
			rightBtn = (Button) findViewById(R.id.rightBtn);
			rightBtn.setVisibility(typedArray.getInt(
					R.styleable.BaseTitle_rightBtnVisibility, -1));
			rightBtn.setText(typedArray
					.getString(R.styleable.BaseTitle_rightBtnText));
		}

		typedArray.recycle();

	}

	private void findViews() {
		titleTv = (TextView) findViewById(R.id.tv_title);
	}

	public ImageView getLeftImage() {
		return leftImage;
	}

	public LinearLayout getLeftTvsLlay() {
		return leftTvsLlay;
	}

	public TextView getLeftTv1() {
		return leftTv1;
	}

	public TextView getLeftTv2() {
		return leftTv2;
	}

	public Button getRightBtn() {
		return rightBtn;
	}

	public TextView getTitleTv() {
		return titleTv;
	}

	/**
	 * Only swaps the stored reference; the view inside the layout is not replaced.
	 */
	public void setTitleTv(TextView titleTv) {
		this.titleTv = titleTv;
	}

	public LinearLayout getRightLl() {
		return rightLl;
	}

	public TextView getRightLbsText() {
		return rightLbsText;
	}

	/**
	 * Needs rightLlVisibility to have been set, since rightLbsText and rightLbsIV are null
	 * otherwise. Every call overwrites the label with a fixed text and hides the icon.
	 */
	public TextView getRightText() {
		rightLbsText.setText("刷新");
		rightLbsIV.setVisibility(View.GONE);
		return rightLbsText;
	}

	public ImageButton getRightImageBtn() {
		return rightImageBtn;
	}

	public CheckedTextView getRightCheckenTv2() {
		return rightCheckenTv2;
	}
}
