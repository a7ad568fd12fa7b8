package com.selvifen.lfy.activity;

/**
 * Shows the About screen's update dialog from a Runnable.
 */
class WrappedRunnable
  implements Runnable
{
  final VersionCheckListener callback;

  WrappedRunnable(VersionCheckListener callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    callback.activity.showUpdateDialog();
  }
}
