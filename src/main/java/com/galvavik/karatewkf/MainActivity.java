/*
 * Home menu: each menu view calls onItemClick, which plays a click and passes the view id to
 * toSubScreen. toSubScreen starts the matching screen, and for the generic topics it first sets
 * the static MyConfig.txtTitle and txtData. Ads are paced through the static MyConfig.adCount,
 * which form_all shares. Once the count passes MAX_ADS_COUNT while online, isShowAds is set, a
 * waiting overlay appears and navigation is delayed. After navigating, toSubScreen then shows an
 * AdMob interstitial, a StartApp ad if none is loaded, or now and then a t-shirt ad screen.
 * resetAds clears the pacing, and onResume hides the overlay, reloads the interstitial and picks a
 * random background.
 */
package com.galvavik.karatewkf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galvavik.giffiledecoder.GifImageView;
import com.galvavik.giffiledecoder.Utils;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class MainActivity extends Activity {		
			// admob	
			private InterstitialAd admobInterstitial;

			// layout
			int bgrNumber;
			/**
			 * Background image that onResume replaces with a random asset on every resume.
			 */
			ImageView img_bgr;
			MediaPlayer tick;
			/**
			 * True for two seconds after a first back press; a second press within that window
			 * exits.
			 */
			Boolean isBackPress = false;
			/**
			 * Set by onItemClick when the ad threshold is passed, and read after navigation in
			 * toSubScreen to decide whether an ad follows.
			 */
			Boolean isShowAds = false;
			Random myRandom = new Random();
			/**
			 * Overlay shown during the ad delay; onResume hides it again.
			 */
			RelativeLayout waitingLayout;


			// StartApp
			private StartAppAd   startAppAd   = new StartAppAd(this);

			// admob banner
			LinearLayout lotBanner;

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);

				// setup window
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				// The layout must be set before the findViewById calls below, or they return null.
				setContentView(R.layout.main);

				waitingLayout = (RelativeLayout) findViewById(R.id.lot_waiting);

				img_bgr = (ImageView) findViewById(R.id.img_bgr);
				tick = MediaPlayer.create(this, R.raw.click);

				// AdMob Interstitial ads
				admobInterstitial = new InterstitialAd(this);        
				admobInterstitial.setAdUnitId(MyConfig.ADMOB_UNIT_ID_INSTERSTITIAL);    
				admobRequestNewInterstitial();  	    

				// Listener Interstitial once dismissed to continue process
				admobInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						// Closing an interstitial resets the flag and counter, so the next ad
						// needs another run of clicks past MAX_ADS_COUNT.
						resetAds();
					}
				});

				// Admob Banner
				AdView admobBanner = new AdView(this);				
				admobBanner.setAdSize(AdSize.SMART_BANNER);				
				admobBanner.setAdUnitId(MyConfig.ADMOB_UNIT_ID_BANNER);
				lotBanner = (LinearLayout) findViewById(R.id.adPlaceholder);
				// The banner is added on every creation whatever the network state; onResume hides
				// the whole placeholder when offline and shows it when online.
				lotBanner.addView(admobBanner);

				AdRequest adRequest = new AdRequest.Builder().build();				
				admobBanner.loadAd(adRequest);

			}


			// Event call
			public void onItemClick(final View v){
				tick.start();	

				// The count is compared before its post-increment, and because of the && it only
				// grows while online. With MAX_ADS_COUNT 7, the counts 0 to 7 pass straight
				// through and the ninth counted click (count 8) takes the ad path; clicks in
				// form_all add to the same count.
				if ((internetConnected()) && MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT){	
					isShowAds = true;
					waitingLayout.setVisibility(View.VISIBLE);
					// The delay of ADS_WAITING_TIME (800 ms) lets the waiting overlay show before
					// the next screen opens; v is final so the runnable can read its id.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							toSubScreen(v.getId());            	
						}
					}, MyConfig.ADS_WAITING_TIME); 
				}
				else 
					toSubScreen(v.getId());
			}

			//////////////////////////////////////////////////////////////	
			// Move to sub-screen
			public void toSubScreen(Integer Id){
				// An id that matches no case starts nothing, but the ad step below still runs.
				switch(Id){
				case R.id.item_starting:
					startActivity(new Intent(MainActivity.this, p01_starting.class));
					break;
				case R.id.item_weapon:
					// Title and data key reach pxx_common through static fields, not intent
					// extras, so they must be set before startActivity.
					MyConfig.txtTitle = "Body's weapons";
					MyConfig.txtData = "p02_weapon";
					startActivity(new Intent(MainActivity.this, pxx_common.class));
					break;
				case R.id.item_stance:
					MyConfig.txtTitle = "Dachi (Stance)";
					MyConfig.txtData = "p03_stance";
					startActivity(new Intent(MainActivity.this, pxx_common.class));
					break;
				case R.id.item_strike:
					MyConfig.txtTitle = "Uchi (Strike)";
					MyConfig.txtData = "p04_strike";
					startActivity(new Intent(MainActivity.this, pxx_common.class));
					break;
				case R.id.item_kick:
					MyConfig.txtTitle = "Geri (Kick)";
					MyConfig.txtData = "p05_kick";
					startActivity(new Intent(MainActivity.this, pxx_common.class));
					break;
				case R.id.item_block:
					MyConfig.txtTitle = "Uke (Block)";
					MyConfig.txtData = "p06_block";
					startActivity(new Intent(MainActivity.this, pxx_common.class));
					break;
				case R.id.item_form:
					startActivity(new Intent(MainActivity.this, p07_form.class));
					break;
				case R.id.item_sparring:
					startActivity(new Intent(MainActivity.this, p08_sparring.class));
					break;
				case R.id.item_law:
					startActivity(new Intent(MainActivity.this, p09_law.class));
					break;
				case R.id.item_falling:
					startActivity(new Intent(MainActivity.this, p10_falling.class));
					break;
				case R.id.item_term_je:
					startActivity(new Intent(MainActivity.this, p11_term_je.class));
					break;
				case R.id.item_term_ej:
					startActivity(new Intent(MainActivity.this, p12_term_ej.class));
					break;
				case R.id.item_reference:
					startActivity(new Intent(MainActivity.this, p13_reference.class));
					break;

				case R.id.item_about:
					startActivity(new Intent(MainActivity.this, p14_about.class));
					break;				
				case R.id.item_picture:
					startActivity(new Intent(MainActivity.this, FullImageActivity.class));
					break;
				case R.id.item_moreapp:
					startActivity(new Intent(MainActivity.this, more_app.class));
					break;    		
				case R.id.item_policy:
					// Opens the policy page in an external viewer through ACTION_VIEW.
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://policy.example/privacy-policy.html")));
					break;   
				case R.id.item_tshirt:
					startActivity(new Intent(MainActivity.this, tshirt.class));
					break;  
				}

				// display ads
				if (isShowAds)
					if (MyConfig.tshirtAdCount++ > MyConfig.MAX_TSHIRT_ADS_COUNT){
						// Reached when tshirtAdCount, compared before its post-increment, exceeds
						// MAX_TSHIRT_ADS_COUNT (50), so ad turns 1 to 51 show interstitials and
						// turn 52 shows this screen; resetAds clears adCount but not this counter,
						// so every later ad turn also comes here.
						startActivity(new Intent(MainActivity.this, tshirt_ad.class));	              		
						// The t-shirt screen counts as the ad shown, so pacing resets at once
						// instead of waiting for an ad callback.
						resetAds();
					}
					else{
						// Pacing is reset later, by the interstitial's close listener or by
						// StartApp's display callback.
						admobDisplayInterstitial();
					}

			}


			//////////////////////////////////////////////////////////////////	
			// create System Dialog
			public void buttonOnClick(View view){
				switch(view.getId()) {
				case R.id.img_rate:
					// 1111 is the id onCreateDialog matches to build the rate dialog; showDialog
					// builds it on the first call and reuses it afterwards.
					showDialog(1111);			
					break;

				case R.id.img_share:
					// setup the share info
					CharSequence content = getResources().getText(R.string.share_content);
					CharSequence subject = getResources().getText(R.string.share_subject);

					// share the app
					Intent myIntent = new Intent();
					myIntent.setAction(Intent.ACTION_SEND);
					myIntent.setType("text/plain");
					myIntent.putExtra(Intent.EXTRA_TEXT, content);
					myIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
					// A chooser wraps the plain-text ACTION_SEND so the user picks which app
					// shares the text.
					startActivity(Intent.createChooser(
							myIntent, getResources().getText(R.string.share)));
					break;
				}
			}

			@Override
			public void onBackPressed() {
				// On a second press within two seconds, StartApp's back handling runs, a thanks
				// toast shows and the activity finishes.
				if (isBackPress){

					// StartApp exit handling
					StartAppAd.onBackPressed(this);
					Toast.makeText(getApplicationContext(), getString(R.string.thanks), Toast.LENGTH_SHORT).show();
					finish();		

				}
				else {
					Toast.makeText(getApplicationContext(), getString(R.string.msg_exit), Toast.LENGTH_SHORT).show();
					isBackPress = true;

					// One-shot timer: the interval equals the duration, so onTick does nothing and
					// onFinish clears the flag after 2000 ms.
					new CountDownTimer(2000, 2000) {
						public void onTick(long millisUntilFinished) {}
						public void onFinish() {
							isBackPress = false;
						}
					}.start();
				}
			}

			public void finishApp(){
				StartAppAd.showAd(this);
				finish();
			}

			@Override
			protected void onDestroy() {
				super.onDestroy();
				tick.release();
			}


			// set up when Activity is resumed
			@Override
			public void onResume() {
				super.onResume();
				// Hides the overlay shown during the ad delay, so the menu is usable again after
				// returning from a sub-screen.
				waitingLayout.setVisibility(View.INVISIBLE);				

				// everytime resume app, reload an interstitial ad	          
				if (!admobInterstitial.isLoaded()) {        
					// An interstitial that is already loaded is kept; a new request is made only
					// while none is ready.
					admobRequestNewInterstitial();	    	    	    	
				}

				// change background image randomly
				bgrNumber = myRandom.nextInt(MyConfig.MAX_INTRO_BGR) + 1;
				// nextInt(MAX_INTRO_BGR) gives 0 to 38, and adding one gives 1 to 39, so the asset
				// is bgr/bgr_1.jpg through bgr/bgr_39.jpg; a failed open keeps the previous image.
				AssetManager assManager = getAssets();
				try {
					InputStream is = assManager.open("bgr/bgr_" + String.valueOf(bgrNumber) + ".jpg");
					Bitmap bMap = BitmapFactory.decodeStream(is);
					is.close();
					img_bgr.setImageBitmap(bMap);
				} catch (IOException e) {
					e.printStackTrace();
				}

				// show banner
				if(internetConnected())
					lotBanner.setVisibility(View.VISIBLE);
				else
					lotBanner.setVisibility(View.GONE);
			}




			//////////////////////////////////////////////////////////////	
			// Show new Admob Interstitial     
			public void admobDisplayInterstitial() {      
				// When the interstitial is not loaded yet, a StartApp ad is shown instead. Pacing
				// resets only when StartApp reports the ad displayed; otherwise isShowAds and
				// adCount stay set and the next click takes the ad path again.
				if (admobInterstitial.isLoaded()) { 
					admobInterstitial.show();
				}
				else{
					startAppAd.showAd(new AdDisplayListener() {
						@Override
						public void adHidden(Ad arg0) {}
						@Override public void adNotDisplayed(Ad arg0) {}
						@Override public void adClicked(Ad arg0) {}
						@Override public void adDisplayed(Ad arg0) {						
							resetAds();
						}
					});  
				}
			}

			// Request new interstitial ad
			private void admobRequestNewInterstitial() {  
				AdRequest adRequest = new AdRequest.Builder().build();      
				admobInterstitial.loadAd(adRequest);
			}
			//////////////////////////////////////////////////////////////	

			void resetAds(){
				// Clears this screen's flag and the shared static counter, which form_all also
				// increments and resets.
				isShowAds = false;
				MyConfig.adCount = 0;
			}

			//////////////////////////////////////////////////////////////	
			private boolean internetConnected(){
				// True at the first CONNECTED network in getAllNetworkInfo; a null manager, a null
				// array or no connected entry gives false.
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



			///////////////////////////////////////////////////////////////////
			private void openGIFfile(GifImageView GIF_image, int pic_id) {
				// Copies raw resource pic_id into gif/banner.gif under the cache directory in 1 KB
				// chunks, then points the view at that file and starts playback; after a copy
				// error the error is logged and the view is still given the file.
				final File cacheDir = Utils.getDir(Utils.getCacheDir(this), "gif");
				File file = new File(cacheDir, "banner.gif");   

				try {
					InputStream inputStream = getResources().openRawResource(pic_id);
					OutputStream outputStream = new FileOutputStream(file);
					byte[] buffer = new byte[1024];

					int length;
					while ((length = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, length);
					}

					inputStream.close();
					outputStream.close();
				} catch (Exception ex) {
					Utils.logError("GIF_Error",  ex, null);
					Log.d("x","GIF ERROR");
				}
				GIF_image.setFile(file);
				GIF_image.play();	
			}

			// Create system Dialog			
			@Override
			protected Dialog onCreateDialog(int id) {

				// showDialog calls this for an id it has not built yet. Id 1111 builds the rate
				// dialog, whose positive button opens MyConfig.MY_URL, and any other id goes to
				// the default.
				Dialog dialog = null;
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				switch(id) {
				case 1111:	

					builder.setMessage("\n" + "Please take a minute to rate this app." + "\n" + "Thank you." + "\n");
					builder.setTitle("RATE APP");
					builder.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {  
							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(MyConfig.MY_URL)));
						} 
					});    

					builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();			
						}  										
					});

					dialog = builder.create();
					break;								

				default:
					dialog = super.onCreateDialog(id);
					break;
				}
				return dialog;		
			}


		}
