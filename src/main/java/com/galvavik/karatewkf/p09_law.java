/*
 * Rules screen for competition topics: floor, scoring area, scoring, prohibited acts and referees.
 * A title tap stores the topic's resource name and display title in MyConfig and opens the shared
 * pxx_common screen, sometimes followed by an interstitial. Three link buttons open fixed videos
 * with ACTION_VIEW. Ad timing uses the app-wide MyConfig.adCount: an ad turn shows a waiting
 * overlay, waits ADS_WAITING_TIME, then tries AdMob and falls back to StartApp. resetAds, called
 * when either ad closes, clears the flag and the shared count.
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
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class p09_law extends Activity {
	/**
	 * The three video addresses are opened through ACTION_VIEW by whichever installed app handles
	 * them.
	 */
	static final String VIDEO_LINK_1 = "https://www.youtube.com/watch?v=jKXovVhOLwA";
	static final String VIDEO_LINK_2 = "https://www.youtube.com/watch?v=lMignpt_SQA";
	static final String VIDEO_LINK_3 = "https://www.youtube.com/watch?v=RsAIGRlRSfE";
	private InterstitialAd admobInterstitial;
	RelativeLayout  waitingLayout;
	/**
	 * True only between an ad turn's tap and the ad being closed or hidden.
	 */
	Boolean isShowAds = false;
	private StartAppAd startAppAd = new StartAppAd(this);	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p09_law);
		
		waitingLayout = (RelativeLayout) findViewById(R.id.lot_waiting);
		
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
        admobRequestNewInterstitial();
     
        // The AdMob close callback restarts the shared ad count.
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

	public void linkOnClick(View v) {
		// Each link button opens its own address; any other id does nothing.
		switch (v.getId()) {
		case R.id.link_1:
			startActivity(new Intent(Intent.ACTION_VIEW, 
					Uri.parse(VIDEO_LINK_1)));
			break;
		case R.id.link_2:
			startActivity(new Intent(Intent.ACTION_VIEW, 
					Uri.parse(VIDEO_LINK_2)));
			break;
		case R.id.link_3:
			startActivity(new Intent(Intent.ACTION_VIEW, 
					Uri.parse(VIDEO_LINK_3)));			
			break;
		}
	}
	
	public void titleOnClick(View v) {	
		// The entry name, such as law_floor, goes to MyConfig.txtData. An id missing from the
		// switch leaves txtTitle as it was from an earlier tap on this or another screen.
		MyConfig.txtData = getResources().getResourceEntryName(v.getId());
		
		switch (v.getId()) {
			case R.id.law_floor :
				MyConfig.txtTitle = (String) getResources().getText(R.string.cp_floor);
				break;
			case R.id.law_score_area :
				MyConfig.txtTitle = (String) getResources().getText(R.string.cp_score_area);
				break;
			case R.id.law_scoring :
				MyConfig.txtTitle = (String) getResources().getText(R.string.cp_score);
				break;
			case R.id.law_prohibit :
				MyConfig.txtTitle = (String) getResources().getText(R.string.cp_prohibit);
				break;
			case R.id.law_referee :
				MyConfig.txtTitle = (String) getResources().getText(R.string.cp_ref);
				break;
		}
		
		// The count is checked before the increment, and the check is skipped offline. With a
		// MAX_ADS_COUNT of 3, taps that see 0 to 3 open pxx_common directly, and the tap that sees
		// 4 waits ADS_WAITING_TIME and then brings an ad.
		if(internetConnected() && MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT) {
			isShowAds = true;
			waitingLayout.setVisibility(View.VISIBLE);
			// The overlay stays up during the delay, covering the list until the sub screen opens.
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
	    // Returning to this screen hides the overlay and requests a new interstitial if the
	    // current one is not loaded.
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
	    // In the StartApp branch the overlay is not hidden here, so it stays visible until
	    // onResume runs on return. Only adHidden resets the count; if the StartApp ad never shows,
	    // the next connected tap is again an ad turn.
	    if( admobInterstitial.isLoaded() ) {
	        admobInterstitial.show();	            
	    }
	    else {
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
	 * Reports online when any network in the manager's list is CONNECTED; a null or empty list is
	 * treated as offline.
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
