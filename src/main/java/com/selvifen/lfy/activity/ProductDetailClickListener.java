/*
 * Click handler for the product detail control. A click only writes an info line to the log and
 * does not change screens.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.view.View;

class ProductDetailClickListener implements View.OnClickListener {
    final ProductPresentationActivity activity;

    ProductDetailClickListener(ProductPresentationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Log.i("ProductPresentationActivity", "跳转至产品详情页！");
    }
}
