/*
 * Callback for an FHR click and for delivering a chosen FhrBean value.
 */
package com.velmenix.device.util;

import com.velmenix.device.bean.FhrBean;

public interface PathYHightInterface {
	void FhrClickCallBack();
	void FhrValueCallBack(FhrBean fhrBean);

}
