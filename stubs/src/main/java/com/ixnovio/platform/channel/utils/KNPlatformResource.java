// Stand-in for the payment SDK's KNPlatformResource: resource ids looked up by name.
package com.ixnovio.platform.channel.utils;

import android.content.Context;

public class KNPlatformResource {

    private static final KNPlatformResource INSTANCE = new KNPlatformResource();

    public static KNPlatformResource getInstance() {
        return INSTANCE;
    }

    public int getDrawableResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public int getAnimationResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }
}
