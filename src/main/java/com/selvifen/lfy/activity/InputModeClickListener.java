/*
 * Switches the chat input bar to voice mode by hiding the text row and the emoji and more panels
 * and showing the voice row.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class InputModeClickListener implements View.OnClickListener {

    final ChatActivity activity;

    InputModeClickListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onClick(View view) {
        activity.textInputLayout.setVisibility(View.GONE);
        activity.voiceInputLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        activity.extraButton.setVisibility(View.INVISIBLE);
        activity.emojiLayout.setVisibility(View.GONE);
        activity.moreLayout.setVisibility(View.GONE);
    }
}
