/* Stand-in for the iFlytek MSC speech SDK (cloud dictation and synthesis), working locally. */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_MATCH = 10118;
    public static final int ERROR_ENGINE_INIT_FAIL = 21003;
}
