/*
 * Shows Chinese and English word pairs from a DictionaryDatabase in a pull-to-refresh list, page
 * by page. All setup happens in onActivityCreated: the database is opened, and the category id and
 * title come from the host activity's intent. The list is found in the activity's view hierarchy,
 * and the first page is loaded before the adapter is attached. The refresh listener and the item
 * listener are both given this fragment.
 */
package com.selvifen.lfy.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.Words;
import com.selvifen.lfy.chat.ChineseEnglishAdapter;
import com.selvifen.lfy.db.DictionaryDatabase;
import com.selvifen.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

// 中文英文切换
public class ChineseEnglishFragment extends Fragment {
    private static String logTag = "ChineseEnglishFragment";
    ListView listView;
    ChineseEnglishAdapter adapter; 
    private DictionaryDatabase wordsDb = null;
    PullToRefreshListView pullListView;
    /**
     * Read by loadWords: refreshing clears the list first, and either flag makes it notify the
     * adapter and end the pull states. Both flags are reset afterwards.
     */
    boolean refreshing;
    boolean loadingMore;
    private int page = 1;
    private List words = null;
    ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    private boolean hasMoreData = true;
    private boolean hasData = true;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
  
    private String title;
    private int childId;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chinese_english, container, false);
        return rootView;
       
    }
    
    @SuppressLint("ResourceAsColor")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wordsDb = new DictionaryDatabase();
        wordsDb.openDictionary();
        // A missing childId extra defaults to 0, and that value is used as the category in every
        // query.
        childId = getActivity().getIntent().getIntExtra("childId", 0);
        title = getActivity().getIntent().getStringExtra("title");
        // Looked up through the activity rather than the fragment's own view, so the fragment's
        // layout must already be attached to the activity's hierarchy when this runs.
        pullListView = (PullToRefreshListView)getActivity().findViewById(R.id.lv_chinese_english);
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        listView = pullListView.getRefreshableView();
        listView.setDivider(null);
        Log.i(logTag, title);
       
        //添加下拉刷新监听器
        pullListView.setOnRefreshListener(new ChineseEnglishRefreshListener(this));
        //更新刷新时间
        updateRefreshTime();
        //获取数据
        loadWords(page);
        //数据适配
        adapter = new ChineseEnglishAdapter(getActivity(), dataList);
        // loadWords ran above with both flags false, so it never touched the still-null adapter;
        // the adapter is built afterwards on the already filled dataList.
        listView.setAdapter(adapter);
        adapter.setItemListener(new ChineseEnglishItemListener(this));
    }
    
    
    //刷新时间
    final void updateRefreshTime() {
        String lastRefreshTime = formatTime(System.currentTimeMillis());
        pullListView.setLastUpdatedLabel(lastRefreshTime);
    }
    //格式化时间
    private String formatTime(long time){
        return 0L == time  ? "" : dateFormat.format(new Date(time));
    }
    
    //获取数据
    public void loadWords(int page){
        if(refreshing){
            dataList.clear();
            hasMoreData = true;
            hasData = true;
        }
        words = wordsDb.searchWords(null, null, childId, page);
        final int size = words.size();
        if(size > 0){
            for(int index = 0 ;index < size; index++ ){
                HashMap<String, Object> item = new HashMap<String,Object>();
                Words in = (Words) words.get(index);
                item.put("text", in.getChinese());
                item.put("translation", in.getEnglish());
                dataList.add(item);
                
            }
        }else{
            Toast.makeText(getActivity(), "无结果", Toast.LENGTH_LONG).show();
            hasMoreData = false;
            hasData = false;
        }
        if(refreshing || loadingMore){
            adapter.notifyDataSetChanged();
            pullListView.onPullDownRefreshComplete();
            pullListView.onPullUpRefreshComplete();
            pullListView.setHasMoreData(hasMoreData);
            pullListView.setHasData(hasData);
            refreshing = false;
            loadingMore = false;
        }
    }
}
