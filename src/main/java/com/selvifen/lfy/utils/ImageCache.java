package com.selvifen.lfy.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The decoded pictures of the chat, by path, the least recently used dropped first.
 */
public class ImageCache {
	private static final ImageCache instance = new ImageCache();
	/**
	 * The budget is an eighth of the heap in bytes, and sizeOf counts bytes to match; e.g. a 256
	 * MB heap gives 32 MB.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static ImageCache getInstance() {
		return instance;
	}

	public Bitmap put(String path, Bitmap bitmap) {
		return cache.put(path, bitmap);
	}

	public Bitmap get(String path) {
		return cache.get(path);
	}
}
