/*
 * Runs account sign-up. register checks the three inputs and, when the network is up,
 * requestRegister posts the username and the MD5 hash of the trimmed password through
 * RequestManager, then shows a cancelable progress dialog. The username and hash are kept in
 * fields. loginAfterRegister reuses them to log into the chat server through EMClient, and
 * openMobileRegister passes them, with the entry page, to the phone-binding screen. The
 * registerSent, tokenSent and userSent flags are set when their request is queued; only
 * registerSent is checked in this class. saveContacts seeds two fixed contact entries, both in
 * memory and in the database.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.db.ContactManager;
import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.MediaInfoJson;
import com.selvifen.lfy.request.RegisterJson;
import com.selvifen.lfy.request.UserTokenJson;
import com.selvifen.lfy.utils.CommonUtils;
import com.hyphenate.chat.EMClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LfyRegisterActivity extends BaseActivity implements View.OnClickListener {
	static String logTag = "LfyRegisterActivity";

	// UI references
	private EditText usernameInput; //账号
	private EditText passwordInput; //密码
	private EditText rePasswordInput; //再次输入密码
	private ImageView registerButton; //注册
	private TextView loginLink; //返回登录
	private ImageView backButton; //返回
	ProgressDialog progressDialog;
	Context context;

	/**
	 * Entry page name from the "from" intent extra; it is null when the extra is absent, and it is
	 * forwarded unchanged to the phone-binding screen.
	 */
	private String fromPage = "";
	private RegisterJson registerRequest;
	/**
	 * Set only inside requestRegister, just before the first register request is queued.
	 * loginAfterRegister reads these fields, so it finds them empty if no request was ever sent.
	 */
	String username;
	/**
	 * Holds the MD5 hash of the trimmed password, not the typed text. The same hash is what
	 * loginAfterRegister passes to EMClient.login.
	 */
	String password;
	String tempPassword;
	boolean registering;
	/**
	 * Set before the register request is queued and not cleared in this class, so requestRegister
	 * sends at most one register request per activity instance.
	 */
	boolean registerSent = false;
	boolean tokenSent = false;
	boolean userSent = false;
	boolean registerFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_lfy_register);
		
		initViews();
		setListeners();
	}

	/**
	 * 设置监听
	 */
	private void setListeners() {
		registerButton.setOnClickListener(this);
		loginLink.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		//1.初始化
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setCanceledOnTouchOutside(false);
		//2.获取入口
		fromPage = getIntent().getStringExtra("from");
		//3.初始化View
		usernameInput = ((EditText) findViewById(R.id.edt_username)); //账号
		passwordInput = (EditText) findViewById(R.id.edt_pwd); //密码
		rePasswordInput = ((EditText) findViewById(R.id.edt_re_pwd)); //再次输入密码
		registerButton = ((ImageView) findViewById(R.id.iv_register)); //注册
		loginLink = ((TextView) findViewById(R.id.tv_back_to_login)); //返回登录
		backButton = ((ImageView) findViewById(R.id.iv_back)); //返回
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back: //返回
				finish();
				break;
			case R.id.iv_register: //注册
				register();
				break;
			case R.id.tv_back_to_login: //返回登录
				startActivity(new Intent(context, LfyLoginActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * 注册
	 */
	private void register() {
		registering = true;
		//1.初始化注册Progress
		progressDialog.setCancelable(true);
		// setCancelable(true) lets the back key dismiss the dialog while the request is pending,
		// and RegisterCancelListener receives that cancel.
		progressDialog.setOnCancelListener(new RegisterCancelListener(this));
		progressDialog.setMessage(getString(R.string.Is_the_registered));

		//2.判断注册条件
		if (usernameInput.getText().toString().trim().equals("")) {
			// The checks run in order, and only the first failing one sets an error: empty
			// username, empty password, empty confirmation, password shorter than 6 after trim,
			// then mismatch. For example, "  abc12 " trims to 5 characters and fails the length
			// check.
			usernameInput.requestFocus();
			usernameInput.setError(getString(R.string.username_empty));
		} else if (passwordInput.getText().toString().trim().equals("")) {
			passwordInput.requestFocus();
			passwordInput.setError(getString(R.string.pwd_empty));
		} else if (rePasswordInput.getText().toString().trim().equals("")) {
			rePasswordInput.requestFocus();
			rePasswordInput.setError(getString(R.string.pwd_empty));
		}else if (passwordInput.getText().toString().trim().length()< 6) {
			passwordInput.requestFocus();
			passwordInput.setError("密码至少为6位！");
		}  else if (!rePasswordInput.getText().toString().trim().equals(passwordInput.getText().toString().trim())) {
			rePasswordInput.requestFocus();
			rePasswordInput.setError(getString(R.string.register_pwd_different));
		} else {
			//2.网络是否可用
			if (!CommonUtils.isNetWorkConnected(context)) {
				Toast.makeText(context,
						getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
			} else {
				// The request is queued first and the dialog shown after; the outcome arrives
				// later through the listeners set in sendRegisterRequest.
				requestRegister();
				progressDialog.show();
			}
		}
	}

	/**
	 * 跳转手机号绑定
	 */
	final void openMobileRegister() {
		// The password extra is the MD5 of the trimmed input, the same value sent at registration.
		// finish() then removes this screen, so pressing back from the next screen does not return
		// here.
		startActivity(new Intent(context, LfyRegisterMobileActivity.class)
				.putExtra("username", usernameInput.getText().toString().trim())
				.putExtra("password",
						CommonUtils.MD5(passwordInput.getText().toString()
								.trim())).putExtra("from", fromPage));
		finish();
	}

	/**
	 * 请求注册服务
	 */
	private void requestRegister() {
		// Built on every call, even when registerSent stops it from being sent; the third argument
		// is always null.
		registerRequest = new RegisterJson(
				usernameInput.getText().toString().trim(),
				CommonUtils.MD5(passwordInput.getText().toString().trim()),
				null);
		if (!registerSent) {
			username = usernameInput.getText().toString().trim();
			password = CommonUtils.MD5(passwordInput.getText().toString().trim());
			String url = "http://web1.api.example/lfy-g20/RegisterUser/";
			sendRegisterRequest(url, registerRequest);
		}
	}

	/**
	 * 防止重复点击注册
	 *
	 * @param url
	 * @param registerRequest
	 */
	private void sendRegisterRequest(String url, RegisterJson registerRequest) {
		Log.i(logTag, "<registerRequest>--<onResponse>--上传的JSon数据：  LoginJson = ");

		registerSent = true;
		// The Type from RegisterResultType goes to JsonRequest together with the body text from
		// registerRequest.toString(). RegisterListener and RegisterErrorListener receive the
		// outcome.
		Type type = new RegisterResultType(this).getType();
		JsonRequest jsonRequest = new JsonRequest(context, Request.Method.POST, url, registerRequest
				.toString(), null, null, type, false, new RegisterListener(this), new
				RegisterErrorListener(this));
		RequestManager.addRequest(jsonRequest);
	}

	/**
	 * 注册成功---环信登陆
	 */
	public void loginAfterRegister() {
		// Each guard shows a toast and returns before the login call, and none of them dismisses
		// the progress dialog.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// Reuses the registration dialog, changing only its message.
		progressDialog.setMessage(getString(R.string.Is_landing));
		final long start = System.currentTimeMillis();
		// 调用sdk登陆方法登陆聊天服务器
		EMClient.getInstance().login(username, password, new LoginCallback2(this));
	}

	/**
	 * save contact list
	 */
	final void saveContacts() {
		// Each map key is the same string that is passed to that entry's FriendsUser constructor.
		Map<String, FriendsUser> userlist = new HashMap<String, FriendsUser>();
		// 添加user"申请与通知"
		FriendsUser newFriends = new FriendsUser("item_new_friends");
		newFriends.setNick(getResources().getString(R.string.Application_and_notify));
		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		FriendsUser groupUser = new FriendsUser("item_groups");
		groupUser.setNick(getResources().getString(R.string.group_chat));
		// Only the group entry gets an explicit empty header; the new-friends entry keeps whatever
		// its constructor sets.
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 存入内存
		((UserManager) com.easemob.applib.a.a.o()).setContactList(userlist);
		// 存入db
		ContactManager dao = new ContactManager(context);
		// The same two FriendsUser objects placed in memory are written to the database, as a list
		// copied from the map values.
		List<FriendsUser> users = new ArrayList<FriendsUser>(userlist.values());
		dao.saveFriends(users);
	}

	/////////////////////////Network////////////////////////////
	/**
	 * 请求通行令牌
	 *
	 * @param url
	 * @param getEMTokeJson
	 */
	void sendGetTokenRequest(String url, MediaInfoJson getEMTokeJson) {
		Log.i(logTag, "<getTokenRequest>--<onResponse>--上传的JSon数据：  GetTokenJson = " + getEMTokeJson);
		// Set before queueing, the same way as registerSent.
		tokenSent = true;
		// Follows the sendRegisterRequest pattern, with GetTokenResultType and the Token listener
		// pair.
		Type type = new GetTokenResultType(this).getType();
		JsonRequest jsonRequest = new JsonRequest(context, Request.Method.POST, url, getEMTokeJson
				.toString(), null, null, type, false, new TokenListener(this), new
				TokenErrorListener(this));
		RequestManager.addRequest(jsonRequest);
	}

	/**
	 * 根据用户名查询用户信息
	 *
	 * @param url
	 * @param getUserTokenJson
	 */
	void sendGetUserRequest(String url, UserTokenJson getUserTokenJson) {
		Log.i(logTag, "<getUserByUsernameRequest>--<onResponse>--上传的JSon数据：  GetUserJson = " + getUserTokenJson);
		userSent = true;
		Type type = new UserLookupResultType(this).getType();
		// Same pattern again, with UserLookupResultType and the UserLookup listener pair.
		JsonRequest jsonRequest2 = new JsonRequest(context,
				Request.Method.POST, url, getUserTokenJson.toString(), null, null, type, false,
				new UserLookupListener(this),
				new UserLookupErrorListener(this));
		RequestManager.addRequest(jsonRequest2);
	}

}
