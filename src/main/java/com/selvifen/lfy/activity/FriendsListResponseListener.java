/*
 * Turns a successful friends-list reply into FriendsUser entries added to the contact list
 * activity's friends list. onResponse casts the Volley result to a BaseResult and hands it to the
 * handler. Code 0 with data adds one user per entry, while null data or any other code shows a
 * toast instead. Each path ends by setting the activity's initialized field to false and notifying
 * its adapter.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.Friends;
import com.selvifen.lfy.domain.FriendsUser;

import java.util.List;

class FriendsListResponseListener implements Response.Listener{
    protected static final String TAG = LfyContactListActivity.class.getSimpleName();

    final LfyContactListActivity activity;

    FriendsListResponseListener(LfyContactListActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onResponse(Object o) {
        // Unchecked cast: the request must deliver a BaseResult, or ClassCastException is thrown
        // here.
        BaseResult<List<Friends>> baseResult = (BaseResult<List<Friends>>) o;
        handleFriendsListResponse(baseResult);
    }

    /**
     * 好友列表请求--返回成功后被调用
     */
    public void handleFriendsListResponse(BaseResult<List<Friends>> response) {
        Log.i(TAG, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = "
                + response);
        String message = response.getMessage();
        int code = response.getCode();
        List<Friends> data = response.getData();
        Log.i(TAG, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
        Log.i(TAG, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
        Log.i(TAG, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  data = " + data);

        // Only code 0 counts as success; any other code shows the server's message text as is.
        if (code == 0) {
            //得到环信id
            if(data!=null) {
                for (int i = 0; i < data.size(); i++) {
                    // Each entry maps Fusername to the user's name, Fname to its nick and Fimage
                    // to its avatar; the header comes from the contact the activity builds for the
                    // same name.
                    String siteUser = data.get(i).getFusername();
                    FriendsUser user = new FriendsUser(siteUser);
                    String backPhoto = data.get(i).getFname();
                    String picPath = data.get(i).getFimage();
                    String header = activity.createContact(siteUser).getHeader();
                    user.setAvatar(picPath);
                    user.setHeader(header);
                    user.setNick(backPhoto);
                    user.setStatus(0);
                    Log.i(TAG, user.toString());
                    // Entries are appended to whatever the list already holds; nothing here clears
                    // it or checks for duplicates.
                    activity.friends.add(user);
                }
            }else{
                Toast.makeText(activity.context, activity.getString(R.string.return_data_null), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
        }
        activity.initialized = false;
        // Runs on every path, so the list view redraws even when no entries were added.
        activity.contactAdapter.notifyDataSetChanged();
    }
}
