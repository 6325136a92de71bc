/*
 * Shows one T-shirt image and a matching combo image, both read as PNG assets from the tshirt and
 * combo folders and chosen at random on create; thumbnail clicks swap in the clicked design.
 * tshirtName, of the form s<number>_<variant>, ties these together: it names the tshirt asset, its
 * number names the combo asset, and with "_link" appended it names the string that the get-now
 * button opens. Two MediaPlayers play click and ding sounds and are released in onDestroy, and a
 * banner loads only while a network is connected.
 */
package com.galvavik.karatewkf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class tshirt extends Activity {

	ImageView img_tshirt, img_combo;
	String tshirtName;
	Random myRandom = new Random();
	MediaPlayer ding, tick;
	/**
	 * Holds the id of the last looked-up link string; imageOnClick sets it just before use.
	 */
	int resID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tshirt);

		img_tshirt = (ImageView)findViewById(R.id.img_main);
		img_combo = (ImageView)findViewById(R.id.img_combo);

		// Create a MediaPlayer
		tick = MediaPlayer.create(this, R.raw.click);
		ding = MediaPlayer.create(this, R.raw.ding);

		// Load ADMOB Banner
		if(internetConnected())
		{
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			LinearLayout mainLayout = (LinearLayout)findViewById(R.id.adPlaceholder); 
			mainLayout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		// Set default image T-Shirt on loading
		// Image t-shirt
		int x = myRandom.nextInt(MyConfig.MAX_TSHIRT)/2 + 1;// Random number from 1 to 22
		// nextInt(MAX_TSHIRT) gives 0..43. Halving gives 0..21, and adding 1 gives 1..22, each value
		// with 2 chances in 44. For example, x = 7 loads "tshirt/s7_1.png" and "combo/c7.png".
		tshirtName = "s" + x + "_1";
		AssetManager am = getAssets();
		try
		{
			// A missing asset makes open throw, and the catch only logs it, leaving the view as
			// the layout set it; the combo image is still tried.
			InputStream is = am.open("tshirt/" + tshirtName + ".png");
			// decodeStream returns null for data it cannot decode, and a null bitmap clears the
			// view.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			img_tshirt.setImageBitmap(bitmap);
			img_tshirt.requestLayout();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		// Image combo
		AssetManager am_cb = getAssets();
		try
		{
			// Uses the number x directly, so the combo matches the shirt loaded above.
			InputStream is = am_cb.open("combo/c" + x + ".png");
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			img_combo.setImageBitmap(bitmap);
			img_combo.requestLayout();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		// End set default
	}

	public void imageOnClick(View view)
	{
		switch(view.getId())
		{
		case R.id.img_get_now:
			// For tshirtName s7_1 the link comes from the string resource s7_1_link; getIdentifier
			// returns 0 if that name does not exist.
			ding.start();
			// Get resource id by name String
			resID = getResources().getIdentifier(tshirtName + "_link" , "string", "com.galvavik.karatewkf");
			// Call to the link
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(resID))));
			break;
		case R.id.img_view_all:
			ding.start();
			// Opens a fixed address with ACTION_VIEW.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://goo.gl/T71GJG")));
			break;
		case R.id.img_back:
			// Back simply closes this screen.
			finish();
			break;
		default:
			break;
		}
	}

	public void thumbImageOnClick(View view)
	{
		// Play sound
		tick.start();

		// Image t-shirt
		tshirtName = getResources().getResourceEntryName(view.getId());
		// tshirtName is kept so that the "get now" button opens the link of the last chosen
		// thumbnail.
		AssetManager am = getAssets();
		try
		{
			InputStream is = am.open("tshirt/" + tshirtName + ".png");
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			img_tshirt.setImageBitmap(bitmap);
			img_tshirt.requestLayout();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		// Image combo
		AssetManager am_cb = getAssets();
		try
		{
			// The number is the text between the leading s and the first underscore, so s12_3
			// loads combo/c12.png; a name without an underscore makes indexOf return -1, and
			// substring then throws an exception that the IOException catch does not handle.
			InputStream is = am_cb.open("combo/c" + tshirtName.substring(1, tshirtName.indexOf("_")) + ".png");
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			img_combo.setImageBitmap(bitmap);
			img_combo.requestLayout();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

	private boolean internetConnected()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivityManager != null)
		{
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if(info != null)
			{
				for(int i=0; i<info.length; i++)
				{
					if(info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both players come from MediaPlayer.create in onCreate; release frees them, so they must
		// not be started after this.
		tick.release();
		ding.release();
	}
}
