/*
 * Handles the profile lookup that follows the chat login. On code 0 with data, it saves the
 * username and password on the application and hands each profile field to a method of
 * com.easemob.applib.b.a.a(). It then starts a thread that pushes the nickname to the chat server
 * and opens the mobile registration screen. A non-zero code shows the server message and logs out.
 * In every case the progress dialog is closed and userSent cleared.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.getUserByUsernameBean;

class UserLookupListener implements Response.Listener
{
  final LfyRegisterActivity activity;

  UserLookupListener(LfyRegisterActivity registerActivity)
  {
    this.activity = registerActivity;
  }

  @Override
  public void onResponse(Object response)
  {
    handleUserLookup((BaseResult)response);
  }

  public void handleUserLookup(BaseResult<getUserByUsernameBean> result)
  {
    Log.i(LfyRegisterActivity.logTag, "<getUserByUsernameRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + result);
    String message = result.getMessage();
    int code = result.getCode();
    Log.i(LfyRegisterActivity.logTag, "<getUserByUsernameRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
    Log.i(LfyRegisterActivity.logTag, "<getUserByUsernameRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
    if (code == 0)
    {
      getUserByUsernameBean userBean = result.getData();
      if (userBean != null)
      {
        LfyApplication application = LfyApplication.getInstance();
        String username = this.activity.username;
        application.setUsername(username);
        // The password saved here is the activity's password field, not the token held in
        // tempPassword.
        LfyApplication.getInstance().setPassword(this.activity.password);
        // Paths are joined onto a fixed images base address by plain string concatenation. For
        // example, an imagepath of u1.png becomes that base followed by u1.png, while a null path
        // becomes the text null.
        com.easemob.applib.b.a.a().b("http://server.example/lfy-g20/images/" + userBean.getImagepath());
        com.easemob.applib.b.a.a().d(userBean.getSex());
        // A null nickname falls back to the username from the bean.
        if (userBean.getNickname() != null)
          com.easemob.applib.b.a.a().a(userBean.getNickname());
        else
          com.easemob.applib.b.a.a().a(userBean.getUsername());
        com.easemob.applib.b.a.a().e(userBean.getSignature());
        com.easemob.applib.b.a.a().c("http://server.example/lfy-g20/images/" + userBean.getBackphoto());
        com.easemob.applib.b.a.a().f(userBean.getTelphone());
        // The nickname push runs on its own thread because it calls the chat server. The outcome
        // is written into the activity's registerFlag.
        new Thread(new NickUpdateRunnable(this)).start();
        if (!this.activity.registerFlag)
          Log.e("LoginActivity", com.easemob.applib.b.a.a().j() + "----update current user nick fail");
        // Guarded so a finishing activity or an already closed dialog is left alone here.
        if (!this.activity.isFinishing() && this.activity.progressDialog.isShowing())
          this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.context, this.activity.getString(R.string.loginok), Toast.LENGTH_SHORT).show();
        // Moves on to the mobile registration step once the profile has been stored.
        this.activity.openMobileRegister();
      }
    }
    else
    {
      Toast.makeText(this.activity.context, message, Toast.LENGTH_LONG).show();
      UserManager.getInstance().logout(true, null);
    }
    // Runs on every outcome, including code 0 with null data, where neither branch above touches
    // the dialog.
    this.activity.progressDialog.dismiss();
    // Cleared so LoginCallback2 can send a new lookup after a later chat login.
    this.activity.userSent = false;
  }
}
