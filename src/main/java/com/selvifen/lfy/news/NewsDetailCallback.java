/*
 * Routes the result of a news detail request back to the detail screen: a zero return code shows
 * the content, while any other code or a failure is reported with a toast.
 */
package com.selvifen.lfy.news;

import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.NewDetailEntity;
import com.selvifen.lfy.bean.ServiceResult;
import com.selvifen.lfy.network.NetUtils.ServiceCallback;

class NewsDetailCallback
    implements ServiceCallback<ServiceResult>
{
	final NewsDetailActivity activity;

    NewsDetailCallback(NewsDetailActivity newsdetailactivity)
    {
        super();
        activity = newsdetailactivity;
    }

    @Override
    public void onSuccess(ServiceResult result)
    {
        // The cast relies on the loader delivering a NewDetailEntity, the class requestDetail
        // passes in.
        NewDetailEntity newDetailEntity = (NewDetailEntity)result;
        if(newDetailEntity.getRetcode() == 0) {
        	activity.showContent(newDetailEntity);
        }
        else {
    		Toast.makeText(activity, activity.getString(R.string.no_news2), Toast.LENGTH_SHORT).show();
        	// A nonzero code closes the screen after the toast.
        	activity.finish();
        }
    }

    @Override
    public void onFailure(String s)
    {
        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
    }
}
