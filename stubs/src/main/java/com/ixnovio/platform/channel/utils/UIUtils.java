// Stand-in for the payment SDK's UIUtils: only the colour Kick9ChannelPayActivity uses.
package com.ixnovio.platform.channel.utils;

import android.graphics.Color;

public class UIUtils {

    public static final int CN_BG_WHITE = Color.WHITE;
}
