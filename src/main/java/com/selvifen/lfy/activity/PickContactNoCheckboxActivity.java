/*
 * Lists the user's contacts in sorted order, with a Sidebar bound to the list for fast jumping.
 * Tapping a row returns that contact's user name to the caller as the "username" extra with
 * RESULT_OK. loadContacts fills contacts before the adapter wraps it.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.chat.ContactAdapter;
import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.widget.Sidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PickContactNoCheckboxActivity extends BaseActivity {
  
  protected ContactAdapter adapter;
  
  private ListView listView;
  private Sidebar sidebar;
  private List<FriendsUser> contacts;
    
  @Override
  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_contact_no_checkbox);
        listView = (ListView) findViewById(R.id.list);
        sidebar = (Sidebar) findViewById(R.id.sidebar);
        sidebar.setListView(listView);
        contacts = new ArrayList<FriendsUser>();
        loadContacts();
        adapter = new ContactAdapter(this, R.layout.row_contact, contacts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectContact(position);
			}
		});
  }
  
  
  protected void selectContact(int position) {
	  // The position indexes the adapter, so it matches the sorted contacts order.
	  setResult(RESULT_OK, new Intent().putExtra("username", adapter.getItem(position).getUsername()));
      finish();
  }



@Override
  public void back(View view) {
	  // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
	  finish();
  }


private void loadContacts() {
	contacts.clear();
	Map<String, FriendsUser> users = ((UserManager)com.easemob.applib.a.a.o()).getContactList();
	for (Map.Entry<String, FriendsUser> entry : users.entrySet()) {
		// The four special list keys are skipped, so only real user entries are offered.
		if (!entry.getKey().equals("item_new_friends")
				&& !entry.getKey().equals("item_groups")
				&& !entry.getKey().equals("item_chatroom")
				&& !entry.getKey().equals("item_robots"))
			contacts.add(entry.getValue());
	}
	// 排序
	Collections.sort(contacts, new ContactUsernameComparator(this));
}

}
