package com.selvifen.lfy.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Clears the app's caches and data and tells their size.
 */
public class DataCleanManager {
	/** Clears the internal and external caches, the databases, preferences and files. */
	public static void cleanApplicationData(Context context) {
		// The internal cache is cleared first; the files folder is kept, only emptied, because
		// deleteFolderFile gets false.
		cleanInternalCache(context);
		// getExternalCacheDir() is null when shared storage is not available, and then only the
		// internal folders are cleared.
		if (context.getExternalCacheDir() != null) {
			deleteFolderFile(context.getExternalCacheDir().getPath(), false);
		}
		deleteFolderFile(context.getFilesDir().getPath(), false);
	}

	public static void cleanInternalCache(Context context) {
		deleteFolderFile(context.getCacheDir().getPath(), false);
	}

	/** Deletes what is in the folder, and the folder itself with deleteThisPath. */
	public static void deleteFolderFile(String path, boolean deleteThisPath) {
		// A missing path has no children, and its delete simply fails, so nothing is thrown.
		File file = new File(path);
		File[] children = file.listFiles();
		// Children go first because a folder can be deleted only once it is empty; listFiles() is
		// null for a plain file.
		if (children != null) {
			for (File child : children) {
				deleteFolderFile(child.getPath(), true);
			}
		}
		// With deleteThisPath false, a folder stays but a plain file at the path is still deleted.
		if (deleteThisPath || !file.isDirectory()) {
			file.delete();
		}
	}

	/**
	 * Counts file lengths only, recursively; null or missing counts 0.
	 */
	static long size(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += size(child);
		}
		return size;
	}

	/** The bytes in the internal and external caches. */
	public static long getCacheSize(Context context) throws Exception {
		return size(context.getCacheDir()) + size(context.getExternalCacheDir());
	}

	/** A size for people: "0.0Byte", "12.5KB", "3.2MB", "1.1GB". */
	public static String getFormatSize(double size) {
		// Below 1 KB the raw double is shown, so 500 gives "500.0Byte".
		if (size < 1024) {
			return size + "Byte";
		}
		String[] units = {"KB", "MB", "GB", "TB"};
		double value = size / 1024;
		int unit = 0;
		// Stops at TB, so larger sizes show as many thousands of TB.
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		// Half-up to two places, with trailing zeros dropped: 1536 gives 1.5 → "1.5KB".
		// toPlainString keeps 10.00 as "10" rather than "1E+1".
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
	}
}
