/*
 * Shows a splash screen with a randomly picked background image from the app's assets and starts
 * the AdMob and StartApp SDKs. It also zeroes the ad counters kept in MyConfig, then closes itself
 * after three seconds and opens MainActivity. The menu screens read and bump these counters to
 * decide when an interstitial is due.
 */
package com.galvavik.karatewkf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class intro_1 extends Activity {
	Random myRandom = new Random();
	int bgrNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.intro_1);
		
		ImageView img_bgr = (ImageView) findViewById(R.id.img_bgr);
		
		// loading background
		bgrNumber = myRandom.nextInt(MyConfig.MAX_INTRO_BGR)+1;
		AssetManager am = getAssets();
	    InputStream is;
		// bgrNumber is 1..39 because nextInt(MAX_INTRO_BGR) gives 0..38, so bgrNumber = 7 opens
		// "bgr/bgr_7.jpg". If the asset fails to open, the layout's own background stays.
		try {
			is = am.open("bgr/bgr_" + String.valueOf(bgrNumber) + ".jpg");
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			img_bgr.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//admob init
	    MobileAds.initialize( this, "YOUR_ADMOB_APP_ID") ;
	     
	    //startapp init
	    StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
	    StartAppAd.disableSplash();  
	    
		// Zeroing these each time the splash is created starts a fresh ad cycle; the menu screens
		// increment adCount, and p08_sparring increments tshirtAdCount, on taps that qualify.
		MyConfig.adCount = 0; MyConfig.curr_number = 1;
		MyConfig.tshirtBanner = 0; MyConfig.tshirtAdCount = 0;
	    
	    // The runnable runs on the main thread 3000 ms after onCreate. new_intent finishes the
	    // splash before starting MainActivity, so Back from there does not return to this screen.
	    new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
			    new_intent();								
			}
		}, 3000);   	
	}	
	
	void new_intent()
	{
	   finish();	
	   startActivity(new Intent(this, MainActivity.class) );									
	}	
}
