/*
 * Builds the contacts from the users held by UserManager. It drops the blacklisted users and the
 * two fixed rows, sorts the rest with FriendsUserComparator and puts the fixed rows back on top.
 * The result is shown in a ContactAdapter with a side letter index. Long-pressing a friend offers
 * delete or blacklist, each run on a worker thread behind a progress dialog. listen, called last
 * in onCreate, registers contact, group and sync listeners that post their work to the UI thread.
 * onDestroy removes those same instances.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Request;
import com.easemob.applib.a.a;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.HanziToPinyin;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.UserManager2;
import com.selvifen.lfy.chat.ContactAdapter;
import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.UsernameTokenJson;
import com.selvifen.lfy.widget.Sidebar;
import com.selvifen.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The contacts: "new friends" and "group chats" first, then the friends by their sort letter, with a
 * search, a pull to refresh from the server, and a long-press menu to delete or blacklist a friend.
 */
public class ContactlistActivity extends BaseActivity {
	Context context;
	ContactAdapter adapter;
	/**
	 * Both fields refer to the same ContactAdapter.
	 */
	ContactAdapter contactAdapter;
	PullToRefreshListView refreshListView;
	boolean isRefreshing;
	boolean isLoadingMore;
	boolean hasData = true;
	boolean hasMoreData = false;
	EditText searchQuery;
	View searchIcon;
	View clearSearchButton;
	InputMethodManager inputMethodManager;
	View progressBar;
	/**
	 * Each loadContactList replaces this list with the service's blacklist; it does not fill it in
	 * place.
	 */
	List<String> blackList = new ArrayList<String>();
	/**
	 * Final and shared with the adapter, so loadContactList clears and refills it in place instead
	 * of replacing it.
	 */
	private final List<FriendsUser> contactList = new ArrayList<FriendsUser>();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_contact_list);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		progressBar = findViewById(R.id.progress_bar);
		searchQuery = (EditText) findViewById(R.id.query);
		searchIcon = findViewById(R.id.iv_search);
		clearSearchButton = findViewById(R.id.search_clear);
		refreshListView = (PullToRefreshListView) findViewById(R.id.list);
		listView = refreshListView.getRefreshableView();
		// Loaded before the adapter is built, so the first draw already has its rows.
		loadContactList();
		adapter = new ContactAdapter(context, R.layout.row_contact, contactList);
		contactAdapter = adapter;
		listView.setAdapter(adapter);
		((Sidebar) findViewById(R.id.sidebar)).setListView(listView);
		listView.setOnItemClickListener(new ContactlistItemClickListener(this));
		listView.setOnTouchListener(new ContactlistHideKeyboardListener(this));
		registerForContextMenu(listView);
		// Only pull-down refresh is on; loading more at the bottom is off.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setOnRefreshListener(new ContactPullToRefreshListener(this));
		searchQuery.addTextChangedListener(new ContactSearchWatcher(this));
		clearSearchButton.setOnClickListener(new SearchClearClickListener(this));
		findViewById(R.id.iv_back).setOnClickListener(new ContactlistCloseListener(this));
		findViewById(R.id.iv_new_contact).setOnClickListener(new AddContactClickListener2(this));
		listen();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The two fixed rows get no menu; every friend row gets delete and blacklist.
		String username = adapter.getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position).getUsername();
		if (!"item_new_friends".equals(username) && !"item_groups".equals(username)) {
			menu.add(0, R.id.delete_contact, 0, R.string.delete_contact);
			menu.add(0, R.id.add_to_blacklist, 0, R.string.add_to_blacklist);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		FriendsUser user = adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
		// One dialog with the deleting text is shown for both actions and handed to the task,
		// which runs off the UI thread.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.deleting));
		dialog.show();
		if (item.getItemId() == R.id.delete_contact) {
			new Thread(new DeleteContactTask(this, user, dialog, getString(R.string.Delete_failed))).start();
		} else {
			new Thread(new AddToBlacklistTask(this, user.getUsername(), dialog,
					getString(R.string.Move_into_blacklist_success), getString(R.string.Move_into_blacklist_failure))).start();
		}
		return true;
	}

	/** Reads the contacts held in memory, less the blacklisted as they are now, in their sort order with the fixed rows first. */
	void loadContactList() {
		contactList.clear();
		// The blacklist is read even when there are no users, so it stays current.
		blackList = EMClient.getInstance().contactManager().getBlackListUsernames();
		Map<String, FriendsUser> users = ((UserManager) UserManager.getInstance()).getContactList();
		// With no user map the list stays empty, fixed rows included.
		if (users == null) {
			return;
		}
		for (Map.Entry<String, FriendsUser> entry : users.entrySet()) {
			if (!entry.getKey().equals("item_new_friends") && !entry.getKey().equals("item_groups")
					&& !blackList.contains(entry.getKey())) {
				// A header is computed only when missing, and is then stored on the user.
				if (entry.getValue().getHeader() == null) {
					setUserHeader(entry.getKey(), entry.getValue());
				}
				contactList.add(entry.getValue());
			}
		}
		// Only friends are sorted; the fixed rows are added after sorting so their order never
		// depends on the comparator.
		Collections.sort(contactList, new FriendsUserComparator(this));
		if (users.get("item_groups") != null) {
			// Groups go to index 0 first, then new friends to index 0, so the order is new
			// friends, groups, then the friends. A row that is absent is skipped.
			contactList.add(0, users.get("item_groups"));
		}
		if (users.get("item_new_friends") != null) {
			contactList.add(0, users.get("item_new_friends"));
		}
	}

	void refresh() {
		// Safe to call from any thread; the rebuild runs on the UI thread.
		runOnUiThread(new ContactRefreshRunnable(this));
	}

	void hideSoftKeyboard() {
		if (getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	void requestFriendsList(String url, UsernameTokenJson requestJson) {
		// POSTs the JSON body to url. The response is parsed as FriendsResultType's type and goes
		// to the response listener; errors go to the error listener.
		JsonRequest request = new JsonRequest(context, Request.Method.POST, url, requestJson.toString(), null, null,
				new FriendsResultType(this).getType(), true, new FriendsResponseListener2(this), new FriendsErrorListener2(this));
		RequestManager.addRequest(request);
	}

	/** The sort letter of a contact: empty for the new-friends row, "#" for digits and other signs. */
	static void setUserHeader(String username, FriendsUser user) {
		// The nick wins when it is non-empty, otherwise the username. The name must not be empty,
		// since charAt(0) is read.
		String name = !TextUtils.isEmpty(user.getNick()) ? user.getNick() : user.getUsername();
		// The new-friends row gets an empty header whatever its name.
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(name.charAt(0))) {
			user.setHeader("#");
		} else {
			// The first character goes through HanziToPinyin, and the first letter of its target
			// is uppercased: 李 gives L and "bob" gives B.
			user.setHeader(HanziToPinyin.getInstance().get(name.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			// Anything that is not a Latin letter after conversion, such as punctuation, falls
			// back to "#".
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the same instances listen added, before the activity is torn down.
		EMClient.getInstance().contactManager().removeContactListener(contactChangeListener);
		EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
		UserManager2 profiles = ((UserManager) UserManager.getInstance()).getUserManager();
		profiles.removeContactsListener(contactSyncListener);
		profiles.removeContactsListener(contactInfoSyncListener);
		profiles.removeContactsListener(blackListSyncListener);
		super.onDestroy();
	}

	/**
	 * Kept in fields so onDestroy can remove exactly the instances listen registered.
	 */
	private final ContactChangeListener contactChangeListener = new ContactChangeListener();
	private final GroupChangeListener groupChangeListener = new GroupChangeListener();
	private final ContactSyncListener contactSyncListener = new ContactSyncListener();
	private final ContactInfoSyncListener contactInfoSyncListener = new ContactInfoSyncListener();
	private final BlackListSyncListener blackListSyncListener = new BlackListSyncListener();

	/** Listens to the chat service's contacts, groups and syncs while the screen is open. */
	private void listen() {
		// Registered last in onCreate, after the adapter exists, so callbacks always find it.
		EMClient.getInstance().contactManager().addContactListener(contactChangeListener);
		EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
		UserManager2 profiles = ((UserManager) UserManager.getInstance()).getUserManager();
		profiles.addContactsListener(contactSyncListener);
		profiles.addContactsListener(contactInfoSyncListener);
		profiles.addContactsListener(blackListSyncListener);
	}

	/** A friend removed this user: the open chat with that friend closes. */
	class ContactChangeListener implements EMContactListener {
		final ContactlistActivity activity = ContactlistActivity.this;

		@Override
		public void onContactAdded(String username) {
			// New or agreed contacts rebuild the list on the UI thread.
			refresh();
		}

		@Override
		public void onContactDeleted(String username) {
			// The removed username goes with the runnable posted to the UI thread.
			runOnUiThread(new ContactRemovedRunnable(this, username));
		}

		@Override
		public void onContactInvited(String username, String reason) {
		}

		@Override
		public void onContactAgreed(String username) {
			refresh();
		}

		@Override
		public void onContactRefused(String username) {
		}
	}

	/** The groups changed: the list, and the group list if it is on top, show it. */
	class GroupChangeListener implements EMGroupChangeListener {
		final ContactlistActivity activity = ContactlistActivity.this;

		@Override
		public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
			// Each group event that matters is posted to the UI thread; declines and accepted
			// invitations are ignored.
			runOnUiThread(new ContactlistRefreshRunnable(this));
		}

		@Override
		public void onInvitationAccpted(String groupId, String invitee, String reason) {
		}

		@Override
		public void onInvitationDeclined(String groupId, String invitee, String reason) {
		}

		@Override
		public void onUserRemoved(String groupId, String groupName) {
			runOnUiThread(new GroupsRefreshGuardRunnable(this));
		}

		@Override
		public void onGroupDestroy(String groupId, String groupName) {
			runOnUiThread(new GroupsResumeRunnable(this));
		}

		@Override
		public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
			runOnUiThread(new ContactlistReloadRunnable(this));
		}

		@Override
		public void onApplicationAccept(String groupId, String groupName, String accepter) {
			runOnUiThread(new GroupsTopResumeRunnable(this));
		}

		@Override
		public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
		}

		@Override
		public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
			runOnUiThread(new ContactlistRefreshRunnable(this));
		}
	}

	/** The contacts synced with the server. */
	class ContactSyncListener implements a.a_2 {
		final ContactlistActivity activity = ContactlistActivity.this;

		@Override
		public void a(boolean success) {
			// The sync's success flag goes with the runnable posted to the UI thread.
			runOnUiThread(new HideLoadingRunnable(this, success));
		}
	}

	/** The contacts' profiles synced. */
	class ContactInfoSyncListener implements a.a_2 {
		final ContactlistActivity activity = ContactlistActivity.this;

		@Override
		public void a(boolean success) {
			// The profile sync result is posted to the UI thread together with its success flag.
			runOnUiThread(new RefreshResultRunnable(this, success));
		}
	}

	/** The blacklist may have changed with the sync: it is read again. */
	class BlackListSyncListener implements a.a_2 {
		final ContactlistActivity activity = ContactlistActivity.this;

		@Override
		public void a(boolean success) {
			// Reloads the blacklist on the UI thread whether or not the sync succeeded.
			runOnUiThread(new LoadBlacklistRunnable(this));
		}
	}
}
