/*
 * Shows the signed-in user's profile and lets them change avatar, background, nickname, password,
 * sex, signature and phone, open a QR dialog or log out. onCreate builds the views, binds each row
 * to onClick, then fills images and texts through refreshUserInfo. Each row opens its own dialog,
 * whose confirm handler checks the input and passes a request body to one of the send*Request
 * methods. Those methods queue a POST through RequestManager, with listener objects for the reply.
 * Image changes take a longer path: showPopup, then camera or gallery, startCrop,
 * onActivityResult, handleCropResult and an upload, with the shared isAvatarMode flag choosing
 * avatar or background at each step.
 */
package com.selvifen.lfy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.bean.Avatar;
import com.selvifen.lfy.config.ApiConfig;
import com.selvifen.lfy.dialog.BarcodeDialog;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.BindPhoneJson;
import com.selvifen.lfy.request.ChangePasswordJson;
import com.selvifen.lfy.request.NicknameJson;
import com.selvifen.lfy.request.SexJson;
import com.selvifen.lfy.request.SignatureJson;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.utils.StringUtils;
import com.selvifen.lfy.utils.UserUtils;
import com.selvifen.lfy.utils.Utils;
import com.selvifen.lfy.view.ChatPopupWindow;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInformationActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Holds this activity, set first in onCreate; dialogs, toasts and requests are built from it,
	 * so it must be set before initViews runs.
	 */
	Context context;

	/**
	 * Created once in initViews and shown when a crop result comes back, just before the image
	 * upload starts.
	 */
	ProgressDialog progressDialog;

	String updateFailText;

	private RelativeLayout avatarLayout;

	private RelativeLayout nicknameLayout;

	private RelativeLayout codeLayout;

	private RelativeLayout passwordLayout;

	private RelativeLayout sexLayout;

	private RelativeLayout signatureLayout;

	private RelativeLayout logoutLayout;

	private RelativeLayout backgroundLayout;

	private RelativeLayout mobileLayout; // 手机号

	ImageView avatarImage;

	ImageView backgroundImage;

	TextView nicknameText;

	TextView signatureText;

	TextView sexText;

	TextView mobileText;

	private LinearLayout containerLayout;

	/**
	 * Built lazily on the first showPopup call and reused for both avatar and background picks;
	 * its three buttons are bound once by initPop.
	 */
	ChatPopupWindow popupWindow;

	private LayoutInflater inflater;

	/**
	 * 拍照
	 */
	private TextView photographText;
	
	/**
	 * 相册
	 */
	private TextView albumsText;
	
	/**
	 * 取消
	 */
	private LinearLayout cancelLayout;

	/**
	 * Written by onClick before the popup opens and read again in startCrop and handleCropResult,
	 * so it must stay unchanged between choosing an image and getting the crop back, or the wrong
	 * crop size and upload path are used.
	 */
	private boolean isAvatarMode = true; // 是否为设置头像模式,false
											// 设置为背景模式。默认为头像

	public static final int REQUEST_PICK_PHOTO = 0;
	/**
	 * These codes route results in onActivityResult: camera and gallery results lead to the crop
	 * screen, and the crop result leads to the upload.
	 */
	public static final int REQUEST_TAKE_PHOTO = 1;
	public static final int REQUEST_CROP = 2;
	public static final int REQUEST_SPARE = 3;

	// 记录是否发起过手机号码更新，默认没有
	boolean isMobileUpdated = false;

	static String TAG = "MyInformationActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The layout must be set before initViews, because findViewById finds nothing without it;
		// setListeners needs the fields initViews fills, and refreshUserInfo writes into those
		// views.
		setContentView(R.layout.activity_my_information);
		updateFailText = getString(R.string.update_fail);
		initViews();
		setListeners();
		refreshUserInfo();
	}

	private void initViews() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getString(R.string.modifying));

		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		avatarLayout = (RelativeLayout) findViewById(R.id.rl_avatar);
		nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);
		codeLayout = (RelativeLayout) findViewById(R.id.rl_code);
		passwordLayout = (RelativeLayout) findViewById(R.id.rl_password);
		// 登录类型不为0时隐藏修改密码
		if (com.easemob.applib.b.a.a().s() != 0) {
			// A GONE row takes no space and gets no clicks, so the password dialog can't be opened
			// in that case.
			passwordLayout.setVisibility(View.GONE);
		}
		sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
		signatureLayout = (RelativeLayout) findViewById(R.id.rl_Signature);
		logoutLayout = (RelativeLayout) findViewById(R.id.rl_logout);
		backgroundLayout = (RelativeLayout) findViewById(R.id.rl_background);
		mobileLayout = (RelativeLayout) findViewById(R.id.rl_mobile);

		backgroundImage = (ImageView) findViewById(R.id.iv_background);
		avatarImage = (ImageView) findViewById(R.id.iv_avatar);
		nicknameText = (TextView) findViewById(R.id.tv_nickname);
		signatureText = (TextView) findViewById(R.id.tv_Signature);
		sexText = (TextView) findViewById(R.id.tv_sex);
		mobileText = (TextView) findViewById(R.id.tv_mobile);

		// The directory is created because the camera is told to write avatar.jpg into it and
		// onActivityResult reads that file back.
		File dir = new File(Environment.getExternalStorageDirectory() + ApiConfig.CACHE_DIR_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	private void setListeners() {

		avatarLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		codeLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		signatureLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
		backgroundLayout.setOnClickListener(this);
		mobileLayout.setOnClickListener(this);

	}

	/**
	 * 刷新用户信息
	 */
	public void refreshUserInfo() {
		// Avatar, nickname and background are filled by UserUtils; the three texts below change
		// only for non-null values, so a null leaves whatever the view showed before.
		UserUtils.setCurrentUserAvatar(context, avatarImage);
		UserUtils.setUserNick(com.easemob.applib.b.a.a().j(), nicknameText);
		UserUtils.setCurrentUserBackground(context, backgroundImage);

		if (com.easemob.applib.b.a.a().l() != null) {
			// Only "m" and "f" map to a label; any other non-null value leaves sexText unchanged.
			if (com.easemob.applib.b.a.a().l().equals("m")) {
				sexText.setText(getString(R.string.man));
			} else if (com.easemob.applib.b.a.a().l().equals("f")) {
				sexText.setText(getString(R.string.woman));
			}
		}

		if (com.easemob.applib.b.a.a().m() != null) {
			signatureText.setText(com.easemob.applib.b.a.a().m());
		}

		if (com.easemob.applib.b.a.a().o() != null) {
			mobileText.setText(com.easemob.applib.b.a.a().o());
		}
	}

	@Override
	public void onClick(View v) {

		// Each case only opens a dialog or popup; nothing is sent until the user confirms inside
		// it.
		switch (v.getId()) {

		case R.id.rl_avatar:
			// The mode is set before the popup so startCrop and handleCropResult later know which
			// image is being replaced.
			isAvatarMode = true;
			showPopup(avatarLayout);
			break;

		case R.id.rl_background:
			isAvatarMode = false;
			showPopup(backgroundLayout);
			break;

		case R.id.rl_nickname:
			View viewNickname = LayoutInflater.from(context).inflate(
					R.layout.dialog_feedback, null);
			final EditText nicknameEditText = (EditText) viewNickname
					.findViewById(R.id.tv_dialog_new_userpwd);
			// The filter caps typing at 10 characters; the confirm handler checks the length again
			// with its own rule.
			nicknameEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					10) });

			if (com.easemob.applib.b.a.a().j() != null) {
				nicknameEditText.setText(com.easemob.applib.b.a.a().j());
			}

			AlertDialog.Builder nicknameBuilder = new AlertDialog.Builder(
					context);
			nicknameBuilder
					.setTitle(getString(R.string.change_nickname))
					.setView(viewNickname)
					.setNegativeButton(getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Puts back the showing flag that a rejected confirm may have
									// set to false; otherwise dismiss() would not close the
									// dialog.
									setDialogShowing(dialog, true);
									dialog.dismiss();

								}
							});
			nicknameBuilder.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,
								int which) {
							// Trimming means an input of only spaces counts as empty.
							String nickname = nicknameEditText.getText()
									.toString().trim();
							// 判断是否出现了空字符串
							if (TextUtils.isEmpty(nickname)) {
								Utils.showToastShort(context,
										getString(R.string.nickname_empty));
								// With the flag false, the close that follows a button press has
								// no effect, so the dialog stays open for a correction.
								setDialogShowing(dialog, false);
							} else if (StringUtils.getWordCount(nickname) > 10) {
								Utils.showToastShort(context,
										getString(R.string.nickname_length));
								setDialogShowing(dialog, false);
							} else {
								// 归还原状
								setDialogShowing(dialog, true);
								dialog.dismiss();

								// The body carries user name, token and the new nickname; the same
								// nickname is also handed to the reply listener.
								NicknameJson nicknameJson = new NicknameJson();
								nicknameJson.setUsername(LfyApplication.getInstance()
										.getUserName());
								nicknameJson.setToken(LfyApplication.getInstance().getToken());
								nicknameJson.setNickname(nickname);
								// 发送网络请求去修改昵称

								String url = ApiConfig.URL_CHANGE_NICKNAME;
								sendNicknameRequest(url, nicknameJson, nickname);
							}
						}
					});
			nicknameBuilder.show();

			break;

		case R.id.rl_code:
			// 弹出二维码
			BarcodeDialog qrDialog = new BarcodeDialog(MyInformationActivity.this,
					LfyApplication.getInstance().getUserName(),
					com.easemob.applib.b.a.a().j(),
					com.easemob.applib.b.a.a().l());
			// Window features must be requested before the dialog's content is set, so the title
			// is removed before show().
			qrDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			qrDialog.show();
			break;

		case R.id.rl_password:
			View viewpwd = LayoutInflater.from(context).inflate(
					R.layout.dialog_password, null);
			final EditText oldpwdEditText = (EditText) viewpwd
					.findViewById(R.id.tv_dialog_old_userpwd);
			final EditText newpwdEditText = (EditText) viewpwd
					.findViewById(R.id.tv_dialog_new_userpwd);
			final EditText newPwdsEditText = (EditText) viewpwd
					.findViewById(R.id.tv_dialog_new_reuserpwd);

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(getString(R.string.change_passwd))
					.setView(viewpwd)
					.setNegativeButton(getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									setDialogShowing(dialog, true);
									dialog.dismiss();

								}
							});
			builder.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// The password fields are not trimmed, so spaces count toward the
							// length and must match exactly.
							String oldpwdString = oldpwdEditText.getText()
									.toString();
							String newpwdString = newpwdEditText.getText()
									.toString();
							String newPwdsString = newPwdsEditText.getText()
									.toString();

							// 校验输入的密码

							if (TextUtils.isEmpty(oldpwdString)) {
								Utils.showToastShort(context,
										getString(R.string.oldpwd_hint));
								setDialogShowing(dialog, false);
							} else if (TextUtils.isEmpty(newpwdString)
									|| TextUtils.isEmpty(newPwdsString)) {
								Utils.showToastShort(context,
										getString(R.string.newpwd_hint));
								setDialogShowing(dialog, false);
							} else if (!newpwdString.equals(newPwdsString)) {
								Utils.showToastShort(context,
										getString(R.string.two_passwd_difference));
								setDialogShowing(dialog, false);
							} else if (newpwdString.length() < 6
									|| newpwdString.length() > 16
									|| !StringUtils.isPassword(newpwdString)) {
								// Reached when the new password is shorter than 6 or longer than
								// 16 characters or fails StringUtils.isPassword; for example
								// "abc12" (5 characters) stops here even when both entries match.
								Utils.showToastShort(context,
										getString(R.string.password_lag));
								setDialogShowing(dialog, false);
							} else {
								// 归还原状，进行网络请求，修改密码
								setDialogShowing(dialog, true);
								dialog.dismiss();

								// Token, old and new password and user name go into
								// ChangePasswordJson, whose toString() becomes the POST body.
								ChangePasswordJson pwdJson = new ChangePasswordJson(LfyApplication.getInstance().getToken(),
										oldpwdString, newpwdString, LfyApplication.getInstance().getUserName());

								String url = ApiConfig.URL_UPDATE_PASSWORD_FORM_MYSELF;
								// sendAvatarRequest posts the password change; its success
								// listener does nothing and failures go to handleError.
								sendAvatarRequest(url, pwdJson, newpwdString);

							}

						}
					});
			builder.show();

			break;

		case R.id.rl_sex:
			// 弹出性别选择，创建自定义对话框
			View viewsex = LayoutInflater.from(context).inflate(R.layout.dialog_sex, null);

			// The sex dialog has no buttons; touching a row is the choice itself.
			final RelativeLayout boyLayout= (RelativeLayout)viewsex.findViewById(R.id.rl_boy);
			final RelativeLayout girlLayout= (RelativeLayout)viewsex.findViewById(R.id.rl_girl);
			
			final ImageView imageView_boy_unchoose = (ImageView) viewsex
					.findViewById(R.id.iv_boy_unchoose);
			final ImageView imageView_boy_choose = (ImageView) viewsex
					.findViewById(R.id.iv_boy_choose);
			final ImageView imageView_girl_unchoose = (ImageView) viewsex
					.findViewById(R.id.iv_girl_unchoose);
			final ImageView imageView_girl_choose = (ImageView) viewsex
					.findViewById(R.id.iv_girl_choose);

			// The icons start from the stored value: "m" marks the boy row, "f" the girl row,
			// anything else keeps the layout's default icons.
			if (com.easemob.applib.b.a.a().l() != null) {
				if (com.easemob.applib.b.a.a().l().equals("m")) {
					imageView_boy_unchoose.setVisibility(View.GONE);
					imageView_boy_choose.setVisibility(View.VISIBLE);
					imageView_girl_unchoose.setVisibility(View.VISIBLE);
					imageView_girl_choose.setVisibility(View.GONE);
				} else if (com.easemob.applib.b.a.a().l().equals("f")) {
					imageView_boy_unchoose.setVisibility(View.VISIBLE);
					imageView_boy_choose.setVisibility(View.GONE);
					imageView_girl_unchoose.setVisibility(View.GONE);
					imageView_girl_choose.setVisibility(View.VISIBLE);
				}
			}

			AlertDialog.Builder sexBuilder = new AlertDialog.Builder(context);
			sexBuilder.setTitle(getString(R.string.my_information_sex))
					.setView(viewsex);

			// show() returns the dialog so the touch listeners below can close it once a choice is
			// made.
			final AlertDialog addDialog = sexBuilder.show();

			// 判断是选择男还是女
			boyLayout.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The icons switch at once, before the server answers; the value "m" is passed
					// to GenderUpdateListener for the reply.
					imageView_boy_unchoose.setVisibility(View.GONE);
					imageView_boy_choose.setVisibility(View.VISIBLE);
					imageView_girl_unchoose.setVisibility(View.VISIBLE);
					imageView_girl_choose.setVisibility(View.GONE);

					String url = ApiConfig.URL_CHANGE_SEX;
					SexJson sj = new SexJson(LfyApplication.getInstance().getToken(), "m",
							LfyApplication.getInstance().getUserName());
					sendSignatureRequest(url, sj, "m");
					
					addDialog.dismiss();
					
					// Returning true consumes the touch, so the row does not go on to handle it as
					// a click.
					return true;
				}
			});
			
			girlLayout.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					imageView_boy_unchoose.setVisibility(View.VISIBLE);
					imageView_boy_choose.setVisibility(View.GONE);
					imageView_girl_unchoose.setVisibility(View.GONE);
					imageView_girl_choose.setVisibility(View.VISIBLE);

					String url = ApiConfig.URL_CHANGE_SEX;
					SexJson sj = new SexJson(LfyApplication.getInstance().getToken(), "f",
							LfyApplication.getInstance().getUserName());
					sendSignatureRequest(url, sj, "f");
					
					addDialog.dismiss();
					
					return true;
				}
			});

			break;

		case R.id.rl_Signature:
			View viewSignature = LayoutInflater.from(context).inflate(
					R.layout.dialog_feedback, null);
			final EditText signatureEditText = (EditText) viewSignature.findViewById(R.id.tv_dialog_new_userpwd);
			// Input is capped at 20 characters and then sent as typed, empty text included, with
			// no further check.
			signatureEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });

			if (com.easemob.applib.b.a.a().m() != null) {
				signatureEditText.setText(com.easemob.applib.b.a.a().m());
			}

			AlertDialog.Builder signatureBuilder = new AlertDialog.Builder(context);
			signatureBuilder.setTitle(getString(R.string.change_signature)).setView(viewSignature)
			.setNegativeButton(getString(R.string.cancel), null);
			signatureBuilder.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,
								int which) {
							setDialogShowing(dialog, true);
							dialog.dismiss();

							String url = ApiConfig.URL_CHANGE_SIGNATURE;
							SignatureJson sj = new SignatureJson(LfyApplication.getInstance().getToken(),
									signatureEditText.getText().toString(), LfyApplication.getInstance().getUserName());

							// sendBackgroundRequest posts the signature body; the text is read
							// again here and handed to UserNameUpdateListener.
							sendBackgroundRequest(url, sj, signatureEditText.getText().toString());
						}
					});
			signatureBuilder.show();
			break;
			
		case R.id.rl_mobile:
			View viewMobile = LayoutInflater.from(context).inflate(R.layout.dialog_mobile, null);
			final EditText mobileEditText = (EditText) viewMobile.findViewById(R.id.edt_dialog_mobile);
			mobileEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });

			if (com.easemob.applib.b.a.a().o() != null) {
				mobileEditText.setText(com.easemob.applib.b.a.a().o());
			}

			AlertDialog.Builder mobileBuilder = new AlertDialog.Builder(context);
			mobileBuilder.setTitle(getString(R.string.change_phone)).setView(viewMobile)
			.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 同样不敲定是否修改，同样需要恢复这个flag
					setDialogShowing(dialog, true);
					dialog.dismiss();
				}
			});
			mobileBuilder.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,
								int which) {
							String mobile = mobileEditText.getText().toString();

							String url = ApiConfig.URL_CHANGE_PHONE;
							BindPhoneJson phoneJson = new BindPhoneJson(LfyApplication.getInstance().getToken(), mobile,
									LfyApplication.getInstance().getUserName());

							// A request goes out only when the input is empty or exactly 11
							// characters and differs from the stored value from o(); 10 digits, or
							// the same number as before, just closes the dialog. If o() returns
							// null, equals is false, so any empty or 11-character input is sent.
							if ((TextUtils.isEmpty(mobile) || mobile.length() == 11)
									&& (!mobile.equals(com.easemob.applib.b.a.a().o()))) {
								sendMobileRequest(url, phoneJson, mobileEditText.getText().toString());
							} else {
								setDialogShowing(dialog, true);
								dialog.dismiss();
							}
						}
					});
			mobileBuilder.show();
			break;

		case R.id.rl_logout:
			// Confirming runs logout(); cancel only closes the prompt.
			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.prompt))
					.setMessage(getString(R.string.loginout_title))
					.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									logout();
								}
							})
					.setNegativeButton(getString(R.string.cancel), null)
					.show();

			break;
		default:
			break;
		}

	}

	void logout() {
		// pd is passed to EmLogoutCallback together with this activity; nothing in this method
		// closes it.
		final ProgressDialog pd = new ProgressDialog(context, 3);
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		UserManager.o().logout(true, new EmLogoutCallback(this, pd));
	}

	/**
	 * 弹出对话框，让用户选择是要选取照片还是拍照
	 */
	private void showPopup(View parentView) {

		// The popup and its buttons are built once; later calls only show it again.
		if (popupWindow == null) {
			View view = inflater.inflate(R.layout.pop_select_photo, null);
			popupWindow = new ChatPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Undoes the dim on each dismissal, whether by a popup button, back or an
					// outside touch.
					CommonUtils.backgroundAlpha((Activity) context, 1f);
				}
			});

			initPop(view);
		}

		// The activity is dimmed to 0.6 alpha while the popup is up; the dismiss listener restores
		// 1.
		CommonUtils.backgroundAlpha((Activity) context, 0.6f);
		popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A PopupWindow needs a background drawable for outside touches and back to dismiss it on
		// older Android versions, so an empty one is set.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

	}

	public void initPop(View view) {
		photographText = (TextView) view.findViewById(R.id.photograph);
		albumsText = (TextView) view.findViewById(R.id.albums);
		cancelLayout = (LinearLayout) view.findViewById(R.id.cancel);
		photographText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				// The photo always goes to the same avatar.jpg, for avatar and background alike,
				// so each shot overwrites the last; onActivityResult builds the same path to crop
				// it.
				File file = new File(Environment.getExternalStorageDirectory() + ApiConfig.CACHE_DIR_PATH + "/avatar.jpg");
				takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				startActivityForResult(takePhotoIntent, REQUEST_TAKE_PHOTO);
				popupWindow.dismiss();
			}
		});

		albumsText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = null;
				// Below API 19 the gallery is opened with ACTION_GET_CONTENT, from 19 on with
				// ACTION_PICK on the external image store; both return the chosen image's Uri in
				// the result data.
				if (Build.VERSION.SDK_INT < 19) {
					intent = new Intent();
					intent.setAction(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
				} else {

					intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

					intent.setType("image/*");
				}

				startActivityForResult(intent, REQUEST_PICK_PHOTO);
				popupWindow.dismiss();
			}

		});

		cancelLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; a cancelled camera, gallery or crop screen changes
		// nothing, and super is called only in the OK case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_TAKE_PHOTO:
				// The camera result is read from the file path given in EXTRA_OUTPUT, not from the
				// returned intent.
				startCrop(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + ApiConfig.CACHE_DIR_PATH + "/avatar.jpg")));
				break;

			case REQUEST_PICK_PHOTO:
				Uri uri = data.getData();
				startCrop(uri);
				break;

			case REQUEST_CROP: // 裁剪图片后的处理设置

				// 关闭popup
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				progressDialog.show();

				if (data != null) {
					// 上传裁剪后的图片
					handleCropResult(data);
				}
				break;

			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 裁剪图片后的处理设置
	 * 
	 * @param picdata
	 */
	private void handleCropResult(Intent picdata) {

		// The cropped bitmap arrives in the "data" extra because startCrop asked for return-data.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			if (isAvatarMode) {
				// 设置头像
				Bitmap photo = extras.getParcelable("data");
				Drawable drawable = new BitmapDrawable(photo);

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The avatar is JPEG at quality 60 and the background at 100; Base64.DEFAULT
				// inserts line breaks into the encoded text.
				photo.compress(Bitmap.CompressFormat.JPEG, 60, baos);
				String s = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
				// Integer division logs whole kilobytes: 15360 bytes logs 15k, 1000 bytes logs 0k.
				Log.d(TAG, "上传图片压缩大小：" + baos.toByteArray().length / 1024 + "k");

				Avatar avatar = new Avatar();
				avatar.setSrc_content(s);
				avatar.setToken(LfyApplication.getInstance().getToken());
				avatar.setUsername(LfyApplication.getInstance().getUserName());

				// The Avatar object is turned into JSON by Gson and posted; the drawable goes
				// along to uploadAvatar.
				uploadAvatar("https://web1.server.example/app/UploadImage/", toJson(avatar), drawable);
			} else // 设置背景
			{
				Bitmap photo = extras.getParcelable("data");
				Drawable drawable = new BitmapDrawable(photo);

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				String s = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
				Log.d(TAG, "上传图片压缩大小：" + baos.toByteArray().length / 1024 + "k");
				// The background upload runs on a new plain thread through UploadPictureTask
				// rather than the request queue.
				new Thread(new UploadPictureTask(this, s, "https://web1.server.example/app/doPostImage/")).start();
			}
		}
	}

	/**
	 * 启动裁剪界面
	 * 
	 * @param uri
	 */
	public void startCrop(Uri uri) {
		// Avatar crops are square, 1:1 at 150×150; background crops use aspect 16:10 with a
		// 360×212 output.
		if (isAvatarMode) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 150);
			intent.putExtra("outputY", 150);
			// return-data makes the crop screen put the bitmap into the result extras, where
			// handleCropResult reads it.
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUEST_CROP);
		} else {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 16);
			intent.putExtra("aspectY", 10);
			intent.putExtra("outputX", 360);
			intent.putExtra("outputY", 212);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUEST_CROP);
		}

	}

	/**
	 * 加载本地图片
	 * 
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap loadBitmap(String url) {
		// Returns null when the file is missing (the stack trace is printed) or decodeStream can't
		// decode it.
		Bitmap bm = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bm = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bm;
	}

	/****************************************
	 * to json
	 ****************************************/

	public static String toJson(Object obj) {
		// A new Gson instance on each call; fields of obj are written under their own names.
		return new Gson().toJson(obj);
	}

	private void uploadAvatar(String url, final String jsonstring, final Drawable drawable) {

		Log.i(TAG, "<uploadAvatarRequest>--<onResponse>--上传的JSon数据：  " + "GetTokenJson");

		// JsonRequest takes the body, a response type from UploadAvatarResultType and listener
		// objects built with this activity; RequestManager.addRequest queues it.
		JsonRequest request = new JsonRequest(MyInformationActivity.this, Request.Method.POST, url, jsonstring, null, null, new UploadAvatarResultType(this).getType(), false,
				new UploadAvatarListener(this), new UploadAvatarErrorListener(this));
		RequestManager.addRequest(request);
	}

	private void sendAvatarRequest(String url, ChangePasswordJson gtj, final String newPicture) {

		Log.i(TAG, "<uploadAvatarRequest>--<onResponse>--上传的JSon数据：  " + "GetTokenJson");

		// TypeToken<Object> lets any JSON reply parse; the empty listener then discards it.
		Type type = new TypeToken<Object>() {
		}.getType();
		JsonRequest request = new JsonRequest(MyInformationActivity.this, Request.Method.POST, url, gtj.toString(), null, null, type, false, new Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyerror) {
				// For this request only failures produce feedback.
				handleError(volleyerror);
			}

		});
		RequestManager.addRequest(request);
	}

	private void sendBackgroundRequest(String url, SignatureJson gtj, final String userName) {

		Log.i(TAG, "<uploadAvatarRequest>--<onResponse>--上传的JSon数据：  " + "GetTokenJson");

		// The signature text arrives here as userName and is given to UserNameUpdateListener;
		// UserNameResultType supplies the reply type.
		JsonRequest request = new JsonRequest(MyInformationActivity.this, Request.Method.POST, url, gtj.toString(), null, null, new UserNameResultType(this).getType(), false,
				new UserNameUpdateListener(this, userName), new UserNameUpdateErrorListener(this));
		RequestManager.addRequest(request);
	}

	private void sendSignatureRequest(String url, SexJson gtj, final String gender) {

		Log.i(TAG, "<uploadAvatarRequest>--<onResponse>--上传的JSon数据：  " + "GetTokenJson");

		// GenderUpdateListener receives "m" or "f" for the reply.
		JsonRequest request = new JsonRequest(MyInformationActivity.this, Request.Method.POST, url, gtj.toString(), null, null, new GenderResultType(this).getType(), false,
				new GenderUpdateListener(this, gender), new GenderUpdateErrorListener(this));
		RequestManager.addRequest(request);
	}

	/**
	 * 发送修改了昵称的网络请求
	 * 
	 * @param changePwdUrl
	 * @param gtj
	 * @param nickName
	 */
	private void sendNicknameRequest(String changePwdUrl, NicknameJson gtj, final String nickName) {

		Log.i(TAG, "<uploadAvatarRequest>--<onResponse>--上传的JSon数据：  " + "GetTokenJson");

		// NickNameUpdateListener receives the trimmed nickname that passed the dialog checks.
		JsonRequest request = new JsonRequest(MyInformationActivity.this, Request.Method.POST, changePwdUrl, gtj.toString(), null, null, new NickNameResultType(this).getType(), false,
				new NickNameUpdateListener(this, nickName), new NickNameUpdateErrorListener(this));
		RequestManager.addRequest(request);
	}

	/**
	 * 发送修改了手机号码的网络请求
	 * 
	 * @param changePwdUrl
	 * @param mobileJson
	 * @param mobile
	 */
	private void sendMobileRequest(String changePwdUrl, BindPhoneJson mobileJson, final String mobile) {

		Log.i(TAG, "<updateMobile>--<onResponse>--上传的JSon数据：  " + "GetUserJson");

		// Set to true when the request is queued, before any reply, and it stays true whatever the
		// outcome.
		isMobileUpdated = true;

		// context is this same activity, so this matches the other requests.
		JsonRequest request = new JsonRequest(context, Request.Method.POST, changePwdUrl, mobileJson.toString(), null, null, new MyInfoResultTypeToken(this).getType(), false,
				new MobileUpdateListener(this, mobile), new MobileUpdateErrorListener(this));
		RequestManager.addRequest(request);
	}

	/**
	 * 将字符串转成JSONObject类型
	 * 
	 * @param data
	 * @return
	 */
	public JSONObject parseJson(String data) throws JSONException {
		// Throws JSONException for text that is not a JSON object.
		return new JSONObject(data);
	}

	/********************************************
	 * Dialog有关
	 ********************************************/
	void setDialogShowing(DialogInterface dialog, boolean flag) {
		try {
			// Reads mShowing declared on the dialog's superclass (android.app.Dialog for an
			// AlertDialog). Dialog's dismiss skips its work while mShowing is false, so false
			// keeps the dialog open after a button press, and true must be restored before it can
			// close.
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			// 设置mShowing变量，false时点击按钮后对话框不关闭
			field.set(dialog, flag);
		} catch (Exception e) {
			// If the field can't be found or set, the trace is printed and the dialog closes as
			// usual.
			e.printStackTrace();
		}
	}

	/**
	 * 请求失败时按错误类型提示
	 */
	private void handleError(VolleyError error) {
		// Errors are told apart by class name inside toString(), checked in order: no connection,
		// server error, timeout; anything else, null included, shows request_fail.
		if (error != null && error.toString().contains("com.android.volley.NoConnectionError")) {
			Utils.showToastShort(this, getString(R.string.network_unavailable));
		} else if (error != null && error.toString().contains("com.android.volley.ServerError")) {
			Utils.showToastShort(this, getString(R.string.service_temporarily_unavailable));
		} else if (error != null && error.toString().contains("com.android.volley.TimeoutError")) {
			Utils.showToastShort(this, getString(R.string.time_out_error));
		} else {
			Utils.showToastShort(this, getString(R.string.request_fail));
		}
	}
}
