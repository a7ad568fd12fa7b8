/*
 * Posts a single form field to one of two fixed news endpoints through NetUtils.post. That call
 * shows a loading dialog and hands the bean, parsed as beanType, to the callback.
 */
package com.selvifen.lfy.network;

import android.content.Context;

import com.selvifen.lfy.bean.ServiceResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The news server: pages of the news list, and an article's detail.
 */
public class DataLoader {
	static final String NEWS_LIST_URL = "http://news.app.example/lfy-g20/newsList";
	static final String NEWS_DETAIL_URL = "http://news.app.example/lfy-g20/newsDetail";

	public static void loadPage(Context context, int page, NetUtils.ServiceCallback<ServiceResult> callback,
								Class<? extends ServiceResult> beanType) {
		Map<String, String> params = new HashMap<String, String>();
		// Sent as decimal text: page 3 posts page=3.
		params.put("page", String.valueOf(page));
		NetUtils.post(context, NEWS_LIST_URL, params, beanType, callback);
	}

	public static void getNewsDetail(Context context, int newsId, NetUtils.ServiceCallback<ServiceResult> callback,
									 Class<? extends ServiceResult> beanType) {
		Map<String, String> params = new HashMap<String, String>();
		// The article id goes as the form field id.
		params.put("id", String.valueOf(newsId));
		NetUtils.post(context, NEWS_DETAIL_URL, params, beanType, callback);
	}
}
