/*
 * Holds app-wide static state. InitContext must run first, because GetContext, HideAd and the zoom
 * (screen width divided by 320) depend on it. DBHelper fills the settings fields.
 */
package com.TalteTra.ChineseChess.Helper;

import android.content.Context;

/**
 * 全局配置: the context, the zoom of a 320-pixel-wide design, and the settings DBHelper stores.
 */
public class Config {
	private static Context context;
	private static float zoom=1;
	public static boolean HaveSound=true;	//走子声音
	public static int LV=1;					//难度 1-3
	public static int CanJu=0;				//残局进度
	public static String JM="";				//保存的局面
	public static void InitContext(Context ct)
	{
		context=ct;
		zoom=ct.getResources().getDisplayMetrics().widthPixels/320f;
	}
	public static Context GetContext()
	{
		return context;
	}
	public static float GetZoom()
	{
		return zoom;
	}
	//游戏高480,横幅高50, 放不下时隐藏广告
	public static boolean HideAd()
	{
		// For example, at zoom 2.25 the ad is hidden on screens under 1192.5 pixels high.
		return context.getResources().getDisplayMetrics().heightPixels<(480+50)*zoom;
	}
}
