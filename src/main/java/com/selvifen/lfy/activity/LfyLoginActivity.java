/*
 * Drives the login screen, with two routes into the app: username and password, or OAuth through
 * QQ, WeChat or Weibo via UMShareAPI. For the password route, onClick calls attemptLogin, which
 * validates the fields, stores the username and MD5 hash, and posts a device-info token request
 * whose listener takes the flow onward. login() then signs into the chat server through EMClient
 * with those stored values. For the third-party route, onClick records thirdPartyType and starts
 * OAuth; handleOauthResult reads that type to map the provider's fields into a ThirdLogin and
 * posts it as JSON. The fields thirdPartyType, username, passwordHash, tokenFetched and
 * progressDialog are shared between these steps and their listeners, and ContactListener keeps the
 * contact list in memory and the database in step with chat-SDK contact events.
 */
package com.selvifen.lfy.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.bean.ThirdLogin;
import com.selvifen.lfy.db.ContactManager;
import com.selvifen.lfy.db.InviteMessageDao;
import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.domain.InviteMessage;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.MediaInfoJson;
import com.selvifen.lfy.request.UserTokenJson;
import com.selvifen.lfy.request.UsernameTokenJson;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.utils.ScreenUtils;
import com.easemob.applib.helper.AppHelper;
import com.google.gson.Gson;
import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.HanziToPinyin;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 * 
 */
