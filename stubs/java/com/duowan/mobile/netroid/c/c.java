/* Stand-in for the Netroid HTTP library (its obfuscated names, as the app calls them): real HTTP downloads with ranges and progress, and string and form requests. */
package com.duowan.mobile.netroid.c;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/** Requests sent with HttpURLConnection, with the app's user agent. */
public class c implements b {
    private final String userAgent;
    private final SSLSocketFactory sslSocketFactory;

    public c(String userAgent, SSLSocketFactory sslSocketFactory) {
        this.userAgent = userAgent;
        this.sslSocketFactory = sslSocketFactory;
    }

    public HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }
        return connection;
    }
}
