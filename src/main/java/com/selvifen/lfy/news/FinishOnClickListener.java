/*
 * Click handler that closes the given detail activity, so any tap on the view it is attached to
 * finishes it.
 */
package com.selvifen.lfy.news;

import android.view.View;

class FinishOnClickListener
    implements View.OnClickListener
{
	final NewsDetailActivity activity;

    FinishOnClickListener(NewsDetailActivity newsdetailactivity)
    {
        super();
        activity = newsdetailactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
