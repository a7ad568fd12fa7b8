/*
 * Shows the about screen with the installed version and handles taps on four rows: the user
 * agreement screen, the app store page, a feedback dialog and an online version check. onCreate
 * must call initViews before bindListeners, because the listeners are set on the views that
 * initViews looks up. The version check posts a VersionJson through RequestManager, with
 * VersionCheckListener and VersionCheckErrorListener as the callbacks. showUpdateDialog,
 * downloadUpdate and installApk form the update path: a confirm in the dialog goes to
 * AboutDownloadListener, and downloadUpdate hands a progress dialog to ApkDownloadThread.
 */
package com.selvifen.lfy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.selvifen.lfy.R;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.ClientInfoJson;
import com.selvifen.lfy.request.VersionJson;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.utils.ScreenUtils;

import java.io.File;
import java.lang.reflect.Type;

public class AboutActivity extends BaseActivity implements OnClickListener{
	static String TAG = "AboutActivity";
	Context context;
	private RelativeLayout meCollectLayout,feedbackLayout,versionsLayout,copyLayout;
	private TextView versionText;
	/**
	 * Shared spinner for the version check; initViews makes it closable with back but not by
	 * touching outside it.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set to true by postClientInfo. It is package-private, so other classes in this package can
	 * read or reset it.
	 */
	boolean requesting = false;
	String pendingUrl = null;


	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		context = this;
		setContentView(R.layout.activity_about);
		initViews();
		bindListeners();
	}

	private void initViews(){
		//初始化数据信息
		progressDialog = new ProgressDialog(context,3);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);

		//用户协议
		copyLayout = (RelativeLayout) findViewById(R.id.rl_copy);
		//去应用市场评价
		meCollectLayout = (RelativeLayout) findViewById(R.id.rl_me_collect);
		//为我提意见
		feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
		//检查版本
		versionsLayout = (RelativeLayout) findViewById(R.id.rl_versions);
		//设置版本
		versionText = (TextView) findViewById(R.id.tv_version);
		// The label uses an uppercase V, while the version check sends a lowercase v; with a
		// version of 1.2 the label reads V1.2 and the request carries v1.2.
		versionText.setText("V" + ScreenUtils.getVersion(context));
	}

	/**
	 * All four rows share this activity as their listener, and onClick tells them apart by view
	 * id.
	 */
	private void bindListeners(){
		meCollectLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		versionsLayout.setOnClickListener(this);
		copyLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//用户协议
			case R.id.rl_copy:
				startActivity(new Intent(context,ProtocolActivity.class));
                break;
			//去应用市场评价
			case R.id.rl_me_collect:
				Toast.makeText(context, getString(R.string.app_marketplace_evaluate), Toast.LENGTH_LONG).show();
				// The market URI is built from the running package name, so the store page opened
				// is always this app's own listing.
				final Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Starts the store app in a task of its own rather than on top of this activity's
				// stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			//为我提意见
			case R.id.rl_feedback:
				//弹出对话框进行意见回馈
				final View feedbackView = LayoutInflater.from(context).inflate(R.layout.dialog_feedback, null);
				final EditText feedbackInput = (EditText) feedbackView.findViewById(R.id.tv_dialog_new_userpwd);
				final AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(getString(R.string.feedback))
                        .setView(feedbackView)
                        .setNegativeButton(getString(R.string.cancel), null);
				// The listener gets the EditText itself rather than its text, so it reads whatever
				// is typed at the moment OK is pressed.
				builder.setPositiveButton(getString(R.string.ok), new FeedbackClickListener(this,feedbackInput));
				builder.show();
				break;
			//检查版本号
			case R.id.rl_versions:
				//判断是否有网络
				if (CommonUtils.isNetWorkConnected(context)){
					Log.i(TAG, "正在检查版本更新");
					progressDialog.setMessage(getString(R.string.version_check));
					// The dialog is shown before the request is queued and is not dismissed here,
					// so closing it is left to the response or error listener.
					progressDialog.show();
					//检查最新版本
					postVersionCheck("http://web1.service.example/lfy-g20/updateApkG20/", new VersionJson("v" + ScreenUtils.getVersion(context)));
				}else {
					Toast.makeText(context, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				}
				break;
			default:break;
		}
	}

	/**
	 * Posts the JSON text of clientInfoJson and parses the reply into the type given by
	 * AboutResultType. Both the success and the error listener receive this activity.
	 */
	void postClientInfo(String url,ClientInfoJson clientInfoJson){
		Log.i(TAG, "<loginRequest>--<onResponse>--上传的JSon数据：  LoginJson = " + clientInfoJson);
		requesting = true;
		Type loginType = new AboutResultType(this).getType();
		JsonRequest request = new JsonRequest(
				context, Request.Method.POST, url, clientInfoJson.toString(), null,null, loginType, false, new AboutResponseListener(this), new AboutErrorListener(this));
		RequestManager.addRequest(request);
	}

	//最新版本检查
	private void postVersionCheck(String url,VersionJson versionJson){
		// Uses AboutBaseResultType rather than AboutResultType, so the version reply is parsed
		// into a different type than the client-info reply.
		Type loginType = new AboutBaseResultType(this).getType();
		JsonRequest request = new JsonRequest(
				this, Request.Method.POST, url, versionJson.toString(), null,null, loginType, false, new VersionCheckListener(this), new VersionCheckErrorListener(this));
		RequestManager.addRequest(request);
	}

	/**
	 * 显示版本更新对话框
	 */
	protected void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.version_update_title));
		builder.setMessage(getString(R.string.version_update_message));
		builder.setPositiveButton(getString(R.string.confirm), new AboutDownloadListener(this));
		builder.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this));
		AlertDialog dialog = builder.create();
		// Touching outside cannot close the dialog; the user must pick confirm or cancel, or press
		// back.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 显示下载进度并开始下载
	 */
	protected void downloadUpdate() {
		ProgressDialog pd = new ProgressDialog(this);
		// The horizontal style draws a progress bar, and this dialog is passed to
		// ApkDownloadThread together with the activity.
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage(getString(R.string.version_updating));
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new ApkDownloadThread(this, pd).start();
	}

	/**
	 * 安装apk
	 * 
	 * @param downFile
	 *            下载完成的apk文件
	 */
	protected void installApk(File downFile) {
		// A null file is ignored and nothing is launched.
		if (downFile != null) {
			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			// The package-archive MIME type lets the system installer take the view intent for the
			// file URI.
			i.setDataAndType(Uri.fromFile(downFile), "application/" + "vnd.android.package-archive");
			startActivity(i);
		}
	}
	
}
