/*
 * Robolectric tests that drive HomeActivity through its views. start builds a fully set-up
 * activity, content returns the shown root view, and tap and menu send down-up pairs at design
 * coordinates scaled by Config.GetZoom(). The @Before resets AdConfig so every test begins with
 * the same ad state. GameViewTest and AdTest reuse these helpers.
 */
package com.TalteTra.ChineseChess;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.TalteTra.ChineseChess.Helper.Config;
import com.TalteTra.ChineseChess.Helper.DBHelper;
import com.TalteTra.ChineseChess.View.HomeView;
import com.TalteTra.DreamAd.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	@Before
	public void resetAds() {
		AdConfig.LstUpDt=0;
		AdConfig.AdType=0;
	}

	public static HomeActivity start() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	public static View content(HomeActivity a) {
		// The first child of the content frame is the view the activity last set.
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	public static void tap(View v, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps a 1-based item of the home menu, laid out for the zoom in force. */
	public static void menu(HomeActivity a, int item) {
		float z=Config.GetZoom();
		// Taps 10 pixels inside item n's cell, at design y 90+33(n-1); for example, item 2 at zoom
		// 1 is (40, 133).
		tap(content(a), (int) (30*z)+10, (int) (90*z)+(int) (33*z)*(item-1)+10);
	}

	@Test
	public void startDrawsTheHomeMenu() {
		View v=content(start());
		assertTrue(v instanceof HomeView);
		// Drawing into a bitmap only checks that onDraw runs without throwing.
		v.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void menuItemTwoStartsAGameAndAMissStartsNothing() {
		HomeActivity a=start();
		// (5,5) lies outside the menu, so the home view stays.
		tap(content(a), 5, 5);
		assertTrue(content(a) instanceof HomeView);
		menu(a, 2);
		assertNotNull(a.findViewById(R.id.gv));
		assertNotNull(a.findViewById(R.id.adLayout));
	}

	@Test
	public void backOpensTheExitDialogAndCancelStays() {
		HomeActivity a=start();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog d=ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.Exit_Title), shadowOf(d).getTitle());
		assertEquals(a.getString(R.string.Exit_Msg), shadowOf(d).getMessage());
		assertEquals(a.getString(R.string.btn_Yes), d.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// The looper is idled so the dismissal runs before the checks.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
		assertFalse(a.isFinishing());
	}

	@Test
	public void exitItemFinishes() {
		HomeActivity a=start();
		menu(a, 5);
		assertTrue(a.isFinishing());
	}

	@Test
	public void soundAndLevelControlsAreStoredAndReadBack() {
		HomeActivity a=start();
		menu(a, 2);
		View gv=a.findViewById(R.id.gv);
		// At zoom 1, x 120 is the Sound cell and x 200 the Level cell; two Level taps turn 1 into
		// 3.
		tap(gv, 120, 410);
		tap(gv, 200, 410);
		tap(gv, 200, 410);
		// Config is overwritten first, so the assertions pass only if getConfig reads the stored
		// values back.
		Config.HaveSound=true;
		Config.LV=1;
		new DBHelper(a).getConfig();
		assertFalse(Config.HaveSound);
		assertEquals(3, Config.LV);
	}
}
