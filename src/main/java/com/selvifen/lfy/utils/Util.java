package com.selvifen.lfy.utils;

import com.selvifen.lfy.LfyApplication;

/**
 * Where the offline dictionaries are kept.
 */
public class Util {
	/** The folder of dictionary.db and directtrans.db: the app's databases folder. */
	public static final String DATABASE_PATH = LfyApplication.getInstance().getDatabasePath("dictionary.db").getParent();
}
