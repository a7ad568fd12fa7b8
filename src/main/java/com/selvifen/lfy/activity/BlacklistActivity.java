/*
 * Lists the blacklisted usernames from the chat SDK in sorted order and lets a long-press menu
 * remove one. onCreate fills BlacklistAdapter from the EMClient contact manager and registers the
 * list for context menus. Choosing remove turns the pressed row into a username, and removeContact
 * then runs RemoveBlacklistTask on a new thread while a progress dialog is shown.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvifen.lfy.R;
import com.hyphenate.chat.EMClient;

import java.util.Collections;
import java.util.List;

public class BlacklistActivity extends BaseActivity {
	BlacklistAdapter adapter;
	private ListView blacklistView;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_black_list);
		blacklistView = (ListView) findViewById(R.id.list);
		
		List<String> blackedList = EMClient.getInstance().contactManager().getBlackListUsernames();

		
		if(blackedList != null ){
			// Sorted in place by natural string order, where uppercase comes before lowercase: Zed
			// sorts before amy.
			Collections.sort(blackedList);  
			adapter = new BlacklistAdapter(this, 1, blackedList);
			blacklistView.setAdapter(adapter);
		}
		
		registerForContextMenu(blacklistView);
	}
	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.remove_from_blacklist, menu);
	}
	
	/**
	 * delete contact menu
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.remove:
			// The menu info carries the position of the long-pressed row, and that position
			// indexes the adapter to get the username.
			AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			String tobeRemoveUser = adapter.getItem(menuInfo.position);
			removeContact(tobeRemoveUser);
			break;
		default:
			// Items other than remove go to the superclass, and its result is returned.
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}

	void removeContact(final String username){
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage(getString(R.string.be_removing));
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		// The dialog is handed to RemoveBlacklistTask, which runs on a separate thread rather than
		// the UI thread.
		new Thread(new RemoveBlacklistTask(this,username,pd)).start();
	}
	
	@Override
	public void back(View view) {
		finish();
	}
	
	
	
	class BlacklistAdapter extends ArrayAdapter<String> {

		public BlacklistAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused when the list passes a convertView, so only the name text is set
			// each time.
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.row_contact, null);
			}
			
			((TextView) convertView.findViewById(R.id.name)).setText(getItem(position));
			return convertView;
		}
	}

}
