/*
 * Tests the kata lists, sparring, both glossaries and the more-apps page. Each test opens a
 * screen, clicks one item and checks the screen or link that was started, the titles and pictures
 * shown, and the banner and ad counters in MyConfig. style is the shared way into one style's kata
 * list through p07_form.
 */
package com.galvavik.karatewkf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;

/** Kata, sparring, the glossary and more apps. */
public class KataSparringTest extends AppTest {

	static form_all style(int item) {
		// Each call opens a fresh p07_form, so every style list comes from its own click.
		p07_form styles = open(p07_form.class);
		click(styles, item);
		return follow(styles, form_all.class);
	}

	@Test
	public void shotokanKataOpensFormWithNamesPictureAndVideo() {
		form_all shotokan = style(R.id.item_form_shotokan);
		assertEquals("Shotokan kata", shotokan.getTitle());
		// Shotokan kata open FormActivity inside the app, while the next test shows another
		// style's kata opening a web link instead.
		click(shotokan, R.id.heian_nidan);
		FormActivity form = follow(shotokan, FormActivity.class);
		assertEquals("Heian Nidan", text(form, R.id.dialog_title_upper));
		assertEquals(form.getString(R.string.heian_nidan_en), text(form, R.id.dialog_title_lower));
		assertNotNull(((ImageView) form.findViewById(R.id.form_image)).getDrawable());
		click(form, R.id.img_show_video);
		assertEquals(form.getString(R.string.heian_nidan_link), nextUrl(form));
		click(form, R.id.dlg_close);
		assertTrue(form.isFinishing());
	}

	@Test
	public void otherStylesKataOpensItsLink() {
		form_all goju = style(R.id.item_form_goju);
		assertEquals("Goju ryu kata", goju.getTitle());
		click(goju, R.id.saifa);
		assertEquals(goju.getString(R.string.saifa_link), nextUrl(goju));
	}

	@Test
	public void onlyShotokanShowsTheGifBannerPastItsLimit() {
		// A tshirtBanner count past MAX_TSHIRT_BANNER means the banner limit has been reached; the
		// test checks which style list acts on it.
		MyConfig.tshirtBanner = MyConfig.MAX_TSHIRT_BANNER + 1;
		form_all wado = style(R.id.item_form_wado);
		// Wado still shows the ad banner and only counts the opening, up to MAX_TSHIRT_BANNER + 2.
		assertEquals(1, ((LinearLayout) wado.findViewById(R.id.adPlaceholder)).getChildCount());
		assertEquals(MyConfig.MAX_TSHIRT_BANNER + 2, MyConfig.tshirtBanner);

		form_all shotokan = style(R.id.item_form_shotokan);
		// Shotokan, past the limit, resets the count to 0, leaves the ad slot empty and shows the
		// GIF instead.
		assertEquals(0, MyConfig.tshirtBanner);
		assertEquals(0, ((LinearLayout) shotokan.findViewById(R.id.adPlaceholder)).getChildCount());
		assertNotNull(((ImageView) shotokan.findViewById(R.id.pic_gif)).getDrawable());
		click(shotokan, R.id.pic_gif);
		assertEquals(MyConfig.TSHIRT_STORE_URL, nextUrl(shotokan));
	}

	@Test
	public void sparringTitleOpensKumiteWithPictureAndVideo() {
		p08_sparring sparring = open(p08_sparring.class);
		click(sparring, R.id.sanbon_kumite);
		// A sparring title opens KumiteActivity, whose title shows the matching string.
		KumiteActivity kumite = follow(sparring, KumiteActivity.class);
		assertEquals(kumite.getString(R.string.sanbon_kumite), text(kumite, R.id.dialog_title));
		assertNotNull(((ImageView) kumite.findViewById(R.id.form_image)).getDrawable());
		click(kumite, R.id.img_show_video);
		assertEquals(kumite.getString(R.string.sanbon_kumite_link), nextUrl(kumite));
		click(kumite, R.id.dlg_close);
		assertTrue(kumite.isFinishing());
	}

	@Test
	public void glossaryOpensOneTermAtATimeWithAnAdEveryNinthTap() {
		// Each row holds one glossary's ids in order: a term, its detail, a second term and that
		// term's detail.
		int[][] screens = {{R.id.je_rei, R.id.je_rei_detail, R.id.je_yame, R.id.je_yame_detail},
				{R.id.ej_bow, R.id.ej_bow_detail, R.id.ej_stop, R.id.ej_stop_detail}};
		Activity[] glossaries = {open(p11_term_je.class), open(p12_term_ej.class)};
		for (int g = 0; g < 2; g++) {
			Activity glossary = glossaries[g];
			int[] ids = screens[g];
			MyConfig.adCount = 0;
			assertEquals(View.GONE, glossary.findViewById(ids[1]).getVisibility());
			click(glossary, ids[0]);
			assertEquals(View.VISIBLE, glossary.findViewById(ids[1]).getVisibility());
			// A click on another term hides the open detail and shows its own, so only one detail
			// is visible at a time.
			click(glossary, ids[2]);
			assertEquals(View.GONE, glossary.findViewById(ids[1]).getVisibility());
			assertEquals(View.VISIBLE, glossary.findViewById(ids[3]).getVisibility());
			// Clicking the open term again hides its detail.
			click(glossary, ids[2]);
			assertEquals(View.GONE, glossary.findViewById(ids[3]).getVisibility());
			// Each term tap counts one: the three taps above plus these five make 8.
			for (int tap = 4; tap <= 8; tap++)
				click(glossary, ids[0]);
			assertEquals(8, MyConfig.adCount);
			// The ninth tap is the ad tap and resets adCount to 0.
			click(glossary, ids[0]);
			assertEquals(0, MyConfig.adCount);
		}
	}

	@Test
	public void morePromoOpensItsLink() {
		more_app more = open(more_app.class);
		click(more, R.id.img_2);
		assertEquals(more.getString(R.string.img_2_link), nextUrl(more));
	}
}
