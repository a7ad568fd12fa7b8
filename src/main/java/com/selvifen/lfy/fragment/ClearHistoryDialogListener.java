/*
 * Handles a click on the clear-history dialog. It calls the fragment's clearHistory, then empties
 * the in-memory list and redraws the adapter so the screen matches; the button index is ignored.
 */
package com.selvifen.lfy.fragment;

import android.content.DialogInterface;

  class ClearHistoryDialogListener implements DialogInterface.OnClickListener {
        final InterpretFragment fragment;

        ClearHistoryDialogListener(final InterpretFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(final DialogInterface dialogInterface, final int n) {
            this.fragment.clearHistory();
            this.fragment.dataList.clear();
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
