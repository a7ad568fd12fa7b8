package com.selvifen.lfy.network;

import android.content.Context;

import com.duowan.mobile.netroid.u_2;
import com.selvifen.lfy.view.LoadingDialog;

import java.util.Map;

/**
 * Form requests through Netroid, with a loading dialog while they run; the answer is parsed into a bean.
 */
public class NetUtils {
	/** Told of the parsed answer, or of the failure. */
	public interface ServiceCallback<T> {
		void onSuccess(T result);

		void onFailure(String message);
	}

	private static u_2 queue;

	static synchronized u_2 queue(Context context) {
		// Built once from the application context, so the shared queue holds no activity.
		if (queue == null) {
			queue = RequestQueueFactory.createRequestQueue(context.getApplicationContext(), null);
		}
		return queue;
	}

	/** POSTs the form params to url; the answer, parsed as beanType, goes to the callback. */
	public static void post(Context context, String url, Map<String, String> params, Class beanType, ServiceCallback callback) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.show();
		// The dialog is handed to the listener. Nothing here dismisses it.
		queue(context).a(new ParamsRequest(1, url, new StringResponseListener(dialog, beanType, callback), params));
	}
}
