/*
 * Listens for global layout passes of the interpret screen, but its callback body is empty, so a
 * layout change causes no action.
 */
package com.selvifen.lfy.fragment;

import android.view.ViewTreeObserver;

    class InterpretLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final InterpretFragment fragment;

        InterpretLayoutListener(final InterpretFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onGlobalLayout() {
        }
    }
