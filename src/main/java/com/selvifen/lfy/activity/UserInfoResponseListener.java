/*
 * Volley success callback for PersonalDetailsActivity's user-info request. onResponse casts the
 * parsed object to BaseResult<getUserByUsernameBean> and passes it to showUserInfo. When code is
 * 0, showUserInfo fills the username, nickname, sex, avatar and signature views; for any other
 * code it toasts the server message. The loading dialog is dismissed at the end either way.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.getUserByUsernameBean;
import com.squareup.picasso.Picasso;

class UserInfoResponseListener implements Response.Listener{

    final PersonalDetailsActivity activity;

    UserInfoResponseListener(PersonalDetailsActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(Object o) {
        // The cast fails only if the object is not a BaseResult; its type argument is not checked
        // at runtime.
        BaseResult<getUserByUsernameBean> userBean = (BaseResult<getUserByUsernameBean>) o;
        showUserInfo(userBean);
    }

    public void showUserInfo(BaseResult<getUserByUsernameBean> arg0) {
        Log.i(activity.logTag, "<getUserByUsernameRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + arg0);
        String message = arg0.getMessage();
        int code = arg0.getCode();
        Log.i(activity.logTag, "<getUserByUsernameRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
        Log.i(activity.logTag, "<getUserByUsernameRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
        if (code == 0) {
            getUserByUsernameBean dataBean = arg0.getData();
            // A zero code with null data leaves every view unchanged.
            if (dataBean != null) {
                activity.usernameView.setText(dataBean.getUsername());
                // A null or empty nickname falls back to the username, both in the view and in the
                // activity's nickname field.
                if (dataBean.getNickname() != null && !dataBean.getNickname().equals("")) {
                    activity.nickname = dataBean.getNickname();
                    activity.nicknameView.setText(dataBean.getNickname());
                } else {
                    activity.nicknameView.setText(dataBean.getUsername());
                    activity.nickname = dataBean.getUsername();
                }
                // The sex code is stored in the activity's avatarUrl field; "f" and "m" choose an
                // icon, and null or any other value hides the sex view.
                activity.avatarUrl = dataBean.getSex(); // 性别
                if (activity.avatarUrl != null) {
                    if (activity.avatarUrl.equals("f")) {
                        activity.sexView.setImageResource(R.drawable.sex_girl);
                    } else if (activity.avatarUrl.equals("m")) {
                        activity.sexView.setImageResource(R.drawable.me_sex);
                    } else {
                        activity.sexView.setVisibility(View.GONE);
                    }
                } else {
                    activity.sexView.setVisibility(View.GONE);
                }
                // A non-empty image path is appended to the images base address and loaded with
                // the default avatar as placeholder; otherwise the default avatar is loaded
                // directly.
                if (dataBean.getImagepath() != null && !"".equals(dataBean.getImagepath())) {
                    Picasso.with(activity.context).load("http://server.example/api/images/" + dataBean.getImagepath()).placeholder(R.drawable.default_avatar).into(activity.avatarView);
                } else {
                    Picasso.with(activity.context).load(R.drawable.default_avatar).into(activity.avatarView);
                }
                // Only null falls back to the default signature text; an empty string is shown as
                // empty.
                if (dataBean.getSignature() != null) {
                    activity.signatureView.setText(dataBean.getSignature());
                } else {
                    activity.signatureView.setText(activity.getString(R.string.signature));
                }
            }
        } else {
            Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
        }
        activity.loadingDialog.dismiss();
    }
}
