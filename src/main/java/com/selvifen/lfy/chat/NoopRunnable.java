/*
 * Runnable whose run method does nothing; it only holds its callback.
 */
package com.selvifen.lfy.chat;

class NoopRunnable implements Runnable {
    final MessageSendCallback callback;

    NoopRunnable(MessageSendCallback c) {
        callback = c;
    }

    public void run() {
    }
}
