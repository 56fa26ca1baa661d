/*
 * Picks one of four ad networks at random, weighted by AdConfig.percent, and shows its ad in a
 * LinearLayout of the host activity. setContainer must run before ShowAd, because the chosen IAd
 * receives that container. On failure, AdListener detaches itself, waits, and posts to cwjHandler,
 * which calls ShowAd again for a new random pick. It also reads the last known location, choosing
 * the provider by granted permission, and offers static helpers for the device model and OS
 * release.
 */
package com.TalteTra.DreamAd;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;

import com.TalteTra.DreamAd.Ads.doumobAd;
import com.TalteTra.DreamAd.Ads.wiyunAd;
import com.TalteTra.DreamAd.Ads.woAd;
import com.TalteTra.DreamAd.Ads.youmiAd;

import java.net.URLEncoder;

public class AdManger {
	/**
	 * 类功能:广告平台基类<br>
	 * 运行环境: Android<br>
	 */
	private  int result=0;
	private Activity activity;
	private LinearLayout Container;
	public AdManger(Activity acti)
	{
		activity=acti;		
	}
	public void setContainer(int id)
	{
		Container=(LinearLayout)activity.findViewById(id);
	}
	public void setContainer(LinearLayout lo)
	{
		Container=lo;
	}
	
	public void ShowAd()
	{	
		System.gc();		
		int rdmShow=(int)(Math.random()*100);
		// Starting at the count means a draw past every running sum leaves result out of range,
		// which the default case sends to wiyunAd.
		result= AdConfig.percent.length;//广告平台
		
		int Sum=0;
		// The weights add up cumulatively. With {25,25,25,25} and rdmShow 60 the sums are 25, 50,
		// 75, so result is 2 (woAd).
		for (int i=0;i<result;i++)
		{
			Sum+=AdConfig.percent[i];
			if (rdmShow < Sum)
			{
				result=i;
				break;
			}
			
		}
		IAd myad;
		switch(result)//不同广告平台不同实现
		{
			case 0://有米
				myad= new youmiAd();
				break;
			case 1: myad= new doumobAd();//豆盟
			 break;
			case 2: myad= new woAd();//安沃
					break;
			default: myad=new wiyunAd();//微云			
		}	
		Log.d("AAA", "rdmShow "+rdmShow +";show ad "+ myad.getName());
		myad.ShowAd(activity, Container);
		myad.SetAdListener(new AdListener(myad));
	}	
	public class AdListener implements IAdListener
	{
		private IAd iad;		
		public AdListener(IAd ad)
		{
			iad=ad;
		}
		@Override
		public void onFailed() {
			
			// 请求失败后进行处理,此函数会阻塞线程
			Log.d("AAA","failed show another");
			try{
				// Detaching first keeps repeat failure callbacks from the same ad from queuing
				// more retries; the sleep blocks whichever thread called onFailed.
				iad.RemoveAdListener();//防止多次触发				
				Thread.sleep(300);
				if(AdConfig.FailedRequestAnother)
					cwjHandler.sendEmptyMessage(1);
			}catch (Exception e)
			{
				Log.d("AAA", "error"+e.getMessage());
			}
		}
	}
	
	
	
	/**
	 * A no-argument Handler is bound to the looper of the thread that built this AdManger, so the
	 * retry ShowAd runs there, not on the failing callback's thread.
	 */
	Handler cwjHandler = new Handler() {
			public void handleMessage(Message msg) {			
			switch(msg.what)
			{
				case 1://失败后显示另一广告
						ShowAd();
				
			}
		}
	};
	
	
	public Location getLocation()
    {
    	Location location=null;
    	if  (activity == null)
    	{
    		return null;
    	}
    	// Fine permission reads the GPS fix, otherwise coarse permission reads the network fix;
    	// with neither, or with no fix, the result is null.
    	if (activity.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") ==PackageManager.PERMISSION_GRANTED)
    	{
    		//调用getLastKnownLocation获取当前的位置坐标
    		location=((LocationManager)activity.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);   
    	}
    	else if (activity.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") ==PackageManager.PERMISSION_GRANTED)
			location=((LocationManager)activity.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);  	
    	return location;
    }
    public static String getModel()
    {
    	// The model name is URL-encoded so it can be placed in a query string.
    	return URLEncoder.encode( Build.MODEL ); 
    }
    public static String getSDK()
    {
    	return Build.VERSION.RELEASE;
    }
}
