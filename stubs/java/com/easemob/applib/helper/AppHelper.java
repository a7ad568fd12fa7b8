/* Stand-in for the chat SDK helper library (obfuscated names, as the app calls them), over the in-memory chat service. */
package com.easemob.applib.helper;

import com.easemob.applib.a.a;

public class AppHelper {
    public static a getInstance() {
        return a.o();
    }
}
