/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
