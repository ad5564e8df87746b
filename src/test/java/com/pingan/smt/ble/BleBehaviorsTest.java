/*
 * Drives the hybrid page's Bluetooth LE behaviors against Robolectric's Bluetooth shadows. Each
 * call goes through the JavaScript bridge and idles the main looper. The answer is then read back
 * from the last script the web view evaluated, split into the page function's name and its JSON
 * argument. Setup enables the BLE feature and the adapter, accepts the agreement and opens the
 * page, and teardown stops discovery after every test. The main test runs open, scan, connect,
 * list characteristics, write, subscribe and notify in that order, since each step uses the
 * connection or scan state the step before leaves.
 */
package com.pingan.smt.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.webview.PascWebView;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import testsupport.Agreement;

/** A page in the hybrid container drives a BLE peripheral through the PASC.app.* Bluetooth behaviors. */
@RunWith(RobolectricTestRunner.class)
public class BleBehaviorsTest {
    /**
     * One fixed address serves both as the scanned device and as the deviceId the page connects
     * to.
     */
    private static final String MAC = "00:11:22:33:44:55";
    /**
     * Full 128-bit forms, as the page sends them and as the app reports them back.
     */
    private static final String HEART_RATE = "0000180d-0000-1000-8000-00805f9b34fb";
    private static final String MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";
    /** 16-bit service 0x180D, manufacturer 0xFFFF with data 01 02. */
    private static final byte[] ADVERTISEMENT = {3, 3, 0x0D, 0x18, 5, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 1, 2};

    private Application app;
    private BluetoothAdapter adapter;
    private PascWebView webView;

