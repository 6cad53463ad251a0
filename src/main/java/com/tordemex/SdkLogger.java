/*
 * Writes a tagged message to the Android log at debug level.
 */
package com.tordemex;

import android.util.Log;

public final class SdkLogger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
