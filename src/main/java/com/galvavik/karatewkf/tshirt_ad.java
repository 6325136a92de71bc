/*
 * Shows a full-screen ad with one randomly chosen t-shirt image from the app's assets; taps open a
 * page of all shirts, open a link stored as a string resource matching the chosen image, or close
 * the screen.
 */
package com.galvavik.karatewkf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class tshirt_ad extends Activity {

	ImageView img_tshirt;
	String tshirtName;
	int resID;
	Random myRandom = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tshirt_ad);
		img_tshirt = (ImageView) findViewById(R.id.img_main);

		MyConfig.tshirtAdCount = 0;

		// picks one of the t-shirt images s1_1 .. s22_1
		int n = myRandom.nextInt(MyConfig.MAX_TSHIRT);
		// Halving before adding one maps two draws to each image number, e.g. a draw of 7 becomes
		// 3 and then shirt 4.
		n /= 2;
		n++;

		tshirtName = "s" + n + "_1";

		AssetManager assetManager = getAssets();
		InputStream inputStream = null;

		try {
			inputStream = assetManager.open("tshirt/" + tshirtName + ".png");
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			img_tshirt.setImageBitmap(bitmap);
			img_tshirt.requestLayout();
		} catch (IOException e) {
			// If the asset can't be read, the image view is left without a bitmap.
			e.printStackTrace();
		}
	}

	public void imageOnClick(View view) {
		Intent intent;
		switch (view.getId()) {

		case R.id.img_view_all:
			intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://tshirts.example/all"));
			startActivity(intent);
			break;
		case R.id.img_get_now:
			// The name picked in onCreate selects the link resource, so the image shown and the
			// link opened stay paired.
			resID = getResources().getIdentifier(tshirtName + "_link", "string",
					"com.galvavik.karatewkf");
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(resID)));
			startActivity(intent);
			break;
		case R.id.img_back:
			finish();
		}
	}

}
