/*
 * Handles the reply of the user lookup request that ends login. On status code 0 it builds a
 * contact map from the returned friend list plus two fixed entries, then hands the map to the user
 * manager and to the local contact store. It then closes the dialog and keyboard, opens the screen
 * chosen by the activity's fromSource and finishes the login activity. Any other code closes the
 * dialog, clears the token, logs out and shows the server message.
 */
package com.selvifen.lfy.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.Friends;
import com.selvifen.lfy.db.ContactManager;
import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.utils.CommonUtils;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoginResponseListener implements Response.Listener<BaseResult<List<Friends>>> {
	final LfyLoginActivity loginActivity;

	LoginResponseListener(LfyLoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public void onResponse(BaseResult<List<Friends>> arg0) {
		handleLoginResponse(arg0);
	}

	public void handleLoginResponse(BaseResult<List<Friends>> arg0) {
		Log.i(LfyLoginActivity.logTag, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + arg0);
		String message = arg0.getMessage(); // 登录返回结果的描述word
		int code = arg0.getCode(); // 登录返回的状态码
		List<Friends> data = arg0.getData(); // 用户朋友数据List
		Log.i(LfyLoginActivity.logTag, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
		Log.i(LfyLoginActivity.logTag, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
		Log.i(LfyLoginActivity.logTag, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  data = " + data);

		if (code == 0) {
			if (data == null) {
				// A null friend list is treated as empty, so the two fixed entries are still
				// saved. After this, the non-null check below always passes.
				data = new ArrayList<Friends>();
			}
			if (data != null) {
				// 保存好友列表
				Context context = com.easemob.applib.a.a.o().p();
				// The map is keyed by username, so a repeated username, or a friend named
				// item_new_friends or item_groups, replaces the earlier entry.
				Map<String, FriendsUser> userlist = new HashMap<String, FriendsUser>();
				// 添加user"申请与通知"

				FriendsUser newFriends = new FriendsUser("item_new_friends");
				newFriends.setNick(context.getString(R.string.Application_and_notify));
				userlist.put("item_new_friends", newFriends);
				// 添加"群聊"

				FriendsUser groupUser = new FriendsUser("item_groups");
				groupUser.setNick(context.getString(R.string.group_chat));
				groupUser.setHeader("");
				userlist.put("item_groups", groupUser);

				for (int i = 0; i < data.size(); i++) {
					String userName = data.get(i).getFusername();

					FriendsUser user = new FriendsUser(userName);
					String nick = data.get(i).getFname();
					// The avatar URL is the images path plus the file name the server gave. A null
					// image name ends the URL in the text null.
					String profilePic = "http://web1.example/lfy-g20/images/" + data.get(i).getFimage();

					user.setNick(nick);
					user.setAvatar(profilePic);
					LfyLoginActivity.setSortLetter(userName, user);
					userlist.put(userName, user);

					if (nick != null && !nick.equals("")) {
						Log.i("nick", nick);
					}
				}

				((UserManager) com.easemob.applib.a.a.o()).setContactList(userlist);
				// The same entries, including the two fixed ones, go to the local contact store as
				// a list.
				ContactManager contactManager = new ContactManager(loginActivity.context);
				contactManager.saveFriends(new ArrayList<FriendsUser>(userlist.values()));

				com.easemob.applib.a.a.o().b(true);
				if (com.easemob.applib.a.a.o().y()) {
					com.easemob.applib.a.a.o().C();
				}
				((UserManager) com.easemob.applib.a.a.o()).getUserManager().setSynced(true);
				com.easemob.applib.a.a.o().A();

				// 进入主页面

				// 关闭登录进度条
				if (!loginActivity.isFinishing() && loginActivity.progressDialog.isShowing()) {
					// Guarded so that a dialog that is not showing, or an activity already
					// finishing, is left alone.
					loginActivity.progressDialog.dismiss();
				}
				// 隐藏软键盘
				if (CommonUtils.getKeyboardIsOpen(loginActivity.context)) {
					CommonUtils.hideKeyboard(loginActivity.context, loginActivity.usernameInput);
				}
				// 跳转到各界面
				if (loginActivity.fromSource != null) {
					// ChangeAvatar opens the personal information screen, and toCollectionActivity
					// opens the collection screen. chat and sence open nothing, so finishing below
					// returns to the screen that came before. Any other value, or a null source,
					// opens the main screen.
					if (loginActivity.fromSource.equals("ChangeAvatar")) {
						Intent intent1 = new Intent(loginActivity.context, MyInformationActivity.class);
						loginActivity.startActivity(intent1);
					} else if (loginActivity.fromSource.equals("toCollectionActivity")) {
						Intent intent1 = new Intent(loginActivity.context, CollectionActivity.class);
						loginActivity.startActivity(intent1);
					} else if (loginActivity.fromSource.equals("chat") || loginActivity.fromSource.equals("sence")) {
						// 聊天和场景页面不跳转，直接返回原界面

					} else {
						loginActivity.startActivity(new Intent(loginActivity.context, MainActivity.class));
					}

				} else {
					loginActivity.startActivity(new Intent(loginActivity.context, MainActivity.class));
				}
				// Runs on every route after a successful reply, so the login screen closes even
				// when no new screen is opened.
				loginActivity.finish();
				Toast.makeText(loginActivity.context, loginActivity.getString(R.string.loginok), Toast.LENGTH_SHORT).show();

				// ContactListener is an inner class of the login activity, so it is created from
				// that instance and registered with the IM client's contact manager.
				EMClient.getInstance().contactManager().setContactListener(loginActivity.new ContactListener());

			}
		} else {

			// The failure branch undoes the token and session the same way the login error
			// listener does, before showing the server's message.
			loginActivity.progressDialog.dismiss();
			LfyApplication.getInstance().setToken(null);
			UserManager.o().logout(true, null);
			Toast.makeText(loginActivity.context, message, Toast.LENGTH_LONG).show();

		}
	}
}
