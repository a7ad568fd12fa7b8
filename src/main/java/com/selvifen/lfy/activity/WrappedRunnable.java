package com.selvifen.lfy.activity;

/**
 * Adapts callback.target.innerRun to a Runnable.
 */
class WrappedRunnable
  implements Runnable
{
  final TaskCallback callback;

  WrappedRunnable(TaskCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    callback.target.innerRun();
  }
}
