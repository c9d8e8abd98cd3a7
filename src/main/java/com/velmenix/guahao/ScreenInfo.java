/*
 * Global static screen width and height, zero until assigned.
 */
package com.velmenix.guahao;

/**
 * 手机屏幕宽、高
 * 
 */
public class ScreenInfo {
	public static int WIDTH;
	public static int HEIGHT;
}
