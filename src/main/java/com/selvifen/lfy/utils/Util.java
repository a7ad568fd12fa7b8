package com.selvifen.lfy.utils;

/**
 * Where the offline dictionaries are kept.
 */
public class Util {
	/** The folder of dictionary.db and directtrans.db. */
	public static final String DATABASE_PATH = "/data/data/com.selvifen.lfy/databases";
}
