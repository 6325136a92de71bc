/*
 * Menu screen for the four kata styles. A tap stores a style number from 1 to 4 in
 * MyConfig.formType and opens form_all, sometimes followed by an interstitial. Ad timing follows
 * the shared MyConfig.adCount: an ad turn shows a waiting overlay, waits ADS_WAITING_TIME, and
 * then tries AdMob before StartApp. Closing either ad calls resetAds, which clears the flag and
 * the shared count.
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

public class p07_form extends Activity {
	private InterstitialAd admobInterstitial;
	private StartAppAd startAppAd = new StartAppAd(this);
	RelativeLayout waitingLayout;
	/**
	 * Not read or written anywhere in this class.
	 */
	Integer k;
	Boolean isShowAds = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p07_form);

		waitingLayout = (RelativeLayout) findViewById(R.id.lot_waiting);
		
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
        admobRequestNewInterstitial();
     
        // Closing the AdMob interstitial zeroes the shared count through resetAds.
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

	public void onItemClick(View v) {		
		// An id outside these four cases leaves formType at whatever an earlier tap set.
		switch (v.getId()) {
		case R.id.item_form_goju:
			MyConfig.formType = 1;
			break;
		case R.id.item_form_shito:
			MyConfig.formType = 2;
			break;
		case R.id.item_form_shotokan:
			MyConfig.formType = 3;
			break;
		case R.id.item_form_wado:
			MyConfig.formType = 4;
			break;
		}
		
		// The old count is compared before it grows, and when offline the count does not grow at
		// all. With a MAX_ADS_COUNT of 1, counts 0 and 1 open form_all at once, and the tap that
		// sees 2 becomes an ad turn.
		if(internetConnected() && MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT) {
			isShowAds = true;
			waitingLayout.setVisibility(View.VISIBLE);
			// While the delay runs, the overlay covers the list; form_all and the ad follow after
			// ADS_WAITING_TIME.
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
		startActivity(new Intent(this, form_all.class) );			
		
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
	    // Clears the overlay from an ad turn on return and reloads the interstitial if it is not
	    // ready.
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
	    // Uses the loaded AdMob ad if there is one; otherwise it hides the overlay and falls back
	    // to StartApp, whose adHidden callback alone resets the count.
	    if( admobInterstitial.isLoaded() ) {
	        admobInterstitial.show();	            
	    }
	    else {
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
	 * Scans every network the manager lists and reports whether any is CONNECTED; a null or empty
	 * result counts as offline.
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
