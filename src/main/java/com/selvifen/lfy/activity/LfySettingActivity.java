/*
 * Builds the settings screen from values in LfyApplication and in the object cast to
 * SettingsManager, showing each choice as a pair of views where one is VISIBLE and the other GONE.
 * onClick reads that visibility pair to decide the new state, swaps the pair and writes the value
 * back, so the views stand for the current state while the screen is open. Speech speed is a
 * three-button RadioGroup mapped to 1.3f, 1.0f and 0.7f. The cache row shows a size measured once
 * in initViews and asks for confirmation before clearing. Three further rows only open other
 * activities.
 */
package com.selvifen.lfy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.SettingsManager;
import com.selvifen.lfy.utils.DataCleanManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

/**
 * 设置页面
 */
public class LfySettingActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton; //返回
	Context context;

	// box select UI 盒子选择样式界面
	private LinearLayout googleYzChooseIcon; //定位服务-》海外谷歌定位-》已选中
	private LinearLayout googleYzUnchooseIcon; //定位服务-》海外谷歌定位-》未选中
	private LinearLayout googleSdChooseIcon; //定位服务-》国内高德定位-》已选中
	private LinearLayout googleSdUnchooseIcon; //定位服务-》国内高德定位-》未选中
	 private LinearLayout googleYzChooseLayout; //定位服务-》海外谷歌定位
	 private LinearLayout googleSdChooseLayout; //定位服务-》国内高德定位
	private LinearLayout girlChooseIcon; //女生进程形象-》已选中
	private LinearLayout girlUnchooseIcon; //女生进程形象-》未选中
	private LinearLayout girlChooseLayout; //选择女生
	private LinearLayout boyUnchooseIcon; //男生进程形象-》未选中
	private LinearLayout boyChooseIcon; //男生进程形象-》已选中
	private LinearLayout boyChooseLayout; //选择男生
	private RelativeLayout cleanCacheLayout; //清除缓存
	private RelativeLayout notificationLayout; //消息推送
	private RelativeLayout soundLayout; //声音
	private RelativeLayout vibrateLayout; //震动
	private RelativeLayout speakerLayout; //扬声器播放描述
	private RelativeLayout autoplayLayout; //语音自动播放

	/**
	 * Open/close icon pairs: onClick decides a switch's new state from which icon of its pair is
	 * showing, not from a separate stored flag.
	 */
	private ImageView openNotificationIcon; //消息开关->开
	private ImageView closeNotificationIcon; //消息开关->关
	private ImageView openSoundIcon; //声音开关->开
	private ImageView closeSoundIcon; //声音开关->关
	private ImageView openVibrateIcon; //震动开关->开
	private ImageView closeVibrateIcon; //震动开关->关
	private ImageView openSpeakerIcon; //扩音器开关->开
	private ImageView closeSpeakerIcon; //扩音器开关->关
	private ImageView openAutoplayIcon; //语音自动播放开关->开
	private ImageView closeAutoplayIcon; //语音自动播放开关->关
	TextView cacheSizeView; //缓存大小View


	RadioButton fastSpeedButton;
	private RadioButton mediumSpeedButton;
	RadioButton slowSpeedButton;
	private RadioGroup speedGroup;

	/**
	 * The label and hint are hidden together with the sound and vibrate rows whenever the
	 * notification switch is off.
	 */
	private TextView notificationLabel; //是否启用
	private TextView notificationHint; //是否启用->描述

	/**
	 * Stays the default when measuring the cache throws. "0M" is not the "0.0Byte" text that
	 * onClick treats as empty, so in that case the clear dialog still opens.
	 */
	private String cacheSize = "0M"; //缓存大小
	ProgressDialog cleanProgress; //清除缓存过程
	private EMOptions emOptions; //环信发信及推送设置
	/**
	 * Cast from the result of n(). Its g(), h(), i() and j() results set the initial notification,
	 * sound, vibrate and speaker icon pairs.
	 */
	SettingsManager settingsManager; //APP设置，包含推送

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_lfy_setting);
		initViews(); //初始化View
		setListeners(); //设置监听
	}

	/**
	 * 初始化View
	 */
	private void initViews() {

		// get cache size 获取缓存大小
		try {
			// getCacheSize measures the cache and getFormatSize turns it into display text; any
			// exception is swallowed and the "0M" default stays.
			cacheSize = DataCleanManager.getFormatSize(DataCleanManager.getCacheSize(context));
		} catch (Exception e1) {
		}
		//初始化进程
		cleanProgress = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		// Once shown, the dialog cannot be dismissed by the back key or by an outside touch.
		cleanProgress.setCanceledOnTouchOutside(false);
		cleanProgress.setCancelable(false);
		cleanProgress.setMessage(getString(R.string.cleaning_cache));
		//初始化缓存大小
		cacheSizeView = (TextView) findViewById(R.id.tv_cache_size);
		cacheSizeView.setText(cacheSize);

		// UI 初始化 设置水平布局
		cleanCacheLayout = (RelativeLayout) findViewById(R.id.rl_clean_cache); //清除缓存
		notificationLayout = (RelativeLayout) findViewById(R.id.rl_switch_notification); //是否启用消息推送
		soundLayout = (RelativeLayout) findViewById(R.id.rl_switch_sound); //是否启用声音
		vibrateLayout = (RelativeLayout) findViewById(R.id.rl_switch_vibrate); //是否启用震动
		speakerLayout = (RelativeLayout) findViewById(R.id.rl_switch_speaker); //扩音器

		//初始化 声音、震动、消息总开关
		openNotificationIcon = (ImageView) findViewById(R.id.iv_switch_open_notification);
		closeNotificationIcon = (ImageView) findViewById(R.id.iv_switch_close_notification);
		openSoundIcon = (ImageView) findViewById(R.id.iv_switch_open_sound);
		closeSoundIcon = (ImageView) findViewById(R.id.iv_switch_close_sound);
		openVibrateIcon = (ImageView) findViewById(R.id.iv_switch_open_vibrate);
		closeVibrateIcon = (ImageView) findViewById(R.id.iv_switch_close_vibrate);
		openSpeakerIcon = (ImageView) findViewById(R.id.iv_switch_open_speaker);
		closeSpeakerIcon = (ImageView) findViewById(R.id.iv_switch_close_speaker);


		// id chooser view google yz定位  初始化控件
		googleYzUnchooseIcon = (LinearLayout) findViewById(R.id.ll_setting_googleyz_unchoose_iv); //定位服务-》海外谷歌定位-》未选中
		googleYzChooseIcon = (LinearLayout) findViewById(R.id.ll_setting_googleyz_choose_iv); //定位服务-》海外谷歌定位-》选中
		// id chooser view google sd定位  初始化控件
		googleSdUnchooseIcon = (LinearLayout) findViewById(R.id.ll_setting_googlesd_unchoose_iv); //定位服务-》国内高德定位-》未选中
		googleSdChooseIcon = (LinearLayout) findViewById(R.id.ll_setting_googlesd_choose_iv); //定位服务-》国内高德定位-》选中
		
		// id chooser view 初始化剩余控件
		notificationLabel = ((TextView) findViewById(R.id.textview1)); //是否启用
		notificationHint = (TextView) findViewById(R.id.textview2); //是否启用->描述
		backButton = (ImageView) findViewById(R.id.iv_back); //返回键
		girlChooseLayout = (LinearLayout) findViewById(R.id.ll_setting_girl_choose); //选择女生
		boyChooseLayout = (LinearLayout) findViewById(R.id.ll_setting_boy_choose); //选择男生
		girlChooseIcon = (LinearLayout) findViewById(R.id.ll_setting_girl_choose_iv); //女生进程形象-》已选中
		girlUnchooseIcon = (LinearLayout) findViewById(R.id.ll_setting_girl_unchoose_iv); //女生进程形象-》未选中
		boyChooseIcon = (LinearLayout) findViewById(R.id.ll_setting_boy_choose_iv); //男生进程形象-》已选中
		// id chooser view 初始化 定位控件选中样式
		googleYzChooseLayout = (LinearLayout) findViewById(R.id.ll_setting_googleyz_choose); //定位服务-》海外谷歌定位
		googleSdChooseLayout = (LinearLayout) findViewById(R.id.ll_setting_googlesd_choose); //定位服务-》国内高德定位
		// The two location rows get their click listeners here, not in setListeners; both methods
		// run from onCreate.
		googleYzChooseLayout.setOnClickListener(this); //海外谷歌定位选定
		googleSdChooseLayout.setOnClickListener(this); //国内高德定位选定
		
		boyUnchooseIcon = (LinearLayout) findViewById(R.id.ll_setting_boy_unchoose_iv); //男生进程形象-》未选中

		// id speed
		speedGroup  = (RadioGroup) findViewById(R.id.rg_lfy_setting_speed);
		fastSpeedButton   = (RadioButton) findViewById(R.id.rbtn_lfy_setting_speed_fast);
		mediumSpeedButton   = (RadioButton) findViewById(R.id.rbtn_lfy_setting_speed_medium);
		slowSpeedButton   = (RadioButton) findViewById(R.id.rbtn_lfy_setting_speed_slow);
		autoplayLayout = (RelativeLayout)findViewById(R.id.rl_switch_autoplay);
		openAutoplayIcon = (ImageView)findViewById(R.id.iv_switch_open_autoplay);
		closeAutoplayIcon = (ImageView)findViewById(R.id.iv_switch_close_autoplay);
		//对速度进行监听
		speedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only one of the three ifs matches a given checkedId. That branch checks its own
				// button, unchecks the other two and stores its speed in LfyApplication: fast
				// 1.3f, medium 1.0f, slow 0.7f.
				if(checkedId == R.id.rbtn_lfy_setting_speed_fast){
						fastSpeedButton.setChecked(true);
						mediumSpeedButton.setChecked(false);
						slowSpeedButton.setChecked(false);
						LfyApplication.getInstance().setSpeedChoice(1.3f);
					
				}
				if(checkedId == R.id.rbtn_lfy_setting_speed_medium){
					mediumSpeedButton.setChecked(true);
					slowSpeedButton.setChecked(false);
					fastSpeedButton.setChecked(false);
					LfyApplication.getInstance().setSpeedChoice(1.0f);
				}
				if(checkedId == R.id.rbtn_lfy_setting_speed_slow){
						slowSpeedButton.setChecked(true);
						mediumSpeedButton.setChecked(false);
						fastSpeedButton.setChecked(false);
						LfyApplication.getInstance().setSpeedChoice(0.7f);
				}
			}
		});
		// easemob
		emOptions = EMClient.getInstance().getOptions();
		// The n() result is used here, cast to SettingsManager, for reading; onClick calls it
		// again directly for each write.
		settingsManager=(SettingsManager) com.easemob.applib.a.a.o().n();

		// 初始化角色 男、女个性形象静态值
		if (LfyApplication.getInstance().getSexChoice().equals("m")) {
			// Compared with "m" only, so any other value, including the "f" that onClick stores,
			// shows the girl image as chosen.
			girlChooseIcon.setVisibility(View.GONE);
			girlUnchooseIcon.setVisibility(View.VISIBLE);
			boyChooseIcon.setVisibility(View.VISIBLE);
			boyUnchooseIcon.setVisibility(View.GONE);
		} else {
			girlUnchooseIcon.setVisibility(View.GONE);
			girlChooseIcon.setVisibility(View.VISIBLE);
			boyChooseIcon.setVisibility(View.GONE);
			boyUnchooseIcon.setVisibility(View.VISIBLE);
		}

		// 初始化定位个性形象 静态值
		if (LfyApplication.getInstance().isGoogleLogin()) {
			// A true isGoogleLogin marks the Yz row as chosen and a false one marks the Sd row;
			// onClick stores the same flag through setGoogleLogin.
			googleYzUnchooseIcon.setVisibility(View.GONE);
			googleYzChooseIcon.setVisibility(View.VISIBLE);
			googleSdUnchooseIcon.setVisibility(View.VISIBLE);
			googleSdChooseIcon.setVisibility(View.GONE);
		} else {
			googleYzUnchooseIcon.setVisibility(View.VISIBLE);
			googleYzChooseIcon.setVisibility(View.GONE);
			googleSdUnchooseIcon.setVisibility(View.GONE);
			googleSdChooseIcon.setVisibility(View.VISIBLE);
		}

		//初始化语速 静态值
		if(LfyApplication.getInstance().getSpeedChoice()==1.3f){
			// The comparison is exact, so only the literals 1.3f or 0.7f select fast or slow; any
			// other stored value, for example 1.2f, checks medium. The speed listener is already
			// attached, so a check that changes the group's selection also fires it and stores the
			// matching speed.
			fastSpeedButton.setChecked(true);
		}else if(LfyApplication.getInstance().getSpeedChoice()==0.7f){
			slowSpeedButton.setChecked(true);
		}else{
			mediumSpeedButton.setChecked(true);
		}

		//初始化语速自动播放 静态值
		if(LfyApplication.getInstance().isAutoPlayer()){
			// The autoplay state comes from LfyApplication, unlike the four switches below, which
			// read the settings object.
			openAutoplayIcon.setVisibility(View.VISIBLE);
			closeAutoplayIcon.setVisibility(View.GONE);
		}else{
			closeAutoplayIcon.setVisibility(View.VISIBLE);
			openAutoplayIcon.setVisibility(View.GONE);
		}

		if (LfyApplication.getInstance().isGoogleLogin()) {
		}

		// 初始化声音、震动、消息 静态值
		if (settingsManager.g()) { // 接收推送 true
			// When g() is false, the sound and vibrate rows are hidden too, so their switches
			// cannot be tapped until the notification switch is turned on.
			openNotificationIcon.setVisibility(View.VISIBLE); //开开
			closeNotificationIcon.setVisibility(View.GONE);
			notificationHint.setVisibility(View.VISIBLE);
			notificationLabel.setVisibility(View.VISIBLE);
			soundLayout.setVisibility(View.VISIBLE);
			vibrateLayout.setVisibility(View.VISIBLE);

		} else { // 不接受推送 false
			openNotificationIcon.setVisibility(View.GONE); //合合
			closeNotificationIcon.setVisibility(View.VISIBLE);
			soundLayout.setVisibility(View.GONE);
			vibrateLayout.setVisibility(View.GONE);
			notificationHint.setVisibility(View.GONE);
			notificationLabel.setVisibility(View.GONE);
		}

		// h(), i() and j() each drive one open/close pair, in order: sound, vibrate and speaker.
		if (settingsManager.h()) {  //开合
			openSoundIcon.setVisibility(View.VISIBLE);
			closeSoundIcon.setVisibility(View.GONE);
		} else {  //合开
			openSoundIcon.setVisibility(View.GONE);
			closeSoundIcon.setVisibility(View.VISIBLE);
		}

		if (settingsManager.i()) {
			openVibrateIcon.setVisibility(View.VISIBLE);
			closeVibrateIcon.setVisibility(View.GONE);
		} else {
			openVibrateIcon.setVisibility(View.GONE);
			closeVibrateIcon.setVisibility(View.VISIBLE);
		}
		if (settingsManager.j()) {
			openSpeakerIcon.setVisibility(View.VISIBLE);
			closeSpeakerIcon.setVisibility(View.GONE);
		} else {
			openSpeakerIcon.setVisibility(View.GONE);
			closeSpeakerIcon.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 设置监听
	 */
	private void setListeners() {
		notificationLayout.setOnClickListener(this);
		soundLayout.setOnClickListener(this);
		vibrateLayout.setOnClickListener(this);
		speakerLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		girlChooseLayout.setOnClickListener(this);
		boyChooseLayout.setOnClickListener(this);
		autoplayLayout.setOnClickListener(this);
		cleanCacheLayout.setOnClickListener(this);
		// These three rows are looked up only here and kept in no field; each one only starts
		// another activity from onClick.
		findViewById(R.id.rl_black_list).setOnClickListener(this);
		findViewById(R.id.rl_diagnose).setOnClickListener(this);
		findViewById(R.id.rl_offline_push_nick).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back: //返回
				finish();
				break;
			// 是否启用声音、震动、消息 合开
			case R.id.rl_switch_notification:
				// The non-short-circuit | evaluates both sides, but the result is the same as ||.
				// The switch turns on when the open icon is hidden or the close icon is showing,
				// and turns off otherwise.
				if (openNotificationIcon.getVisibility() == View.GONE
						| closeNotificationIcon.getVisibility() == View.VISIBLE) {
					// Turning on shows the sound and vibrate rows again. Turning off, in the else
					// branch, hides them along with the label and hint.
					soundLayout.setVisibility(View.VISIBLE); //声音
					vibrateLayout.setVisibility(View.VISIBLE); //震动
					openNotificationIcon.setVisibility(View.VISIBLE);
					closeNotificationIcon.setVisibility(View.GONE);
					notificationHint.setVisibility(View.VISIBLE);
					notificationLabel.setVisibility(View.VISIBLE);
					// The new state is passed to a() on the n() result. The sound, vibrate and
					// speaker switches pass theirs to b(), c() and d() in the same way.
					com.easemob.applib.a.a.o().n().a(true);
				} else {
					soundLayout.setVisibility(View.GONE);
					vibrateLayout.setVisibility(View.GONE);
					notificationHint.setVisibility(View.GONE);
					notificationLabel.setVisibility(View.GONE);
					openNotificationIcon.setVisibility(View.GONE);
					closeNotificationIcon.setVisibility(View.VISIBLE);
					com.easemob.applib.a.a.o().n().a(false);
				}
				break;
			// 是否启用声音 合开
			case R.id.rl_switch_sound:
				// Same visibility test as the notification switch, applied to the sound icon pair.
				if (openSoundIcon.getVisibility() == View.GONE
						| closeSoundIcon.getVisibility() == View.VISIBLE) {
					openSoundIcon.setVisibility(View.VISIBLE);
					closeSoundIcon.setVisibility(View.GONE);
					com.easemob.applib.a.a.o().n().b(true);

				} else {
					openSoundIcon.setVisibility(View.GONE);
					closeSoundIcon.setVisibility(View.VISIBLE);
					com.easemob.applib.a.a.o().n().b(false);
				}
				break;
			// 是否启用震动 合开
			case R.id.rl_switch_vibrate:
				if (openVibrateIcon.getVisibility() == View.GONE
						| closeNotificationIcon.getVisibility() == View.VISIBLE) {
					openVibrateIcon.setVisibility(View.VISIBLE);
					closeVibrateIcon.setVisibility(View.GONE);
					com.easemob.applib.a.a.o().n().c(true);
				} else {
					openVibrateIcon.setVisibility(View.GONE);
					closeVibrateIcon.setVisibility(View.VISIBLE);
					com.easemob.applib.a.a.o().n().c(false);
				}
				break;
			// 是否启用扩音器 合开
			case R.id.rl_switch_speaker:
				if (openSpeakerIcon.getVisibility() == View.GONE
						| closeSpeakerIcon.getVisibility() == View.VISIBLE) {
					openSpeakerIcon.setVisibility(View.VISIBLE);
					closeSpeakerIcon.setVisibility(View.GONE);
					com.easemob.applib.a.a.o().n().d(true);
				} else {
					openSpeakerIcon.setVisibility(View.GONE);
					closeSpeakerIcon.setVisibility(View.VISIBLE);
					com.easemob.applib.a.a.o().n().d(false);
				}
				break;
			// 是否启用语音自动播放 合开
			case R.id.rl_switch_autoplay:
				// Autoplay writes to LfyApplication rather than to the settings object, matching
				// how initViews reads it.
				if (openAutoplayIcon.getVisibility() == View.GONE
						| closeAutoplayIcon.getVisibility() == View.VISIBLE) {
					openAutoplayIcon.setVisibility(View.VISIBLE);
					closeAutoplayIcon.setVisibility(View.GONE);
					LfyApplication.getInstance().setAutoPlayer(true);
				} else {
					openAutoplayIcon.setVisibility(View.GONE);
					closeAutoplayIcon.setVisibility(View.VISIBLE);
					LfyApplication.getInstance().setAutoPlayer(false);
				}
				break;
			//  海外谷歌定位选定
		case R.id.ll_setting_googleyz_choose:
			googleYzUnchooseIcon.setVisibility(View.GONE);
			googleYzChooseIcon.setVisibility(View.VISIBLE);
			googleSdUnchooseIcon.setVisibility(View.VISIBLE);
			googleSdChooseIcon.setVisibility(View.GONE);
			LfyApplication.getInstance().setGoogleLogin(true);
			break; // 国内高德定位选定
		case R.id.ll_setting_googlesd_choose:
			googleYzUnchooseIcon.setVisibility(View.VISIBLE);
			googleYzChooseIcon.setVisibility(View.GONE);
			googleSdUnchooseIcon.setVisibility(View.GONE);
			googleSdChooseIcon.setVisibility(View.VISIBLE);
			LfyApplication.getInstance().setGoogleLogin(false);
			break;
			// 选择女生形象
			case R.id.ll_setting_girl_choose:
				// Picking the girl image stores "f", and initViews shows this choice for any value
				// other than "m".
				girlUnchooseIcon.setVisibility(View.GONE);
				girlChooseIcon.setVisibility(View.VISIBLE);
				boyChooseIcon.setVisibility(View.GONE);
				boyUnchooseIcon.setVisibility(View.VISIBLE);
				LfyApplication.getInstance().setSexChoice("f");
				break;
			// 选择男生形象
			case R.id.ll_setting_boy_choose:
				girlChooseIcon.setVisibility(View.GONE);
				girlUnchooseIcon.setVisibility(View.VISIBLE);
				boyChooseIcon.setVisibility(View.VISIBLE);
				boyUnchooseIcon.setVisibility(View.GONE);
				LfyApplication.getInstance().setSexChoice("m");
				break;
			// 清除缓存
			case R.id.rl_clean_cache:
				// Compares against the formatted text on screen. "0.0Byte" gives a toast; anything
				// else, including the "0M" fallback, opens the confirmation dialog.
				if (!cacheSizeView.getText().toString().equals("0.0Byte")) {
					// The positive button runs ClearCacheClickListener with this activity. The
					// negative button has a null listener, so it only closes the dialog.
					AlertDialog builder = new AlertDialog.Builder(context)
							.setTitle(getString(R.string.prompt))
							.setMessage(getString(R.string.delete_title))
							.setPositiveButton(getString(R.string.ok),
									new ClearCacheClickListener(this)).setNegativeButton(
									getString(R.string.cancel), null).show();
				} else {
					Toast.makeText(context, getString(R.string.not_clean), Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.rl_black_list: // 黑名单
				startActivity(new Intent(context, BlacklistActivity.class));
				break;
			case R.id.rl_diagnose: // 诊断
				startActivity(new Intent(context, DiagnoseActivity.class));
				break;
			case R.id.rl_offline_push_nick: // 离线推送昵称
				startActivity(new Intent(context, OfflinePushNickActivity.class));
				break;
			default:
				break;
		}
	}


}
