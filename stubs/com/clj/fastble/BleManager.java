/*
 * Stand-in for FastBle's BleManager (com.clj.fastble, not served by any registry here): a small
 * working replacement over Android's Bluetooth API, called members only. A scan runs
 * BluetoothAdapter.startLeScan with the rule's service UUIDs; a connection opens a GATT client,
 * discovers the services and then reports success; read, write and notify act on the
 * characteristic named by service and characteristic UUID and answer once, or fail after the
 * operate timeout. Every callback runs on the main thread.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {
    public static final int CODE_TIMEOUT = 100;
    public static final int CODE_GATT = 101;
    public static final int CODE_OTHER = 102;
    private static final String TAG = "FastBle";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new LinkedHashMap<>();
    private Application context;
    private BluetoothAdapter adapter;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private boolean log;
    private long operateTimeout = 5000;
    private int reConnectCount;
    private long reConnectInterval;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private BleScanCallback scanCallback;
    private final Map<String, BleDevice> scanned = new LinkedHashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public BleManager setOperateTimeout(int millis) {
        operateTimeout = millis;
        return this;
    }

    public BleManager setReConnectCount(int count, long intervalMillis) {
        reConnectCount = Math.max(count, 0);
        reConnectInterval = intervalMillis;
        return this;
    }

    public boolean isSupportBle() {
        return context != null && adapter != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        if (adapter != null) {
            adapter.enable();
        }
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    /** One scan at a time: a scan already running is cancelled first. */
    public void scan(final BleScanCallback callback) {
        cancelScan();
        scanned.clear();
        scanCallback = callback;
        leScanCallback = (device, rssi, scanRecord) -> main.post(() -> {
            if (scanCallback != callback) {
                return;
            }
            BleDevice bleDevice = new BleDevice(device, rssi, scanRecord, SystemClock.elapsedRealtimeNanos());
            callback.onLeScan(bleDevice);
            if (!scanned.containsKey(bleDevice.getMac())) {
                scanned.put(bleDevice.getMac(), bleDevice);
                callback.onScanning(bleDevice);
            }
        });
        UUID[] uuids = scanRule.getServiceUuids();
        boolean started = isBlueEnable() && adapter.startLeScan(uuids != null && uuids.length > 0 ? uuids : null, leScanCallback);
        callback.onScanStarted(started);
        if (!started) {
            scanCallback = null;
            leScanCallback = null;
        } else if (scanRule.getScanTimeOut() > 0) {
            main.postDelayed(() -> {
                if (scanCallback == callback) {
                    cancelScan();
                }
            }, scanRule.getScanTimeOut());
        }
    }

    public void cancelScan() {
        if (scanCallback == null) {
            return;
        }
        BleScanCallback callback = scanCallback;
        adapter.stopLeScan(leScanCallback);
        scanCallback = null;
        leScanCallback = null;
        callback.onScanFinished(new ArrayList<>(scanned.values()));
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        return connect(new BleDevice(adapter.getRemoteDevice(mac), 0, null, 0), callback);
    }

    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        callback.onStartConnect();
        if (!isBlueEnable()) {
            callback.onConnectFail(bleDevice, new BleException(CODE_OTHER, "Bluetooth not enable!"));
            return null;
        }
        Connection old = connections.remove(bleDevice.getMac());
        if (old != null) {
            old.gatt.close();
        }
        Connection connection = new Connection(bleDevice, callback, reConnectCount);
        connections.put(bleDevice.getMac(), connection);
        connection.open();
        return connection.gatt;
    }

    public void disconnectAllDevice() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            connection.activeDisconnect = true;
            connection.gatt.disconnect();
        }
    }

    public List<BluetoothGattCharacteristic> getCharacteristicList(BluetoothGattService service) {
        return service == null ? new ArrayList<>() : service.getCharacteristics();
    }

    /**
     * onNotifySuccess is called as soon as the descriptor write is queued, without waiting for the
     * device to confirm it, whereas FastBle reports notify success only once that descriptor write
     * completes.
     */
    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Connection connection = connectionOf(bleDevice);
        BluetoothGattCharacteristic characteristic = characteristic(connection, serviceUuid, notifyUuid);
        if (characteristic == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
            callback.onNotifyFailure(new BleException(CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            connection.gatt.writeDescriptor(descriptor);
        }
        connection.notifyCallbacks.put(characteristic.getUuid(), callback);
        callback.onNotifySuccess();
    }

    public boolean stopNotify(BleDevice bleDevice, String serviceUuid, String notifyUuid) {
        Connection connection = connectionOf(bleDevice);
        BluetoothGattCharacteristic characteristic = characteristic(connection, serviceUuid, notifyUuid);
        if (characteristic == null) {
            return false;
        }
        connection.notifyCallbacks.remove(characteristic.getUuid());
        return connection.gatt.setCharacteristicNotification(characteristic, false);
    }

    public void read(BleDevice bleDevice, String serviceUuid, String readUuid, final BleReadCallback callback) {
        Connection connection = connectionOf(bleDevice);
        BluetoothGattCharacteristic characteristic = characteristic(connection, serviceUuid, readUuid);
        if (characteristic == null) {
            callback.onReadFailure(new BleException(CODE_OTHER, "this characteristic not support read!"));
            return;
        }
        final UUID key = characteristic.getUuid();
        await(connection.readCallbacks, key, callback, () -> callback.onReadFailure(timeout()));
        if (!connection.gatt.readCharacteristic(characteristic) && connection.readCallbacks.remove(key, callback)) {
            callback.onReadFailure(new BleException(CODE_OTHER, "gatt readCharacteristic fail"));
        }
    }

    /**
     * The whole array goes out in one characteristic write and success is reported once as (1, 1,
     * data), whereas FastBle's own write splits data longer than 20 bytes into packets by default
     * and reports each packet with its index and total.
     */
    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, final BleWriteCallback callback) {
        if (data == null) {
            callback.onWriteFailure(new BleException(CODE_OTHER, "data is Null!"));
            return;
        }
        Connection connection = connectionOf(bleDevice);
        BluetoothGattCharacteristic characteristic = characteristic(connection, serviceUuid, writeUuid);
        if (characteristic == null) {
            callback.onWriteFailure(new BleException(CODE_OTHER, "this characteristic not support write!"));
            return;
        }
        final UUID key = characteristic.getUuid();
        await(connection.writeCallbacks, key, callback, () -> callback.onWriteFailure(timeout()));
        characteristic.setValue(data);
        if (!connection.gatt.writeCharacteristic(characteristic) && connection.writeCallbacks.remove(key, callback)) {
            callback.onWriteFailure(new BleException(CODE_OTHER, "gatt writeCharacteristic fail"));
        }
    }

    /** Keeps the callback until the answer comes, or fails it after the operate timeout. */
    private <T> void await(Map<UUID, T> pending, UUID key, T callback, Runnable onTimeout) {
        pending.put(key, callback);
        main.postDelayed(() -> {
            if (pending.remove(key, callback)) {
                onTimeout.run();
            }
        }, operateTimeout);
    }

    private static BleException timeout() {
        return new BleException(CODE_TIMEOUT, "Timeout Exception Occurred!");
    }

    private Connection connectionOf(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        return connection != null && connection.connected ? connection : null;
    }

    /** The characteristic, or null when not connected or when either UUID is unknown or malformed. */
    private static BluetoothGattCharacteristic characteristic(Connection connection, String serviceUuid, String uuid) {
        if (connection == null || serviceUuid == null || uuid == null) {
            return null;
        }
        try {
            BluetoothGattService service = connection.gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuid));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void log(String message) {
        if (log) {
            Log.d(TAG, message);
        }
    }

    private final class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final Map<UUID, BleReadCallback> readCallbacks = new HashMap<>();
        final Map<UUID, BleWriteCallback> writeCallbacks = new HashMap<>();
        BluetoothGatt gatt;
        int retriesLeft;
        boolean connected;
        boolean activeDisconnect;

        Connection(BleDevice device, BleGattCallback callback, int retries) {
            this.device = device;
            this.callback = callback;
            this.retriesLeft = retries;
        }

        void open() {
            gatt = device.getDevice().connectGatt(context, false, this);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> {
                log("connection " + device.getMac() + " status " + status + " state " + newState);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    g.close();
                    if (connected) {
                        connections.remove(device.getMac(), this);
                        callback.onDisConnected(activeDisconnect, device, g, status);
                    } else if (retriesLeft > 0 && !activeDisconnect) {
                        retriesLeft--;
                        main.postDelayed(this::open, reConnectInterval);
                    } else {
                        connections.remove(device.getMac(), this);
                        callback.onConnectFail(device, new BleException(CODE_GATT, "Gatt Exception Occurred! status " + status));
                    }
                    connected = false;
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connected = true;
                    callback.onConnectSuccess(device, g, status);
                } else {
                    g.disconnect();
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            final byte[] value = characteristic.getValue();
            main.post(() -> {
                BleNotifyCallback notify = notifyCallbacks.get(characteristic.getUuid());
                if (notify != null) {
                    notify.onCharacteristicChanged(value);
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            final byte[] value = characteristic.getValue();
            main.post(() -> {
                BleReadCallback read = readCallbacks.remove(characteristic.getUuid());
                if (read == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    read.onReadSuccess(value);
                } else {
                    read.onReadFailure(new BleException(CODE_GATT, "Gatt Exception Occurred! status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            final byte[] value = characteristic.getValue();
            main.post(() -> {
                BleWriteCallback write = writeCallbacks.remove(characteristic.getUuid());
                if (write == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    write.onWriteSuccess(1, 1, value);
                } else {
                    write.onWriteFailure(new BleException(CODE_GATT, "Gatt Exception Occurred! status " + status));
                }
            });
        }
    }
}
