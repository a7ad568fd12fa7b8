/* Stand-in for the iFlytek MSC speech SDK (cloud dictation and synthesis), working locally. */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
