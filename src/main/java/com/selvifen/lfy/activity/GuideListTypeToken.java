/*
 * Gson TypeToken subclass that keeps the full generic type BaseResult<ProductPresentationBean> at
 * runtime, so the guide reply can be parsed into it.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.ProductPresentationBean;
import com.google.gson.reflect.TypeToken;

class GuideListTypeToken extends TypeToken<BaseResult<ProductPresentationBean>> {
    final SplashActivity activity;
    GuideListTypeToken(SplashActivity activity) {
      this.activity=activity;
    }
}
