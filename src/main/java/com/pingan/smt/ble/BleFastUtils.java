/*
 * Bridges a web page in a PascWebView to the FastBle BleManager. The page's requests arrive as
 * calls to the public methods, and results and events go back as JSON, built with Gson from bean
 * objects and sent through pascWebView.callHandler under "PASC.web.on…" handler names. initBle
 * must run first because it stores the web view that every report uses. Scanning fills
 * mDeviceModes, and a CountDownTimer re-sends the whole list at a fixed interval. Connecting
 * caches the device and its GATT services, which the characteristics, notify, read and write calls
 * then depend on, all held in one shared instance.
 */
package com.pingan.smt.ble;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.ParcelUuid;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.hybrid.webview.PascWebView;
import com.pingan.smt.ble.bean.BleCommonStateBean;
import com.pingan.smt.ble.bean.BleConnectionInfoBean;
import com.pingan.smt.ble.bean.BleStateBean;
import com.pingan.smt.ble.bean.BluetoothCharacter;
import com.pingan.smt.ble.bean.BluetoothCharacterBean;
import com.pingan.smt.ble.bean.BluetoothDevice;
import com.pingan.smt.ble.bean.BluetoothDeviceBean;
import com.pingan.smt.ble.bean.BluetoothServices;
import com.pingan.smt.ble.bean.BluetoothServicesBean;
import com.pingan.smt.ble.bean.CharacterProperties;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;

import com.clj.fastble.exception.BleException;

import com.clj.fastble.BleManager;

import com.clj.fastble.scan.BleScanRuleConfig;

import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import androidx.core.app.ActivityCompat;

public class BleFastUtils {
    /**
     * Set by initBle. Every report to the page goes through it, so any reporting path throws
     * NullPointerException if initBle has not run.
     */
    private PascWebView pascWebView;
    /**
     * Device from the last successful connection. It is null before connecting and after closeBle,
     * and then read, write and the characteristics query do nothing.
     */
    private BleDevice nowBleDevice;
    private List<BluetoothGattService> gattServiceList;
    /**
     * Maps a service UUID string, as produced by UUID.toString, to its GATT service. It is filled
     * on connect and used by getServiceCharacteristics to find the service the page names.
     */
    private HashMap<String, BluetoothGattService> gattServiceHashMap = new HashMap<>();
    /**
     * Service beans for the page, rebuilt on each successful connect and sent unchanged by
     * getBleAllServices.
     */
    private List<BluetoothServicesBean> serviceList = new ArrayList<>();
    private static BleFastUtils instance;
    /**
     * True from the first scan result until the report timer finishes or stopSearchBle runs. While
     * it is true, searchBle returns at once and bleScanResult starts no second timer.
     */
    private boolean onSearchResult;
    private Context context;
    private static final String TAG = "BleFastUtils";
    /**
     * Devices seen in the current search, one bean per MAC as matched in onLeScan. The list is
     * cleared when a search starts and re-sent in full on every timer tick.
     */
    private List<BluetoothDeviceBean> mDeviceModes = new ArrayList<>();

    private CountDownTimer countDownTimer;
    /**
     * Result wrappers reused across calls, so each report replaces the list the previous one
     * carried.
     */
    private BluetoothDevice mDeviceResult = new BluetoothDevice();
    private BluetoothServices mServiceResult = new BluetoothServices();
    private BluetoothCharacter mCharacterResult = new BluetoothCharacter();

    /**
     * Starts the periodic reporter once per search. The timer runs for 100 × 60 × 1000 = 6,000,000
     * ms (100 minutes) and ticks every scanTime seconds, so with scanTime 3 the page gets the full
     * device list about every 3 seconds.
     */
    private void bleScanResult(int scanTime) {
        if(onSearchResult){
            return;
        }else{
            if (!onSearchResult) {
                onSearchResult = true;
                countDownTimer = new CountDownTimer(100 * 60 * 1000, scanTime * 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The list is set to mDeviceModes itself, so each tick's JSON reflects
                        // every device collected up to that moment.
                        mDeviceResult.setDiscoverDevices(new ArrayList<>());
                        mDeviceResult.setDiscoverDevices(mDeviceModes);
                        pascWebView.callHandler("PASC.web.onBluetoothDeviceFound", new Gson().toJson(mDeviceResult), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        // When the 100 minutes run out, clearing the flag lets a later searchBle
                        // start a new scan and timer.
                        this.cancel();
                        onSearchResult = false;
                    }
                };
                countDownTimer.start();
            }
        }
    }

