/*
 * Hides the fragment's input panel on every touch of the attached view. It returns false so the
 * touch is not consumed and the view still handles it normally.
 */
package com.selvifen.lfy.fragment;

import android.view.MotionEvent;
import android.view.View;

    class InterpretTouchListener implements View.OnTouchListener {
        final InterpretFragment fragment;

        InterpretTouchListener(final InterpretFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onTouch(final View view, final MotionEvent motionEvent) {
            this.fragment.hideInputPanel();
            return false;
        }
    }
