package com.selvifen.lfy.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.selvifen.lfy.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat's emoji: each is a code in brackets in the text, shown as its picture. The field of each
 * emoji is named after its picture, so the emoji grid finds a code by the picture's name.
 */
public class SmileUtils {
	/**
	 * Each name must match a drawable name, ee_1 to ee_8.
	 */
	public static final String ee_1 = "[):]";
	public static final String ee_2 = "[:D]";
	public static final String ee_3 = "[;)]";
	public static final String ee_4 = "[:-o]";
	public static final String ee_5 = "[:p]";
	public static final String ee_6 = "[(H)]";
	public static final String ee_7 = "[:@]";
	public static final String ee_8 = "[:s]";

	/**
	 * Linked, so the codes are matched in the order they are put.
	 */
	private static final Map<String, Integer> emoticons = new LinkedHashMap<String, Integer>();

	static {
		emoticons.put(ee_1, R.drawable.ee_1);
		emoticons.put(ee_2, R.drawable.ee_2);
		emoticons.put(ee_3, R.drawable.ee_3);
		emoticons.put(ee_4, R.drawable.ee_4);
		emoticons.put(ee_5, R.drawable.ee_5);
		emoticons.put(ee_6, R.drawable.ee_6);
		emoticons.put(ee_7, R.drawable.ee_7);
		emoticons.put(ee_8, R.drawable.ee_8);
	}

	/** The text with each emoji code shown as its picture. */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		for (Map.Entry<String, Integer> entry : emoticons.entrySet()) {
			// quote() is needed because the codes hold regex signs such as "[", ")" and "(".
			Matcher matcher = Pattern.compile(Pattern.quote(entry.getKey())).matcher(spannable);
			while (matcher.find()) {
				// A new span for each match: setting one span object again would move it, not copy
				// it.
				spannable.setSpan(new ImageSpan(context, entry.getValue()), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	public static boolean containsKey(String key) {
		return emoticons.containsKey(key);
	}
}
