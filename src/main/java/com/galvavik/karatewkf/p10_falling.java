/*
 * Shows a screen of video links and titles; a title click stores the clicked view's resource entry
 * name and a fixed title in MyConfig, then opens DialogActivity. While a network is connected,
 * each title click bumps the shared MyConfig.adCount. Once it has passed MAX_ADS_COUNT, a waiting
 * layout appears, DialogActivity opens after ADS_WAITING_TIME, and an AdMob interstitial is shown,
 * or a StartApp ad when none is loaded. Closing either ad runs resetAds, and onResume hides the
 * waiting layout and reloads the interstitial when needed.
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

public class p10_falling extends Activity {

	/**
	 * Set in onCreate, which the lifecycle runs before onResume first reads it.
	 */
	private InterstitialAd admobInterstitial;
	static final String VIDEO_LINK_1 = "https://www.youtube.com/watch?v=D9G1p7p15lg";
	static final String VIDEO_LINK_2 = "https://www.youtube.com/watch?v=yx4GLiyPZz0";
	static final String VIDEO_LINK_3 = "https://www.youtube.com/watch?v=GltJZM5LM2s";
	String s;

	RelativeLayout waitingLayout;
	/**
	 * Built at field initialisation with this activity as context; only the fallback in
	 * admobDisplayInterstitial uses it.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * True only from the click that crosses the ad threshold until resetAds; toSubScreen reads it
	 * to decide whether to show an ad.
	 */
	Boolean isShowAds = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p10_falling);

		// Get all component
		waitingLayout = (RelativeLayout)findViewById(R.id.lot_waiting);

		// Load ADMOB Banner
		if(internetConnected())
		{
			// The banner is built and added only when some network reports CONNECTED; otherwise
			// adPlaceholder stays empty.
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			LinearLayout mainLayout = (LinearLayout)findViewById(R.id.adPlaceholder); 
			mainLayout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		// Init ADMOB
		admobInterstitial = new InterstitialAd(this);
		admobInterstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

		// Starts the first load; admobDisplayInterstitial shows it only if loading has finished by
		// then.
		admobRequestNewInterstitial();

		// Closing the interstitial ends an ad round: resetAds clears isShowAds and zeroes the
		// shared counter.
		admobInterstitial.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				resetAds();
			}
		});
		// End load Admob
	}

	/**
	 * Each link view opens its fixed video address with ACTION_VIEW, leaving the app to the
	 * system; any other view id does nothing.
	 */
	public void linkOnClick(View view)
	{
		switch(view.getId())
		{
		case R.id.link_1:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(VIDEO_LINK_1)));
			break;
		case R.id.link_2:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(VIDEO_LINK_2)));
			break;
		case R.id.link_3:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(VIDEO_LINK_3)));
			break;
		default:
			break;
		}
	}

	public void titleOnClick(View view)
	{
		// txtData is shared static state; pxx_common in this document uses it to pick its layout
		// by name.
		MyConfig.txtData = getResources().getResourceEntryName(view.getId());
		MyConfig.txtTitle = "Ukemi (Falling or Rolling)";

		// Show adverts
		if(internetConnected())
		{
			// Post-increment compares the old count: if MAX_ADS_COUNT were 3, counts 0 to 3 open
			// the screen at once, and the fifth click, seeing 4, takes the ad branch. Other
			// screens bump the same counter.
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
			// Offline clicks never touch adCount, so the count only advances while connected.
			toSubScreen();
		}
	}

	/**
	 * Starts DialogActivity before trying to show an ad; when isShowAds is false it only starts
	 * the screen.
	 */
	public void toSubScreen()
	{
		startActivity(new Intent(this, DialogActivity.class));
		if(isShowAds)
		{
			admobDisplayInterstitial();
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
		// Back closes the screen; false is returned for every item, the handled one included.
		if(item.getItemId()==R.id.mnu_back)
		{
			finish();
		}
		return false;
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		// Hides the waiting layout that titleOnClick may have shown before leaving this screen.
		waitingLayout.setVisibility(View.INVISIBLE);
		if(!admobInterstitial.isLoaded()) 
		{
			admobRequestNewInterstitial();
		}	
	}

	// ADMOB Interstitial Ad
	private void admobRequestNewInterstitial()
	{
		AdRequest adRequest = new AdRequest.Builder().build();
		admobInterstitial.loadAd(adRequest);    
	}

	/**
	 * Called only from toSubScreen while isShowAds is set.
	 */
	public void admobDisplayInterstitial()
	{
		if (admobInterstitial.isLoaded()) 
		{
			admobInterstitial.show();
		}
		else
		{
			// Fall back to a StartApp ad
			waitingLayout.setVisibility(View.INVISIBLE);
			// Only adHidden resets the counter. If the StartApp ad is never displayed, adCount
			// stays above MAX_ADS_COUNT and the next title click takes the ad branch again.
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
		// adCount is a MyConfig static, so this reset also restarts the count on the other
		// screens.
		MyConfig.adCount = 0;
	}
	// End reset Ads

	private boolean internetConnected()
	{
		// Returns true at the first network in CONNECTED state; a null manager, a null array or an
		// empty array all give false.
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
