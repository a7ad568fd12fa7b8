/*
 * Handles row actions from the interpret history adapter. Each callback reads the tapped row's map
 * by position, using the keys "text", "translation", "voicefilename", "id", "serverId" and
 * "collected". These become speech playback, activity launches, a local delete, or a collect or
 * uncollect request on the fragment. Forwarding and collecting need a logged-in user and otherwise
 * lead to the login screen. Synthesized speech uses the fragment's voiceLanguage and needs a
 * network connection, while an existing recorded file is played with TTSPlayOpu instead. Long
 * click and row action have empty bodies.
 */
package com.selvifen.lfy.fragment;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.activity.ForwardMessageActivity;
import com.selvifen.lfy.activity.FullScrenActivity;
import com.selvifen.lfy.activity.LfyLoginActivity;
import com.selvifen.lfy.chat.InterpretHistoryAdapter;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.dialog.AlertDialog;
import com.selvifen.lfy.request.CollectJson;
import com.selvifen.lfy.request.ContentEditJson;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.utils.Kdxf_TTSPlayer;

import java.io.File;

    class InterpretItemListener implements InterpretHistoryAdapter.InterpretItemCallback {
        final InterpretFragment fragment;

        InterpretItemListener(final InterpretFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTextClick(final int n) {
            // A tap on the text only hides the input panel and does not change the selection.
            this.fragment.hideInputPanel();
        }

        @Override
        public void onOther(final int n) {
            // Selects the row and redraws the list; only a tap on the last row also moves the list
            // selection.
            this.fragment.adapter.setSelectedPosition(n);
            this.fragment.adapter.notifyDataSetChanged();
            if (n == this.fragment.adapter.getCount() - 1) {
                this.fragment.listView.setSelection(130);
            }
        }

        @Override
        public void onTranspond(final int n) {
            // A logged-in user gets the forward screen with both texts. Anyone else gets the
            // not-logged-in toast and the login screen with "from" set to "collection".
            if (UserManager.getInstance().isLoggedIn()) {
                final Intent intent = new Intent(this.fragment.getActivity(), ForwardMessageActivity.class);
                intent.putExtra("forward_msg_content", this.fragment.adapter.getItemMap(n).get("text").toString());
                intent.putExtra("translate", this.fragment.adapter.getItemMap(n).get("translation").toString());
                this.fragment.startActivity(intent);
                return;
            }
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.not_login_title), Toast.LENGTH_SHORT).show();
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), LfyLoginActivity.class).putExtra("from", "collection"));
        }
        

        @Override
        public void onTranslationPlay(final int n) {
            // An empty translation is skipped without a message; with no network the network-error
            // toast is shown instead.
            if (CommonUtils.isNetWorkConnected(this.fragment.getActivity())) {
                final String string = this.fragment.adapter.getItemMap(n).get("translation").toString();
                if (string.length() > 0) {
                    Kdxf_TTSPlayer.getInstense().TTSPlay(string, this.fragment.voiceLanguage, "");
                }
                return;
            }
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onItemClick(int n) {
            // "123" marks an entry without a recorded voice file
            if (!this.fragment.adapter.getItemMap(n).get("voicefilename").toString().equals("123")) {
                // The path is only used once the marker is ruled out. A missing file gets the
                // play-error toast and then falls back to speaking the row's original text.
                final String s = this.fragment.adapter.getItemMap(n).get("voicefilename").toString();
                Log.i("InterpretFragment", this.fragment.adapter.getItemMap(n).get("voicefilename").toString());
                // new File(s).exists() is false for a path that is not present, which routes to
                // the fallback. A present file is played as a recording rather than synthesized.
                if (s == null || !new File(s).exists()) {
                    Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.play_error_toast), Toast.LENGTH_LONG).show();
                    // The fallback speaks "text", not "translation", and still needs a network
                    // connection.
                    if (CommonUtils.isNetWorkConnected(this.fragment.getActivity())) {
                        String string = this.fragment.adapter.getItemMap(n).get("text").toString();
                        if (string.length() > 0) {
                            Kdxf_TTSPlayer.getInstense().TTSPlay(string, this.fragment.voiceLanguage, "");
                        }
                    } else {
                        Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.network_error), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Kdxf_TTSPlayer.getInstense().TTSPlayOpu(s, this.fragment.voiceLanguage);
                }
            } else {
                // For a marked entry no file is tried: the original text is spoken when online,
                // and otherwise the network-error toast shows.
                Log.i("InterpretFragment", this.fragment.adapter.getItemMap(n).get("voicefilename").toString());
                if (CommonUtils.isNetWorkConnected(this.fragment.getActivity())) {
                    final String string2 = this.fragment.adapter.getItemMap(n).get("text").toString();
                    if (string2.length() > 0) {
                        Kdxf_TTSPlayer.getInstense().TTSPlay(string2, this.fragment.voiceLanguage, "");
                    }
                } else {
                    Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onItemLongClick(final int n) {
        }

        @Override
        public void onDelete(final int n) {
            // Casting the Object to int requires the "id" entry to be an Integer, or it throws.
            // The row is removed by position after deleteRecord, so every later row shifts up by
            // one.
            final int intValue = (int)this.fragment.adapter.getItemMap(n).get("id");
            this.fragment.deleteRecord(intValue);
            this.fragment.dataList.remove(n);
            this.fragment.adapter.notifyDataSetChanged();
        }

        @Override
        public void onCopy(final int n) {
            // The copy dialog's title and prompt come from string resources, and its message is
            // both texts joined by a newline.
            final Intent intent = new Intent(this.fragment.getActivity(), AlertDialog.class);
            intent.putExtra("title", this.fragment.getString(R.string.copy_data));
            intent.putExtra("showTitle", this.fragment.getString(R.string.copy_showtitle));
            intent.putExtra("isCopy", true);
            intent.putExtra("msg", this.fragment.adapter.getItemMap(n).get("text").toString() + "\n" + this.fragment.adapter.getItemMap(n).get("translation").toString());
            this.fragment.startActivity(intent);
        }

        @Override
        public void onCollect(final int n) {
            // Collecting requires login, and the row's "collected" value decides the direction of
            // the request.
            if (UserManager.getInstance().isLoggedIn()) {
                // "N" means not yet collected, so an add request is sent with the token, both
                // texts and the app language, together with the position and the local "id".
                if (this.fragment.adapter.getItemMap(n).get("collected").toString().equals("N")) {
                    this.fragment.collectRequest("http://web1.translator.example/lfy-g20/AddCollect/", new ContentEditJson(LfyApplication.getInstance().getToken(), this.fragment.adapter.getItemMap(n).get("text").toString(), this.fragment.adapter.getItemMap(n).get("translation").toString(), LfyApplication.getInstance().getLanguage()), n, (int)this.fragment.adapter.getItemMap(n).get("id"));
                    return;
                }
                // Any value other than "N" leads to removal, keyed by the row's "serverId" as a
                // string.
                final CollectJson collectJson = new CollectJson(LfyApplication.getInstance().getToken(), this.fragment.adapter.getItemMap(n).get("serverId").toString());
                // This log casts "serverId" to Integer, so that entry has to be an Integer here or
                // the cast throws before the request is sent.
                Log.i("InterpretFragment", "" + (Integer) this.fragment.adapter.getItemMap(n).get("serverId"));
                this.fragment.cancelCollectRequest("http://web1.translator.example/lfy-g20/DeleteCollect/", collectJson, (int)this.fragment.adapter.getItemMap(n).get("id"), n);
                Log.i("InterpretFragment", "删除" + this.fragment.adapter.getItemMap(n).get("serverId").toString());
            }
            else {
                // When not logged in, the login screen opens first and the toast is shown after
                // it.
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), LfyLoginActivity.class).putExtra("from", "collection"));
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.not_login_title), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onRowAction(final int n) {
        }

        @Override
        public void onFullScreen(final int n) {
            // The full-screen activity receives only the translation.
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), FullScrenActivity.class).putExtra("translate", this.fragment.adapter.getItemMap(n).get("translation").toString()));
        }
    }
