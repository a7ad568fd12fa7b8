package com.selvifen.lfy.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.selvifen.lfy.R;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Helpers shared by the screens.
 */
public class CommonUtils {
	/** The text a list or notification shows for a message: its text, or the name of its kind. */
	public static String getMessageDigest(EMMessage message, Context context) {
		switch (message.getType()) {
			case LOCATION:
				return context.getString(message.direct() == EMMessage.Direct.RECEIVE ? R.string.location_recv : R.string.location_prefix,
						((EMLocationMessageBody) message.getBody()).getAddress());
			case IMAGE:
				return context.getString(R.string.picture);
			case VOICE:
				return context.getString(R.string.voice);
			case VIDEO:
				return context.getString(R.string.video);
			case TXT:
				// Only text messages show their own content.
				return ((EMTextMessageBody) message.getBody()).getMessage();
			case FILE:
				return context.getString(R.string.file);
			default:
				// Any other type shows as an empty string.
				return "";
		}
	}

	public static boolean isNetWorkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, which counts as not connected.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The lower-case hex MD5 of the text, as the servers store passwords. */
	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			// %032x keeps leading zeros that BigInteger drops. A digest starting 0x0f gives
			// "0f..." and the result is always 32 characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isMobileNum(String mobile) {
		// matches needs the whole string: "12345678901" passes, while "+8612345678901" and a
		// 10-digit number fail.
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/** The class name of the activity on top of the task. */
	public static String getTopActivity(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks is deprecated since API 21 and there may return only the caller's own
		// tasks.
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		// Empty string when no top activity is known.
		return tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null ? "" : tasks.get(0).topActivity.getClassName();
	}

	/** Dims the window behind a popup: 1 is not dimmed. */
	public static void backgroundAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// Alpha applies to the whole window. Pass 1f to undo the dimming.
		params.alpha = alpha;
		activity.getWindow().setAttributes(params);
	}

	/**
	 * Shared by all callers, so a tap on one button counts against a tap on another.
	 */
	private static long lastClickTime;

	/** True for a second click within half a second of the last. */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		// Every call moves the time, so with taps 400 ms apart every tap after the first counts as
		// fast.
		boolean fast = now - lastClickTime < 500;
		lastClickTime = now;
		return fast;
	}

	public static boolean getKeyboardIsOpen(Context context) {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() without a view tells whether the input method serves any view, which is not
		// the same as the keyboard being shown.
		return manager != null && manager.isActive();
	}

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			// Flags 0 hide the keyboard even when the user opened it explicitly.
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
