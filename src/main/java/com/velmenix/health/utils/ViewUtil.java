/*
 * Gathers static view helpers: drawing a shape or a snapshot, converting dip to pixels, sizing and
 * padding views, and building horizontal image rows. Each image-row method inflates the same
 * horizontal-scroll layout and appends fixed 120 by 120 pixel ImageViews to its gallery
 * LinearLayout, then returns the outer container it was given. addSingleBitMapToVp reuses a row
 * that was already added instead of inflating a new one. setPaddings and setMargins run each dip
 * value through count. PermissionsDialog shows a two-button dialog whose confirm button opens this
 * app's system settings page.
 */
package com.velmenix.health.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.protocol.MyCallback;
import com.velmenix.health.widget.CustomDialog;
import com.velmenix.health.widget.zxmultipdownfile.DocumentOpenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ViewUtil {

    /**
     * 创建圆角矩形
     *
     * @param outerRadii 8个float值，表示每个角的角半径，按顺时针方向开始左上角。所有的值需要非负
     * @param solidColor 矩形填充色
     */
    public static ShapeDrawable createRoundDrawable(float[] outerRadii, int solidColor) {
        // The inner arguments are null, so the rectangle is filled solid with no inset hole.
        ShapeDrawable sp = new ShapeDrawable();
        sp.setShape(new RoundRectShape(outerRadii, null, null));
        sp.getPaint().setColor(solidColor);
        return sp;
    }

    /**
     * 设置背景，兼容API 16以下版本
     *
     * @param v View ，需要设置背景的View
     * @param d Drawable，要设置的背景
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackgroundCompatible(View v, Drawable d) {
        // setBackground exists only from API 16; older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            v.setBackground(d);
        } else {
            v.setBackgroundDrawable(d);
        }
    }

    /**
     * 对View截屏
     */
    public static Bitmap takeScreenShot(View target) {
        // The view must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setDensity(target.getResources().getDisplayMetrics().densityDpi);
        Canvas canvas = new Canvas(bitmap);
        // draw renders only this view and its children into the bitmap, not whatever the window
        // shows behind them.
        target.draw(canvas);
        return bitmap;
    }

    /**
     * 计算在指定区域里面进行垂直居中的基线位置
     *
     * @param p Paint
     * @param top  区域的顶部
     * @param bottom 区域的底部
     */
    public static int getBaseline(Paint p, int top, int bottom) {
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        // fm.top is negative and fm.bottom is positive relative to the baseline. The formula
        // centres the text box in the spare space and then shifts down by -fm.top. Example: top 0,
        // bottom 100, fm.top -30 and fm.bottom 10 give (100 - 10 - 30) / 2 + 0 + 30 = 60, so the
        // glyphs span 30 to 70.
        int baseLine = ((bottom - top) - fm.bottom + fm.top) / 2 + top - fm.top;
        return baseLine;
    }


    /**
     * 设置ListView所占用的高度，按所有子项高度重新计算
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter the current height is left as it is.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each item is created fresh with no recycled view; measure(0, 0) passes UNSPECIFIED
            // specs, so each item reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of items. Example: three items of 50 px with a 2 px
        // divider give 150 + 2 * 2 = 154 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    public static int count(float theFloat, Context context) {
        // applyDimension scales by screen density and the cast truncates. Example: 11 dip at
        // density 1.5 is 16.5, returned as 16, while Dp2Px rounds the same input to 17.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, theFloat, context.getResources().getDisplayMetrics());
    }

    /**
     * Sets views paddings using dimensions in dips
     */
    public static void setPaddings(View view, int dipLeft, int dipTop, int dipRight, int dipBottom) {
        Context ctx = view.getContext();
        view.setPadding(count(dipLeft, ctx), count(dipTop, ctx), count(dipRight, ctx), count(dipBottom, ctx));
    }

    /**
     * Sets margins of ViewGroup.MarginLayoutParams using dimensions in dips
     */

    public static <T extends ViewGroup.MarginLayoutParams> T setMargins(T lp, Context context, int leftDip, int topDip, int rightDip, int bottomDip) {
        lp.setMargins(count(leftDip, context), count(topDip, context), count(rightDip, context), count(bottomDip, context));
        return lp;
    }

    /**
     * 请求view获取焦点
     *
     * @param v 需要获取焦点的view
     */
    public static void obtainFocus(View v) {
        if (v != null) {
            // Making the view focusable in touch mode lets requestFocus succeed while the device
            // is in touch mode.
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            v.requestFocusFromTouch();
        }
    }

    /**
     * 根据图片集合动态加载图片显示View
     */
    public static LinearLayout initLlView(final LinearLayout oldll, final ArrayList<String> imagesUrl, final Context context){
        // Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
        // pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        View newview = View.inflate(context, R.layout.ll_horizental_scroll, null);
        //加载图片圆角为0;
        if (param == null) {
            param = new ImageParam(0f, ImageParam.Type.Round);
        }
        LinearLayout newll = (LinearLayout) newview.findViewById(R.id.id_gallery);
        // These sizes are raw pixels, not dip, so the thumbnails look smaller on denser screens.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(120,120);
        // The loop runs from 1 to size and uses i - 1, so each tag is the zero-based list index.
        // The click handler passes that index to the image browser along with the whole list.
        for (int i = 1; i < imagesUrl.size()+1; i++) {
            //记录数据的索引值
            ImageView iv = new ImageView(context);
            iv.setTag(i - 1);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看大图
                    CommonUtil.imageBrower(context, (Integer) v.getTag(), imagesUrl);
                }
            });
            iv.setPadding(10, 4, 10, 4);
            ImageLoader.getInstance().displayImage(imagesUrl.get(i - 1), iv, options);
            newll.addView(iv, layoutParams);
        }
        oldll.addView(newview);
        return oldll;
    }
    /**
     * 根据图片转换的Bitmap集合动态加载图片显示View
     */
    public static ViewGroup addBitMapToVp(final ViewGroup oldll, final List<Bitmap> bps, final Context context){
        View newview = View.inflate(context, R.layout.ll_horizental_scroll, null);
        //加载图片圆角为0;
        if (param == null) {
            param = new ImageParam(0f, ImageParam.Type.Round);
        }
        LinearLayout newll = (LinearLayout) newview.findViewById(R.id.id_gallery);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(120,120);
        for (int i = 1; i < bps.size()+1; i++) {
            //记录数据的索引值
            ImageView iv = new ImageView(context);
            iv.setTag(i - 1);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // The bitmaps are shown as given, with no loading or caching step.
            iv.setImageBitmap(bps.get(i - 1));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            iv.setPadding(5, 2, 5, 2);
            newll.addView(iv, layoutParams);
        }
        oldll.addView(newview);
        return oldll;
    }
    /**
     * 向已有的横向列表追加一张本地文件的预览图，点击打开文件，长按交给回调处理删除
     */
    public static ViewGroup addSingleBitMapToVp(final ViewGroup oldll, String bpUrl, final Context context, final String localurl, final MyCallback callBack, final int delNo){
        View newview;
        // The first child of oldll is taken to be the row added by an earlier call, so repeated
        // calls append to one row; only the first call inflates and adds it.
        if (oldll.getChildAt(0) == null){
            newview = View.inflate(context, R.layout.ll_horizental_scroll, null);
            oldll.addView(newview);
        }else {
            newview = oldll.getChildAt(0);
        }
        if (param == null) {
            param = new ImageParam(0f, ImageParam.Type.Round);
        }
        final LinearLayout newll = (LinearLayout) newview.findViewById(R.id.id_gallery);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(120,120);
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            CommonUtil.loadImgByImageLoad("file://" + bpUrl, iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开文件
                    context.startActivity(DocumentOpenUtil.openFile(localurl));
                }
            });
            iv.setPadding(5, 2, 5, 2);
        iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //删除操作
                v.setTag(newll);
                callBack.handEvent(v,delNo);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
            newll.addView(iv, layoutParams);
        return oldll;
    }

    private static ImageParam param;

    public static int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds a non-negative value to the nearest pixel.
        return (int) (dp * scale + 0.5f);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int getStatusBarHeight(Context context) {
        Class c = null;
        int sbar = 0;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int x = 0;
        try {
            // Reads the internal dimen resource id for the status bar height by reflection; any
            // failure is printed and the method returns 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }
    /**
     * 权限提示Dialog，确认后跳转到应用设置页
     *
     * @param msg 说明：
     */
    public static void PermissionsDialog(String msg, final Context context) {
        final CustomDialog Permissionsdialog = new CustomDialog(context);
        Permissionsdialog.show();
        Permissionsdialog.setTitle("温馨提示");
        Permissionsdialog.setSub(msg);
        Permissionsdialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int v) {
                Permissionsdialog.dismiss();
            }
        });
        Permissionsdialog.setOnRightClickListener("确认", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int v) {
                Permissionsdialog.dismiss();
                Intent localIntent = new Intent();
                // NEW_TASK is needed when the context is not an Activity.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API 9 and up use the public app-details action with a package: URI; older
                // releases open the settings app's InstalledAppDetails screen directly.
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                }
                context.startActivity(localIntent);
            }
        });
    }
}
