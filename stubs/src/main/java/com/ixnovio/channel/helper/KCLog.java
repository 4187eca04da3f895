// Stand-in for the payment SDK's KCLog: forwards to android.util.Log.
package com.ixnovio.channel.helper;

import android.util.Log;

public class KCLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
