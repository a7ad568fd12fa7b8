/*
 * Application class that starts global services when the process starts and serves as the app-wide
 * settings store. onCreate publishes the static appContext and instance, initialises the shared
 * UserManager chatHelper and opens five SharedPreferences files. It then starts the request
 * manager, the iFlytek speech utility and synthesizer, share platform keys and JPush, in that
 * order. Login name and password are delegated to chatHelper, while user id, token, translation
 * menu positions, voice sex, speed, auto-play and Google-login flags are written with commit(). A
 * SoundPool for the recording prompt is built lazily on first use.
 */
package com.selvifen.lfy;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.selvifen.lfy.bean.getUserByUsernameBean;
import com.selvifen.lfy.config.ApiConfig;
import com.selvifen.lfy.db.DbHelper;
import com.selvifen.lfy.network.RequestManager;
import com.hyphenate.EMCallBack;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.umeng.socialize.PlatformConfig;

public class LfyApplication extends Application {

	/**
	 * Assigned in onCreate; it stays null until the platform has called onCreate.
	 */
	public static Context appContext;


	public static LfyApplication instance;
    public static DbHelper dbHelper;
	// login user name
	public final String USERNAME_KEY = "username";
	/**
	 * Each preference field is null until onCreate runs, so every getter and saver below fails
	 * with NullPointerException if called earlier.
	 */
	SharedPreferences tokenPrefs;
	SharedPreferences chatTranslationPrefs;

	SharedPreferences interPrefs;
	// local setting
	SharedPreferences userPrefs;
	public static final String PREFS_NAME = "lfy";
	/**
	 * One static editor is reused by the sex, speed, auto-play and Google setters, each of which
	 * commits right after its single put.
	 */
	private static SharedPreferences appPrefs ;
	private static SharedPreferences.Editor appPrefsEditor;
	public static String currentKey = "";
	/**
	 * Created when the class loads, but only initialised by chatHelper.a(appContext) in onCreate.
	 */
	public static UserManager chatHelper = new UserManager();
	private getUserByUsernameBean userInfo;

	public LfyApplication() {

	}

	// 声音播放器
	private SoundPool soundPool;
	// 声音播放器的ID
	private int soundId;

	/**
	 * 性别选择key
	 */
	private static String SEX_CHOOSE_KEY = "Setting_Sex_Choose";
	/**
	 * 语音播放速度
	 */
	private static String SPEED_CHOOSE_KEY = "Setting_Speed_Choose";
	/**
	 * 对话自动播放
	 */
	private static String AUTO_PLAYER_KEY = "auto_player";

	private static String GOOGLE_KEY = "GOOGLE";
	@Override
	public void onCreate() {
		super.onCreate();
		// Both statics are set before the helper and preference set-up, so code reached from the
		// later start-up steps can already use getInstance().
		appContext = this;
		instance = this;
		//初始化helper
		chatHelper.a(appContext);


		userPrefs = getSharedPreferences("userData", MODE_PRIVATE);
		tokenPrefs = getSharedPreferences("token", MODE_PRIVATE);
		// 聊天翻译菜单 term
		chatTranslationPrefs = getSharedPreferences("ChatTranslationKinds", MODE_PRIVATE);
		//互动翻译 类型
		interPrefs = getSharedPreferences("InterPreferences", MODE_PRIVATE);
		// Although static, appPrefs and its editor are reassigned each time onCreate runs.
		appPrefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		appPrefsEditor = appPrefs.edit();
		//初始化requestManager
		RequestManager.init(this);
		// 设置你申请的应用appid
		SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
		//获取语音合成对象
		speechSynthesizer = SpeechSynthesizer.createSynthesizer(this, initListener);
		//配置分享
		configureShareSdk();
		// Logging is switched off before JPush is initialised, so initialisation itself runs
		// without debug output.
		JPushInterface.setDebugMode(false); 	// 设置开启日志,发布时请关闭日志
		JPushInterface.init(this);     		// 初始化 JPush
	}

	/**
	 * Registers the WeChat, Sina Weibo and QQ Zone keys from ApiConfig with the share library; it
	 * is called only from onCreate.
	 */
	private void configureShareSdk(){
		PlatformConfig.setWeixin(ApiConfig.WECHAT_APP_ID, ApiConfig.WECHAT_APP_SECRET);
		//新浪微博
		PlatformConfig.setSinaWeibo(ApiConfig.OTHER_SHARE_APP_ID, ApiConfig.OTHER_SHARE_APP_KEY);
		//QQ
		PlatformConfig.setQQZone(ApiConfig.QQ_APP_ID,ApiConfig.QQ_APP_KEY);
	}

	/**
	 * Creates one DbHelper lazily from the first caller's context; later calls return that same
	 * object whatever context they pass.
	 */
	public synchronized static  DbHelper getDbHelper(Context _context) {
		if (dbHelper == null) {
			synchronized (DbHelper.class) {
				if (dbHelper == null) {
					dbHelper = new DbHelper(_context);
				}
			}
		}
		return dbHelper;
	}
	public static LfyApplication getInstance() {
		return instance;
	}
	public String getUsername(){
		return chatHelper.q();
	}
	public String getPassword(){
		return chatHelper.r();
	}

	public void setUsername(String username){
		chatHelper.b(username);
	}

	/**
	 * Alias of getUsername.
	 */
	public String getUserName(){
		return getUsername();
	}

	/**
	 * Writes to the token preferences through saveToken; it does not touch chatHelper.
	 */
	public void setToken(String token){
		saveToken(token);
	}

	/**
	 * 当前用户的资料，登录失败时清空
	 */
	public void setUserInfo(getUserByUsernameBean info){
		userInfo = info;
	}

