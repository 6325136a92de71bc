/*
 * Lists promoted apps as two full-width images. Tapping one plays a click sound and opens, with
 * ACTION_VIEW, the address held in a string resource named after the tapped view. The options menu
 * only offers Back.
 */
package com.galvavik.karatewkf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

public class more_app extends Activity {
	MediaPlayer tick;
	int resID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_app); 	
		
        tick = MediaPlayer.create(this, R.raw.click);
 		
		ImageView img_1 = (ImageView) findViewById(R.id.img_1);
		ImageView img_2 = (ImageView) findViewById(R.id.img_2);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// Each image spans the screen width with a height of 0.62 of it. For example, 1080 px wide
		// gives round(669.6) = 670 px tall, and requestLayout applies the changed params.
		img_1.getLayoutParams().width=dm.widthPixels;
		img_1.getLayoutParams().height=(int)Math.round(dm.widthPixels*.62);
		img_1.requestLayout();
		
		img_2.getLayoutParams().width=dm.widthPixels;
		img_2.getLayoutParams().height=(int)Math.round(dm.widthPixels*.62);
		img_2.requestLayout();
	}

	public void itemOnClick(View v) {
		tick.start();
		// A view with id img_1 maps to the string resource img_1_link. If no such string exists,
		// getIdentifier returns 0 and getString throws Resources.NotFoundException.
		resID = getResources().getIdentifier(getResources().getResourceEntryName(v.getId()) + "_link", "string",
				"com.galvavik.karatewkf"); 
		startActivity(new Intent( Intent.ACTION_VIEW,
					Uri.parse(getString(resID))));		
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
	protected void onDestroy() {
		super.onDestroy();
		tick.release();
	}
}
