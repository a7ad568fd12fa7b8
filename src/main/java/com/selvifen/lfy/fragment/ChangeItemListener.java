/*
 * Handles per-row actions from ChineseEnglishAdapter on behalf of Change_ChineseEnglishFragment.
 * Each callback reads the row's map from fragment.adapter by position, using keys such as text,
 * translation, words_id, child_id, collected and collect_server_id. It then starts another
 * activity, calls back into the fragment to send a request, or drives text-to-speech playback.
 * Collecting and forwarding need a logged-in user; otherwise the login screen opens. Playback
 * shares the fragment's animationDrawable field with PlayerStopListener, which resets the speaker
 * animation when the player stops.
 */
package com.selvifen.lfy.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.activity.ForwardMessageActivity;
import com.selvifen.lfy.activity.FullScrenActivity;
import com.selvifen.lfy.activity.LfyLoginActivity;
import com.selvifen.lfy.chat.ChineseEnglishAdapter;
import com.selvifen.lfy.dialog.AlertDialog;
import com.selvifen.lfy.download.DownloadManager;
import com.selvifen.lfy.request.CollectJson;
import com.selvifen.lfy.request.ContentEditJson;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.utils.Kdxf_TTSPlayer;

class ChangeItemListener implements ChineseEnglishAdapter.ChineseEnglishItemCallback {
    final Change_ChineseEnglishFragment fragment;

