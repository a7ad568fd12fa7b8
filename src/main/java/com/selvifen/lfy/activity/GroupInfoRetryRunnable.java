/*
 * Finishes a group sync step for the groups activity: with the flag true it posts a
 * GroupInfoHideRunnable to run one second later, otherwise it shows a failure toast and hides the
 * loading view.
 */
package com.selvifen.lfy.activity;

import android.view.View;
import android.widget.Toast;

import com.selvifen.lfy.R;

class GroupInfoRetryRunnable
  implements Runnable
{
  final GroupsActivity.GroupSyncCallback callback;
  final boolean isRetry;

  GroupInfoRetryRunnable(GroupsActivity.GroupSyncCallback callback, final boolean isRetry)
  {
    this.callback = callback;
    this.isRetry = isRetry;
  }

  @Override
  public void run()
  {
    if (isRetry)
    {
      callback.activity.handler.postDelayed(new GroupInfoHideRunnable(this), 1000L);
      return;
    }
    // The toast and hiding are skipped while the activity is finishing.
    if (!callback.activity.isFinishing())
    {
      String str = callback.activity.getResources().getString(R.string.Failed_to_get_group_chat_information);
      Toast.makeText(callback.activity, str, Toast.LENGTH_LONG).show();
      callback.activity.loadingView.setVisibility(View.GONE);
    }
  }
}
