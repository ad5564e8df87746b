/*
 * Home screen with four bottom tabs on top of BaseTabActivity, and the place where app startup
 * work is launched. onCreate starts pop-up ads, the hybrid engine, an upgrade check, a data
 * secretary route, a one-time location report, nearby-lift loading and step counting. RxJava
 * subscriptions collect in disposables and step polling runs on stepPollHandler; onDestroy tears
 * both down. Tag events on EventBus drive push login state and the home tab unread badge, and this
 * activity posts "update_my_step" events carrying the step count. A string "tabIndex" intent extra
 * selects a tab on launch or re-delivery.
 */
package com.pingan.smt.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneren.business.login.util.LoginHelper;
import com.garneren.business.ota.UpgradeCallback;
import com.garneren.business.paservice.manager.ServiceAccountManager;
import com.garneren.business.push.PushHelper;
import com.garneren.business.push.util.PushIdUploader;
import com.garneren.business.workspace.AffairsPageFragment;
import com.garneren.business.workspace.BaseTabActivity;
import com.garneren.business.workspace.TLifePageFragment;
import com.garneren.business.workspace.TMainPageFragment;
import com.garneren.business.workspace.TMinePageFragment;
import com.garneren.workspace.api.NearByLiftBiz;
import com.garneren.business.workspace.content.HotseatDisplayItem;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.SimpleCallback;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.company.StringUtils;
import com.garneren.lib.displayads.bean.AdsBean;
import com.garneren.lib.displayads.callback.OnAdsClickListener;
import com.garneren.lib.displayads.presenter.AdsPresenter;
import com.garneren.lib.hybrid.engine.HybridInitHelper;
import com.garneren.lib.lbs.LbsManager;
import com.garneren.lib.lbs.location.PascLocationListener;
import com.garneren.lib.lbs.location.LocationException;
import com.garneren.lib.lbs.location.bean.PascLocationData;
import com.garneren.lib.nearby.NearbyManager;
import com.garneren.lib.nearby.bean.NearbyGroup;
import com.garneren.lib.nearby.bean.NearbyItem;
import com.garneren.lib.net.resp.BaseRespObserver;
import com.garneren.lib.openplatform.DataSecretaryListActivity;
import com.garneren.lib.openplatform.config.OpenPlatformConfig;
import com.garneren.lib.router.RouterHandler;
import com.garneren.lib.router.RouterManager;
import com.garneren.lib.statistics.StatisticsManager;
import com.garneren.lib.statistics.custom.CustomEventReporter;
import com.garneren.lib.storage.fileDiskCache.FileCacheUtils;
import com.garneren.lib.widget.toast.ToastBuilder;
import com.pingan.smt.R;
import com.pingan.smt.bean.nearby.NearByLiftBean;
import com.pingan.smt.servicepool.net.ServicePoolRequest;
import com.pingan.smt.servicepool.net.resp.ServicePoolResp;
import com.pingan.smt.util.UpgradeHelper;
import com.ralrazo.businessstep.lib.PaStepService;
import com.ralrazo.businessstep.lib.StepManager;
import com.step.aidl.service.IStepService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/main/home")
public class MainActivity extends BaseTabActivity {
    public static final String CLASS_ID_HOME = "home_tab";
    public static final String CLASS_ID_AFFAIRS = "affairs_tab";
    public static final String CLASS_ID_LIFE = "life_tab";
    public static final String CLASS_ID_SETTINGS = "settings_tab";

    /**
     * These indexes are passed as the last argument of each HotseatDisplayItem in initDisplayInfo
     * and are what switchFragment, onItemClick and getTabTitle compare against.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_AFFAIRS = 1;
    public static final int TAB_LIFE = 2;
    public static final int TAB_SETTINGS = 3;
    public static final String DEFAULT_TAB_CLASS_ID = CLASS_ID_HOME;
    public static final int DEFAULT_TAB_INDEX = TAB_HOME;

    /**
     * Created in onCreate after base init; its users check for null because ad loading can be
     * reached from callbacks.
     */
    private AdsPresenter adsView;
    /**
     * Starts at 0, so the first back press always shows the toast, since currentTimeMillis minus 0
     * exceeds 2000.
     */
    private long lastBackPressTime;

