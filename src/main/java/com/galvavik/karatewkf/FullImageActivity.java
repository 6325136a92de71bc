/*
 * Browses a numbered series of pictures downloaded one at a time from a remote folder, and lets
 * the user save the current one to the Pictures folder or set it as wallpaper. The position lives
 * in the static MyConfig.curr_number. Buttons go through buttonOnClick and changePic, which update
 * the position and call setPicture; setPicture builds the file name and starts
 * ImageDownloaderTask. While a download runs, keyLock blocks further presses, and onPostExecute
 * stores the result in mainBitmap for saving and wallpaper. Each picture load also raises
 * MyConfig.adCount, and past its limit an interstitial is shown after a delay, with a StartApp ad
 * as the fallback.
 */
package com.galvavik.karatewkf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class FullImageActivity extends Activity{

	/**
	 * Ids passed to showDialog and built in onCreateDialog.
	 */
	static final int SAVE_FILE_DLG 			= 0;
	static final int SET_WALLPAPER_DLG 		= 1;
	static final int DB_SERVER_DATA_FAIL 	= 2;
	
	/**
	 * Direction codes accepted by changePic.
	 */
	static final int BACKWARD				= 0;
	static final int FORWARD				= 1;
	static final int BACKWARD_10			= 2;
	static final int FORWARD_10				= 3;
	static final int LAST					= 4;
	static final int FIRST					= 5;
	/**
	 * Count of pictures on the server; positions run from 1 to this value.
	 */
	static final int MAX_NUM				= 244;
	
	/**
	 * Base address; the file name from setPicture is appended to it for each download.
	 */
	static final String IMAGE_DIR			= "http://images.example/ma_wall_1/kar/";
		
	ImageView imgMain;
	TextView txtNumber;
	RelativeLayout waitingLayout;
	RelativeLayout loadAdScreen;
	
	/**
	 * Last picture that downloaded, used by saveFile and setWallpaper; a later failed download
	 * leaves it unchanged.
	 */
	Bitmap mainBitmap;
	
	/**
	 * picName is read by the download task on its background thread, so it has to be set before
	 * execute is called, as setPicture does.
	 */
	String picName;
	String picSuffix;

	/**
	 * Set in setPicture and cleared in onPostExecute, so presses are ignored while a download is
	 * in flight.
	 */
	Boolean keyLock;
	
	private InterstitialAd admobInterstitial;						// Admob advertising
	private StartAppAd startAppAd = new StartAppAd(this);			// StartApp advertising
	boolean isShowAds = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  setContentView(R.layout.full_image);

		imgMain 		= (ImageView)findViewById(R.id.img_main);
		txtNumber 		= (TextView)findViewById(R.id.txt_number);
		waitingLayout 	= (RelativeLayout)findViewById(R.id.lot_waiting);
		loadAdScreen	= (RelativeLayout)findViewById(R.id.lot_loadAd);
		
		// The interstitial is requested at once so it can be ready when the ad counter runs over;
		// onAdClosed requests the next one and resets the counter.
		admobInterstitial = new InterstitialAd(FullImageActivity.this);
		admobInterstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		admobRequestNewInterstitial();
		admobInterstitial.setAdListener(new AdListener()
		{
		 	@Override
		 	public void onAdLoaded()
		 	{ }
		 	@Override
		 	public void onAdClosed()
		 	{
				admobRequestNewInterstitial();
				loadAdScreen.setVisibility(View.INVISIBLE);
				resetAds();
		 	}
		});
		
		// StartApp
		StartAppSDK.init(this, "000000000", true);
		
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    
	    LinearLayout layout = (LinearLayout)findViewById(R.id.adPlaceholder);
		layout.addView(adView);
	    
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Loads the picture at the position already kept in MyConfig.
		setPicture();
	}
	
	public void buttonOnClick(View view)
	{
		// Ignoring presses while keyLock is set keeps a second download from starting before the
		// first one ends.
		if(keyLock)
			return;
		
		switch(view.getId())
		{
		case R.id.img_last:	// ----- LAST -----
			changePic(LAST);
		break;
		case R.id.img_first: // ----- FIRST -----
			changePic(FIRST);
		break;
		case R.id.img_left_arrow: // ----- BACKWARD -----
			changePic(BACKWARD);
		break;
		case R.id.img_right_arrow: // ----- FORWARD -----
			changePic(FORWARD);
		break;
		case R.id.img_forward: // ----- FORWARD 10 -----
			changePic(FORWARD_10);
		break;
		case R.id.img_back: // ----- BACKWARD 10 -----
			changePic(BACKWARD_10);
		break;
		case R.id.img_like: // ----- SET WALLPAPER -----
			if(setWallpaper())
				showDialog(SET_WALLPAPER_DLG);
		break;
		case R.id.img_save: // ----- SAVE FILE -----
			if(saveFile())
				showDialog(SAVE_FILE_DLG);
		break;
		case R.id.img_more_app:
			Intent intent = new Intent(this, more_app.class);
			startActivity(intent);
		break;
		}
	}

	/**
	 * Sets mainBitmap as wallpaper and returns false if WallpaperManager throws IOException, so no
	 * success dialog appears.
	 */
	boolean setWallpaper()
	{
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
		try {
			wallpaperManager.setBitmap(mainBitmap);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	void changePic(int direction)
	{
		if(keyLock)
			return;
		
		switch(direction)
		{
		// Single steps wrap around: back from 1 goes to 244, and forward from 244 goes to 1.
		case BACKWARD:	// ----- BACKWARD -----
			if(MyConfig.curr_number == 1)
				MyConfig.curr_number = MAX_NUM;
			else
				MyConfig.curr_number--;
		break;
		case FORWARD:	// ----- FORWARD -----
			if(MyConfig.curr_number == MAX_NUM)
				MyConfig.curr_number = 1;
			else
				MyConfig.curr_number++;
		break;
		// Jumps of ten clamp instead of wrapping, so back from 5 goes to 1 and forward from 238
		// stops at 244. Already at the end, they return without reloading.
		case BACKWARD_10:	// ----- BACKWARD 10 -----
			if(MyConfig.curr_number == 1)
				return;
			MyConfig.curr_number -= 10;
			if(MyConfig.curr_number < 1)
				MyConfig.curr_number = 1;
		break;
		case FORWARD_10:	// ----- FORWARD 10 -----
			if(MyConfig.curr_number == MAX_NUM)
				return;
			MyConfig.curr_number += 10;
			if(MyConfig.curr_number > MAX_NUM)
				MyConfig.curr_number = MAX_NUM;
		break;
		// LAST and FIRST also return early when already there, so no download starts and the ad
		// count does not grow.
		case LAST:	// ----- LAST -----
			if(MyConfig.curr_number == MAX_NUM)
				return;
			MyConfig.curr_number = MAX_NUM;
		break;
		case FIRST:	// ----- FIRST -----
			if(MyConfig.curr_number == 1)
				return;
			MyConfig.curr_number = 1;
		break;
		}

		setPicture();
	}

	/**
	 * Writes mainBitmap as a JPEG at quality 100 into a "Martial Arts" folder under the public
	 * Pictures directory. The file is named from the current time in yyyyMMdd_HHmmss form, and any
	 * exception returns false.
	 */
	boolean saveFile()
	{
		File storageDir = new File(Environment
				  .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Martial Arts/");
		if(!storageDir.exists())
		  storageDir.mkdirs();
		
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(System.currentTimeMillis()) + ".jpg";
        File file = new File(storageDir.getAbsolutePath() + "/" + timeStamp);
        try {
            file.createNewFile();
            FileOutputStream ostream = new FileOutputStream(file);
            mainBitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            ostream.close();
            // Asks the media scanner to index the new file so gallery apps list it; the completion
            // callback does nothing.
            MediaScannerConnection.scanFile(getBaseContext(), new String[]{file.getAbsolutePath()},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {}
            });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Builds the dialogs requested through showDialog. The two success dialogs only close
	 * themselves, while the connection error finishes the activity.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		Dialog dialog;

		switch(id)
		{
		case SAVE_FILE_DLG:	// ----- SAVE FILE DIALOG -----
		{
			builder.setMessage("\nPicture was saved in Martial-Arts album.\n");
				builder.setTitle("Success");
				builder.setIcon(R.drawable.ico_success);
				builder.setCancelable(false);
				
				builder.setPositiveButton("Back", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				dialog = builder.create();
		}
		break;
		case SET_WALLPAPER_DLG:	// ----- SET BACKGROUND DIALOG -----
		{
			builder.setMessage("\nHome screen background was set.\n");
			builder.setTitle("Success");
			builder.setIcon(R.drawable.ico_success);
			builder.setCancelable(false);
			
			builder.setPositiveButton("Back", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			dialog = builder.create();
		}
		break;
		case DB_SERVER_DATA_FAIL:	// ----- DB SERVER DATA FAIL -----
			builder.setMessage("\nCannot connect to server.\nPlease check Internet connection and try again.\n")
			.setTitle("Connection error")
			.setCancelable(false)
            .setIcon(R.drawable.ico_error)
			.setNegativeButton("Back", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					finish();
				}
			});
			dialog = builder.create();
		break;
		default:
			// Unknown ids fall back to the platform's handling.
			dialog = super.onCreateDialog(id);
		break;
		}

		return dialog;
	}

	void setPicture()
	{
		// Locks the buttons until the download task's onPostExecute clears the flag.
		keyLock = true;
		
		txtNumber.setText(MyConfig.curr_number + " of " + MAX_NUM);
		
		// Start downloading
		waitingLayout.setVisibility(View.VISIBLE);
		// ------------------------------
		// Build the zero-padded picture file name
		// ------------------------------
		if(MyConfig.curr_number < 10)
			picSuffix = "_00" + MyConfig.curr_number;
		else if(MyConfig.curr_number < 100)
			picSuffix = "_0" + MyConfig.curr_number;
		else
			picSuffix = "_" + MyConfig.curr_number;
		
		// Numbers are zero-padded to three digits: 7 gives "kar_007.jpg", 45 gives "kar_045.jpg"
		// and 123 gives "kar_123.jpg".
		picName = "kar" + picSuffix + ".jpg";
		
		// The counter is compared before it grows, and it returns to 0 only in resetAds, called
		// from the interstitial's onAdClosed or the fallback ad's adHidden. Until then, every
		// later load passes the limit again.
		if(MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT)
		{
			loadAdScreen.setVisibility(View.VISIBLE);
			// The ad appears after MyConfig.ADS_WAITING_TIME milliseconds, and the download below
			// starts at once either way.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					admobDisplayInterstitial();
				}
				
			}, MyConfig.ADS_WAITING_TIME);
		}
		
		new ImageDownloaderTask().execute();
	}

	private void admobRequestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		admobInterstitial.loadAd(adRequest);
	}
	
	public void admobDisplayInterstitial()
	{
		// If the interstitial has not loaded yet, the waiting overlay is hidden and the StartApp
		// ad is shown instead.
		if(admobInterstitial.isLoaded())
			admobInterstitial.show();
		else 
		{
			loadAdScreen.setVisibility(View.INVISIBLE);
			startAppAd.showAd(new AdDisplayListener() {
				@Override
				public void adHidden(Ad ad) {
					resetAds();
				}
				@Override
				public void adDisplayed(Ad ad) { }
				@Override
				public void adClicked(Ad ad) { }
				@Override
				public void adNotDisplayed(Ad ad) { }
			});
		}
	}
	
	void resetAds()
	{
		isShowAds = false;
		MyConfig.adCount = 0;
	}
	
	/**
	 * Runs downloadBitmap off the UI thread, and onPostExecute then runs on the UI thread, where
	 * views may be changed.
	 */
	class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap>
	{
		@Override
		protected Bitmap doInBackground(String... params)
		{
			return downloadBitmap();
		}
		
		@Override
		protected void onPostExecute(Bitmap result)
		{
			waitingLayout.setVisibility(View.INVISIBLE);
			
			// A null result comes from a status other than 200, an absent body, a body that cannot
			// be decoded or an exception. It opens the connection error dialog, whose button
			// finishes the activity.
			if(result != null)
			{
				mainBitmap = result;		// Save to use this when setting home screen or save picture.
				imgMain.setImageBitmap(result);
			}
			else
			{
				showDialog(DB_SERVER_DATA_FAIL);
			}
			
			// Unlocked after both outcomes.
			keyLock = false;
		}
		
		/**
		 * Sends an HTTP GET for IMAGE_DIR plus picName and decodes the response body into a
		 * Bitmap.
		 */
		Bitmap downloadBitmap()
		{
			final AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
			final HttpGet getRequest = new HttpGet(IMAGE_DIR + picName);
			Bitmap bit = null;
			
			try {
				HttpResponse response = client.execute(getRequest);
				final int statusCode = response.getStatusLine().getStatusCode();
				// Any status other than 200 gives null, and the outer finally still closes the
				// client.
				if(statusCode != HttpStatus.SC_OK)
					return null;
				final HttpEntity entity = response.getEntity();
				if(entity != null)
				{
					InputStream inputStream = null;
					
					try{
						inputStream = entity.getContent();
						bit = BitmapFactory.decodeStream(inputStream);
					}
					finally {
						if(inputStream != null)
							inputStream.close();
						// Consumes whatever remains of the body so the connection can be released.
						entity.consumeContent();
					}
				}
			}
			catch(Exception e){
				// On any failure the request is aborted and null is returned.
				getRequest.abort();
				bit = null;
			}
			finally{
				if(client != null)
					client.close();
			}
			
			return bit;
		}
	}
}
