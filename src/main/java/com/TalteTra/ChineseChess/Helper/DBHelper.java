/*
 * Persists Config's settings in a one-row SQLite table. onCreate inserts the defaults, getConfig
 * copies the row into Config, and each setter updates Config and the stored row together.
 */
package com.TalteTra.ChineseChess.Helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 设置表: one row holding sound, level, puzzle reached and saved position.
 */
public class DBHelper extends SQLiteOpenHelper {
	public DBHelper(Context context)
	{
		super(context, "ChineseChess.db", null, 1);
	}
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("create table config(sound integer,lv integer,canju integer,jm text)");
		// Only this one row ever exists, so Save's updates need no WHERE clause.
		db.execSQL("insert into config values(1,1,0,'')");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
	//读配置到Config
	public void getConfig()
	{
		Cursor c=getReadableDatabase().rawQuery("select sound,lv,canju,jm from config", null);
		// With no row, Config keeps its current values.
		if (c.moveToFirst())
		{
			Config.HaveSound=c.getInt(0)==1;
			Config.LV=c.getInt(1);
			Config.CanJu=c.getInt(2);
			Config.JM=c.getString(3);
		}
		c.close();
	}
	private void Save(String column, Object value)
	{
		// The value is bound as a parameter; the column is one of the fixed names the setters
		// pass.
		getWritableDatabase().execSQL("update config set "+column+"=?", new Object[]{value});
	}
	public void ChangeMusic(boolean HaveSound)
	{
		Config.HaveSound=HaveSound;
		// getConfig reads only 1 as sound on.
		Save("sound", HaveSound?1:0);
	}
	public void setLV(int lv)
	{
		Config.LV=lv;
		Save("lv", lv);
	}
	public void SaveCanJu(int canju)
	{
		Config.CanJu=canju;
		Save("canju", canju);
	}
	public void saveJM(String jm)
	{
		Config.JM=jm;
		Save("jm", jm);
	}
}