    private boolean enabled = true;
    /**
     * Holds the permission, location-report and nearby-lift subscriptions so onDestroy can dispose
     * them and stop their callbacks.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A static field, so every reader of OpenPlatformConfig sees the host-based URL set by the
        // latest creation of this activity.
        OpenPlatformConfig.requestCodeUrl = AppProxy.getInstance().getHost()+"/api/opening/openPlatform/everyTime/getEveryTimeRequestCode.do";

        // Registered early so tag events posted during the rest of startup already reach
        // onMsgEvent.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main);

        init(savedInstanceState);
        // Must exist before the upgrade check below, whose callback calls loadAdsForTab.
        adsView = new AdsPresenter(this, "", new OnAdsClickListener() {
            @Override
            public void onAdsClick(AdsBean adsBean) {
                handleAdClick(adsBean);
            }
        });
        loadServicePool();
        initHybridEngine();

        //初始化步数统计
        StepManager.init(getApplication());
        // Service start and bind run on an IO thread rather than here.
        bindStepServiceAsync();

        UpgradeHelper.getInstance().check(this, new UpgradeCallback() {
            @Override
            public void onCheckResult(boolean isROM) {
                // Home tab ads, index 0, load only when the check reports isROM as false.
                if (!isROM)
                    loadAdsForTab(0);
            }
        });

        PushHelper.refreshUnreadCount();
        handleIntentTab(getIntent());
        RouterManager.getInstance().registerHandler("data_secretary", new RouterHandler() {
            @Override
            public void handle(final Activity context, String schema, Map<String, String> extras) {
                if ("smt://data_secretary".equals(schema)) {

                    LoginHelper.getInstance().checkLogin(MainActivity.this.getApplicationContext(), new SimpleCallback() {
                        @Override
                        public void onCallback() {
                            Intent intent = new Intent(MainActivity.this, DataSecretaryListActivity.class);
                            startActivity(intent);
                        }
                    });

                }
            }
        });

        // The Handler is created on the main thread, so this runs on the main looper after
        // onCreate returns. A cached location is reported at once; otherwise coarse location
        // permission is requested and, only if granted, a fresh fix is requested, so a denial
        // sends no report.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PascLocationData pascLocationData = LbsManager.getInstance().getLastLocationData();
                if (pascLocationData != null) {
                    reportLocation(pascLocationData);
                } else {
                    Disposable disposable = PermissionUtils.request(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        requestLocation();
                                    }
                                }
                            });
                    disposables.add(disposable);
                }
            }
        });

        loadNearbyLifts();
    }

    private void requestLocation() {
        // Success and failure both report once and then stop listening with the same id 0 and
        // listener, removing it after its first result.
        LbsManager.getInstance().doLocation(0, new PascLocationListener() {
            @Override
            public void onLocationSuccess(PascLocationData pascLocationData) {
                reportLocation(pascLocationData);
                LbsManager.getInstance().stopLocation(0, this);
            }

            @Override
            public void onLocationFailure(LocationException e) {
                reportLocation(null);
                LbsManager.getInstance().stopLocation(0, this);
            }
        });
    }

    /**
     * Sends an "app_start" custom event off the main thread. With a location, params carry the
     * fixed country plus province, city, district and street, and the last argument is
     * "longitude,latitude", e.g. 120.1 and 30.2 give "120.1,30.2". Without one, params stay empty
     * and the coordinate is just ",".
     */
    private void reportLocation(final PascLocationData location) {
        Disposable disposable = Observable.just("")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Map<String, String> params = new HashMap<>();
                        if (location != null) {
                            params.put("country", "中国");
                            params.put("province", location.getProvince());
                            params.put("city", location.getCity());
                            params.put("district", location.getDistrict());
                            params.put("street", location.getStreet());
                            CustomEventReporter.report(MainActivity.this, "app_start", "app_start", "", "app", new ArrayMap<String, String>(), params, location.getLongitude() + "," + location.getLatitude());
                        } else {
                            CustomEventReporter.report(MainActivity.this, "app_start", "app_start", "", "app", new ArrayMap<String, String>(), params, ",");
                        }
                    }
                });
        disposables.add(disposable);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentTab(intent);

        // Posting from the main thread delivers to the MAIN-mode subscriber onMsgEvent directly,
        // so PushHelper.onKickedOff runs before exitUser.
        if (intent != null && intent.hasExtra("USER_TOKEN_KICK") && intent.getBooleanExtra("USER_TOKEN_KICK", false)) {
            Log.e("aaaaa", "======== onNewIntent kick to loginActivity");
            BaseEvent event = new BaseEvent("user_kickoff_tag");
            EventBus.getDefault().post(event);
            AppProxy.getInstance().getUserManager().exitUser(getApplicationContext());
        }
    }

    /**
     * The extra must be a string; an int under "tabIndex" is not returned by getString, so it
     * yields -1 like missing extras or an empty value. For example "2" gives 2, the life tab.
     */
    private int getTabIndex(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {

            String index = bundle.getString("tabIndex");
            if (!TextUtils.isEmpty(index)) {
                return Integer.parseInt(index);
            }
        }

        return -1;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adsView != null) {
            adsView.detach();
        }
        EventBus.getDefault().unregister(this);
        UpgradeHelper.getInstance().release();
        disposables.dispose();
        // Removing every message ends the poll loop, which otherwise reschedules itself every
        // stepPollDelay ms.
        stepPollHandler.removeCallbacksAndMessages(null);
        // stepConnection is assigned on an IO thread in init, so it can still be null if the
        // activity is destroyed before that ran.
        if (stepConnection != null) {
            unbindService(stepConnection);
        }
    }

    private void handleIntentTab(Intent intent) {
        int index = getTabIndex(intent);
        if (index != -1) {
            final int tabIndex = index;
            // Switches 200 ms later on the static main-looper handler, with no bundle and canBack
            // and animate both false.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    switchFragment(tabIndex, null, false, false);
                }
            }, 200);
        }
    }

    @Override
    protected void initDisplayInfo() {
        // Tabs are appended after the base setup; each item supplies its class id, fragment class
        // name, title, normal and selected icons, title colors and its tab index.
        super.initDisplayInfo();

        HotseatDisplayItem tabHome = new HotseatDisplayItem(CLASS_ID_HOME, 3,
                TMainPageFragment.class.getName(), R.string.tab_name_home,
                R.drawable.main_workspace_tab_home, R.drawable.main_workspace_tab_home_selected,
                R.color.workspace_tab_title_normal, R.color.workspace_tab_title_selected, null, null, TAB_HOME);
        mHotseatDisplayInfos.add(tabHome);

        HotseatDisplayItem tabAffairs = new HotseatDisplayItem(CLASS_ID_AFFAIRS, 3,
                AffairsPageFragment.class.getName(), R.string.tab_name_affairs,
                R.drawable.main_workspace_tab_affair, R.drawable.main_workspace_tab_affair_selected,
                R.color.workspace_tab_title_normal, R.color.workspace_tab_title_selected,
                null, null, TAB_AFFAIRS);
        mHotseatDisplayInfos.add(tabAffairs);

        HotseatDisplayItem tabLife = new HotseatDisplayItem(CLASS_ID_LIFE, 3,
                TLifePageFragment.class.getName(), R.string.tab_name_life,
                R.drawable.main_workspace_tab_life, R.drawable.main_workspace_tab_life_select,
                R.color.workspace_tab_title_normal, R.color.workspace_tab_title_selected, null, null, TAB_LIFE);
        mHotseatDisplayInfos.add(tabLife);

        HotseatDisplayItem tabSettings = new HotseatDisplayItem(CLASS_ID_SETTINGS, 3,
                TMinePageFragment.class.getName(), R.string.tab_name_setting,
                R.drawable.main_workspace_tab_mine, R.drawable.main_workspace_tab_mine_selected,
                R.color.workspace_tab_title_normal, R.color.workspace_tab_title_selected, null, null, TAB_SETTINGS);
        mHotseatDisplayInfos.add(tabSettings);
    }

    @Override
    protected void switchFragment(int tabIndex, Bundle bundle, boolean canBack, boolean animate) {
        super.switchFragment(tabIndex, bundle, canBack, animate);
        // The home tab leaves the status bar mode unchanged.
        if (TAB_HOME != tabIndex) {
            StatusBarUtils.setStatusBarMode(this, true, true);
        }
        // Logs the tab's Chinese title, so an unknown index is counted as the home tab.
        StatisticsManager.getInstance().onEvent("app_tab", getTabTitle(tabIndex));
    }


    @Override
    public void onItemClick(int index) {
        super.onItemClick(index);
        // Only the home and life tabs refresh the unread count; every tap loads pop-up ads for the
        // tapped index.
        if (TAB_HOME == index || TAB_LIFE == index) {
            PushHelper.refreshUnreadCount();
        }
        loadAdsForTab(index);
    }
    //弹屏广告部分

    private static Handler mMainHandler = new Handler(Looper.getMainLooper());

    private void initHybridEngine() {
        HybridInitHelper.getInstance().init(this);
    }

    private void loadAdsForTab(int index) {
        if (adsView != null) {
            // Ads are keyed by tab index and the current user token.
            adsView.loadAds(index, AppProxy.getInstance().getUserManager().getToken());
        }
    }

    private void handleAdClick(AdsBean adsBean) {
        // A null bean or empty picSkipUrl does nothing, not even the click statistic. Both
        // branches open the link through the router; only http and https links also dismiss the
        // pop-up.
        if (adsBean != null && !TextUtils.isEmpty(adsBean.picSkipUrl)) {
            if (adsBean.picSkipUrl.startsWith("http://") ||
                    adsBean.picSkipUrl.startsWith("https://")) {
                RouterManager.getInstance().openUrl(this, adsBean.picSkipUrl, null);
                if (adsView != null) {
                    adsView.dismissAds();
                }
            } else {
                RouterManager.getInstance().openUrl(this, adsBean.picSkipUrl, null);
            }
            StatisticsManager.getInstance().onEvent("ad_pop_click", adsBean.title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PushIdUploader.upload(this);
        StatisticsManager.getInstance().onResume(this);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        // A second press within 2000 ms exits. Example: a press at 10000 shows the toast; a press
        // at 11500, 1500 later, exits; a press at 12500 instead, 2500 later, toasts again and
        // restarts the window.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastBuilder.with(this).message("再按一次退出").build().show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(BaseEvent event) {
        if (event == null || event.getTag() == null) return;
        switch (event.getTag()) {
            //用户退出
            case "user_from_exit":
                PushHelper.onLogout();
                break;
            //用户token失效
            case "user_invalid_token":
                PushHelper.onLogout();
                break;
            //用户登录成功
            case "user_login_succeed":
                PushHelper.onLogin();
                break;
            //用户被踢下线
            case "user_kickoff_tag":
                PushHelper.onKickedOff();
                break;
            //用户退登
            case "user_login_status":
                // Only the logout value acts here, and it also clears the service account cache.
                String status = (String) event.getParams().get("status");
                if ("user_login_status_out_value".equals(status)) {
                    PushHelper.onLogout();
                    ServiceAccountManager.getInstance().getAccountCache().clear();
                }
                break;
            //刷新角标
            case "message_refresh_num_tag":
                PushHelper.refreshUnreadCount();
                break;
            //显示消息未读数量
            case "message_show_num_tag":
                try {
                    // The count must arrive as a numeric string; a missing or non-numeric value
                    // throws, the catch swallows it, and the badge stays unchanged.
                    int code = Integer.valueOf((String) event.getParams().get("message_num_key"));
                    // Looks the home fragment up by its simple class name as tag; if none is
                    // attached, nothing updates.
                    Fragment frag = getSupportFragmentManager().findFragmentByTag(TMainPageFragment.class.getSimpleName());
                    if (frag != null && frag instanceof TMainPageFragment) {
                        ((TMainPageFragment) frag).updateUnReadCount(code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.getInstance().onPause(this);
    }

    /**
     * The last count posted; polls compare against it so unchanged counts are not posted again.
     */
    private int stepCount;
    /**
     * Poll interval in milliseconds, used for the first poll after connecting and every poll after
     * that.
     */
    private long stepPollDelay = 3000;
    /**
     * Built without an explicit looper, so it uses the looper of the thread that constructs the
     * activity, the main thread.
     */
    private Handler stepPollHandler = new Handler(new StepPollCallback());
    /**
     * Set in onServiceConnected; null until then, and polls skip the read while it is null.
     */
    private IStepService stepService;
    private ServiceConnection stepConnection;

    /**
     * 发送当前步数更新事件
     */
    private void sendStepCount() {
        System.out.println("update_my_step-");
        BaseEvent event = new BaseEvent("update_my_step");
        event.put("update_step_num", String.valueOf(stepCount));
        EventBus.getDefault().post(event);
    }

    /**
     * Message 0 is the only poll message. Each run reads the service count, posts it only when it
     * changed, and reschedules itself, so one pending message keeps the loop alive until onDestroy
     * removes it. A failed remote read counts as 0, which is posted if the previous count
     * differed.
     */
    class StepPollCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    if (stepService != null) {
                        int poll = 0;
                        try {
                            poll = stepService.getStepCount();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        if (stepCount != poll) {
                            stepCount = poll;
                            sendStepCount();
                        }
                    }
                    stepPollHandler.sendEmptyMessageDelayed(0, stepPollDelay);
                    break;
            }
            // Returning false passes the message on to the Handler's own handleMessage, which for
            // this plain Handler does nothing.
            return false;
        }

    }

    /**
     * 在异步线程中启动并绑定计步服务
     */
    private void bindStepServiceAsync() {
        // init runs on an IO thread and the stream completes right after the bind request is made;
        // the subscription has no handlers.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                init();
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
    }

    private void init() {
        // Started before binding so the service keeps running when onDestroy unbinds. Flag 1 is
        // Context.BIND_AUTO_CREATE.
        Intent intent = new Intent(this, PaStepService.class);
        startService(intent);
        stepConnection = new ServiceConnection() {
            // Connection callbacks arrive on the main thread, where the first count is sent and
            // the poll loop starts with one delayed message.
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                stepService = IStepService.Stub.asInterface(service);
                try {
                    stepCount = stepService.getStepCount();
                    sendStepCount();//第一次数据,用来刷新数据
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                stepPollHandler.sendEmptyMessageDelayed(0, stepPollDelay);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        bindService(intent, stepConnection, 1);
    }

    //服务池加载
    private void loadServicePool() {
        ServicePoolRequest.with(this).request(new BaseRespObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((ServicePoolResp) o);
            }

            public void handleResult(ServicePoolResp servicePool) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * 加载附近电梯
     */
    private void loadNearbyLifts() {
        // Uses the file cache while it is younger than 24 hours, which is 86,400,000 ms, and
        // otherwise fetches. For example, data cached 3 hours ago is parsed and applied without a
        // request, while data cached 25 hours ago triggers a fetch.
        Gson gson = new Gson();
        String liftData = FileCacheUtils.getAsString("NearByLiftData");
        if (!StringUtils.isEmpty(liftData)) {
            String time = FileCacheUtils.getAsString("NearByLiftDataTime");
            time = FileCacheUtils.getAsString("NearByLiftDataTime");
            long time_ = Long.parseLong(time);
            long timenow = System.currentTimeMillis();

            if (timenow - time_ < 24 * 3600 * 1000) {
                // A TypeToken keeps the generic element type that a plain class literal would
                // lose, so Gson builds NearByLiftBean objects.
                Type type = new TypeToken<ArrayList<NearByLiftBean>>() {
                }.getType();
                List<NearByLiftBean> data = gson.fromJson(liftData, type);
                setNearByLifeManagerData(data);
                return;
            } else {
                // The fetch path here and in the else branch is the same: a null or empty result
                // leaves the cache and the manager unchanged, success stores the JSON and a
                // timestamp before applying the data, and errors are only printed.
                disposables.add(NearByLiftBiz.getNearByLift().subscribe(new Consumer<List<NearByLiftBean>>() {
                    @Override
                    public void accept(List<NearByLiftBean> nearByBeans) throws Exception {
                        if (nearByBeans == null || nearByBeans.size() == 0) {
                            return;
                        }
                        System.out.println("getNearByLift-" + nearByBeans.get(0).name);
                        FileCacheUtils.put("NearByLiftData", new Gson().toJson(nearByBeans));
                        FileCacheUtils.put("NearByLiftDataTime", System.currentTimeMillis() + "");
                        setNearByLifeManagerData(nearByBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String error = throwable.toString();
                        System.out.println("getNearByLiftThrowable-" + error);
                    }
                }));

            }
        } else {
            disposables.add(NearByLiftBiz.getNearByLift().subscribe(new Consumer<List<NearByLiftBean>> () {
                @Override
                public void accept(List<NearByLiftBean> nearByBeans) throws Exception {
                    if (nearByBeans == null || nearByBeans.size() == 0) {
                        return;
                    }
                    System.out.println("getNearByLift-" + nearByBeans.get(0).name);
                    FileCacheUtils.put("NearByLiftData", new Gson().toJson(nearByBeans));
                    FileCacheUtils.put("NearByLiftDataTime", System.currentTimeMillis() + "");
                    setNearByLifeManagerData(nearByBeans);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    String error = throwable.toString();
                    System.out.println("getNearByLiftThrowable-" + error);
                }
            }));
        }
    }

    /**
     * Converts each lift group into a NearbyGroup, skipping items whose longitude or latitude is
     * null; a group whose items are all skipped is still added with an empty list. Coordinates are
     * strings parsed with Double.valueOf, so non-numeric text throws NumberFormatException. The
     * manager is then configured and given the new data.
     */
    public void setNearByLifeManagerData(List<NearByLiftBean> nearByBeans) {
        List<NearbyGroup> list = new ArrayList<>();
        for (int i = 0; i < nearByBeans.size(); i++) {
            NearByLiftBean ddListBean = nearByBeans.get(i);
            List<NearByLiftBean.Item> items = ddListBean.items;
            List<NearbyItem> itemList = new ArrayList<>();
            for (int j = 0; j < items.size(); j++) {
                NearByLiftBean.Item itemsBean = items.get(j);
                if (itemsBean.longitude == null || itemsBean.latitude == null) {
                    continue;
                }
                NearbyItem clift = NearbyItem.builder()
                        .name(itemsBean.name)
                        .id(itemsBean.id)
                        .longitude(Double.valueOf(itemsBean.longitude))
                        .latitude(Double.valueOf(itemsBean.latitude))
                        .build();
                itemList.add(clift);
            }
            NearbyGroup data = NearbyGroup.builder()
                    .items(itemList)
                    .name(ddListBean.name)
                    .build();
            list.add(data);
        }

        String url = "http://www.baidu.com";
        NearbyManager.getInstance().setUrl(url);
        NearbyManager.getInstance().setRadius(500000000);
        NearbyManager.getInstance().setTitle("周边服务");

        LatLonPoint currentLatLng = new LatLonPoint(32.456692d, 119.922883d);
        NearbyManager.getInstance().setData(list);
        NearbyManager.getInstance().refresh();
        NearbyManager.getInstance().refresh();
    }


    /**
     * Frequency factor for the sine and cosine correction terms in bd09togcj02.
     */
    private static double baiduPiFactor = 52.35987755982988;

    /**
     * 百度坐标(BD-09)转国测局坐标(GCJ-02)
     *
     * @param bd_lon 坐标经度
     * @param bd_lat 坐标纬度
     * @return 包含 "lon" 与 "lat" 的坐标
     **/
    public static Map<String, Double> bd09togcj02(double bd_lon, double bd_lat) {

        Map<String, Double> map = new HashMap<String, Double>();
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.0060;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * baiduPiFactor);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * baiduPiFactor);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        map.put("lon", gg_lon);
        map.put("lat", gg_lat);
        return map;
    }


    //字体大小不随手机设置中字体大小改变
    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // The shared Configuration is changed in place and pushed back with updateConfiguration,
        // so later calls see a scale of 1.0 and skip the update.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {//非默认值
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return resources;
    }

    private String getTabTitle(int tabIndex){
        // Titles for the app_tab statistic; any unknown index falls back to the home title.
        switch (tabIndex){
            case TAB_HOME:
                return "首页";
            case TAB_AFFAIRS:
                return "政务";
            case TAB_LIFE:
                return "生活";
            case TAB_SETTINGS:
                return "我的";
            default:
                return "首页";
        }
    }

    @Override
    protected int getContentId() {
        return R.id.home_fragment_container;
    }

    @Override
    protected int getDefaultTabIndex() {
        return DEFAULT_TAB_INDEX;
    }

    @Override
    protected int getHotseatId() {
        return R.id.home_bottom_tab;
    }
}
