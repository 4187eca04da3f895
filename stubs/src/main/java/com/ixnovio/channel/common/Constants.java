// Stand-in for the payment SDK's Constants: only the field Kick9ChannelPayActivity sets.
package com.ixnovio.channel.common;

public class Constants {

    public static int TYPE;
}
