package com.selvifen.lfy.activity;

import android.os.Bundle;

/**
 * A group's details (extra groupId); closed with the group's chat when the group is dissolved or the
 * user is removed from it.
 */
public class GroupDetailsActivity extends BaseActivity {
	/** The group details screen that is open, if any. */
	public static GroupDetailsActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
