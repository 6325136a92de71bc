/*
 * Tests the technique lists, the detail dialog they open and the topic pages. MyConfig.txtData
 * names the list or entry that pxx_common and DialogActivity load. The checks cover titles, a
 * picture for every technique title, the picture height scaled to screen width, the ad or GIF
 * choice driven by tshirtBanner, and the video links.
 */
package com.galvavik.karatewkf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Technique lists, the detail dialog and the content pages. */
public class TechniqueTest extends AppTest {

	@Test
	public void stanceOpensDialogWithNamesAndScreenWidePicture() {
		MainActivity home = open(MainActivity.class);
		click(home, R.id.item_stance);
		pxx_common stances = follow(home, pxx_common.class);
		click(stances, R.id.d03_kiba_dachi);
		DialogActivity dialog = follow(stances, DialogActivity.class);

		assertEquals("Dachi (Stance)", dialog.getTitle());
		assertEquals("Kiba dachi", text(dialog, R.id.dialog_title_upper));
		assertEquals("Horse riding stance", text(dialog, R.id.dialog_title_lower));
		ImageView picture = dialog.findViewById(R.id.dlg_image);
		Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
		int width = dialog.getResources().getDisplayMetrics().widthPixels;
		// The picture fills the screen width and keeps its aspect ratio, with height = bitmap
		// height × screen width ÷ bitmap width in integer math; for example 300 × 1080 / 600 =
		// 540.
		assertEquals(bitmap.getHeight() * width / bitmap.getWidth(), picture.getLayoutParams().height);
	}

	@Test
	public void ukemiOpensDialogWithNamesAndPicture() {
		p10_falling falling = open(p10_falling.class);
		click(falling, R.id.u10_ushiro_ukemi);
		DialogActivity dialog = follow(falling, DialogActivity.class);
		assertEquals("Ukemi (Falling or Rolling)", dialog.getTitle());
		assertEquals("Ushiro ukemi", text(dialog, R.id.dialog_title_upper));
		assertEquals("Back fall", text(dialog, R.id.dialog_title_lower));
		assertNotNull(((ImageView) dialog.findViewById(R.id.dlg_image)).getDrawable());
	}

	@Test
	public void everyTechniqueTitleFindsItsPicture() {
		List<Activity> lists = new ArrayList<>();
		// Each technique list is a pxx_common opened with its list name in txtData, so four
		// openings give four lists.
		for (String list : new String[] {"p03_stance", "p04_strike", "p05_kick", "p06_block"}) {
			MyConfig.txtData = list;
			lists.add(open(pxx_common.class));
		}
		lists.add(open(p10_falling.class));
		for (Activity list : lists) {
			List<View> titles = new ArrayList<>();
			// The entries are the children of the first child of the first child of the ad slot's
			// parent, following the list layouts.
			ViewGroup entries = (ViewGroup) ((ViewGroup) list.findViewById(R.id.adPlaceholder).getParent()).getChildAt(0);
			entries = (ViewGroup) entries.getChildAt(0);
			for (int i = 0; i < entries.getChildCount(); i++)
				if (list.getResources().getResourceEntryName(entries.getChildAt(i).getId()).matches("[a-z]\\d\\d_.+"))
					titles.add(entries.getChildAt(i));
			// Requiring two titles makes a wrong or empty container fail instead of passing with
			// nothing checked.
			assertTrue(titles.size() >= 2);
			for (View title : titles) {
				MyConfig.adCount = 0;
				title.performClick();
				DialogActivity dialog = follow(list, DialogActivity.class);
				// txtData serves as the failure message, naming the technique whose picture is
				// missing.
				assertNotNull(MyConfig.txtData, ((ImageView) dialog.findViewById(R.id.dlg_image)).getDrawable());
			}
		}
	}

	@Test
	public void topicsOpenTheirContentPageWithTitle() {
		// Each row gives the list screen, the entry clicked and the title string the content page
		// must show.
		Object[][] topics = {
				{p01_starting.class, R.id.ini_history, R.string.list_history},
				{p01_starting.class, R.id.ini_greet, R.string.initiate_greet_title},
				{p01_starting.class, R.id.ini_tie_belt, R.string.initiate_belt_title},
				{p09_law.class, R.id.law_floor, R.string.cp_floor},
				{p09_law.class, R.id.law_score_area, R.string.cp_score_area},
				{p09_law.class, R.id.law_scoring, R.string.cp_score},
				{p09_law.class, R.id.law_prohibit, R.string.cp_prohibit},
				{p09_law.class, R.id.law_referee, R.string.cp_ref}};
		for (Object[] topic : topics) {
			MyConfig.adCount = 0;
			Activity list = open((Class<? extends Activity>) topic[0]);
			click(list, (Integer) topic[1]);
			pxx_common page = follow(list, pxx_common.class);
			assertEquals(list.getString((Integer) topic[2]), page.getTitle());
			// The click sets txtData to the clicked entry's id name, for example law_floor, which
			// picks the content page.
			assertEquals(list.getResources().getResourceEntryName((Integer) topic[1]), MyConfig.txtData);
		}
		MainActivity home = open(MainActivity.class);
		click(home, R.id.item_weapon);
		// The weapons item reuses pxx_common with its own title.
		assertEquals("Body's weapons", follow(home, pxx_common.class).getTitle());
	}

	@Test
	public void everyHundredAndSecondOpeningShowsTheGifBanner() {
		MyConfig.txtData = "b06_age_uke";
		// At 100 this opening shows the ad and counts to 101; the next one shows the GIF and
		// resets to 0, so the GIF comes on every 102nd opening.
		MyConfig.tshirtBanner = 100;
		DialogActivity withAd = open(DialogActivity.class);
		assertEquals(1, ((LinearLayout) withAd.findViewById(R.id.adPlaceholder)).getChildCount());
		// The GIF view stays empty when the ad banner shows.
		assertNull(((ImageView) withAd.findViewById(R.id.pic_gif)).getDrawable());

		assertEquals(101, MyConfig.tshirtBanner);
		DialogActivity withGif = open(DialogActivity.class);
		assertEquals(0, MyConfig.tshirtBanner);
		assertEquals(0, ((LinearLayout) withGif.findViewById(R.id.adPlaceholder)).getChildCount());
		assertNotNull(((ImageView) withGif.findViewById(R.id.pic_gif)).getDrawable());
		click(withGif, R.id.pic_gif);
		assertEquals("https://goo.gl/T71GJG", nextUrl(withGif));
	}

	@Test
	public void videoLinksOpenTheirUrls() {
		p09_law law = open(p09_law.class);
		click(law, R.id.link_2);
		// The video links are public constants on their screens.
		assertEquals(p09_law.VIDEO_LINK_2, nextUrl(law));
		p10_falling falling = open(p10_falling.class);
		click(falling, R.id.link_3);
		assertEquals(p10_falling.VIDEO_LINK_3, nextUrl(falling));
	}
}
