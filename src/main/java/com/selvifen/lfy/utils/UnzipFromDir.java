package com.selvifen.lfy.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips a scene's audio pack, or the pack shipped in the assets, into a folder.
 */
public class UnzipFromDir {
	public static void unZip(Context context, String zipPath, String outDir, boolean reWrite) throws IOException {
		unZip(context, zipPath, outDir, reWrite, false);
	}

	/**
	 * Unzips zipPath (an asset name when fromAssets) into outDir; existing files are replaced only
	 * with reWrite. Entries that would land outside outDir are refused.
	 */
	public static void unZip(Context context, String zipPath, String outDir, boolean reWrite, boolean fromAssets) throws IOException {
		File dir = new File(outDir);
		dir.mkdirs();
		// The trailing separator stops a sibling such as "out2" from passing the prefix test for
		// "out".
		String root = dir.getCanonicalPath() + File.separator;
		InputStream in = fromAssets ? context.getAssets().open(zipPath) : new FileInputStream(zipPath);
		ZipInputStream zip = new ZipInputStream(in);
		try {
			byte[] buffer = new byte[8192];
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				File file = new File(dir, entry.getName());
				// Canonical paths resolve ".." and links. A refused entry throws, leaving files
				// already written in place.
				if (!file.getCanonicalPath().startsWith(root)) {
					throw new IOException("zip entry outside the folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// A skipped entry's data is passed over by the next getNextEntry().
				if (file.exists() && !reWrite) {
					continue;
				}
				// The parent is never null, since the file lies under dir.
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				int n;
				while ((n = zip.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				out.close();
			}
		} finally {
			// Closing the zip stream also closes the underlying asset or file stream.
			zip.close();
		}
	}
}
