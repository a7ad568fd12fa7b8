/*
 * Keeps the four language tabs of the scene details pager in step with the selected page. Each
 * selection first clears all tab highlights through the activity. It then shows the indicator view
 * and sets the blue text colour of the one tab that matches the page. Scroll and scroll-state
 * callbacks are ignored.
 */
package com.selvifen.lfy.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 实现滑动监听
 *
 */
class SceneDetailsPageChangeListener implements ViewPager.OnPageChangeListener {
    final SceneDetailsActivity activity;

    SceneDetailsPageChangeListener(SceneDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // 界面切换之后修改导航栏文字的颜色和改变底部弹簧条的显示
        this.activity.resetTabColors();
        // resetTabColors must run before this switch, or the previously selected tab would stay
        // highlighted. Pages 0 to 3 map to the four tabs; any other index leaves every tab in its
        // reset state.
        switch (position) {
        case 0:
            this.activity.chineseEnglishView.setVisibility(View.VISIBLE);// 中-英子页卡改变颜色，其余不变
            this.activity.chineseEnglishText.setTextColor(Color.parseColor("#5E96E5"));
            break;
        case 1:
            this.activity.chineseJapaneseView.setVisibility(View.VISIBLE);// 中-日子页卡改变颜色，其余不变
            this.activity.chineseJapaneseText.setTextColor(Color.parseColor("#5E96E5"));
            break;
        case 2:
            this.activity.chineseKoreanView.setVisibility(View.VISIBLE);// 中-韩子页卡改变颜色，其余不变
            this.activity.chineseKoreanText.setTextColor(Color.parseColor("#5E96E5"));
            break;
        case 3:
            this.activity.chineseFrenchView.setVisibility(View.VISIBLE);// 中-法子页卡改变颜色，其余不变
            this.activity.chineseFrenchText.setTextColor(Color.parseColor("#5E96E5"));
            break;
        default:
            break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
