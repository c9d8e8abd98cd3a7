/*
 * Downloads one file from downloadurl to saveurl on a background AsyncTask and updates the given
 * views when it finishes. download() starts a new DownloadTask. stop() pauses the current task and
 * drops it. UpdateStatusListener is told when a download stops or completes.
 */
package com.velmenix.health.widget.zxmultipdownfile;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.utils.Toaster;

import java.io.File;

public class MuilDownloadFileMain {
	private ProgressBar						mPb;
	private Button								mBtn;
	private TextView							mTvMsg;
	private ImageView image;

	private  String downloadurl;
	private  String saveurl;

	private DownloadTask				mDownloadTask	= null;

	private Context ctx;

	public interface UpdateStatusListener {
		public void setstatus(boolean status);
		public void setFinsih(boolean isFinsih);
	}
	private UpdateStatusListener updateStatusListener;

	public MuilDownloadFileMain(ImageView image ,ProgressBar mPb,Button mBtn,TextView mTvMsg,Context ctx,String downloadurl ,String saveurl) {
		this.mPb=mPb;
		this.mBtn=mBtn;
		this.mTvMsg=mTvMsg;
		this.image=image;
		this.ctx=ctx;
		this.downloadurl=downloadurl;
		this.saveurl=saveurl;
	}

	public void stop() {
		if (mDownloadTask != null) {
			mDownloadTask.pause();
			mDownloadTask = null;
		}
	}
	/**
	 * An AsyncTask instance runs only once, so each call builds a new task.
	 */
	public void download(){
		mDownloadTask = new DownloadTask();
		mDownloadTask.execute(downloadurl,saveurl);
	}

	public void setUpdateStatusListener(UpdateStatusListener l) {
		this.updateStatusListener = l;
	}


	public void setmBtnValue(String value){
		if(mBtn!=null){
			mBtn.setText(value);
		}
	}

	public void setmBtnValue(int recourceId){
		if(mBtn!=null) {
			mBtn.setText(recourceId);
		}
	}

	public ProgressBar getmPb() {
		return mPb;
	}

	public void setmPb(ProgressBar mPb) {
		this.mPb = mPb;
	}

	public Button getmBtn() {
		return mBtn;
	}

	public void setmBtn(Button mBtn) {
		this.mBtn = mBtn;
	}

	public TextView getmTvMsg() {
		return mTvMsg;
	}

	public void setmTvMsg(TextView mTvMsg) {
		this.mTvMsg = mTvMsg;
	}

	public DownloadTask getmDownloadTask() {
		return mDownloadTask;
	}

	public void setmDownloadTask(DownloadTask mDownloadTask) {
		this.mDownloadTask = mDownloadTask;
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public class DownloadTask extends AsyncTask<String, Integer, String> {

		private Downloader mmDownloader = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			// arg0 holds the url and the save path that download() passes, in that order.
			mmDownloader = new Downloader(ctx, arg0[0], new File(arg0[1]), 1, true);
			String errMsg = null;
			DownloadListener downloadListener = new DownloadListener() {
				@Override
				public void onDownloadSuccess() {

				}

				@Override
				public void onDownloadSize(int totalSize, int downloadedSize) {
					publishProgress(totalSize, downloadedSize);
				}

				@Override
				public void onDownloadFailure(String ec) {
					Toaster.show(WishCloudApplication.application,"下载失败!");
				}
			};
			try {
				mmDownloader.download(downloadListener);
				// This line is reached only if download returns without throwing. An exception
				// leaves errMsg null, and onPostExecute then does nothing.
				errMsg = "下载成功";
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return errMsg;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// values holds {total, downloaded}. The float cast avoids integer division: 250 of
			// 1000 gives 25.0, and a total of 0 gives Infinity or NaN instead of throwing.
			float f = ((float )values[1]/values[0])*100;
		}

		public void pause() {
			// mmDownloader is set inside doInBackground, so before that runs this method does
			// nothing, not even cancel.
			if (mmDownloader != null) {
				mmDownloader.stop();
				if (updateStatusListener != null) {
					updateStatusListener.setstatus(true);
				}

				// cancel(true) interrupts the worker thread. A cancelled task receives onCancelled
				// instead of onPostExecute.
				cancel(true);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// This runs on the UI thread. A non-null result means success, so the text view shows
			// "查看" and the image is hidden.
			if (result != null) {
				Toast.makeText(ctx, result, Toast.LENGTH_SHORT).show();
				mTvMsg.setText("查看");
				mTvMsg.setVisibility(View.VISIBLE);
				image.setVisibility(View.GONE);
				if (updateStatusListener != null) {
					updateStatusListener.setstatus(true);
					updateStatusListener.setFinsih(true);
				}
			}
		}
	}
}
