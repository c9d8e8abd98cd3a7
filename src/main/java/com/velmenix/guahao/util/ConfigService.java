package com.velmenix.guahao.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取保存的音视频设置
 */
public class ConfigService {

	public static ConfigEntity LoadConfig(Context context) {
		// Private preferences file shared by all AnyChat settings.
		SharedPreferences sp = context.getSharedPreferences("AnyChatConfig", Context.MODE_PRIVATE);
		ConfigEntity entity = new ConfigEntity();
		// When no value was saved, the field keeps its default of 0.
		entity.videoOverlay = sp.getInt("videoOverlay", entity.videoOverlay);
		return entity;
	}
}
