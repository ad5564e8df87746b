/*
 * Process-wide singleton that forwards statistics events to whatever IStat is installed through
 * setDelegate. Until a delegate is set, events are dropped and only a message is printed to
 * stderr.
 */
package com.garneren.lib.workspace.handler;

import java.util.Map;

public class StatProxy implements IStat {

    private static final StatProxy instance = new StatProxy();

    public static StatProxy getInstance() {
        return instance;
    }

    private IStat delegate;

    public void setDelegate(IStat delegate) {
        this.delegate = delegate;
    }

    private StatProxy() {
    }

    @Override
    public void onEvent(String key, Map<String, String> values) {

        if (delegate != null) {
            delegate.onEvent(key, values);
        } else {
            System.err.println("请先初始化统计代理");
        }

    }

    @Override
    public void onEvent(String event, String label, Map<String, String> values) {
        if (delegate != null) {
            delegate.onEvent(event, label, values);
        } else {
            System.err.println("请先初始化统计代理");
        }
    }
}
