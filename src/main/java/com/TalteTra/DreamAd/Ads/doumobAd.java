/*
 * A BaseAd platform with a fixed name, shown on its banner.
 */
package com.TalteTra.DreamAd.Ads;

//豆盟
public class doumobAd extends BaseAd {
	public doumobAd()
	{
		super("Doumob");
	}
}
