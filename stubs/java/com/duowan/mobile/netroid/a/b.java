/* Stand-in for the Netroid HTTP library (its obfuscated names, as the app calls them): real HTTP downloads with ranges and progress, and string and form requests. */
package com.duowan.mobile.netroid.a;

/** A disk cache of answers; the queue works without one. */
public interface b {
}
