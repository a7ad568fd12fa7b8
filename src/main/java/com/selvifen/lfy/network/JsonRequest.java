/*
 * Lets a raw JSON string be sent as the body, and turns the reply into T with Gson. Gson uses a
 * reflective Type, so generic types such as lists can be parsed. Volley calls getHeaders, getBody
 * and getBodyContentType when sending, runs parseNetworkResponse off the main thread, and runs
 * deliverResponse on the main thread.
 */
package com.selvifen.lfy.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * A Volley request with a JSON body whose answer Gson parses into the given type.
 */
public class JsonRequest<T> extends Request<T> {
	private final String body;
	private final Map<String, String> headers;
	private final Map<String, String> params;
	private final Type type;
	private final Response.Listener<T> listener;

	/**
	 * @param shouldCache whether Volley may answer from its cache
	 */
	public JsonRequest(Context context, int method, String url, String body, Map<String, String> headers,
					   Map<String, String> params, Type type, boolean shouldCache,
					   Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.body = body;
		this.headers = headers;
		this.params = params;
		this.type = type;
		this.listener = listener;
		setShouldCache(shouldCache);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Null headers fall back to Volley's defaults.
		return headers != null ? headers : super.getHeaders();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}

	@Override
	public String getBodyContentType() {
		// The JSON content type is used only when a body was given; otherwise Volley's form type
		// applies.
		return body != null ? "application/json; charset=utf-8" : super.getBodyContentType();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		try {
			// With no body, Volley encodes getParams as a form body, and null params give no body.
			return body != null ? body.getBytes("utf-8") : super.getBody();
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from Content-Type, or utf-8 when it is absent.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
			T result = new Gson().fromJson(json, type);
			return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// Any failure, including malformed JSON, reaches the error listener as a ParseError.
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}
}
