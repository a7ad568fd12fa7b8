/*
 * Shows a pull-to-refresh list of source and translated word pairs for one category, read page by
 * page from a ChildTypeDao. newInstance packs three string arguments, and both onCreate and
 * onCreateView read them back. When the update flag is "1", onActivityCreated posts a
 * scene-details request whose response listener receives this fragment; otherwise it goes straight
 * to initView. initView binds the list and loads the first page. The share board and the two POST
 * helpers pass their results to listener objects that are also given this fragment.
 */
package com.selvifen.lfy.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.ChangeWords;
import com.selvifen.lfy.chat.ChineseEnglishAdapter;
import com.selvifen.lfy.db.ChildTypeDao;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.CollectJson;
import com.selvifen.lfy.request.ContentEditJson;
import com.selvifen.lfy.request.SceneIdJson;
import com.selvifen.pulltorefresh.PullToRefreshListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

// 中文英文切换
public class Change_ChineseEnglishFragment extends Fragment {
    static String logTag = "ChineseEnglishFragment";
    static final String TAG = "Change_ChineseEnglishFragment";
    /**
     * Category ids from the arguments. childFenId also tags the root view, fills each row's
     * child_id, and is the scene id sent when an update is requested.
     */
    public String childId;
    public String childFenId;
    
    AnimationDrawable animationDrawable;
    ListView listView;
    ChineseEnglishAdapter adapter; 
    /**
     * First page number, which initView passes to loadWords.
     */
    int page = 1;
    private List words = null;
    /**
     * Rows the adapter shows; loadWords appends to this list and clears it only on a refresh.
     */
    ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    PullToRefreshListView pullListView;
    /**
     * Reported to the pull list after a refresh or load-more. Both drop to false when a page comes
     * back empty, and both are set back to true at the start of a refresh.
     */
    private boolean hasMoreData = true;
    private boolean hasData = true;
    /**
     * Mode flags read by loadWords. refreshing makes it start from an empty list, and either flag
     * makes it notify the adapter and end both pull states, after which both are cleared.
     */
    boolean refreshing;
    boolean loadingMore;
    /**
     * Month-day hour:minute pattern for the last-updated label.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
  
    private View rootView;
    
    String needUpdate;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read here as well as in onCreate. wordsDb is created here, so
        // loadWords and initView need onCreateView to have run first.
        childId = getArguments().getString("child_id");
        childFenId = getArguments().getString("child_fen_id");
        needUpdate = getArguments().getString("isneedUpdate");
        wordsDb = new ChildTypeDao(getActivity().getBaseContext());
        rootView = inflater.inflate(R.layout.fragment_chinese_english, container, false);
        rootView.setTag(childFenId);
        return rootView;
       
    }

    /**
     * Stores the three values under the keys child_id, child_fen_id and isneedUpdate. Passing "1"
     * as isneedUpdate makes onActivityCreated post the scene-details request instead of calling
     * initView.
     */
    public static Change_ChineseEnglishFragment newInstance(String child_id , String child_fen_id , String isneedUpdate) {
        Change_ChineseEnglishFragment f = new Change_ChineseEnglishFragment();
        Bundle args = new Bundle();
        args.putString("child_id", child_id);
        args.putString("child_fen_id", child_fen_id);
        args.putString("isneedUpdate", isneedUpdate);
        f.setArguments(args);
        return f;
      }
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        childId = getArguments().getString("child_id");
        childFenId = getArguments().getString("child_fen_id");
        needUpdate = getArguments().getString("isneedUpdate");
    }
    
    @SuppressLint("ResourceAsColor")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //发起网络请求
        if (needUpdate != null && "1".equals(needUpdate)) {
            // childFenId+"" turns a null id into the text "null" rather than throwing.
            requestWords("http://web1.translate.example/lfy-g20/getScenesDetailList", new SceneIdJson(childFenId+""), getActivity().getBaseContext());
        } else {
            initView();
        }
    }
    
    /**
     * Posts the scene id as a JSON string body. The response type comes from ChangeWordsToken, and
     * both callbacks receive this fragment and the given context.
     */
    public void requestWords(String url , SceneIdJson getChildCategroyJson , Context mContext) {
       Log.i(Change_ChineseEnglishFragment.logTag, "<WordsRequest>--<onResponse>--上传的JSon数据：  getChildCategroyJson = " + getChildCategroyJson);
       Type type = new ChangeWordsToken(this).getType();//创建Request 对象。
       RequestManager.addRequest(new JsonRequest(mContext, Request.Method.POST, url, getChildCategroyJson.toString(), null, null, type, false, new WordsResponseListener(this, mContext) , new ChildTypeErrorListener(this, mContext)));
   }
    
    /**
     * Must run after onCreateView, because it looks up the list inside rootView. loadWords runs
     * before the adapter exists; this works because on this first call neither refreshing nor
     * loadingMore is set, so loadWords skips adapter.notifyDataSetChanged().
     */
    public void initView(){
        Log.i("tester", "cc=" + childId + ","+childFenId);
        title = getActivity().getIntent().getStringExtra("title");
        pullListView = (PullToRefreshListView)rootView.findViewById(R.id.lv_chinese_english);
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        listView = pullListView.getRefreshableView();
        Log.i(logTag, title);
        //添加下拉刷新监听器
        pullListView.setOnRefreshListener(new ChangeRefreshListener(this));
        //更新刷新时间
        updateRefreshTime();
        //获取数据
        loadWords(page);
        //数据适配
        adapter = new ChineseEnglishAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        adapter.setItemListener(new ChangeItemListener(this));
    }
    
    /**
     * Opens a share board limited to five platforms. The tapped platform is handled by a
     * ShareClickListener that is given this fragment and the path.
     */
    final void share(String path){
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {
                        SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.SMS
                };//  定制的panel
        new ShareAction(getActivity()).setDisplayList(displaylist).setShareboardclickCallback(new ShareClickListener(this, path)).open();
    }
    
    /**
     * Posts the collect JSON. UnfavoriteListener takes the flag before the position, while
     * requestLogin's CollectResponseListener takes the position first, so keep the argument order
     * that matches each listener.
     */
    void requestCollect(String url ,CollectJson getTokenJson , int position , int favoriteOrUnfavorite) {
        Log.i(logTag, "<collectRequest>--<onResponse>--上传的JSon数据：  GetTokenJson = " + getTokenJson);
        Type type = new ChangeBaseResultType(this).getType();//创建Request 对象。
        RequestManager.addRequest(new JsonRequest(getActivity(), Request.Method.POST, url, getTokenJson.toString(), null, null, type, false, new UnfavoriteListener(this, favoriteOrUnfavorite , position), new CollectErrorListener(this)));
    }
    /**
     * Posts a ContentEditJson body with the ChangeTypeToken response type and hands the position
     * and favorite flag to CollectResponseListener.
     */
    void requestLogin(String url , ContentEditJson getTokenJson , int position , int favoriteOrUnfavorite) {
        Log.i(logTag, "<loginRequest>--<onResponse>--上传的JSon数据：  LoginJson = " + getTokenJson);
        Type type = new ChangeTypeToken(this).getType();//创建Request 对象。
        RequestManager.addRequest(new JsonRequest(getActivity(), Request.Method.POST, url, getTokenJson.toString(), null, null, type, false, new CollectResponseListener(this , position , favoriteOrUnfavorite), new ChangeErrorListener(this)));
    }
    
    ChildTypeDao wordsDb;
    private String title;
    //文件存在
    public boolean fileExists(String strFile) {
      try {
          File f = new File(strFile);
          if (f.exists()) {
              return true;
          }
      } catch (Exception e) {
      }
      return false;
  }
    
  //刷新时间
    final void updateRefreshTime() {
        String lastRefreshTime = formatTime(System.currentTimeMillis());
        pullListView.setLastUpdatedLabel(lastRefreshTime);
    }
    //格式化时间
    private String formatTime(long time){
        // A zero time gives an empty label; any other value is formatted with dateFormat.
        return 0L == time  ? "" : dateFormat.format(new Date(time));
    }
    
    //获取数据
    public void loadWords(int page){
        // A refresh starts over: drop the old rows and assume data exists until the query shows
        // otherwise.
        if(refreshing){
            dataList.clear();
            hasMoreData = true;
            hasData = true;
        }
        // The page parameter, not the page field, is the page that gets queried.
        words = wordsDb.queryWords(childId, childFenId, null, null, page);
        final int size = words.size();
        if(size > 0){
            for(int index = 0 ;index < size; index++ ){
                HashMap<String, Object> item = new HashMap<String,Object>();
                
                ChangeWords in = (ChangeWords) words.get(index);
                item.put("text", in.getSrc_content());
                item.put("translation", in.getDes_content());
                item.put("english_mp3path", in.getEnglish_mp3path());
                item.put("child_id", childFenId);
                item.put("childtype_id", in.getScenes_id());

                item.put("words_id", in.getId());
                item.put("collected", in.getWords_iscollect());
                item.put("collect_server_id", in.getCollect_server_id());
                dataList.add(item);// 这里是数据
                
            }
        }else{
            Toast.makeText(getActivity(), getString(R.string.no_result), Toast.LENGTH_LONG).show();
            hasMoreData = false;
            hasData = false;
        }
        // Only a refresh or load-more touches the adapter and ends both pull states. The first
        // load from initView skips this block because the adapter has not been created yet.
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
