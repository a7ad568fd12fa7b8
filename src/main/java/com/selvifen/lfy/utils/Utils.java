/*
 * Shows a short or a long toast with the given text in the given context.
 */
package com.selvifen.lfy.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts.
 */
public class Utils {
	public static void showToastShort(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToastLong(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
