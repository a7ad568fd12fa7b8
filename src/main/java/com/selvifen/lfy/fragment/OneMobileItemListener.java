/*
 * Row callbacks from ChatAdapter2 for OneMobileFragment. Submitting an edited row saves its index
 * and id on the fragment, picks the translation direction from the row's side, and starts the
 * fragment's TranslateTask. Playing reads the row's translation aloud through the shared TTS
 * player when the network is up. Touching a row's text selects it, and pendingIndex remembers that
 * row so that repeated touches do not redraw.
 */
package com.selvifen.lfy.fragment;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.chat.ChatAdapter2;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.utils.Kdxf_TTSPlayer;

class OneMobileItemListener implements ChatAdapter2.ChatItemListener {
    final OneMobileFragment fragment;

    OneMobileItemListener(OneMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmitClick(int position) {
        fragment.itemIndex = position;
        // The row's index and stored id are saved on the fragment before the asynchronous
        // translation starts.
        fragment.recordId = (Integer) fragment.chatAdapter.getItemMap(position).get("id");

        // 获取编辑框
        LinearLayout linearLayout = (LinearLayout) fragment.chatList.getChildAt(position - fragment.chatList.getFirstVisiblePosition());
        EditText editText = (EditText) linearLayout.findViewById(R.id.tv_text);

        // 判断文字内容是否为空
        if (editText.getText().toString() != null && !editText.getText().toString().equals("")) {
            fragment.editingExisting = true;

            // 判断翻译方向
            if (fragment.chatAdapter.getItemMap(position).get("from").equals("left")) {
                fragment.language = "chen";
            } else {
                fragment.language = "ench";
            }

            // 显示对话框并请求翻译结果
            fragment.progressDialog.show();
            fragment.new TranslateTask().execute(new String[]{editText.getText().toString()});
        } else {
            Toast.makeText(fragment.context, fragment.getString(R.string.input_content), Toast.LENGTH_LONG).show();
        }
        // pendingIndex is reset on both paths, so the next touch on any row, this one included,
        // reselects it.
        fragment.pendingIndex = -1;
        // 隐藏键盘
        fragment.hideKeyboard();
    }

    @Override
    public void onDeleteClick(int position) {
    }

    @Override
    public void onTranslateClick(int position) {
    }

    @Override
    public void onPlayClick(int position) {
        // 判断网络连接是否可用
        if (CommonUtils.isNetWorkConnected(fragment.context)) {
            String text = fragment.chatAdapter.getItemMap(position).get("translation").toString();

            // 判断翻译方向
            if ("left".equals(fragment.chatAdapter.getItemMap(position).get("from"))) {
                fragment.language = "chen";
            } else {
                fragment.language = "ench";
            }

            // 播放翻译内容语音
            if (text.length() > 0) {
                Kdxf_TTSPlayer.getInstense().TTSPlay(text, fragment.language, "");
            }
        } else {
            Toast.makeText(fragment.context, fragment.getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTextTouched(int position) {
        // 切换选中的条目
        if (fragment.pendingIndex != position) {
            fragment.chatAdapter.setSelectedPosition(position);
            fragment.chatAdapter.notifyDataSetChanged();
            fragment.pendingIndex = position;
        }
    }
}
