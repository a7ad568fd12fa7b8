/* Stand-in for the Netroid HTTP library (its obfuscated names, as the app calls them): real HTTP downloads with ranges and progress, and string and form requests. */
package com.duowan.mobile.netroid;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The request queue: a pool of worker threads over a network; a() starts it. */
public class u_2 {
    private final com.duowan.mobile.netroid.d.c network;
    private final int poolSize;
    private ExecutorService workers;

    /**
     * The cache is ignored here, while Netroid's queue answers from a given cache.
     */
    public u_2(com.duowan.mobile.netroid.d.c network, int poolSize, com.duowan.mobile.netroid.a.b cache) {
        this.network = network;
        this.poolSize = poolSize;
    }

    public synchronized void a() {
        if (workers == null) {
            workers = Executors.newFixedThreadPool(poolSize);
        }
    }

    public synchronized <T> Request<T> a(final Request<T> request) {
        a();
        workers.execute(new Runnable() {
            public void run() {
                if (!request.isCanceled()) {
                    request.run(network);
                }
            }
        });
        return request;
    }
}
