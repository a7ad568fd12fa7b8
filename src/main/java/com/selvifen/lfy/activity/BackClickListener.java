/*
 * Click listener that calls finish on its FullScrenActivity each time the attached view is
 * clicked.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final FullScrenActivity activity;

    BackClickListener(FullScrenActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
