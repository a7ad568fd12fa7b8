/* Stand-in for the iFlytek MSC speech SDK (cloud dictation and synthesis), working locally. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
