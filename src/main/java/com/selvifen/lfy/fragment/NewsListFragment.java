/*
 * Shows a pull-to-refresh list of news items loaded page by page. initView wires the retry tip,
 * the list and its adapter, then starts the first load. loadNews advances the page counter and
 * hands DataLoader a NewsListDataCallback bound to this fragment, so the callback works on this
 * fragment's fields. Tapping a row opens NewsDetailActivity with the chosen entry.
 */
package com.selvifen.lfy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.NewsEntity;
import com.selvifen.lfy.network.DataLoader;
import com.selvifen.lfy.news.NewsDetailActivity;
import com.selvifen.lfy.news.NewsListAdapter;
import com.selvifen.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表界面
 */
public class NewsListFragment extends Fragment implements AdapterView.OnItemClickListener {

    PullToRefreshListView refreshList;

    TextView tipsView;

    // 新闻列表
    private ListView listView;

    NewsListAdapter adapter = null;

    // 加载页数
    int page = 0;

    int loadCount = 0;

    List<NewsEntity.DataEntity> newsList = new ArrayList<NewsEntity.DataEntity>();

    // 加载数据请求监听器
    PageRequestListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle saved) {
        View view = inflater.inflate(R.layout.fragment_newslist, null);
        initView(view);
        return view;
    }

    private void initView(View parent) {
        tipsView = (TextView) parent.findViewById(R.id.tips_tv);
        tipsView.setOnClickListener(new NewsListRetryListener(this));
        refreshList = (PullToRefreshListView) parent.findViewById(R.id.list_news);

        listView = refreshList.getRefreshableView();
        // Pulling up at the end of the list loads more items, while merely scrolling to the end
        // does not.
        refreshList.setPullLoadEnabled(true);
        refreshList.setScrollLoadEnabled(false);
        adapter = new NewsListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshList.setOnRefreshListener(new NewsListRefreshListener(this));
        loadNews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Acts only when position lies inside the adapter's current list, so taps on an empty or
        // shorter list are ignored.
        if (adapter.getNewsList().size() != 0 && adapter.getNewsList().size() > position) {
            NewsEntity.DataEntity news = adapter.getNewsList().get(position);
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            Bundle bundle = new Bundle();
            // The entry is passed as a Serializable extra under the key "NEWS".
            bundle.putSerializable("NEWS", news);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    final void loadNews() {
        // page starts at 0 and is raised before the request, so the first call asks for page 1 and
        // the next for page 2.
        this.page++;
        DataLoader.loadPage(getActivity(), this.page, new NewsListDataCallback(this), NewsEntity.class);
    }

    /**
     * 加载数据请求监听器
     */
    public interface PageRequestListener {
        public void onNewsCountChanged(int count);
    }

    public void setListener(PageRequestListener listener) {
        this.listener = listener;
    }
}
