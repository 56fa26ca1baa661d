package com.TalteTra.DreamAd;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Each ad platform implements this; failures are reported through the listener set after ShowAd.
 */
public interface IAd {
	
	/**
	 * 创建广告
	 * @param activity 与广告绑定的Activity
	 * @param Container 广告所在的容器
	 */
	public abstract void ShowAd(Activity activity,LinearLayout Container);
	/**
	 * 设置监听器 触发失败后的监听器
	 * @param adlistener
	 */
	public abstract void SetAdListener(IAdListener adlistener) ;
	/**
	 * 移除监听器 防止失败触发多次
	 */
	public abstract void RemoveAdListener() ;
	/**
	 * 获取广告平台名
	 */
	public abstract String getName() ;
}
