/*
 * Receives the result of a news-list load for NewsListFragment and updates its UI. Both outcomes
 * end the pull-up and pull-down animations, switch between the tips text and the list, and report
 * a count to the fragment's optional listener. If the fragment is no longer added, nothing is
 * touched, because getString and the fragment's views depend on it being attached.
 */
package com.selvifen.lfy.fragment;

import android.view.View;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.NewsEntity;
import com.selvifen.lfy.bean.ServiceResult;
import com.selvifen.lfy.network.NetUtils;

/**
 * 数据加载回调
 */
class NewsListDataCallback implements NetUtils.ServiceCallback<ServiceResult> {
    final NewsListFragment fragment;

    NewsListDataCallback(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ServiceResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        // 恢复下拉刷新组件状态
        fragment.refreshList.onPullUpRefreshComplete();
        fragment.refreshList.onPullDownRefreshComplete();

        // The generic ServiceResult is cast to NewsEntity, so this callback fits only requests
        // that return that type. A retcode of 0 means success.
        NewsEntity newsEntity = (NewsEntity) result;
        if (newsEntity.getRetcode() == 0) {
            // 获取数据成功
            fragment.newsList = newsEntity.getData();
            // Total page count from the server; NewsListRefreshListener compares it with page to
            // decide whether a pull-up loads more.
            fragment.loadCount = newsEntity.getTotalPage();

            // 填充数据列表
            fragment.adapter.appendNewsList(fragment.newsList);

            // 判断是否有数据
            if (fragment.newsList.size() != 0) {
                // 有数据则隐藏提示, 显示列表
                fragment.tipsView.setVisibility(View.GONE);
                fragment.refreshList.setVisibility(View.VISIBLE);
            } else {
                // 无数据则显示提示, 隐藏列表
                fragment.tipsView.setText(fragment.getString(R.string.no_news));
                fragment.tipsView.setVisibility(View.VISIBLE);
                fragment.refreshList.setVisibility(View.GONE);
            }

            // 通知资讯数量改变
            if (fragment.listener != null) {
                fragment.listener.onNewsCountChanged(fragment.newsList.size());
            }
        } else {
            // 获取数据失败
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.get_news_failed), Toast.LENGTH_SHORT).show();
            fragment.tipsView.setText(fragment.getString(R.string.get_news_failed));
            fragment.tipsView.setVisibility(View.VISIBLE);
            fragment.refreshList.setVisibility(View.GONE);

            // 通知资讯数量改变
            if (fragment.listener != null) {
                fragment.listener.onNewsCountChanged(0);
            }
        }
    }

    @Override
    public void onFailure(String message) {
        if (!fragment.isAdded()) {
            return;
        }
        // 恢复下拉刷新组件状态
        fragment.refreshList.onPullUpRefreshComplete();
        fragment.refreshList.onPullDownRefreshComplete();
        // The failure message is shown both as the tips text and as a toast.
        fragment.tipsView.setText(message);
        fragment.tipsView.setVisibility(View.VISIBLE);
        fragment.refreshList.setVisibility(View.GONE);

        // 通知资讯数量改变
        if (fragment.listener != null) {
            fragment.listener.onNewsCountChanged(0);
        }
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
