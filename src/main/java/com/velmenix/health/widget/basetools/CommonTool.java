/*
 * Holds static and instance helpers used across screens: string and bean null handling,
 * reflection-based request parameters, XListView setup, input checks that toast their reason,
 * network and storage queries, a looping image carousel, and ShareSDK sharing. Instance methods
 * that need a Context use the application context, not an activity. The carousel parts work
 * together: getViewPagerDatas builds the padded page list and its indicator dots, and
 * startExecutorService sends the timed messages that the caller's handler turns into page flips.
 */
package com.velmenix.health.widget.basetools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.widget.WebActivity;
import com.velmenix.health.widget.zxlv.XListView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 常用工具：列表刷新、空值处理、轮播图、校验输入、分享
 */
public class CommonTool {

    private static CommonTool instance;

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized CommonTool getInstance() {
        if (instance == null) {
            instance = new CommonTool();
        }
        return instance;
    }

    private Context context() {
        return WishCloudApplication.application;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isEmpty(String s) {
        // Text made only of spaces and the literal string "null" also count as empty. The "null"
        // comparison uses the untrimmed string, so " null" is not empty.
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    /** 把 bean 中为 null 的字符串字段置为 "" */
    public static <T> T notNullBean(T bean) {
        if (bean == null) return null;
        // Walks up the class chain so inherited fields are filled too, stopping before Object.
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Only non-static, non-final fields declared exactly as String are changed. A
                // field that cannot be accessed is skipped silently.
                if (f.getType() != String.class || Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    if (f.get(bean) == null) f.set(bean, "");
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return bean;
    }

    public static <T> List<T> notNullListBean(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    /** a / b，返回商和余数 */
    public static BigDecimal[] getQuotientAndRemainder(String a, String b) {
        // A null or blank a counts as 0, while b is parsed as given. Example: a "17" and b "5"
        // return [3, 2]. A b of "0" throws ArithmeticException.
        return new BigDecimal(TextUtils.isEmpty(a) ? "0" : a.trim()).divideAndRemainder(new BigDecimal(b));
    }

    /** bean 的非空字段作为请求参数 */
    public static ApiParams beanToParams(Object bean) {
        // Unlike notNullBean, this reads only fields declared on the bean's own class, not
        // inherited ones. bean must not be null.
        ApiParams params = new ApiParams();
        for (Field f : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                f.setAccessible(true);
                Object v = f.get(bean);
                // Each non-null value becomes a parameter named after its field, converted with
                // String.valueOf; null fields are left out.
                if (v != null) params.with(f.getName(), String.valueOf(v));
            } catch (IllegalAccessException ignored) {
            }
        }
        return params;
    }

    /** 富文本片段包成可显示的 html 页面 */
    public static String getHtmlData(String bodyHTML) {
        // The viewport tag fits the page to the device width, and the style keeps images within
        // that width.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    public static void initXList(XListView xListView, XListView.IXListViewListener listener) {
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(listener);
    }

    public static void onLoad(XListView xListView) {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
    }

    public boolean checkeText(TextView et, String name, String regex) {
        String text = et.getText().toString().trim();
        // Checked after trimming, so input made only of spaces is reported as empty.
        if (text.length() == 0) {
            Toast.makeText(et.getContext(), name + "不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // String.matches needs the whole trimmed text to match regex, not just part of it.
        if (!text.matches(regex)) {
            Toast.makeText(et.getContext(), name + "格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public boolean checkeText2(TextView tv, String name, String regex) {
        return checkeText(tv, name, regex);
    }

    public boolean textIsNotNull(TextView tv, String name) {
        if (tv.getText().toString().trim().length() == 0) {
            Toast.makeText(tv.getContext(), name + "不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public boolean listIsNotNull(List<?> list, String tip) {
        if (list == null || list.isEmpty()) {
            // Shown with the application context, so it does not depend on an activity still being
            // alive.
            Toast.makeText(context(), tip, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public boolean getNetworkIsAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no connectivity service and having no active network both count as unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 外部存储下的目录，没有则建 */
    public String getSavPath(String dirName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        // The result of mkdirs is not checked; the path is returned either way.
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public String numToPercent(double num) {
        // Rounds the percentage half up to a whole number: 0.456 gives "46%", and 0.125 gives 12.5
        // and so "13%".
        return new BigDecimal(num * 100).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() + "%";
    }

    /** 新的月经周期设置后，清掉按旧周期保存的数据并存下新值 */
    public void clearMenstrualCycleForTrue(String startDate, String continued, String cycle) {
        // Null arguments are stored as empty strings under fixed keys, replacing any earlier
        // values.
        SPUtils.put(context(), "menstruationStartDate", nullToEmpty(startDate));
        SPUtils.put(context(), "menstrualContinued", nullToEmpty(continued));
        SPUtils.put(context(), "menstrualCycle", nullToEmpty(cycle));
    }

    /** 轮播图或广告的链接，用内置网页打开 */
    public void marqueeListClickCallback(Activity activity, String link) {
        // A null or empty link is ignored.
        if (TextUtils.isEmpty(link)) return;
        Bundle bundle = new Bundle();
        // Stored under the key that WebActivity reads first for its address.
        bundle.putString(activity.getString(R.string.weburl), link);
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public ImageView getIv(String url, ImageView.ScaleType scaleType) {
        ImageView iv = new ImageView(context());
        // A null scaleType means FIT_XY, which stretches the image to the view.
        iv.setScaleType(scaleType == null ? ImageView.ScaleType.FIT_XY : scaleType);
        ImageLoader.getInstance().displayImage(url, iv);
        return iv;
    }

    public void addPoint(int index, RadioGroup group) {
        RadioButton rb = new RadioButton(group.getContext());
        rb.setButtonDrawable(R.drawable.selector_point);
        // Using the index as id lets the caller select dot i with group.check(i). The first dot
        // starts checked.
        rb.setId(index);
        // Not clickable, so only code changes the selected dot.
        rb.setClickable(false);
        group.addView(rb);
        if (index == 0) rb.setChecked(true);
    }

    /** 轮播的圆点：图标为 drawable，由调用者选中第一个 */
    public void addPoint3(RadioGroup group, Drawable drawable) {
        RadioButton rb = new RadioButton(group.getContext());
        rb.setButtonDrawable(drawable);
        // A generated id avoids clashing with other views, so to select one of these dots the
        // caller must read its id back from the button.
        rb.setId(View.generateViewId());
        rb.setClickable(false);
        group.addView(rb);
    }

    /** 轮播页：首尾各多一页，供 MyPageChangeListener 循环 */
    public List<ImageView> getViewPagerDatas(Context context, RadioGroup group, ImageView.ScaleType scaleType, List<String> urls) {
        List<ImageView> views = new ArrayList<>();
        int n = urls.size();
        // Pads both ends so the carousel can loop: urls [A, B, C] give pages [C, A, B, C, A] and
        // dots 0 to 2, with the real pages at 1 to n. urls must not be empty, or get(n - 1)
        // throws.
        views.add(getIv(urls.get(n - 1), scaleType));
        for (int i = 0; i < n; i++) {
            views.add(getIv(urls.get(i), scaleType));
            addPoint(i, group);
        }
        views.add(getIv(urls.get(0), scaleType));
        return views;
    }

    /** 每 interval 毫秒给 handler 发 17，轮播翻页 */
    public ScheduledExecutorService startExecutorService(ScheduledExecutorService service, long interval, final Handler handler) {
        // Stops a previous timer that is still running, so two timers never tick at once.
        if (service != null && !service.isShutdown()) service.shutdownNow();
        service = Executors.newSingleThreadScheduledExecutor();
        // The first message comes after one interval and then one every interval. The caller keeps
        // the returned service and passes it back, or shuts it down, to stop.
        service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread; the handler delivers message 17 on its own looper
                // thread.
                handler.sendEmptyMessage(17);
            }
        }, interval, interval, TimeUnit.MILLISECONDS);
        return service;
    }

    /** 分享到 content.platformName；结果以 msg.obj=平台、arg1=1成功/2失败/3取消 交给 callback */
    public void share(ShareContent content, final Handler.Callback callback) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(content.shareTitle);
        sp.setTitleUrl(content.titleUrl);
        sp.setText(content.text);
        sp.setUrl(content.url);
        sp.setSite(content.site);
        sp.setSiteUrl(content.siteUrl);
        sp.setImageUrl(content.imageUrl);
        Platform platform = ShareSDK.getPlatform(content.platformName);
        // The Handler is built on the calling thread's looper, so share must run on a thread that
        // has a Looper. ShareSDK results are relayed through it to callback.
        final Handler handler = new Handler(callback);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                send(platform, 1);
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                send(platform, 2);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                send(platform, 3);
            }

            private void send(Platform platform, int status) {
                Message msg = handler.obtainMessage();
                msg.obj = platform;
                msg.arg1 = status;
                handler.sendMessage(msg);
            }
        });
        // The result arrives later through the listener, not as a return value from this call.
        platform.share(sp);
    }
}
