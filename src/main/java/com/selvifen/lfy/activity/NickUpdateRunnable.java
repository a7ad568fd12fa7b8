package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMClient;

/**
 * Pushes the stored nickname to the chat server on a worker thread.
 */
class NickUpdateRunnable
  implements Runnable
{
  final UserLookupListener listener;

  NickUpdateRunnable(UserLookupListener userLookupListener)
  {
    this.listener = userLookupListener;
  }

  /**
   * The result lands in registerFlag only when the call returns; anything reading that flag
   * earlier sees its old value.
   */
  @Override
  public void run()
  {
    // Pushes the stored nickname to the chat server and records whether it succeeded
    this.listener.activity.registerFlag = EMClient.getInstance().updateCurrentUserNick(com.easemob.applib.b.a.a().j());
  }
}
