/*
 * Creates download tasks for URLs and tracks them by URL so they can be stopped one at a time or
 * all at once. One shared instance keeps the Activity passed on the first getInstance call and
 * ignores later contexts. downloadFile only builds and registers a task, and the caller must run
 * it.
 */
package com.velmenix.health.widget.basetools.download;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Toast;

import com.velmenix.health.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Collection;

public class DownloadUtil {

	public static final int PROCESSING=1;
	public static final int FAILURE=-1;

	private Activity context;
	private DownloadTask task;
   static DownloadUtil instance;

    /**
     * Keyed by the encoded URL built in downloadFile; the values are weak, so a task nothing else
     * holds may be collected, and allExit then skips it.
     */
    private ArrayMap<String,WeakReference<DownloadTask>> weakReferences = new ArrayMap<>();



    public static DownloadUtil getInstance(Activity context){
		if(instance==null){
			instance = new DownloadUtil();
			instance.context = context;
		}
		return instance;
	}

    public void allExit(){
        Collection<WeakReference<DownloadTask>> values = weakReferences.values();
        for(WeakReference<DownloadTask> task:values){
            if(task.get()!=null){
                task.get().exit();
                task.get().setIsStart(false);
            }
        }
	}

	public void exit(String url){
		weakReferences.get(url).get().exit();
        weakReferences.get(url).get().setIsStart(false);
	}

	public DownloadTask downloadFile(String url, final String savPath, final DownloadTask.DownloadInterface anInterface){
		// Stays null, and is returned as null, for an empty URL or when external storage is not
		// mounted.
		DownloadTask task = null;
		if(!TextUtils.isEmpty(url)) {
			String fileName = null;
			try {
				// Example: ".../a/my song.mp3?v=2" gives "my song.mp3?v=2", and the query "?v=2"
				// is split off. The name then encodes to "my%20song.mp3", because URLEncoder
				// writes spaces as '+' and those are replaced by %20. The query is appended
				// unchanged.
				fileName = url.substring(url.lastIndexOf('/') + 1);
				int queryStart = fileName.indexOf('?');
				String query = queryStart >= 0 ? fileName.substring(queryStart) : "";
				if (queryStart >= 0) {
					fileName = fileName.substring(0, queryStart);
				}
				fileName = URLEncoder.encode(fileName, "UTF-8").replace("+", "%20") + query;    //为了解决中文问题
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			String newurl = url.substring(0, url.lastIndexOf("/") + 1) + fileName;
			//判断sd卡是否存在
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				//  创建保存文件
				File savDir = new File(savPath);
				if (!savDir.exists()) {
					// Creates the save directory, with any missing parents, when nothing is
					// there.
					savDir.mkdirs();
				}
				this.task = new DownloadTask(context, newurl, savDir,anInterface);
				this.task.setIsStart(true);
				weakReferences.put(newurl, new WeakReference<DownloadTask>(this.task));
				task = weakReferences.get(newurl).get();
			} else {
				Toast.makeText(context, R.string.sdcarderror, Toast.LENGTH_LONG).show();
			}
		}
		return task;
	}
}
