/*
 * Builds two ordinal-indexed int tables. Each listed EMMessage.Status or Type constant maps to a
 * small case number, so a switch can branch on the table value instead of the enum itself.
 * Ordinals of constants not listed keep the value 0.
 */
package com.selvifen.lfy.chat;

import com.hyphenate.chat.EMMessage;

/**
 * Ordinal lookup tables for switches over message status and message type.
 */
class SwitchMapHolder {
    /**
     * Sized from values().length when the class loads, so every ordinal of the loaded enum has a
     * slot; for example, STATUS_CASES[FAIL.ordinal()] reads 2.
     */
    static final int[] STATUS_CASES = new int[EMMessage.Status.values().length];
    static final int[] TYPE_CASES;

    static {
        // Each assignment has its own catch, so a constant absent from the loaded enum fails only
        // its own entry while the other entries and class loading stay intact.
        try {
            STATUS_CASES[EMMessage.Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            STATUS_CASES[EMMessage.Status.FAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            STATUS_CASES[EMMessage.Status.INPROGRESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Type case numbers are LOCATION 1, IMAGE 2, VOICE 3, VIDEO 4, FILE 5 and TXT 6; any other
        // type reads 0.
        TYPE_CASES = new int[EMMessage.Type.values().length];
        try {
            TYPE_CASES[EMMessage.Type.LOCATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            TYPE_CASES[EMMessage.Type.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            TYPE_CASES[EMMessage.Type.VOICE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            TYPE_CASES[EMMessage.Type.VIDEO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            TYPE_CASES[EMMessage.Type.FILE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            TYPE_CASES[EMMessage.Type.TXT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
