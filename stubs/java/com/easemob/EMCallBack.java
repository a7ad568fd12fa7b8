/* Stand-in for the chat SDK's 2.x callback name; it is the same callback as com.hyphenate.EMCallBack. */
package com.easemob;

public interface EMCallBack extends com.hyphenate.EMCallBack {
}
