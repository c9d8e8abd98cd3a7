/*
 * Callbacks for a download's success, size progress and failure message.
 */
package com.velmenix.health.widget.zxmultipdownfile;

public interface DownloadListener {
	public void onDownloadSuccess();
	public void onDownloadSize(int totalSize, int downloadedSize);
	public void onDownloadFailure(String ec);
}