	public void setPassword(String pwd){
		chatHelper.c(pwd);
	}

	public void setReserved(int servered) {
	}

	/***
	 * 获取用户id
	 * @return
	 */
	public int getUserId(){
		// Returns -1 when saveUserLogin has never stored an id.
		return userPrefs.getInt("userid",-1);
	}

	/**
	 * 保存用户登陆信息
	 */
	public void saveUserLogin(String username , String pwd, int userid){
		// Writes "username", "pwd" and "userid" to the userData file in one synchronous commit;
		// getUserId reads the same "userid" key.
		SharedPreferences.Editor editor = userPrefs.edit();
		editor.putString(USERNAME_KEY, username);
		editor.putString("pwd", pwd);
		editor.putInt("userid", userid);
		editor.commit();
	}
	/**
	 * 保持返回Token
	 * @param token
	 */
	public void saveToken(String token){
		SharedPreferences.Editor editor = tokenPrefs.edit();
		editor.putString("token", token);
		editor.commit();
	}

	/**
	 * 保存聊天翻译菜单 term
	 */
	public void saveChatPosition(int position){
		SharedPreferences.Editor editor = chatTranslationPrefs.edit();
		editor.putInt("position", position);
		editor.commit();
	}

	public int getChatPosition(){
		return chatTranslationPrefs.getInt("position", 0);
	}

	/**
	 * 聊天翻译方向：0 中译英 chen，1 英译中 ench
	 */
	public String getLanguage(){
		// Any position other than 1 maps to "chen". So 0, 2 or an unset value all give "chen", and
		// only 1 gives "ench".
		return getChatPosition() == 1 ? "ench" : "chen";
	}

	/**
	 * 保存互动翻译 类型
	 */
	public void saveInterPosition(int position){
		SharedPreferences.Editor editor = interPrefs.edit();
		editor.putInt("position", position);
		editor.commit();
	}

	public int getInterPosition(){
		// Uses the same "position" key as the chat menu, but in a separate file, so the two values
		// never overwrite each other.
		return interPrefs.getInt("position", 0);
	}


	/**
	 * 获取保存的token
	 * @return
	 */
	public String getToken(){
		// Returns an empty string, not null, when no token has been saved.
		return tokenPrefs.getString("token", "");
	}

	/**
	 * 设置性别选择
	 * @param str
	 *   m 男
	 *   f 女
	 */
	public void setSexChoice(String str){
		appPrefsEditor.putString(SEX_CHOOSE_KEY,str);
		appPrefsEditor.commit();
	}
	/**
	 * 获取性别选择
	 * @return
	 * m:男声
	 * f:女声
	 */
	public String getSexChoice(){
		// Defaults to "f" when no choice has been saved.
		return  appPrefs.getString(SEX_CHOOSE_KEY,"f");
	}
	/**
	 * 设置语音播放速度
	 */
	public void setSpeedChoice(float speed){
			appPrefsEditor.putFloat(SPEED_CHOOSE_KEY, speed);
			appPrefsEditor.commit();
	}
	/**
	 * 获取语音播放速度
	 * @return
	 */
	public float getSpeedChoice(){
		// Defaults to normal speed 1.0f.
		return  appPrefs.getFloat(SPEED_CHOOSE_KEY, 1.0f);
	}
	/**
	 * 设置是否自动播放
	 * @param auto
	 */
	public void setAutoPlayer(boolean auto){
		appPrefsEditor.putBoolean(AUTO_PLAYER_KEY, auto);
		appPrefsEditor.commit();
	}

	/**
	 *
	 * @param isGoogle  true  代表是谷歌登录的
	 */
	public void setGoogleLogin(boolean isGoogle){
		appPrefsEditor.putBoolean(GOOGLE_KEY, isGoogle);
		appPrefsEditor.commit();
	}
	public boolean isGoogleLogin(){
		return appPrefs.getBoolean(GOOGLE_KEY,false);
	}
	public boolean isAutoPlayer(){
		// Auto-play defaults to on, while the Google flag above defaults to false.
		return  appPrefs.getBoolean(AUTO_PLAYER_KEY, true);
	}

	/**
	 * Delegates to UserManager.logout, which wraps the callback in LogoutCallback so cached
	 * friends, robots and contact state are cleared before the caller hears of success.
	 */
	public void logout(boolean unbindDeviceToken,final EMCallBack callback) {
		chatHelper.logout(unbindDeviceToken,callback);

	}




	// SDK初始化监听器
	private InitListener initListener = new InitCallback(this);
	/**
	 * 初始化播放器
	 * */
	public void initSoundPool() {
		// API 21 and later use the builder's defaults. Older devices get at most 4 simultaneous
		// streams on the music stream with quality value 100.
		if (Build.VERSION.SDK_INT >= 21) {
			soundPool = new SoundPool.Builder().build();
		} else {
			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		}
		// 读取音频文件
		soundId = soundPool.load(this, R.raw.prompt_permit, 1);
	}
	/**
	 * 录音前播放提示音
	 */
	public void prepareRecording() {
		if (soundPool == null) {
			initSoundPool();
		}
		playPromptSound();
	}

	/**
	 * 功能:播放提示音
	 */
	public void playPromptSound() {
		// Plays at full left and right volume, priority 0, no loop and normal rate. soundPool must
		// already exist, which prepareRecording ensures and a direct call does not.
		soundPool.play(soundId, 1, 1, 0, 0,
				1);
	}
	// TTS播放引擎
	public  SpeechSynthesizer speechSynthesizer;

	/**
	 * Log tag read by InitCallback for synthesizer set-up messages.
	 */
	String ttsTag="Kdxf_TTSPlayer";



}
