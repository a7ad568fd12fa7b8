/*
 * Shows a group's blacklisted users in a list and lets the user unblock one through a long-press
 * context menu. onCreate reads the group id from the launching intent, registers the list for the
 * context menu and starts BlacklistLoadTask on a background thread with a load-failure message.
 * Choosing the remove item calls unblockUser on a worker thread. On success it removes the name
 * from the adapter on the UI thread; on failure it posts BlacklistErrorRunnable there.
 */
package com.selvifen.lfy.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvifen.lfy.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/**
 * 群管理的页面
 * 群内黑名单
 */
public class GroupBlacklistActivity extends BaseActivity {
	ListView blacklistView;
    /**
     * Maps a menu row position to a user name and drops that name after a successful unblock.
     */
    GroupBlacklistAdapter adapter;
    /**
     * Taken from the "groupId" intent extra and passed to every unblockUser call.
     */
    String groupId;
    ProgressBar progressBar;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_blacklist);
        
        // 黑名单进度条
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        
        // 获取list
        blacklistView = (ListView) findViewById(R.id.list);
        
        // 获取groupId
        groupId = getIntent().getStringExtra("groupId");
        
        // 注册上下文菜单
        registerForContextMenu(blacklistView);
        
        // Resolved on the main thread before the loader thread starts, so the task receives a
        // ready string.
        final String errorMsg = getResources().getString(R.string.get_failed_please_check);
		new Thread(new BlacklistLoadTask(GroupBlacklistActivity.this, errorMsg)).start();
    }
	
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.remove_from_blacklist, menu);
    }


	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.remove) {
			// The menu is registered on the list view, so its info is an AdapterContextMenuInfo
			// whose position indexes the adapter.
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			String tobeDeleteUser = adapter.getItem(info.position);
			// 把选中的人移除黑名单
			removeFromBlacklist(tobeDeleteUser);
			return true;
		}
		return super.onContextItemSelected(item);
	}

	// 移除群黑名单
	void removeFromBlacklist(final String username) {
		final String errorMsg = getResources().getString(R.string.Removed_from_the_failure);
		new Thread(new Runnable() {
			public void run() {
				try {
					// Blocking server call kept off the UI thread; it throws HyphenateException on
					// failure.
					EMClient.getInstance().groupManager().unblockUser(groupId, username);
					runOnUiThread(new Runnable() {
						public void run() {
							// ArrayAdapter changes must run on the UI thread, and remove refreshes
							// the list.
							adapter.remove(username);
						}
					});
				} catch (HyphenateException e) {
					e.printStackTrace();
					// On failure the name stays listed and the removal-failure message is shown.
					runOnUiThread(new BlacklistErrorRunnable(GroupBlacklistActivity.this, errorMsg));
				}
			}
		}).start();
	}
	
	class GroupBlacklistAdapter extends ArrayAdapter<String> {

		public GroupBlacklistAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
		}
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates a new one only when there is
			// none.
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.row_contact, null);
			}
			
			TextView name = (TextView) convertView.findViewById(R.id.name);
			name.setText(getItem(position));
			
			return convertView;
		}
	
	}

}
