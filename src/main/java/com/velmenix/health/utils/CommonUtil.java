/*
 * Static helpers for the signed-in user's login and mother records, pregnancy and calendar
 * arithmetic on strings, display and system-service queries, dialogs, JPEG writes into cache
 * folders, and Intents that carry pulled chat XML to broadcast receivers. The save methods write
 * each user record to SystemConfig and SPHelper, while every reader here goes only to
 * SystemConfig, returning "", 0 or null while nothing is loaded. Date helpers parse with
 * Locale.CHINA, build a new SimpleDateFormat each call, and on bad input mostly return the input
 * text, an empty string or 0.
 */
package com.velmenix.health.utils;

import android.app.Activity;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velmenix.health.Constant;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.protocol.DialogCallback;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.widget.basetools.dialogs.PinchImageDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.velmenix.guahao.Dao;

/**
 * Signed-in user, dates of the pregnancy, screen sizes, pictures and chat broadcasts.
 */
public class CommonUtil {

    /**
     * Long so that days * DAY and 280 * DAY are multiplied in long: 280 days is 24,192,000,000 ms,
     * far past the int limit of about 2.1 billion.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    // ---------------------------------------------------------------- signed-in user

    /**
     * The login kept in memory (SystemConfig): a new process has none until the splash signs in
     * again with the stored mobile and password.
     */
    public static LoginResultInfo getLoginInfo() {
        // Same key that saveCacheLoginInfo writes; getToken treats a null result as signed out.
        return SystemConfig.getObject("login_info");
    }

    /**
     * info must not be null, since getUserId is called on it; memory and preferences get the same
     * key so both copies hold the same record.
     */
    public static void saveCacheLoginInfo(LoginResultInfo info) {
        SystemConfig.putObject("login_info", info);
        SPHelper.putObj(WishCloudApplication.getInstance(), "login_info", info);
        // the registration screens (guahao) read the signed-in user from their own store
        Dao.getInstance("user").save(WishCloudApplication.getInstance(), "userId", info.getUserId());
    }

    /**
     * The mother's data kept in memory (SystemConfig), as the splash's sign-in loads it.
     */
    public static MothersResultInfo getUserInfo() {
        return SystemConfig.getObject("mother_info");
    }

    /**
     * Same two-store write as the login record, but without the Dao entry.
     */
    public static void saveCacheMotherInfo(MothersResultInfo info) {
        SystemConfig.putObject("mother_info", info);
        SPHelper.putObj(WishCloudApplication.getInstance(), "mother_info", info);
    }

    /**
     * @return the session token, or null when nobody is signed in
     */
    public static String getToken() {
        LoginResultInfo info = getLoginInfo();
        return info == null ? null : info.getToken();
    }

    /**
     * Either level may be missing; both give null, which each reader below turns into its own
     * empty value.
     */
    private static MothersResultInfo.MothersData mothersData() {
        MothersResultInfo info = getUserInfo();
        return info == null ? null : info.getMothersData();
    }

    public static String getUserHeadImage() {
        MothersResultInfo.MothersData d = mothersData();
        return d == null ? "" : d.getPhoto();
    }

    public static String getUserNextExamId() {
        MothersResultInfo.MothersData d = mothersData();
        return d == null ? "" : d.getNextAntenataExamineId();
    }

    /**
     * Gestation as the server sends it, e.g. "12+3" (weeks+days).
     */
    public static String getmUserGestation() {
        MothersResultInfo.MothersData d = mothersData();
        // A null gestation also becomes "", so the splits in the callers below never meet null.
        return d == null || d.getGestation() == null ? "" : d.getGestation();
    }

