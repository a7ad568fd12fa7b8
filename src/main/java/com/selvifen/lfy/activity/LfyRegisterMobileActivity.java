/*
 * Collects a phone number after registration. When the number is valid, it posts it through
 * RequestManager together with the user id and token held by LfyApplication; skip leaves without
 * binding. submitMobile checks for an empty field, then CommonUtils.isMobileNum, and the
 * requestSent flag lets at most one update request go out per activity instance. skip picks the
 * next screen from the "from" extra, which the registration screen forwards, and always finishes
 * this one.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.BindPhoneJson;
import com.selvifen.lfy.utils.CommonUtils;

import java.lang.reflect.Type;

public class LfyRegisterMobileActivity extends BaseActivity implements View.OnClickListener {

	static String logTag = "LfyRegisterMobileActivity";
	Context context;
	private EditText phoneInput; //手机号码
	private RelativeLayout submitLayout; //提交->跳转首页
	private TextView skipView; //跳过->跳转首页
	private ImageView backButton; //返回
	/**
	 * May be null when the extra is missing; skip treats null the same as an unknown value and
	 * opens MainActivity.
	 */
	private String fromPage = "";
	String phone;
	ProgressDialog progressDialog;
	/**
	 * Set before the request is queued and not cleared in this class, so repeated valid submits
	 * queue only one request.
	 */
	boolean requestSent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_lfy_register_mobile);

		initViews();
		setListeners();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		//1.初始化
		progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getString(R.string.Is_the_registered));
		//2.获取入口
		fromPage = getIntent().getStringExtra("from");
		//3.初始化View
		phoneInput = (EditText) findViewById(R.id.edt_mobile);
		submitLayout = (RelativeLayout) findViewById(R.id.rl_submit);
		skipView = (TextView) findViewById(R.id.tv_skip);
		backButton = (ImageView) findViewById(R.id.iv_back);
	}

	/**
	 * 设置监听
	 */
	private void setListeners() {
		submitLayout.setOnClickListener(this);
		skipView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back: //返回
				finish();
				break;
			case R.id.rl_submit: //绑定并跳转
				submitMobile();
				break;
			case R.id.tv_skip: //跳过
				skip();
				break;
			default:
				break;
		}
	}

	/**
	 * 提交手机号码
	 */
	private void submitMobile() {
		//1.队手机号码校验
		if (phoneInput.getText().toString().trim().equals("")) {
			// An empty field gets an inline error on the input, while a non-empty but invalid
			// number gets a toast instead.
			phoneInput.requestFocus();
			phoneInput.setError(getString(R.string.register_mobile_error));
		} else {
			if (CommonUtils.isMobileNum(phoneInput.getText().toString().trim())) {
				phone = phoneInput.getText().toString().trim();
				// The id from getUserId is sent as text, so 42 becomes "42"; it travels with the
				// trimmed phone and the token from getToken.
				BindPhoneJson bindPhoneJson = new BindPhoneJson(String.valueOf(LfyApplication.getInstance().getUserId()), phone, LfyApplication.getInstance().getToken());
				// Checked only after validation passes, so an invalid number never uses up the
				// single allowed request.
				if (!requestSent) {
					sendUpdateMobileRequest("http://web1.api.example/lfy-g20/UpdateUserPhone/", bindPhoneJson);
				}
			} else {
				Toast.makeText(context, getString(R.string.phone_validate_fail), Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	/**
	 * 跳转首页
	 */
	final void skip() {
		// "ChangeAvatar" opens MyInformationActivity and "toCollectionActivity" opens
		// CollectionActivity. "chat" and "sence" open nothing, so finish returns to the screen
		// below. Null or any other value opens MainActivity.
		if (fromPage != null) {
			if (fromPage.equals("ChangeAvatar")) {
				startActivity(new Intent(context, MyInformationActivity.class));
			} else if (fromPage.equals("toCollectionActivity")) {
				startActivity(new Intent(context, CollectionActivity.class));
			} else if (fromPage.equals("chat") || fromPage.equals("sence")) {
			} else {
				startActivity(new Intent(context, MainActivity.class));
			}
		} else {
			startActivity(new Intent(context, MainActivity.class));
		}
		// Runs on every branch, so after skip this screen never stays on the back stack.
		finish();
	}


	/////////////////////////Network////////////////////////////
	/**
	 * update mobile number
	 * @param url
	 * @param bindPhoneJson
	 */
	private void sendUpdateMobileRequest(String url, BindPhoneJson bindPhoneJson) {
		Log.i(logTag, "<updateMobile>--<onResponse>--上传的JSon数据：  GetUserJson = " + bindPhoneJson);
		requestSent = true;
		// The response Type from UpdateMobileResultType and the UpdateMobile listener pair go to
		// JsonRequest, along with the JSON body from toString().
		Type type = new UpdateMobileResultType(this).getType();
		JsonRequest jsonRequest = new JsonRequest(context, Request.Method.POST, url,
				bindPhoneJson.toString(), null, null, type, false, new UpdateMobileListener(this),
				new UpdateMobileErrorListener(this));
		RequestManager.addRequest(jsonRequest);
	}

}
