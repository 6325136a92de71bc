/*
 * Static values shared across activities: ad pacing limits and counters, asset counts, ad SDK ids
 * and store links. It also holds the mutable txtTitle, txtData and formType, which one screen sets
 * before it starts another. Being static, these last only as long as the process and are shared by
 * every activity that reads them.
 */
package com.galvavik.karatewkf;

public class MyConfig {	
	public static int curr_number = 0;
	
	 /**
	  * Milliseconds the waiting overlay shows before navigating on an ad turn.
	  */
	 static final int ADS_WAITING_TIME = 800;
	 static final int MAX_ADS_COUNT = 7;
	 
	 public static int tshirtAdCount = 0; 
	 public static int tshirtBanner = 0;
	 public static int formType;
	 static final int MAX_TSHIRT_ADS_COUNT = 50 ;
	 static final int MAX_TSHIRT_BANNER = 100 ;

	 /**
	  * Number of intro backgrounds; MainActivity picks bgr_1 to bgr_39 from it.
	  */
	 static final int MAX_INTRO_BGR = 39 ;
	 static final int MAX_TSHIRT = 44;
	static final String TSHIRT_STORE_URL = "https://tshirt-store.example/"; 
	
	public static int maxIntro;	
	public static int adCount = 0;
	public static String txtTitle;
	/**
	 * Resource-name key set by the calling screen and read by the screen it starts.
	 */
	public static String txtData;

	static final String STARTAPP_APP_ID = "YOUR_STARTAPP_APP_ID";
	static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
	static final String ADMOB_UNIT_ID_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
	static final String ADMOB_UNIT_ID_INSTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	static final String PACKAGE = "com.galvavik.karatewkf";
	static final String MY_URL = "market://details?id=" + PACKAGE;
	static final String MY_APPS = "market://search?q=pub:ExamplePublisher";
	
}
