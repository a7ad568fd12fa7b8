/*
 * Swaps the voice and send buttons as the input text changes. Empty text shows the voice button
 * and hides and disables send, and any other text does the reverse. Only onTextChanged acts.
 */
package com.selvifen.lfy.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

     class SearchTextWatcher implements TextWatcher {
        final InterpretFragment fragment;

        SearchTextWatcher(final InterpretFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void afterTextChanged(final Editable editable) {
        }

        @Override
        public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        }

        @Override
        public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            // A single space is not equal to "", so it counts as text and shows the send button.
            if (charSequence.toString().equals("") | charSequence.toString().equals(null)) {
                this.fragment.sendButton.setClickable(false);
                this.fragment.voiceButton.setVisibility(View.VISIBLE);
                this.fragment.sendButton.setVisibility(View.GONE);
                return;
            }
            // The voice button is hidden before send is made clickable and visible, so only one of
            // the two is shown at a time.
            this.fragment.voiceButton.setVisibility(View.GONE);
            this.fragment.sendButton.setClickable(true);
            this.fragment.sendButton.setVisibility(View.VISIBLE);
        }
    }
