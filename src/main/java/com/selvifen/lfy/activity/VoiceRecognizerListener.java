/*
 * Receives iFlytek recognizer callbacks for the voice dialog activity and turns them into its
 * result Intent. Volume changes swap the volume image, and result chunks are appended to
 * resultText. The last chunk returns the text with the audio path and its file name. With the
 * activity's cancelled flag set, end of speech, the last chunk and errors return the stop marker
 * instead. Other errors return a no-result or error marker.
 */
package com.selvifen.lfy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

class VoiceRecognizerListener implements RecognizerListener
{
    final Kdxf_VoiceDialogActivity activity;

    VoiceRecognizerListener(final Kdxf_VoiceDialogActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onVolumeChanged(final int volume, final byte[] bytes) {
        // Index is the volume halved by integer division; e.g. volume 7 picks drawable 3, so the
        // array needs an entry for half the largest volume reported.
        activity.voiceImage.setImageDrawable(activity.volumeDrawables[volume / 2]);
    }

    @Override
    public void onBeginOfSpeech() {
        Log.i("VoiceDebug", "onBeginOfSpeech");

    }

    @Override
    public void onEndOfSpeech() {
        Log.i("VoiceDebug", "onEndOfSpeech");
        // With cancelled set, ending speech returns the stop marker at once without waiting for a
        // result.
        if (activity.cancelled)
        {
            final Intent data = new Intent();
            data.putExtra("result", "ZTSpeechRecognizer.ZR_STOP_NULL");
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    @Override
    public void onResult(final RecognizerResult recognizerResult, final boolean b) {
                activity.resultText += activity.parseResult(recognizerResult);
                // The flag marks the last chunk; earlier calls only add their text to resultText.
                if (b)
                {
                    if (activity.cancelled)
                    {
                        final Intent data = new Intent();
                        data.putExtra("result", "ZTSpeechRecognizer.ZR_STOP_NULL");
                        activity.setResult(Activity.RESULT_OK, data);
                        activity.finish();
                        return;
                    }
                    final String audioFilePath = activity.audioFilePath;
                    Log.i("VoiceDebug", "url=" + activity.audioFilePath + ",res=" + activity.resultText);
                    // The file name is the last path segment; e.g. /sdcard/msc/a.wav splits into
                    // an empty string, sdcard, msc and a.wav, and index length minus 1, which is
                    // 3, picks a.wav. A path with no slash yields the whole path.
                    final String[] split = audioFilePath.split("/");
                    final int n = -1 + split.length;
                    final Intent data2 = new Intent();
                    data2.putExtra("result", activity.resultText);
                    data2.putExtra("url", audioFilePath);
                    data2.putExtra("fileName", split[n]);
                    Log.i(Kdxf_VoiceDialogActivity.TAG, "Basic_PATH:" + audioFilePath + "fileName" + split[n]);
                    // Every outcome, including cancel and error, returns RESULT_OK, so
                    // callers tell them apart by the "result" extra.
                    activity.setResult(Activity.RESULT_OK, data2);
                    activity.finish();
                }
    }

    @Override
    public void onError(final SpeechError speechError) {
        Log.i("VoiceDebug", "error=" + speechError.getErrorCode());
        if (activity.cancelled)
        {
            final Intent data = new Intent();
            data.putExtra("result", "ZTSpeechRecognizer.ZR_STOP_NULL");
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
            return;
        }
        // error code 10118 is reported as "no result"
        if ("10118".equals("" + speechError.getErrorCode()))
        {
            final Intent data2 = new Intent();
            data2.putExtra("result", "ZTSpeechRecognizer.No_RESULT");
            activity.setResult(Activity.RESULT_OK, data2);
            activity.finish();
        }
        else
        {
            // Any other code returns the generic error marker; the code itself is only logged.
            final Intent data3 = new Intent();
            data3.putExtra("result", "ZTSpeechRecognizer.ZR_ERROR");
            activity.setResult(Activity.RESULT_OK, data3);
            activity.finish();
        }
        activity.finish();
    }

    @Override
    public void onEvent(final int n, final int n2, final int n3, final Bundle bundle) {

    }
}
