package com.selvifen.lfy.network;

import android.util.Log;

import com.selvifen.lfy.bean.ServiceResult;
import com.selvifen.lfy.view.LoadingDialog;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.o;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Handles a JSONObject reply: the loading dialog is dismissed first, then the JSON is mapped by
 * Gson into beanType and cast to ServiceResult. A mapped bean goes to onSuccess, and a failed
 * mapping goes to onFailure with a fixed message. The NetroidError override also dismisses the
 * dialog and reports a fixed message. The dialog must be non-null, while a null listener only
 * skips the report.
 */
final class JsonObjectResponseListener extends o<JSONObject> {
    final LoadingDialog dialog;
    final Class beanType;
    final NetUtils.ServiceCallback listener;

    JsonObjectResponseListener(LoadingDialog dialog, Class type, NetUtils.ServiceCallback listener)
    {
        this.dialog = dialog;
        beanType = type;
        this.listener = listener;
    }

    @Override
    public void a(JSONObject response)
    {
        // Dismissing before parsing closes the dialog even when mapping fails or no listener is
        // set.
        dialog.dismiss();
        ServiceResult mBean = null;

        try
        {
            // beanType must map to a ServiceResult type; a Gson error or a failed cast is caught
            // and leaves mBean null.
            mBean = (ServiceResult) new Gson().fromJson(response.toString(), beanType);
        }
        catch (Exception e)
        {
            Log.e("NetUtils", "post RspMsgError !");
            e.printStackTrace();
        }

        if (listener != null)
        {
            if (mBean != null)
            {
                listener.onSuccess(mBean);
            }
            else
            {
                listener.onFailure("数据解析错误");
            }
        }
    }

    @Override
    public void a(NetroidError NetroidError)
    {
        dialog.dismiss();
        if (listener != null)
        {
            listener.onFailure("网络异常");
        }
    }
}
