/*
 * Callback for picking images: chooseSucceed gets each chosen bitmap with its local path, and
 * after confirmation either uploadingSucceed gets the upload results or uploadingFail gets an
 * error code.
 */
package com.velmenix.health.widget.basetools;

import android.graphics.Bitmap;

import com.velmenix.health.protocol.model.UploadFileResultInfoTwo;

import java.util.List;

public interface ImageGetterListener {
	//拍照或者相册选择图片后返回Bitmap和Bitmap的位置
	//在点击确定后，还会将选中的图片信息通过uploadingSucceed(List<UploadFileResultInfoTwo.UploadResponseData> list）返回
	void chooseSucceed(Bitmap bm, String imagePath);  //bm-选中图片的bitmap ，imagePath选中图的本地绝对路径

	void uploadingSucceed(List<UploadFileResultInfoTwo.UploadResponseData> list);  //点击确定后,完成图片上传并返回图的在线地址

	void uploadingFail(int code);   //网络异常导致返回上传失败
}
