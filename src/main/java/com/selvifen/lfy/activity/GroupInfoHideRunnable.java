/*
 * Refreshes the groups activity's list and then hides its loading view, both reached through the
 * retry runnable that scheduled it.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class GroupInfoHideRunnable
  implements Runnable
{
  final GroupInfoRetryRunnable retryRunnable;

  GroupInfoHideRunnable(GroupInfoRetryRunnable retryRunnable)
  {
    this.retryRunnable = retryRunnable;
  }

  @Override
  public void run()
  {
    retryRunnable.callback.activity.refreshGroups();
    retryRunnable.callback.activity.loadingView.setVisibility(View.GONE);
  }
}
