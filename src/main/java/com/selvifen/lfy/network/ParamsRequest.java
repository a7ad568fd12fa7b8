package com.selvifen.lfy.network;

import com.duowan.mobile.netroid.o;

import java.util.Map;

/**
 * Request subclass that keeps the parameter map given at construction and returns it from b().
 */
final class ParamsRequest extends com.duowan.mobile.netroid.b.f {
    final Map params;

    ParamsRequest(int method, String url,
                  o listener, Map params)
    {
        super(method, url, listener);
        this.params = params;
    }

    @Override
    public Map<String, String> b()
    {
        // The stored map itself is returned, not a copy, so entries changed after construction are
        // seen here.
        return params;
    }
}
