/*
 * Keeps one static Volley queue. init must run before addRequest or add, since both use the field
 * directly.
 */
package com.selvifen.lfy.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley queue.
 */
public class RequestManager {
	private static RequestQueue requestQueue;

	public static void init(Context context) {
		requestQueue = Volley.newRequestQueue(context);
	}

	public static void addRequest(Request<?> request) {
		requestQueue.add(request);
	}

	public static void add(Request<?> request) {
		addRequest(request);
	}
}
