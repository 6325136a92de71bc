/*
 * Base of every Robolectric test class here. Before each test it gives MediaPlayer media info,
 * starts the picture server on port 0 and points the JVM's HTTP proxy at the port it reports, and
 * resets the static MyConfig counters. After each test it stops the server. The static helpers
 * open screens, follow the intent a screen started, read text, click, advance the main looper and
 * take every network offline.
 */
package com.galvavik.karatewkf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import pictureserver.PictureServer;

/**
 * The Robolectric host for every test: media info for MediaPlayer.create, the stand-in picture
 * server behind the JVM's proxy settings, and the counters as intro_1 leaves them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	PictureServer pictures;

	@Before
	public void host() throws IOException {
		// Every media source reports a 100 ms duration and no preparation delay, so
		// MediaPlayer.create gets usable media.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		pictures = PictureServer.start(0);
		// The app's HTTP client routes through these JVM proxy settings, so its requests reach the
		// local server whatever host they name.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(pictures.port()));
		// MyConfig fields are static and survive from one test to the next, so they must be reset
		// here: no ads counted and picture 1 current.
		MyConfig.adCount = 0; MyConfig.curr_number = 1;
		MyConfig.tshirtBanner = 0; MyConfig.tshirtAdCount = 0;
	}

	@After
	public void stopPictures() {
		pictures.stop();
	}

	static <T extends Activity> T open(Class<T> screen) {
		// setup drives create, start and resume, so the layout is ready when the helper returns.
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Opens the screen that from started last, checking that it is the expected one. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// getNextStartedActivity takes the intent off the queue, so each call sees the next screen
		// that was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The started intent is passed on, so the new screen gets its extras and data.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String nextUrl(Activity screen) {
		return shadowOf(screen).getNextStartedActivity().getDataString();
	}

	static void click(Activity screen, int id) {
		// Idling with zero delay runs the work the click posted, such as a dialog or a started
		// screen.
		screen.findViewById(id).performClick();
		idle(0);
	}

	static void idle(long millis) {
		// Moves the paused main looper's clock ahead by millis and runs whatever falls due; 0 runs
		// only what is due already.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network the manager reports is set to DISCONNECTED, so the app's connectivity
		// checks find no connection.
		for (NetworkInfo network : cm.getAllNetworkInfo())
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
	}
}