    /**
     * @return whole weeks of the pregnancy, 0 when unknown
     */
    public static int getUserGestation() {
        String g = getmUserGestation();
        try {
            // "12+3" splits into "12" and "3", giving 12; "" stays one empty piece, parseInt
            // throws, and the result is 0.
            return Integer.parseInt(g.split("\\+")[0].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return days of the pregnancy (weeks * 7 + days), 0 when unknown
     */
    public static int getUserGestationDayNum() {
        String[] g = getmUserGestation().split("\\+");
        try {
            // "12+3" gives 12 * 7 + 3 = 87 and "12" gives 84; a non-numeric day part turns the
            // whole value into 0, not just the days.
            return Integer.parseInt(g[0].trim()) * 7 + (g.length > 1 ? Integer.parseInt(g[1].trim()) : 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same value as getUserGestation, under another name.
     */
    public static int getMyPregWeek() {
        return getUserGestation();
    }

    /**
     * The baby's age as the server sends it ("years:months:days").
     */
    public static String getUserBabiAge() {
        MothersResultInfo.MothersData d = mothersData();
        // Reads the babyAge field directly rather than through a getter; null becomes "".
        return d == null || d.babyAge == null ? "" : d.babyAge;
    }

    /**
     * "12+3" as "12周+3天".
     */
    public static String formatWeeknDay(String gestation) {
        if (TextUtils.isEmpty(gestation)) {
            return "";
        }
        String[] g = gestation.split("\\+");
        // Without a "+", only weeks are shown: "12" becomes "12周".
        return g.length > 1 ? g[0] + "周+" + g[1] + "天" : g[0] + "周";
    }

    // ---------------------------------------------------------------- dates

    private static String format(Date date, String pattern) {
        // A fresh SimpleDateFormat per call, since that class keeps parse state and is not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getCurrentDate() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentDate(String pattern) {
        return format(new Date(), pattern);
    }

    /**
     * Same pattern as getCurrentDate(), so the result includes minutes and seconds.
     */
    public static String getCurrentDateHH() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentTime() {
        return format(new Date(), "MM-dd HH:mm");
    }

    /** @return today as {year, month (1-12), day} */
    public static int[] getCalender() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    public static String getTime(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /**
     * "yyyy年MM月dd日" as "yyyy-MM-dd"; other text as it is.
     */
    public static String getTimeFormat(String date) {
        try {
            return format(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).parse(date), "yyyy-MM-dd");
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * @return the milliseconds of a time written in the given pattern; 0 when it does not parse
     */
    public static long getTimeFormat(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            // Both a null and an unparseable value give 0.
            return 0;
        }
    }

    public static String ExchangeTimeformat(String date, String from, String to) {
        try {
            // Rewrites a time from one pattern into another; the input comes back unchanged when
            // it does not fit "from".
            return format(new SimpleDateFormat(from, Locale.CHINA).parse(date), to);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * @param date "yyyy-MM-dd..."
     * @return "yyyy-MM-dd HH:mm:ss", days later
     */
    public static String addDate(String date, int days) {
        try {
            // parse(String) reads from the start and ignores trailing text, so any time of day in
            // the input is dropped; a negative days moves backwards.
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            return format(new Date(d.getTime() + days * DAY), "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * The due date "yyyy-MM-dd" as "yyyy年MM月dd日".
     */
    public static String calculatePreDate(String edc) {
        try {
            // Unlike its neighbours, a bad or null value yields "" rather than the input.
            return format(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(edc), "yyyy年MM月dd日");
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /**
     * Due date from the first day of the last period (280 days later), "yyyy年MM月dd日".
     */
    public static String caulatePregTime(Date lastMenstruation) {
        // lastMenstruation must not be null; the 280 days are added as fixed 24-hour steps in
        // milliseconds.
        return format(new Date(lastMenstruation.getTime() + 280 * DAY), "yyyy年MM月dd日");
    }

    /**
     * First day of the last period from the due date (280 days earlier), "yyyy年MM月dd日"; "" when no
     * due date is stored (callers hand the result to DateFormatTool, which reads "" as no date).
     */
    public static String curMenstruation(Date edc) {
        if (edc == null) {
            return "";
        }
        // Subtracts the same 280 * DAY that caulatePregTime adds.
        return format(new Date(edc.getTime() - 280 * DAY), "yyyy年MM月dd日");
    }

    /**
     * @param birthday "yyyy-MM-dd..."
     * @return whole years of age
     */
    public static String birthdayToAge(String birthday) {
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday));
            Calendar now = Calendar.getInstance();
            // Year difference, one less if this year's birthday has not come yet by day of year:
            // born on day 200, today day 150, with a 30-year difference, gives 29.
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return String.valueOf(age);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- screen

    public static int dip2px(float dp, Context context) {
        // ViewUtil.Dp2Px does the work; dp2px below only swaps the argument order.
        return ViewUtil.Dp2Px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(dp, context);
    }

    public static int px2dip(float px, Context context) {
        // Adding 0.5f rounds to the nearest whole dp before the int cast: 75 px at density 2 is
        // 37.5, plus 0.5 gives 38.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        // Pixels of the current display metrics, so width and height swap when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeigh(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static TranslateAnimation getTran(float fromX, float toX, float fromY, float toY, long duration) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        // Keeps the view at its end position once the animation finishes instead of snapping back.
        animation.setFillAfter(true);
        return animation;
    }

    public static String formatMobile(String mobile) {
        // Only an 11-character value is split 3-4-4, so "abcdefghijk" becomes "abc defg hijk";
        // null or any other length is returned as it is.
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static void asserts(boolean expression, String message) {
        if (!expression) {
            // Unlike an assert statement, this throws whether or not assertions are enabled.
            throw new AssertionError(message);
        }
    }

    /**
     * @return 1 on wifi, 2 on mobile data, 0 offline
     */
    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, which counts as
        // offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than wifi, not only mobile data, yields 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static boolean isCurrentActivityByClassName(Context context, String className) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the front task is asked for; its top activity is compared by full class name, so
        // className must be fully qualified.
        List<RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }

    public static boolean isExistServiceByClassName(Context context, String className) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; the match is on the service's full
        // class name.
        List<RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (RunningServiceInfo s : services) {
                if (className.equals(s.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- dialogs

    /**
     * Action sheet whose choices go to the activity, which is the AlertView OnItemClickListener.
     */
    public static void alertShow6(Context context, String title, String[] items) {
        // The context is cast to OnItemClickListener, so it must implement it or a
        // ClassCastException is thrown before the sheet shows.
        new AlertView(title, null, "取消", null, items, context, AlertView.Style.ActionSheet,
                (OnItemClickListener) context).show();
    }

    /**
     * Two buttons, each running its own callback's handEvent().
     */
    public static <T, V> void showMyDialog(Context context, String message, String first, final DialogCallback<T, V> firstCallback,
                                           String second, final DialogCallback<T, V> secondCallback) {
        // first is set as the negative button and second as the positive; the dialog closes after
        // either, and neither callback may be null.
        new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton(first, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        firstCallback.handEvent();
                    }
                })
                .setPositiveButton(second, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        secondCallback.handEvent();
                    }
                }).show();
    }

    public static void showCopyContentDailog(String item, final Context context, final String content) {
        // A one-item list: tapping that item puts content on the clipboard and shows a short toast
        // through Toaster.
        new AlertDialog.Builder(context).setItems(new String[]{item}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(content);
                Toaster.show(context, "已复制");
            }
        }).show();
    }

    public static void imageBrower(Context context, int position, List<String> urls) {
        // context must be an Activity, or the cast throws.
        PinchImageDialogFragment.newInstance((Activity) context, position, urls).show();
    }

    public static void imageBrower(Context context, int position, String... urls) {
        PinchImageDialogFragment.newInstance((Activity) context, position, urls).show();
    }

    // ---------------------------------------------------------------- pictures and files

    public static void loadImgByImageLoad(String uri, ImageView imageView) {
        // ImageLoader must already be initialised with a configuration before this display call
        // works.
        ImageLoader.getInstance().displayImage(uri, imageView);
    }

    public static void loadLocalImgByImageLoad(String prefix, String path, ImageView imageView) {
        // prefix is joined to path as is, so it must hold the whole scheme, separator included.
        ImageLoader.getInstance().displayImage(prefix + path, imageView);
    }

    /**
     * Writes the photo as JPEG into the cache folder.
     *
     * @param path the photo's original path; its file name is kept
     */
    public static File compressPicture(String cacheFolder, Bitmap photo, String path) {
        return compressPicture(cacheFolder, photo, path, true);
    }

    /**
     * @param recycle whether the bitmap is recycled afterwards
     */
    public static File compressPicture(String cacheFolder, Bitmap photo, String path, boolean recycle) {
        File dir = new File(cacheFolder);
        dir.mkdirs();
        // Without a path the name comes from the current millis; with one, the original file name
        // is kept, so a second photo from the same path overwrites the first file.
        File file = new File(dir, path == null ? System.currentTimeMillis() + ".jpg" : new File(path).getName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 80 out of 100.
            photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure null is returned and the bitmap is not recycled.
            return null;
        }
        if (recycle) {
            // After recycle the bitmap can no longer be drawn, so callers that still show it must
            // pass false.
            photo.recycle();
        }
        return file;
    }

    /**
     * Compresses off the main thread and hands the file to the handler (msg.obj).
     */
    public static void compressPictureByHandler(final String cacheFolder, final Bitmap photo, final String path, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                // Runs on the new thread; msg.obj is null when writing failed, and on success the
                // three-argument overload recycles the bitmap.
                msg.obj = compressPicture(cacheFolder, photo, path);
                // The handler's thread, not this worker, receives the message.
                handler.sendMessage(msg);
            }
        }).start();
    }

    public static File saveMyBitmap(Bitmap bitmap) {
        // The timestamp name makes each call write a new file, and recycle false leaves the bitmap
        // usable afterwards.
        return compressPicture(WishCloudApplication.getInstance().getCacheDir().getAbsolutePath(), bitmap,
                System.currentTimeMillis() + ".jpg", false);
    }

    /**
     * Deletes the files in a folder (not the folder).
     */
    public static void deleFileByDectory(File dir) {
        // listFiles gives null when dir is not a readable directory; subfolders and the folder
        // itself are left in place.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
    }

    // ---------------------------------------------------------------- chat broadcasts

    private static Intent xmlIntent(String action, String element, String namespace, String xml) {
        // The builders below start from these three extras and differ mainly in the action.
        Intent intent = new Intent(action);
        intent.putExtra("element", element);
        intent.putExtra("namespace", namespace);
        intent.putExtra("xml", xml);
        return intent;
    }

    public static Intent createPullMessageResultIntent(String element, String namespace, String xml) {
        return xmlIntent("com.velmenix.health.action_pull_success", element, namespace, xml);
    }

    public static Intent createVideoPullMessageResultIntent(String element, String namespace, String xml) {
        return xmlIntent("com.velmenix.health.action_video_pull_success", element, namespace, xml);
    }

    public static Intent createInquiryPullMessageResultIntent(String element, String namespace, String xml) {
        return xmlIntent(com.velmenix.health.Constant.INQUIRY_ACTION_PULL_MESSAGE_RESULT, element, namespace, xml);
    }

    public static Intent createPullGroupMemberResultIntent(String element, String namespace, String xml) {
        return xmlIntent("com.velmenix.health.action_group_member_detail", element, namespace, xml);
    }

    public static Intent createPullGroupMemberIntent(String element, String namespace, Serializable datas) {
        // No XML here; the payload goes in the "datas" extra instead.
        Intent intent = xmlIntent("com.velmenix.health.action_group_member", element, namespace, null);
        intent.putExtra("datas", datas);
        return intent;
    }

    public static Intent createPullConversationIntent(String element, String namespace, Parcelable bean) {
        Intent intent = xmlIntent(Constant.ACTION_PULL_SESSION_RESULT, element, namespace, null);
        // Replaces the null "xml" extra with the Parcelable bean, so receivers of this action must
        // read "xml" as a Parcelable, not a String.
        intent.putExtra("xml", bean);
        return intent;
    }
}
