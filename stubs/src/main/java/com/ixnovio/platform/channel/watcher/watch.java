// Stand-in for the payment SDK's watch: the Watcher interface Kick9ChannelPayActivity implements.
package com.ixnovio.platform.channel.watcher;

public interface watch {

    interface Watcher {
        void updateNotify(Content content);
    }
}
