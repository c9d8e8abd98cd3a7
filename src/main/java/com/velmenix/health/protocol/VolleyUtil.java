/*
 * Wraps Volley, and NoHttp for some uploads, in static helpers that send HTTP requests and hand
 * the results to an HttpCallback together with the request url. Each GET or POST helper can show
 * one shared loading dialog. When no network is reported, it answers from the request queue's disk
 * cache. Otherwise it queues a request through executeRequest, which sets a 60-second retry policy
 * and attaches a tag that cancelAll can match later. Most response listeners close the dialog and
 * read the JSON "status" field. On 501 they clear stored login data and open InputPhoneActivity,
 * and a value stored under the loginStatus key keeps repeated 501 replies from acting more than
 * once. Multipart helpers post images, audio, video or text to fixed upload endpoints, and the
 * muldownFile helpers run a Downloader on a new thread.
 */
package com.velmenix.health.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.android.volley.extra.MultipartEntity;
import com.android.volley.extra.MultipartRequest;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.apkfuns.logutils.LogUtils;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.myXmpp.heaven.appframework.utils.Logger;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.data.RequestManager;
import com.velmenix.health.protocol.nohttp.CallServer;
import com.velmenix.health.protocol.nohttp.HttpListener;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.SimpleHttpListener;
import com.velmenix.health.widget.basetools.AppManager;
import com.velmenix.health.widget.basetools.dialogs.LoadingDialogFragment;
import com.velmenix.health.widget.zxImg.FormatTools;
import com.velmenix.health.widget.zxmultipdownfile.DownloadListener;
import com.velmenix.health.widget.zxmultipdownfile.Downloader;
import com.yolanda.nohttp.BasicBinary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于网络请求的工具类，主要是对volley进行一些统一封装
 */
public class VolleyUtil {

    /**
     * Log tag used by the cache lookups and by logIfNeed.
     */
    protected static final String TAG = VolleyUtil.class.getSimpleName();

    /**
     * The single loading dialog shared by every helper. Each show call closes and replaces the
     * previous one, and each listener closes whichever dialog is current. Overlapping requests
     * therefore share one dialog, and the first reply to arrive closes it.
     */
    private static LoadingDialogFragment dialogFragment;

    /**
     * 是否开启debug日志
     */
    private static boolean sDebug = SystemConfig.getBoolean("SystemConfig_debug");

    /**
     * Logging depends on sDebug, which SystemConfig supplies once when the class loads. Changing
     * that setting later has no effect while the class stays loaded.
     */
    private static void logIfNeed(String url, String response) {
        if (sDebug) {
            Logger.d(TAG, "url = " + url, "response =" + response);
        }
    }

    /**
     * 网络请求地址回调的封装
     *
     */
    public interface HttpCallback {
        /**
         * 请求成功在此回调
         *
         * @param url      请求地址
         * @param response 请求响应字符串
         */
        void onResponse(String url, String response);

        /**
         * 请求失败在此回调
         *
         * @param url   请求地址
         * @param error 错误代码
         */
        void onErrorResponse(String url, VolleyError error);
    }

