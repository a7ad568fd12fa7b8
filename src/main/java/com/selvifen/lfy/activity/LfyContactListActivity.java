/*
 * Shows the logged-in user's friend list with a sidebar and two fixed entries at the top.
 * initViews seeds the list with the new-friends and group-chat items and sends a POST for the
 * friends list using the stored username and token. It then binds a ContactAdapter to that same
 * list and attaches the sidebar to the ListView. The response and any error go to
 * FriendsListResponseListener and FriendsListErrorListener, which receive this activity.
 * createContact builds a FriendsUser with a one-character section header.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.chat.ContactAdapter;
import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.UsernameTokenJson;
import com.selvifen.lfy.widget.Sidebar;
import com.hyphenate.util.HanziToPinyin;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LfyContactListActivity extends BaseActivity implements View.OnClickListener{
    public static final String TAG = "LfyContactListActivity";
    Context context;
    ContactAdapter contactAdapter;
    private ListView listView;
    private Sidebar sidebar;

    private ImageView backButton;
    private ImageView addContactButton;

    private ProgressDialog progressDialog;
    List<FriendsUser> friends;
    private boolean loadingFlag;
    private boolean refreshFlag;
    boolean initialized = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_lfy_contact_list);
        initViews();
        setListeners();
    }

    private void initViews() {
        // 好友数据初始
        friends = new ArrayList<>();

        FriendsUser groupsUser = new FriendsUser("item_groups");
        groupsUser.setNick(getString(R.string.group_chat));
        friends.add(0, groupsUser);

        FriendsUser newFriendsUser = new FriendsUser("item_new_friends");
        newFriendsUser.setNick(context.getString(R.string.Application_and_notify));
        // Both items are inserted at index 0, so the final order is new friends first, then group
        // chat.
        friends.add(0, newFriendsUser);

        progressDialog = new ProgressDialog(context);
        backButton = (ImageView) findViewById(R.id.iv_back);
        addContactButton = (ImageView) findViewById(R.id.iv_new_contact);
        listView = (ListView) findViewById(R.id.list);
        // 从网络下载数据
        requestFriendsList("https://web1.example/lfy-g20/FriendsListByname/",
                new UsernameTokenJson(LfyApplication.getInstance().getUsername(), LfyApplication.getInstance().getToken()));

        listView.setDivider(null);
        // The request above finishes asynchronously, so the adapter starts with only the two fixed
        // entries.
        contactAdapter = new ContactAdapter(context, R.layout.row_contact, friends);
        listView.setAdapter(contactAdapter);

        // init sidebar
        sidebar = (Sidebar) findViewById(R.id.sidebar);
        sidebar.setListView(listView);

    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        addContactButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_new_contact:
                startActivity(new Intent(context, AddContactSearchActivity.class));
                break;
            default:
                break;
        }
    }

    //请求好友
    public void requestFriendsList(String url, UsernameTokenJson requestJson){
        Log.i(TAG, "<loginRequest>--<onResponse>--上传的JSon数据：  url = " + url);
        // The Type comes from FriendsListTypeToken and is passed to JsonRequest together with the
        // JSON body.
        Type type = new FriendsListTypeToken(LfyContactListActivity.this).getType();
        //定义请求
        JsonRequest request = new JsonRequest(context, Request.Method.POST,
                url, requestJson.toString(), null, null,type, true,
                new FriendsListResponseListener(LfyContactListActivity.this),
                new FriendsListErrorListener(LfyContactListActivity.this));
        // The request is queued through RequestManager, so this method returns before any response
        // arrives.
        RequestManager.addRequest(request);
    }

    FriendsUser createContact(String id) {
        FriendsUser contact;
        contact = new FriendsUser(id);

        // The header comes from the nickname when it is not empty, otherwise from the username.
        String headerName = null;
        if (!TextUtils.isEmpty(contact.getNick())) {
            headerName = contact.getNick();
        } else {
            headerName = contact.getUsername();
        }
        // The new-friends entry gets an empty header, and a name starting with a digit gets #.
        if (id.equals("item_new_friends")) {
            contact.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            contact.setHeader("#");
        } else {
            // Otherwise the first character is converted to pinyin and its first letter
            // uppercased; for example, 北 gives BEI and so the header B.
            contact.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
            char header = contact.getHeader().toLowerCase().charAt(0);
            // If the letter is not between a and z, the header falls back to #.
            if (header < 'a' || header > 'z') {
                contact.setHeader("#");
            }
        }
        return contact;
    }
}
