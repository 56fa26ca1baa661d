/*
 * Draws a five-item menu over a background image and turns taps into menu numbers for an
 * IHomeHandler. menulist.png holds the normal column on its left and the highlighted column to its
 * right, with rows itemHeight tall, and every size scales with Config.GetZoom. A press inside the
 * column records selectedIndex and redraws with that row highlighted. The release reports
 * selectedIndex+1 to the handler, and setting a handler clears the selection.
 */
package com.TalteTra.ChineseChess.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.TalteTra.ChineseChess.Helper.AssetHelper;
import com.TalteTra.ChineseChess.Helper.Config;
import com.TalteTra.ChineseChess.Helper.IHomeHandler;

public class HomeView extends View{
	/**
	 * -1 means no item is pressed, so no highlight is drawn and no message is sent.
	 */
	private int selectedIndex=-1;
	private int left=(int) (30*Config.GetZoom());
	private int top=(int) (90*Config.GetZoom());
	private int buttonWidth=(int)(100*Config.GetZoom());
	private int itemHeight=(int)(33*Config.GetZoom());
	
	private IHomeHandler handler;
	public void SetHomeHandler(IHomeHandler handler)
	{
		this.handler=handler;
		selectedIndex=-1;
	}
	public HomeView(Context context) {
		super(context);	
	}
	@Override
	protected void onDraw(Canvas canvas) {
		
		Bitmap background = AssetHelper.LoadBitmap("index.jpg");
		Bitmap bmp=AssetHelper.LoadBitmap("menulist.png");

		canvas.drawColor(Color.BLACK);	
		    
		canvas.drawBitmap(background, 0, 0, null);
		// 菜单图左半部分为普通状态，右半部分为选中状态
		Rect src = new Rect();
		src.top =0;


		src.left =0 ;
		src.bottom =itemHeight*5;

		src.right =buttonWidth; 
			    
		Rect dst = new Rect();

		dst.top =top;
		dst.left =left;
		dst.bottom =src.bottom + top;
		dst.right =src.right + left;
		canvas.drawBitmap(bmp, src, dst, null);
		if (selectedIndex>=0)
		{	
			Log.d("AAA","draw");
			// The highlight column starts one pixel past the normal column, and dst keeps its left
			// and right from the full draw. At zoom 1 with selectedIndex 2, rows 66 to 99 of the
			// highlight are drawn at y 156 to 189.
			src.left=buttonWidth+1;
			src.top=selectedIndex*itemHeight;
			src.right=src.left+buttonWidth;
			src.bottom=src.top+itemHeight;
			
			dst.top =selectedIndex*itemHeight+top;
			dst.bottom=dst.top+itemHeight;
			canvas.drawBitmap(bmp, src, dst, null);
		}
			    
		super.onDraw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction())
		{		
		case MotionEvent.ACTION_DOWN:
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (x>=left && x<=left+buttonWidth)
				for (int i =0 ; i < 5; i++) 
				{
					// Each row includes its top edge and excludes its bottom edge. At zoom 1,
					// y=130 falls in 123..155, so i=1.
					if (y >=top+i*itemHeight && y < top+(i +1)* itemHeight  ) 
					{
						selectedIndex = i;
						Log.d("AAA","select"+i);
						postInvalidate();
						// Returning true claims the gesture, so the matching ACTION_UP reaches
						// this view.
						return true;
					}
				}
			selectedIndex = -1;
			break;
		case MotionEvent.ACTION_UP:
			if (selectedIndex >= 0 && handler!=null)
			{
				handler.HandlerMsg(selectedIndex+1);
			}
			break;
		}		
		return super.onTouchEvent(event);
	}	
	
	/**
	 * Back returns 2, which HomeActivity turns into the exit dialog; every other key returns 0.
	 */
	public int myKeyDown(int keyCode)
	{	int Result=0;
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK://系统返回键:
				Result=2;
			break;
		}
		return Result;
	}
}
