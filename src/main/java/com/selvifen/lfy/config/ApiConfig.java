package com.selvifen.lfy.config;

/**
 * Paths under the external storage, the servers' URLs and the keys the outside SDKs are given.
 */
public class ApiConfig {
	/** Paths below Environment.getExternalStorageDirectory(). */
	public static final String CACHE_DIR_PATH = "/lfy/cache";
	/**
	 * The same path as CACHE_DIR_PATH.
	 */
	public static final String CACHE_PATH = "/lfy/cache";
	public static final String DOWNLOAD_DIR_PATH = "/lfy/download";

	/**
	 * Ends with a slash, as does each endpoint, so endpoints are appended without a separator.
	 */
	private static final String SERVER = "http://web1.service.example/lfy-g20/";
	public static final String URL_CHANGE_NICKNAME = SERVER + "UpdateUserNickname/";
	public static final String URL_CHANGE_SEX = SERVER + "UpdateUserSex/";
	public static final String URL_CHANGE_SIGNATURE = SERVER + "UpdateUserSignature/";
	public static final String URL_CHANGE_PHONE = SERVER + "UpdateUserPhone/";
	public static final String URL_UPDATE_PASSWORD_FORM_MYSELF = SERVER + "UpdateUserPassword/";
	/**
	 * Built on its own host, not on SERVER, so changing SERVER leaves this URL alone.
	 */
	public static final String URL_IM_CREATE_GROUP = "http://web1.example/lfy-g20/AddChatCroupsImg/";

	/** The ids and keys each outside SDK is registered under. */
	public static final String WECHAT_APP_ID = "lfy-wechat-id";
	/**
	 * Each id is paired with the key below it for the same SDK.
	 */
	public static final String WECHAT_APP_SECRET = "lfy-wechat-secret";
	public static final String OTHER_SHARE_APP_ID = "lfy-weibo-id";
	public static final String OTHER_SHARE_APP_KEY = "lfy-weibo-key";
	public static final String QQ_APP_ID = "lfy-qq-id";
	public static final String QQ_APP_KEY = "lfy-qq-key";
	public static final String PUSH_APP_ID = "lfy-sms-id";
	public static final String PUSH_APP_KEY = "lfy-sms-key";
}
