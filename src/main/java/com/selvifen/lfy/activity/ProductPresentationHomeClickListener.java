/*
 * Leaves the product presentation and goes to MainActivity.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.view.View;

class ProductPresentationHomeClickListener implements View.OnClickListener {
    final ProductPresentationActivity activity;

    ProductPresentationHomeClickListener(ProductPresentationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The activity's timer is cancelled first, so its scheduled work does not keep running
        // after the activity finishes.
        this.activity.timer.cancel();
        this.activity.startActivity(new Intent(this.activity.context, MainActivity.class));
        this.activity.finish();
    }
}
