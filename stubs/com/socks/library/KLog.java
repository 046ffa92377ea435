package com.socks.library;

import android.util.Log;

/**
 * Stand-in for the KLog logging library, which no registry here serves: only the call the app
 * makes, written to android.util.Log under the calling class's name.
 */
public class KLog {

    public static void e(Object msg) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String tag = caller.getClassName().substring(caller.getClassName().lastIndexOf('.') + 1);
        Log.e(tag, caller.getMethodName() + ": " + msg);
    }
}
