/* Stand-in for the Netroid HTTP library (its obfuscated names, as the app calls them): real HTTP downloads with ranges and progress, and string and form requests. */
package com.duowan.mobile.netroid;

/** A request's listener: a(T) on success, a(NetroidError) on failure, a(total, done) on progress; on the main thread. */
public abstract class o<T> {
    public abstract void a(T response);

    public void a(NetroidError error) {
    }

    public void a(long fileSize, long downloadedSize) {
    }
}
