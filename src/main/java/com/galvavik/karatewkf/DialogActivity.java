/*
 * Shows one entry picked by the static MyConfig.txtData. Its native and English titles come from
 * string resources named after that text, and its picture comes from an asset folder chosen by a
 * category number parsed from the same text. When a network is connected, onCreate first adds
 * either a bundled animated GIF banner or a banner ad, chosen by a static counter kept in
 * MyConfig. The picture is resized to fill the screen width while keeping its aspect ratio.
 * Besides that, only an options-menu back item and a click handler for the GIF banner react to the
 * user.
 */
package com.galvavik.karatewkf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galvavik.giffiledecoder.GifImageView;
import com.galvavik.giffiledecoder.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		
		this.setTitle(MyConfig.txtTitle);
		
		if(internetConnected())
		{
			// The counter is compared before it is incremented. If MAX_TSHIRT_BANNER were 3,
			// visits with old counts 0 to 3 would show the ad and the visit with old count 4 would
			// show the banner and reset the count. Offline visits do not move the counter.
			if(MyConfig.tshirtBanner++ > MyConfig.MAX_TSHIRT_BANNER)
			{
				MyConfig.tshirtBanner = 0;
				GifImageView pic_gif = (GifImageView) findViewById(R.id.pic_gif);
				// The raw GIF is copied into a "gif" folder under the cache directory because
				// GifImageView plays from a File rather than from a resource id.
				int resID = getResources().getIdentifier("banner", "raw", "com.galvavik.karatewkf");
				File cacheDir = Utils.getDir(Utils.getCacheDir(this), "gif");
				File file = new File(cacheDir, "banner.gif");
				try
				{
					InputStream input = getResources().openRawResource(resID);
					OutputStream output = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len;
					// Copies in 1 KB chunks until read returns -1 at the end of the stream.
					while((len = input.read(buffer)) != -1)
					{
						output.write(buffer, 0, len);
					}
					input.close();
					output.close();
				}
				catch(Exception ex)
				{
					Utils.logError("GIF_Error", ex, null);
				}
				// A failed copy is only logged, and setFile and play still run on whatever the
				// file holds.
				pic_gif.setFile(file);
				pic_gif.play();
			}
			else
			{
				// In the ad branch, the banner is built in code and added to the adPlaceholder
				// layout before the ad request is sent.
				AdView adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			    
			    LinearLayout layout = (LinearLayout)findViewById(R.id.adPlaceholder);
				layout.addView(adView);
			    
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
		}
				
		/************ Customize layout ***************
		 *********************************************/

		DisplayMetrics dm = new DisplayMetrics();
		// The screen width in pixels is kept to scale the picture height further down.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth 	= dm.widthPixels;
		
		TextView dlg_title_upper = (TextView) findViewById(R.id.dialog_title_upper);
		TextView dlg_title_lower = (TextView) findViewById(R.id.dialog_title_lower);
		ImageView dlg_image = (ImageView) findViewById(R.id.dlg_image);
		
		String assetPath = MyConfig.txtData;
		// MyConfig.txtData must hold a two-digit category at characters 1-2 and a string resource
		// name from character 4 on. For example, "#03_kiba_dachi" gives category=3 and
		// name="kiba_dachi". Shorter text throws StringIndexOutOfBoundsException, and non-digits
		// throw NumberFormatException.
		int category = Integer.valueOf(assetPath.substring(1, 3));
		String name = assetPath.substring(4);
		String englishName = name + "_en";
		
		// getIdentifier finds the string resource by name, and its text then replaces name. So the
		// asset path below is built from the displayed title, not from the resource name.
		int resId	= getResources().getIdentifier(name, "string", "com.galvavik.karatewkf");
		name		= getString(resId);
		dlg_title_upper.setText(name);
		
		// The English title is a resource with the same name plus "_en".
		resId 		= getResources().getIdentifier(englishName, "string", "com.galvavik.karatewkf");
		englishName	= getString(resId);
		dlg_title_lower.setText(englishName);
		
		/************************************************/
		
		name = name.replace(" ", "_");
		// For a category other than 3, 4, 5, 6 or 10, assetPath still holds the raw txtData, and
		// that is what gets opened.
		switch(category)
		{
		// Spaces already became underscores, so a title "Kiba dachi" becomes "Kiba_dachi", loses
		// "_dachi" here and opens "dachi/da_Kiba.jpg". Letter case is kept as in the title.
		case 3:	// ----- DACHI -----
			name = name.replace("_dachi", "");
			assetPath = "dachi/da_" + name + ".jpg";
		break;
		case 4:	// ----- UCHI -----
			assetPath = "uchi/uc_" + name + ".jpg";
		break;
		case 5:	// ----- GERI -----
			assetPath = "geri/gr_" + name + ".jpg";
		break;
		case 6:	// ----- UKE -----
			assetPath = "uke/uk_" + name + ".jpg";
		break;
		// Same trimming as case 3 but for the "_ukemi" ending, under the "ukemi/um_" prefix.
		case 10:	// ----- UKEMI -----
			name = name.replace("_ukemi", "");
			assetPath = "ukemi/um_" + name + ".jpg";
		break;
		}
		
		AssetManager manager = getAssets();
		InputStream open;
        try {
        	open = manager.open(assetPath);
        	Bitmap bitmap = BitmapFactory.decodeStream(open);
        	open.close();
        	int imgW = bitmap.getWidth();
        	int imgH = bitmap.getHeight();
        	dlg_image.setImageBitmap(bitmap);
    		// Keeps the aspect ratio at full screen width. A 600x400 image on a 1080-pixel screen
    		// gets 400*1080/600 = 720 pixels. Multiplying before dividing keeps integer precision.
    		dlg_image.getLayoutParams().height = imgH*screenWidth/imgW;
        	dlg_image.requestLayout();
		} catch (IOException e) {
			// If the asset cannot be opened, only the stack trace is printed and the image view
			// keeps its layout size.
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sub, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The back item only closes this activity, and false is returned for every item.
		if(item.getItemId() == R.id.mnu_back)
		{
			finish();
		}
		
		return false;
	}


	/**
	 * Returns true as soon as any network listed by ConnectivityManager is CONNECTED. A missing
	 * service or a missing network list gives false.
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
	
	public void imageOnClick(View view)
	{
		switch(view.getId())
		{
		// Only the GIF banner view is handled, and a click on it opens a fixed web address through
		// ACTION_VIEW.
		case R.id.pic_gif:
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://goo.gl/T71GJG"));
				startActivity(intent);
			}
			break;
		}
	}
}
