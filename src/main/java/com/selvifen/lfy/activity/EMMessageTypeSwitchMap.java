/*
 * Maps each message type's ordinal to a small case number, TXT to 1 and IMAGE to 2, with every
 * other type left at 0, so code can switch on ints. NoSuchFieldError is caught so setup still
 * finishes if a constant is absent at runtime.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMMessage;

class EMMessageTypeSwitchMap {
    static final int[] TYPE_CASES = new int[EMMessage.Type.values().length];

    static {
        try {
            TYPE_CASES[EMMessage.Type.TXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // 枚举值在当前SDK中不存在时忽略
        }
        try {
            TYPE_CASES[EMMessage.Type.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // 枚举值在当前SDK中不存在时忽略
        }
    }
}
