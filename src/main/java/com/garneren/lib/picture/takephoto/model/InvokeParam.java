/*
 * Holds the proxy, method and arguments of an intercepted call, so the call can be re-invoked by
 * reflection once the permission answer arrives.
 */
package com.garneren.lib.picture.takephoto.model;

import java.lang.reflect.Method;

/** A call on {@link com.garneren.lib.picture.takephoto.app.TakePhoto} held while its permission is asked. */
public class InvokeParam {

    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
