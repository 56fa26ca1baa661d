/*
 * A BaseAd platform with a fixed name, shown on its banner.
 */
package com.TalteTra.DreamAd.Ads;

//微云
public class wiyunAd extends BaseAd {
	public wiyunAd()
	{
		super("WiYun");
	}
}
