package com.xiaomi.ad.common.util;

import android.util.Log;

/**
 * Stand-in for the Xiaomi ad SDK's logger.
 */
public class MLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
