/* Stand-in for the Netroid HTTP library (its obfuscated names, as the app calls them): real HTTP downloads with ranges and progress, and string and form requests. */
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

/** A request run by the queue; its listener hears of it on the main thread. */
public abstract class Request<T> {
    private static final Handler main = new Handler(Looper.getMainLooper());
    protected o<T> listener;
    private volatile boolean canceled;

    protected Request(o<T> listener) {
        this.listener = listener;
    }

    /** Sends the request and answers its result; runs on a worker. */
    protected abstract T perform(com.duowan.mobile.netroid.d.c network) throws NetroidError;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    protected void deliverProgress(final long total, final long done) {
        main.post(new Runnable() {
            public void run() {
                if (listener != null && !canceled) {
                    listener.a(total, done);
                }
            }
        });
    }

    void run(com.duowan.mobile.netroid.d.c network) {
        try {
            final T result = perform(network);
            main.post(new Runnable() {
                public void run() {
                    if (listener != null && !canceled) {
                        listener.a(result);
                    }
                }
            });
        } catch (final NetroidError error) {
            main.post(new Runnable() {
                public void run() {
                    if (listener != null && !canceled) {
                        listener.a(error);
                    }
                }
            });
        }
    }
}
