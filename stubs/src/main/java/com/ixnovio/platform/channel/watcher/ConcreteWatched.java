// Stand-in for the payment SDK's ConcreteWatched: keeps watchers and hands them notices.
package com.ixnovio.platform.channel.watcher;

import java.util.ArrayList;
import java.util.List;

public class ConcreteWatched {

    private static final ConcreteWatched INSTANCE = new ConcreteWatched();

    private final List<watch.Watcher> watchers = new ArrayList<watch.Watcher>();

    public static ConcreteWatched getInstance() {
        return INSTANCE;
    }

    public void add(watch.Watcher watcher) {
        watchers.add(watcher);
    }

    public void remove(watch.Watcher watcher) {
        watchers.remove(watcher);
    }

    public void notifyWatchers(Content content) {
        for (watch.Watcher watcher : new ArrayList<watch.Watcher>(watchers)) {
            watcher.updateNotify(content);
        }
    }
}
