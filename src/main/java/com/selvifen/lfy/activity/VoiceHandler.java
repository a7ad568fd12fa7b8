/*
 * Handles speech engine messages for VoiceDialogActivity on the looper of the thread that created
 * it, and turns the final ones into an activity result. Start, retry and result messages are only
 * logged. An error or stop message finishes the activity with RESULT_OK and a result extra that
 * tells the caller the outcome; when text was recognized, the extras also carry the recording path
 * and file name. Message 1 moves elapsed up to audioLength after a possible engine call, message 2
 * calls stopAndSubmit, and the volume message swaps the level image.
 */
package com.selvifen.lfy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elritra.tts.SpeechEngine;

class VoiceHandler extends  Handler {
    final VoiceDialogActivity activity;

    VoiceHandler(VoiceDialogActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case SpeechEngine.ZR_START:
                Log.d("zr","ZTSpeechRecognizer.ZR_START");
                break;

            case SpeechEngine.ZR_HTTPRETRY:
                Log.d("zr","ZTSpeechRecognizer.ZR_HTTPRETRY");
                break;

            case SpeechEngine.ZR_RESULT:
                Log.d("zr","ZTSpeechRecognizer.ZR_RESULT" + " = " + msg.obj);
                if (msg.arg1 == 0) {

                } else {

                }
                break;

            // Errors also return RESULT_OK, so the caller must read the result extra, here
            // ZTSpeechRecognizer.ZR_ERROR, to tell a failure from success.
            case SpeechEngine.ZR_ERROR:
                Log.d("zr","ZTSpeechRecognizer.ZR_ERROR");
                activity.stopAndSubmit();
                Intent speechErrorIntent = new Intent();
                speechErrorIntent.putExtra("result", "ZTSpeechRecognizer.ZR_ERROR");
                activity.setResult(Activity.RESULT_OK, speechErrorIntent);
                activity.finish();
                break;

            case SpeechEngine.ZR_STOP:
                // ZR_STOP carries the recognized text in msg.obj. An empty string and the marker
                // ZR_STOP_NULL are each reported with their own marker string instead of text.
                String reco = (String)msg.obj;
                Log.d("zr","ZTSpeechRecognizer.ZR_STOP" + " = " + reco);
                // equals is called on the literal, so a null obj does not throw here; it falls
                // through to the last branch.
                if("".equals(reco)){

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result", "ZTSpeechRecognizer.No_RESULT");
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.finish();
                }else if("ZR_STOP_NULL".equals(reco)){
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result", "ZTSpeechRecognizer.ZR_STOP_NULL");
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.finish();
                }else {
                    msg.getData().getString("recoResult");
                    String Basic_PATH = msg.getData().getString("Basic_PATH");

                    // The file name is the part after the last slash. For /sdcard/voice/rec01.amr,
                    // the split gives four parts, so index 3 picks rec01.amr. Trailing empty parts
                    // are dropped, so a/b/ yields b, and a path with no slash yields the whole
                    // path.
                    String[] str = Basic_PATH.split("/");
                    int len = str.length;
                    int recordInt = len-1;
                    //将结果返回给上一个Activity
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result", reco);
                    returnIntent.putExtra("url", Basic_PATH);
                    returnIntent.putExtra("fileName", str[recordInt]);
                    Log.i(VoiceDialogActivity.TAG,"Basic_PATH:"+Basic_PATH+"fileName"+str[recordInt]);

                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.finish();
                }
                break;

            // Runs only while VoiceDialogActivity.isRecording is true; rest is the part of
            // audioLength not yet counted in elapsed.
            case 1:

                    if(VoiceDialogActivity.isRecording)
                    {   //check only once

                        // Example: audioLength 16000 and elapsed 12000 give rest 4000. The engine
                        // call gets offset 12000 and length 4000 when b() is true, and elapsed
                        // becomes 16000 either way, so a second message 1 finds rest 0 and does
                        // nothing.
                        int rest=VoiceDialogActivity.audioLength - activity.elapsed;
                        if(rest>0)
                        {
                            if(activity.speechEngine.b())
                                activity.speechEngine.a(VoiceDialogActivity.audioBuffer, activity.elapsed, rest, false);
                            activity.elapsed+=rest;
                        }
                    }
                break;
            // Message 2 calls stopAndSubmit, the same call the error case makes before finishing.
            case 2:
                activity.stopAndSubmit();
                break;
            case VoiceDialogActivity.VOLUME_MESSAGE:
                // msg.arg1 indexes voiceFrames directly, so it must lie between 0 and
                // voiceFrames.length - 1, or an ArrayIndexOutOfBoundsException is thrown.
                activity.voiceImage.setImageDrawable(activity.voiceFrames[msg.arg1]);
                break;
        }
    }

}
