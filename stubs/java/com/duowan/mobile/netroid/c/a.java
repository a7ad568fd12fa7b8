/* Stand-in for the Netroid HTTP library (its obfuscated names, as the app calls them): real HTTP downloads with ranges and progress, and string and form requests. */
package com.duowan.mobile.netroid.c;

/** The stack of old platforms; here it sends requests as the HttpURLConnection stack does. */
public class a extends c {
    public a(String userAgent) {
        super(userAgent, null);
    }
}
