package com.selvifen.lfy.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Facts of the device, its screen and the app's package, as the server is told them.
 */
public class ScreenUtils {
	/** The app's version name, e.g. "1.7". */
	public static String getVersion(Context context) {
		try {
			// "" when the package is not found.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** An id of this device. */
	public static String getIMEI(Context context) {
		// The ANDROID_ID setting, or "" when it is null.
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getMobileModelInfo() {
		return Build.MODEL;
	}

	public static String getMobileRELEASEInfo() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * In pixels, for the current orientation.
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
