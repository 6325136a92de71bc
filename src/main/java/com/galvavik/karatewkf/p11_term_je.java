/*
 * Shows a list of term titles, each paired with a detail view whose resource name is the title's
 * name plus "_detail", with at most one detail open at a time. titleOnClick keeps the open title
 * in newId and the previously open one in oldId, using 0 for none. A new title is highlighted and
 * its detail shown while the previous one is restored and hidden; clicking the open title closes
 * it. Every click also bumps MyConfig.adCount and, past MAX_ADS_COUNT, shows a StartApp ad.
 */
package com.galvavik.karatewkf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class p11_term_je extends Activity {

	private StartAppAd startAppAd = new StartAppAd(this);

	String detailName;
	/**
	 * 0 stands for no title, so real view ids must be non-zero; newId is the open title, oldId the
	 * one closed on the last switch.
	 */
	int oldId = 0, newId = 0;
	TextView txtTitle, txtDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p11_term_je);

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
	}

	/**
	 * The parameters shadow the fields of the same names; only titleOnClick updates the fields.
	 */
	void hideShowItem(int oldId, int newId)
	{
		// hide old_id and show new_id
		// 1st, hide old_id
		if(oldId!=0)
		{
			txtTitle = (TextView)findViewById(oldId);
			txtTitle.setBackgroundResource(R.drawable.bgr_term_normal);
			txtTitle.setTextColor(Color.BLUE);
			txtTitle.setTypeface(null, Typeface.NORMAL); 
			// Finds the detail by name: a title named package:id/t3 looks up package:id/t3_detail,
			// and the null type and package work because getResourceName returns the fully
			// qualified name.
			detailName = getResources().getResourceName(oldId) + "_detail";
			txtDetail = (TextView)findViewById(getResources().getIdentifier(detailName, null, null));
			txtDetail.setVisibility(View.GONE);
		}
		// 2nd, show new_id
		txtTitle = (TextView)findViewById(newId);
		txtTitle.setBackgroundResource(R.drawable.bgr_term_select);
		txtTitle.setTextColor(Color.WHITE);
		txtTitle.setTypeface(null, Typeface.BOLD_ITALIC); 
		detailName = getResources().getResourceName(newId) + "_detail";
		txtDetail = (TextView)findViewById(getResources().getIdentifier(detailName, null, null));
		txtDetail.setVisibility(View.VISIBLE);
	}

	/**
	 * Restores the normal look, hides the detail and clears both fields, so the next click on any
	 * title opens it with nothing to close.
	 */
	void hideItem(int id)
	{
		txtTitle = (TextView)findViewById(id);
		txtTitle.setBackgroundResource(R.drawable.bgr_term_normal);
		txtTitle.setTextColor(Color.BLUE);
		txtTitle.setTypeface(null, Typeface.NORMAL); 
		detailName = getResources().getResourceName(id) + "_detail";
		txtDetail = (TextView)findViewById(getResources().getIdentifier(detailName, null, null));
		txtDetail.setVisibility(View.GONE);
		oldId = 0;
		newId = 0;
	}

	public void titleOnClick(View view)
	{
		// if current - id is same clicked - id/2nd then hide
		if(view.getId()!=newId)
		{
			oldId = newId;
			newId = view.getId();
			hideShowItem(oldId, newId);
		}
		else
		{
			hideItem(view.getId());
		}

		// Show adverts
		if(MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT)
		{
			startAppAd.showAd(new AdDisplayListener() {
				@Override
				public void adHidden(Ad ad) {
				}
				@Override
				public void adDisplayed(Ad ad) {
					MyConfig.adCount = 0;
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

	// Creating Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sub, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Back closes the screen; false is returned for every item.
		if(item.getItemId()==R.id.mnu_back)
		{
			finish();
		}
		return false;
	}

	private boolean internetConnected()
	{
		// Returns true at the first network in CONNECTED state; a null manager or array gives
		// false.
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
