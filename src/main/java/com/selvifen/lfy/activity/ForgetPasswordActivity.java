/*
 * Runs a password-reset screen that checks a mobile number through the SMSSDK verification
 * service. onCreate binds the views, wires the click listener and registers an SMSSDK event
 * handler; that handler object is later unregistered in onDestroy. Tapping the code button
 * validates the number and asks SMSSDK to text a code, while tapping submit validates the number,
 * code and password and submits the code. Both SDK calls show the shared progress dialog, and the
 * SDK's answers arrive through the registered handler. Two sendRequest overloads post JSON bodies
 * through RequestManager, with typed result classes and listeners built around this activity.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.android.volley.Request;
import com.selvifen.lfy.R;
import com.selvifen.lfy.config.ApiConfig;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.CodePasswordJson;
import com.selvifen.lfy.request.TelphoneJson;
import com.selvifen.lfy.utils.CommonUtils;

import java.lang.reflect.Type;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{
	static String logTag = ForgetPasswordActivity.class.getSimpleName();

	private EditText mobileInput;		// 手机号码
	private EditText captchaInput; 		// 验证码
	private EditText passwordInput; 	// 密码
	private RelativeLayout captchaLayout;		// 获取验证码
	private RelativeLayout submitLayout;		// 确认提交
	private TextView captchaText; 		// 获取验证码文字
	private ImageView captchaIcon; 		// 获取验证码图标
	private ImageView backIcon; 		// 返回图标

	/**
	 * Shared by the code request and the reset submit; each sets its own message and shows it, and
	 * outside touches do not close it.
	 */
	ProgressDialog progressDialog; 
	Context context; 
	
	/**
	 * Countdown that locks the code button; each tick disables the button and shows the seconds
	 * left, and finishing re-enables it.
	 */
	CountdownTimer timer;

	
	/**
	 * Created and registered in initSmsSdk, then unregistered in onDestroy with this same
	 * instance.
	 */
	private EventHandler eventHandler;  	// 事件处理 （回调）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_forget_password);

		bindViews();
		setListeners();
		
		initSmsSdk();
	}
	
	/**
	 * 初始化短信
	 */
	private void initSmsSdk() {
		// 初始化 （第三方短信）
		SMSSDK.initSDK(this,
				ApiConfig.PUSH_APP_ID,
				ApiConfig.PUSH_APP_KEY);
		// 设置事件处理 （回调）
		eventHandler = new ForgetPasswordSmsEventHandler(this);
		// 注册
		SMSSDK.registerEventHandler(eventHandler); 
	}
	
	/**
	 * 绑定控件
	 */
	private void bindViews() {
		mobileInput = (EditText) findViewById(R.id.edt_mobile);
		captchaInput = (EditText) findViewById(R.id.edt_captcha);
		passwordInput = (EditText) findViewById(R.id.edt_pwd);
		captchaLayout = (RelativeLayout) findViewById(R.id.rl_get_captcha);
		submitLayout = (RelativeLayout) findViewById(R.id.rl_submit);
		captchaText = (TextView) findViewById(R.id.tv_get_captcha);
		captchaIcon = (ImageView) findViewById(R.id.iv_get_captcha);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		
		progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 添加监听
	 */
	private void setListeners() {
		captchaLayout.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
		backIcon.setOnClickListener(this);
	}
	
	/**
	 * Set by submitReset and kept in fields, not locals, so the number and new password stay
	 * readable after that method returns and the SDK answers through its handler.
	 */
	String mobile;
	String password;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.rl_get_captcha:
				requestCaptcha();				
				break;
			case R.id.rl_submit:
				submitReset();
				break;
			default:
				break;
		}
	}
	
	// 获取验证码 事件处理
	private void requestCaptcha() {
		// This local shadows the mobile field, so requesting a code leaves the field unchanged;
		// only submitReset assigns it.
		String mobile = mobileInput.getText().toString().trim();
		if ("".equals(mobile)) {
			Toast.makeText(context, getString(R.string.mobile_null),
					Toast.LENGTH_SHORT).show();
		} else if (!CommonUtils.isMobileNum(mobile)){
			Toast.makeText(context, getString(R.string.mobile_invalid),
					Toast.LENGTH_SHORT).show();
		} else if (CommonUtils.isNetWorkConnected(context)) {
	        // Validation order matters: empty, then format, then connectivity, so only a
	        // well-formed number with a network reaches the SDK.
	        progressDialog.setMessage(getString(R.string.sending));
	        progressDialog.show();
	        // 获取验证码
			SMSSDK.getVerificationCode("86", mobile);
		} else {
			Toast.makeText(context, getString(R.string.network_unavailable),
					Toast.LENGTH_SHORT).show();
		}
	}

	// 提交重置密码 事件处理
	private void submitReset() {
		mobile = mobileInput.getText().toString().trim();
		String captcha = captchaInput.getText().toString().trim();		
		password = passwordInput.getText().toString().trim();
		if ("".equals(mobile)) {
			Toast.makeText(context, getString(R.string.mobile_null),
					Toast.LENGTH_SHORT).show();
		} else if (!CommonUtils.isMobileNum(mobile)){
			Toast.makeText(context, getString(R.string.mobile_invalid),
					Toast.LENGTH_SHORT).show();
		} else if (captcha.equals("")) {
			Toast.makeText(context, getString(R.string.code_null),
					Toast.LENGTH_SHORT).show();
		}  else if (password.equals("")) {
			Toast.makeText(context, getString(R.string.Password_cannot_be_empty),
					Toast.LENGTH_SHORT).show();
		} else if (password.length() < 6) {
			Toast.makeText(context, getString(R.string.password_cannot_less6),
					Toast.LENGTH_SHORT).show();
		} else if (CommonUtils.isNetWorkConnected(context)) {
			
			progressDialog.setMessage(getString(R.string.modifying));
	        progressDialog.show();
		    
			// 提交验证码
			SMSSDK.submitVerificationCode("86", mobile, captcha);
		} else {
			Toast.makeText(context, getString(R.string.network_unavailable),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Inner class so its callbacks can reach the activity's views and resources directly.
	 */
	class CountdownTimer extends CountDownTimer {
		public CountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the button to its clickable state with the default label, icon and blue
			// text.
			captchaText.setText(getString(R.string.forget_password_get_captcha));
			captchaIcon.setImageResource(R.drawable.forget_password_captcha_isinput);
			captchaLayout.setClickable(true);
			captchaText.setTextColor(getResources().getColor(R.color.background_blue));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Keeps the button unclickable on every tick so the user cannot request another code
			// mid-countdown.
			captchaLayout.setClickable(false);
			captchaIcon.setImageResource(R.drawable.forget_password_captcha_notinput);
			// Seconds are integer-divided, so 59400 ms left shows the resend label followed by 59.
			captchaText.setText(getString(R.string.forget_password_re_get_captcha)+ 
					millisUntilFinished / 1000);
			captchaText.setTextColor(Color.WHITE);
		}
	}
	
	/**
	 * Posts the phone JSON to url; the parsed body type comes from VerifyMobileResultType, and
	 * success and error go to the VerifyMobile listeners.
	 */
	void sendRequest(String url, TelphoneJson telphoneJson) {
		Type type = new VerifyMobileResultType(this).getType();
		JsonRequest jsonRequest = new JsonRequest(context, Request.Method.POST,
				url, telphoneJson.toString(), null, null, type, false,
				new VerifyMobileResponseListener(this), new VerifyMobileErrorListener(this));
		
		RequestManager.add(jsonRequest);
	}
	
	/**
	 * Same POST flow for the code-and-password body, parsed with UpdatePasswordResultType; errors
	 * go to SendErrorListener.
	 */
	void sendRequest(String url, CodePasswordJson codePasswordJson) {
		Type type = new UpdatePasswordResultType(this).getType();
		JsonRequest jsonRequest = new JsonRequest(context, Request.Method.POST,
				url, codePasswordJson.toString(), null, null, type, false,
				new UpdatePasswordResponseListener(this), new SendErrorListener(this));
		
		RequestManager.add(jsonRequest);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 反注册选册
		SMSSDK.unregisterEventHandler(eventHandler);
	}

	
}
