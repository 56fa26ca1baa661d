/*
 * Tests AdConfig's cached settings and AdManger's choice among four platforms. cache stores a JSON
 * config under AdConfig.getDate() in the AdConfig preferences. show runs an AdManger on a new
 * LinearLayout with the given percentages, and banners counts the game layout's banners for an
 * AdType. The @Before clears LstUpDt, sets AdType 0 and gives even 25% shares.
 */
package com.TalteTra.DreamAd;

import static com.TalteTra.ChineseChess.HomeActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.TalteTra.ChineseChess.HomeActivity;
import com.TalteTra.ChineseChess.R;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
	/**
	 * %d is the AdType. The Banner shares load into percent in key order, as the cached-config
	 * test checks.
	 */
	static final String JSON="{\"Refresh\":30,\"AdType\":%d,\"Banner\":{\"YouMi\":10,\"Doumob\":20,\"AnWo\":30,\"WiYun\":40},\"AirPush\":{\"KuGuo\":true}}";

	@Before
	public void reset() {
		AdConfig.LstUpDt=0;
		AdConfig.AdType=0;
		AdConfig.percent=new int[]{25, 25, 25, 25};
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
	}

	static void cache(String json) {
		prefs().edit().putString("JsonConfig", json).putInt("LstUpDt", AdConfig.getDate()).commit();
	}

	@Test
	public void cachedConfigIsParsedWithoutFetching() {
		String json=String.format(JSON, 3);
		cache(json);
		AdConfig.GetAd(RuntimeEnvironment.getApplication());
		assertEquals(3, AdConfig.AdType);
		assertArrayEquals(new int[]{10, 20, 30, 40}, AdConfig.percent);
		assertEquals(json, prefs().getString("JsonConfig", null));
	}

	@Test
	public void cacheOlderThanItsRefreshIsFetchedAgain() {
		cache(String.format(JSON, 3));
		// A cache dated 31 back, past Refresh 30, makes GetAd fetch again; the stored JSON ends up
		// empty.
		prefs().edit().putInt("LstUpDt", AdConfig.getDate()-31).commit();
		AdConfig.GetAd(RuntimeEnvironment.getApplication());
		assertEquals("", prefs().getString("JsonConfig", null));
	}

	@Test
	public void failedFetchIsCached() {
		// With nothing cached, GetAd fetches; the result is an empty cache, RefreshTime -1 and
		// LstUpDt still 0.
		AdConfig.GetAd(RuntimeEnvironment.getApplication());
		assertEquals(-1, AdConfig.RefreshTime);
		assertEquals(0, AdConfig.LstUpDt);
		assertEquals("", prefs().getString("JsonConfig", null));
	}

	static LinearLayout show(int... percent) {
		Activity a=Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout l=new LinearLayout(a);
		AdConfig.percent=percent;
		AdManger m=new AdManger(a);
		m.setContainer(l);
		m.ShowAd();
		return l;
	}

	@Test
	public void percentPicksThePlatform() {
		// A share of 100 in the third slot picks the third platform; all zeros falls to the
		// fourth.
		assertEquals("AnWo", show(0, 0, 100, 0).getChildAt(0).getContentDescription());
		assertEquals("WiYun", show(0, 0, 0, 0).getChildAt(0).getContentDescription());
	}

	@Test
	public void failedPlatformHandsOverToAnother() {
		// With no active network, each StubBanner removes itself and reports failure in a posted
		// task.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		LinearLayout l=show(0, 0, 100, 0);
		AdConfig.percent=new int[]{100, 0, 0, 0};
		// The first task removes the failed banner. The second, run after percent changes, shows
		// the first platform instead.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(0, l.getChildCount());
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("YouMi", l.getChildAt(0).getContentDescription());
	}

	static int banners(int adType) {
		cache(String.format(JSON, adType));
		HomeActivity a=start();
		menu(a, 2);
		return ((LinearLayout) a.findViewById(R.id.adLayout)).getChildCount();
	}

	@Test
	public void adTypeDecidesTheBanner() {
		// AdType 1 shows the banner and 2 never does. Type 0 leaves it out on the default test
		// screen.
		assertEquals(1, banners(1));
		reset();
		assertEquals(0, banners(2));
		reset();
		assertEquals(0, banners(0));
	}

	@Test
	@Config(qualifiers="w480dp-h800dp")
	public void roomyScreenShowsTheBanner() {
		assertEquals(1, banners(0));
	}
}
