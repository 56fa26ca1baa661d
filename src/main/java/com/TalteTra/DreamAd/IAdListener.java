/*
 * Called by an ad platform when its banner cannot be shown.
 */
package com.TalteTra.DreamAd;

//广告监听器: a platform that fails to show calls onFailed
public interface IAdListener {
	public abstract void onFailed();
}
