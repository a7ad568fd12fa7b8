package com.selvifen.lfy.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the app's screens: the title bar's back arrow calls back(View).
 */
public class BaseActivity extends FragmentActivity {
	protected static final String TAG = "BaseActivity";

	/**
	 * Public with a View argument so that a layout's onClick can name it.
	 */
	public void back(View view) {
		finish();
	}
}
