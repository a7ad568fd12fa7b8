/* Stand-in for the Netroid HTTP library (its obfuscated names, as the app calls them): real HTTP downloads with ranges and progress, and string and form requests. */
package com.duowan.mobile.netroid.d;

import com.duowan.mobile.netroid.c.b;

/** The network: a stack and the charset of answers that name none. */
public class c {
    final b stack;
    final String charset;

    public c(b stack, String charset) {
        this.stack = stack;
        this.charset = charset;
    }

    public b stack() {
        return stack;
    }

    public String charset() {
        return charset;
    }
}
