/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate;

public class EMError {
    public static final int GENERAL_ERROR = 1;
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_NOT_FOUND = 204;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_PERMISSION_DENIED = 210;
    public static final int GROUP_INVALID_ID = 600;
    public static final int GROUP_PERMISSION_DENIED = 603;
    public static final int FILE_NOT_FOUND = 401;
}
