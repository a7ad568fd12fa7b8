/*
 * Click handler that finishes the given list activity, so tapping the back image leaves the news
 * list.
 */
package com.selvifen.lfy.news;

import android.view.View;

class ListBackClickListener
    implements View.OnClickListener
{
	final NewsListActivity activity;

    ListBackClickListener(NewsListActivity newslistactivity)
    {
        super();
        activity = newslistactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
