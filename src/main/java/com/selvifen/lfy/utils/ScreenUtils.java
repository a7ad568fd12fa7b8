package com.selvifen.lfy.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Screen and package facts.
 */
public class ScreenUtils {
	/** The app's version name, e.g. "1.7". */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
