/*
 * Feeds the scene details ViewPager from the activity's fragments list. The page count is that
 * list's size and page i is the fragment at index i, so an empty list gives no pages.
 */
package com.selvifen.lfy.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class SceneDetailsPagerAdapter extends FragmentPagerAdapter {
    final SceneDetailsActivity activity;

    SceneDetailsPagerAdapter(SceneDetailsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int index) {
        return activity.fragments.get(index);
    }
}
