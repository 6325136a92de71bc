/*
 * Starts the app the way the launcher does: the manifest's launch intent names the first activity,
 * then the main looper is advanced through the intro animation and the timed hand-offs to intro_1
 * and MainActivity. It checks each step and that both intro screens finish.
 */
package com.galvavik.karatewkf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start: fires the manifest's launcher intent and runs the intro to the home menu. */
public class LaunchTest extends AppTest {

	@Test
	public void launcherReachesHomeMenuThroughIntro() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity intro = Robolectric.buildActivity(launcher, launch).setup().get();
		// A nonzero adCount lets the test show that intro_1 resets it on the way through.
		MyConfig.adCount = 5;
		idle(IntroActivity.TIME_MAX);
		// By TIME_MAX the intro picture has been widened past 1 pixel.
		assertTrue(intro.findViewById(R.id.img_taekwondo).getLayoutParams().width > 1);
		// 2000 ms more brings intro_1, and a further 3000 ms brings MainActivity.
		idle(2000);
		intro_1 background = follow(intro, intro_1.class);
		assertEquals(0, MyConfig.adCount);
		idle(3000);
		MainActivity home = follow(background, MainActivity.class);

		StringBuilder screen = new StringBuilder("Reached " + home.getLocalClassName() + ":");
		for (int id : new int[] {R.id.item_starting, R.id.item_weapon, R.id.item_form, R.id.item_picture})
			screen.append(" [").append(text(home, id)).append(']');
		// Prints the texts of some home menu items as a trace of the screen that was reached.
		System.out.println(screen + " ...");
		assertTrue(intro.isFinishing() && background.isFinishing());
	}
}
