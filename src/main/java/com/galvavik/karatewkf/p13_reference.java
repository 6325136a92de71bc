/*
 * A fixed reference page whose options menu is the shared sub menu; its back item closes the
 * screen.
 */
package com.galvavik.karatewkf;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class p13_reference extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p13_reference);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sub, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// false is returned even after finishing for the back item, so the selection is never
		// reported as consumed.
		if (item.getItemId() == R.id.mnu_back)
			finish();
		return false;
	}
}
