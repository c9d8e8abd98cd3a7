/*
 * Shows a stored record in the FhrViewandToc chart. The "path" extra from the launching Intent
 * supplies a file name. A background task reads that file from the device record directory and
 * parses its JSON array into beans. A Handler then hands the list to the chart on the main thread,
 * and a progress dialog stays up while the task runs.
 */
package com.velmenix.device.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velmenix.device.bean.Fhr2Bean;
import com.velmenix.device.bean.FhrBean;
import com.velmenix.device.util.FileUtil;
import com.velmenix.device.util.ProDialog;
import com.velmenix.device.wight.FhrViewandToc;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.widget.basetools.AppManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FhrDetailActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageButton btnBack;

    @Bind(R.id.fhr_detail_view)
    FhrViewandToc fhrView;
    private String mpath;
    private mhandler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must come after setContentView so the ids resolve, and before initWeight, which
        // uses fhrView.
        ButterKnife.bind(this);
        initWeight();

    }

    public int getLayoutId() {
        return R.layout.activity_fhr_detail;
    }

    List<FhrBean> Fhrlist;

    public void initWeight() {

        // Created before the task starts, so onPostExecute always has a handler to post to.
        handler = new mhandler(this);
        Intent mIntent = getIntent();
        // With no Intent the activity is finished, and mpath stays null, so the load below is
        // skipped.
        if (mIntent != null)
            mpath = mIntent.getStringExtra("path");
        else AppManager.getAppManager().finishActivity(this);
        if (!TextUtils.isEmpty(mpath)) {
            proDialog = new ProDialog(this);
            proDialog.setMessage("正在读取数据文件");
            proDialog.show();
            // A text size of 1 is used while loading, and the handler resets it to 16 once data
            // arrives.
            fhrView.setTextSize(1);
            openFile mTask = new openFile();
            mTask.execute(mpath);
        }
        // Fhrlist is not filled by the task, whose result reaches the chart only through the
        // handler.
        if (Fhrlist != null) {
            fhrView.setData(Fhrlist);
            fhrView.setDrawPro(false);
        }
    }

    private ProDialog proDialog;
    /**
     * 打开本地文件异步任务
     */
    class openFile extends AsyncTask<String, Void, List<FhrBean>> {
        @Override
        protected List<FhrBean> doInBackground(String... strings) {
            // Keeps the last segment with its slash: "/a/b/rec.json" gives "/rec.json", which File
            // resolves as a child of the record directory.
            String fileName = mpath.substring(mpath.lastIndexOf("/"));

            File fhrFile = new File(FileUtil.getRecordFilePath(Constant.PATH_SAVE_DEVFILE), fileName);
            String path = fhrFile.getAbsolutePath();
            System.gc();
            List<FhrBean> list = new ArrayList<>();
            String content = FileUtil.readFile(path);
            Log.d("chen", "downloadAttachment: " + content.indexOf("]"));

            Log.i("huang", "文件存在并打开成功");
            JSONArray jsonAry = null;
            // Each element is turned back into text, mapped by Gson to Fhr2Bean and wrapped as
            // FhrBean. A JSONException stops parsing and returns the beans read so far, which is
            // an empty list if the content is not an array.
            try {
                jsonAry = new JSONArray(content);
                Log.d("chen", "JSONArray: " + jsonAry.length());
                for (int i = 0; i < jsonAry.length(); i++) {
                    String json = jsonAry.get(i).toString();
                    Fhr2Bean bean = new Gson().fromJson(json, Fhr2Bean.class);
                    list.add(new FhrBean(bean));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return list;
        }

        @Override
        protected void onPostExecute(List<FhrBean> fhrBeen) {
            // onPostExecute runs on the main thread. The list still goes through the handler,
            // which checks whether the activity is alive.
            proDialog.dismiss();
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = fhrBeen;
            handler.sendMessage(msg);
        }
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        // Closes the screen through AppManager's no-argument finishActivity.
        AppManager.getAppManager().finishActivity();
    }

    class mhandler extends Handler {
        /**
         * The weak reference lets a destroyed activity be collected while a message is pending,
         * and handleMessage then does nothing.
         */
        public WeakReference<FhrDetailActivity> mWeakActivity;

        public mhandler(FhrDetailActivity activity) {
            mWeakActivity = new WeakReference<FhrDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FhrDetailActivity activity = mWeakActivity.get();
            if (activity != null) {
                // 异步返回UI更新操作
                switch (msg.what) {
                    // Code 0 is the only message sent, and it carries the parsed list.
                    case 0:
                        List<FhrBean> list = (List<FhrBean>) msg.obj;
                        activity.fhrView.setTextSize(16);
                        activity.fhrView.setData(list);
                        // Turns off the progress drawing now that the chart has data.
                        activity.fhrView.setDrawPro(false);

                        break;
                }
            }

        }
    }
}
