/*
 * Turns the server's friends reply into the app's contact list. With a zero code and data, it
 * builds a map of contacts, keeps it in memory, writes it to the database and sets sync flags.
 * Otherwise it shows a toast. The conversation list adapter is refreshed after every reply.
 */
package com.selvifen.lfy.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.Friends;
import com.selvifen.lfy.db.ContactManager;
import com.selvifen.lfy.domain.FriendsUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FriendsResponseListener implements Response.Listener {
    private static final String TAG = "ChatAllHistoryActivity";

    final ChatAllHistoryActivity activity;

    FriendsResponseListener(ChatAllHistoryActivity chatAllHistoryActivity) {
        activity = chatAllHistoryActivity;
    }

    @Override
    public void onResponse(Object arg0) {
        // The cast assumes the reply was parsed into a BaseResult holding a friends list.
        handleFriendsResponse((BaseResult<List<Friends>>) arg0);
    }

    public void handleFriendsResponse(BaseResult<List<Friends>> arg0) {

        Log.i(TAG, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + arg0);
        String message = arg0.getMessage();
        int code = arg0.getCode();
        List<Friends> data = arg0.getData();

        Log.i(TAG, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);

        Log.i(TAG, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);

        Log.i(TAG, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  data = " + data);

        // Any nonzero code counts as failure, and the server's message is shown as is.
        if (code != 0) {
            Toast.makeText(activity.activityContext, message, Toast.LENGTH_LONG).show();
        } else {
            if (data != null) {
                Context appContext = com.easemob.applib.a.a.o().p();
                // Keyed by user name, so a later friend with the same name replaces an earlier
                // one. The two fixed rows for notifications and group chat go in first, so a
                // friend whose user name equals one of those keys would replace that row.
                Map<String, FriendsUser> users = new HashMap<String, FriendsUser>();

                //添加user"申请与通知"
                FriendsUser newFriends = new FriendsUser("item_new_friends");

                String strChat = appContext.getString(R.string.Application_and_notify);
                newFriends.setNick(strChat);

                users.put("item_new_friends", newFriends);
                //添加"群聊"
                FriendsUser groupUser = new FriendsUser("item_groups");
                String strGroup = appContext.getString(R.string.group_chat);
                groupUser.setNick(strGroup);
                groupUser.setHeader("");
                users.put("item_groups", groupUser);

                for (int i = 0; i < data.size(); i++) {
                    String contactIdInServer = data.get(i).getFusername();
                    FriendsUser user = new FriendsUser(contactIdInServer);
                    String fname = data.get(i).getFname();
                    String fimage = data.get(i).getFimage();
                    // Each friend's avatar is a fixed image base path followed by the file name
                    // the server sent.
                    String imageHttp = "http://web1.app-server.example/lfy-g20/images/";
                    String mFriendsImage = imageHttp + fimage;
                    user.setNick(fname);
                    user.setAvatar(mFriendsImage);
                    LfyLoginActivity.setSortLetter(contactIdInServer, user);
                    users.put(contactIdInServer, user);

                    if (fname != null && !fname.equals("")) {
                        Log.i("nick", fname);
                    }
                }

                // 存入内存
                ((UserManager) com.easemob.applib.a.a.o()).setContactList(users);
                // 存入db
                ContactManager dao = new ContactManager(activity.activityContext);
                // Copies every map value, including the two fixed rows, into a list for the
                // database.
                List<FriendsUser> userList = new ArrayList<FriendsUser>(users.values());
                dao.saveFriends(userList);
                com.easemob.applib.a.a.o().b(true);

                if(com.easemob.applib.a.a.o().y()) {
                    com.easemob.applib.a.a.o().C();
                }

                ((UserManager) com.easemob.applib.a.a.o()).getUserManager().setSynced(true);
                com.easemob.applib.a.a.o().A();

            } else {
                // Only null data lands here; an empty list takes the branch above and still saves
                // the two fixed rows.
                Toast.makeText(activity.activityContext, activity.getString(R.string.return_data_null), Toast.LENGTH_LONG).show();
            }
        }

        // Runs on every path, failure included, so the list redraws with whatever contacts are now
        // stored.
        activity.conversationAdapter.notifyDataSetChanged();
    }
}
