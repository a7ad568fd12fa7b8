/*
 * Searches scene sentences on the server page by page and shows the results in a pull-to-refresh
 * list. When the box is empty, search clears the list; otherwise it posts the keyword, the page
 * index and a page size of 20. refreshing marks a pull-down that starts again from a cleared list,
 * and loadingMore marks a pull-up. The listener classes given this activity share its
 * package-private fields: the result rows, pageIndex, and the hasMoreData and hasData flags. Other
 * methods post collect and login requests, open a share board and update the list's last-refresh
 * label.
 */
package com.selvifen.lfy.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.ChangeWords;
import com.selvifen.lfy.chat.ChineseEnglishAdapter;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.CollectJson;
import com.selvifen.lfy.request.ContentEditJson;
import com.selvifen.lfy.request.SearchPageJson;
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

public class SceneSearchActivity extends BaseActivity {
	ListView listView;
	ChineseEnglishAdapter searchAdapter;

	EditText searchEdit;
	PullToRefreshListView refreshListView;
	private Button searchButton;
	private InputMethodManager inputMethodManager;
	private TextView titleView;

	/**
	 * Set while a pull-down or pull-up is pending. search clears both once it has closed a pull on
	 * an empty query.
	 */
	boolean refreshing;
	boolean loadingMore;

	AnimationDrawable loadingAnimation;

	String logTag = "SceneSearchActivity";

	int pageIndex = 1;
	List<ChangeWords> resultList = null;
	/**
	 * These rows back searchAdapter. They are cleared on an empty query and at the start of a
	 * refresh.
	 */
	ArrayList<HashMap<String, Object>> resultItems = new ArrayList<HashMap<String, Object>>();
	/**
	 * Handed to the list view when an empty query closes a pull. A refresh resets both to true.
	 */
	boolean hasMoreData = true;
	boolean hasData = true;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	public void back(View view) {
		// Finishes the activity after the base back handling has run.
		super.back(view);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scene_search);
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		searchEdit = (EditText) findViewById(R.id.searchEdText);
		searchEdit.setOnTouchListener(new SearchClearTouchListener(this));

		searchButton = (Button) findViewById(R.id.searchBtn);

		searchButton.setOnClickListener(new SearchClickListener(this));

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.scene_search));

		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_chinese_english);

		// Pulling up is the only way to load more; loading on reaching the end by scrolling is
		// off.
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setScrollLoadEnabled(false);

		listView = refreshListView.getRefreshableView();
		refreshListView.setOnRefreshListener(new RefreshListener(this));

		searchAdapter = new ChineseEnglishAdapter(this, resultItems);
		// 加载适配器
		listView.setAdapter(searchAdapter);
		// 为列表元素设置监听器
		searchAdapter.setItemActionListener(new WordItemActionListener(this));
	}

	/* 显示分享对话框 */
	final void showShareBoard(String text) {
		// The board offers the five SHARE_MEDIA targets listed, and the chosen one goes with the
		// text to ShareBoardClickListener.
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
				SHARE_MEDIA.SMS, };
		new ShareAction(this).setDisplayList(displaylist)
				.setShareboardclickCallback(
						new ShareBoardClickListener(this, text)).open();
	}

	void requestToken(String url, CollectJson getTokenJson,
			int currentSelect, int collectFlag) {
		Log.i(logTag, "<collectRequest>--<onResponse>--上传的JSon数据：  GetTokenJson = "
				+ getTokenJson);
		Type type = new BaseResultTypeToken3(this).getType();

		// Posts the CollectJson text and hands collectFlag to CollectResponseListener3.
		JsonRequest jsonRequest = new JsonRequest(this, Request.Method.POST, url,
				getTokenJson.toString(), null, null, type, false,
				new CollectResponseListener3(this, collectFlag),
				new CollectErrorListener2(this));
		RequestManager.addRequest(jsonRequest);
	}

	/**
	 * 登录接口
	 */
	void requestLogin(String url, ContentEditJson loginJson,
			int currentSelect, int collectFlag) {
		Log.i(logTag, "<loginRequest>--<onResponse>--上传的JSon数据：  LoginJson = "
				+ loginJson);
		Type type = new SceneResultTypeToken(this).getType();
		// Unlike requestToken, this passes currentSelect to the response listener.
		JsonRequest jsonRequest = new JsonRequest(this, Request.Method.POST, url,
				loginJson.toString(), null, null, type, false,
				new CollectResponseListener2(this, currentSelect),
				new LoginErrorListener2(this));
		RequestManager.addRequest(jsonRequest);
	}

	/**
	 * 隐藏键盘
	 */
	final void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 搜索请求
	 */
	public void sendRequest(String url, SearchPageJson pageJson) {
		// 定义type
		Type t = new WordsTypeToken(this).getType();
		Log.i("supeng", pageJson.toString());
		// 定义json请求
		JsonRequest jsonRequest = new JsonRequest(SceneSearchActivity.this,
				Request.Method.POST, url, pageJson.toString(), null, null, t, false,
				new WordsResponseListener(this), new ChildTypeErrorListener(
						this));
		// 添加请求
		RequestManager.addRequest(jsonRequest);
	}

	/**
	 * 判断文件是否存在
	 */
	public boolean fileExists(String path) {
		// Any exception while checking, such as from a null path, is reported as false instead of
		// being thrown.
		try {
			File file = new File(path);
			if (file.exists()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 更新刷新时间
	 */
	final void updateRefreshTime() {
		String label = formatTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(label);
	}

	/**
	 * 格式化时间
	 */
	private String formatTime(long timeInMillions) {
		// A time of 0 gives an empty label instead of the epoch. Any other time shows as month-day
		// hours:minutes.
		return (0 == timeInMillions) ? "" : dateFormat
				.format(new Date(timeInMillions));
	}

	public void search(int pageIndex, String searchEdit) {
		// The empty check reads the search box itself. The request below uses the keyword
		// parameter, which shadows the field.
		if ("".equals(this.searchEdit.getText().toString())) {
			resultItems.clear();
			// Only a pending pull needs closing here. The adapter is refreshed, both pull states
			// are completed, the current flags are shown, and both markers are cleared.
			if (refreshing || loadingMore) {
				searchAdapter.notifyDataSetChanged();
				refreshListView.onPullDownRefreshComplete();
				refreshListView.onPullUpRefreshComplete();
				refreshListView.setHasMoreData(hasMoreData);
				refreshListView.setHasData(hasData);

				refreshing = false;
				loadingMore = false;
			}
		} else {
			// A refresh clears the old rows and resets both flags before requesting. A load-more
			// keeps the rows it already has.
			if (refreshing) {
				resultItems.clear();
				hasMoreData = true;
				hasData = true;
			}
			// The page size is fixed at 20, and the page index is sent as a string: page 2 goes as
			// 2.
			sendRequest("http://web1.selvifen.cn/lfy-g20/queryScenesDetailList", new SearchPageJson(searchEdit, pageIndex+"", "20"));
			
		}
	}
}
