/* Stand-in for the Netroid HTTP library (its obfuscated names, as the app calls them): real HTTP downloads with ranges and progress, and string and form requests. */
package com.duowan.mobile.netroid.c;

import java.io.IOException;
import java.net.HttpURLConnection;

/** How a request is sent. */
public interface b {
    HttpURLConnection open(String url) throws IOException;
}
