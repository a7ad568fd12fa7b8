package com.selvifen.lfy;

import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The host's TLS sockets: the platform's factory needs the device's own TLS library, which the host
 * lacks, so it hands out the JVM's sockets instead.
 */
@Implements(SSLCertificateSocketFactory.class)
public class SocketFactoryShadow {
    @Implementation
    protected static SSLSocketFactory getDefault(int handshakeTimeoutMillis, SSLSessionCache cache) {
        // The timeout and the session cache are ignored. Every caller gets the JVM's default
        // factory.
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
