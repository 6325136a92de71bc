/*
 * Tests the home menu. Every item must start its screen, the rate dialog, share chooser and policy
 * link must build the right intents, and back must need two presses close together. The ad slot
 * must hide when no network is connected. adCount is reset before each item so that no click
 * becomes an ad tap.
 */
package com.galvavik.karatewkf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

	@Test
	public void everyItemOpensItsScreen() {
		MainActivity home = open(MainActivity.class);
		// Pairs of item id and the screen it starts; weapons, stance, strike, kick and block all
		// reuse pxx_common, which reads what to show from MyConfig.
		Object[][] items = {
				{R.id.item_starting, p01_starting.class}, {R.id.item_weapon, pxx_common.class},
				{R.id.item_stance, pxx_common.class}, {R.id.item_strike, pxx_common.class},
				{R.id.item_kick, pxx_common.class}, {R.id.item_block, pxx_common.class},
				{R.id.item_form, p07_form.class}, {R.id.item_sparring, p08_sparring.class},
				{R.id.item_law, p09_law.class}, {R.id.item_falling, p10_falling.class},
				{R.id.item_term_je, p11_term_je.class}, {R.id.item_term_ej, p12_term_ej.class},
				{R.id.item_reference, p13_reference.class}, {R.id.item_about, p14_about.class},
				{R.id.item_picture, FullImageActivity.class}, {R.id.item_moreapp, more_app.class},
				{R.id.item_tshirt, tshirt.class}};
		for (Object[] item : items) {
			// A zero count keeps every click below the ninth, which would hold the screen back for
			// an ad.
			MyConfig.adCount = 0;
			click(home, (Integer) item[0]);
			Activity screen = follow(home, (Class<? extends Activity>) item[1]);
			// pxx_common takes its title from MyConfig.txtTitle, which the click sets.
			if (screen instanceof pxx_common)
				assertEquals(MyConfig.txtTitle, screen.getTitle());
		}
		// txtData keeps the list name from the last pxx_common item clicked, the block item.
		assertEquals("p06_block", MyConfig.txtData);

		click(home, R.id.item_policy);
		Intent policy = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, policy.getAction());
		assertEquals("https://policy.example/privacy-policy.html", policy.getDataString());
	}

	@Test
	public void rateNowOpensTheStorePage() {
		MainActivity home = open(MainActivity.class);
		click(home, R.id.img_rate);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("RATE APP", shadowOf(rate).getTitle().toString());
		// The dialog's positive button opens MY_URL.
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(MyConfig.MY_URL, nextUrl(home));
	}

	@Test
	public void shareOpensAChooser() {
		MainActivity home = open(MainActivity.class);
		click(home, R.id.img_share);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent sits inside the chooser as EXTRA_INTENT, with text and subject taken
		// from string resources.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(home.getText(R.string.share_content), share.getCharSequenceExtra(Intent.EXTRA_TEXT));
		assertEquals(home.getText(R.string.share_subject), share.getCharSequenceExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		MainActivity home = open(MainActivity.class);
		// A first press only shows the exit toast.
		home.onBackPressed();
		assertEquals(home.getString(R.string.msg_exit), ShadowToast.getTextOfLatestToast());
		// After a 2000 ms gap the next press counts as a new first press and does not finish.
		idle(2000);
		home.onBackPressed();
		assertFalse(home.isFinishing());
		// A press right after the one before finishes the screen with the thanks toast.
		home.onBackPressed();
		assertEquals(home.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());
		assertTrue(home.isFinishing());
	}

	@Test
	public void bannerIsGoneOffline() {
		MainActivity online = open(MainActivity.class);
		assertEquals(View.VISIBLE, online.findViewById(R.id.adPlaceholder).getVisibility());
		// The banner leaves the menu its room.
		assertTrue(((View) online.findViewById(R.id.item_starting).getParent().getParent()).getHeight() > 0);
		// With every network disconnected, a newly opened MainActivity hides its ad slot.
		offline();
		assertEquals(View.GONE, open(MainActivity.class).findViewById(R.id.adPlaceholder).getVisibility());
	}
}
