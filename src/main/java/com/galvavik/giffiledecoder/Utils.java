package com.galvavik.giffiledecoder;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class Utils {

	public static File getCacheDir(Context context) {
		return context.getCacheDir();
	}

	/**
	 * The sub folder name of parent, created if it is missing.
	 */
	public static File getDir(File parent, String name) {
		File dir = new File(parent, name);
		dir.mkdirs();
		return dir;
	}

	public static void logError(String tag, Exception ex, String message) {
		Log.e(tag, String.valueOf(message), ex);
	}
}
