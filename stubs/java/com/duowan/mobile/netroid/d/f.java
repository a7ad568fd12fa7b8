/* Stand-in for the Netroid HTTP library (its obfuscated names, as the app calls them): real HTTP downloads with ranges and progress, and string and form requests. */
package com.duowan.mobile.netroid.d;

import com.duowan.mobile.netroid.o;
import com.duowan.mobile.netroid.u_2;

import java.util.ArrayList;
import java.util.List;

/** The file downloader: downloads in the queue, at most parallel of them at a time. */
public class f {
    private final u_2 queue;
    private final int parallel;
    private final List<a> waiting = new ArrayList<>();
    private int running;

    public f(u_2 queue, int parallel) {
        this.queue = queue;
        this.parallel = parallel;
    }

    /** One download, which can be discarded. */
    public class a {
        final com.duowan.mobile.netroid.b.a request;
        final o<Void> listener;

        a(com.duowan.mobile.netroid.b.a request, o<Void> listener) {
            this.request = request;
            this.listener = listener;
        }

        public void a() {
            request.cancel();
            synchronized (f.this) {
                waiting.remove(this);
            }
        }
    }

    /** Makes the request of a download; subclasses may send another kind. */
    public com.duowan.mobile.netroid.b.a a(String storeFilePath, String url) {
        return new com.duowan.mobile.netroid.b.a(storeFilePath, url);
    }

    public synchronized a a(String storeFilePath, String url, final o<Void> listener) {
        final com.duowan.mobile.netroid.b.a request = a(storeFilePath, url);
        a controller = new a(request, listener);
        request.setListener(new o<Void>() {
            public void a(Void response) {
                finished();
                listener.a(response);
            }

            public void a(com.duowan.mobile.netroid.NetroidError error) {
                finished();
                listener.a(error);
            }

            public void a(long fileSize, long downloadedSize) {
                listener.a(fileSize, downloadedSize);
            }
        });
        waiting.add(controller);
        next();
        return controller;
    }

    private synchronized void finished() {
        running--;
        next();
    }

    private synchronized void next() {
        while (running < parallel && !waiting.isEmpty()) {
            running++;
            queue.a(waiting.remove(0).request);
        }
    }

    /** Discards every download. */
    public synchronized void a() {
        for (a controller : new ArrayList<>(waiting)) {
            controller.request.cancel();
        }
        waiting.clear();
    }
}
