/*
 * Handles per-message actions from OneMobileActivity's chat list by reading and writing the
 * activity's shared fields. Play speaks a message's translation through the TTS player, submit
 * re-translates edited text through the activity's TranslateTask in edit mode, and touching a
 * message's text marks that row as selected. In both play and submit, a "left" message sets the
 * language to "chen" and any other message sets "ench". Translate and delete clicks do nothing.
 */
package com.selvifen.lfy.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.chat.ChatAdapter2;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.utils.Kdxf_TTSPlayer;

class ChatItemActionListener implements ChatAdapter2.ChatItemListener {

    final OneMobileActivity activity;

    ChatItemActionListener(OneMobileActivity a) {
        activity = a;
    }

    @Override
    public void onPlayClick(int index) {
        // Speech needs the network; when offline, only a toast is shown.
        if(CommonUtils.isNetWorkConnected(activity.context)) {
            String content = activity.adapter.getItemMap(index).get("translation").toString();
            if("left".equals(activity.adapter.getItemMap(index).get("from"))) {
                activity.language = "chen";
            } else {
                activity.language = "ench";
            }
            // An empty translation is skipped, so nothing plays.
            if(content.length()>0) {
                Kdxf_TTSPlayer.getInstense().TTSPlay(content, activity.language,"");
            }
        } else {
            Toast.makeText(activity.context,activity.getString(R.string.network_error),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTranslateClick(int position) {
    }

    @Override
    public void onSubmitClick(int index) {
        activity.editIndex = index;
        activity.recordId = (int) activity.adapter.getItemMap(index).get("id");
        // The row view is found by subtracting the first visible position from the list index:
        // index 7 with first visible 5 gives child 2.
        LinearLayout view = (LinearLayout)activity.messageList.getChildAt(index - activity.messageList.getFirstVisiblePosition());
        EditText etv_change_text = (EditText) view.findViewById(R.id.tv_text);
        if(etv_change_text.getText().toString() != null && ! etv_change_text.getText().toString().equals("") ) {
            activity.isEditMode = true;
            if(activity.adapter.getItemMap(index).get("from").equals("left")) {
                activity.language = "chen";
            } else {
                activity.language = "ench";
            }
            activity.progressDialog.show();
            activity.new TranslateTask().execute(etv_change_text.getText().toString());
        } else {
            Toast.makeText(activity.context, activity.getString(R.string.input_content), Toast.LENGTH_LONG).show();
        }
        // Runs in both branches and clears the pending selection, so the next text touch selects a
        // row again.
        activity.pendingIndex = -1;
        activity.hideKeyboard();

    }

    @Override
    public void onDeleteClick(int position) {
    }

    @Override
    public void onTextTouched(int index) {
        // Touching the row that is already pending skips the adapter refresh.
        if(activity.pendingIndex != index) {
            activity.adapter.setSelectedPosition(index);
            activity.adapter.notifyDataSetChanged();
            activity.pendingIndex = index;
        }
    }
}
