/*
 * Lists the attachments of a knowledge article, each with its file name and a readable size. A row
 * shows a download icon, or a "check" label when a file with the same name already exists under
 * Constant.APP_ROOT. A click on either view first requires a login token; without one it opens
 * InputPhoneActivity. With a token, an existing file is opened through DocumentOpenUtil. Otherwise
 * the click toggles between starting and stopping a download through MuilDownloadFileMain. The
 * pause flag, the current downloader and its task are single fields shared by all rows, so the
 * start/stop toggle is adapter-wide and not per row.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.adapter.viewholder.PregKnowledgeDetailAttViewHolder;
import com.velmenix.health.protocol.model.PregKnowledgeDetailResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.zxmultipdownfile.DocumentOpenUtil;
import com.velmenix.health.widget.zxmultipdownfile.MuilDownloadFileMain;

import java.io.File;
import java.util.List;

public class PregKnowDtListAdapter extends BaseAdapter3<PregKnowledgeDetailResultInfo.PregDetailKnowledgeResult.PregKnowledgeAttachs, PregKnowledgeDetailAttViewHolder> {

    /**
     * Starts true so that the first click on a missing file starts a download instead of trying to
     * stop one.
     */
    private boolean mIsPause = true;
    private MuilDownloadFileMain muilDownloadFileMain;
    private  MuilDownloadFileMain.DownloadTask mDownloadTask=null;
    public PregKnowDtListAdapter(List<PregKnowledgeDetailResultInfo.PregDetailKnowledgeResult.PregKnowledgeAttachs> beans) {
        super(beans);
    }

    @Override
    protected PregKnowledgeDetailAttViewHolder createHolder(View root) {
        return new PregKnowledgeDetailAttViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_preg_know_detail_atts;
    }

    @Override
    protected void setDatas(final Context context, int position, final PregKnowledgeDetailAttViewHolder holder) {
        final PregKnowledgeDetailResultInfo.PregDetailKnowledgeResult.PregKnowledgeAttachs data = getItem(position);
        if (data != null) {

            // The size arrives as a string and is parsed to a long byte count. A value that is not
            // a number throws NumberFormatException during binding.
            final String formatFileSize = Formatter.formatFileSize(context, Long.parseLong(data.getAttachment().getFileSize()));
            //1.set filename
            holder.mTv_fileName.setText(data.getAttachment().getFileName() + "(" + formatFileSize + ")");

            String downloadurl = "http://www.health-app.example:8686/mom" + data.getAttachment().getWebAddr();
            String saveurl = Constant.APP_ROOT;
            // The local name is everything after the last '/' of the download URL, so a path
            // ending in "/docs/a.pdf" is saved and looked up as "a.pdf".
            String filename = downloadurl.substring(downloadurl.lastIndexOf("/") + 1);
            File f = new File(saveurl, filename);
            // Whether the file exists decides which of the two views is visible. It is checked
            // again on each click, because a download may finish between bind and click.
            if (f.exists()) {
                holder.mIv_download.setVisibility(View.INVISIBLE);
                holder.mTv_dl_per.setVisibility(View.VISIBLE);
                holder.mTv_dl_per.setText(context.getResources().getText(
                        R.string.pregnancy_knowledge_detail_check_download));

            }else{
                holder.mIv_download.setVisibility(View.VISIBLE);
                holder.mTv_dl_per.setVisibility(View.INVISIBLE);
            }
            holder.mIv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        isLogin(data,v,holder);
                }
            });
            holder.mTv_dl_per.setOnClickListener(new View.OnClickListener() {
                @Override
               public void onClick(View v) {
                        isLogin(data, v, holder);
                }
            });
        }
    }

    private void isLogin(PregKnowledgeDetailResultInfo.PregDetailKnowledgeResult.PregKnowledgeAttachs data,View v,PregKnowledgeDetailAttViewHolder holder) {
       // Without a token nothing is downloaded or opened; only the login screen is started.
       if(CommonUtil.getToken()==null){
           Intent i=new Intent();
           i.setClass(v.getContext(), InputPhoneActivity.class);
           v.getContext().startActivity(i);
        }else{
           SetClickListener(data, v, holder);
       }
    }

    private void SetClickListener(final PregKnowledgeDetailResultInfo.PregDetailKnowledgeResult.PregKnowledgeAttachs data, View v,final PregKnowledgeDetailAttViewHolder holder) {
        String downloadurl = "http://www.health-app.example:8686/mom" + data.getAttachment().getWebAddr();
        String saveurl = Constant.APP_ROOT;
        String filename = downloadurl.substring(downloadurl.lastIndexOf("/") + 1);
        // The path is joined by plain concatenation, so it names the same file as the
        // File(saveurl, filename) check below only when APP_ROOT ends with a path separator.
        final String existFileUrl = saveurl + filename;

        // The previous downloader is kept before the field is replaced, so the stop branch below
        // stops the download started by an earlier click and not the fresh instance made on this
        // line.
        final MuilDownloadFileMain runningDownload = muilDownloadFileMain;
        muilDownloadFileMain = new MuilDownloadFileMain(holder.mIv_download, null, null, holder.mTv_dl_per, v.getContext(), downloadurl, saveurl);
        File ff = new File(saveurl, filename);
        if (ff.exists()) {
            v.getContext().startActivity(DocumentOpenUtil.openFile(existFileUrl));
        } else {
            // The task is an inner class of the new downloader and is handed back to it before any
            // download starts.
            mDownloadTask=muilDownloadFileMain.new DownloadTask();
            muilDownloadFileMain.setmDownloadTask(mDownloadTask);
            muilDownloadFileMain.setUpdateStatusListener(new MuilDownloadFileMain.UpdateStatusListener() {
                @Override
                public void setstatus(boolean st) {
                    // The downloader reports its paused or running state through this callback,
                    // which keeps the shared flag in step with it.
                    mIsPause = st;
                }
                @Override
                public void setFinsih(boolean st) {
                    // When a download completes, the row switches from the icon to the "查看" label,
                    // the same view-only state that binding shows for an existing file.
                    if (st) {
                        Log.e("xx", holder.mTv_dl_per.getText() + "");
                        holder.mIv_download.setVisibility(View.INVISIBLE);
                        holder.mTv_dl_per.setVisibility(View.VISIBLE);
                        holder.mTv_dl_per.setText("查看");

                    }
                }
            });

            if (mIsPause)// 此时暂停TextView该变化
            {
                // A download starts only when external storage is mounted. Otherwise mIsPause
                // stays true and the next click tries to start again.
                if (Environment.MEDIA_MOUNTED
                        .equals(Environment.getExternalStorageState())) {
                    muilDownloadFileMain.download();
                    mIsPause = false;
                }
            } else// 开始TextView该变化
            {
                // mDownloadTask was assigned just above, so this check always passes and the stop
                // goes to the downloader from the previous click.
                if (mDownloadTask != null) {
                    runningDownload.stop();
                    mIsPause = true;
                }
            }
        }
    }

}
