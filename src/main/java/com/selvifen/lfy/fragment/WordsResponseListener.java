/*
 * Handles the server reply with the word list for the fragment's current childId and childFenId.
 * On code 0 with data, it deletes the stored words for that pair, saves the new list, rebuilds the
 * view and sets needUpdate to "0". Code 0 without data shows a scene error, and any other code
 * shows the server message.
 */
package com.selvifen.lfy.fragment;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.ChangeWords;

import java.util.List;

class WordsResponseListener implements Response.Listener {
    final Change_ChineseEnglishFragment fragment;
    final Context context;

    WordsResponseListener(Change_ChineseEnglishFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        // This unchecked cast requires that the request parse its reply into a BaseResult holding
        // a list of ChangeWords.
        handleWordsResult((BaseResult<List<ChangeWords>>) response);
    }

    public void handleWordsResult(BaseResult<List<ChangeWords>> baseResult) {
        Log.i(Change_ChineseEnglishFragment.logTag, "<WordsRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + baseResult);
        String message = baseResult.getMessage();
        int code = baseResult.getCode();
        List<ChangeWords> changeWords = baseResult.getData();

        Log.i(Change_ChineseEnglishFragment.logTag, "<WordsRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
        Log.i(Change_ChineseEnglishFragment.logTag, "<WordsRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
        Log.i(Change_ChineseEnglishFragment.logTag, "<WordsRequest>--<onResponse>--服务器返回的JSon数据：  data = " + changeWords);

        if (code == 0) { // 请求成功
            if (changeWords != null) {
                // The order matters: old words for this pair are deleted first, then the new list
                // is saved, and only then is initView called.
                fragment.wordsDb.deleteWords("" + fragment.childId, fragment.childFenId);
                fragment.wordsDb.saveWords(changeWords, fragment.childId, fragment.childFenId);
                fragment.initView();
                fragment.needUpdate = "0";
            } else {
                Toast.makeText(context, fragment.getString(R.string.get_scene_error), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
