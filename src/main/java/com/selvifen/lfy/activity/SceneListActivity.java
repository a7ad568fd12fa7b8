/*
 * Lists the scenes of one category. Any copy cached in the local database is shown at once, and
 * the server is asked for a fresh list. Scene zip files are downloaded one at a time, or through
 * downloadAll starting from the first. The category extra picks both the title and the scene type
 * string sent in the request. Each scene becomes a HashMap row shared by the list adapter and the
 * download methods, which read its zip_name, id, time and text keys. A receiver for com.lfy.update
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.selvifen.lfy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.CategoryJson;
import com.selvifen.lfy.bean.Child;
import com.selvifen.lfy.chat.SceneListAdapter;
import com.selvifen.lfy.download.DownloadManager;
import com.selvifen.lfy.db.ChildTypeDao;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 选择场景列表界面
public class SceneListActivity extends BaseActivity {

	private ListView listView;
	// 适配器
	SceneListAdapter sceneAdapter;
	// 全部场景
	ArrayList<HashMap<String, Object>> sceneList = new ArrayList<HashMap<String, Object>>();
	// 场景数据库操作
	ChildTypeDao sceneDao;

	/**
	 * 用于分别判断是G20场景还是其它场景
	 */
	public static final int CATEGORY_G20 = 1;
	/**
	 * These are the values of the categroy extra. A missing extra counts as CATEGORY_G20 (1).
	 */
	public static final int CATEGORY_OTHER = 2;

	/**
	 * 用于分别判断是场景大类
	 */
	public static final String SCENE_TYPE_G20 = "onee";
	/**
	 * Sent as the scene type in the list request; onCreate chooses it from the category.
	 */
	public static final String SCENE_TYPE_OTHER = "one";

	/**
	 * G20/其它
	 */
	private TextView titleView;
	String changeSceneAction = "Change_SceneFragment";

	List<Child> children = null;

	/**
	 * 用以判断是那种场景
	 */
	private String sceneType;
	Integer categoryId;

	private ImageView downloadAllButton;
	public static final String CATEGORY_EXTRA = "categroy";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scene_list);
		titleView = (TextView) findViewById(R.id.tv_title);

		// A category other than 1 or 2 leaves sceneType null and the title as the layout set it.
		// That null is then what requestSceneList puts into CategoryJson.
		categoryId = getIntent().getIntExtra(CATEGORY_EXTRA, CATEGORY_G20);
		if (categoryId == CATEGORY_G20) {
			sceneType = SCENE_TYPE_G20;
			titleView.setText(getString(R.string.scene_g20_title));
		} else if (categoryId == CATEGORY_OTHER) {
			sceneType = SCENE_TYPE_OTHER;
			titleView.setText(getString(R.string.scene_other_title));
		}
		// 实例化数据库辅助类
		sceneDao = new ChildTypeDao(this);
		// 注册刷新场景列表广播
		registerUpdateReceiver();
		listView = (ListView) findViewById(R.id.listview_categroy);

		downloadAllButton = (ImageView) findViewById(R.id.iv_download_all);
		downloadAllButton
				.setOnClickListener(new SceneListDownloadAllClickListener(this));
		// 从数据库读取该类别的场景
		children = sceneDao.getChildrenByCategory(categoryId);
		// 如果缓存的场景不为空，结果显示到场景列表界面上
		if (children.size() > 0) {
			// Each cached Child is flattened into a map under the keys that the adapter and
			// downloadCurrent read.
			sceneList.clear();
			for (int i = 0; i < children.size(); i++) {
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("text", children.get(i).getName());
				item.put("id", children.get(i).getId());
				item.put("downLoadSize", children.get(i).getSize());
				item.put("downLoadCount", children.get(i).getDownload_num());
				item.put("child_img_url", children.get(i).getImagepath());
				item.put("isneedUpdate", children.get(i).getIsneedUpdate());
				item.put("zip_name", children.get(i).getZip_name());
				item.put("download_type", children.get(i).getDownload_type());
				item.put("time", children.get(i).getCreate_time());
				sceneList.add(item);
			}
		}
		// 刷新当前场景列表界面
		requestSceneList("http://web1.selvifen.cn/lfy-g20/getScenesList",
				SceneListActivity.this);
		Log.d("tag", "mList.size = " + sceneList.size());
		// The adapter is built over sceneList as it stands at this point, filled only from the
		// cache.
		sceneAdapter = new SceneListAdapter(this, sceneList, categoryId);
		listView.setAdapter(sceneAdapter);
		// 为listView设置监听
		sceneAdapter
				.setItemActionListener(new SceneListItemListener(this));
	}

	/**
	 * Held so that onDestroy can unregister it. It is set only in registerUpdateReceiver.
	 */
	private BroadcastReceiver receiver;

	// 注册刷新场景列表广播
	public void registerUpdateReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lfy.update");
		receiver = new SceneListRefreshReceiver(this);
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * 下载全部的标志变量
	 */
	boolean downloadingAll = false;
	/**
	 * 当前下载量
	 */
	int downloadIndex = 0;

	/**
	 * 下载所有
	 */
	final void downloadAll() {
		Toast.makeText(this, getString(R.string.downing_all_scene),
				Toast.LENGTH_SHORT).show();
		// The flag is set and the index reset to 0 before anything starts, so each run begins at
		// the first scene. With an empty list nothing is downloaded, but the flag stays set.
		downloadingAll = true;
		downloadIndex = 0;
		if (sceneList != null && sceneList.size() > 0) {
			downloadCurrent();
		}
	}

	/**
	 * 下载当前
	 */
	public void downloadCurrent() {
		// downloadIndex must be within sceneList. The zip name serves as both the file name under
		// DownloadManager.ROOT_PATH and the last part of the server URL: a.zip gives ROOT_PATH +
		// a.zip locally and .../images/zip/a.zip remotely.
		String zipNameString = sceneList.get(downloadIndex).get("zip_name")
				.toString();
		String localPathString = DownloadManager.ROOT_PATH + zipNameString;
		String serverPathString = "http://web1.selvifen.cn/lfy-g20/images/zip/"
				+ zipNameString;
		// The id, time and text values become strings by appending an empty string, so a missing
		// value arrives as the text null.
		downloadFile(localPathString, serverPathString, sceneList
				.get(downloadIndex).get("id")
				+ "", sceneList.get(downloadIndex).get("time")
				+ "", sceneList.get(downloadIndex).get("text") + "");
	}

	/**
	 * 下载文件
	 */
	public void downloadFile(String localPathString, String serverPathString,
			String scene_id, String create_time, String sceneChineseTitle) {
		DownloadManager dm = DownloadManager.getInstance();
		// This is the same download call as in downloadFileWithProgress. Only the callback
		// differs: this one takes the scene title instead of a row view.
		dm.download(0, localPathString, serverPathString,
				new SceneZipDownloadCallback(SceneListActivity.this,
						localPathString, serverPathString, scene_id,
						create_time, sceneChineseTitle));
	}

	/**
	 * 加载文件带进度条
	 */
	public void downloadFileWithProgress(String localPathString,
			String serverPathString, View holder, String scene_id,
			String create_time) {
		DownloadManager dm = DownloadManager.getInstance();
		dm.download(0, localPathString, serverPathString,
				new SceneDownloadCallback(SceneListActivity.this,
						localPathString, serverPathString, scene_id,
						create_time, holder));
	}

	// 场景大类查询请求
	@SuppressWarnings("rawtypes")
	public void requestSceneList(String url, Context context) {
		Type type = new SceneListTypeToken(this).getType();
		CategoryJson categoryJson = new CategoryJson(sceneType);
		// POSTs the CategoryJson text as the body, parsed with the type above. The reply goes to
		// SceneListResponseListener or SceneListErrorListener, both given this activity and the
		// caller's context.
		JsonRequest jsonRequest = new JsonRequest(context, Request.Method.POST, url,
				categoryJson.toString(), null, null, type, false,
				new SceneListResponseListener(this, context),
				new SceneListErrorListener(this, context));
		RequestManager.addRequest(jsonRequest);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check skips unregistering when registerUpdateReceiver never set the receiver.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
}
