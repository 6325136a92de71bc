/*
 * Tests the t-shirt shop, the t-shirt ad screen and the pacing of ads on the home and sparring
 * menus. Pictures are compared by the pixel at (1, 1) of the shown bitmap against the same pixel
 * of the asset decoded directly. Started screens are read in order from the intent queue, and
 * MyConfig's adCount and tshirtAdCount carry the pacing from one click to the next.
 */
package com.galvavik.karatewkf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

import org.junit.Test;

/** The t-shirt screens and the ad pacing. */
public class TshirtAndAdsTest extends AppTest {

	static int shown(Activity screen, int id) {
		return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap().getPixel(1, 1);
	}

	static int asset(Activity screen, String path) throws IOException {
		return BitmapFactory.decodeStream(screen.getAssets().open(path)).getPixel(1, 1);
	}

	static String nextScreen(Activity screen) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		// null when no further screen was started, so tests can check that nothing else opened.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void thumbnailSwitchesShirtAndComboAndGetNowFollowsIt() throws IOException {
		MainActivity home = open(MainActivity.class);
		click(home, R.id.item_tshirt);
		tshirt shop = follow(home, tshirt.class);
		// tshirtName has the form s<n>_<m>; the text between the first letter and the underscore
		// is the combo number, so s2_1 gives 2 and combo c2.
		String first = shop.tshirtName.substring(1, shop.tshirtName.indexOf('_'));
		assertEquals(asset(shop, "tshirt/" + shop.tshirtName + ".png"), shown(shop, R.id.img_main));
		assertEquals(asset(shop, "combo/c" + first + ".png"), shown(shop, R.id.img_combo));

		// A thumbnail click switches both the shirt and its matching combo picture.
		click(shop, R.id.s1_2);
		assertEquals(asset(shop, "tshirt/s1_2.png"), shown(shop, R.id.img_main));
		assertEquals(asset(shop, "combo/c1.png"), shown(shop, R.id.img_combo));
		click(shop, R.id.s2_1);
		assertEquals(asset(shop, "tshirt/s2_1.png"), shown(shop, R.id.img_main));
		assertEquals(asset(shop, "combo/c2.png"), shown(shop, R.id.img_combo));
		click(shop, R.id.img_get_now);
		// Get now follows the shirt picked last, s2_1.
		assertEquals(shop.getString(R.string.s2_1_link), nextUrl(shop));
		click(shop, R.id.img_view_all);
		assertEquals("https://goo.gl/T71GJG", nextUrl(shop));
		click(shop, R.id.img_back);
		assertTrue(shop.isFinishing());
	}

	@Test
	public void tshirtAdResetsItsCounterAndGetNowOpensItsShirt() throws IOException {
		// A tshirtAdCount past MAX_TSHIRT_ADS_COUNT is reset to 0 when tshirt_ad opens.
		MyConfig.tshirtAdCount = MyConfig.MAX_TSHIRT_ADS_COUNT + 2;
		tshirt_ad ad = open(tshirt_ad.class);
		assertEquals(0, MyConfig.tshirtAdCount);
		assertEquals(asset(ad, "tshirt/" + ad.tshirtName + ".png"), shown(ad, R.id.img_main));
		click(ad, R.id.img_get_now);
		// The link string is looked up by name, tshirtName followed by _link.
		assertEquals(ad.getString(ad.getResources().getIdentifier(ad.tshirtName + "_link", "string", ad.getPackageName())),
				nextUrl(ad));
		click(ad, R.id.img_view_all);
		assertEquals("https://tshirts.example/all", nextUrl(ad));
		click(ad, R.id.img_back);
		assertTrue(ad.isFinishing());
	}

	@Test
	public void ninthOnlineTapWaitsThenOpensAndShowsAnAd() {
		MainActivity home = open(MainActivity.class);
		View waiting = home.findViewById(R.id.lot_waiting);
		// The interstitial first; on the second turn, with none loaded, StartApp's ad.
		for (int turn = 1; turn <= 2; turn++) {
			// Eight taps each open the screen at once and bring adCount up to 8.
			for (int tap = 1; tap <= 8; tap++) {
				click(home, R.id.item_about);
				assertEquals(p14_about.class.getName(), nextScreen(home));
			}
			assertEquals(8, MyConfig.adCount);
			// The ninth tap shows the waiting view and holds the screen back for ADS_WAITING_TIME.
			click(home, R.id.item_about);
			assertEquals(View.VISIBLE, waiting.getVisibility());
			// One millisecond short of the wait nothing has started; the last millisecond starts
			// the screen.
			idle(MyConfig.ADS_WAITING_TIME - 1);
			assertNull(nextScreen(home));
			idle(1);
			assertEquals(p14_about.class.getName(), nextScreen(home));
			assertEquals(0, MyConfig.adCount);
			// Each ad tap also counts tshirtAdCount, so it reads 1 after the first turn and 2
			// after the second.
			assertEquals(turn, MyConfig.tshirtAdCount);
		}
	}

	@Test
	public void offlineTapsDoNotCount() {
		offline();
		MainActivity home = open(MainActivity.class);
		// Offline taps open the screen directly and never count, so ten of them leave adCount at
		// 0.
		for (int tap = 1; tap <= 10; tap++) {
			click(home, R.id.item_reference);
			assertEquals(p13_reference.class.getName(), nextScreen(home));
		}
		assertEquals(0, MyConfig.adCount);
	}

	@Test
	public void tshirtAdReplacesTheAdPastItsLimit() {
		p08_sparring sparring = open(p08_sparring.class);
		// An adCount above MAX_ADS_COUNT makes this tap an ad tap; tshirtAdCount at
		// MAX_TSHIRT_ADS_COUNT is not past its limit yet, so only KumiteActivity starts.
		MyConfig.adCount = MyConfig.MAX_ADS_COUNT + 1;
		MyConfig.tshirtAdCount = MyConfig.MAX_TSHIRT_ADS_COUNT;
		click(sparring, R.id.gohon_kumite);
		idle(MyConfig.ADS_WAITING_TIME);
		assertEquals(KumiteActivity.class.getName(), nextScreen(sparring));
		// Nothing follows KumiteActivity, so no t-shirt ad was started.
		assertNull(nextScreen(sparring));
		assertEquals(0, MyConfig.adCount);

		// The earlier ad tap pushed tshirtAdCount past its limit, so this tap starts tshirt_ad
		// first and then KumiteActivity.
		MyConfig.adCount = MyConfig.MAX_ADS_COUNT + 1;
		click(sparring, R.id.gohon_kumite);
		idle(MyConfig.ADS_WAITING_TIME);
		assertEquals(tshirt_ad.class.getName(), nextScreen(sparring));
		assertEquals(KumiteActivity.class.getName(), nextScreen(sparring));
		assertEquals(0, MyConfig.adCount);
	}
}
