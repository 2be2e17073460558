/*
 * Thin wrappers over Android Log that pass the text "null" instead of a null message.
 */
package com.bridario.lib_common.util;

import android.util.Log;

/**
 * describe：日志
 */
public class L {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