    @Before
    public void openPage() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The feature and the enabled adapter are set before the page opens, so the first
        // openBluetoothAdapter sees BLE available and on.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        Agreement.accept(app);
        PascHybrid.getInstance().start(app, "https://h5.example.test/ble");
        Intent started = shadowOf(app).getNextStartedActivity();
        webView = Robolectric.buildActivity(PascWebviewActivity.class, started).setup().get().mWebviewFragment.mWebView;
    }

    @After
    public void stopScan() {
        call("PASC.app.stopBluetoothDevicesDiscovery", "{}");
    }

    /** The page calls a behavior; returns the page function the app called last and its data. */
    private String[] call(String name, String data) {
        ((PascWebView.Bridge) shadowOf(webView).getJavascriptInterface(PascWebView.BRIDGE_NAME)).callHandler(name, data, "cb");
        shadowOf(Looper.getMainLooper()).idle();
        return lastPageCall();
    }

    /**
     * Returns {null, null} when nothing was evaluated or the script is not a page-function call.
     * Otherwise it returns the function name and the argument reparsed by JSONTokener, so a string
     * literal becomes its bare text and an object becomes compact JSON.
     */
    private String[] lastPageCall() {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        if (script == null || !script.startsWith("(function(){var f=")) {
            return new String[]{null, null};
        }
        // For "(function(){var f=PASC.web.x;return f({\"a\":1});})()" the name is "PASC.web.x" and
        // the literal is {"a":1}.
        String fn = script.substring("(function(){var f=".length(), script.indexOf(";return f("));
        String literal = script.substring(script.indexOf(";return f(") + ";return f(".length(), script.length() - ";})()".length() - 1);
        try {
            return new String[]{fn, new JSONTokener(literal).nextValue().toString()};
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Checks the function name first, so a wrong callback fails on the name rather than on a JSON
     * parse error.
     */
    private JSONObject json(String[] pageCall, String expectedFunction) throws Exception {
        assertEquals(expectedFunction, pageCall[0]);
        return new JSONObject(pageCall[1]);
    }

    @Test
    public void pageFindsConnectsWritesAndHearsAPeripheral() throws Exception {
        assertEquals("5", json(call("PASC.app.openBluetoothAdapter", "{}"), "PASC.web.onBluetoothAdapterStateChange").getString("state"));

        // The filter lists the advertised service, so the scanned device below passes it.
        call("PASC.app.startBluetoothDevicesDiscovery", "{\"interval\":\"1\",\"allowDuplicatesKey\":\"0\",\"showPowerAlertKey\":\"0\",\"serviceUUIDs\":[\"" + HEART_RATE + "\"]}");
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        // Invokes the adapter's one registered scan callback directly, as if the device had
        // advertised at RSSI -60.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -60, ADVERTISEMENT);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject found = json(lastPageCall(), "PASC.web.onBluetoothDeviceFound").getJSONArray("discoverDevices").getJSONObject(0);
        assertEquals(MAC, found.getString("deviceId"));
        assertEquals(-60, found.getInt("RSSI"));
        // The advertised 16-bit service is reported in full 128-bit form, and only the data after
        // the manufacturer id is reported, as lowercase hex.
        assertEquals(HEART_RATE, found.getString("advDataServiceUUIDs"));
        assertEquals("0102", found.getString("manufacturerData"));

        call("PASC.app.createBLEConnection", "{\"deviceId\":\"" + MAC + "\"}");
        // The connect request created a GATT on the shadow device; the first one is used.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // The service and its characteristic are registered on the shadow GATT before the
        // connection is reported, so they exist by the time the app looks for them.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(HEART_RATE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(UUID.fromString(MEASUREMENT),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(measurement);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(measurement);
        shadowOf(gatt).notifyConnection(MAC);
        shadowOf(Looper.getMainLooper()).idle();
        // The connection state arrives only after notifyConnection and a looper drain.
        assertEquals("0", json(lastPageCall(), "PASC.web.onBLEConnectionStateChange").getString("state"));

        JSONObject chars = json(call("PASC.app.getBLEDeviceCharacteristics", "{\"deviceId\":\"" + MAC + "\",\"serviceId\":\"" + HEART_RATE + "\"}"),
                "PASC.web.onBLEDeviceCharacteristics").getJSONArray("characteristics").getJSONObject(0);
        assertEquals(MEASUREMENT, chars.getString("uuid"));
        JSONObject props = chars.getJSONObject("properties");
        // Each property set on the characteristic is reported as 1.
        assertEquals(1, props.getInt("read"));
        assertEquals(1, props.getInt("write"));
        assertEquals(1, props.getInt("notify"));

        // the write is read back and reported as the characteristic's value
        JSONObject value = json(call("PASC.app.writeBLECharacteristicValue",
                "{\"serviceId\":\"" + HEART_RATE + "\",\"characteristicId\":\"" + MEASUREMENT + "\",\"value\":\"A1B2\"}"),
                "PASC.web.onBLECharacteristicValueChange");
        // The uppercase "A1B2" from the page comes back as lowercase "a1b2", both in the page data
        // and in the bytes the GATT received.
        assertEquals("a1b2", value.getString("data"));
        assertEquals("a1b2", com.clj.fastble.utils.HexUtil.formatHexString(shadowOf(gatt).getLatestWrittenBytes()));

        assertEquals("0", json(call("PASC.app.notifyBLECharacteristicValueChange",
                "{\"serviceId\":\"" + HEART_RATE + "\",\"characteristicId\":\"" + MEASUREMENT + "\",\"state\":\"1\"}"),
                "PASC.web.onBLEDeviceNotifyCharacteristicsResult").getString("code"));
        // The bytes 0x06 and 0x48 are expected on the page as the hex string "0648".
        measurement.setValue(new byte[]{0x06, 0x48});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0648", json(lastPageCall(), "PASC.web.onBLECharacteristicValueChange").getString("data"));
    }

    @Test
    public void adapterStateTellsNoBleFromBluetoothOff() throws Exception {
        // Only the enabled flag differs from setup, so the state code changes with it; the second
        // call then differs only in the BLE feature flag.
        shadowOf(adapter).setEnabled(false);
        assertEquals("4", json(call("PASC.app.openBluetoothAdapter", "{}"), "PASC.web.onBluetoothAdapterStateChange").getString("state"));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        assertEquals("2", json(call("PASC.app.openBluetoothAdapter", "{}"), "PASC.web.onBluetoothAdapterStateChange").getString("state"));
    }

    @Test
    public void scanWithAServiceFilterSkipsDevicesThatAdvertiseOtherServices() throws Exception {
        call("PASC.app.openBluetoothAdapter", "{}");
        // The filter names a service the advertisement lacks, so a found event is still sent, but
        // with an empty device list.
        call("PASC.app.startBluetoothDevicesDiscovery", "{\"interval\":\"1\",\"allowDuplicatesKey\":\"0\",\"showPowerAlertKey\":\"0\",\"serviceUUIDs\":[\"0000180f-0000-1000-8000-00805f9b34fb\"]}");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice(MAC), -60, ADVERTISEMENT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, json(lastPageCall(), "PASC.web.onBluetoothDeviceFound").getJSONArray("discoverDevices").length());
    }

    /**
     * A last script unchanged after all five calls shows that none of them called the page.
     */
    @Test
    public void requestsWithEmptyDataOrNoNumbersAreIgnored() {
        call("PASC.app.openBluetoothAdapter", "{}");
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        call("PASC.app.startBluetoothDevicesDiscovery", "{}");
        call("PASC.app.startBluetoothDevicesDiscovery", "");
        call("PASC.app.createBLEConnection", "");
        call("PASC.app.getBLEDeviceCharacteristics", "");
        call("PASC.app.writeBLECharacteristicValue", "");
        assertEquals(before, shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void writeWithoutAConnectionSendsNothing() {
        call("PASC.app.openBluetoothAdapter", "{}");
        // Closing BLE drops the connection, and the looper is drained so any page call it makes
        // lands before the baseline is taken.
        BleFastUtils.getInstance(app).closeBle(app);
        shadowOf(Looper.getMainLooper()).idle();
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        call("PASC.app.writeBLECharacteristicValue",
                "{\"serviceId\":\"" + HEART_RATE + "\",\"characteristicId\":\"" + MEASUREMENT + "\",\"value\":\"A1\"}");
        assertEquals(before, shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void advertisementRecordParsesBaseAndFullUuidsAndRejectsTruncatedData() {
        // 18 bytes: the first byte, 17, counts the type byte plus the 16 UUID bytes that follow.
        byte[] full = new byte[18];
        full[0] = 17;
        full[1] = 0x07;
        UUID uuid = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
        // The UUID is stored little-endian, least significant half first, so its bytes run in
        // reverse of its text form.
        java.nio.ByteBuffer.wrap(full, 2, 16).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .putLong(uuid.getLeastSignificantBits()).putLong(uuid.getMostSignificantBits());
        assertEquals(uuid, BleScanRecord.parseFromBytes(full).getServiceUuids().get(0).getUuid());
        // The length byte claims five bytes but only two follow, so parsing yields null.
        assertNull(BleScanRecord.parseFromBytes(new byte[]{5, (byte) 0xFF, 1}));
        // A record that parses but has no service UUID field gives a null list, not an empty one.
        assertNull(BleScanRecord.parseFromBytes(new byte[]{2, 1, 6}).getServiceUuids());
        // The 16-bit service from ADVERTISEMENT expands to the full HEART_RATE string.
        assertTrue(BleScanRecord.parseFromBytes(ADVERTISEMENT).getServiceUuids().get(0).toString().equals(HEART_RATE));
    }
}
