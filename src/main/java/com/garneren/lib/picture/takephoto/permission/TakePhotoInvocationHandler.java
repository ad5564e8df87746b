/*
 * Wraps a TakePhoto in a dynamic proxy that asks the host's listener about each call before
 * forwarding it. bind() must come first, since it sets the delegate and returns the proxy to use
 * in place of the implementation.
 */
package com.garneren.lib.picture.takephoto.permission;

import com.garneren.lib.picture.takephoto.app.TakePhoto;
import com.garneren.lib.picture.takephoto.model.InvokeParam;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Routes each TakePhoto call through the host's {@link InvokeListener}: a call whose permission
 * is waited for or denied does not run.
 */
public class TakePhotoInvocationHandler implements InvocationHandler {

    private final InvokeListener listener;
    private TakePhoto delegate;

    private TakePhotoInvocationHandler(InvokeListener listener) {
        this.listener = listener;
    }

    public static TakePhotoInvocationHandler of(InvokeListener listener) {
        return new TakePhotoInvocationHandler(listener);
    }

    public Object bind(TakePhoto delegate) {
        this.delegate = delegate;
        return Proxy.newProxyInstance(delegate.getClass().getClassLoader(), new Class<?>[]{TakePhoto.class}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PermissionManager.TPermissionType type = listener.invoke(new InvokeParam(proxy, method, args));
        // Every TakePhoto method returns void, so null is the result of a skipped call; GRANTED,
        // NOT_NEED or any other answer forwards the call.
        if (type == PermissionManager.TPermissionType.WAIT || type == PermissionManager.TPermissionType.DENIED) {
            return null;
        }
        return method.invoke(delegate, args);
    }
}
