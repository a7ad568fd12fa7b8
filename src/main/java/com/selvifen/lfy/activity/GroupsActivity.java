/*
 * Shows the user's groups taken from the chat SDK's local group manager, with a search box that
 * filters the list adapter. The list is rebuilt with a fresh GroupListAdapter in refreshGroups, in
 * onResume, and again when the sync callback reports success. A GroupInfoCallback is passed to
 * o().a in onCreate and to o().b in onDestroy. The progress bar starts visible when y() returns
 * false, and the callback hides it. The static instance field points at this activity between
 * onCreate and onDestroy.
 */
package com.selvifen.lfy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvifen.lfy.R;
import com.selvifen.lfy.chat.GroupListAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.util.EMLog;

import java.util.List;

/**
 * 群聊列表界面
 *
 */
public class GroupsActivity extends BaseActivity {
	public static final String TAG = "GroupsActivity";
	/**
	 * Set in onCreate and cleared at the end of onDestroy.
	 */
	public static GroupsActivity instance;
	protected List<EMGroup> groups;
	private ListView listView;
	GroupListAdapter groupAdapter;
    InputMethodManager inputMethodManager;
    ImageButton clearSearchButton;
	private GroupInfoCallback syncListener;

	View progressBar;

	Handler handler = new Handler();

    EditText searchEditText;
	LinearLayout hintLayout; 

	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_groups);
		instance = GroupsActivity.this;
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		groups = EMClient.getInstance().groupManager().getAllGroups();
		listView = (ListView) findViewById(R.id.list);

		hintLayout = (LinearLayout) findViewById(R.id.ll_hint);

		searchEditText = (EditText) findViewById(R.id.query);
		clearSearchButton = (ImageButton) findViewById(R.id.search_clear);
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This reads the groupAdapter field, so it filters whichever adapter is current,
				// including ones rebuilt in onResume.
				groupAdapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		clearSearchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Emptying the query fires onTextChanged, which clears the filter.
				hideKeyboard();
				searchEditText.setText("");
			}
		});

		groupAdapter = new GroupListAdapter(this,1,groups);
		listView.setAdapter(groupAdapter);

		listView.setOnItemClickListener(new GroupsItemClickListener(this));
		// Touching the list hides the keyboard. Returning false lets the list still scroll and
		// handle clicks.
		listView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				return false;
			}
		});

		progressBar = findViewById(R.id.progress_bar);

		// The listener is kept in a field so that onDestroy can pass the same object to o().b.
		syncListener = new GroupInfoCallback();
		com.easemob.applib.a.a.o().a(syncListener);
		if (!(com.easemob.applib.a.a.o().y())) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}

		// groupAdapter was set above, so the null guard in refreshGroups passes here.
		refreshGroups();
	}
	
    void hideKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }

	public void onPublicGroups(View view) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onResume() {
		super.onResume();
 		// A fresh list and adapter pick up group changes made while another screen was in front.
 		groups = EMClient.getInstance().groupManager().getAllGroups();
		groupAdapter = new GroupListAdapter(GroupsActivity.this,1,groups);
		listView.setAdapter(groupAdapter);
		groupAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		if (syncListener != null) {
			// Nulling the field after o().b makes a second onDestroy pass skip this step.
			com.easemob.applib.a.a.o().b(syncListener);
			syncListener = null;
		}

		super.onDestroy();
		instance = null;
	}

	/**
	 * 刷新界面
	 */
	public void refreshGroups() {
		// Returns early until the views and first adapter exist.
		if(listView == null || groupAdapter == null)
			return;
		groups = EMClient.getInstance().groupManager().getAllGroups();
		groupAdapter = new GroupListAdapter(GroupsActivity.this,1,groups);
		listView.setAdapter(groupAdapter);
		groupAdapter.notifyDataSetChanged();
	}

	/**
	 *返回
	 *
	 * @param view
	 */
	@Override
	public void back(View view) {
		finish();
	}

	/**
	 * Receives a success flag from a(). UI work goes through runOnUiThread, so the callback may
	 * arrive on any thread. The progress bar is hidden either way, and the list is reloaded only
	 * on success.
	 */
	class GroupInfoCallback implements com.easemob.applib.a.a.a_2 {
		@Override
		public void a(final boolean success) {
			EMLog.d(TAG, "onSyncGroupsFinish success:" + success);
			runOnUiThread(new Runnable() {
				public void run() {
					progressBar.setVisibility(View.GONE);
					if (success) {
						refreshGroups();
					}
				}

			});
		}
	}
}
