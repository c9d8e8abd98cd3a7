/*
 * Callback for a finished download: the written file on success, or a failure with no details.
 */
package com.velmenix.device.util;

import java.io.File;

public interface DownloadBackInfo {
	void success(File file);
	void failed();
}
