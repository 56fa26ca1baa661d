/*
 * A BaseAd platform with a fixed name, shown on its banner.
 */
package com.TalteTra.DreamAd.Ads;

//安沃
public class woAd extends BaseAd {
	public woAd()
	{
		super("AnWo");
	}
}
