/*
 * Handles the chat SDK's login result during registration. On success it requests the user profile
 * once, then loads chat groups, conversations and contacts. On failure it posts runnables that
 * close the dialog and show a toast. Neither callback does anything unless the activity's
 * registering flag is set.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.request.UserTokenJson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

class LoginCallback2
  implements EMCallBack
{
  final LfyRegisterActivity activity;

  LoginCallback2(LfyRegisterActivity registerActivity)
  {
    this.activity = registerActivity;
  }

  @Override
  public void onSuccess()
  {
    if (this.activity.registering)
    {
      // While userSent is set, no second lookup is sent. tempPassword holds the token stored by
      // the token step and is sent with the username.
      if (!this.activity.userSent)
      {
        UserTokenJson userTokenJson = new UserTokenJson(this.activity.tempPassword, this.activity.username);
        this.activity.sendGetUserRequest("http://server.example/lfy-g20/getUserByUsername/", userTokenJson);
      }
      try
      {
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        this.activity.saveContacts();
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
        // Posted to the UI thread because it closes a dialog and shows a toast. Because the lookup
        // above was already sent, its response can still arrive.
        this.activity.runOnUiThread(new LoginFailedRunnable(this));
      }
    }
  }

  @Override
  public void onProgress(int progress, String status)
  {
  }

  @Override
  public void onError(int errorCode, String errorMessage)
  {
    if (this.activity.registering)
      this.activity.runOnUiThread(new LoginErrorRunnable(this));
  }
}
