/*
 * A BaseAd platform with a fixed name, shown on its banner.
 */
package com.TalteTra.DreamAd.Ads;

//有米
public class youmiAd extends BaseAd {
	public youmiAd()
	{
		super("YouMi");
	}
}
