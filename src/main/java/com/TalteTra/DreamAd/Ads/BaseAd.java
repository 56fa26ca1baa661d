/*
 * Shared banner logic for the ad platforms. ShowAd adds a StubBanner carrying the platform's name,
 * and its failure callback reaches whatever listener is set at that moment.
 */
package com.TalteTra.DreamAd.Ads;

import android.app.Activity;
import android.widget.LinearLayout;

import adstub.StubBanner;

import com.TalteTra.DreamAd.IAd;
import com.TalteTra.DreamAd.IAdListener;

/**
 * 广告平台的共同部分: shows the network's banner and reports its failure to the listener held then.
 */
public abstract class BaseAd implements IAd {
	private final String name;
	private IAdListener listener;
	protected BaseAd(String name)
	{
		this.name=name;
	}
	@Override
	public void ShowAd(Activity activity, LinearLayout Container)
	{
		Container.addView(new StubBanner(activity, name, new Runnable() {
			public void run()
			{
				// Read when the failure runs, so a listener removed before then is not called.
				if (listener!=null)
					listener.onFailed();
			}
		}));
	}
	@Override
	public void SetAdListener(IAdListener adlistener)
	{
		listener=adlistener;
	}
	@Override
	public void RemoveAdListener()
	{
		listener=null;
	}
	@Override
	public String getName()
	{
		return name;
	}
}
