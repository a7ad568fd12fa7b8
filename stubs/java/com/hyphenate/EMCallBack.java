/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
