package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMMessage;

class EMMessageTypeSwitchMap {
    /**
     * Holds one small case number per message type, indexed by the enum's ordinal, so a switch can
     * stay stable as the SDK's enum changes.
     */
    static final int[] $SwitchMap$com$hyphenate$chat$EMMessage$Type = new int[EMMessage.Type.values().length];

    static {
        // Each entry has its own try so that a constant missing from the SDK on the classpath
        // skips only that entry.
        try {
            $SwitchMap$com$hyphenate$chat$EMMessage$Type[EMMessage.Type.TXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // 枚举值在当前SDK中不存在时忽略
        }
        try {
            $SwitchMap$com$hyphenate$chat$EMMessage$Type[EMMessage.Type.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // 枚举值在当前SDK中不存在时忽略
        }
    }
}
