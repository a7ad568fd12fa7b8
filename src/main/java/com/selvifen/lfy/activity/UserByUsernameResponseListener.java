/*
 * Handles a successful user-by-name reply during login. With code 0 and data, it saves the
 * activity's credentials in the application and passes the profile fields to the object from
 * com.easemob.applib.b.a.a(). It then starts a background nick update and posts the friends-list
 * request through the activity. Code 0 without data only closes the progress dialog. Any other
 * code clears stored user info, logs out, shows the server message and closes the dialog.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.getUserByUsernameBean;
import com.selvifen.lfy.request.UsernameTokenJson;

class UserByUsernameResponseListener implements Response.Listener{

    final LfyLoginActivity activity;

    UserByUsernameResponseListener(LfyLoginActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onResponse(Object o) {
        // Unchecked cast: the request must deliver a BaseResult, otherwise ClassCastException is
        // thrown here.
        BaseResult<getUserByUsernameBean> baseResult = (BaseResult<getUserByUsernameBean>) o;
        handleUserByUsernameResponse(baseResult);
    }

    /**
     * 根据用户名获取用户--返回成功后被调用
     * @param response
     */
    public void handleUserByUsernameResponse(BaseResult<getUserByUsernameBean> response) {
        Log.i(LfyLoginActivity.TAG, "<getUserByUsernameRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = "
                + response);
        String message = response.getMessage();
        int code = response.getCode();
        Log.i(LfyLoginActivity.TAG, "<getUserByUsernameRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
        Log.i(LfyLoginActivity.TAG, "<getUserByUsernameRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
        if (code == 0) {
            //设置环信
            getUserByUsernameBean useramount = response.getData();
            // With code 0 but no data only the progress dialog is closed.
            if(useramount!=null) {
                // Stored before the friends-list request below, which reads the user name back
                // from the application together with the token.
                LfyApplication.getInstance().setUsername(activity.username);
                LfyApplication.getInstance().setPassword(activity.passwordHash);
                // Server image paths are appended to a fixed images base URL; e.g. a path a.png
                // becomes the base URL followed by a.png, and a null path appends the text null.
                String picPath = "http://web1.chatapp.example/api/images/";
                picPath += useramount.getImagepath();
                com.easemob.applib.b.a.a().b(picPath);
                com.easemob.applib.b.a.a().d(useramount.getSex());
                // A missing nickname falls back to the account's username.
                if (useramount.getNickname() != null) {
                    com.easemob.applib.b.a.a().a(useramount.getNickname());
                } else {
                    com.easemob.applib.b.a.a().a(useramount.getUsername());
                }
                com.easemob.applib.b.a.a().e(useramount.getSignature());
                String backPhoto = "http://web1.chatapp.example/api/images/";
                backPhoto += useramount.getBackphoto();
                com.easemob.applib.b.a.a().c(backPhoto);
                com.easemob.applib.b.a.a().f(useramount.getTelphone());
                com.easemob.applib.b.a.a().a(activity.thirdPartyType);
                // 更新昵称
                new Thread(new UpdateNickRunnable(this)).start();
                if (!activity.nickUpdated) {
                    Log.e("LoginActivity", com.easemob.applib.b.a.a().j() + "----update current user nick fail");
                }
                // Login goes on by chaining the friends-list request, posted by the activity with
                // the stored user name and token.
                String strUrl2 = "https://web1.chatapp.example/api/FriendsListByname/";
                UsernameTokenJson usernameTokenJson = new UsernameTokenJson(LfyApplication.getInstance().getUserName(), LfyApplication.getInstance().getToken());
                activity.postLoginRequest(strUrl2, usernameTokenJson);
            } else {
                activity.progressDialog.dismiss();
            }
        } else {
            LfyApplication.getInstance().setUserInfo(null);
            //退出环信
            UserManager.getInstance().logout(true,null);
            Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
            activity.progressDialog.dismiss();
        }
    }
}
