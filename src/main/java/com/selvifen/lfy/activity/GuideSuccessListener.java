/*
 * Handles the guide reply for SplashActivity: it logs the result and sets friendsLoaded from the
 * result code. When data is present, it records the name in pendingUrl and starts DownloadService
 * with the full image URL and that name. The download is skipped when
 * com.easemob.applib.b.a.a().t() already equals the new name. guideRequested is cleared on every
 * reply, whether it succeeded or not.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.ProductPresentationBean;
import com.selvifen.lfy.service.DownloadService;

class GuideSuccessListener implements Response.Listener {
    final SplashActivity activity;
    GuideSuccessListener(SplashActivity activity) {
          this.activity=activity;
    }
    @Override
    public void onResponse(Object response) {
        // The cast is unchecked; a response of any other type throws ClassCastException here.
        handleResponse((BaseResult<ProductPresentationBean>)response);
    }

    /**
     * handle Response from the server, starting the image download when the saved file name differs
     */
    public void handleResponse(BaseResult<ProductPresentationBean> arg0) {

        Log.i(SplashActivity.TAG, "<isShowRequest>" +
                "--<onResponse>" +
                "--服务器返回的JSon数据："
                + "  arg0 = " + arg0);
        String message=arg0.getMessage();
        int code=arg0.getCode();
        ProductPresentationBean data=arg0.getData();
        Log.i(SplashActivity.TAG, "<isShowRequest>" +
                "--<onResponse>" +
                "--服务器返回的JSon数据："
                + "  message = " + message);
        Log.i(SplashActivity.TAG, "<isShowRequest>" +
                "--<onResponse>" +
                "--服务器返回的JSon数据："
                + "  code = " + code);
        // Code 0 is the only success value; any other code sets friendsLoaded to false and leaves
        // pendingUrl and the service untouched.
        if (code == 0) {
            activity.friendsLoaded=true;
            // A success reply with null data still leaves friendsLoaded true, but it starts no
            // download.
            if(data!=null){
                Log.i(SplashActivity.TAG,"http://web1.example/lfy-g20/images/"+data.getPhotopath()+"<--文件名-->"+data.getName()
                        +"保存的文件名"+ com.easemob.applib.b.a.a().t());
                 activity.pendingUrl = data.getName();
                // The download starts when no name is saved yet, or the saved one differs from the new one.
                if(com.easemob.applib.b.a.a().t()==null||!com.easemob.applib.b.a.a().t().equals(activity.pendingUrl)){
                    Intent service= new Intent(activity, DownloadService.class);
                    // The service gets the fixed image base joined with the photo path, plus, in a
                    // separate extra, the same name that was compared above.
                    service.putExtra("image_path","http://web1.example/lfy-g20/images/"+data.getPhotopath());
                    service.putExtra("filename",data.getName());
                    activity.startService(service);
                }
              }
        } else {
          activity.friendsLoaded=false;
        }
        // Placed after both branches, so a reply with any code clears guideRequested.
        activity.guideRequested=false;
    }
}
