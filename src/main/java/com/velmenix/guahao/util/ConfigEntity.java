package com.velmenix.guahao.util;

/**
 * 音视频设置
 */
public class ConfigEntity {
	/** 非 0：本地视频用 overlay 方式显示 */
	public int videoOverlay = 0;
}
