/*
 * Lists the kata of one karate style, chosen by MyConfig.formType. Tapping a title calls
 * titleOnClick, which stores the view's resource entry name in MyConfig.txtData and then calls
 * toSubScreen, either at once or after the shared adCount pacing delay. toSubScreen opens
 * FormActivity for style 3 and a <name>_link viewer for the others. If an ad turn was triggered,
 * it then shows a t-shirt ad screen, an AdMob interstitial or a StartApp ad. When created online,
 * the banner slot shows an AdMob banner or, now and then on style 3, a store-linked GIF.
 */
package com.galvavik.karatewkf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galvavik.giffiledecoder.GifImageView;
import com.galvavik.giffiledecoder.Utils;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class form_all extends Activity {
	int resID;
	RelativeLayout waitingLayout;
	/**
	 * Set by titleOnClick on an ad turn and read by toSubScreen after navigating.
	 */
	Boolean isShowAds = false;
	
	// StartApp
	 private StartAppAd startAppAd = new StartAppAd(this);
	 
	 // admob	
		private InterstitialAd admobInterstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
// Values 1 to 3 pick their layouts; any other value, including the int default 0, gives the fourth
// layout. The layout must be set before findViewById below.
switch (MyConfig.formType){
 case 1: 
	 setContentView(R.layout.form_goju);
	 setTitle("Goju ryu kata");
	 break;
 case 2:
	 setContentView(R.layout.form_shito);
	 setTitle("Shito ryu kata");
	 break;
 case 3: 
	 setContentView(R.layout.form_shotokan);
	 setTitle("Shotokan kata");
	 break;
 default: 
	 setContentView(R.layout.form_wado);
	 setTitle("Wado ryu kata");
	 break;
 }
 
 waitingLayout = (RelativeLayout) findViewById(R.id.lot_waiting);
 
 //StartApp initialize
 StartAppSDK.init(this, MyConfig.STARTAPP_APP_ID, true);
	
 // AdMob Interstitial ads
 admobInterstitial = new InterstitialAd(this);        
 admobInterstitial.setAdUnitId(MyConfig.ADMOB_UNIT_ID_INSTERSTITIAL);    
 // Loading starts at creation so an interstitial may be ready by the first ad turn; onResume
 // retries while none is loaded.
 admobRequestNewInterstitial();  	    

 // Listener Interstitial once dismissed to continue process
 admobInterstitial.setAdListener(new AdListener() {
     @Override
     public void onAdClosed() {
     	// Closing the interstitial clears the flag and the shared counter.
     	resetAds();
     }
 });

 
   // banner: t-shirt gif now and then on the Shotokan screen, Admob otherwise
  if (internetConnected()){
	  // tshirtBanner is post-incremented on every online creation of any style, but only style 3
	  // can take this branch. The counter must already exceed MAX_TSHIRT_BANNER (100), so the GIF
	  // needs at least the 102nd counted creation; then it restarts at 0.
	  if (MyConfig.tshirtBanner++ > MyConfig.MAX_TSHIRT_BANNER 
			  && 	MyConfig.formType == 3 ){
		  MyConfig.tshirtBanner = 0;
				GifImageView pic_gif = (GifImageView) findViewById(R.id.pic_gif);
				final File cacheDir = Utils.getDir(Utils.getCacheDir(this), "gif");
			
			// Found by name and copied to a cache file because the GIF view is given a File to
			// play.
			int resID = getResources().getIdentifier("banner", "raw", "com.galvavik.karatewkf");
			File file = new File(cacheDir, "banner.gif");   

			try {
				InputStream inputStream = getResources().openRawResource(resID);
				OutputStream outputStream = new FileOutputStream(file);
				byte[] buffer = new byte[1024];

				int length;
				while ((length = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, length);
				}

				inputStream.close();
				outputStream.close();
			} catch (Exception ex) {
				// The error is only logged, and the view below is still given the file.
				Utils.logError("GIF_Error",  ex, null);
			}
          pic_gif.setFile(file);
  	      pic_gif.play();
			  }
            else {
				// Taken when online and the GIF is not due; offline, neither banner is added.
				AdView admobBanner = new AdView(this);				
				admobBanner.setAdSize(AdSize.SMART_BANNER);				
				admobBanner.setAdUnitId(MyConfig.ADMOB_UNIT_ID_BANNER);
				LinearLayout lotBanner = (LinearLayout) findViewById(R.id.adPlaceholder);
				lotBanner.addView(admobBanner);
				AdRequest adRequest = new AdRequest.Builder().build();				
				admobBanner.loadAd(adRequest);
	         }
		}
	}
	
	// Event call
	public void titleOnClick(final View v){	
		// The tapped view's id entry name becomes the data key, so for styles other than 3 each
		// title view's id must match a <name>_link string resource.
		MyConfig.txtData = getResources().getResourceEntryName(v.getId());
      
		// Same pacing as the main menu on the same static adCount: compared before its
		// post-increment, and it grows only while online.
		if ((internetConnected()) && MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT){	
			isShowAds = true;
			waitingLayout.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					toSubScreen();            	
				}
			}, MyConfig.ADS_WAITING_TIME); 
     	}
		else
			toSubScreen();
    }	
	
	public void imageOnClick(View view){
		switch(view.getId()){
		  // gif picture
			case R.id.pic_gif:
				// The GIF banner is the only image handled here; tapping it opens the store link
				// in a viewer.
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(MyConfig.TSHIRT_STORE_URL)));	
				break;	
		}
	}
	
	// Move to sub-screen
	public void toSubScreen(){	
		if (MyConfig.formType == 3) {
			// Style 3 starts FormActivity with no extras; the data key stays in MyConfig.txtData.
			startActivity(new Intent(this, FormActivity.class));			
		}
		else {	
			// For the other styles the key k opens string resource k_link through ACTION_VIEW.
			resID = getResources().getIdentifier(MyConfig.txtData + "_link", "string", "com.galvavik.karatewkf");
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getString(resID))));	
		}
	
		if (isShowAds)					
			if (MyConfig.tshirtAdCount++ > MyConfig.MAX_TSHIRT_ADS_COUNT){
				// Reached when tshirtAdCount, compared before its post-increment, exceeds 50, so
				// it fires on the 52nd ad turn counted across both screens; opening it counts as
				// the ad, so pacing resets at once.
				startActivity(new Intent(form_all.this, tshirt_ad.class));	   	              		
				resetAds();
			}
			else{
				admobDisplayInterstitial();
			}
	}
	
	
	// create menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 getMenuInflater().inflate(R.menu.sub, menu);
	        return true;
	}
	
	// choice menu
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the back item finishes the activity; the method returns false for every item.
		if (item.getItemId() == R.id.mnu_back)
		finish();
			return false;
	}
	
	// set up when Activity is resumed
			@Override
			public void onResume() {
				super.onResume();
				// Hides the waiting overlay left visible from an ad turn before this screen was
				// left.
				waitingLayout.setVisibility(View.INVISIBLE);
				// everytime resume app, reload an interstitial ad	          
				if (!admobInterstitial.isLoaded())          
						admobRequestNewInterstitial();	    	    	    				
			}
			
			//////////////////////////////////////////////////////////////	
			// Show new Admob Interstitial     
			public void admobDisplayInterstitial() {      
				// The StartApp fallback here resets pacing when its ad is hidden, whereas
				// MainActivity resets when it is displayed.
				if (admobInterstitial.isLoaded()) { 
					admobInterstitial.show();
				}
				else {
					startAppAd.showAd(new AdDisplayListener() {
						@Override
						public void adHidden(Ad arg0) {
							resetAds();
						}
						@Override public void adNotDisplayed(Ad arg0) {}
						@Override public void adClicked(Ad arg0) {}
						@Override public void adDisplayed(Ad arg0) {}
					});  
				}
			}

			// Request new interstitial ad
			private void admobRequestNewInterstitial() {  
				AdRequest adRequest = new AdRequest.Builder().build();      
				admobInterstitial.loadAd(adRequest);
			}
			//////////////////////////////////////////////////////////////	
			
			void resetAds(){
				// Clears the flag and the static counter shared with MainActivity.
				isShowAds = false;
				MyConfig.adCount = 0;
			}
			
	/**
	 * True at the first CONNECTED network in getAllNetworkInfo; a null manager, a null array or no
	 * connected entry gives false.
	 */
	private boolean internetConnected(){
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			
			if (conMgr !=null){
				NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
				if (netInfo!=null){
					for (int i=0; i< netInfo.length; i++)
						if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
							return true;
				}
			}
		
			return false;
		}                
	}
