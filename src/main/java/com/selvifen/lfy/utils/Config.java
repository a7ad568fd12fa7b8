/*
 * Keeps app-wide static state: a private SharedPreferences store for the user token, opened when
 * the class loads, and screen metrics that stay at -1 until setScreenSize is called with an
 * activity, so it must run before the width or height is read.
 */
package com.selvifen.lfy.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.selvifen.lfy.LfyApplication;

import java.lang.reflect.Method;

public class Config {
	private static String USER_INFO = "USER_INFO";
	/**
	 * Opened during static initialization, so LfyApplication.getInstance() must already return a
	 * live instance when Config is first used.
	 */
	public static SharedPreferences UserInfoPreferences = LfyApplication
			.getInstance().getSharedPreferences(USER_INFO, Activity.MODE_PRIVATE);
	public static final int PAGE_SIZE = 10;
	public static int screen_width = -1;
	public static int screen_height = -1;
	public static float screen_density = -1.0F;

	public static int getScreenWidth() {
		return screen_width;
	}

	public static int getScreenHeight() {
		return screen_height;
	}

	public static void setScreenSize(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		screen_width = metrics.widthPixels;
		screen_height = metrics.heightPixels;
		screen_density = metrics.density;
		// On API 14-16 the raw height is only reachable through the hidden getRawHeight method
		if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17){
			try {
				Method getRawHeight = display.getClass().getMethod("getRawHeight");
				screen_height = (Integer) getRawHeight.invoke(display);
			} catch (Exception e) {
				// On failure screen_height keeps the heightPixels value set above.
				e.printStackTrace();
			}
		}

		if(screen_height == 0) {
			screen_height = metrics.heightPixels;
		}
	}

	private static String CURRENT_TOKEN = "CURRENT_TOKEN";

	public static String getUserToken() {
		return UserInfoPreferences.getString(CURRENT_TOKEN, "");
	}

	public static void setUserToken(String token) {
		// commit() writes synchronously on the calling thread, and getUserToken returns an empty
		// string when no token is stored.
		UserInfoPreferences.edit().putString(CURRENT_TOKEN, token).commit();
	}
}
