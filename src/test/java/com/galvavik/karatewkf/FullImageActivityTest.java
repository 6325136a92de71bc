/*
 * Drives the picture browser against the local picture server. MyConfig.curr_number is the shared
 * position, and tests set it directly to start elsewhere. Each check waits for the background
 * download by polling keyLock, then looks at the number label, the shown bitmap's width, the
 * dialogs and the saved or wallpaper bitmap.
 */
package com.galvavik.karatewkf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The picture browser against the stand-in picture server. */
public class FullImageActivityTest extends AppTest {

	/** Lets the running download finish, as the app would while the user waits. */
	static FullImageActivity downloaded(FullImageActivity viewer) throws InterruptedException {
		// At most 200 rounds of 20 ms, about 4 seconds; each round idles the main looper so the
		// result the download posts can run and clear keyLock.
		for (int i = 0; i < 200 && viewer.keyLock; i++) {
			Thread.sleep(20);
			idle(0);
		}
		// Fails when the download still holds keyLock after the wait.
		assertFalse(viewer.keyLock);
		return viewer;
	}

	static int shownWidth(FullImageActivity viewer) {
		// The width tells the served pictures apart: picture 1 is 60 wide and picture 2 is 64.
		return ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.img_main)).getDrawable()).getBitmap().getWidth();
	}

	static String number(FullImageActivity viewer) {
		return ((TextView) viewer.findViewById(R.id.txt_number)).getText().toString();
	}

	static void press(FullImageActivity viewer, int button, int expected) throws InterruptedException {
		click(viewer, button);
		downloaded(viewer);
		assertEquals(expected, MyConfig.curr_number);
		// The label counts over 244 pictures, from "1 of 244" to "244 of 244".
		assertEquals(expected + " of 244", number(viewer));
	}

	@Test
	public void firstPictureShowsThenForwardShowsTheSecond() throws Exception {
		MainActivity home = open(MainActivity.class);
		click(home, R.id.item_picture);
		FullImageActivity viewer = follow(home, FullImageActivity.class);
		downloaded(viewer);
		assertEquals("1 of 244", number(viewer));
		assertEquals(60, shownWidth(viewer));
		// performClick without idling starts loading picture 2 and leaves keyLock set.
		viewer.findViewById(R.id.img_right_arrow).performClick();
		// The second tap comes while the download runs, and is ignored.
		press(viewer, R.id.img_right_arrow, 2);
		assertEquals(64, shownWidth(viewer));
		click(viewer, R.id.img_more_app);
		follow(viewer, more_app.class);
	}

	@Test
	public void stepsWrapAndJumpsClamp() throws Exception {
		FullImageActivity viewer = downloaded(open(FullImageActivity.class));
		// Stepping left from 1 wraps to 244, and stepping right from 244 wraps back to 1.
		press(viewer, R.id.img_left_arrow, 244);
		press(viewer, R.id.img_right_arrow, 1);
		// Back and forward jump by 10 and clamp: back from 1 stays at 1, and forward from 1 gives
		// 11.
		press(viewer, R.id.img_back, 1);
		press(viewer, R.id.img_forward, 11);
		// Setting curr_number directly starts the next jump from 3 without a download; back from 3
		// clamps to 1, not -7.
		MyConfig.curr_number = 3;
		press(viewer, R.id.img_back, 1);
		// Forward from 240 clamps to 244, and forward again from 244 stays at 244.
		MyConfig.curr_number = 240;
		press(viewer, R.id.img_forward, 244);
		press(viewer, R.id.img_forward, 244);
		// First and last go straight to 1 and 244.
		press(viewer, R.id.img_first, 1);
		press(viewer, R.id.img_last, 244);
	}

	@Test
	public void missingPictureOrServerShowsErrorWhoseBackCloses() throws Exception {
		// The server has no picture 5, so this load fails and the connection error dialog shows.
		MyConfig.curr_number = 5;
		FullImageActivity missing = downloaded(open(FullImageActivity.class));
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connection error", shadowOf(error).getTitle().toString());
		// The dialog's negative button closes the viewer itself, not just the dialog.
		error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertTrue(missing.isFinishing());

		// With the server stopped, even picture 1 fails and shows the same dialog.
		pictures.stop();
		MyConfig.curr_number = 1;
		downloaded(open(FullImageActivity.class));
		assertEquals("Connection error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void saveWritesJpegAndWallpaperIsSet() throws Exception {
		FullImageActivity viewer = downloaded(open(FullImageActivity.class));
		Bitmap shown = viewer.mainBitmap;
		click(viewer, R.id.img_like);
		// The like button sets the very bitmap the viewer holds as the system wallpaper.
		assertSame(shown, shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals("\nHome screen background was set.\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		click(viewer, R.id.img_save);
		assertEquals("\nPicture was saved in Martial-Arts album.\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Saving writes exactly one file under Pictures/Martial Arts in external storage.
		File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Martial Arts").listFiles();
		assertEquals(1, saved.length);
		byte[] jpeg = Files.readAllBytes(saved[0].toPath());
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the saved file holds JPEG data.
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
	}
}
