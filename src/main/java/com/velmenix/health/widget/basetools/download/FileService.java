/*
 * Persists download progress and finished files through the application's greenDAO session.
 * Progress rows (DownloadLogs) hold a downloaded length per thread ID plus the total size. save
 * writes them, update refreshes them, getData reads them back and delete removes them;
 * insertDoneFile records the finished file. Every method cuts off as many leading characters as
 * the fixed prefix string has before storing or matching, so paths are expected to start with that
 * prefix.
 */
package com.velmenix.health.widget.basetools.download;

import android.content.Context;

import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.db.DaoMaster;
import com.velmenix.health.db.DownloadFiles;
import com.velmenix.health.db.DownloadFilesDao;
import com.velmenix.health.db.DownloadLogs;
import com.velmenix.health.db.DownloadLogsDao;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileService {
	public DaoMaster.DevOpenHelper helper;
	private Context context;
	private DownloadLogsDao logsDao;
	private DownloadFilesDao filesDao;

	public FileService(Context context)
	{
		this.context = context;
		helper = WishCloudApplication.getInstance().getHelper();
		logsDao = WishCloudApplication.getInstance().getDaoSession().getDownloadLogsDao();
		filesDao = WishCloudApplication.getInstance().getDaoSession().getDownloadFilesDao();
	}
	/**
	 * 获取每条线程已经下载的文件长度
	 * @param path
	 * @return
	 */
	public Map<Integer, Long> getData(String path)
	{
		// Maps each thread ID to its downloaded length; the map is empty when no row matches, and
		// a later row with the same thread ID overwrites an earlier one.
		Map<Integer, Long> data = new HashMap<Integer, Long>();
		Query<DownloadLogs> logsQuery = logsDao.queryBuilder().where(DownloadLogsDao.Properties.WebAddr.eq(path.substring("http://www.hxy.example:8686/mom".length()))).build();
		List<DownloadLogs> logs = logsQuery.list();
		for(int i=0;i<logs.size();i++) {
			data.put(logs.get(i).getThreadId(), logs.get(i).getDownLength());
		}
		// These flags are static, so they turn on greenDAO's logging of SQL and bound values for
		// every later query, not just this one.
		QueryBuilder.LOG_SQL = true;
		QueryBuilder.LOG_VALUES = true;
		return data;
	}

	/**
	 * 保存每条线程已经下载的文件长度
	 * @param path
	 * @param map
	 */
	public void save(String path, Map<Integer, Long> map,long fileSize)
	{
		// Writes one row per map entry; insertOrReplace overwrites an existing row with the same
		// key instead of failing.
		for (Map.Entry<Integer, Long> entry : map.entrySet()) {
			DownloadLogs downloadlogs = new DownloadLogs();
			downloadlogs.setWebAddr(path.substring("http://www.hxy.example:8686/mom".length()));
			downloadlogs.setThreadId(entry.getKey());
			downloadlogs.setDownLength(entry.getValue());
			downloadlogs.setFileSize(fileSize);
			logsDao.insertOrReplace(downloadlogs);
		}
	}

	/**
	 * 实时更新每条线程已经下载的文件长度
	 * @param path
	 * @param threadId
	 * @param pos
	 */
	public void update(String path, int threadId, long pos)
	{
		DownloadLogs downloadlogs = logsDao.queryBuilder().where(DownloadLogsDao.Properties.WebAddr.eq(path.substring("http://www.hxy.example:8686/mom".length()))).build().unique();
		downloadlogs.setThreadId(threadId);
		downloadlogs.setDownLength(pos);
		logsDao.update(downloadlogs);
	}

	/**
	 * 当文件下载完成后，删除对应的下载记录
	 * @param path
	 */
	public void delete(String path)
	{
		logsDao.queryBuilder().where(DownloadLogsDao.Properties.WebAddr.eq(path.substring("http://www.hxy.example:8686/mom".length()))).buildDelete().executeDeleteWithoutDetachingEntities();
	}


	/**
	 * addTime is the current wall-clock time in milliseconds, and the returned object is the one
	 * just written.
	 */
	public DownloadFiles insertDoneFile(String webAddr,String filePath,long fileSize) {
		DownloadFiles downloadfiles = new DownloadFiles();
		downloadfiles.setWebAddr(webAddr.substring("http://www.hxy.example:8686/mom".length()));
		downloadfiles.setFileSize(fileSize);
		downloadfiles.setFilePath(filePath);
		downloadfiles.setAddTime(System.currentTimeMillis());
		filesDao.insertOrReplace(downloadfiles);
		return downloadfiles;
	}


}