    ChangeItemListener(Change_ChineseEnglishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCollectToggle(int position) {
        // 判断是否登录
        if (UserManager.getInstance().isLoggedIn()) {
            // collected is compared as a string: exactly "N" sends an add request, and any other
            // value sends a delete using collect_server_id. The two calls take their last
            // arguments in different orders: requestLogin takes position then words_id, while
            // requestCollect takes words_id then position.
            if (fragment.adapter.getItemMap(position).get("collected").toString().equals("N")) {
                // 收藏
                ContentEditJson contentEditJson = new ContentEditJson(LfyApplication.getInstance().getToken(),
                        fragment.adapter.getItemMap(position).get("text").toString(),
                        fragment.adapter.getItemMap(position).get("translation").toString(), LfyApplication.getInstance().getUserName());
                fragment.requestLogin("http://web1.translate-app.example/lfy-g20/AddCollect/", contentEditJson, position,
                        (Integer) fragment.adapter.getItemMap(position).get("words_id"));
            } else {
                // 取消收藏
                CollectJson collectJson = new CollectJson(LfyApplication.getInstance().getToken(),
                        fragment.adapter.getItemMap(position).get("collect_server_id").toString());
                Log.i(Change_ChineseEnglishFragment.logTag, "" + fragment.adapter.getItemMap(position).get("collect_server_id"));
                fragment.requestCollect("http://web1.translate-app.example/lfy-g20/DeleteCollect/", collectJson,
                        (Integer) fragment.adapter.getItemMap(position).get("words_id"), position);
                Log.i(Change_ChineseEnglishFragment.logTag,
                        "删除" + fragment.adapter.getItemMap(position).get("collect_server_id").toString());

            }
        } else {
            // Not logged in: no request is sent; the login activity opens with from=collection and
            // a not-logged-in toast is shown.
            Intent intent = new Intent(fragment.getActivity(), LfyLoginActivity.class);
            intent.putExtra("from", "collection");
            fragment.startActivity(intent); // 跳到登录页面
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.not_login_title), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPlayTranslation(int position, View clickedView) {
        // Stops the previously played row's animation and rewinds it to frame 0, so only one
        // speaker icon animates at a time.
        if (fragment.animationDrawable != null) {
            fragment.animationDrawable.stop();
            fragment.animationDrawable.selectDrawable(0);
        }
        ImageView img_player = null;
        if (clickedView.findViewById(R.id.ibtn_player_translation) != null) {
            img_player = (ImageView) clickedView.findViewById(R.id.ibtn_player_translation);
        }
        // The speaker button's background must be an AnimationDrawable; the shared field now
        // points at this row, so the stop listener resets this row's icon.
        fragment.animationDrawable = (AnimationDrawable) img_player.getBackground();
        Kdxf_TTSPlayer.getInstense().setStopListener(new PlayerStopListener(this));
        fragment.animationDrawable.start();

        String wordsId = fragment.adapter.getItemMap(position).get("words_id").toString();
        String childId = fragment.adapter.getItemMap(position).get("child_id").toString();
        // Cached audio path is TRANSLATE_PATH/child_id/words_id plus an extension; for example,
        // child_id 3 and words_id 17 give .../3/17.mp3 or .../3/17.wav.
        String filePath = DownloadManager.TRANSLATE_PATH + "/" + childId + "/" + wordsId + ".mp3";
        String filePath_wav = DownloadManager.TRANSLATE_PATH + "/" + childId + "/" + wordsId + ".wav";
        String textData = fragment.adapter.getItemMap(position).get("translation").toString();

        // The lookup order is cached mp3, then cached wav, then online synthesis, which is passed
        // the wav path and is skipped for empty text. With no cache and no network, only a toast
        // appears.
        if (fragment.fileExists(filePath)) {
            Kdxf_TTSPlayer.getInstense().TTSPlayOpu(filePath, textData);
        } else if (fragment.fileExists(filePath_wav)) {
            Kdxf_TTSPlayer.getInstense().TTSPlayOpu(filePath_wav, textData);
        } else if (CommonUtils.isNetWorkConnected(fragment.getActivity())) {
            if (textData.length() > 0) {
                Kdxf_TTSPlayer.getInstense().TTSPlay(textData, "", filePath_wav);
            }
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.check_network_no_cache), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFullScreen(int position) {
        // The full-screen screen receives only the translation, under the key translate.
        fragment.startActivity(new Intent(fragment.getActivity(), FullScrenActivity.class)
                .putExtra("translate", fragment.adapter.getItemMap(position).get("translation").toString()));
    }

    @Override
    public void onCopy(int position) {
        // Opens the app's own AlertDialog activity in copy mode, with the source and the
        // translation joined by a newline as the message.
        Intent intent = new Intent(fragment.getActivity(), AlertDialog.class);
        intent.putExtra("title", fragment.getString(R.string.copy_data));
        intent.putExtra("showTitle", fragment.getString(R.string.copy_showtitle));
        intent.putExtra("isCopy", true);
        intent.putExtra("msg", fragment.adapter.getItemMap(position).get("text").toString() + "\n"
                + fragment.adapter.getItemMap(position).get("translation").toString());
        fragment.startActivity(intent);
    }

    @Override
    public void onShare(int position) {
        // Shares the same newline-joined source and translation as copy.
        fragment.share(fragment.adapter.getItemMap(position).get("text").toString() + "\n"
                + fragment.adapter.getItemMap(position).get("translation").toString());
    }

    @Override
    public void onDelete(int position) {
        // Only marks the row as selected and redraws; this method removes no data.
        fragment.adapter.setSelectedPosition(position);
        fragment.adapter.notifyDataSetChanged();
        if (position == fragment.adapter.getCount() - 1) {
            fragment.listView.setSelection(130);
        }
    }

    @Override
    public void onItemTapped(int position) {
    }

    @Override
    public void onForward(int position) {
        // 判断是否登录
        if (UserManager.getInstance().isLoggedIn()) {
            // Passes the source and the translation as separate extras. The login check is the
            // same as in onCollectToggle, but here the toast is shown before the login screen
            // starts.
            Intent intent = new Intent(fragment.getActivity(), ForwardMessageActivity.class);
            intent.putExtra("forward_msg_content", fragment.adapter.getItemMap(position).get("text").toString());
            intent.putExtra("translate", fragment.adapter.getItemMap(position).get("translation").toString());

            fragment.startActivity(intent);
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.not_login_title), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(fragment.getActivity(), LfyLoginActivity.class);
            intent.putExtra("from", "collection");
            fragment.startActivity(intent);
        }
    }
}
