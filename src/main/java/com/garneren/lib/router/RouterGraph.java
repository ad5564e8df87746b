package com.garneren.lib.router;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Proxy;

/**
 * A module's routed services as one interface: each of its methods answers the service its return
 * type names, found through ARouter's provider tables.
 */
public class RouterGraph {
    @SuppressWarnings("unchecked")
    public static <T> T createGraph(Class<T> graph) {
        return (T) Proxy.newProxyInstance(graph.getClassLoader(), new Class<?>[]{graph},
                (proxy, method, args) -> ARouter.getInstance().navigation(method.getReturnType()));
    }
}
