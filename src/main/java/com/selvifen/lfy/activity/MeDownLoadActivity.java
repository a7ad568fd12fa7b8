/*
 * Lists the downloaded scenes of categories 1 and 2 from the database in a pull-to-refresh list.
 * loadDownloads rebuilds the downloads list that the adapter reads, then ends the pull refresh. A
 * pull calls a refresh listener that is handed this activity.
 */
package com.selvifen.lfy.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;

import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.Child;
import com.selvifen.lfy.chat.DownloadListAdapter;
import com.selvifen.lfy.db.ChildTypeDao;
import com.selvifen.lfy.db.DatabaseManager;
import com.selvifen.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * My downloads: the scenes of both categories whose audio pack is downloaded; a tap opens the scene.
 */
public class MeDownLoadActivity extends BaseActivity {
	Context context;
	DownloadListAdapter downloadAdapter;
	PullToRefreshListView refreshListView;
	private final ArrayList<HashMap<String, Object>> downloads = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_me_download);
		new ChildTypeDao(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_download);
		// Only pull-down refresh is offered; loading more from the bottom is turned off.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setOnRefreshListener(new MeDownloadRefreshListener(this));
		downloadAdapter = new DownloadListAdapter(this, downloads);
		downloadAdapter.setItemClickListener(new SceneItemClickListener(this));
		refreshListView.getRefreshableView().setAdapter(downloadAdapter);
		loadDownloads();
	}

	/** Reads the downloaded scenes again. */
	void loadDownloads() {
		// The list is emptied and refilled in place because the adapter holds this same list
		// object.
		downloads.clear();
		for (int category = 1; category <= 2; category++) {
			for (Child child : DatabaseManager.getInstance().getDownloadedChildren(category)) {
				HashMap<String, Object> item = new HashMap<String, Object>();
				// These keys are the ones the row adapter reads; the name is stored twice, as text
				// and as downloadName.
				item.put("id", child.getId());
				item.put("text", child.getName());
				item.put("downloadName", child.getName());
				item.put("downloadSize", child.getSize());
				item.put("isneedUpdate", child.getIsneedUpdate());
				downloads.add(item);
			}
		}
		downloadAdapter.notifyDataSetChanged();
		// Ends the pull-down indicator; when this is called from onCreate, no refresh is running.
		refreshListView.onPullDownRefreshComplete();
	}

	void updateRefreshLabel() {
		// Shows month-day and 24-hour time. kk counts hours from 1 to 24, so midnight shows as 24.
		refreshListView.setLastUpdatedLabel(DateFormat.format("MM-dd kk:mm", System.currentTimeMillis()));
	}
}
