/*
 * Turns the friends-list reply into the app's contact map and saves it. On code 0 with non-null
 * data, it builds a map keyed by username that starts with two fixed rows, new friends and group
 * chat. It then adds one FriendsUser per returned friend, with the nick and the full image URL,
 * after passing the user through SplashActivity.assignSortLetter. The map goes to UserManager and
 * is written through ContactManager, then a fixed sequence of calls on the shared object runs and
 * the synced flag is set. Any other reply is only logged.
 */
package com.selvifen.lfy.activity;

import android.content.Context;
import android.util.Log;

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

class LoginSuccessListener implements Response.Listener {
    final SplashActivity activity;
    LoginSuccessListener(SplashActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onResponse(Object response) {
        // Unchecked cast; a response of any other type throws ClassCastException.
        handleFriendsResponse((BaseResult<List<Friends>>)response);
    }

    /**
     * handle Response from the server, storing each friend's avatar and name as contacts
     */
    public void handleFriendsResponse(BaseResult<List<Friends>> arg0) {

        Log.i(SplashActivity.TAG, "<loginRequest>" +
                "--<onResponse>" +
                "--服务器返回的JSon数据："
                + "  arg0 = " + arg0);
        String message=arg0.getMessage();
        int code=arg0.getCode();
        List<Friends> data=arg0.getData();
        Log.i(SplashActivity.TAG, "<loginRequest>" +
                "--<onResponse>" +
                "--服务器返回的JSon数据："
                + "  message = " + message);
        Log.i(SplashActivity.TAG, "<loginRequest>" +
                "--<onResponse>" +
                "--服务器返回的JSon数据："
                + "  code = " + code);
        Log.i(SplashActivity.TAG, "<loginRequest>" +
                "--<onResponse>" +
                "--服务器返回的JSon数据："
                + "  data = " + data);
        // Null data is treated like a failure. An empty list still passes and stores only the two
        // fixed rows.
        if (code == 0 && data!=null) {
            //判断为code为0，登录成功
            Context context= com.easemob.applib.a.a.o().p();
            Map<String, FriendsUser> mAdoptData=new HashMap<String, FriendsUser>();
            // The fixed rows share the map with friends. A friend whose username is
            // item_new_friends or item_groups would replace that row, because put overwrites.
            FriendsUser newFriends = new FriendsUser("item_new_friends");
            newFriends.setNick(context.getString(R.string.Application_and_notify));
            mAdoptData.put("item_new_friends", newFriends);
            FriendsUser groupUser = new FriendsUser("item_groups");
            groupUser.setNick(context.getString(R.string.group_chat));
            groupUser.setHeader("");
            mAdoptData.put("item_groups", groupUser);
            // Duplicate usernames in the reply collapse to one entry, and the last one wins.
            for(int i=0;i<data.size();i++){
                String username=data.get(i).getFusername();

                FriendsUser friendsUser=new FriendsUser(username);
                String fName=data.get(i).getFname();
                //网络服务器请求回的头像数据
                String imagePath="http://web1.example/lfy-g20/images/"+data.get(i).getFimage();

                friendsUser.setNick(fName);
                friendsUser.setImagePath(imagePath);
                SplashActivity.assignSortLetter(username,friendsUser);
                mAdoptData.put(username,friendsUser);
                // Only non-empty nicks are logged; a null nick is still stored as it is on the
                // user.
                if(fName!=null&&!fName.equals("")){
                    Log.i("nick",fName);
                }
            }
            ((UserManager)com.easemob.applib.a.a.o()).setContactList(mAdoptData);
            ContactManager dbManager= new ContactManager(activity.context);
            // Saving uses the map's values, so the two fixed rows are written along with the
            // friends, in HashMap order.
            ArrayList<FriendsUser> userList = new ArrayList<FriendsUser>(mAdoptData.values());
            dbManager.saveFriends(userList);
            // These calls on the shared object run only after the contacts are saved, in this
            // order: b(true), then C() only when y() returns true, then setSynced(true), and A()
            // last.
            com.easemob.applib.a.a.o().b(true);
            if(com.easemob.applib.a.a.o().y()){
                com.easemob.applib.a.a.o().C();
            }
            ((UserManager)com.easemob.applib.a.a.o()).getUserManager().setSynced(true);
            com.easemob.applib.a.a.o().A();
        }
    }
}
