/*
 * Splash screen that widens a progress image across the screen over three seconds, waits two more
 * seconds, then replaces itself with intro_1 using a fade transition.
 */
package com.galvavik.karatewkf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;

public class IntroActivity extends Activity {

	static final int TIME_MAX 	 = 3000;
	static final int TIME_INTERVAL 	 = 30;

	DisplayMetrics dm;
	int stepWidth, i;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.intro);

        final ImageView imgProgress = (ImageView)findViewById(R.id.img_taekwondo);
        
        // Get screen width
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Width per tick, aiming to cover the screen in about TIME_MAX/TIME_INTERVAL = 100 ticks.
        // Integer division trims it: 720*30/3000 = 7, so on a 720-pixel screen the bar ends near
        // 700 pixels.
        stepWidth = dm.widthPixels * TIME_INTERVAL / TIME_MAX;
        
        i = 1;
        
        // start progress
        new CountDownTimer(TIME_MAX, TIME_INTERVAL)
        {
			
			public void onTick(long millisUntilFinished) {
				// Post-increment grows the width one step per tick, starting at stepWidth.
				imgProgress.getLayoutParams().width = i++ * stepWidth;
                imgProgress.requestLayout();
			}
			
			public void onFinish() {
				// When the timer ends, the splash stays for another 2000 ms.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// Start Intro page 1 activity
						Intent intent = new Intent(IntroActivity.this, intro_1.class);
						// Finishing first removes the splash from the back stack, so Back from the
						// next screen does not return here.
						finish();
						startActivity(intent);
						overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					}
					
				}, 2000);
			}
        }.start();
	}
}
