/* Stand-in for the Netroid HTTP library (its obfuscated names, as the app calls them): real HTTP downloads with ranges and progress, and string and form requests. */
package com.duowan.mobile.netroid;

/** A failed request. */
public class NetroidError extends Exception {
    public final int statusCode;

    public NetroidError(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