public class LfyLoginActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Root layout, given to KeyboardLayoutListener; tapping it hides the soft keyboard.
	 */
	private LinearLayout loginLayout;
	/**
	 * Input area, passed alongside loginLayout so the keyboard listener can adjust it when the
	 * layout changes.
	 */
	private RelativeLayout inputLayout;
	private InputMethodManager inputMethodManager;
	private ImageView ibtnLogin, qq_login, weibo_login, weixin_login,
			iv_logo_back;
	private TextView tv_register, tv_forget_password;
	EditText usernameInput;
	private EditText edt_pwd;
	/**
	 * Obtained in onCreate before the logged-in check, so both authorize and onActivityResult can
	 * use it even when no layout is built.
	 */
	private UMShareAPI mShareAPI;
	private InviteMessageDao inviteMessageDao;
	private ContactManager userDao;
	public NotificationManager notificationManager;
	NotificationCompat.Builder mBuilder;
	ProgressDialog progressDialog;
	Context context;
	String username;
	/**
	 * MD5 of the trimmed password text, set by attemptLogin; login() sends this hash, not the
	 * typed text, as the chat-server password.
	 */
	String passwordHash;
	String str;
	boolean loginStarted;
	boolean load;
	static String logTag = "LfyLoginActivity";
	/**
	 * attemptLogin posts a token request only while this is false, and postTokenRequest sets it to
	 * true before queuing, so repeated taps do not queue duplicate token requests.
	 */
	boolean tokenFetched = false;
	String token;
	boolean nickUpdated;

	/**
	 * Replaced by the "from" intent extra in onCreate, which is null when the extra is absent; it
	 * is forwarded unchanged to the register screen.
	 */
	String fromSource = "";

	// 是否处于注册登陆状态
	boolean isRegistering = false;

	// flag标记第三方登录类型
	int thirdPartyType = 0;
	/**
	 * Set when the user is already logged in, in which case onCreate stops early.
	 */
	private boolean isLaunch = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.context = this;
		mShareAPI = UMShareAPI.get(this);
		boolean isLoggedIn = UserManager.getInstance().isLoggedIn();
		if (isLoggedIn) {
			isLaunch = true;// 自动登陆标记
			return;
		}
		setContentView(R.layout.activity_lfy_login);
		fromSource = getIntent().getStringExtra("from");
		initView();
		setListener();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mShareAPI.onActivityResult(requestCode, resultCode, data);
	}

	private void initView() {
		// The cancel listener lets backing out of the dialog end a pending login attempt.
		progressDialog = new ProgressDialog(this, 3);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new LoginCancelListener(this));
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputLayout = (RelativeLayout) findViewById(R.id.rl_input);
		loginLayout = (LinearLayout) findViewById(R.id.ll_view);
		watchKeyboardLayout(loginLayout, inputLayout);
		inviteMessageDao = new InviteMessageDao(this);
		userDao = new ContactManager(this);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		ibtnLogin = (ImageView) findViewById(R.id.ibtn_login);
		edt_pwd = (EditText) findViewById(R.id.edt_pwd);
		usernameInput = (EditText) findViewById(R.id.edt_username);
		qq_login = (ImageView) findViewById(R.id.iv_login_qq);
		weibo_login = (ImageView) findViewById(R.id.iv_login_weibo);
		weixin_login = (ImageView) findViewById(R.id.iv_login_weixin);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
		iv_logo_back = (ImageView) findViewById(R.id.iv_back);
		// Pre-fills the username with the one the application remembers, if any.
		if (LfyApplication.getInstance().getUsername() != null) {
			usernameInput.setText(LfyApplication.getInstance().getUsername());
		}
	}

	private void setListener() {
		loginLayout.setOnClickListener(this);
		ibtnLogin.setOnClickListener(this);
		qq_login.setOnClickListener(this);
		weibo_login.setOnClickListener(this);
		weixin_login.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_forget_password.setOnClickListener(this);
		iv_logo_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_view:
			hideKeyboard();
			break;
		case R.id.ibtn_login:// 帐号密码登录
			// Records an analytics sign-in before the fields are validated, so it is counted even
			// when validation fails.
			MobclickAgent.onProfileSignIn("userID");
			attemptLogin();
			break;
		case R.id.tv_register:// 注册
			// Registration takes the same "from" value, and this screen finishes so back
			// navigation skips it.
			startActivity(new Intent(this, LfyRegisterActivity.class).putExtra(
					"from", fromSource));
			finish();
			break;
		case R.id.tv_forget_password: // 忘记密码
			startActivity(new Intent(context, ForgetPasswordActivity.class));
			break;
		case R.id.iv_login_qq:// QQ登录
			MobclickAgent.onProfileSignIn("qq", "userID");
			// Buttons stay disabled until handleOauthResult re-enables them, so a second provider
			// cannot be started mid-authorization.
			setThirdPartyButtonsEnabled(false);
			
			// The type must be set before authorize, because the OAuth callbacks end in
			// handleOauthResult, which reads it to decide how to parse the data map.
			thirdPartyType = 3;
			progressDialog.setMessage(getString(R.string.wait));
			progressDialog.show();
			authorize(SHARE_MEDIA.QQ);
			break;
		case R.id.iv_login_weixin:// 微信登录
			MobclickAgent.onProfileSignIn("wx", "userID");
			setThirdPartyButtonsEnabled(false);
			
			thirdPartyType = 1;
			progressDialog.setMessage(getString(R.string.wait));
			progressDialog.show();
			authorize(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.iv_login_weibo:
			MobclickAgent.onProfileSignIn("wb", "userID");
			setThirdPartyButtonsEnabled(false);
			
			thirdPartyType = 2;
			progressDialog.setMessage(getString(R.string.wait));
			progressDialog.show();
			authorize(SHARE_MEDIA.SINA);
			break;
		default:
			break;
		}
	}

	void setThirdPartyButtonsEnabled(boolean canClick){
		qq_login.setEnabled(canClick);
		weibo_login.setEnabled(canClick);
		weixin_login.setEnabled(canClick);
	}
	
	private void authorize(final SHARE_MEDIA platform) {
		// ShareAuthListener receives the outcome of the OAuth verification for this platform.
		mShareAPI.doOauthVerify(LfyLoginActivity.this, platform,
				new ShareAuthListener(this, platform));
	}

	final void fetchPlatformInfo(final SHARE_MEDIA platform) {
		// ThirdPartyInfoListener receives the user profile; both listeners get this activity so
		// they can call back into it.
		mShareAPI.getPlatformInfo(LfyLoginActivity.this, platform,
				new ThirdPartyInfoListener(this));
	}

	/**
	 * Each provider returns different keys, so each branch builds a ThirdLogin from its own fields
	 * and posts the same registration request; sex stays null when the provider's value matches
	 * none of the known codes.
	 */
	void handleOauthResult(Map<String, String> data) {
		String sex = null;

		setThirdPartyButtonsEnabled(true);

		// The dialog may have been dismissed during the OAuth round trip, so it is shown again
		// before the network request.
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage(getString(R.string.wait));
			progressDialog.show();
		}
		if (thirdPartyType == 1) {

			String headerImage = data.get("headimgurl").toString();
			// Replaces everything from the last "0" in the avatar URL with "132", e.g. ".../abc/0"
			// becomes ".../abc/132".
			headerImage = headerImage.substring(0, headerImage.lastIndexOf("0"))
					+ "132";

			// WeChat reports sex as a number: 1 maps to "m", 2 to "f", anything else leaves sex
			// null.
			int Gender = Integer.parseInt(data.get("sex"));
			if (Gender == 1)
				sex = "m";
			else if (Gender == 2)
				sex = "f";

			ThirdLogin login = new ThirdLogin();
			login.setId(data.get("openid").toString());
			login.setImagepath(headerImage);
			login.setNickname(data.get("nickname").toString());
			login.setType(thirdPartyType + "");
			login.setSex(sex);
			postThirdLogin("http://web1.appserver.example/lfy-g20/RegisterOtherUser/",toJson(login));
			
		} else if (thirdPartyType == 2) {
			// Weibo returns its profile as one JSON string under "result", which is parsed here;
			// on a JSONException the trace is printed and no request is posted.
			String result = data.get("result");
			try {
				JSONObject jsonObject = new JSONObject(result);
				String gender = jsonObject.getString("gender");
				if (gender.equals("m"))
					sex = "m";
				else if (gender.equals("f"))
					sex = "f";
				ThirdLogin login = new ThirdLogin();
				login.setId(jsonObject.get("id").toString());
				login.setImagepath(jsonObject.get("profile_image_url")
						.toString());
				login.setNickname(jsonObject.get("name").toString());
				login.setType(thirdPartyType + "");
				login.setSex(sex);
				postThirdLogin("http://web1.appserver.example/lfy-g20/RegisterOtherUser/",toJson(login));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (thirdPartyType == 3) {

			// QQ reports gender as the Chinese words for male and female, mapped to "m" and "f".
			String gender = data.get("gender").toString();
			if (gender.equals("男"))
				sex = "m";
			else if (gender.equals("女"))
				sex = "f";
			ThirdLogin login = new ThirdLogin();
			login.setId(data.get("openid").toString());
			login.setImagepath(data.get("profile_image_url").toString());
			login.setNickname(data.get("screen_name").toString());
			login.setType(thirdPartyType + "");
			login.setSex(sex);
			postThirdLogin("http://web1.appserver.example/lfy-g20/RegisterOtherUser/",toJson(login));

		} else {
			Toast.makeText(context,
					getString(R.string.third_parties_Authority_fail),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void postThirdLogin(String requestUrlBase, String requestJSon){
		// The request body is the Gson serialization of ThirdLogin, logged before sending.
		Log.i(logTag,"<RegisterOtherUser>--<onResponse>--上传的JSon数据：  ThirdLoginJson = " + requestJSon);
		isRegistering = true;
		// The response is parsed into the type supplied by LoginResultTypeToken, and
		// RegisterOtherUserListener or RegisterOtherUserErrorListener receives the outcome.
		Type loginResultType = new LoginResultTypeToken(this).getType();
		JsonRequest thirdRegisterRequest = new JsonRequest(context,
				Request.Method.POST, requestUrlBase, requestJSon,
				null, null,
				loginResultType, false,
				new RegisterOtherUserListener(this),
				new RegisterOtherUserErrorListener(this));
		RequestManager.addRequest(thirdRegisterRequest);
	}
	
	private void attemptLogin() {
		// Username is checked before password, and trimmed text is used, so whitespace-only input
		// counts as empty and only the first failing field shows an error.
		if (usernameInput.getText().toString().trim().equals("")) {
			usernameInput.requestFocus();
			usernameInput.setError(getString(R.string.username_empty));
		} else if (edt_pwd.getText().toString().trim().equals("")) {
			edt_pwd.requestFocus();
			edt_pwd.setError(getString(R.string.pwd_empty));
		} else {
			// Without a network only a toast appears and neither username nor hash is stored.
			if (!CommonUtils.isNetWorkConnected(context)) {
				Toast.makeText(context,
						getString(R.string.network_unavailable),
						Toast.LENGTH_SHORT).show();
			} else {
				username = usernameInput.getText().toString().trim();
				passwordHash = CommonUtils.MD5(edt_pwd.getText().toString().trim());
				if (!tokenFetched) {
					// Token request body: device IMEI, app version, model and screen size,
					// serialized via toString in postTokenRequest.
					MediaInfoJson getTokenJson = new MediaInfoJson(
							ScreenUtils.getIMEI(context),
							ScreenUtils.getVersion(context),
							ScreenUtils.getMobileModelInfo(),
							ScreenUtils.getScreenWidth(context),
							ScreenUtils.getScreenHeight(context));
					postTokenRequest("http://web1.appserver.example/lfy-g20/AppGetToken/", getTokenJson);
				}
			}
		}
	}
	
	public void login() {
		loginStarted = true;
		// Re-checks network and the stored username and hash, since this runs after the
		// asynchronous token step rather than straight from the form.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, R.string.User_name_cannot_be_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(passwordHash)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}

		final long start = System.currentTimeMillis();
		// 调用sdk登陆方法登陆聊天服务器
		EMClient.getInstance().login(username, passwordHash, new ImLoginCallback(this));

	}

	// 初始化本地好友
	private void initSpecialFriends() {
		// 添加user"申请与通知"
		Map<String, FriendsUser> friendsUserList = new HashMap<String, FriendsUser>();
		FriendsUser newFriends = new FriendsUser(
				"item_new_friends");
		newFriends.setNick(getResources().getString(R.string.Application_and_notify));
		friendsUserList.put("item_new_friends", newFriends);
		// 添加"群聊"
		FriendsUser groupFriends = new FriendsUser("item_groups");
		groupFriends.setNick(getResources().getString(R.string.group_chat));

		groupFriends.setHeader("");
		friendsUserList.put("item_groups", groupFriends);

		// 存入内存
		((UserManager) AppHelper.getInstance())
				.setContactList(friendsUserList);
		// 存入db
		ContactManager dao = new ContactManager(
				this);
		List<FriendsUser> users = new ArrayList<FriendsUser>(
				friendsUserList.values());
		dao.saveFriends(users);
	}

	void postTokenRequest(String requestUrlBase,
								  MediaInfoJson requestJSon){
		// Showing the dialog here covers the whole chain of requests that follows the login tap.
		progressDialog.setMessage(getString(R.string.Is_landing));
		progressDialog.show();
		Log.i(logTag,"<getTokenRequest>--<onResponse>--上传的JSon数据：  GetTokenJson = " + requestJSon);
		tokenFetched = true;
		// GetTokenListener handles the parsed token response and GetTokenErrorListener2 handles
		// failures.
		Type type = new OtherResultTypeToken(this).getType();
		JsonRequest getTokenRequest = new JsonRequest(context,
				Request.Method.POST, requestUrlBase, requestJSon.toString(),
				null, null,
				type, false,
				new GetTokenListener(this),
				new GetTokenErrorListener2(this));
		RequestManager.addRequest(getTokenRequest);
	}

	/**
	 * Posts a user-by-username lookup; results go to UserByUsernameResponseListener or
	 * UserByUsernameErrorListener.
	 */
	void postUserRequest(String requestUrlBase,
								 UserTokenJson requestJSon) {
		Log.i(logTag,"<getUserByUsernameRequest>--<onResponse>--上传的JSon数据：  GetUserJson = " + requestJSon);
		Type type = new UserByUsernameTypeToken(this).getType();
		JsonRequest userByUsernameRequest = new JsonRequest(context,
				Request.Method.POST, requestUrlBase,
				requestJSon.toString(), null, null,
				type, false,
				new UserByUsernameResponseListener(this),
				new UserByUsernameErrorListener(this));
		RequestManager.addRequest(userByUsernameRequest);
	}

	/**
	 * what selects the suffix: 0 friend request, 1 request agreed, 2 group chat invitation,
	 * anything else a generic new-message text; message is prepended, e.g. a sender name followed
	 * by the request text.
	 */
	public void showNotification(String message, int what) {
		mBuilder = new NotificationCompat.Builder(this);
		// 当收到好友的加好友申请时，提示
		String content = getString(R.string.new_message);
		if (what == 0) {
			content = getString(R.string.request_add_friend);
		} else if (what == 1) {
			content = getString(R.string.agree_request_add_friend);
		} else if (what == 2) {
			content = getString(R.string.request_group_chat);
		}
		mBuilder.setAutoCancel(true)
				.setContentTitle(getResources().getString(R.string.app_name))
				.setContentText(message + content) // 透过状态栏显示的內容
				.setTicker(message + content).setSmallIcon(R.drawable.lfy);

		Intent intent = new Intent(this, NewFriendsMsgActivity.class);
		// SINGLE_TOP makes a tap on the notification reuse NewFriendsMsgActivity if it is already
		// on top instead of stacking a copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(pi);
		Notification notification = mBuilder.getNotification();
		// A fixed notification id means each new notice replaces the previous one rather than
		// adding another.
		notificationManager.notify(101, notification);
	}

	private void saveInviteAndNotify(InviteMessage msg, int what) {
		// The invite is stored first, so the activity opened from the notification can find it.
		saveInvite(msg);
		AppHelper.getInstance().getNotifier()
				.notifyNewMessage(null);
		showNotification(msg.getFrom(), what);
	}

	private void saveInvite(InviteMessage msg) {
		inviteMessageDao.saveMessage(msg);
		// Expects the "item_new_friends" entry that initSpecialFriends creates; its unread count
		// is raised only when it is 0, so it goes from 0 to 1 and is otherwise left as it is.
		FriendsUser user = ((UserManager) AppHelper.getInstance())
				.getContactList().get("item_new_friends");
		if (user.getUnreadMsgCount() == 0)
			user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);
	}

	void postLoginRequest(String requestUrlBase,
							  UsernameTokenJson requestJSon) {
		Log.i(logTag,"<postLoginRequest>--<onResponse>--上传的JSon数据：  LoginJson = " + requestJSon);
		// LoginFriendsTypeToken decides the parsed response type; LoginResponseListener and
		// LoginErrorListener receive the outcome.
		Type type = new LoginFriendsTypeToken(this).getType();
		JsonRequest postLoginRequest = new JsonRequest(context,
				Request.Method.POST, requestUrlBase, requestJSon.toString(),
				null, null,
				type, true,
				new LoginResponseListener(this),
				new LoginErrorListener(this));
		RequestManager.addRequest(postLoginRequest);
	}

	/**
	 * Sort header comes from the nick, or the username when the nick is empty: "item_new_friends"
	 * gets an empty header, a leading digit gives "#", otherwise the first character's pinyin
	 * initial is uppercased, e.g. "alice" gives "A", and anything outside a-z falls back to "#".
	 */
	static void setSortLetter(String hxid, FriendsUser user) {
		// save the first spell letter
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (hxid.equals("item_new_friends")) {
			user.setHeader("");
		} else {
			if (Character.isDigit(headerName.charAt(0))) {
				user.setHeader("#");
			} else {
				user.setHeader(HanziToPinyin
						.getInstance()
						.get(headerName.substring(0, 1))
						.get(0).target.substring(0, 1).toUpperCase());
				char header = user.getHeader().toLowerCase()
						.charAt(0);
				if (header < 'a' || header > 'z') {
					user.setHeader("#");
				}
			}
		}

	}

	// 创建FriendsUser对象
	FriendsUser buildFriend(String hxid) {
		// The user is freshly constructed from the id, and then given a header by the same rules
		// as setSortLetter.
		FriendsUser user = new FriendsUser(hxid);
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (hxid.equals("item_new_friends")) {
			user.setHeader("");
		} else {
			if (Character.isDigit(headerName.charAt(0))) {
				user.setHeader("#");
			} else {
				user.setHeader(HanziToPinyin
						.getInstance()
						.get(headerName.substring(0, 1))
						.get(0).target.substring(0, 1).toUpperCase());
				char header = user.getHeader().toLowerCase()
						.charAt(0);
				if (header < 'a' || header > 'z') {
					user.setHeader("#");
				}
			}
		}

		return user;
	}

	public static String toJson(Object object) {
		// A new Gson is built on every call; default settings apply.
		Gson gson = new Gson();
		return gson.toJson(object);
	}

	private void watchKeyboardLayout(final View layoutContent,
			final View logoLayout) {
		// The global layout listener runs on every layout pass of the content view, which is how
		// keyboard show and hide changes are noticed.
		layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardLayoutListener(this,
						layoutContent, logoLayout));
	}

	/**
	 * 隐藏虚拟键盘
	 */
	private void hideKeyboard() {
		// Hides the keyboard only when the window's soft-input mode is not already state-hidden
		// and some view holds focus, since the window token comes from the focused view.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// 注册好友状态监听
	public class ContactListener implements EMContactListener {
		/**
		 * Handles chat-SDK contact events using the enclosing activity's DAOs and the UserManager
		 * contact list, so initView must have run first.
		 */
		final LfyLoginActivity loginActivity = LfyLoginActivity.this;

		@Override
		public void onContactAdded(String username) {
			Map<String, FriendsUser> localUsers = ((UserManager) AppHelper
					.getInstance()).getContactList();
			Map<String, FriendsUser> toAddUsers = new HashMap<String, FriendsUser>();
			FriendsUser user = buildFriend(username);
			// The database row is written only for a username not yet in memory, but the in-memory
			// entry is put either way, replacing any earlier one.
			if (!localUsers.containsKey(username)) {
				userDao.saveFriend(user);
			}
			// 存入内存
			toAddUsers.put(username, user);
			localUsers.putAll(toAddUsers);
		}

		@Override
		public void onContactDeleted(final String username) {
			// 被删除
			Map<String, FriendsUser> localUsers = ((UserManager) AppHelper
					.getInstance()).getContactList();
			// The contact is removed from memory, the database and stored invites before the UI is
			// updated.
			localUsers.remove(username);
			userDao.deleteFriend(username);
			inviteMessageDao.deleteMessage(username);
			// UI changes go through runOnUiThread, so this callback does not touch views on the
			// thread it was called on.
			runOnUiThread(new RemovedFriendRunnable(this, username));

		}

		@Override
		public void onContactInvited(String username, String reason) {
			List<InviteMessage> msgs = inviteMessageDao.getMessagesList();

			for (InviteMessage inviteMessage : msgs) {
				// Earlier friend requests from the same user, with no group id, are deleted so the
				// new request replaces them in the list.
				if (inviteMessage.getGroupId() == null && inviteMessage.getFrom().equals(username)) // 如果未处理且必为添加好友
				{
					inviteMessageDao.deleteMessage(username);
				}
			}
			// 自己封装的javabean
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			msg.setReason(reason);

			Log.d(logTag, username + "请求加你为好友," + "reason: " + reason);
			// 设置相应status
			msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
			// Stored as BEINVITEED and notified with what 0, the friend-request text.
			saveInviteAndNotify(msg, 0);
		}

		@Override
		public void onContactAgreed(String username) {
			List<InviteMessage> msgs = inviteMessageDao.getMessagesList();
			for (InviteMessage inviteMessage : msgs) {
				// Any stored message from this user means the agreement is not saved or notified,
				// which stops duplicates.
				if (inviteMessage.getFrom().equals(username)) {
					return;
				}
			}
			// 自己封装的javabean
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			Log.d(logTag, username + "同意了你的好友请求");
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
			// Stored as BEAGREED and notified with what 1, the agreed text.
			saveInviteAndNotify(msg, 1);

		}

		@Override
		public void onContactRefused(String username) {
			// A refusal is only logged, with the username as the log tag; nothing is stored or
			// shown.
			Log.d(username, username + "拒绝了你的好友请求");
		}

	}

}
