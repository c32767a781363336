package com.obdalio.water;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's name and a line about its developer.
 */
public class Developer_About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.developer_about);
	}
}
