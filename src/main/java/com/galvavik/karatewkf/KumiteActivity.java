/*
 * Shows one sparring entry picked by the shared key in MyConfig.txtData. onCreate uses the key as
 * a string resource name for the title and loads the asset kumite/<key>.jpg into the zoomable
 * image view. The video button opens the string resource <key>_link in a viewer, and the back
 * button finishes the activity. A banner ad is added only if some network reports CONNECTED at
 * creation, so the caller must set the key before starting this activity.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.polites.android.GestureImageView;

import java.io.IOException;
import java.io.InputStream;

public class KumiteActivity extends Activity{
	/**
	 * Click sound for the video button; it is created in onCreate and released in onDestroy.
	 */
	MediaPlayer tick;
	String text;
	/**
	 * Holds the last resource id looked up by name and is reused for the title and then for the
	 * link; getIdentifier returns 0 when no resource has the name.
	 */
	int resID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature is dropped before setContentView because window features must be
		// requested before content is set.
		super.onCreate(savedInstanceState);
		
		// hide title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// set layout
		setContentView(R.layout.activity_kumite);
		
		tick = MediaPlayer.create(this, R.raw.click);
		
		 // The check runs only once; if no network is connected at creation, no banner view exists
		 // for the rest of this activity's life.
		 if (internetConnected()){
		// show ad banner at bottom of screen			
			AdView admobBanner = new AdView(this);				
			admobBanner.setAdSize(AdSize.SMART_BANNER);				
			admobBanner.setAdUnitId(MyConfig.ADMOB_UNIT_ID_BANNER);
			LinearLayout lotBanner = (LinearLayout) findViewById(R.id.adPlaceholder);
			lotBanner.addView(admobBanner);
			
			AdRequest adRequest = new AdRequest.Builder().build();				
			admobBanner.loadAd(adRequest);
		 }
		
		 // prepare to show image 
		 GestureImageView form_image = (GestureImageView) findViewById(R.id.form_image);
		 TextView title = (TextView) findViewById(R.id.dialog_title);
		 
		// video and back buttons
		 ImageView img_show_video = (ImageView) findViewById(R.id.img_show_video);
		 ImageView img_back = (ImageView) findViewById(R.id.dlg_close);
		  	
			// The key doubles as a resource name in this package: key k gives title string k here,
			// and k_link later.
			resID = this.getResources().getIdentifier(MyConfig.txtData, "string", "com.galvavik.karatewkf");
			text = getString(resID);
			title.setText(text);
		
			// The same key picks the picture: key k gives the asset path kumite/k.jpg.
			text = "kumite/" + MyConfig.txtData + ".jpg";
			AssetManager assManager = getAssets();
			// A missing asset makes open throw IOException, which prints a stack trace and leaves
			// the image empty while the title still shows.
			try {
				InputStream is = assManager.open(text);
				Bitmap bMap = BitmapFactory.decodeStream(is);
				is.close();
				form_image.setImageBitmap(bMap);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// open the video link
			img_show_video.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					tick.start();
					// The key is read at click time, so this uses MyConfig.txtData as it is now,
					// not as it was in onCreate.
					resID = getResources().getIdentifier(MyConfig.txtData+ "_link", "string", "com.galvavik.karatewkf");
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getString(resID))));		
				}
			});	
			
				// back
					img_back.setOnClickListener(new View.OnClickListener() {	
						@Override
						public void onClick(View v) {
							finish();		
						}
					});	
	}
		
	  /**
	   * Returns true at the first network from getAllNetworkInfo that is CONNECTED; a null
	   * manager, a null array or no connected entry gives false.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the native player, so tick must not be started after this.
		tick.release();
	}
}
