package com.selvifen.lfy.utils;

/**
 * Rules for what users type.
 */
public class StringUtils {
	/** Whether the text holds a character a password may not have: passwords are letters, digits or underscores. */
	public static boolean isPassword(String password) {
		return password == null || !password.matches("\\w*");
	}

	/** Characters counted as a reader sees them: each Chinese character counts one, as each letter does. */
	public static int getWordCount(String text) {
		return text == null ? 0 : text.codePointCount(0, text.length());
	}
}
