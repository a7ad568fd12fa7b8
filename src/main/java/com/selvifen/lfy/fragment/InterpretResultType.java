/*
 * Captures the generic type BaseResult so Gson can parse interpret replies into it, and holds the
 * owning fragment.
 */
package com.selvifen.lfy.fragment;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

    // Gson type token for BaseResult responses.
    class InterpretResultType extends TypeToken<BaseResult> {
        final InterpretFragment fragment;

        InterpretResultType(final InterpretFragment fragment) {
            this.fragment = fragment;
        }
    }
