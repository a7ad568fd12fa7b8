package com.selvifen.lfy.utils;

/**
 * Rules for what users type.
 */
public class StringUtils {
	/** Whether the text may be a password: letters, digits or underscores only. */
	public static boolean isPassword(String password) {
		// The empty string matches "\\w*" and passes; null does not.
		return password != null && password.matches("\\w*");
	}

	/** Characters counted as a reader sees them: each Chinese character counts one, as each letter does. */
	public static int getWordCount(String text) {
		// Counts code points, so a surrogate pair counts one; null gives 0.
		return text == null ? 0 : text.codePointCount(0, text.length());
	}
}
