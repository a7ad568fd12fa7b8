/*
 * Searches users by keyword and sends friend requests. searchContact checks the input, shows
 * searchDialog and posts a SearchFriendsJson built from the keyword and the application token. The
 * reply is parsed into the type from UserVOTypeToken and handed to SearchResponseListener or
 * SearchErrorListener. The results list backs ContactListAdapter: its add button goes to
 * ContactSearchItemListener, and a row tap goes to SearchResultClickListener. addFriend turns away
 * the user's own name and names already in the contact list, then starts AddContactTask2 on a new
 * thread.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.chat.ContactListAdapter;
import com.selvifen.lfy.dialog.AlertDialog;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.SearchFriendsJson;
import com.hyphenate.chat.EMClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class AddContactSearchActivity extends BaseActivity {
	static String TAG = "AddContactActivity";
	private ImageView avatarImage;
	private TextView nameText,addFriendsText;
	private Button searchButton;
	private LinearLayout resultLayout;
	private InputMethodManager inputManager;
	private EditText  noteInput;
	ProgressDialog searchDialog;
	private ListView resultList;
	Context context;
	ContactListAdapter friendAdapter;
	private String searchKeyword;
	/**
	 * This list is passed to ContactListAdapter in onCreate, and postSearchRequest clears it
	 * before every search, so results from the previous keyword are dropped.
	 */
	ArrayList<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		context = this;
		setContentView(R.layout.activity_add_contact_search);
		addFriendsText = (TextView) findViewById(R.id.add_list_friends);
		searchDialog = new ProgressDialog(this,3);
		noteInput = (EditText) findViewById(R.id.edit_note);
		String strAdd = getResources().getString(R.string.add_friend);
		addFriendsText.setText(strAdd);
		nameText = (TextView) findViewById(R.id.name);
		searchButton = (Button) findViewById(R.id.search);
		avatarImage = (ImageView) findViewById(R.id.avatar);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		resultList = (ListView) findViewById(R.id.lv_search_friends);

		friendAdapter = new ContactListAdapter(context, results);
		resultList.setAdapter(friendAdapter);

		//listview item click
		resultList.setOnItemClickListener(new SearchResultClickListener((this)));

		//listview add-button click
		friendAdapter.setOnAddClickListener(new ContactSearchItemListener(this));
	}

	/**
	 * search contact
	 * 
	 * @param  view
	 */
	public void searchContact(View view) {
		final String name = noteInput.getText().toString();
		String saveText = searchButton.getText().toString();

		// The search runs only while the button shows the search label; with any other text the
		// tap does nothing.
		if (getString(R.string.button_search).equals(saveText)) {
			searchKeyword = name;
			// searchKeyword is already set by this point, even when it is empty. An empty box
			// opens the AlertDialog activity with a prompt instead of sending a request.
			if (TextUtils.isEmpty(name)) {
				String st = getResources().getString(R.string.Please_enter_a_username);
				startActivity(new Intent(this, AlertDialog.class).putExtra("msg", st));
				return;
			}else{
				//send search
				searchDialog.setMessage(getString(R.string.search_now));
				searchDialog.show();
				postSearchRequest("http://web1.service.example/lfy-g20/SearchFriends/",
						new SearchFriendsJson(searchKeyword, LfyApplication.getInstance().getToken()));

			}
		}
	}

	private void postSearchRequest(String url, SearchFriendsJson searchJson){
		results.clear();
		Log.i(TAG, "<searchFriendRequest>--<onResponse>--上传的JSon数据：  keywords = " + searchKeyword);
		// UserVOTypeToken supplies the reflective Type that the JSON reply is parsed into.
		Type type = new UserVOTypeToken(this).getType();
		JsonRequest request = new JsonRequest(
				context, Request.Method.POST, url, searchJson.toString(), null,null, type, false, new SearchResponseListener(this), new SearchErrorListener(this));
		RequestManager.addRequest(request);
	}
	
	@Override
	public void back(View view) {
		finish();
	}

	/**
	 * 添加contact
	 * @param tobeAddUser
	 */
	public void addFriend(String tobeAddUser){
		// The logged-in user's name is checked first, which keeps a user from sending a request to
		// themselves.
		if (LfyApplication.getInstance().getUserName().equals(tobeAddUser)){
			String str = getString(R.string.not_add_myself);
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg", str));
			return;
		}

		// When the name is already a key in the UserManager contact list, no request is sent; only
		// the message shown differs.
		if (((UserManager) com.easemob.applib.a.a.o()).getContactList().containsKey(tobeAddUser)) {
			//let the user know the tobeAddUser is already your friend
			if(EMClient.getInstance().contactManager().getBlackListUsernames().contains(tobeAddUser)){
				startActivity(new Intent(this, AlertDialog.class).putExtra("msg", getString(R.string.is_your_friend)));
				return;
			}
			String str = getString(R.string.This_user_is_already_your_friend);
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg", str));
			return;
		}
		// A new dialog is made on each call and stored in requestDialog, where it stays reachable
		// after this method returns while AddContactTask2 runs on its own thread.
		requestDialog = new ProgressDialog(this,3);
		String stri = getResources().getString(R.string.Is_sending_a_request);
		requestDialog.setMessage(stri);
		requestDialog.setCanceledOnTouchOutside(false);
		requestDialog.show();
		new Thread(new AddContactTask2(this,tobeAddUser)).start();
	}


	ProgressDialog requestDialog;

}
