/*
 * Captures the generic type BaseResult for Gson parsing of history replies, and holds the owning
 * fragment.
 */
package com.selvifen.lfy.fragment;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

    // Gson type token for BaseResult responses.
    class InterpretHistoryType extends TypeToken<BaseResult> {
        final InterpretFragment fragment;

        InterpretHistoryType(final InterpretFragment fragment) {
            this.fragment = fragment;
        }
    }
