/*
 * Shows the add-contact menu with search, invite and scan rows, a recommendation list and a back
 * button. onCreate looks up the views before bindListeners attaches this activity as their click
 * listener.
 */
package com.selvifen.lfy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selvifen.lfy.R;

public class AddContactActivity extends BaseActivity implements OnClickListener{

	private ImageView backImage;
	private RelativeLayout searchLayout,inviteLayout,scanLayout;
	private Context context;
	private ListView recommendList;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		context = this;
		setContentView(R.layout.activity_add_contact);
		
		initView();
		bindListeners();
	}
	
	private void initView(){
		//搜索好友
		searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
		//邀请好友
		inviteLayout = (RelativeLayout) findViewById(R.id.rl_invite_friends);
		//扫一扫
		scanLayout = (RelativeLayout) findViewById(R.id.rl_scan);

		recommendList = (ListView) findViewById(R.id.lv_recommend_user);
		
		backImage = (ImageView) findViewById(R.id.iv_back);
	}
	
	private void bindListeners(){
		inviteLayout.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back image and the search row have cases; taps on the invite and scan rows
		// reach default and do nothing.
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.rl_search:
				// Opens the search screen on top, and this activity stays on the stack, so back
				// returns here.
				startActivity(new Intent(context,AddContactSearchActivity.class));
				break;
			default:break;
		}
	}

}
