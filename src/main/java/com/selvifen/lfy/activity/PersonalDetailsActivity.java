/*
 * Shows a user's profile, fetched from the server by user name, and offers one action chosen by
 * the "type" intent extra. With "send" the action opens a chat; any other value sends a friend
 * request. The screen also offers a barcode dialog. initViews reads the extras, shows
 * loadingDialog and posts a Volley JSON request carrying the current token, with this activity
 * passed to the separate response and error listener classes. addFriend checks for the user
 * themselves, existing contacts and the blacklist before starting AddContactTask on its own
 * thread.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.dialog.AlertDialog;
import com.selvifen.lfy.dialog.BarcodeDialog;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.UserTokenJson;
import com.hyphenate.chat.EMClient;

import java.lang.reflect.Type;

public class PersonalDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	static String logTag = "PersonalDetailsActivity";
	Context context;

	private ImageView backView;
	ImageView avatarView;
	ImageView sexView;
	TextView nicknameView;
	TextView usernameView;
	TextView signatureView;// 个性签名

	private RelativeLayout sendLayout;
	private TextView sendTextView;

	private RelativeLayout barcodeLayout;

	/**
	 * Taken from the "username" extra; it is compared with the logged-in name after that name is
	 * lowercased.
	 */
	private String username;
	/**
	 * Together with avatarUrl, passed to BarcodeDialog along with username.
	 */
	String nickname;
	String avatarUrl;
	private String type;

	/**
	 * loadingDialog covers the profile fetch; requestDialog covers a friend request.
	 */
	ProgressDialog loadingDialog;
	ProgressDialog requestDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_personal_details);
		initViews();
		bindListeners();
	}

	private void initViews() {
		username = getIntent().getStringExtra("username");
		// The "type" extra must be present, because equals is called on it directly.
		type = getIntent().getStringExtra("type");
		signatureView = (TextView) findViewById(R.id.tv_signature);
		backView = (ImageView) findViewById(R.id.iv_back);
		avatarView = (ImageView) findViewById(R.id.iv_personal_img);
		sexView = (ImageView) findViewById(R.id.iv_sex);
		sendTextView = (TextView) findViewById(R.id.tv_me_send);
		if (type.equals("send")) {
			sendTextView.setText(getString(R.string.personal_details_send));
		} else {
			sendTextView.setText(getString(R.string.add_friend2));
		}

		sendLayout = (RelativeLayout) findViewById(R.id.rl_me_send);

		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		usernameView = (TextView) findViewById(R.id.tv_username);

		barcodeLayout = (RelativeLayout) findViewById(R.id.rl_barcode);
		loadingDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setMessage(getString(R.string.picture_image_loading));
		loadingDialog.show();
		// The loading dialog is already showing; with no username extra, no request is sent.
		if (username != null) {
			/**
			 * 根据username获取用户信息,使用Volley框架
			 */
			requestUserInfo("http://web1.app-server.example/lfy-g20/getUserByUsername/", new UserTokenJson(
					LfyApplication.getInstance().getToken(), username));
		}
	}

	private void bindListeners() {
		backView.setOnClickListener(PersonalDetailsActivity.this);
		sendLayout.setOnClickListener(PersonalDetailsActivity.this);
		barcodeLayout.setOnClickListener(PersonalDetailsActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.rl_me_send:
			if (type.equals("send")) {
				// The logged-in name is lowercased before comparing, so a mixed-case login still
				// matches a lowercase username extra.
				if (LfyApplication.getInstance().getUserName().toLowerCase().equals(username)) {
					Toast.makeText(this,
							getString(R.string.Cant_chat_with_yourself),
							Toast.LENGTH_SHORT).show();
				} else {
					// ChatActivity receives the text shown in usernameView, not the username
					// field.
					startActivity(new Intent(context, ChatActivity.class)
							.putExtra("userId", usernameView.getText()
									.toString()));
					finish();
				}
			} else {
				addFriend(username);
			}
			break;
		case R.id.rl_barcode:
			BarcodeDialog dialog = new BarcodeDialog(context, username,
					nickname, avatarUrl);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			break;
		default:
			break;
		}
	}

	// 添加好友
	public void addFriend(String toAddUsername) {
		// 本地查找
		if (LfyApplication.getInstance().getUserName().toLowerCase()
				.equals(toAddUsername)) { // 添加自己
			// Each outcome is shown through the AlertDialog activity with a "msg" extra, and the
			// method returns without any network call.
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg",
					getString(R.string.not_add_myself)));
			return;
		} else {
			// For an existing contact, a blacklisted one gets the is_your_friend message and any
			// other gets This_user_is_already_your_friend.
			if (((UserManager) com.easemob.applib.a.a.o()).getContactList().containsKey(
					toAddUsername)) {
				if (EMClient.getInstance().contactManager()
						.getBlackListUsernames().contains(toAddUsername)) {
					startActivity(new Intent(this, AlertDialog.class).putExtra(
							"msg", getString(R.string.is_your_friend)));
					return;
				}
				startActivity(new Intent(this, AlertDialog.class).putExtra(
						"msg", getString(R.string.This_user_is_already_your_friend)));
				return;
			} else {
				// For a new contact, a non-cancellable dialog is shown before AddContactTask runs
				// on a plain thread.
				requestDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
				String stri = getResources().getString(
						R.string.Is_sending_a_request);
				requestDialog.setMessage(stri);
				requestDialog.setCanceledOnTouchOutside(false);
				requestDialog.show();

				// 创建一个线程添加好友
				new Thread(new AddContactTask(this, toAddUsername)).start();
			}
		}

	}

	/**
	 * 根据username获取用户信息,使用Volley框架
	 * 
	 */

	private void requestUserInfo(String url, UserTokenJson volleyGson) {

		Log.i(logTag, "<getUserByUsernameRequest>--<onResponse>--上传的JSon数据：  GetUserJson = "
				+ volleyGson);

		// UserBeanTypeToken supplies the type that the response JSON is parsed into.
		Type domain = new UserBeanTypeToken(this).getType();

		// The body is volleyGson.toString(); the request is queued through RequestManager, and the
		// listeners receive this activity.
		RequestManager.addRequest(new JsonRequest(context, Request.Method.POST, url,
				volleyGson.toString(), null, null, domain, false,
				new UserInfoResponseListener(this),
				new UserInfoErrorListener(this)));
	}

}
