/*
 * Volley error listener bound to SplashActivity whose handler takes no action, so a failed request
 * changes no state and shows nothing.
 */
package com.selvifen.lfy.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener3 implements Response.ErrorListener {
  final SplashActivity activity;
    LoginErrorListener3(SplashActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
