/*
 * Keeps one ServiceConnection holder per key in a static map and starts and/or binds services on
 * request. connect creates or reuses a holder, then calls startService and/or bindService
 * according to the flags. The holder stores the binder when the system reports the connection and
 * passes connect and disconnect events to its listener. getBinder looks up the holder; if its
 * binder is still null, it reconnects with the holder's stored flags, class and listener. It then
 * returns whatever binder is present at that moment, which can still be null because binding
 * completes asynchronously.
 */
package com.obrinor.jsykt.tsm.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.util.ArrayMap;

import com.obrinor.jsykt.util.Logger;

public class ServiceOperator {
    /**
     * Static, so all callers share it; nothing in this class removes entries, so a holder stays
     * for the life of the process.
     */
    private final static ArrayMap<String, ServiceConnectionHolder> connections = new ArrayMap<>();
    private static ServiceOperator instance;

    private ServiceOperator() {
    }

    public static ServiceOperator getInstance() {
        if (instance == null) {
            instance = new ServiceOperator();
        }
        return instance;
    }

    // (context,service) 组成一个connection key
    private String getConnectionKey(Context context, Class<? extends Service> clazz) {
        // Both connect and getBinder pass the application context. The key is therefore the
        // Application class's simple name followed by the service's simple name, e.g. "App" +
        // "FooService" gives "AppFooService". This makes keys differ per service class only.
        return context.getClass().getSimpleName() + clazz.getSimpleName();
    }

    /**
     * 连接某个服务
     *
     * @param context
     * @param clazz
     * @param connFlags 连接方式 start/bind/all
     * @param listener  销毁或者连接回调
     */
    public void connect(ConnFlags connFlags,
                        Context context, final Class<? extends Service> clazz, ConnectionListener listener) {

        // Using the application context keeps the binding independent of the calling component's
        // lifetime and keeps the connection key the same for every caller.
        context = context.getApplicationContext();

        ServiceConnectionHolder connectionHolder;
        // An existing holder is reused with its original flags and listener. The connFlags passed
        // now still decide below whether to start or bind, but the listener passed now is ignored.
        if (!connections.containsKey(getConnectionKey(context, clazz))) {
            connectionHolder = new ServiceConnectionHolder(connFlags, clazz, listener);
            connections.put(getConnectionKey(context, clazz), connectionHolder);
        } else {
            connectionHolder = connections.get(getConnectionKey(context, clazz));
        }

        Intent serviceIntent = new Intent(context, clazz);
        if (connFlags == ConnFlags.ALL || connFlags == ConnFlags.START) {
            context.startService(serviceIntent);
        }
        if (connFlags == ConnFlags.ALL || connFlags == ConnFlags.BIND) {
            context.bindService(serviceIntent, connectionHolder, Service.BIND_AUTO_CREATE);
        }

    }

    /**
     * 获取已连接服务的binder
     *
     * @param clazz
     * @return
     * @throws RuntimeException
     */
    public IBinder getBinder(Context context, final Class<? extends Service> clazz) throws RuntimeException {
        if (context == null || clazz == null) {
            return null;
        }
        context = context.getApplicationContext();
        if (!connections.containsKey(getConnectionKey(context, clazz))) {
            return null;
        } else {
            ServiceConnectionHolder connectionHolder = connections.get(getConnectionKey(context, clazz));
            // The reconnect is asynchronous, so this call returns the current, still-null binder.
            // A later call sees the binder once onServiceConnected has run.
            if (connectionHolder.iBinder == null) {
                Logger.e("getBinder", "++++++++++binder is null+++++++++");
                // 如果binder为空，则尝试重新连接
                connect(connectionHolder.flags, context, connectionHolder.clazz, connectionHolder.listener);
            }
            return connectionHolder.iBinder;
        }
    }

    public enum ConnFlags {
        START/*仅启动*/, BIND/*仅绑定*/, ALL/*全部*/
    }

    public interface ConnectionListener {

        /**
         * 连接服务成功
         *
         * @param componentName
         * @param iBinder
         */
        void onServiceConnected(ComponentName componentName, IBinder iBinder);

        /**
         * 服务断开连接
         *
         * @param componentName
         */
        void onServiceDisconnected(ComponentName componentName);
    }

    private class ServiceConnectionHolder implements ServiceConnection {
        ConnFlags flags;
        Class<? extends Service> clazz;
        ConnectionListener listener;
        IBinder iBinder;

        public ServiceConnectionHolder(ConnFlags flags, Class<? extends Service> clazz, ConnectionListener listener) {
            this.clazz = clazz;
            this.flags = flags;
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // A null binder does not overwrite a stored one, but the listener is still told about
            // the connection.
            if (iBinder != null) {
                this.iBinder = iBinder;
            }
            if (listener != null) {
                listener.onServiceConnected(componentName, iBinder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the binder makes the next getBinder call trigger a reconnect.
            this.iBinder = null;
            if (listener != null) {
                listener.onServiceDisconnected(componentName);
            }
        }
    }
}