    /**
     * 上传一个或多个相片到指定地址
     */
    public static void uploadFile(Map<String, File> filesMap, Object tag, final String url, final HttpCallback callback) {
        // Posts every map entry to the caller's url as an image/jpeg part named by its key, in the
        // map's iteration order. The map is left untouched, unlike the fixed-endpoint overloads,
        // which clear it. An empty map still queues a request with no file parts.
        MultipartRequest request = new MultipartRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logIfNeed(url, response);
                        callback.onResponse(url, response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures skip logIfNeed and go straight to the callback, together with the
                // caller's url.
                callback.onErrorResponse(url, error);
            }
        });
        MultipartEntity entity = request.getMultiPartEntity();
        for (Map.Entry<String, File> en : filesMap.entrySet()) {
            entity.addFilePart(en.getKey(), en.getValue(), "image/jpeg");
        }
        // executeRequest sets its own retry policy right after this. The request therefore runs
        // with a 60-second timeout and Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000));
        executeRequest(request, tag);
    }

    /**
     * 上传一个或多个相片，完成后清空filesMap
     */
    public static void uploadFile(final Map<String, File> filesMap, Object tag, final HttpCallback callback) {
        // Sends the same kind of upload to the fixed sns upload endpoint. Both listeners clear
        // filesMap after reporting, on success and on failure alike. The caller's map is emptied
        // once the request finishes, so it must not be reused while the upload is pending.
        MultipartRequest request = new MultipartRequest(Request.Method.POST,
                "http://www.health-cloud.example:8686/sns/api/public/upload",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logIfNeed("http://www.health-cloud.example:8686/sns/api/public/upload", response);
                        callback.onResponse("http://www.health-cloud.example:8686/sns/api/public/upload", response);
                        // The map is cleared after the callback, so the callback can still read
                        // which files were sent.
                        filesMap.clear();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse("http://www.health-cloud.example:8686/sns/api/public/upload", error);
                filesMap.clear();
            }
        });
        MultipartEntity entity = request.getMultiPartEntity();
        for (Map.Entry<String, File> en : filesMap.entrySet()) {
            entity.addFilePart(en.getKey(), en.getValue(), "image/jpeg");
        }
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000));
        Log.e("uploadFile", request.getBody().toString());
        executeRequest(request, tag);
    }

    /**
     * Same as the preceding overload but posts to the mom upload endpoint. filesMap is likewise
     * cleared when the request finishes either way.
     */
    public static void uploadFile2(final Map<String, File> filesMap, Object tag, final HttpCallback callback) {
        MultipartRequest request = new MultipartRequest(Request.Method.POST,
                "http://www.health-cloud.example:8686/mom/api/public/upload",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logIfNeed("http://www.health-cloud.example:8686/mom/api/public/upload", response);
                        callback.onResponse("http://www.health-cloud.example:8686/mom/api/public/upload", response);
                        filesMap.clear();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse("http://www.health-cloud.example:8686/mom/api/public/upload", error);
                filesMap.clear();
            }
        });
        MultipartEntity entity = request.getMultiPartEntity();
        for (Map.Entry<String, File> en : filesMap.entrySet()) {
            entity.addFilePart(en.getKey(), en.getValue(), "image/jpeg");
        }
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000));
        Log.e("uploadFile", request.getBody().toString());
        executeRequest(request, tag);
    }

    /**
     * Pairs filess and keyNames by index, so file i is sent under the name keyNames.get(i).
     * keyNames must hold at least as many entries as filess; otherwise get(i) throws before the
     * request is queued and nothing is sent. Extra names are ignored. Example: files [a, b] with
     * names [files0, files1] give two image/jpeg parts in one request.
     */
    public static void uploadFile3(ArrayList<File> filess, ArrayList<String> keyNames, Object tag,
                                   final HttpCallback callback) {
        MultipartRequest request = new MultipartRequest(Request.Method.POST,
                "http://www.health-cloud.example:8686/mom/api/public/upload",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logIfNeed("http://www.health-cloud.example:8686/mom/api/public/upload", response);
                        callback.onResponse("http://www.health-cloud.example:8686/mom/api/public/upload", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse("http://www.health-cloud.example:8686/mom/api/public/upload", error);
            }
        });
        MultipartEntity entity = request.getMultiPartEntity();
        for (int i = 0; i < filess.size(); i++) {
            entity.addFilePart(keyNames.get(i), filess.get(i), "image/jpeg");
        }
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000));
        executeRequest(request, tag);
    }

    /**
     * Sends exactly one image/jpeg part, named keyNames, to the mom upload endpoint. uploadFile5
     * calls this once per file.
     */
    public static void uploadFile4(File filess, String keyNames, Object tag, final HttpCallback callback) {
        MultipartRequest request = new MultipartRequest(Request.Method.POST,
                "http://www.health-cloud.example:8686/mom/api/public/upload",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logIfNeed("http://www.health-cloud.example:8686/mom/api/public/upload", response);
                        callback.onResponse("http://www.health-cloud.example:8686/mom/api/public/upload", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse("http://www.health-cloud.example:8686/mom/api/public/upload", error);
            }
        });
        request.getMultiPartEntity().addFilePart(keyNames, filess, "image/jpeg");
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000));
        executeRequest(request, tag);
    }

    /**
     * 逐个上传文件，每个文件单独一个请求
     */
    public static void uploadFile5(ArrayList<File> filess, ArrayList<String> keyNames, Object tag,
                                   HttpCallback callback) {
        // Sends one request per file, all sharing the same tag and callback, so the callback fires
        // once for each file, not necessarily in list order. Each pass queues its request at once.
        // If keyNames is shorter than filess, get(i) throws only after the earlier files are
        // already on their way.
        for (int i = 0; i < filess.size(); i++) {
            uploadFile4(filess.get(i), keyNames.get(i), tag, callback);
        }
    }

    /**
     * Uses the same index pairing as uploadFile3, sent as one request to the sns upload endpoint.
     */
    public static void uploadFile6(ArrayList<File> filess, ArrayList<String> keyNames, Object tag,
                                   final HttpCallback callback) {
        MultipartRequest request = new MultipartRequest(Request.Method.POST,
                "http://www.health-cloud.example:8686/sns/api/public/upload",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logIfNeed("http://www.health-cloud.example:8686/sns/api/public/upload", response);
                        callback.onResponse("http://www.health-cloud.example:8686/sns/api/public/upload", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse("http://www.health-cloud.example:8686/sns/api/public/upload", error);
            }
        });
        MultipartEntity entity = request.getMultiPartEntity();
        for (int i = 0; i < filess.size(); i++) {
            entity.addFilePart(keyNames.get(i), filess.get(i), "image/jpeg");
        }
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000));
        executeRequest(request, tag);
    }

    /**
     * Uses the same index pairing as uploadFile3, sent as one request to the nc upload endpoint.
     */
    public static void uploadFile7(ArrayList<File> filess, ArrayList<String> keyNames, Object tag,
                                   final HttpCallback callback) {
        MultipartRequest request = new MultipartRequest(Request.Method.POST,
                "http://www.health-cloud.example:8686/nc/api/public/upload",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logIfNeed("http://www.health-cloud.example:8686/nc/api/public/upload", response);
                        callback.onResponse("http://www.health-cloud.example:8686/nc/api/public/upload", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse("http://www.health-cloud.example:8686/nc/api/public/upload", error);
            }
        });
        MultipartEntity entity = request.getMultiPartEntity();
        for (int i = 0; i < filess.size(); i++) {
            entity.addFilePart(keyNames.get(i), filess.get(i), "image/jpeg");
        }
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000));
        executeRequest(request, tag);
    }

    protected static void relaseBtimap(Map<String, File> filesMap) {
        Set<Map.Entry<String, File>> entrySet = filesMap.entrySet();
        for (Map.Entry<String, File> entry : entrySet) {
            File value = entry.getValue();
        }
    }

    /**
     * 上传头像
     */
    public static void uploadHeadIcon(String key, File imgaeFile, Object tag, final HttpCallback callback) {
        // Head icons go to the UserPlatform upload endpoint. A plain-text part dir=image is added
        // before the file. The file part uses the two-argument addFilePart, so no image/jpeg type
        // is passed here, unlike the other image uploads.
        MultipartRequest request = new MultipartRequest(Request.Method.POST,
                "http://www.health-cloud.example:8686/UserPlatform/public/upload/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logIfNeed("http://www.health-cloud.example:8686/UserPlatform/public/upload/", response);
                        callback.onResponse("http://www.health-cloud.example:8686/UserPlatform/public/upload/", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse("http://www.health-cloud.example:8686/UserPlatform/public/upload/", error);
            }
        });
        MultipartEntity multiPartEntity = request.getMultiPartEntity();
        multiPartEntity.addStringPart("dir", "image");
        multiPartEntity.addFilePart(key, imgaeFile);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000));
        executeRequest(request, tag);
    }

    /**
     * The part name is key with "0" appended, so key "files" is sent as "files0". The upload goes
     * to the mom endpoint as image/jpeg.
     */
    public static void uploadBabyImage(String key, File imgaeFile, Object tag, final HttpCallback callback) {
        MultipartRequest request = new MultipartRequest(Request.Method.POST,
                "http://www.health-cloud.example:8686/mom/api/public/upload",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logIfNeed("http://www.health-cloud.example:8686/mom/api/public/upload", response);
                        callback.onResponse("http://www.health-cloud.example:8686/mom/api/public/upload", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse("http://www.health-cloud.example:8686/mom/api/public/upload", error);
            }
        });
        MultipartEntity multiPartEntity = request.getMultiPartEntity();
        multiPartEntity.addFilePart(key + "0", imgaeFile, "image/jpeg");
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000));
        executeRequest(request, tag);
    }

    /**
     * Returns a bitmap only when one is available immediately. Offline, the disk-cache bytes for
     * requestUrl are decoded into iv_real and its drawable is converted back to a bitmap. Online,
     * Volley's ImageLoader starts the load and getBitmap() is non-null only on a memory-cache hit;
     * a later arrival is drawn into the view by the listener instead. A null view or url, or any
     * exception, gives null.
     */
    public static Bitmap loadMyImage(String requestUrl, ImageView iv_real, int defaultImageResId, int errorImageResId) {
        Bitmap bitmap = null;
        if (iv_real != null && requestUrl != null) {
            try {
                ImageLoader imageLoader = RequestManager.getImageLoader();
                // -1 stands for "use default_large"; the same value selects default_large for the
                // error image below.
                if (defaultImageResId == -1) {
                    defaultImageResId = R.drawable.default_large;
                }
                if (errorImageResId == -1) {
                    errorImageResId = R.drawable.default_large;
                }
                // The offline path never uses the placeholder or error drawables. On a cache miss
                // the view keeps whatever it already showed, and the bitmap comes from that
                // drawable.
                if (!isNetworkAvailable(WishCloudApplication.application)) {
                    Log.e("getrequest", "从缓存中获取数据");
                    getFromDiskCacheImg(requestUrl, iv_real);
                    bitmap = FormatTools.getInstance().drawable2Bitmap(iv_real.getDrawable());
                } else {
                    ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(iv_real,
                            defaultImageResId, errorImageResId);
                    // get both returns the container and registers the listener. The listener sets
                    // the default image first and replaces it with the loaded image, or with the
                    // error image on failure.
                    ImageLoader.ImageContainer imageContainer = imageLoader.get(requestUrl, imageListener);
                    bitmap = imageContainer.getBitmap();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 设置网络图片
     */
    public static void loadImage(String url, ExpandNetworkImageView imageView, ImageParam param) {
        // Any exception, including one from decoding cached bytes, is printed and swallowed, and
        // the view stays as it was.
        try {
            // The literal text "null" is rejected as well as a null reference, which covers urls
            // built by concatenating a null value.
            if (url != null && imageView != null && !"null".equals(url)) {
                // A non-empty url with no "http" anywhere in it is treated as a path and prefixed
                // with the UserPlatform base address. For example, "/img/a.jpg" becomes that base
                // followed by "/img/a.jpg". An empty url passes through unchanged.
                if (!TextUtils.isEmpty(url) && !url.contains("http")) {
                    url = "http://www.health-cloud.example:8686/UserPlatform" + url;
                }
                if (param != null) {
                    imageView.setImageParam(param);
                }
                // Offline, the image is taken from the request queue's disk cache under the full
                // url. Online, the view loads it itself through the shared ImageLoader.
                if (!isNetworkAvailable(WishCloudApplication.application)) {
                    Log.e("getrequest", "从缓存中获取数据");
                    getFromDiskCacheEImg(url, imageView);
                } else {
                    imageView.setImageUrl(url, RequestManager.getImageLoader());
                }
            } else {
                Log.e("图片获取接口为null", url + "::imageView=" + imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get请求参数的封装
     */
    public static void get(String url, ApiParams params, FragmentActivity tag, HttpCallback callback, Bundle... bundles) {
        // params must be non-null, since isEmpty is called on it first. An empty map sends url
        // unchanged; otherwise buildGetUrl appends the raw, unencoded query. Only the first Bundle
        // is forwarded, as a single vararg, to the url-only get.
        if (params.isEmpty()) {
            Log.v("fullUrl", url);
            if (bundles.length > 0) {
                get(url, tag, callback, bundles[0]);
            } else {
                get(url, tag, callback);
            }
        } else {

            Log.v("fullUrl", buildGetUrl(url, params));
            if (bundles.length > 0) {
                get(buildGetUrl(url, params), tag, callback, bundles[0]);
            } else {
                get(buildGetUrl(url, params), tag, callback);
            }
        }
    }

    /**
     * Builds the url the same way as get, then dispatches to the get1 overload, which unwraps data
     * only for status "200".
     */
    public static void get1(String url, ApiParams params, FragmentActivity tag, HttpCallback callback, Bundle... bundles) {
        if (params.isEmpty()) {
            Log.v("fullUrl", url);
            if (bundles.length > 0) {
                get1(url, tag, callback, bundles[0]);
            } else {
                get1(url, tag, callback);
            }
        } else {

            Log.v("fullUrl", buildGetUrl(url, params));
            if (bundles.length > 0) {
                get1(buildGetUrl(url, params), tag, callback, bundles[0]);
            } else {
                get1(buildGetUrl(url, params), tag, callback);
            }
        }
    }

    /**
     * Builds the url the same way as get, then dispatches to the get3 overload, which passes the
     * raw response through.
     */
    public static void get3(String url, ApiParams params, FragmentActivity tag, HttpCallback callback, Bundle... bundles) {
        if (params.isEmpty()) {
            Log.v("fullUrl", url);
            if (bundles.length > 0) {
                get3(url, tag, callback, bundles[0]);
            } else {
                get3(url, tag, callback);
            }
        } else {

            Log.v("fullUrl", buildGetUrl(url, params));
            if (bundles.length > 0) {
                get3(buildGetUrl(url, params), tag, callback, bundles[0]);
            } else {
                get3(buildGetUrl(url, params), tag, callback);
            }
        }
    }

    /**
     * A GET that shows the dialog only when isShowLoadding is true and treats status "1" as
     * success. A null url or callback makes the whole call a no-op, with no dialog change and no
     * callback.
     */
    public static void get2(final String url, FragmentActivity tag, boolean isShowLoadding, final HttpCallback callback) {
        if (url != null && callback != null) {
            // Closes any dialog left from an earlier request first; the boolean showLoadingDialog
            // then builds a new one only if asked.
            dismissDialog();
            showLoadingDialog(tag, isShowLoadding);
            if (!isNetworkAvailable(WishCloudApplication.getInstance())) {
                LogUtils.d("从缓存中获取数据");
                // Offline, a cached body goes to the callback unparsed. The status check and data
                // unwrapping below apply only to network replies.
                getFromDiskCacheOrError(url, callback);
            } else {

                StringRequest request = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                LogUtils.d(url + response);
                                dismissDialog();
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // status is compared as text, so a numeric 1 and a string "1"
                                    // both match. A body that is not JSON, or that has no status,
                                    // ends in the outer catch with the dialog closed and no
                                    // callback.
                                    switch (jsonObject.get("status").toString()) {
                                        case "1":
                                            try {
                                                Object jObj = jsonObject.get("data");
                                                // An empty data string produces no callback at all,
                                                // while a JSON null arrives as the text "null". A
                                                // missing data key throws, and the callback gets an
                                                // empty string instead.
                                                if (!TextUtils.isEmpty(jObj.toString())) {
                                                    callback.onResponse(url, jObj.toString());
                                                }
                                            } catch (JSONException e) {
                                                callback.onResponse(url, "");
                                                e.printStackTrace();
                                            }
                                            break;
                                        case "501":

                                            // With no activity, a 501 is dropped entirely: nothing
                                            // is cancelled, login data stays, and no callback is
                                            // made.
                                            if (tag != null) {
                                                cancelAll(tag);
                                                // Only the SystemConfig copy of login_info is
                                                // cleared. This branch has no loginStatus guard, so
                                                // every 501 reply opens the login screen again.
                                                SystemConfig.putObject("login_info", null);
                                                tag.startActivity(new Intent(tag, InputPhoneActivity.class));
                                                Toast.makeText(tag, "您的登陆已失效，请重新登陆", Toast.LENGTH_SHORT).show();

                                            }
                                            break;
                                        default:
                                            // A reply without msg throws JSONException into the
                                            // outer catch, so neither a toast nor a callback
                                            // happens.
                                            Object msg = jsonObject.get("msg");
                                            Toast.makeText(WishCloudApplication.getInstance(), msg.toString(), Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismissDialog();
                                callback.onErrorResponse(url, error);
                            }
                        }

                ) {

                };
                executeRequest(request, tag);
            }
        }
    }

    /**
     * Builds the url like get but sends it through getByNoCache. That path never reads the disk
     * cache and hands the raw response to the callback without status handling. bundles is passed
     * on as the whole array.
     */
    public static void getByMyLogin(String url, ApiParams params, FragmentActivity tag, HttpCallback callback, Bundle... bundles) {
        if (params.isEmpty()) {
            Log.v("fullUrl", url);
            getByNoCache(url, tag, callback, bundles);
        } else {
            Log.v("fullUrl", buildGetUrl(url, params));
            getByNoCache(buildGetUrl(url, params), tag, callback, bundles);
        }
    }

    /**
     * get请求路径的拼接 拼成类似 {"?key=value"}，参数不做转码
     *
     * @param baseUrl 根路径
     * @param params  get请求参数封装类
     * @return 返回拼接过后的路径，如params为空，直接返回原路径
     */
    public static String buildGetUrl(String baseUrl, ApiParams params) {

        // Keys and values are appended raw, so a value containing "&" or a space changes the
        // query. Example: base "u" with {a=1, b=2} gives "u?a=1&b=2", in the map's iteration
        // order.
        if (!params.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("?");
            for (Map.Entry<String, String> en : params.entrySet()) {
                sb.append(en.getKey()).append("=").append(en.getValue()).append("&");
            }
            // The map is non-empty here, so there is always a trailing "&" to remove.
            sb.deleteCharAt(sb.length() - 1);
            baseUrl = baseUrl + sb.toString();
        }
        return baseUrl;
    }

    /**
     * get请求路径的拼接 拼成类似 {"key=value"}，不加"?"，参数不做转码
     *
     * @param baseUrl 根路径
     * @param params  get请求参数封装类
     * @return 返回拼接过后的路径，如params为空，直接返回原路径
     */
    public static String buildGetUrl2(String baseUrl, ApiParams params) {

        // Works like buildGetUrl without the "?". {a=1} on base "u?x=0&" gives "u?x=0&a=1", so
        // base must already end where a parameter can start.
        if (!params.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> en : params.entrySet()) {
                sb.append(en.getKey()).append("=").append(en.getValue()).append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
            baseUrl = baseUrl + sb.toString();
        }
        return baseUrl;
    }

    private static boolean getFromDiskCache(String url, HttpCallback callback) {
        boolean found = false;
        // Looks up the cache by the exact url string. On a hit it calls the callback synchronously
        // on the caller's thread, with the stored bytes decoded in the platform default charset.
        // The return value tells callers whether the callback has already fired.
        if (RequestManager.getRequestQueue().getCache().get(url) != null) {
            Log.e("getrequest", "从缓存中获取数据");
            // 如果缓存中有，从缓存中读取
            String cachedData = new String(RequestManager.getRequestQueue().getCache().get(url).data);
            callback.onResponse(url, cachedData);
            found = true;
        } else {
            Log.d(TAG, "没有缓存数据");
        }
        return found;
    }

    /**
     * 无网时从缓存中获取数据；没有缓存时关闭加载框并回调错误
     */
    private static void getFromDiskCacheOrError(String url, HttpCallback callback) {
        // A miss closes the shared dialog and reports a VolleyError carrying "没有缓存数据". The offline
        // path therefore always ends in one callback, success or error.
        if (!getFromDiskCache(url, callback)) {
            // The field is not cleared here; the next showLoadingDialog replaces it.
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
            callback.onErrorResponse(url, new VolleyError("没有缓存数据"));
        }
    }

    private static boolean getFromDiskCacheEImg(String url, ExpandNetworkImageView eiv) {
        boolean found = false;
        // Decodes the cached bytes into the view through FormatTools; on a miss the view keeps its
        // current image.
        if (RequestManager.getRequestQueue().getCache().get(url) != null) {
            byte[] data = RequestManager.getRequestQueue().getCache().get(url).data;
            Bitmap bitmap = FormatTools.getInstance().Bytes2Bitmap(data);
            eiv.setImageBitmap(bitmap);
            found = true;
        } else {
            Log.d(TAG, "图片没有缓存数据");
        }
        return found;
    }

    private static boolean getFromDiskCacheImg(String url, ImageView iv) {
        boolean found = false;
        if (RequestManager.getRequestQueue().getCache().get(url) != null) {
            byte[] data = RequestManager.getRequestQueue().getCache().get(url).data;
            Bitmap bitmap = FormatTools.getInstance().Bytes2Bitmap(data);
            iv.setImageBitmap(bitmap);
            found = true;
            Log.d(TAG, "缓存获取图片");
        } else {
            Log.d(TAG, "图片没有缓存数据");
        }
        return found;
    }

    /**
     * post请求参数的封装
     *
     * @param url      链接
     * @param params   post请求参数封装类
     * @param tag      请求标记，不需要可传null
     * @param callback 请求数据监听回调
     */
    public static void postByNoCache(final String url, final ApiParams params, FragmentActivity tag,
                                     final HttpCallback callback, Bundle... bundles) {
        // Shows the shared dialog before queuing. Both listeners only dismiss it and leave the
        // field set until the next show replaces it. Nothing here reads the cache or parses
        // status.
        showLoadingDialog(tag, bundles);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (dialogFragment != null) {
                            dialogFragment.dismiss();
                        }
                        Log.d("post请回调内容", response);
                        logIfNeed(url, response);
                        callback.onResponse(url, response);
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (dialogFragment != null) {
                            dialogFragment.dismiss();
                        }
                        logIfNeed(url, error.getMessage());
                        callback.onErrorResponse(url, error);
                    }
                }

        ) {
            // params itself is returned as the form field map, so the POST body is form-encoded
            // from its entries.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

        };
        executeRequest(request, tag);
    }

    /**
     * A GET with no cache fallback and no status parsing. The error listener skips the callback
     * when it is null.
     */
    public static void getByNoCache(final String url, FragmentActivity tag, final HttpCallback callback,
                                    Bundle[] bundles) {
        showLoadingDialog(tag, bundles);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (null != dialogFragment) {
                            dialogFragment.dismiss();
                        }
                        logIfNeed(url, response);
                        callback.onResponse(url, response);
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (null != dialogFragment) {
                            dialogFragment.dismiss();
                        }
                        logIfNeed(url, error.getMessage());
                        if (callback != null) {
                            callback.onErrorResponse(url, error);
                        }
                    }
                }

        ) {
        };
        executeRequest(request, tag);
    }

    /**
     * 有网自动从网络获取数据，无网则从缓存中获取
     */
    public static void post(final String url, final ApiParams params, final FragmentActivity tag,
                            final HttpCallback callback, Bundle... bundles) {
        // The dialog is shown only for a non-null tag here, so this helper never falls back to the
        // current activity for the dialog.
        if (null != tag) {
            showLoadingDialog(tag, bundles);
        }
        Log.d("post请求参数", url + params);
        if (!isNetworkAvailable(WishCloudApplication.application)) {
            Log.d("getrequest", "没有网络、从缓存中获取数据");
            // Offline, the cached body for url is passed through unparsed. The lookup key is url
            // alone, so params play no part in which entry is found.
            getFromDiskCacheOrError(url, callback);
        } else {
            // Sent as a HeaderStringRequest rather than a plain StringRequest; the form body still
            // comes from the getParams override below.
            HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (dialogFragment != null) {
                                dialogFragment.dismiss();
                            }
                            Log.d("post请回调内容", response);

                            logIfNeed(url, response);
                            try {
                                // 如果status=501需要重新登陆、做相应的操作
                                JSONObject jsonObject = new JSONObject(response);
                                // status drives both the 501 branch and the loginStatus value
                                // written after the switch.
                                Object status = jsonObject.get("status");
                                switch (status.toString()) {
                                    case "501":

                                        cancelAll(tag);
                                        // The logout runs only while the stored loginStatus is not
                                        // "501". The status is stored after the switch, so a burst
                                        // of 501 replies triggers one logout, and a later non-501
                                        // reply re-arms it. Example: stored "200" and a 501 reply
                                        // give a logout, then "501" is stored; the next 501 is
                                        // skipped. get and get3 write a class name to the same
                                        // key, which also re-arms it.
                                        if (!SystemConfig.getObject(WishCloudApplication.getInstance().getString(R.string.loginStatus)).equals("501")) {
                                            SystemConfig.putObject("login_info", null);
                                            // Login data is removed from both SystemConfig and
                                            // SPHelper storage, along with mother_info, before the
                                            // login screen opens.
                                            SPHelper.putObj(WishCloudApplication.getInstance(), "login_info", null);
                                            SPHelper.putObj(WishCloudApplication.getInstance(), "mother_info", null);
                                            // The login screen is started from AppManager's
                                            // current activity, not from tag.
                                            AppManager.getAppManager().currentActivity().startActivity(new Intent(WishCloudApplication.getInstance(), InputPhoneActivity.class));
                                            new Toaster(WishCloudApplication.getInstance()).show("您的登陆已失效，请重新登陆");
                                        }
                                        break;

                                    // Every non-501 status, including error codes, reaches the
                                    // callback with the full response text, so checking the status
                                    // is left to the caller.
                                    default:
                                        SystemConfig.putObject(WishCloudApplication.getInstance().getString(R.string.loginStatus), status.toString());
                                        callback.onResponse(url, response);
                                        break;
                                }
                                // Runs after every parsed reply, 501 included, which is what arms
                                // the guard above. A JSON parse failure skips it.
                                SystemConfig.putObject(WishCloudApplication.getInstance().getString(R.string.loginStatus), status.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (dialogFragment != null) {
                                dialogFragment.dismiss();
                            }
                            logIfNeed(url, error.getMessage());

                            callback.onErrorResponse(url, error);
                        }
                    }

            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return params;
                }

            };
            executeRequest(request, tag);
        }

    }

    /**
     * 有网时从网络获取数据，无网则从缓存中获取；status==200时回调data，501时清除登录信息并跳转登录
     */
    public static void post1(final String url, final ApiParams params, final FragmentActivity tag,
                             final HttpCallback callback, Bundle... bundles) {
        // Differs from post by unwrapping data for status "200" and by showing msg as a toast for
        // other statuses instead of passing them on. It uses a plain StringRequest.
        if (null != dialogFragment) {
            dialogFragment.dismiss();
        }
        showLoadingDialog(tag, bundles);
        if (!isNetworkAvailable(WishCloudApplication.application)) {
            getFromDiskCacheOrError(url, callback);
        } else {
            StringRequest request = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // Closes both the DialogUtil dialog and the shared dialog, since
                            // either may be showing.
                            DialogUtil.dismiss();
                            if (dialogFragment != null) {
                                dialogFragment.dismiss();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Object status = jsonObject.get("status");
                                switch (status.toString()) {
                                    // For status "200", data is passed on as text, or the whole
                                    // response when data is missing. A JSON null data arrives as
                                    // "null".
                                    case "200":
                                        Object msg = response;
                                        try {
                                            msg = jsonObject.get("data");
                                        } catch (JSONException e) {
                                            msg = response;
                                            e.printStackTrace();
                                        }
                                        callback.onResponse(url, msg.toString());
                                        break;
                                    case "501":
                                        cancelAll(tag);
                                        // Uses the same one-shot guard as post: skipped while the
                                        // stored loginStatus is "501".
                                        if (!SystemConfig.getObject(WishCloudApplication.getInstance().getString(R.string.loginStatus)).equals("501")) {
                                            SystemConfig.putObject("login_info", null);
                                            SPHelper.putObj(WishCloudApplication.getInstance(), "login_info", null);
                                            SPHelper.putObj(WishCloudApplication.getInstance(), "mother_info", null);
                                            AppManager.getAppManager().currentActivity().startActivity(new Intent(WishCloudApplication.getInstance(), InputPhoneActivity.class));
                                            new Toaster(WishCloudApplication.getInstance()).show("您的登陆已失效，请重新登陆");
                                        }
                                        break;
                                    default:
                                        // Other statuses never reach the callback; msg is shown as
                                        // a toast and the response is logged. A missing msg throws
                                        // into the outer catch, which also skips storing the
                                        // status.
                                        msg = jsonObject.get("msg");
                                        Toast.makeText(WishCloudApplication.getInstance(), msg.toString(), Toast.LENGTH_SHORT).show();
                                        LogUtils.e(response);
                                        break;
                                }
                                SystemConfig.putObject(WishCloudApplication.getInstance().getString(R.string.loginStatus), status.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (dialogFragment != null) {
                                dialogFragment.dismiss();
                            }
                            if (callback != null) {
                                callback.onErrorResponse(url, error);
                            }

                        }
                    }

            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return params;
                }

            };
            executeRequest(request, tag);
        }


    }

    /**
     * 有网时从网络获取数据，无网则从缓存中获取；status==200时回调data，501时只做提示
     */
    public static void post2(final String url, final ApiParams params, final FragmentActivity tag,
                             final HttpCallback callback, Bundle... bundles) {
        // Same as post1 except on 501, where it only cancels tag's requests and shows a toast
        // once. Stored login data is kept and no login screen opens.
        if (null != dialogFragment) {
            dialogFragment.dismiss();
        }
        showLoadingDialog(tag, bundles);
        if (!isNetworkAvailable(WishCloudApplication.application)) {
            getFromDiskCacheOrError(url, callback);
        } else {
            StringRequest request = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            DialogUtil.dismiss();
                            if (dialogFragment != null) {
                                dialogFragment.dismiss();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Object status = jsonObject.get("status");
                                switch (status.toString()) {
                                    case "200":
                                        Object msg = response;
                                        try {
                                            msg = jsonObject.get("data");
                                        } catch (JSONException e) {
                                            msg = response;
                                            e.printStackTrace();
                                        }
                                        callback.onResponse(url, msg.toString());
                                        break;
                                    case "501":
                                        // cancelAll ignores a null tag, so a missing activity
                                        // needs no check here.
                                        cancelAll(tag);
                                        if (!SystemConfig.getObject(WishCloudApplication.getInstance().getString(R.string.loginStatus)).equals("501")) {
                                            new Toaster(WishCloudApplication.getInstance()).show("您的登陆已失效，请重新登陆");
                                        }
                                        break;
                                    default:
                                        msg = jsonObject.get("msg");
                                        Toast.makeText(WishCloudApplication.getInstance(), msg.toString(), Toast.LENGTH_SHORT).show();
                                        LogUtils.e(response);
                                        break;
                                }
                                SystemConfig.putObject(WishCloudApplication.getInstance().getString(R.string.loginStatus), status.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (dialogFragment != null) {
                                dialogFragment.dismiss();
                            }
                            if (callback != null) {
                                callback.onErrorResponse(url, error);
                            }

                        }
                    }

            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return params;
                }

            };
            executeRequest(request, tag);
        }


    }

    /**
     * 优先从缓存中获取数据，有网且无缓存时再从网络获取
     */
    public static void postHaveCache(final String url, final ApiParams params, final Object tag,
                                     final HttpCallback callback) {
        // No loading dialog is shown at any point in this helper, and network replies are passed
        // through without status handling.
        Log.e("post请求参数", url + params);
        if (!isNetworkAvailable(WishCloudApplication.application)) {
            Log.e("getrequest", "没有网络、从缓存中获取数据");
            getFromDiskCacheOrError(url, callback);
        } else {
            // With a network, a cached entry is returned synchronously through the callback and no
            // request is sent. The same stored entry is served until the cache drops it, and only
            // a cache miss goes to the server.
            boolean isexistCache = getFromDiskCache(url, callback);
            if (!isexistCache) {//本地没有缓存再从服务器重新加载
                StringRequest request = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("post请回调内容", response);

                                logIfNeed(url, response);
                                callback.onResponse(url, response);
                            }
                        },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                logIfNeed(url, error.getMessage());
                                callback.onErrorResponse(url, error);
                            }
                        }

                ) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        return params;
                    }

                };
                executeRequest(request, tag);
            }
        }


    }

    /**
     * get请求
     */
    public static void get(final String url, FragmentActivity tag, final HttpCallback callback, Bundle... bundles) {
        // Requires both url and callback; a null in either only logs, and nothing is shown or
        // sent.
        if (url != null && callback != null) {
            showLoadingDialog(tag, bundles);
            if (!isNetworkAvailable(WishCloudApplication.application)) {
                Log.e("getrequest", "从缓存中获取数据");
                getFromDiskCacheOrError(url, callback);
            } else {
                // Uses HeaderStringRequest, like post, with GET.
                Request request = new HeaderStringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (dialogFragment != null) {
                                    dialogFragment.dismiss();
                                }
                                logIfNeed(url, response);

                                try {
                                    // 如果status=501需要重新登陆、做相应的操作
                                    JSONObject jsonObject = new JSONObject(response);
                                    Object status = jsonObject.get("status");

                                    switch (status.toString()) {
                                        case "501":
                                            // Cancels the requests under tag first, so other
                                            // pending replies for this activity never reach their
                                            // callbacks.
                                            cancelAll(tag);
                                            if (null != tag) {
                                                // This guard uses the activity's simple class name
                                                // instead of "501". The logout runs unless
                                                // loginStatus already holds this activity's name,
                                                // and the name is stored afterwards. Example: two
                                                // 501s from the same screen log out once, while a
                                                // 501 from a different screen logs out again. A null
                                                // tag skips all of this.
                                                if (!(tag.getClass().getSimpleName()).equals(SystemConfig.getObject(WishCloudApplication.getInstance().getString(R.string.loginStatus)))) {

                                                    SystemConfig.putObject("login_info", null);
                                                    SPHelper.putObj(WishCloudApplication.getInstance(), "login_info", null);
                                                    SPHelper.putObj(WishCloudApplication.getInstance(), "mother_info", null);
                                                    Intent intent = new Intent(WishCloudApplication.getInstance(), InputPhoneActivity.class);
                                                    // FLAG_ACTIVITY_NEW_TASK is needed because the
                                                    // activity is started from the application context
                                                    // rather than from an Activity.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    WishCloudApplication.getInstance().startActivity(intent);
                                                    new Toaster(WishCloudApplication.getInstance()).show("您的登陆已失效，请重新登陆");
                                                }
                                                // Stored whether or not the logout ran. post, post1,
                                                // post2 and get1 write status codes to the same key,
                                                // so any of them re-arms this guard.
                                                SystemConfig.putObject(WishCloudApplication.getInstance().getString(R.string.loginStatus), tag.getClass().getSimpleName());

                                            }
                                            break;
                                        default:

                                            // Every other status passes the full response through,
                                            // not only "200".
                                            callback.onResponse(url, response);
                                            break;
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (dialogFragment != null) {
                                    dialogFragment.dismiss();
                                }
                                logIfNeed(url, error.getMessage());
                                callback.onErrorResponse(url, error);
                            }
                        }
                ) {
                };

                executeRequest(request, tag);
            }
        } else {
            Log.e("get请求", "参数为Null");
        }

    }

    /**
     * get请求 有判断status==200
     */
    public static void get1(String url, FragmentActivity tag, HttpCallback callback, Bundle... bundles) {
        // Like get, but unwraps data for status "200", shows msg as a toast otherwise, and guards
        // the logout with the stored "501" value the way post1 does.
        if (url != null && callback != null) {
            showLoadingDialog(tag, bundles);
            LogUtils.d(url);
            if (!isNetworkAvailable(WishCloudApplication.application)) {
                getFromDiskCacheOrError(url, callback);
            } else {

                StringRequest request = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                DialogUtil.dismiss();
                                if (null != dialogFragment) {
                                    dialogFragment.dismiss();
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    Object status = jsonObject.get("status");
                                    switch (status.toString()) {
                                        case "200":
                                            try {
                                                Object msg = jsonObject.get("data");
                                                // Empty data produces no callback, and a missing
                                                // data key yields an empty string.
                                                if (!TextUtils.isEmpty(msg.toString())) {
                                                    callback.onResponse(url, msg.toString());
                                                }
                                            } catch (JSONException e) {
                                                callback.onResponse(url, "");
                                                e.printStackTrace();
                                            }
                                            break;
                                        case "501":
                                            if (tag != null) {
                                                cancelAll(tag);
                                            }
                                            // "501" is on the left of equals, so a missing stored
                                            // loginStatus simply counts as not "501" and the
                                            // logout runs.
                                            if (!"501".equals(SystemConfig.getObject(WishCloudApplication.getInstance().getString(R.string.loginStatus)))) {
                                                SystemConfig.putObject("login_info", null);
                                                SPHelper.putObj(WishCloudApplication.getInstance(), "login_info", null);
                                                SPHelper.putObj(WishCloudApplication.getInstance(), "mother_info", null);
                                                Intent intent = new Intent(WishCloudApplication.getInstance(), InputPhoneActivity.class);
                                                AppManager.getAppManager().currentActivity().startActivity(intent);
                                                new Toaster(WishCloudApplication.getInstance()).show("您的登陆已失效，请重新登陆");
                                            }
                                            break;
                                        default:
                                            Object msg = jsonObject.get("msg");
                                            Toast.makeText(WishCloudApplication.getInstance(), msg.toString(), Toast.LENGTH_SHORT).show();
                                            LogUtils.e(response);
                                            break;
                                    }
                                    // Stored after every parsed reply, which re-arms the guard on
                                    // the next non-501 status.
                                    SystemConfig.putObject(WishCloudApplication.getInstance().getString(R.string.loginStatus), status.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (dialogFragment != null) {
                                    dialogFragment.dismiss();
                                }
                                callback.onErrorResponse(url, error);
                            }
                        }

                ) {
                };
                executeRequest(request, tag);
            }
        }

    }

    /**
     * get请求 无判断
     */
    public static void get3(final String url, FragmentActivity tag, final HttpCallback callback, Bundle... bundles) {
        // Passes every non-501 reply through raw. A 501 here never clears login data and never
        // opens the login screen.
        if (url != null && callback != null) {
            showLoadingDialog(tag, bundles);
            if (!isNetworkAvailable(WishCloudApplication.application)) {
                Log.e("getrequest", "从缓存中获取数据");
                getFromDiskCacheOrError(url, callback);
            } else {
                StringRequest request = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (dialogFragment != null) {
                                    dialogFragment.dismiss();
                                }
                                logIfNeed(url, response);

                                try {
                                    // 如果status=501需要重新登陆、做相应的操作
                                    JSONObject jsonObject = new JSONObject(response);
                                    Object status = jsonObject.get("status");

                                    switch (status.toString()) {
                                        case "501":
                                            // With a null tag the 501 is dropped: nothing is
                                            // cancelled, shown or stored, and the callback is not
                                            // called.
                                            if (tag != null) {
                                                cancelAll(tag);
                                            } else {
                                                break;
                                            }
                                            // Shows the toast once per activity. The activity's
                                            // simple class name is stored after the check, so
                                            // further 501s from the same screen stay silent until
                                            // another value replaces it.
                                            if (!(tag.getClass().getSimpleName()).equals(SystemConfig.getObject(WishCloudApplication.getInstance().getString(R.string.loginStatus)))) {
                                                new Toaster(WishCloudApplication.getInstance()).show("您的登陆已失效，请重新登陆");
                                            }
                                            SystemConfig.putObject(WishCloudApplication.getInstance().getString(R.string.loginStatus), tag.getClass().getSimpleName());
                                            break;
                                        default:
                                            callback.onResponse(url, response);
                                            break;
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (dialogFragment != null) {
                                    dialogFragment.dismiss();
                                }
                                logIfNeed(url, error.getMessage());
                                callback.onErrorResponse(url, error);
                            }
                        }
                ) {
                };
                executeRequest(request, tag);
            }
        } else {
            Log.e("get请求", "参数为Null");
        }

    }

    /**
     * 请求入队操作,自带请求重试机制
     *
     * @param request 请求
     * @param tag     请求标记
     */
    private static <T> void executeRequest(Request<T> request, Object tag) {
        // Every request gets a 60-second initial timeout with Volley's default retry count and
        // backoff multiplier. This replaces any retry policy the caller set earlier.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // tag goes to RequestManager along with the request; cancelAll later hands the same object
        // to RequestManager.cancelAll.
        RequestManager.addRequest(request, tag);
    }

    /**
     * 取消当前请求列表
     *
     * @param tag 清空tag下的请求
     */
    public static void cancelAll(Object tag) {
        // Filters out null, so callers holding a possibly null activity can call this directly.
        if (null != tag) {
            RequestManager.cancelAll(tag);
        }
    }

    /**
     * 单个文件上传
     */
    public static void uploadSingleFile(File sFile, Object tag, final String url, final HttpCallback callback) {
        // A null file sends nothing and the callback is never invoked. Otherwise the file goes to
        // the caller's url as one image/jpeg part named "files".
        if (sFile != null) {
            MultipartRequest request = new MultipartRequest(Request.Method.POST,       //链接
                    url, new Response.Listener<String>() {            //返回值的回调
                @Override
                public void onResponse(String response) { //应答
                    logIfNeed(url, response);
                    callback.onResponse(url, response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onErrorResponse(url, error);
                }
            });
            MultipartEntity entity = request.getMultiPartEntity();
            entity.addFilePart("files", sFile, "image/jpeg");
            executeRequest(request, tag);
        }
    }

    /**
     * 音频文件上传
     */
    public static void uploadVoiceFile(Map<String, File> filesMap, Object tag, final HttpCallback callback) {
        Log.e("Voice:url", "http://www.health-cloud.example:8686/mom/api/public/upload");
        MultipartRequest request = new MultipartRequest(Request.Method.POST,       //链接
                "http://www.health-cloud.example:8686/mom/api/public/upload", new Response.Listener<String>() {            //返回值的回调
            @Override
            public void onResponse(String response) { //应答
                logIfNeed("http://www.health-cloud.example:8686/mom/api/public/upload", response);
                callback.onResponse("http://www.health-cloud.example:8686/mom/api/public/upload", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse("http://www.health-cloud.example:8686/mom/api/public/upload", error);
            }
        });
        // Each map entry becomes an audio/amr part named by its key, all in one request to the mom
        // endpoint. The map is not cleared afterwards.
        MultipartEntity entity = request.getMultiPartEntity();
        Set<Map.Entry<String, File>> entrySet = filesMap.entrySet();
        for (Map.Entry<String, File> en : entrySet) {
            entity.addFilePart(en.getKey(), en.getValue(), "audio/amr");
        }

        executeRequest(request, tag);
    }

    /**
     * 设备文件上传，只上传txt文件
     */
    public static void uploadDeviceFile(File txtFile, File audioFile, Object tag, final HttpCallback callback) {
        Log.e("device:url", "http://www.health-cloud.example:8686/mom/api/public/upload/");
        MultipartRequest request = new MultipartRequest(Request.Method.POST,       //链接
                "http://www.health-cloud.example:8686/mom/api/public/upload/", new Response.Listener<String>() {            //返回值的回调
            @Override
            public void onResponse(String response) { //应答
                logIfNeed("http://www.health-cloud.example:8686/mom/api/public/upload/", response);
                callback.onResponse("http://www.health-cloud.example:8686/mom/api/public/upload/", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse("http://www.health-cloud.example:8686/mom/api/public/upload/", error);
            }
        });
        MultipartEntity entity = request.getMultiPartEntity();
        // txtFile is sent as one text/plain part named "files" to the mom upload path with the
        // trailing slash.
        entity.addFilePart("files", txtFile, "text/plain");
        executeRequest(request, tag);
    }

    /**
     * 设备txt文件上传
     */
    public static void uploadDeviceTxtFile(File txtFile, Object tag, final HttpCallback callback) {
        Log.e("device:url", "http://www.health-cloud.example:8686/mom/api/public/upload/");
        MultipartRequest request = new MultipartRequest(Request.Method.POST,       //链接
                "http://www.health-cloud.example:8686/mom/api/public/upload/", new Response.Listener<String>() {            //返回值的回调
            @Override
            public void onResponse(String response) { //应答
                logIfNeed("http://www.health-cloud.example:8686/mom/api/public/upload/", response);
                callback.onResponse("http://www.health-cloud.example:8686/mom/api/public/upload/", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse("http://www.health-cloud.example:8686/mom/api/public/upload/", error);
            }
        });
        MultipartEntity entity = request.getMultiPartEntity();
        // Uses the same part name, type and endpoint as uploadDeviceFile, for a single text file.
        entity.addFilePart("files", txtFile, "text/plain");
        executeRequest(request, tag);
    }

    /**
     * 视频文件上传
     */
    public static void uploadVideoFile(Map<String, File> filesMap, Object tag, final HttpCallback callback) {
        Log.e("Voice:url", "http://www.health-cloud.example:8686/mom/api/public/upload");
        MultipartRequest request = new MultipartRequest(Request.Method.POST,       //链接
                "http://www.health-cloud.example:8686/mom/api/public/upload", new Response.Listener<String>() {            //返回值的回调
            @Override
            public void onResponse(String response) { //应答
                logIfNeed("http://www.health-cloud.example:8686/mom/api/public/upload", response);
                callback.onResponse("http://www.health-cloud.example:8686/mom/api/public/upload", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse("http://www.health-cloud.example:8686/mom/api/public/upload", error);
            }
        });
        // Each map entry becomes a video/mp4 part named by its key, all in one request. The map is
        // not cleared.
        MultipartEntity entity = request.getMultiPartEntity();
        Set<Map.Entry<String, File>> entrySet = filesMap.entrySet();
        for (Map.Entry<String, File> en : entrySet) {
            entity.addFilePart(en.getKey(), en.getValue(), "video/mp4");
        }

        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000));
        executeRequest(request, tag);
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A missing
     * service or any exception counts as offline, which sends the request helpers to the disk
     * cache.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean flag = false;
        try {
            ConnectivityManager manger = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manger.getActiveNetworkInfo();
            if (null != info) {
                flag = info.isConnected();
            }

        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * Replaces the shared dialog. tag falls back to AppManager's current activity; with neither
     * there is no dialog and the field stays null. The first Bundle may hold a boolean under the
     * isShowDialog string resource: false still creates the dialog but never shows it, so later
     * dismiss calls still have a target.
     */
    public static void showLoadingDialog(FragmentActivity tag, Bundle[] bundles) {
        boolean isShowDialog = true;
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
        if (tag == null) {
            tag = AppManager.getAppManager().currentActivity();
        }
        if (tag != null) {
            if (bundles != null && bundles.length > 0) {
                // The key is the text of the isShowDialog string resource, read through the
                // activity, so callers must build the Bundle with that same resource string.
                if (bundles[0].containsKey(tag.getString(R.string.isShowDialog))) {
                    isShowDialog = bundles[0].getBoolean(tag.getString(R.string.isShowDialog));
                }
                dialogFragment = LoadingDialogFragment.newInstance(tag, bundles[0]);
            } else {
                dialogFragment = LoadingDialogFragment.newInstance(tag, new Bundle[0]);
            }

            if (isShowDialog) dialogFragment.show();
        }
    }

    /**
     * Boolean variant used by get2. With false no dialog is created and the field stays null; with
     * true tag falls back to the current activity, as in the Bundle variant.
     */
    public static void showLoadingDialog(FragmentActivity tag, boolean isShowLoadding) {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
        if (isShowLoadding) {
            if (tag == null) {
                tag = AppManager.getAppManager().currentActivity();
            }
            if (tag != null) {
                dialogFragment = LoadingDialogFragment.newInstance(tag, new Bundle[0]);
                dialogFragment.show();
            }
        }
    }


    /**
     * Also closes any dialog DialogUtil is showing, and clears the field so no stale dialog is
     * dismissed twice.
     */
    public static void dismissDialog() {
        DialogUtil.dismiss();
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
    }

    /**
     * 上传一个或多个相片
     */
    public static void uploadFile(String url, final Map<String, File> filesMap, Object tag, final HttpCallback callback) {
        // Clears filesMap only after a successful reply; on error the map keeps its files.
        MultipartRequest request = new MultipartRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logIfNeed(url, response);
                        callback.onResponse(url, response);
                        filesMap.clear();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(url, error);
            }
        });
        MultipartEntity entity = request.getMultiPartEntity();

        for (Map.Entry<String, File> en : filesMap.entrySet()) {
            // A file that makes addFilePart throw is skipped, and the remaining files are still
            // sent.
            try {
                entity.addFilePart(en.getKey(), en.getValue(), "image/jpeg");
            } catch (Exception E) {
                E.printStackTrace();
            }
        }
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000));
        executeRequest(request, tag);

    }

    /**
     * 上传一个或多个相片nohttp专用
     */
    public static com.yolanda.nohttp.rest.Request<String> getNohttpRequest(String url, final Map<String, File> filesMap, OnUploadListener mOnUploadListener) {
        // Builds, but does not send, a NoHttp POST with one FileBinary per entry; the caller
        // queues it.
        com.yolanda.nohttp.rest.Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);

        for (Map.Entry<String, File> en : filesMap.entrySet()) {
            try {
                BasicBinary binary = new FileBinary(en.getValue());
                // Keys must be "files" followed by an integer: "files3" gives index 3, which goes
                // to the upload listener. A key like "photo" fails parseInt before request.add, so
                // that file is left out.
                int index = Integer.parseInt(en.getKey().replace("files", ""));
                binary.setUploadListener(index, mOnUploadListener);
                request.add(en.getKey(), binary);
                // Set inside the loop, so the 10-second connect timeout applies only if at least
                // one entry gets this far.
                request.setConnectTimeout(10000);
            } catch (Exception E) {
                E.printStackTrace();
            }
        }
        return request;
    }

    /**
     * 上传一个或多个相片nohttp专用
     */
    public static com.yolanda.nohttp.rest.Request<String> getNohttpRequest(String url, ArrayList<File> filess,
                                                                           ArrayList<String> keyNames) {
        // Pairs files and names by index and gives each binary its index with no upload listener.
        // If keyNames is shorter than filess, get(i) throws inside the try, so unnamed files are
        // skipped and the rest still go out.
        com.yolanda.nohttp.rest.Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);

        for (int i = 0; i < filess.size(); i++) {
            try {
                BasicBinary binary = new FileBinary(filess.get(i));
                binary.setUploadListener(i, null);
                request.add(keyNames.get(i), binary);
            } catch (Exception E) {
                E.printStackTrace();
            }
        }
        return request;
    }

    /**
     * NoHttp 上传图片专用
     */
    public static void upLoadImages1(final FragmentActivity activity, final String urlPath, ArrayList<File> filess,
                                     ArrayList<String> keyNames, final SimpleHttpListener<String> listener) {
        // Always builds the request for the mom upload endpoint with what 0. Both outcomes close
        // the DialogUtil dialog before handing the NoHttp response to listener.
        CallServer.getRequestInstance().add(activity, 0, getNohttpRequest("http://www.health-cloud.example:8686/mom/api/public/upload", filess, keyNames),
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(int what, com.yolanda.nohttp.rest.Response<String> response) {
                        DialogUtil.dismiss();
                        LogUtils.d("what:" + what + " onResponse:" + response.get());
                        listener.onSucceed(what, response);
                    }

                    @Override
                    public void onFailed(int what, com.yolanda.nohttp.rest.Response<String> response) {
                        DialogUtil.dismiss();
                        LogUtils.d("what:" + what + " onResponse:" + response.getException());
                        listener.onFailed(what, response);
                    }
                }, false, true);
    }

    /**
     * Posts params as a JSON body and passes the reply JSON to the callback as compact text. With
     * no current activity nothing is sent and the callback is never called. The activity also
     * serves as the cancel tag, and any dialog is closed before sending and again on reply.
     */
    public static void postBody(String url, JSONObject params, boolean isShowLoadding, final HttpCallback callback) {
        Activity tag = AppManager.getAppManager().currentActivity();
        if (tag != null) {
            dismissDialog();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            dismissDialog();
                            callback.onResponse(url, response.toString());
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dismissDialog();
                    callback.onErrorResponse(url, volleyError);
                }
            });

            executeRequest(jsonObjectRequest, tag);
        }
    }

    /**
     * Unlike the other GET builders, this one URL-encodes the values through buildGetUrl3 before
     * calling the boolean get3, which needs a current activity.
     */
    public static void getParamsBody(String url, ApiParams params, boolean isShowLoadding, final HttpCallback callback) {
        get3(buildGetUrl3(url, params), isShowLoadding, callback);
    }

    /**
     * Values are URL-encoded as UTF-8, while keys go in as they are. Entries with a null key or
     * value are dropped. Example: {q="a b", id=null} gives base + "?q=a+b". If every entry is
     * dropped, the delete below removes the lone "?" and base comes back unchanged.
     */
    public static String buildGetUrl3(String baseUrl, ApiParams params) {

        if (!params.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("?");
            try {
                for (Map.Entry<String, String> en : params.entrySet()) {
                    if (en.getKey() != null && en.getValue() != null) {
                        sb.append(en.getKey()).append("=").append(URLEncoder.encode(en.getValue(), "UTF-8")).append("&");
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Removes the final "&", or the "?" when nothing was appended.
            sb.deleteCharAt(sb.length() - 1);
            baseUrl = baseUrl + sb.toString();
        }
        return baseUrl;
    }

    /**
     * Works from AppManager's current activity. Without one it shows a long toast naming the url,
     * and the callback is never called. The activity becomes the cancel tag, and replies pass
     * through raw.
     */
    public static void get3(final String url, boolean isShowLoadding, final HttpCallback callback) {
        if (url != null && callback != null) {
            final Activity tag = AppManager.getAppManager().currentActivity();
            if (tag == null) {
                Toast.makeText(WishCloudApplication.getInstance(), "接口:" + url + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            } else {
                dismissDialog();
                // Resolves to the Activity overload, which creates the dialog only if
                // isShowLoadding is true. That overload takes tag as given, and the check above
                // guarantees it is non-null.
                showLoadingDialog(tag, isShowLoadding);
                if (!isNetworkAvailable(WishCloudApplication.getInstance())) {
                    LogUtils.d("从缓存中获取数据");
                    getFromDiskCacheOrError(url, callback);
                } else {
                    StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    dismissDialog();
                                    callback.onResponse(url, response);

                                }
                            },

                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    dismissDialog();
                                    callback.onErrorResponse(url, error);
                                }
                            }

                    ) {
                    };
                    executeRequest(request, tag);
                }
            }

        }
    }

    /**
     * Activity variant: no fallback to the current activity and no null check, so callers must
     * pass a live activity.
     */
    public static void showLoadingDialog(Activity tag, boolean isShowLoadding) {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
        if (isShowLoadding) {
            dialogFragment = LoadingDialogFragment.newInstance(tag);
            dialogFragment.show();

        }
    }

    /**
     * 在新线程中下载文件
     */
    public static void muldownFile(final Context context, final String downloadUrl, final File saveFolder, final int threadNum, final DownloadListener dListener) {
        // Runs the Downloader on a new plain thread so the caller returns at once; threadNum is
        // passed to Downloader unchanged. Exceptions are only printed, so a failure that
        // Downloader does not report through dListener never reaches the caller.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("downloadUrl2", downloadUrl);
                    Log.e("saveFolder", saveFolder + "");
                    Downloader downloader = new Downloader(context, downloadUrl, saveFolder, threadNum);
                    downloader.download(dListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * 在新线程中下载文件，限定文件名
     */
    public static void muldownFile(final Context context, final String downloadUrl, final File saveFolder, final String fileName, final int threadNum, final DownloadListener dListener) {
        // Same as the other muldownFile, but also passes fileName to download.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("downloadUrl2", downloadUrl);
                    Log.e("saveFolder", saveFolder + "");
                    Downloader downloader = new Downloader(context, downloadUrl, saveFolder, threadNum);
                    downloader.download(dListener, fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }
}
