/*
 * Runs the activity's audio upload off the UI thread. On IOException it sends message 3 to the
 * activity's uiHandler, so the dialog finishes with an error result.
 */
package com.selvifen.lfy.activity;

import android.os.Bundle;
import android.os.Message;

import java.io.IOException;

class VoiceUploadTask implements Runnable
{
    final Google_VoiceDialogActivity activity;

    VoiceUploadTask(Google_VoiceDialogActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void run()
    {
        try
        {
            activity.uploadAudio();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Message m = new Message();
            Bundle b = new Bundle();
            m.setData(b);
            b.putString("result", "ZTSpeechRecognizer.ZR_ERROR");
            // The handler's case 3 builds its own error intent and does not read the result string
            // put in this bundle.
            m.what = 3;
            activity.uiHandler.sendMessage(m);
        }
    }
}
