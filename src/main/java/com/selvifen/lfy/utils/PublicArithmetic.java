package com.selvifen.lfy.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small rules of the dictionary search.
 */
public class PublicArithmetic {
	/** Now, as the collected translations store it. */
	public String getCurrentDateTime() {
		// Locale.US keeps the digits ASCII whatever the device language.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/**
	 * What a search text is: 0 Chinese only, 3 Chinese with other signs, 1 letters only, 2 letters with
	 * other signs, -1 neither Chinese nor letters.
	 */
	public int isWhat(String text) {
		// The order matters: the Chinese tests come before the letter tests, so "hi你" gives 3. ""
		// gives -1 because "+" needs one character; null throws.
		if (text.matches("[\\u4e00-\\u9fa5]+")) {
			return 0;
		}
		if (text.matches("(?s).*[\\u4e00-\\u9fa5].*")) {
			return 3;
		}
		if (text.matches("[A-Za-z]+")) {
			return 1;
		}
		if (text.matches("(?s).*[A-Za-z].*")) {
			return 2;
		}
		return -1;
	}
}
