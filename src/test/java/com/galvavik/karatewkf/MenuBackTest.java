/*
 * Opens each sub screen and picks the shared back menu item, checking that every one of them
 * finishes.
 */
package com.galvavik.karatewkf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

public class MenuBackTest extends AppTest {

	@Test
	public void backItemClosesEverySubScreen() {
		Class<?>[] screens = {pxx_common.class, DialogActivity.class, p01_starting.class, p07_form.class,
				form_all.class, p08_sparring.class, p09_law.class, p10_falling.class, p11_term_je.class,
				p12_term_ej.class, p13_reference.class, p14_about.class, more_app.class};
		for (Class<?> screen : screens) {
			// txtData is set before each open because pxx_common reads a list name from it and
			// DialogActivity a technique name.
			MyConfig.txtData = screen == pxx_common.class ? "p03_stance" : "d03_kiba_dachi";
			Activity sub = open(screen.asSubclass(Activity.class));
			shadowOf(sub).clickMenuItem(R.id.mnu_back);
			assertTrue(screen.getSimpleName(), sub.isFinishing());
		}
	}
}
