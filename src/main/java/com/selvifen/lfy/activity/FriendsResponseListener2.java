/*
 * Rebuilds the contact list from a friends-list reply. On code 0 with data, it builds a map keyed
 * by user name that starts with two fixed entries, item_new_friends and item_groups. It then adds
 * one FriendsUser per friend with nick, avatar path and header, hands the map to UserManager and
 * saves its values through ContactManager. A null data list or a non-zero code only shows a toast.
 * In every case the adapter is notified, both pull animations end, hasMoreData and hasData are
 * forwarded and the refresh flags cleared.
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

class FriendsResponseListener2 implements Response.Listener<BaseResult<List<Friends>>> {
    final ContactlistActivity activity;

    FriendsResponseListener2(ContactlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResult<List<Friends>> result) {
        handleFriendsResponse(result);
    }

    public void handleFriendsResponse(BaseResult<List<Friends>> result) {
        Log.i("ContactlistFragment", "<loginRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + result);
        String message = result.getMessage();
        int code = result.getCode();
        List<Friends> data = result.getData();
        Log.i("ContactlistFragment", "<loginRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
        Log.i("ContactlistFragment", "<loginRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
        Log.i("ContactlistFragment", "<loginRequest>--<onResponse>--服务器返回的JSon数据：  data = " + data);
        if (code == 0) {
            if (data != null) {
                // The nick strings for the two fixed entries are read from the Context returned by
                // com.easemob.applib.a.a.o().p(), not from the activity.
                Context context = com.easemob.applib.a.a.o().p();
                //服务器获取
                Map<String, FriendsUser> myc = new HashMap<>();
                FriendsUser item_new_friends = new FriendsUser("item_new_friends");
                item_new_friends.setNick(context.getString(R.string.Application_and_notify));
                myc.put("item_new_friends", item_new_friends);
                FriendsUser item_groups = new FriendsUser("item_groups");
                item_groups.setNick(context.getString(R.string.group_chat));
                // Only the groups entry gets an empty header here; the new-friends entry keeps
                // whatever its constructor sets.
                item_groups.setHeader("");
                myc.put("item_groups", item_groups);

                for (int i = 0; i < data.size(); i++) {
                    String fname = data.get(i).getFname();
                    // The avatar is the image file name from the reply appended to a fixed server
                    // images path; a null file name becomes the text "null".
                    String fuserImageurl = "http://api.example/app/images/" + data.get(i).getFimage();
                    String hxid = data.get(i).getFusername();
                    FriendsUser friendsUser = new FriendsUser(hxid);
                    friendsUser.setNick(fname);
                    friendsUser.setAvatar(fuserImageurl);
                    // Called before the entry is stored; FriendsUserComparator compares getHeader
                    // values, so entries it sorts need a non-null header.
                    ContactlistActivity.setUserHeader(hxid, friendsUser);
                    myc.put(hxid, friendsUser);
                    if (fname != null && !fname.equals("")) {
                        Log.i("nick", fname);
                    }
                }
                ((UserManager) com.easemob.applib.a.a.o()).setContactList(myc);
                ContactManager contactManager = new ContactManager(activity.context);
                // The saved list is a new ArrayList of the map's values, so the two fixed entries
                // are saved along with the friends.
                contactManager.saveFriends(new ArrayList<FriendsUser>(myc.values()));

            } else {
                Toast.makeText(activity.context, "获取联系人失败！", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
        }
        activity.contactAdapter.notifyDataSetChanged();
        // 停止刷新动画结束刷新
        activity.refreshListView.onPullDownRefreshComplete();
        activity.refreshListView.onPullUpRefreshComplete();
        // hasMoreData and hasData are not changed in this method; it forwards whatever the
        // activity currently holds.
        activity.refreshListView.setHasMoreData(activity.hasMoreData);
        activity.refreshListView.setHasData(activity.hasData);
        activity.isRefreshing = false;
        activity.isLoadingMore = false;
    }
}
