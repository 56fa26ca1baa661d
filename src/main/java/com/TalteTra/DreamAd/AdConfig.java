package com.TalteTra.DreamAd;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {
	/**
	 * 类功能:广告配置信息<br>
	 * 运行环境: Android<br>
	 */
	public static int sleepTime=500;//广告运行的间隔时间
	public static boolean debug=false;//广告调试
	public static int refreshTime=30;//广告重载:刷新间隔(天)
	public static boolean FailedRequestAnother=true;//请求失败是否换请求另一广告
	public static int[]  percent={25,25,25,25};//各广告平台的显示比例

	public static int getSdkVer()
	{
		return 3;
	}	
	public static boolean PushKuGuo=false;	//趣果推送	
	public static int AdType=0;				//广告类型	
	public static String Version="3.0";
	public static String KeyWords="";		//优米关键字
	
	/**
	 * Trimmed lines are joined with no separator. On any failure, whatever was read so far is
	 * returned, possibly an empty string.
	 */
	private static String GetAdInfo()
	{		
			String webpage = "http://adconfig.example/AndroidAdConfig/ChineseChess/20130414.txt";
			Log.d("AAA","webpage:"+webpage);
			//设置HttpConnection要提交的数据
			String Charset="UTF-8";
			StringBuilder sb = new StringBuilder();
			InputStream urlStream;
			HttpURLConnection conn=null;
			try{
			    //打开请求连接
			    URL url = new URL(webpage);
			    conn = (HttpURLConnection)url.openConnection();    
				//设置输入
			    conn.setDoInput(true);
			    conn.setConnectTimeout(10000);
			    conn.setRequestMethod("GET");
			    conn.setRequestProperty("accept", "*/*");
			    conn.setRequestProperty("contentType", Charset);
				conn.setRequestProperty("Content-type", "text/html"); 
			    conn.setRequestProperty("Accept-Charset", Charset);
			    conn.setRequestProperty("Charset", Charset);
			    conn.connect();
			    urlStream =  conn.getInputStream();
			    InputStreamReader inreader = new InputStreamReader(urlStream,Charset);
				BufferedReader buffreader = new BufferedReader(inreader);
				String txtLine = "";
				while ((txtLine=buffreader.readLine())!=null)
				{
					sb.append(txtLine.trim());
				}
			    urlStream.close();
			}catch(Exception e)
			{				
			}finally
			{
				if (conn!=null) conn.disconnect();
			}
			return sb.toString();
			
	}
	public static int LstUpDt=0;
	public static int RefreshTime=-1;


	/**
	 * Fields are set in order, so a parse error can leave earlier ones updated. RefreshTime
	 * becomes -1 and LstUpDt changes only on full success.
	 */
	private static void CovertJSON(String jsonString)
	{
		Log.d("AAA","json"+jsonString);
		JSONObject jsonRoot = null;
		try {
			jsonRoot = new JSONObject(jsonString);
			RefreshTime = jsonRoot.getInt("Refresh");//更新频率
			AdType = jsonRoot.getInt("AdType");
			JSONObject json;			
			json=jsonRoot.getJSONObject("Banner");		
			percent[0]= json.getInt("YouMi");
			percent[1]= json.getInt("Doumob");
			percent[2]= json.getInt("AnWo");
			percent[3]= json.getInt("WiYun");
			json=jsonRoot.getJSONObject("AirPush");

			PushKuGuo= json.getBoolean("KuGuo");		
			LstUpDt=getDate();
		} catch (JSONException e) {
			RefreshTime=-1;
			e.printStackTrace();
		}
		
	}
	//根据更新频率更新广告
	
	
	public static void GetAd(Context ctx) 
	{
		// Runs only until one parse succeeds in this process, because success sets LstUpDt to a
		// day count above 0.
		if (LstUpDt==0)
		{
			boolean refreashFlag=false;//是否重新计算广告平台
			//获取SharedPreferences对象
			SharedPreferences sp =ctx.getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
			String CS= sp.getString("JsonConfig","");//一定要合理设置默认值
			// A cached string of 20 characters or fewer counts as absent.
			if (CS.length()>20)//本地数据有效
			{				
				CovertJSON(CS);			
				// A parsed cache keeps the day it was fetched on; without one it is refetched.
				if (LstUpDt!=0) LstUpDt=sp.getInt("LstUpDt",0);
			}
			else refreashFlag=true;
			int today=getDate();
			// Both sides count local days since 1970. With LstUpDt 10 and RefreshTime 3, a reload
			// happens from day 14 on; after a failed parse, -1 always triggers it.
			if (LstUpDt + RefreshTime<today)//重新加载
				refreashFlag=true;
			if (refreashFlag)
			{
				String AdInfo=GetAdInfo();
				CovertJSON(AdInfo);
				SharedPreferences.Editor  sharedataSave = ctx.getSharedPreferences( "AdConfig", Context.MODE_PRIVATE).edit();					
	            // The fetched text is cached even when it is empty or did not parse.
	            sharedataSave.putString("JsonConfig", AdInfo);
	            sharedataSave.putInt("LstUpDt", LstUpDt);
	            sharedataSave.commit();
			}
		}
			
	}
	/**
	 * The local day, counted from 1 January 1970.
	 */
	public static int getDate()
	{
		Date d=new Date();
		return (int)((d.getTime()-d.getTimezoneOffset()*60000L)/86400000L);	
	
	}
}
