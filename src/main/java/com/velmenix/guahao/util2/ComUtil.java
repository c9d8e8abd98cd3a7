package com.velmenix.guahao.util2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.velmenix.guahao.beans.Hospital;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 挂号部分的公用方法
 */
public class ComUtil {

	/** 地图页要去的医院 */
	public static Hospital hospital;

	/** 以当前时间命名文件，如 20170506123045123 */
	public static String getTimeName() {
		// The name has millisecond precision. Two calls in the same millisecond return the same
		// name.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
	}

	/** 网络可用时为 true：此时空结果才算真的没有更多 */
	public static boolean getMsg(Context context) {
		return NetUtils.hasNetwork(context);
	}

	/** 号源日期只取年月日，如 "2017-05-06 00:00:00" 为 "2017-05-06" */
	public static String rtime(String time) {
		// A null string, or one of 10 characters or fewer, is returned unchanged.
		if (time != null && time.length() > 10) {
			return time.substring(0, 10);
		}
		return time;
	}

	/** 保留两位小数 */
	public static String switchTwo(float f) {
		// The locale is fixed, so the decimal separator is always a dot. For example, 3.5f gives
		// "3.50".
		return String.format(Locale.CHINA, "%.2f", f);
	}

	/** 透明状态栏 */
	public static void setBar(Activity activity) {
		// The translucent status flag exists only from API 19. Older devices keep the default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
