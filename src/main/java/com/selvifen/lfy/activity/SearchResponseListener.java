/*
 * Fills AddContactSearchActivity's result list from a search reply. On code 0, each returned user
 * becomes a map with the keys Username, Nickname, Imagepath, Id and Telphone, which is appended to
 * activity.results. An empty list shows the user-not-exist toast, and any other code shows the
 * search-error toast. On each of these paths the adapter is then notified and the search dialog
 * closed.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.UserVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SearchResponseListener implements Response.Listener {
    final AddContactSearchActivity activity;

    SearchResponseListener(AddContactSearchActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onResponse(Object response) {
        // Unchecked cast; a response of any other type throws ClassCastException.
        handleSearchResponse((BaseResult<List<UserVO>>)response);
    }

    /**
     * handle Response from the server must be a BaseResult,success or failure
     */
    public void handleSearchResponse(BaseResult<List<UserVO>> arg0) {

        Log.i(AddContactSearchActivity.TAG, "<searchFriendRequest>" +
                "--<onResponse>" +
                "--服务器返回的JSon数据："
                + "  arg0 = " + arg0);

        String message=arg0.getMessage();
        int code=arg0.getCode();
        List<UserVO> data=arg0.getData();

        Log.i(AddContactSearchActivity.TAG, "<searchFriendRequest>" +
                "--<onResponse>" +
                "--服务器返回的JSon数据："
                + "  message = " + message);
        Log.i(AddContactSearchActivity.TAG, "<searchFriendRequest>" +
                "--<onResponse>" +
                "--服务器返回的JSon数据："
                + "  code = " + code);
        Log.i(AddContactSearchActivity.TAG, "<searchFriendRequest>" +
                "--<onResponse>" +
                "--服务器返回的JSon数据："
                + "  data = " + data);

        HashMap<String, Object> items;
        if (code == 0){
            if(data.size()>0){
                for(int i=0;i<data.size();i++){
                    // A new map for each user keeps the rows separate; reusing one map would make
                    // every row show the last user.
                    items=new HashMap<String, Object>();
                    //将服务器返回的数据装入Map中
                    items.put("Username",data.get(i).getUsername());
                    items.put("Nickname",data.get(i).getNickname());
                    // A null image path is stored as an empty string, so this key always holds a
                    // String.
                    if(data.get(i).getImagepath()!=null){
                        items.put("Imagepath",data.get(i).getImagepath());
                    }else{
                        items.put("Imagepath","");
                    }
                    items.put("Id",data.get(i).getId());
                    items.put("Telphone",data.get(i).getTelphone());
                   // Rows are appended to whatever results already holds; nothing here clears it
                   // first.
                   activity.results.add(items);
                }
            }else{
                Toast.makeText(activity.context, activity.getString(R.string.user_not_exist), Toast.LENGTH_LONG).show();
            }

        }else{
            Toast.makeText(activity.context, activity.getString(R.string.search_error), Toast.LENGTH_LONG).show();
        }
       // Notified after every branch, so the list redraws whether or not rows were added.
       activity.friendAdapter.notifyDataSetChanged();
        activity.searchDialog.dismiss();
    }
}
