/*
 * Menu screen for the introductory topics. A tap stores the chosen topic in MyConfig and opens the
 * shared pxx_common screen, sometimes followed by an interstitial. The decision uses the app-wide
 * MyConfig.adCount, so taps on other screens count toward the same threshold. When an ad is due, a
 * waiting overlay appears and toSubScreen runs after ADS_WAITING_TIME. AdMob is tried first and
 * StartApp is the fallback, and closing either ad calls resetAds.
 */
package com.galvavik.karatewkf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class p01_starting extends Activity {
	private InterstitialAd admobInterstitial;
	private StartAppAd startAppAd = new StartAppAd(this);	
	String s;
	RelativeLayout  waitingLayout;
	/**
	 * Set when the current tap has earned an ad, read in toSubScreen, and cleared by resetAds.
	 */
	Boolean isShowAds = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p01_starting);
		
		waitingLayout = (RelativeLayout) findViewById(R.id.lot_waiting);
			
		// create an interstitial ad
		admobInterstitial = new InterstitialAd(this);
		admobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
		admobRequestNewInterstitial();
     
        // Closing the AdMob interstitial restarts the shared ad count through resetAds.
        admobInterstitial.setAdListener(new AdListener() {
        	@Override
        	public void onAdClosed() {
		    	resetAds();
        	}
        });
		
		// loading banner
		if( internetConnected() ) {
		    AdView adView = new AdView(this);
	        adView.setAdSize(AdSize.SMART_BANNER);
	        adView.setAdUnitId("YOUR_ADMOB_BANNER_ID");
	        LinearLayout adPlaceholder = (LinearLayout) findViewById(R.id.adPlaceholder);
	        adPlaceholder.addView(adView);       

	        AdRequest request = new AdRequest.Builder().build(); 
	        adView.loadAd(request);  			
		}
	}

	public void titleOnClick(View v) {	
		// The view's resource entry name, such as ini_greet, is stored for the next screen. An id
		// not matched by the switch below leaves the previous txtTitle in place.
		MyConfig.txtData = getResources().getResourceEntryName(v.getId());
		
		switch (v.getId()) {
		case R.id.ini_history :
			MyConfig.txtTitle = (String) getResources().getText(R.string.list_history);
			break;
		case R.id.ini_greet :
			MyConfig.txtTitle = (String) getResources().getText(R.string.initiate_greet_title);
			break;
		case R.id.ini_tie_belt :
			MyConfig.txtTitle = (String) getResources().getText(R.string.initiate_belt_title);
			break;
		}
		
		// The post-increment compares the old count, and && skips the increment when offline. With
		// a MAX_ADS_COUNT of 2, the first three taps see 0, 1 and 2 and open directly; the fourth
		// sees 3 and shows an ad.
		if(internetConnected() && MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT) {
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
	
	public void toSubScreen() {
		// to sub screen
		startActivity(new Intent(this, pxx_common.class) );
		
		// display ads
		if (isShowAds) {			
		    admobDisplayInterstitial(); 		    				
		}    	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sub, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.mnu_back)
			finish();
		return false;
	}
	
	@Override
	public void onResume() {
	    super.onResume();	
	    // Hides the overlay left visible from an ad turn and requests a new interstitial if none
	    // is loaded, for example after the last one was shown.
	    waitingLayout.setVisibility(View.INVISIBLE);
		
		// Create the interstitial.
    	if(!admobInterstitial.isLoaded())
    	    admobRequestNewInterstitial();	    		
	}
	
	private void admobRequestNewInterstitial() {
		AdRequest request = new AdRequest.Builder().build(); 
	    admobInterstitial.loadAd(request);     	
	}
	
	/* Invoke admobDisplayInterstitial() when you are ready to display an interstitial. */
	public void admobDisplayInterstitial() {
	    if( admobInterstitial.isLoaded() ) {
	        admobInterstitial.show();	            
	    }
	    else {
	    	// In the StartApp fallback only adHidden resets the count. If that ad is never
	    	// displayed, adCount stays above the threshold and isShowAds stays true, so the next
	    	// connected tap is an ad turn again.
	    	waitingLayout.setVisibility(View.INVISIBLE);
	    	
	    	startAppAd.showAd(new AdDisplayListener(){
	    		@Override
	    		public void adHidden(Ad ad) {
	    			resetAds();	    		   
	    		}
			
				@Override
				public void adDisplayed(Ad ad) {
				}
				
				@Override
				public void adClicked(Ad ad) {
				}
	
				@Override
				public void adNotDisplayed(Ad ad) {
				}
	    	});
	    }
	}		
	
	void resetAds() {
		isShowAds = false;
		MyConfig.adCount = 0;
	}	

	/**
	 * Returns true as soon as any network reports CONNECTED; a null manager, a null array or an
	 * empty array gives false.
	 */
	private boolean internetConnected() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connMgr != null) {
        	NetworkInfo[] netInfo = connMgr.getAllNetworkInfo();
        	if(netInfo != null) {
        		for(int i=0; i<netInfo.length; i++) {
        			if(netInfo[i].getState() == NetworkInfo.State.CONNECTED)
        				return true;
        		}
        	}
        }
        
        return false;
	}	        
}
