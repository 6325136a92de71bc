/*
 * Shows one picture full screen with two titles, a video button and an optional banner ad, all
 * driven by the static MyConfig.txtData used directly as a string resource name. The value of that
 * resource gives the native title and the asset file name, the "_en" resource gives the English
 * title, and the "_link" resource gives the address the video button opens. A click sound is
 * created in onCreate, played by the video button and released in onDestroy.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.polites.android.GestureImageView;

import java.io.IOException;
import java.io.InputStream;

public class FormActivity extends Activity {
	
	/**
	 * The click sound exists from onCreate to onDestroy, so it is valid for the click handlers in
	 * between.
	 */
	MediaPlayer tick;
	/**
	 * Scratch id reused for each getIdentifier lookup, including the later one inside the video
	 * click handler.
	 */
	int resID;
	String text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		setContentView(R.layout.activity_form);
		tick = MediaPlayer.create(this, R.raw.click);
		
		// The ad is added only when some network reports CONNECTED; offline, the placeholder stays
		// empty.
		if(internetConnected())
		{
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		    
		    LinearLayout layout = (LinearLayout)findViewById(R.id.adPlaceholder);
			layout.addView(adView);
		    
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		
		GestureImageView form_image = (GestureImageView)findViewById(R.id.form_image);
		TextView title_upper		= (TextView)findViewById(R.id.dialog_title_upper);
		TextView title_lower		= (TextView)findViewById(R.id.dialog_title_lower);
		ImageView img_show_video	= (ImageView)findViewById(R.id.img_show_video);
		ImageView img_back			= (ImageView)findViewById(R.id.dlg_close);
			
		resID 		= getResources().getIdentifier(MyConfig.txtData, "string", "com.galvavik.karatewkf");
		text		= getString(resID);
		title_upper.setText(text);
		
		resID 		= getResources().getIdentifier(MyConfig.txtData + "_en", "string", "com.galvavik.karatewkf");
		title_lower.setText(getString(resID));
		
		// The asset name is the lowercased title with underscores for spaces, so a title "Heian
		// Shodan" opens "kata/kt_heian_shodan.jpg".
		text = text.toLowerCase();
		text = text.replace(" ", "_");
		text = "kata/kt_" + text + ".jpg";
		
		AssetManager manager = getAssets();
		InputStream open;
		try {
			open = manager.open(text);
			Bitmap bitmap = BitmapFactory.decodeStream(open);
			open.close();
			form_image.setImageBitmap(bitmap);
		} catch (IOException e) {
			// A missing asset only prints a stack trace and leaves the gesture view without a
			// picture.
			e.printStackTrace();
		}
		
		img_show_video.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tick.start();
				// Looked up at click time from txtData plus "_link", and the resolved text is
				// parsed as the URI for ACTION_VIEW.
				resID = getResources().getIdentifier(MyConfig.txtData + "_link", "string", "com.galvavik.karatewkf");
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(resID))));
			}
		});
		img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Returns true when any listed network is CONNECTED, and false when the service or the list is
	 * missing.
	 */
	private boolean internetConnected()
	{
		ConnectivityManager cm =
				(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm != null)
		{
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if(info != null)
			{
				for(int i=0; i < info.length; i++)
				{
					if(info[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
				}
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the MediaPlayer made in onCreate.
		tick.release();
	}
}
