/*
 * Lets the user tick contacts, either to create a new group chat or to pick people to add to an
 * existing group. onCreate builds a username-sorted contact list without the four "item_" entries,
 * and ContactPickerAdapter keeps a checkedStates array indexed by position in its allUsers copy.
 * The row click listener, each checkbox listener and getSelectedUsernames all read or write that
 * array. Members already in the group come from existingMembers; they are shown ticked and greyed
 * and are never returned as selections. When a "from" extra is present, save creates the group on
 * a worker thread, posts the new id to the server and opens the chat; otherwise it returns the
 * picked usernames under "newmembers".
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.chat.ContactAdapter;
import com.selvifen.lfy.db.ContactManager;
import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.config.ApiConfig;
import com.selvifen.lfy.request.CreateGroupJson;
import com.selvifen.lfy.request.GroupIdJson;
import com.selvifen.lfy.widget.Sidebar;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.util.EMLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupPickContactsActivity extends BaseActivity {
    private static final String TAG = "GroupPickContactsActivity";
	private ListView contactList;
	private GridView gridView;
    ContactPickerAdapter adapter;
    /**
     * Members already in the group. When no groupId is given this is replaced by an empty list, so
     * later contains() calls need no null check.
     */
    List<String> existingMembers;
    ProgressDialog progressDialog;
    protected boolean newGroup;
    EMGroup group;

    EditText searchEditText;
    /**
     * The "from" extra. When it is non-null, save creates a group instead of returning the
     * selection to the caller.
     */
    private String fromSource;
    private RelativeLayout gotoGroupLayout;
	LinearLayout hintLayout; 
	
    ImageButton clearSearchButton;
	boolean pending = false;
    Context context;
    /**
     * A copy of the group's member list as it was when the screen opened.
     */
    List<String> initialMembers = new ArrayList<String>();
	private InputMethodManager inputMethodManager;

    ContactManager db;

	private Button saveButton;
    int memberCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_group_pick_contacts);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        saveButton = (Button) findViewById(R.id.btn_save);
        Intent intent = getIntent();
        // A missing groupId means create mode. A present one loads that group's current members
        // from the chat SDK's local group manager.
        final String groupId = intent.getStringExtra("groupId");
        fromSource = intent.getStringExtra("from");
        db = new ContactManager(this);

        if (groupId == null) {// 创建群聊
            newGroup = true;
            saveButton.setText(getString(R.string.button_save));
        } else {// 添加群成员
            saveButton.setText(getString(R.string.register_mobile_submit));
            existingMembers = EMClient.getInstance().groupManager()
                    .getGroup(groupId).getMembers();
            for (int i = 0; i < existingMembers.size(); i++) {
            	initialMembers.add(existingMembers.get(i));
            }
            memberCount = existingMembers.size();
        }

        if(existingMembers == null)
            existingMembers = new ArrayList<String>();
        List<FriendsUser> alluser = new ArrayList<FriendsUser>();
        // Contacts whose username is one of the four "item_" names are skipped, so only user
        // entries become selectable rows.
        for(FriendsUser user : ((UserManager) com.easemob.applib.a.a.o()).getContactList().values()){
            if(!user.getUsername().equals("item_new_friends"))
                if(!user.getUsername().equals("item_groups"))
                    if(!user.getUsername().equals("item_chatroom"))
                        if(!user.getUsername().equals("item_robots"))
                            alluser.add(user);
        }
        // String.compareTo is case-sensitive, so "Zoe" sorts before "adam" because uppercase
        // letters have lower code points.
        Collections.sort(alluser, new Comparator<FriendsUser>() {

			@Override
			public int compare(FriendsUser lhs, FriendsUser rhs) {
				return lhs.getUsername().compareTo(rhs.getUsername());
			}
		});

        contactList = (ListView) findViewById(R.id.list);
        // The adapter's checkedStates gets one slot per user, in this sorted order.
        adapter = new ContactPickerAdapter(this, R.layout.row_contact_with_checkbox,
                alluser);
        contactList.setAdapter(adapter);
		final Sidebar sidebar = (Sidebar) findViewById(R.id.sidebar);
		sidebar.setListView(contactList);
        // Rows of current members ignore taps. Position counts rows of the possibly filtered list,
        // so the item is mapped back through allUsers.indexOf. For example, if the only visible
        // row is the user at index 3, the click writes to checkedStates[3].
        contactList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                if(checkBox!=null) {
                    if (!existingMembers.contains(adapter.getItem(position).getUsername())) {
                        checkBox.setChecked(!checkBox.isChecked());
                        adapter.checkedStates[adapter.allUsers.indexOf(adapter.getItem(position))] = checkBox.isChecked();
                    }
                }

            }
        });

        gotoGroupLayout = (RelativeLayout) findViewById(R.id.rl_goto_group);
        // Closes the picker with RESULT_OK and no extras.
        gotoGroupLayout.setOnClickListener(new OnClickListener() {

        	@Override
        	public void onClick(View v) {
        		setResult(RESULT_OK);
        		finish();
        	}
        });
        
     	hintLayout = (LinearLayout) findViewById(R.id.ll_hint);

        searchEditText = (EditText) findViewById(R.id.query);
        clearSearchButton = (ImageButton) findViewById(R.id.search_clear);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-filters the adapter with the whole current query.
                adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the query has text.
                if (s.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                }
                else {
                    clearSearchButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        clearSearchButton.setOnClickListener(new OnClickListener() {

        	@Override
        	public void onClick(View v) {
        		clearSearchButton.setVisibility(View.INVISIBLE);
        		searchEditText.setText("");
                // Emptying the query brings the hint area back.
                hintLayout.setVisibility(View.VISIBLE);
        	}
        });
    }

    /**
     * Hides the soft keyboard only when the window is not already set to keep it hidden and some
     * view has focus, since that view supplies the window token.
     */
    void hideKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Runs in create mode when fromSource is set. Otherwise it returns the selection to the caller
     * and closes.
     */
    public void save(View view){
        if(fromSource!=null){//创建群
            final String st1 = getResources().getString(R.string.Is_to_create_a_group_chat);
            final String st2 = getResources().getString(R.string.Failed_to_create_groups);
			progressDialog = new ProgressDialog(GroupPickContactsActivity.this);
			progressDialog.setMessage(st1);
			// The dialog stays up until the worker thread dismisses it through runOnUiThread on
			// success or failure.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

            // createGroup is a blocking SDK call, so it runs off the main thread. Each UI change
            // is posted back with runOnUiThread.
            new Thread(new Runnable() {
                public void run() {

                    try {
                        // The group name is the current user's nickname, or the username when the
                        // nickname is an empty string, followed by fixed invitation text. The same
                        // string is also used as the description.
                        final String groupName = (((UserManager) UserManager.getInstance()).getUserManager().getCurrentUserInfo().getNick().equals("")?((UserManager) UserManager.getInstance()).getUserManager().getCurrentUserInfo().getUsername():((UserManager) UserManager.getInstance()).getUserManager().getCurrentUserInfo().getNick())+"邀请您加入群聊" ;
                        EMLog.d(TAG, "Create group");
                        final String desc = groupName;
                        String[] members = getSelectedUsernames().toArray(new String[0]);
                        EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
                        // A public group that anyone can join, where invitations still need the
                        // invitee's confirmation.
                        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
                        option.inviteNeedConfirm = true;
                        final EMGroup group = EMClient.getInstance().groupManager().createGroup(groupName, desc, members, null, option);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();

                                String groupId = group.getGroupId();
                                // With a group id, the id is posted to the create-group endpoint
                                // and the chat opens with chatType 2. The request's callbacks
                                // later finish this activity.
                                if(groupId!=null){//创建成功
                                    uploadGroupAvatar(ApiConfig.URL_IM_CREATE_GROUP,new GroupIdJson(groupId));
                                    startActivity(new Intent(context, ChatActivity.class).putExtra("chatType", 2).putExtra("groupId", groupId));

                                }
                            }
                        });
                    } catch (final Exception e) {
                        e.printStackTrace();
                        // Any failure, including an exception from createGroup, ends here. The
                        // dialog is closed and the error message is toasted after the failure
                        // text.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Toast.makeText(GroupPickContactsActivity.this, st2 + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();
		}else{//返回群
			// Edit mode: the picked usernames go back to the caller, and the caller does the
			// adding.
			setResult(RESULT_OK, new Intent().putExtra("newmembers", getSelectedUsernames().toArray(new String[0])));
			finish();
		}
    }

    /**
     * Walks checkedStates in allUsers order, so the result is sorted by username whatever filter
     * is active. Existing members are skipped even though their slot is true. For example, with
     * users [a, b, c], states [true, false, true] and c already a member, the result is [a].
     */
    final List<String> getSelectedUsernames() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.checkedStates.length; i++) {
            String username = adapter.allUsers.get(i).getUsername();
            if (adapter.checkedStates[i] && !existingMembers.contains(username)) {
                names.add(username);
            }
        }
        return names;
    }

    /**
     * A contact adapter that adds a checkbox state per user. Rows of current members are locked in
     * the checked state.
     */
    public class ContactPickerAdapter extends ContactAdapter {
    	boolean[] checkedStates;
        List<FriendsUser> allUsers;

        public ContactPickerAdapter(Context context, int resource,
                List<FriendsUser> objects) {
            super(context, resource, objects);
            // One flag per user, all false at first.
            checkedStates = new boolean[objects.size()];
            // A separate list in the original sorted order. It maps any displayed item back to its
            // checkedStates slot.
            allUsers = new ArrayList<FriendsUser>(objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View view = super.getView(position, convertView, parent);
            final String username = getItem(position).getUsername();
            // indexOf searches the whole list by equals on every row bind.
            final int index = allUsers.indexOf(getItem(position));
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);

            // choose the correct checkbox icon
            if (existingMembers != null && existingMembers.contains(username)) {
                checkBox.setButtonDrawable(R.drawable.checkbox_bg_gray_selector);
            } else {
                checkBox.setButtonDrawable(R.drawable.checkbox_bg_selector);
            }
            if (checkBox != null) {
                // The listener is replaced before setChecked below. Otherwise a recycled view's
                // old listener would write this row's state into the previous row's slot.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Unticking a current member is undone at once, and its slot stays true.
                        if (existingMembers.contains(username)) {
                            checkBox.setChecked(true);
                            checkedStates[index] = true;
                        } else {
                            checkedStates[index] = isChecked;
                        }
                    }
                });

                // The checkbox is restored from the array, since recycled views carry the last
                // row's checked state.
                if (existingMembers.contains(username)) {
                    checkBox.setChecked(true);
                    checkedStates[index] = true;
                } else {
                    checkBox.setChecked(checkedStates[index]);
                }
            }
            return view;
        }

    }


    /**
     * 返回
     *
     * @param view
     */
    @Override
    public void back(View view) {
        finish();
    }

    /**
     * 上传群头像
     */
    final void uploadGroupAvatar(String url,GroupIdJson friendIdJson) {
        Log.i(TAG, "<getGroupAvatarRequest>--<onResponse>--上传的JSon数据：  GetTokenJson = " + friendIdJson);

        // The response is parsed as a BaseResult wrapping a CreateGroupJson.
        Type type = new TypeToken<BaseResult<CreateGroupJson>>(){}.getType();
        // A POST whose body is the group id JSON. The reply is parsed as
        // BaseResult<CreateGroupJson>.
        JsonRequest request = new JsonRequest(context,
                Request.Method.POST,url,friendIdJson.toString(),null,null,
                type,Boolean.FALSE,
                new Response.Listener(){
                    @Override
                    public void onResponse(Object object) {
                        BaseResult json = (BaseResult) object;
                        Log.i(TAG, "<uploadGroupAvatar>-- <onResponse> 返回的数据 ：" + object);
                        Log.i(TAG, "<uploadGroupAvatar>-- <onResponse>:返回的错误代码： json.getCode() = " + json.getCode());
                        // Only code 0 closes the screen with the selection. Any other code is only
                        // logged, and the activity stays open.
                        if(json.getCode()==0) {
                            setResult(RESULT_OK, new Intent().putExtra("newmembers", getSelectedUsernames().toArray(new String[0])));
                            finish();
                        }else {
                            Log.i(TAG, "<uploadUserAvatar>-- <onResponse> "
                                    + "返回的json 错误代码：json.getCode() = " + json.getCode());

                        }

                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or parse error still returns RESULT_OK with the selection and closes
                // the screen.
                setResult(RESULT_OK, new Intent().putExtra("newmembers", getSelectedUsernames().toArray(new String[0])));
                finish();
                Log.i(TAG, "<onErrorResponse>--<onResponse> error " + error.getLocalizedMessage());
            }
        });
        // The request is queued here; the listeners run later when the reply or error arrives.
        RequestManager.addRequest(request);
    }
}
