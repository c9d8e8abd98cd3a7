package com.velmenix.health.widget.basetools.download;

import android.app.Activity;

import com.velmenix.health.db.DownloadFiles;

import java.io.File;

/**
 * Runs one download on whatever thread executes it; isStart is only a flag set by callers and is
 * not read by run().
 */
public class DownloadTask implements Runnable{

	private Activity context;
	private String fileUrl;//下载的地址
	private File saveDir;//保存的地址
	private FileDownloader loader;//下载器
	private boolean isStart  = false;
	private DownloadInterface anInterface;

	public DownloadTask(Activity context, String fileUrl, File saveDir, DownloadInterface anInterface)
	{
		this.context = context;
		this.fileUrl = fileUrl;
		this.saveDir = saveDir;
		this.anInterface =anInterface;
	}

	public void exit()
	{
		// exit() before run() has created the loader does nothing.
		if(loader!=null)this.loader.exit();
	}


	@Override
	public void run()
	{
		try
		{
			// 实例化一个文件下载器
			loader = new FileDownloader(context, fileUrl, saveDir, 1);
			anInterface.begin(loader.getFileSize(),fileUrl);
			//开始下载
			loader.download(anInterface);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A failure before the loader exists, such as an unreachable server or an unknown
			// size, is reported here through failing(); the loader reports its own failures.
			exit();
			if (loader == null)
				anInterface.failing(e, fileUrl);
		}
	}


	public boolean isStart() {
		return isStart;
	}

	public void setIsStart(boolean isStart) {
		this.isStart = isStart;
	}


	//供外部调用的接口
	public interface DownloadInterface{
		/**
		 * begin is called with the total size before any bytes are fetched.
		 */
		public void begin(long length,String webArrr);
		public void progress(long length,String webArrr);
		public void done(long length, DownloadFiles files, String webArrr);
		public void failing(Exception e,String webArrr);
	}
}
