/*
 * Colours the save view of the offline-push nickname screen as the nickname is typed: red once
 * there is any text, #cccccc when the field is empty.
 */
package com.selvifen.lfy.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class NickTextWatcher implements TextWatcher {
    final OfflinePushNickActivity activity;

    NickTextWatcher(OfflinePushNickActivity a) {
        activity = a;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() > 0) {
            activity.saveView.setTextColor(Color.RED);
        } else {
            activity.saveView.setTextColor(Color.parseColor("#cccccc"));
        }
    }

    /**
     * Only onTextChanged does any work; TextWatcher requires the other two callbacks.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
