/*
 * Lists a room's note attachments, downloads each one on demand into a per-room folder and opens
 * it in an outside viewer. A click on a row's button goes through Listener. If the joined flag is
 * not "1", the user only gets a notice dialog; otherwise an item in state 0 is downloaded by
 * setDatas and one in state 2 gets the leave-notice dialog. Download callbacks change the item's
 * state and the holder's views, then post message 0 to mHandler, which redraws the list so that
 * initWeight renders each row from its item's state.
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
import com.velmenix.health.protocol.model.InteractiveNotesInfo;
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

public class TeachNotesAdapter extends FinalBaseAdapter<InteractiveNotesInfo.NotesAtt, TeachNotesAdapter.ViewHolder> {
    /**
     * Holds whichever notice dialog was shown last; both dialogs dismiss through this field, so
     * opening one replaces the reference to the other.
     */
    private PayVideoDialog mDialog;
    /**
     * One client, made in the constructor, serves every download this adapter starts.
     */
    private AsyncHttpClient client;
    public Context mContext;
    /**
     * Appended to Constant.APP_TEACH_NOTE_FILES without a separator to form the room folder; the
     * download and the later open both use it, so changing it between them points them at
     * different folders.
     */
    private String RoomId = "";
    /**
     * Only "1" lets a click download or open; any other value, this default included, shows the
     * sign-up notice.
     */
    private String joined = "0";
    /**
     * Message 0 calls notifyDataSetChanged on the thread whose Looper this handler was created on;
     * other codes are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    public TeachNotesAdapter(FragmentActivity context, List<InteractiveNotesInfo.NotesAtt> list) {
        super(context, list, R.layout.item_of_download_file);
        mContext = context;
        client = new AsyncHttpClient();
    }

    public void SetIsJoin(String is) {
        this.joined = is;
    }

    public void setRoomId(String RoomId) {
        this.RoomId = RoomId;
    }

    /**
     * Replaces the list through the base adapter and redraws at once.
     */
    public void SetDatas(List<InteractiveNotesInfo.NotesAtt> list) {
        super.setData(list);
        notifyDataSetChanged();
    }

    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup parent, ViewHolder holder) {
    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }


    /**
     * Both buttons only dismiss; the dialog asks the user to sign up before viewing attachments.
     */
    private void ShowSignNoticeDialog() {
        mDialog = new PayVideoDialog(mContext, R.style.MyDialog2, "", "",
                new PayVideoDialog.PayVideoListener() {
                    @Override
                    public void cancel() {
                        mDialog.dismiss();
                    }

                    @Override
                    public void pay() {
                        mDialog.dismiss();
                    }
                });
        // The dialog takes four fifths of the window width and three fifths of its height, for
        // example 864×1152 on a 1080×1920 window.
        mDialog.getWindow().setLayout(
                CommonUtil.getWindowWidth(mContext) * 4 / 5,
                CommonUtil.getWindowHeigh(mContext) * 3 / 5);
        mDialog.show();
        mDialog.SetShowTitle("温馨提示");
        mDialog.SetShowContent("报名后才能查看附件");
        mDialog.SetShowButton("取消", "确定");

    }


    /**
     * Confirming builds the same path the download wrote to and asks the system for an app that
     * can view it, using the type FileUtil reports; cancelling only dismisses.
     */
    private void ShowLeaveNoticeDialog(final InteractiveNotesInfo.NotesAtt mFileBean) {
        mDialog = new PayVideoDialog(mContext, R.style.MyDialog2, "", "",
                new PayVideoDialog.PayVideoListener() {
                    @Override
                    public void cancel() {
                        mDialog.dismiss();
                    }

                    @Override
                    public void pay() {
                        mDialog.dismiss();
                        File file = new File(Constant.APP_TEACH_NOTE_FILES + RoomId, mFileBean.attFileName);
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri6 = Uri.fromFile(file);
                        intent.setDataAndType(uri6, FileUtil.getFileOpenType(file));
                        mContext.startActivity(intent);
                    }
                });
        mDialog.getWindow().setLayout(
                CommonUtil.getWindowWidth(mContext) * 4 / 5,
                CommonUtil.getWindowHeigh(mContext) * 3 / 5);
        mDialog.show();
        mDialog.SetShowTitle("温馨提示");
        mDialog.SetShowContent("查看附件将会离开直播页面");
        mDialog.SetShowButton("取消", "确定");
    }

    // Downloads the attachment; state: 0 = not downloaded, 1 = downloading, 2 = downloaded
    private void setDatas(final InteractiveNotesInfo.NotesAtt mFileBean, final ViewHolder hold) {
        // The room folder is created first so the downloaded file has a folder to land in.
        File dirfile = new File(Constant.APP_TEACH_NOTE_FILES + RoomId);
        if (!dirfile.exists()) {
            dirfile.mkdirs();
        }
        final File file = new File(Constant.APP_TEACH_NOTE_FILES + RoomId, mFileBean.attFileName);
        // A name that resolves outside the room folder, such as one containing "../", is refused.
        // The row goes back to its button, the state is reset to 0 and the list is redrawn, and no
        // request is made.
        if (!isInsideDir(dirfile, file)) {
            if (hold != null) {
                hold.itemProssesRL.setVisibility(View.INVISIBLE);
                hold.itemstateBtn.setVisibility(View.VISIBLE);
            }
            Toast.makeText(mContext, "打开失败", Toast.LENGTH_SHORT).show();
            mFileBean.state = 0;
            mHandler.sendEmptyMessage(0);
            return;
        }
        // State 1 is set before the request so a redraw during the download keeps the progress
        // view and hides the button.
        mFileBean.state = 1;
        // attUrl is appended to the fixed base URL, and the response body is written into the
        // target file.
        client.get("http://www.clinic.example:8686/doctor" + mFileBean.attUrl, new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                // With a holder, the row swaps back to the button labelled 查看 and the state
                // becomes 2; the local path and the leave-notice dialog follow either way.
                if (hold != null) {
                    hold.itemProssesRL.setVisibility(View.INVISIBLE);
                    hold.itemstateBtn.setVisibility(View.VISIBLE);
                    hold.itemstateBtn.setText("查看");
                    mFileBean.state = 2;
                }
                mFileBean.localpath = file.getAbsolutePath();
                ShowLeaveNoticeDialog(mFileBean);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File errResponse) {
                if (hold != null) {
                    hold.itemProssesRL.setVisibility(View.INVISIBLE);
                    hold.itemstateBtn.setVisibility(View.VISIBLE);
                }
                // The state returns to 0 so a later click retries, and the partial file is
                // deleted; a failed delete is only logged.
                Toast.makeText(mContext, "打开失败", Toast.LENGTH_SHORT).show();
                mFileBean.state = 0;
                try {
                    File testFile = new File(errResponse.getAbsolutePath());
                    testFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onProgress(int progress, int total) {
                super.onProgress(progress, total);
                // A total of 0 becomes 1 so the ratio stays finite; for example, 512 of 2048 bytes
                // gives 0.25, shown as "25%".
                total = total == 0 ? 1 : total;
                if (hold != null) {
                    float valuef = progress / (float) total;
                    int Value = (int) (valuef * 100);
                    hold.itemProcessNum.setText(Value + "%");
                    hold.itemMyProcess.setMax(total);
                    hold.itemMyProcess.setProgressf(valuef);
                }
            }
        });
    }

    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved first.
     * The trailing separator stops a sibling such as "room12" from matching the folder "room1".
     * Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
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
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(int position) {
            itemTitle.setText(getItem(position).attFileName);
            // A new Listener is attached on each bind so the click acts on the item this row shows
            // now.
            Listener listener = new Listener(this, getItem(position));
            itemMyProcess.setRoundWidth(6.0F);
            itemstateBtn.setOnClickListener(listener);
            // Only state 1 shows the progress area; states 0 and 2, and any other value, show the
            // button labelled 查看.
            if (1 == getItem(position).state) {
                itemstateBtn.setVisibility(View.GONE);
                itemProssesRL.setVisibility(View.VISIBLE);
            } else if (getItem(position).state == 0) {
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
     * Ties a click to one holder and its item; the id switch means only the state button reacts.
     */
    class Listener implements View.OnClickListener {
        private ViewHolder viewHold;
        private InteractiveNotesInfo.NotesAtt mFileBean;

        public Listener(ViewHolder viewHold, InteractiveNotesInfo.NotesAtt mFileBean) {
            this.mFileBean = mFileBean;
            this.viewHold = viewHold;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_download_view:
                    if ("1".equals(joined)) {
                        // A state-1 item ignores the click, so a running download is not started
                        // twice.
                        if (mFileBean.state == 0) {
                            viewHold.itemProssesRL.setVisibility(View.VISIBLE);
                            viewHold.itemstateBtn.setVisibility(View.INVISIBLE);
                            viewHold.itemTitle.setTextColor(mContext.getResources().getColor(R.color.ct_color));
                            setDatas(mFileBean, viewHold);
                        } else if (mFileBean.state == 2) {
                            ShowLeaveNoticeDialog(mFileBean);
                        }
                    } else {
                        ShowSignNoticeDialog();
                    }
                    break;
            }
        }
    }
}