    /**
     * 字节数组---------》 16进制表示的字符串
     */
    public static String bytesToHex(byte[] bytes) {
        String hex = "";
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is masked to 0–255 and OR'd with 0x100 so toHexString always gives three
            // digits, of which substring(1, 3) keeps the last two. This zero-pads small values:
            // byte 5 → 0x105 → "105" → "05", and byte -1 → 255 → 0x1FF → "FF". An empty array
            // gives an empty string.
            int tmp = bytes[i] & 255;
            hex += Integer.toHexString(tmp | 0x100).toUpperCase().substring(1, 3);
        }
        return hex;
    }

    public static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;
    public static Context mContext;

    /**
     * Every call overwrites the static mContext, which the toasts in the connection callbacks use.
     * The instance is created only on the first call and shared afterwards.
     */
    public static BleFastUtils getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            synchronized (BleFastUtils.class) {
                instance = new BleFastUtils();
            }
        }
        return instance;
    }

    /**
     * If coarse location is not granted, it either shows a toast saying location access is needed
     * (when the system says a rationale should be shown) or requests coarse and fine location with
     * request code 1. context must be an Activity, or the cast throws ClassCastException.
     */
    private void verifyIfRequestPermission(Context context, boolean isRequest, int requestPermission) {
        Log.i(TAG, "onCreate: checkSelfPermission");
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "onCreate: Android 6.0 动态申请权限");
            Activity activity = (Activity) context;
            boolean showPermission = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (showPermission) {
                Toast.makeText(mContext, "只有允许访问位置才能搜索到蓝牙设备", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                }, REQUEST_CODE_ACCESS_COARSE_LOCATION);
            }
        }
    }
    /**
     * 关闭蓝牙
     *
     * @param context
     */
    public void closeBle(Context context) {
        // Clearing nowBleDevice makes later read, write and characteristics calls return without
        // acting until the next successful connect.
        BleManager.getInstance().disconnectAllDevice();
        nowBleDevice = null;
    }
    /**
     * 1、连接蓝牙
     *
     * @param deviceId 设备ID
     */
    public void connectBle(String deviceId) {
        // deviceId is handed to BleManager.connect as the device address. The page hears only
        // about success ("0") and disconnection ("2"); start and failure send nothing.
        BleManager.getInstance().connect(deviceId, new BleGattCallback() {
            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {


            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                gattServiceList = gatt.getServices();
                // The previous bean list is cleared, so getBleAllServices reports only the
                // services of this connection.
                serviceList.clear();
                nowBleDevice = bleDevice;

                for (BluetoothGattService service : gattServiceList) {
                    BluetoothServicesBean servicesBean = new BluetoothServicesBean();
                    servicesBean.setUuid(service.getUuid().toString());
                    // Android's service type 1 is SERVICE_TYPE_SECONDARY, so secondary services
                    // get isPrimary 0 and all others get 1.
                    if (service.getType() == 1) {
                        servicesBean.setIsPrimary(0);
                    } else {
                        servicesBean.setIsPrimary(1);
                    }
                    gattServiceHashMap.put(service.getUuid().toString(), service);
                    if (service.getType() == 1) {
                        gattServiceHashMap.put(service.getUuid().toString(), service);
                    }
                    serviceList.add(servicesBean);
                }
                Toast.makeText(mContext, "connectState:0", Toast.LENGTH_SHORT).show();
                BleConnectionInfoBean connectionInfoBean = new BleConnectionInfoBean();
                connectionInfoBean.setState("0");
                pascWebView.callHandler("PASC.web.onBLEConnectionStateChange", new Gson().toJson(connectionInfoBean), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Toast.makeText(mContext, "connectState:2", Toast.LENGTH_SHORT).show();
                BleConnectionInfoBean connectionInfoBean = new BleConnectionInfoBean();
                connectionInfoBean.setState("2");
                pascWebView.callHandler("PASC.web.onBLEConnectionStateChange", new Gson().toJson(connectionInfoBean), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        });
    }

    /**
     * 断开蓝牙
     */
    public void disConnectBle() {
        // Unlike closeBle, this leaves nowBleDevice set.
        BleManager.getInstance().disconnectAllDevice();
    }

    /**
     * 2、获取所有服务
     */
    public void getBleAllServices() {
        // Sends the service list from the last onConnectSuccess. Before any connection the list is
        // empty.
        mServiceResult.setServices(serviceList);
        Log.d("BluetoothUtils", new Gson().toJson(mServiceResult));
        pascWebView.callHandler("PASC.web.onBLEDeviceServices", new Gson().toJson(mServiceResult), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }


    /**
     * 3、获取指定服务下的特征值
     *
     * @param deviceId
     * @param serviceUuid
     */
    public void getServiceCharacteristics(String deviceId, String serviceUuid) {
        // Nothing is sent when no device is connected. When serviceUuid is not in the cached map,
        // an empty characteristics list is sent.
        if (nowBleDevice != null) {
            List<BluetoothGattCharacteristic> characteristicsList = new ArrayList<>();
            characteristicsList.clear();
            List<BluetoothCharacterBean> bluetoothCharacterBeans = new ArrayList<>();
            if (gattServiceHashMap.get(serviceUuid) != null) {
                characteristicsList.addAll(BleManager.getInstance().getCharacteristicList(gattServiceHashMap.get(serviceUuid)));
                for (BluetoothGattCharacteristic gattCharacteristic : characteristicsList) {
                    BluetoothCharacterBean bluetoothCharacterBean = new BluetoothCharacterBean();
                    CharacterProperties properties = new CharacterProperties();
                    bluetoothCharacterBean.setUuid(gattCharacteristic.getUuid().toString());
                    // Each property is a bit in getProperties(), tested with a mask. For example,
                    // properties 0x12 (READ 0x02 | NOTIFY 0x10) give read 1 and notify/indicate 1,
                    // while write keeps the bean's default.
                    if ((gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                        properties.setRead(1);
                    }
                    // Write is reported when either the acknowledged or the no-response write bit
                    // is set.
                    if ((gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0 || (gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                        properties.setWrite(1);
                    }
                    if ((gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0 || (gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                        // Notify and indicate are reported together: either bit sets both flags.
                        properties.setNotify(1);
                        properties.setIndicate(1);
                    }
                    bluetoothCharacterBean.setProperties(properties);
                    bluetoothCharacterBeans.add(bluetoothCharacterBean);
                }
            }
            mCharacterResult.setCharacteristics(bluetoothCharacterBeans);
            Log.d("BluetoothUtils", new Gson().toJson(mCharacterResult));
            pascWebView.callHandler("PASC.web.onBLEDeviceCharacteristics", new Gson().toJson(mCharacterResult), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }
    }

    /**
     * 4、开启/关闭 notify
     *
     * @param deviceId
     * @param serviceUuid
     */
    public void getServiceCharacteristicNotify(String deviceId, String serviceUuid, String enable) {
        final BleCommonStateBean commonStateBean = new BleCommonStateBean();
        // Any value other than "1" stops notification. A null enable throws NullPointerException.
        if (enable.equals("1")) // 开启监听
        {
            // deviceId and serviceUuid fill BleManager's service-UUID and characteristic-UUID
            // positions in that order, so the page must pass the service UUID as deviceId and the
            // characteristic UUID as serviceUuid. read and write below take them the same way.
            BleManager.getInstance().notify(nowBleDevice, deviceId, serviceUuid, new BleNotifyCallback() {
                @Override
                public void onCharacteristicChanged(byte[] data) {
                    // Each change gets a fresh bean carrying only the hex data. The outer
                    // commonStateBean is kept for the subscribe result.
                    BleCommonStateBean commonStateBean = new BleCommonStateBean();
                    commonStateBean.setData(HexUtil.formatHexString(data));
                    pascWebView.callHandler("PASC.web.onBLECharacteristicValueChange", new Gson().toJson(commonStateBean), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }

                @Override
                public void onNotifySuccess() {
                    // The subscription result uses code "0" for success and "1" for failure.
                    commonStateBean.setCode("0");
                    pascWebView.callHandler("PASC.web.onBLEDeviceNotifyCharacteristicsResult", new Gson().toJson(commonStateBean), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }

                @Override
                public void onNotifyFailure(BleException exception) {
                    commonStateBean.setCode("1");
                    pascWebView.callHandler("PASC.web.onBLEDeviceNotifyCharacteristicsResult", new Gson().toJson(commonStateBean), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
            });

        } else {// 关闭监听
            BleManager.getInstance().stopNotify(nowBleDevice, deviceId, serviceUuid);
        }
    }
    public void getWriteCharacteristic(String deviceId, String serviceuuid, byte[] data) {

        // Without a connected device the write is skipped and the page gets no result.
        if (nowBleDevice == null) {
            return;
        }
        BleManager.getInstance().write(nowBleDevice, deviceId, serviceuuid, data, new BleWriteCallback() {

            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                BleCommonStateBean commonStateBean = new BleCommonStateBean();
                // Write results use code "1" for success and "0" for failure, the reverse of the
                // notify result codes.
                commonStateBean.setCode("1");
                // After a successful write the same characteristic is read back, so the page also
                // receives its current value through onBLECharacteristicValueChange.
                readCharacteristic(deviceId, serviceuuid);
                pascWebView.callHandler("PASC.web.onBLEWriteBinaryValueResult", new Gson().toJson(commonStateBean), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }

            @Override
            public void onWriteFailure(BleException exception) {
                BleCommonStateBean commonStateBean = new BleCommonStateBean();
                commonStateBean.setCode("0");
                pascWebView.callHandler("PASC.web.onBLEWriteBinaryValueResult", new Gson().toJson(commonStateBean), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        });
    }
    public void readCharacteristic(String deviceId, String serviceUuid) {
        if (nowBleDevice == null) {
            return;
        }

        BleManager.getInstance().read(nowBleDevice, deviceId, serviceUuid, new BleReadCallback() {

            @Override
            public void onReadSuccess(byte[] data) {
                BleCommonStateBean commonStateBean = new BleCommonStateBean();
                // The read value goes to the same handler as notifications, as a string from
                // HexUtil.formatHexString.
                commonStateBean.setData(HexUtil.formatHexString(data));
                pascWebView.callHandler("PASC.web.onBLECharacteristicValueChange", new Gson().toJson(commonStateBean), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }

            @Override
            public void onReadFailure(BleException exception) {
            }
        });
    }
    /**
     * 6、初始化蓝牙模块
     *
     * @param context
     */
    public void initBle(Application application, Context context, PascWebView pascWebView, String tipsShowed) {
        // Stores the web view and context and resets onSearchResult. The library gets a 5000 ms
        // operation timeout and one reconnect attempt after 5000 ms.
        this.context = context;
        this.pascWebView = pascWebView;
        onSearchResult = false;
        BleManager.getInstance().init(application);
        BleManager.getInstance().enableLog(true)
                .setOperateTimeout(5000)
                .setReConnectCount(1, 5000L);

        BleStateBean bleStateModel = new BleStateBean();
        // State codes: "5" when BLE is supported and on, "2" when unsupported, and "4" when
        // supported but off. Unsupported is tested before off, so a phone without BLE reports "2"
        // whatever the adapter state.
        if (BleManager.getInstance().isBlueEnable() && BleManager.getInstance().isSupportBle()) {
            bleStateModel.state = "5";
        } else if (!BleManager.getInstance().isSupportBle()) {
            bleStateModel.state = "2";
        } else if (!BleManager.getInstance().isBlueEnable()) {
            bleStateModel.state = "4";
            // tipsShowed "1" adds a toast asking the user to turn Bluetooth on. A null tipsShowed
            // throws here.
            if (tipsShowed.equals("1")) {
                Toast.makeText(application.getApplicationContext(), "请开启蓝牙后再尝试", Toast.LENGTH_SHORT).show();
            }
        }

        pascWebView.callHandler("PASC.web.onBluetoothAdapterStateChange", new Gson().toJson(bleStateModel), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }


    public void searchBle(Context context, int scanTime, int allowDuplicatesKey, int scanMode, List<String> services) {
        // A search that is already reporting returns at once, until the timer finishes or
        // stopSearchBle clears the flag.
        if (onSearchResult) {
            return;
        } else {
            mDeviceModes.clear();
            // scanMode 1 asks the library to turn the adapter on before scanning if it is off.
            if (scanMode == 1) {
                if (!BleManager.getInstance().isBlueEnable()) {
                    BleManager.getInstance().enableBluetooth();
                }
            }
            // Filter strings are parsed with UUID.fromString, which throws
            // IllegalArgumentException on malformed text. A null or empty list means no filtering.
            UUID[] serviceUuids = new UUID[services != null ? services.size() : 0];
            if (services != null && services.size() > 0) {
                for (int i = 0; i < services.size(); i++) {
                    serviceUuids[i] = java.util.UUID.fromString(services.get(i));
                }
            }
            final UUID[] finalServiceUuids = serviceUuids;
            final int finalScanTime = scanTime;
            // The library rule has an empty service filter and a timeout of 0, so filtering
            // against finalServiceUuids happens in onLeScan.
            BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder()
                    .setServiceUuids(new UUID[0])
                    .setScanTimeOut(0L)             //扫描超时时间
                    .build();
            //设置扫描规则
            BleManager.getInstance().initScanRule(scanRule);
            BleManager.getInstance().scan(new BleScanCallback() {

                @Override
                public void onScanStarted(boolean success) {

                }

                @Override
                public void onScanning(BleDevice result) {

                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {


                }

                @Override
                public void onLeScan(BleDevice device) {

                    BluetoothDeviceBean mDeviceMode = null;
                    Iterator<BluetoothDeviceBean> deviceIterator = mDeviceModes.iterator();
                    while (deviceIterator.hasNext()) {
                        BluetoothDeviceBean mDevice = deviceIterator.next();
                        if (mDevice.getDeviceId().equals(device.getMac())) {
                            mDeviceMode = mDevice;
                            mDeviceModes.remove(mDevice);
                            break;
                        }
                    }
                    if (mDeviceMode == null) {
                        mDeviceMode = new BluetoothDeviceBean();
                        mDeviceMode.setDeviceId(device.getMac());
                        mDeviceMode.setName(device.getName());
                    } else {
                        mDeviceMode.setName(device.getName());
                    }
                    // BleScanRecord.parseFromBytes decodes the raw advertisement so its
                    // manufacturer data and service UUIDs can be read.
                    BleScanResult bleScanResult = new BleScanResult(device.getDevice(), BleScanRecord.parseFromBytes(device.getScanRecord()), device.getRssi(), device.getTimestampNanos());
                    BluetoothDeviceBean finalBluetoothDeviceBean = mDeviceMode;
                    if (bleScanResult.getScanRecord() != null) {
                        // Only the manufacturer data entry under id 0xffff is copied, as uppercase
                        // hex from bytesToHex.
                        if (bleScanResult.getScanRecord().getManufacturerSpecificData() != null && bleScanResult.getScanRecord().getManufacturerSpecificData().get(0xffff) != null) {
                            finalBluetoothDeviceBean.setManufacturerData(bytesToHex(bleScanResult.getScanRecord().getManufacturerSpecificData().get(0xffff)));
                        }
                    }
                    String advServiceUuid = "";
                    // Only the first advertised service UUID is kept. With none, the empty string
                    // is stored.
                    if (bleScanResult.getScanRecord() != null && bleScanResult.getScanRecord().getServiceUuids() != null && bleScanResult.getScanRecord().getServiceUuids().get(0) != null) {
                        ParcelUuid uuids = bleScanResult.getScanRecord().getServiceUuids().get(0);
                        advServiceUuid = uuids.toString();
                    }
                    finalBluetoothDeviceBean.setAdvDataServiceUUIDs(advServiceUuid);
                    finalBluetoothDeviceBean.setRSSI(device.getRssi());
                    // With filters, a device advertising no service UUID returns early; because
                    // its old entry was removed above, it leaves the list. Otherwise the bean is
                    // added once for each filter UUID whose string contains the advertised one.
                    // Without filters every device is added.
                    if (finalServiceUuids.length > 0) {// 筛选设备
                        if (finalBluetoothDeviceBean.getAdvDataServiceUUIDs().equals(""))
                            return;
                        for (UUID mUUID : finalServiceUuids) {
                            if (mUUID.toString().contains(finalBluetoothDeviceBean.getAdvDataServiceUUIDs())) {
                                mDeviceModes.add(finalBluetoothDeviceBean);
                            }
                        }

                    } else {
                        mDeviceModes.add(finalBluetoothDeviceBean);
                    }
                    Log.d("BluetoothUtils", new Gson().toJson(mDeviceModes));
                    // The first result starts the report timer. Later calls return immediately
                    // because onSearchResult is already true.
                    bleScanResult(finalScanTime);
                }
            });
        }
    }

    public void stopSearchBle(Context context) {
        // Cancels the scan and the timer and clears the flag so the next searchBle starts afresh.
        // mDeviceModes keeps its entries until that next search clears them.
        BleManager.getInstance().cancelScan();
        onSearchResult = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
