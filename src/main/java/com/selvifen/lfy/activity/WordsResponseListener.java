/*
 * Turns a words search reply into list rows. On code 0 with data, it copies each ChangeWords into
 * a HashMap and appends it to resultItems, then refreshes the adapter and ends the pull-to-refresh
 * state. Empty data clears hasData and hasMoreData, and errors show a toast. The refreshing and
 * loadingMore flags, set by RefreshListener and SearchClickListener, decide whether the adapter is
 * notified and the indicators closed.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.ChangeWords;

import java.util.HashMap;
import java.util.List;

class WordsResponseListener implements Response.Listener{
	final SceneSearchActivity activity;
	WordsResponseListener(SceneSearchActivity activity){
		this.activity=activity;
	}

	@Override
	public void onResponse(Object arg0) {
		handleWordsResult((BaseResult<List<ChangeWords>>)arg0);
	}

	public void handleWordsResult(BaseResult<List<ChangeWords>> arg0) {
		Log.i(activity.logTag, "<WordsRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = "+arg0);
		String message=arg0.getMessage();
		int status=arg0.getCode();
		List<ChangeWords> data=arg0.getData();
		Log.i(activity.logTag, "<WordsRequest>--<onResponse>--服务器返回的JSon数据：  message = "+message);
		Log.i(activity.logTag, "<WordsRequest>--<onResponse>--服务器返回的JSon数据：  code = "+status);
		Log.i(activity.logTag, "<WordsRequest>--<onResponse>--服务器返回的JSon数据：  data = "+data);
		if (status==0) {
			if(data!=null){
				// resultList is replaced by this page, but rows are appended to resultItems, so
				// rows from earlier pages stay in the list.
				activity.resultList=data;
				int length=activity.resultList.size();
				if(length>0){	
					for(int i=0;i<length;i++){
						HashMap<String, Object>	 item=new HashMap<String, Object>();
						ChangeWords cw=activity.resultList.get(i);
						item.put("text",cw.getSrc_content());
						item.put("translation",cw.getDes_content() );
						item.put("english_mp3path", cw.getEnglish_mp3path());
						item.put("childtype_id", cw.getScenes_id());
						item.put("words_id", cw.getId());
						// New rows get collected "SS"; WordItemActionListener treats every value
						// except "N" as already collected.
						item.put("collected", "SS");
						item.put("collect_server_id", cw.getCollect_server_id());
						 activity.resultItems.add(item);
					}
				}else{
					Toast.makeText(activity, activity.getString(R.string.no_result), Toast.LENGTH_LONG).show();
					// An empty page ends paging: for example, page 3 returning 0 items sets both
					// flags false before they are passed to the list view.
					activity.hasMoreData=false;
					activity.hasData=false;
				}
				// The adapter is notified only when a refresh or load-more is pending.
				if(activity.refreshing||activity.loadingMore){
					activity.searchAdapter.notifyDataSetChanged();
					activity.refreshListView.onPullDownRefreshComplete();
					activity.refreshListView.onPullUpRefreshComplete();
					activity.refreshListView.setHasMoreData(activity.hasMoreData);
					activity.refreshListView.setHasData(activity.hasData);
					activity.refreshing=false;
					activity.loadingMore=false;
			}
			}else{
				Toast.makeText(activity, activity.getString(R.string.get_scene_error), Toast.LENGTH_LONG).show();
			}
			}else{
				 Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			}
		// On success with a pending refresh, the flags were already cleared above, so this block
		// mainly closes the indicators after an error reply or null data.
		if(activity.refreshing||activity.loadingMore){
			activity.refreshListView.onPullDownRefreshComplete();
			activity.refreshListView.onPullUpRefreshComplete();
			activity.refreshing=false;
			activity.loadingMore=false;
		}
	}
}
