/*
 * Hosts the news list: onCreate runs the screen-size setup, then sets the layout, wires the back
 * image to finish, and puts a new NewsListFragment into the content container.
 */
package com.selvifen.lfy.news;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.selvifen.lfy.R;
import com.selvifen.lfy.fragment.NewsListFragment;
import com.selvifen.lfy.utils.Config;

public class NewsListActivity extends FragmentActivity {

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	
	private ImageView backButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initScreen();
		initViews();
	}
	

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	private void initScreen()
	{
		// Runs before initViews, so it happens before the layout and fragment are created.
		Config.setScreenSize(this);
	}
	
	private void initViews()
	{
		setContentView(R.layout.activity_newslist);

		backButton = (ImageView)findViewById(R.id.iv_back);
		backButton.setOnClickListener(new ListBackClickListener(this));

		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		
		NewsListFragment newsListFragment = new NewsListFragment();
		// Replace swaps out whatever fragment is already in the container, so a recreated activity
		// ends up with a fresh list fragment.
		fragmentTransaction.replace(R.id.content, newsListFragment);
		fragmentTransaction.commit();
	}
}
