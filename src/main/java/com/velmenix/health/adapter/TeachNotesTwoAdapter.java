/*
 * Lists downloadable attachments (VideoAttrInfo) with a view button and a round progress indicator
 * per row. Each item's state field drives its row: 1 means a download is running, 2 means the file
 * is on disk, 0 means neither. A click, when a token exists and isBought is true, starts an
 * AsyncHttpClient download into a per-room directory. The download's callbacks update the row and
 * the item's state, then post message 0 to mHandler so the list is rebound; a finished file is
 * opened with ACTION_VIEW. When isBought is false, a click shows a purchase notice dialog instead.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.protocol.model.VideoAttrInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.FileUtil;
import com.velmenix.health.widget.PayVideoDialog;
import com.velmenix.health.widget.SimpleRoundProgressBar;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.http.Header;

public class TeachNotesTwoAdapter extends FinalBaseAdapter<VideoAttrInfo, TeachNotesTwoAdapter.ViewHolder> {
    public Context mContext;
    /**
     * One client is shared by every download that this adapter starts.
     */
    private AsyncHttpClient client;
    private PayVideoDialog mDialog;
    /**
     * Read by Listener at click time, so a change applies to the next click.
     */
    private boolean isBought;
    /**
     * Appended to Constant.APP_TEACH_NOTE_FILES with no separator to form the download directory,
     * so call setRoomId before any click.
     */
    private String RoomId = "";

    public TeachNotesTwoAdapter(FragmentActivity context,List<VideoAttrInfo> data,boolean ispay) {
        super(context,data,R.layout.item_of_download_file);
        mContext = context;
        isBought=ispay;
        client = new AsyncHttpClient();
    }

    public void setIsBought(boolean isPay){
        this.isBought=isPay;
        notifyDataSetChanged();
    }

    public void setRoomId(String roomId){
        RoomId=roomId;
    }

    public void SetDatas(List<VideoAttrInfo> data){
        super.setData(data);
        notifyDataSetChanged();
    }

    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup group, ViewHolder viewHolder) {

    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup group) {
        return new ViewHolder(convertView);
    }




    /**
     * Downloads one item's file and drives the item's state and, when hold is non-null, that row's
     * views. The state is set to 1 before the request, so a rebind keeps the progress showing; the
     * callbacks then move it to 2 or 0.
     */
    private void setDatas(final VideoAttrInfo mFileBean, final ViewHolder hold) {
        File dirfile = new File(Constant.APP_TEACH_NOTE_FILES+RoomId);
        if (!dirfile.exists()) {
            dirfile.mkdirs();
        }
        final File file = new File(Constant.APP_TEACH_NOTE_FILES+RoomId,mFileBean.attFileName);
        // The item's file name is joined to the directory, so a name containing .. could resolve
        // outside it. When it does, the button is restored, a failure toast appears and the state
        // goes back to 0, with no request made.
        if (!isInsideDir(dirfile, file)) {
            if (hold!=null){
                hold.itemProssesRL.setVisibility(View.INVISIBLE);
                hold.itemstateBtn.setVisibility(View.VISIBLE);
            }
            Toast.makeText(mContext, "打开失败", Toast.LENGTH_SHORT).show();
            mFileBean.state=0;
            mHandler.sendEmptyMessage(0);
            return;
        }
        // The click handler acts only on states 0 and 2, so repeated taps during this state do not
        // start a second download.
        mFileBean.state=1;
        client.get("http://www.hospital.example:8686/doctor"+ mFileBean.attUrl, new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                if (hold!=null){
                    hold.itemProssesRL.setVisibility(View.INVISIBLE);
                    hold.itemstateBtn.setVisibility(View.VISIBLE);
                    hold.itemstateBtn.setText("查看");
                    mFileBean.state=2;
                }
                // localpath records where the file now lives; message 0 makes mHandler rebind the
                // list.
                mFileBean.localpath =file.getAbsolutePath();
                    mHandler.sendEmptyMessage(0);
                // Opens the new file at once, with its MIME type from FileUtil.getFileOpenType.
                // FLAG_ACTIVITY_NEW_TASK keeps the start from depending on mContext being an
                // Activity.
                File pdffile = new File(Constant.APP_TEACH_NOTE_FILES+RoomId, mFileBean.attFileName);
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(pdffile),
                        FileUtil.getFileOpenType(pdffile));
                mContext.startActivity(intent);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                if (hold!=null){
                    hold.itemProssesRL.setVisibility(View.INVISIBLE);
                    hold.itemstateBtn.setVisibility(View.VISIBLE);
                }
                Toast.makeText(mContext, "打开失败", Toast.LENGTH_SHORT).show();
                // Back at 0, the button offers the download again. The partly written file is
                // deleted so a retry starts clean; any exception from the delete is only printed.
                mFileBean.state=0;
                try {
                    File f = new File(file.getAbsolutePath());
                    f.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onProgress(int current, int total) {
                super.onProgress(current, total);
                // Treats a zero total as 1 to avoid dividing by zero. Example: current 512 of
                // total 2048 gives 0.25, so the text shows 25% and setProgressf gets 0.25. The int
                // cast truncates, so 0.999 shows 99%.
                if (total==0)total=1;
                if (hold!=null){
                    float valuef=(float)current/(float)total;
                    int Value=(int)(valuef*100);
                    hold.itemProcessNum.setText(Value+"%");
                    hold.itemMyProcess.setMax(total);
                    hold.itemMyProcess.setProgressf(valuef);
                }
            }
        });
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links. Adding the separator
     * stops a sibling such as /d/r12 from matching /d/r1. Example: dir /d/r and name ../x.pdf
     * resolve to /d/x.pdf, which fails the prefix test. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds the dialog on first use and reuses it after that; both buttons only dismiss it. The
     * window is sized by integer math to 4/5 of the width and 3/5 of the height, so 1080 by 1920
     * gives 864 by 1152. Title, text and labels are set after show() on every call.
     */
    private void ShowSignNoticeDialog() {
        if (mDialog == null) {
            mDialog = new PayVideoDialog(mContext, R.style.MyDialog2, "", "", new PayVideoDialog.PayVideoListener() {
                @Override
                public void cancel() {
                    mDialog.dismiss();
                }

                @Override
                public void pay() {
                    mDialog.dismiss();
                }
            });
        }
        mDialog.getWindow().setLayout(CommonUtil.getWindowWidth(mContext) * 4 / 5, 3 * CommonUtil.getWindowHeigh(mContext) / 5);
        mDialog.show();
        mDialog.SetShowTitle("温馨提示");
        mDialog.SetShowContent("购买后才能查看附件");
        mDialog.SetShowButton("取消","确定");
    }

    public class ViewHolder implements FinalViewHolder {

        @Bind(R.id.item_tv_rings_name)
        TextView itemTitle;
        @Bind(R.id.tv_download_view)
        TextView itemstateBtn;
        @Bind(R.id.rl_state_loading)
        RelativeLayout itemProssesRL;
        @Bind(R.id.pb_state_loading)
        SimpleRoundProgressBar itemMyProcess;
        @Bind(R.id.tv_loading_curpro)
        TextView itemProcessNum;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);

        }

        /**
         * A new Listener is made on every bind, so a click acts on the item now shown in this
         * reused row. State 1 hides the button and shows progress. Any other state shows the
         * button with the same label.
         */
        @Override
        public void initWeight(int position) {
            itemTitle.setText(getItem(position).attFileName);
            Listener listener=new Listener(this,position,getItem(position));
            itemMyProcess.setRoundWidth(6F);
            itemstateBtn .setOnClickListener(listener);
            if (1==getItem(position).state){
                itemstateBtn.setVisibility(View.GONE);
                itemProssesRL.setVisibility(View.VISIBLE);
            }else  if (getItem(position).state==0) {
                itemstateBtn.setVisibility(View.VISIBLE);
                itemProssesRL.setVisibility(View.GONE);
                itemstateBtn.setText("查看");
            } else {
                itemstateBtn.setVisibility(View.VISIBLE);
                itemProssesRL.setVisibility(View.GONE);
                itemstateBtn.setText("查看");
            }
        }
    }

    /**
     * 处理附件查看按钮的点击
     */
    class Listener implements View.OnClickListener {
        private VideoAttrInfo mFileBean;
        private ViewHolder viewHold;

        public Listener( ViewHolder viewHold,int position,VideoAttrInfo mFileBean) {
            this.mFileBean = mFileBean;
            this.viewHold = viewHold;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_download_view:
                    // Without a token the click is dropped with no feedback.
                    if (CommonUtil.getToken()==null)
                        return;
                    // At state 0 the row switches to progress, the title is tinted with ct_color
                    // and the download starts. At state 2 the saved file opens the same way as in
                    // onSuccess. At state 1 nothing happens.
                    if (isBought){
                        if (mFileBean.state==0){
                            viewHold.itemProssesRL.setVisibility(View.VISIBLE);
                            viewHold.itemstateBtn.setVisibility(View.INVISIBLE);
                            viewHold.itemTitle.setTextColor(mContext.getResources().getColor(R.color.ct_color));
                            setDatas(mFileBean,viewHold);
                        }else if (mFileBean.state==2){
                            File pdffile = new File(Constant.APP_TEACH_NOTE_FILES+RoomId, mFileBean.attFileName);
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(pdffile),
                                    FileUtil.getFileOpenType(pdffile) );
                            mContext.startActivity(intent);
                        }
                    }else{
                        ShowSignNoticeDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Uses the no-argument Handler constructor during adapter construction, so it runs on that
     * thread's Looper. Download callbacks send code 0 here to rebind the list; other codes are
     * ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    TeachNotesTwoAdapter.this.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        };
    };
}
