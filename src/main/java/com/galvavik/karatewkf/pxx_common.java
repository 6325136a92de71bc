/*
 * Shows a detail screen whose layout is looked up by name from MyConfig.txtData and whose title is
 * MyConfig.txtTitle, so whatever last wrote those fields decides what it shows. Title clicks here
 * store their own entry name in txtData and open DialogActivity, with connected-only ad counting:
 * past MAX_ADS_COUNT a waiting layout appears and the screen opens after ADS_WAITING_TIME. On such
 * an ad round, toSubScreen also counts MyConfig.tshirtAdCount; past MAX_TSHIRT_ADS_COUNT it opens
 * tshirt_ad, otherwise it shows an AdMob interstitial, or a StartApp ad when none is loaded.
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

public class pxx_common extends Activity {

	private InterstitialAd admobInterstitial;
	RelativeLayout waitingLayout;

	private StartAppAd startAppAd = new StartAppAd(this);
	Boolean isShowAds = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// txtData must name a layout in this package holding lot_waiting and adPlaceholder views;
		// getIdentifier returns 0 when no such layout exists.
		super.onCreate(savedInstanceState);
		// Layout is picked by the name of the clicked item
		setContentView(getResources().getIdentifier(MyConfig.txtData, "layout",  "com.galvavik.karatewkf"));

		// Get all component
		waitingLayout = (RelativeLayout)findViewById(R.id.lot_waiting);

		// Custom title bar
		setTitle(MyConfig.txtTitle);

		// ---------
		// Init ADMOB
		admobInterstitial = new InterstitialAd(this);
		admobInterstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		// The first load starts here; onResume starts another whenever none is loaded.
		admobRequestNewInterstitial();
		admobInterstitial.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				// Closing the interstitial clears isShowAds and zeroes adCount, ending the ad
				// round.
				resetAds();
			}
		});
		// End ADMOB
		// ---------

		// --------------------------------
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
		// --------------------------------
	}

	public void titleOnClick(View view)
	{
		// Overwrites txtData before opening DialogActivity, so a screen that reads it next sees
		// this click's name.
		MyConfig.txtData = getResources().getResourceEntryName(view.getId());
		
		// --------------
		// Show adverts
		if(internetConnected())
		{
			// Compared before the increment; offline clicks skip counting entirely.
			if(MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT)
			{
				isShowAds = true;
				waitingLayout.setVisibility(View.VISIBLE);
				// Give the waiting layout a moment before opening the sub screen
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run(){
						toSubScreen();
					}
				}, MyConfig.ADS_WAITING_TIME);
			}
			else
			{
				toSubScreen();
			}
		}
		else
		{
			toSubScreen();
		}
	}

	public void toSubScreen()
	{
		startActivity(new Intent(this, DialogActivity.class));
		// Show advert or t-shirt Ads
		if(isShowAds)
		{
			// Also compared before its increment; resetAds zeroes only adCount, not tshirtAdCount.
			if(MyConfig.tshirtAdCount++ > MyConfig.MAX_TSHIRT_ADS_COUNT)
			{
				startActivity(new Intent(this, tshirt_ad.class));
				// tshirt_ad takes the interstitial's place this round, so the reset runs at once
				// instead of from an ad listener.
				resetAds();
			}
			else
			{
				admobDisplayInterstitial();
			}
		}
	}

	// Creating Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sub, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==R.id.mnu_back)
		{
			// Back closes the screen; false is returned for every item.
			finish();
		}
		return false;
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		// Hide waiting layout
		waitingLayout.setVisibility(View.INVISIBLE);
		// Request a new interstitial if none is loaded
		if(!admobInterstitial.isLoaded()) 
		{
			// Keeps an interstitial loading so the next ad round can use it.
			admobRequestNewInterstitial();
		}	
	}

	// ADMOB Interstitial Ad
	private void admobRequestNewInterstitial()
	{
		AdRequest adRequest = new AdRequest.Builder().build();
		admobInterstitial.loadAd(adRequest);    
	}

	public void admobDisplayInterstitial()
	{
		if (admobInterstitial.isLoaded()) 
		{
			admobInterstitial.show();
		}
		else
		{
			// Fall back to a StartApp ad
			startAppAd.showAd(new AdDisplayListener() {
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

	// Reset Ads Parameters
	void resetAds()
	{
		isShowAds = false;
		MyConfig.adCount = 0;
	}
	// End reset Ads

	private boolean internetConnected()
	{
		// True at the first CONNECTED network; a null manager or array gives false.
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
}
