package com.selvifen.lfy;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.net.ProxySelector;

/**
 * The device's Apache HTTP client routes through the system proxy; the host's library does not, so
 * here it is given the same route planner.
 */
@Implements(AbstractHttpClient.class)
public class HttpClientShadow {
    @RealObject
    AbstractHttpClient client;

    @Implementation
    protected HttpRoutePlanner createHttpRoutePlanner() {
        // Uses this client's scheme registry and the JVM's default ProxySelector, so the host's
        // proxy settings apply to the app's requests.
        return new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault());
    }
}
