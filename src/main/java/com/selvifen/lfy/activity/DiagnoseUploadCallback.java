/*
 * Receives the outcome of a log upload for DiagnoseActivity and passes each outcome to the UI
 * thread with runOnUiThread, because the runnables touch the dialog and show toasts.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.util.EMLog;

class DiagnoseUploadCallback implements EMCallBack {

    final String logFileName;
    final DiagnoseActivity activity;
    String failedMessage;

    DiagnoseUploadCallback(DiagnoseActivity activity, String logFileName) {
        this.activity = activity;
        this.logFileName = logFileName;
        // The failure text is read from resources once, here, so the error path only reads this
        // field.
        failedMessage = activity.getResources().getString(R.string.Log_Upload_failed);
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new DiagnoseSuccessRunnable(this));
    }

    /**
     * Progress reports are ignored, so the dialog shows no upload percentage.
     */
    @Override
    public void onProgress(int arg0, String arg1) {
    }

    @Override
    public void onError(int arg0, final String arg1) {
        EMLog.e("###", arg1);
        activity.runOnUiThread(new DiagnoseErrorRunnable(this));
    }

}
