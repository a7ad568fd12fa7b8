/*
 * Downloads a voice message's attachment through the chat SDK off the main thread, then on the
 * main thread has the listener's adapter redraw its rows. The raw-typed overrides only cast and
 * delegate to the Void-typed methods.
 */
package com.selvifen.lfy.chat;

import android.os.AsyncTask;

import com.hyphenate.chat.EMClient;

class DownloadVoiceTask extends AsyncTask {
    final VoicePlayClickListener owner;

    DownloadVoiceTask(VoicePlayClickListener listener) {
        owner = listener;
    }

    protected Object doInBackground(Object params[]) {
        return doInBackground2((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        onPostExecute2((Void) result);
    }

    protected Void doInBackground2(Void params[]) {
        EMClient.getInstance().chatManager().downloadAttachment(owner.message);
        return null;
    }

    protected void onPostExecute2(Void result) {
        super.onPostExecute(result);
        owner.adapter.notifyDataSetChanged();
    }
}
