package com.selvifen.lfy.network;

import android.util.Log;

import com.selvifen.lfy.bean.ServiceResult;
import com.selvifen.lfy.view.LoadingDialog;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.o;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a raw string reply the same way JsonObjectResponseListener handles a JSONObject, with a
 * parsing step first. The dialog is dismissed, the text is parsed into a JSONObject, then Gson
 * maps it into beanType as a ServiceResult. Invalid JSON and a failed mapping both end in
 * onFailure with the same fixed message, so a listener cannot tell them apart. The NetroidError
 * override dismisses the dialog and reports the fixed network message.
 */
final class StringResponseListener extends o<String> {
    final LoadingDialog dialog;
    final Class beanType;
    final NetUtils.ServiceCallback listener;

    StringResponseListener(LoadingDialog dialog, Class type, NetUtils.ServiceCallback listener)
    {
        this.dialog = dialog;
        beanType = type;
        this.listener = listener;
    }

    @Override
    public void a(String response)
    {
        dialog.dismiss();
        JSONObject mJsonObject = null;

        try
        {
            // Text that is not a JSON object, such as an array or plain text, throws here and
            // leaves mJsonObject null.
            mJsonObject = new JSONObject(response);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        if (mJsonObject != null)
        {
            ServiceResult mBean = null;

            try
            {
                // The parsed object is turned back into text because Gson maps from a string;
                // errors and failed casts leave mBean null.
                mBean = (ServiceResult) new Gson().fromJson(mJsonObject.toString(), beanType);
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
        else if (listener != null)
        {
            listener.onFailure("数据解析错误");
        }
    }

    @Override
    public void a(NetroidError NetroidError)
    {
        // The dialog must be non-null here too, while a null listener only skips the report.
        dialog.dismiss();
        if (listener != null)
        {
            listener.onFailure("网络异常");
        }
    }
}
