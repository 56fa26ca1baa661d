/*
 * Receives the tapped home menu item, numbered from 1.
 */
package com.TalteTra.ChineseChess.Helper;

//主界面消息: the 1-based menu item
public interface IHomeHandler {
	public void HandlerMsg(int msg);
}
