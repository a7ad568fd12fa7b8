/*
 * Click handler for clearing the collections that asks for confirmation first. It shows a dialog
 * whose OK button runs ClearCollectionConfirmListener, which sends the clear request. Cancel
 * passes a null listener, so that button only closes the dialog.
 */
package com.selvifen.lfy.activity;

import android.app.AlertDialog;
import android.view.View;

import com.selvifen.lfy.R;

class ClearCollectionClickListener implements View.OnClickListener {

    final CollectionActivity activity;

    ClearCollectionClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity.context)
                .setTitle(activity.getString(R.string.prompt))
                .setMessage(activity.getString(R.string.delete_title))
                .setPositiveButton(activity.getString(R.string.ok), new ClearCollectionConfirmListener(this))
                .setNegativeButton(activity.getString(R.string.cancel), null)
                .show();
    }
}
