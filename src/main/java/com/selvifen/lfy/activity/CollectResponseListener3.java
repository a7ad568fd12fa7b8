/*
 * Success callback for a collect-removal request, bound to the list position captured at
 * construction. When the server reports code 0, it marks that row uncollected and drops it from
 * the search adapter; otherwise it shows the server's message. The raw Volley result is cast to
 * BaseResult before it is handled.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.BaseResult;

import java.util.HashMap;

class CollectResponseListener3 implements Response.Listener{
	final SceneSearchActivity activity;
	final int position;
	CollectResponseListener3(SceneSearchActivity activity,int position){
		this.activity=activity;
		this.position=position;
	}

	@Override
	public void onResponse(Object arg0) {
		handleCollectResult((BaseResult)arg0);
	}

	public void handleCollectResult(BaseResult arg0) {
		Log.i(activity.logTag, "<collectRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = "+arg0);
		String message=arg0.getMessage();
		int status=arg0.getCode();
		Log.i(activity.logTag, "<collectRequest>--<onResponse>--服务器返回的JSon数据：  message = "+message);
		Log.i(activity.logTag, "<collectRequest>--<onResponse>--服务器返回的JSon数据：  code = "+status);
		// Code 0 means success. The map at position is reset (collect_server_id 0, collected "N")
		// before the row is removed from the adapter and the list is redrawn.
		if (status==0) {   //取消收藏成功
			((HashMap) activity.resultItems.get(position)).put("collect_server_id", 0);
			((HashMap) activity.resultItems.get(position)).put("collected","N");
			activity.searchAdapter.removeItem(position);
			activity.searchAdapter.notifyDataSetChanged();
			Toast.makeText(activity, activity.getString(R.string.unfavorite), Toast.LENGTH_SHORT).show();
		}else{
			 Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}

}
