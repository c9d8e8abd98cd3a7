/*
 * Downloads an APK from a given URL into a file on external storage while showing a progress
 * dialog that the user can't dismiss except with its button, then opens the system installer for
 * it. Once the view is inflated, storage permissions are checked or requested, and when they are
 * available a background thread streams the HTTP body to the file. That thread updates a shared
 * byte count and posts message codes to a handler, which redraws the percentage, dismisses and
 * installs on success, or shows a toast and dismisses on error. The installer is only opened when
 * the downloaded archive's signatures equal the running app's; otherwise the file is deleted.
 * Build the dialog with newInstance and display it with show.
 */
package com.velmenix.health.utils;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownApkDialog extends DialogFragment implements ActivityCompat.OnRequestPermissionsResultCallback{
    private Activity activity;
    private View root_view;
    private TextView progress_tv;
    private ProgressBar progressBar;
    private TextView btn_sure;

    private final static int UI_DOWN_LOADING = 1;
    private final static int UI_DOWN_SUCCESS = 2;
    private final static int UI_DOWN_ERROR = 3;
    /**
     * Body length reported by the server, or -1 when unknown; written by the download thread and
     * read by the handler.
     */
    private long total;
    private String downUrl;
    /**
     * One fixed path at the root of external storage; each download overwrites it, and install and
     * the signature check read the same path.
     */
    private  String apkFile = Environment.getExternalStorageDirectory()  + "/temp_ylwyy.apk";
    /**
     * Bytes written so far; the thread adds each chunk and compares the sum with total, and the
     * handler turns it into a percentage.
     */
    private int count =0;

    private DownApkThread downApkThread;

    private static final int BAIDU_READ_PHONE_STATE =100;//权限请求码


    /**
     * The no-argument Handler binds to the looper of the thread that creates the dialog, so view
     * updates run there and never on the download thread.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case UI_DOWN_LOADING:
                    // Double arithmetic avoids integer division to 0, e.g. count 512000 of total
                    // 1024000 gives 50. If total is -1 (unknown length) the value stays at 0.
                    int p = total > 0 ? (int) (count*1.0/total*100) : 0;
                    progress_tv.setText(p+"%");
                    progressBar.setProgress(p);
                    break;
                case UI_DOWN_SUCCESS:
                    // Unlike dismiss, this does not raise the state-loss exception when the
                    // activity has already saved its state; install then uses the stored activity,
                    // not the fragment.
                    dismissAllowingStateLoss();
                    install();
                    break;
                case UI_DOWN_ERROR:
                    // Reached for HTTP or file failures and also for a user cancel, which the
                    // thread turns into an exception.
                    Toast.makeText(activity,"更新取消!",Toast.LENGTH_LONG).show();
                    dismiss();
                    break;
            }
        }
    };

    /**
     * 启动更新dialog
     * @param activity
     * @param downUrl
     * @return
     */
    public static DownApkDialog newInstance(Activity activity ,String downUrl) {
        DownApkDialog newApkInformationDialog = new DownApkDialog();
        newApkInformationDialog.activity = activity;
        newApkInformationDialog.downUrl = downUrl;
        return newApkInformationDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.dialogfragment_downapk, container, false);
        initViews();
        // requestWindowFeature must run before the dialog's content is installed, which
        // onCreateView precedes.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
        return root_view;

    }

    private void initViews() {
        // Back presses and outside touches no longer close the dialog, so the button is the only
        // way out and the only way to set the thread's cancel flag.
        setCancelable(false);
        progress_tv = root_view.findViewById(R.id.progress_tv);
        btn_sure = root_view.findViewById(R.id.btn_sure);
        progressBar = root_view.findViewById(R.id.progressBar);
        // A Thread can be started only once; each of the branches in showContacts and the
        // permission result starts this one at most once.
        downApkThread = new DownApkThread();
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thread checks the flag between chunks, throws, and deletes the partial file
                // before posting the error message.
                downApkThread.setCancel(true);
                dismiss();
            }
        });
        //获取文件读写权限
        showContacts();

    }

    public void showContacts() {
        // The download starts right away only if all three permissions are granted; if any one is
        // missing, all three are requested together.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getActivity(),Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS)!= PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED  ) {
            Toast.makeText(getActivity(), "没有权限,请开启文件访问权限", Toast.LENGTH_SHORT).show();
            // Below API 23 permissions are granted at install time, so the download starts
            // directly.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,Manifest.permission.READ_EXTERNAL_STORAGE}, BAIDU_READ_PHONE_STATE);
            } else {
                downApkThread.start();
            }
        }else{
            downApkThread.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case BAIDU_READ_PHONE_STATE:
                // Only grantResults[0], the write permission requested first, decides whether the
                // download starts.
                if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                     downApkThread.start();
                }else{
                    //用户不同意
                    Toast.makeText(getActivity(),"授权失败",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    public void show() {
        try {
            // The tag is the simple name of CommonDialogFragment; any exception from showing, for
            // example after state was saved, is only printed.
            show(activity.getFragmentManager(), CommonDialogFragment.class.getSimpleName());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Performs one blocking GET of downUrl and streams the body to apkFile, reporting through
     * mHandler messages only.
     */
    class DownApkThread extends Thread{
      /**
       * Set only once the output file is opened, so the error path deletes only a file this run
       * created.
       */
      private  File file = null;
      /**
       * Written by the button's click handler on the main thread and read before each chunk is
       * written.
       */
      private  boolean cancel = false;

        @Override
        public void run() {
            HttpClient client = new DefaultHttpClient();
            HttpGet getMethod = new HttpGet(downUrl);
            InputStream is = null;
            try {
                HttpResponse httpResponse = client.execute(getMethod);
                // Any other status is turned into an IOException so it goes through the same error
                // path as network failures.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    HttpEntity hEntity = httpResponse.getEntity();
                    // -1 when the server sends no length; then success is posted once the stream
                    // ends.
                    total = hEntity.getContentLength();
                    is =hEntity.getContent();
                    // With no stream or a zero length the thread ends without posting any message,
                    // so the dialog is neither updated nor dismissed.
                    if (is == null || total == 0) {
                        return;
                    }
                    file = new File(apkFile);
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int ch = -1;
                    // Each read returns at most 1024 bytes; a 2500-byte body can arrive as 1024,
                    // 1024 and 452.
                    while ((ch = is.read(buf)) != -1) {
                        if(cancel){
                            // Throwing lets the catch block post the error message and delete the
                            // partial file, as with any other failure.
                            throw  new InterruptedException();
                        }
                        fileOutputStream.write(buf, 0, ch);
                        Log.e("hahah","count = "+count+",ch = "+ch);
                        count += ch;
                        // With total 2048 and two full 1024-byte reads, count becomes 1024
                        // (loading message) then 2048 (success message).
                        if (count == total) {
                            mHandler.sendEmptyMessage(UI_DOWN_SUCCESS);
                        }else{
                            mHandler.sendEmptyMessage(UI_DOWN_LOADING);
                        }
                    }

                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    // When the length is unknown, count never equals -1, so success is posted here
                    // once the stream ends.
                    if (total < 0) {
                        mHandler.sendEmptyMessage(UI_DOWN_SUCCESS);
                    }
                }else{
                    throw new IOException("StatusCode!=200");
                }
            } catch (Exception e) {
                mHandler.sendEmptyMessage(UI_DOWN_ERROR);
                if(file!=null&&file.exists()){
                    file.delete();
                }
            } finally {
                // Runs on success, error and the early return, so the response stream is always
                // closed.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        private void setCancel(boolean cancel) {
            this.cancel = cancel;
        }
    }


    /**
     * 安装apk文件
     */
    private void install() {
        File file = new File(apkFile);
        if (!hasOwnSignature(file)) {
            Toast.makeText(activity,"更新取消!",Toast.LENGTH_LONG).show();
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(
               Uri.fromFile(new File(apkFile)),
                "application/vnd.android.package-archive");
        // Needed to start an activity from a context that may not be an activity task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    /**
     * 校验apk签名与当前应用一致
     */
    private boolean hasOwnSignature(File file) {
        if (!file.exists()) {
            return false;
        }
        PackageManager pm = activity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
