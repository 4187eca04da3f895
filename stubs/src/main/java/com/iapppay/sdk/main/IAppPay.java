// Stand-in for the payment SDK's IAppPay: only what Kick9ChannelPayActivity calls; does nothing.
package com.iapppay.sdk.main;

import android.app.Activity;

public class IAppPay {

    public static void init(Activity activity, int screenType, String appId) {
    }
}
