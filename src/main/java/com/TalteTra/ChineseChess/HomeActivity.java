/*
 * Hosts the chess app and switches one activity between a home menu view and a game view. onCreate
 * sets up the config context, reads stored settings through DBHelper, then shows the menu. Each
 * key press goes to the active view, chosen by InGame, and the code that view returns decides the
 * outcome: -1 swallows the key, 1 returns to the menu, 2 asks to exit, and anything else gets
 * default handling. The inner handlers relay view messages: menu items start a game or close the
 * app, game messages go home or exit, and settings changes are saved through DBHelper. Starting a
 * game loads the ad settings and may show a banner, depending on AdType.
 */
package com.TalteTra.ChineseChess;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;

import com.TalteTra.ChineseChess.Helper.Config;
import com.TalteTra.ChineseChess.Helper.DBHelper;
import com.TalteTra.ChineseChess.Helper.IGameHandler;
import com.TalteTra.ChineseChess.Helper.IHomeHandler;
import com.TalteTra.ChineseChess.View.GameView;
import com.TalteTra.ChineseChess.View.HomeView;
import com.TalteTra.DreamAd.AdConfig;
import com.TalteTra.DreamAd.AdManger;

public class HomeActivity extends Activity {
	private HomeView hv = null;				//自带的Home	
	private DBHelper dbHelper=null;			//数据库访问类
	private GameView gv = null;
	private GameHandler gh= null;
	private HomeHandler hh=null;
	/**
	 * Set true by StartGame and false by ShowHome; it picks which view's myKeyDown handles keys.
	 */
	private boolean InGame=false;			//是否在游戏进行当中
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Config.InitContext(this);				//初始化上下文
		dbHelper  = new DBHelper(this) ;
		dbHelper.getConfig();					//读配置
		ShowHome();								//显示主界面
	}
	//显示退出游戏
	private void ExitGame()
	{
		new AlertDialog.Builder(HomeActivity.this)  
		.setTitle(getString(R.string.Exit_Title))  
		.setMessage(getString(R.string.Exit_Msg))   
		.setNegativeButton(getString(R.string.btn_Cancel), null)  
		.setPositiveButton(getString(R.string.btn_Yes),   
		new DialogInterface.OnClickListener()  
		{  
			public void onClick(DialogInterface dialog, int which)  
			{ 
				System.exit(0);
				HomeActivity.this.finish();
			}  
		}  
		).show();  
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret=true;
		// If the active view's call throws, for example because gv is still null, Result stays -1
		// and the key is consumed.
		int Result=-1;
		try
		{
			if (InGame)
				Result=gv.myKeyDown(keyCode);
			else
				Result=hv.myKeyDown(keyCode);	
		}catch(Exception e)
		{
			Log.d("AAA","error"+e.getMessage());
			e.printStackTrace();
		}
		switch(Result)
		{
			case -1://屏蔽按键
					break;
			case 1:
					ShowHome();
					break;
			case 2:ExitGame();
					break;
			default:
				// Includes the 0 that HomeView returns for any key other than back.
				ret=super.onKeyDown(keyCode, event);				
				break;		
		}
		return ret;
	}	
	void StartGame(int model)
	{
		// Only model 1 rereads the stored config before play; other models keep what is already in
		// memory.
		if (model==1)
		{
			dbHelper.getConfig();
		}
		// Each start inflates the layout again, so the GameView is looked up afresh and needs its
		// listener set again.
		setContentView(R.layout.main);
		gv=(GameView) this.findViewById(R.id.gv);
		if (gh==null)
			gh=new GameHandler();
		gv.setListener(gh);
		// Clearing the menu's handler stops the hidden HomeView from starting games on touch.
		hv.SetHomeHandler(null);
		gv.setGameModel(model);
		InGame=true;
		AdConfig.GetAd(this);
		boolean  showBanner=false;
		boolean showPush=false;
		// Type 1 shows a banner only, type 2 push only, type 3 a banner unless Config.HideAd plus
		// push, and any other value one or the other.
		switch(AdConfig.AdType)
		{
			case 1:
				showBanner=true;
				showPush=false;
				Log.d("AAA", "showBanner");
				break;
			case 2:
				showBanner=false;
				showPush=true;
				Log.d("AAA", "push");
				break;
			case 3:
				showBanner=!Config.HideAd();
				showPush=true;
				Log.d("AAA","mix2"+showBanner);
				break;
			default:
				showBanner=!Config.HideAd();
				showPush=!showBanner;
				Log.d("AAA","mix"+showBanner);
		}			
		
		
		// The banner goes into adLayout from the main layout, so this must come after
		// setContentView.
		if (showBanner)
		{
			AdManger myad = new AdManger(this);			
			myad.setContainer(R.id.adLayout);
			myad.ShowAd();
		}
		
	}
	//返回主界面
	void ShowHome()
	{
		// Detaching the listener stops the old game view from sending messages while the menu is
		// shown.
		if (gv!=null)
			gv.setListener(null);
		if (hh==null)
			hh=new HomeHandler();
		// The HomeView is created once and reused, and it gets its handler back on every return.
		if (hv==null)
			hv = new HomeView(this);
		hv.SetHomeHandler(hh);
		InGame=false;
		setContentView(hv);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();		
	}	
	//处理游戏消息
	class GameHandler implements IGameHandler
	{

		@Override
		public void HanderMsg(int msg) {
			// 5 goes back to the menu and 6 opens the exit dialog; other codes are ignored.
			switch(msg)
			{
				case 5:ShowHome();break;
				case 6:ExitGame();break;
			}			
		}

		@Override
		public void ChangeMusic(boolean HaveSound) {
			dbHelper.ChangeMusic(HaveSound);
			
		}

		@Override
		public void SaveCanJu(int canju) {
			dbHelper.SaveCanJu(canju);
			
		}

		@Override
		public void SaveLV(int lv) {
			dbHelper.setLV(lv);

			
		}

		@Override
		public void SaveJM(String jm) {
			dbHelper.saveJM(jm);
		
		}

		
	}
	//处理主界面的消息
	class HomeHandler implements IHomeHandler
	{
		@Override
		public void HandlerMsg(int msg) {
		// Items 1 to 4 fall through to StartGame with the item number as the game model; item 5 closes
		// the app.
		switch (msg)
		{
			case 1:
				
			case 2:
				
			case 3:
				
			case 4:StartGame(msg);
					break;
				
			case 5: HomeActivity.this.finish(); break;
		
		}
		}
	}
}
