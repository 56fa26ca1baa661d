/*
 * Lets GameView send home (5) and exit (6) messages, and have settings stored.
 */
package com.TalteTra.ChineseChess.Helper;

//游戏消息: 5 home, 6 exit, and the settings to store
public interface IGameHandler {
	public void HanderMsg(int msg);
	public void ChangeMusic(boolean HaveSound);
	public void SaveCanJu(int canju);
	public void SaveLV(int lv);
	public void SaveJM(String jm);
}
