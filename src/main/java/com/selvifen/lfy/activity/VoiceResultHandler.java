/*
 * Handles UI messages for the voice-recording dialog, switching on what. 1 updates the volume
 * icon, 2 returns a recognition result, 3 returns an error, 4 cancels recording and 5 stops
 * recording and uploads. Results leave through setResult with RESULT_OK, and the "result" extra
 * tells success, no result and error apart.
 */
package com.selvifen.lfy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class VoiceResultHandler extends Handler
{
    final Google_VoiceDialogActivity activity;

    VoiceResultHandler(Google_VoiceDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        Bundle bundle = msg.getData();

        switch (msg.what)
        {
            case 1://更新图片音量
            {
                Log.i("supeng","vol="+bundle.getInt("vol"));
                // vol indexes volumeDrawables directly; a missing key reads as 0, and a value
                // outside the array throws ArrayIndexOutOfBoundsException.
                activity.recordIcon.setImageDrawable(activity.volumeDrawables[bundle.getInt("vol")]);
                break;
            }

            case 2://结果返回
            {
                String result = bundle.getString("result", "");
                // When finishWithResult(false) returns true, the result is dropped and the
                // activity is not finished here.
                if (activity.finishWithResult(false)){
                    return;
                }

                //1返回为空
                if ("".equals(result) || "\"\"".equals(result)) {
                    // The test above treats a missing, empty or two-quote-character result as no
                    // result.
                    Intent noResIntent = new Intent();
                    noResIntent.putExtra("result", "ZTSpeechRecognizer.No_RESULT");
                    activity.setResult(Activity.RESULT_OK, noResIntent);
                    activity.finish();
                    return;
                }
                //2返回不为空
                String Basic_PATH = activity.recordPath;
                Log.i("supeng","url="+activity.recordPath+",res="+result);
                // The file name is the last path segment: "/sdcard/rec/a.amr" splits to "",
                // "sdcard", "rec", "a.amr", so index is 3 and the name is "a.amr". Trailing empty
                // pieces are dropped, so "/a/b/" gives "b".
                String[] urlStr = Basic_PATH.split("/");
                int index = urlStr.length - 1;
                Intent Intent = new Intent();
                Intent.putExtra("result", result);
                Intent.putExtra("url", Basic_PATH);
                Intent.putExtra("fileName", urlStr[index]);
                Log.i(Google_VoiceDialogActivity.tag, "Basic_PATH:" + Basic_PATH + "fileName" + urlStr[index]);
                activity.setResult(Activity.RESULT_OK, Intent);
                activity.finish();
                break;
            }

            case 3://出错执行
            {
                if (activity.finishWithResult(false)){
                    return;
                }

                // The error result is fixed here; any data carried in the message bundle is not
                // read.
                Intent Intent = new Intent();
                Intent.putExtra("result", "ZTSpeechRecognizer.ZR_ERROR");
                activity.setResult(Activity.RESULT_OK, Intent);
                activity.finish();
                break;
            }

            case 4://取消录音
            {
                // Cases 4 and 5 hand control back to the activity and finish nothing themselves.
                activity.cancelRecording();
                break;
            }

            case 5://停止录音并上载
            {
                activity.stopAndUpload();
                break;
            }

            default:
                break;
        }
    }
}
