/*
 * Shows an image file in an ImageView through the platform's ImageDecoder. setFile stores the
 * file, and it must come before play, which reads the whole file, decodes it, sets the result and
 * starts it when it is animated.
 */
package com.galvavik.giffiledecoder;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/**
 * ImageView that plays a GIF file, decoded by the platform's ImageDecoder.
 */
public class GifImageView extends ImageView {
	/**
	 * The file that play decodes; it is null until setFile is called.
	 */
	private File file;

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void play() {
		try {
			// The file is read fully into memory and decoded from a wrapped buffer; an unreadable
			// or undecodable file throws IOException into the catch below.
			Drawable drawable = ImageDecoder.decodeDrawable(
					ImageDecoder.createSource(ByteBuffer.wrap(Files.readAllBytes(file.toPath()))));
			setImageDrawable(drawable);
			// Only an animated result needs start, since an AnimatedImageDrawable otherwise stays
			// on its first frame; a still image is shown as it is.
			if (drawable instanceof AnimatedImageDrawable)
				((AnimatedImageDrawable) drawable).start();
		} catch (IOException e) {
			// On failure the view keeps whatever drawable it had before, because setImageDrawable
			// was never reached, and the path is logged.
			Utils.logError("GIF_Error", e, file.getPath());
		}
	}
}
