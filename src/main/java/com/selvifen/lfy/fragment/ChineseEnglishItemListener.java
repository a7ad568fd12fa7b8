/*
 * Handles row actions from the Chinese–English list adapter by reading the tapped row's map from
 * the fragment's adapter by position. Its "text" and "translation" entries become activity
 * launches, speech playback or a selection change. Forwarding needs a logged-in user; anyone else
 * gets a toast and the login screen. Three callbacks (voice playback, collect toggle and delete)
 * have empty bodies and do nothing.
 */
package com.selvifen.lfy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selvifen.lfy.activity.ForwardMessageActivity;
import com.selvifen.lfy.activity.FullScrenActivity;
import com.selvifen.lfy.activity.LfyLoginActivity;
import com.selvifen.lfy.chat.ChineseEnglishAdapter;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.dialog.AlertDialog;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.utils.Kdxf_TTSPlayer;

    class ChineseEnglishItemListener implements ChineseEnglishAdapter.ChineseEnglishItemCallback {
        final ChineseEnglishFragment fragment;

        ChineseEnglishItemListener(final ChineseEnglishFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onForward(final int n) {
            // A logged-in user gets the forward screen with the row's original and translated text
            // as extras, and the early return keeps the login fallback below from also running.
            if (UserManager.getInstance().isLoggedIn()) {
                final Intent intent = new Intent(this.fragment.getActivity(), ForwardMessageActivity.class);
                intent.putExtra("forward_msg_content", this.fragment.adapter.getItemMap(n).get("text").toString());
                intent.putExtra("translate", this.fragment.adapter.getItemMap(n).get("translation").toString());
                this.fragment.startActivity(intent);
                return;
            }
            // When not logged in, the toast shows and the login activity opens with a "from" extra
            // of "collection".
            Toast.makeText(this.fragment.getActivity(), "您未登录，请登录...", Toast.LENGTH_SHORT).show();
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), LfyLoginActivity.class).putExtra("from", "collection"));
        }

        @Override
        public void onPlayTranslation(final int n, final View view) {
            // Speech is only attempted with a network connection. An empty translation is skipped
            // silently but still returns, so the network toast is not shown.
            if (CommonUtils.isNetWorkConnected(this.fragment.getActivity())) {
                final String string = this.fragment.adapter.getItemMap(n).get("translation").toString();
                if (string.length() > 0) {
                    // Passes empty strings for the other two TTSPlay arguments, whereas the
                    // interpret screen passes its voiceLanguage.
                    Kdxf_TTSPlayer.getInstense().TTSPlay(string, "", "");
                }
                return;
            }
            Toast.makeText(this.fragment.getActivity(), "请检查网络！", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPlayVoice(final int n) {
        }

        @Override
        public void onItemTapped(final int n) {
            // Marks the tapped row as selected and redraws the list so the adapter can render the
            // selection.
            this.fragment.adapter.setSelectedPosition(n);
            this.fragment.adapter.notifyDataSetChanged();
            // Only a tap on the last row, for example index 9 of 10 rows, also moves the list
            // selection.
            if (n == this.fragment.adapter.getCount() - 1) {
                this.fragment.listView.setSelection(130);
            }
        }

        @Override
        public void onCollectToggle(final int n) {
        }

        @Override
        public void onCopy(final int n) {
            // Opens the dialog activity in copy mode, with both texts joined by a newline as the
            // message.
            final Intent intent = new Intent(this.fragment.getActivity(), AlertDialog.class);
            intent.putExtra("title", "复制内容");
            intent.putExtra("showTitle", "请长按选择,然后点击复制。点击确定复制所有");
            intent.putExtra("isCopy", true);
            intent.putExtra("msg", this.fragment.adapter.getItemMap(n).get("text").toString() + "\n" + this.fragment.adapter.getItemMap(n).get("translation").toString());
            this.fragment.startActivity(intent);
        }

        @Override
        public void onDelete(final int n) {
        }

        @Override
        public void onFullScreen(final int n) {
            // The full-screen activity receives only the translation.
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), FullScrenActivity.class).putExtra("translate", this.fragment.adapter.getItemMap(n).get("translation").toString()));
        }
    }
