/*
 * Downloads one URL in parallel byte ranges into a preallocated file. A starter thread reads the
 * content length, sizes the file and queues one DownloadRunnable per range on a fixed pool. Each
 * range reports back through a Handler with what=1 and obj=true/false. The Handler sums the
 * reports and, when the total reaches POOL_COUNT, calls success or deletes the file and calls
 * failed. count and sucess are instance state reset by every startDownload, so one instance should
 * run one download at a time.
 */
package com.velmenix.device.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HttpDownload {
	private int POOL_COUNT = 3;
	private int count = 0;
	private boolean sucess = true;
	/**
	 * The pool is created here with 3 threads. setPoolCount later changes only how many ranges are
	 * requested, not the pool size.
	 */
	private Executor threadPool= Executors.newFixedThreadPool(POOL_COUNT);
	
	private DownloadBackInfo backInfo;

	public void setPoolCount(int poolCount){
		if(poolCount >= 2) {
			POOL_COUNT = poolCount;
		}else{
			POOL_COUNT = 2;
		}
	}
	
	/**
	 * The Handler is built on the calling thread's Looper, so the completion callbacks run there.
	 * The early failures inside the starter thread call failed() on that background thread
	 * instead.
	 */
	public void startDownload(final String url,final File file,final DownloadBackInfo backInfo){
		this.backInfo = backInfo;
		count = 0;
		sucess = true;
		final Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				 int what = msg.what;
				 if(msg.obj != null && !(boolean)msg.obj){
					 sucess = false;
				 }
				 // Each range adds exactly 1 (what is always 1), so completion fires once all
				 // POOL_COUNT parts have reported, in any order.
				 count += what;
				 if(count == POOL_COUNT && backInfo != null){
					 if(sucess){
						backInfo.success(file);
					}else{
						if(file != null && file.exists()){
							file.delete();
						}
						backInfo.failed();
					}
				 }
			}
		};
		new Thread(){
			@Override
			public void run() {
				try {
					URL mURL = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
					conn.setConnectTimeout(5000);
					conn.setRequestMethod("GET");
					int length = conn.getContentLength();
					// A missing length (-1) or an empty body stops here, because ranges cannot be
					// planned without a size.
					if(length <= 0){
						backInfo.failed();
						return;
					}
					RandomAccessFile sizeFile = new RandomAccessFile(file, "rw");
					// Preallocating lets each range seek to its offset and write independently.
					sizeFile.setLength(length);
					sizeFile.close();
					// For length 10 and 3 parts, block is 3, giving ranges 0-2, 3-5 and 6-10. For
					// length 2, block is 0, so the first two parts only report success and the
					// last part requests 0-2, the whole body.
					int block = length / POOL_COUNT;
					for(int i=0; i< POOL_COUNT;i++){
						if(i < POOL_COUNT-1 && block == 0){
							mHandler.sendMessage(mHandler.obtainMessage(1, true));
							continue;
						}
						DownloadRunnable runnable = new DownloadRunnable(url, file, mHandler, i*block, (i==POOL_COUNT-1)?length:(i+1)*block-1);
						threadPool.execute(runnable);
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					backInfo.failed();
				} catch (IOException e) {
					e.printStackTrace();
					backInfo.failed();
				} 
			}
		}.start();
	}
	
	static class DownloadRunnable implements Runnable{
			private String url;
			private File file;
			private Handler mHandler;
			private int start;
			private int end;
	
		public DownloadRunnable(String url,File file,Handler mHandler,int start,int end) {
			this.url = url;
			this.file = file;
			this.mHandler = mHandler;
			this.start = start;
			this.end = end;
		}

		@Override
		public void run() {
			try {
				URL mURL = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestProperty("Range","bytes="+start+"-"+end);
				conn.setRequestMethod("GET");
				// Only 206 Partial Content is accepted. A server that ignores Range would send the
				// full body, which must not be written at a range offset.
				if(conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL){
					throw new IOException("Unexpected response code " + conn.getResponseCode());
				}
				
				// "rwd" writes the file's content to storage synchronously on each write.
				RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
				accessFile.seek(start);
				InputStream in = conn.getInputStream();
				byte[] b = new byte[1024*4]; 
				int len;
				while((len = in.read(b)) != -1){
					accessFile.write(b, 0, len);
				}
				if(in != null){
					in.close();
				}
				if(accessFile != null){
					accessFile.close();
				}
				// Every caught outcome sends exactly one message. Without it, the Handler's count
				// could never reach POOL_COUNT.
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = true;
				mHandler.sendMessage(msg);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				//MalformedURL有问题则不进行下载但还是要回传Message，证明任务以处理过
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = false;
				mHandler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = false;
				mHandler.sendMessage(msg);
			}
		}
	}
}
