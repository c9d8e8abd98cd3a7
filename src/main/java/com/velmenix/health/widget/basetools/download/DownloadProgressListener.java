/*
 * Single-method callback that receives a size as an int.
 */
package com.velmenix.health.widget.basetools.download;

public interface DownloadProgressListener {
	public void onDownloadSize(int size);
}
