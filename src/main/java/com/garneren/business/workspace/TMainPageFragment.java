/*
 * Drives a Tangram home workspace page. It registers cell types and a banner event handler, then
 * routes taps on search, messages, weather, banners, news and cells to router screens, a call
 * dialog or service managers. The "favoriteServices" card is filled from the customer's service
 * list, falling back to cached services and then to the card's own "items" template. The same
 * cells are read back into MoreServiceItem objects when the all-services screen opens. A
 * recommendation cell is fed by a per-user or default request, and login-related bus events
 * refresh push, hints, services and recommendations together.
 */
package com.garneren.business.workspace;

import com.garneren.lib.router.BaseJumper;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.business.login.util.LoginHelper;
import com.garneren.business.mine.util.EventUtils;
import com.garneren.business.moreservice.MoreServiceManager;
import com.garneren.business.moreservice.MoreServiceParams;
import com.garneren.business.moreservice.all.data.CacheCustomerServiceBean;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.paservice.manager.PaServiceManager;
import com.garneren.business.push.PushUtils;
import com.garneren.business.search.SearchManager;
import com.garneren.business.workspace.bean.BizModel;
import com.garneren.business.workspace.util.AsyncUtils;
import com.garneren.business.workspace.widget.event.MarqueeNewsClickEvent;
import com.garneren.bussnesscommon.cell.BottomTextCell;
import com.garneren.bussnesscommon.cell.BottomTextView;
import com.garneren.bussnesscommon.cell.SearchBarCell;
import com.garneren.bussnesscommon.cell.SearchBarView;
import com.garneren.bussnesscommon.cell.TZCardWithBackgroundCell;
import com.garneren.bussnesscommon.cell.TZCardWithBackgroundView;
import com.garneren.bussnesscommon.cell.ThreeTextIconCell;
import com.garneren.bussnesscommon.cell.ThreeTextIconView;
import com.garneren.bussnesscommon.cell.ViewPageBannerCell;
import com.garneren.bussnesscommon.cell.ViewPageBannerView;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.SimpleCallback;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.util.CollectionUtils;
import com.garneren.lib.log.PascLog;
import com.garneren.lib.statistics.StatisticsManager;
import com.garneren.lib.widget.tangram.CellRegistry;
import com.garneren.lib.widget.tangram.HorizontalScrollCell;
import com.garneren.lib.widget.tangram.HorizontalScrollView;
import com.garneren.lib.widget.tangram.IconTwoTextCell;
import com.garneren.lib.widget.tangram.IconTwoTextView;
import com.garneren.lib.widget.tangram.ImgTextCell;
import com.garneren.lib.widget.tangram.ImgTextView;
import com.garneren.lib.widget.tangram.ItemData;
import com.garneren.lib.widget.tangram.MineHorizontalDividerCell;
import com.garneren.lib.widget.tangram.MineHorizontalDividerView;
import com.garneren.lib.widget.tangram.RatioImageCell;
import com.garneren.lib.widget.tangram.RatioImageView;
import com.garneren.lib.widget.tangram.ScrollItemCell;
import com.garneren.lib.workspace.bean.CityInfo;
import com.garneren.lib.workspace.bean.NewsInfo;
import com.garneren.lib.workspace.handler.CardLoadHandler;
import com.garneren.lib.workspace.handler.HandlerManager;
import com.garneren.lib.workspace.handler.WorkspaceClickSupport;
import com.pingan.smt.api.RecommendApi;
import com.pingan.smt.bean.recommend.RecommendResponse;
import com.pingan.smt.service.AppRouterService;
import com.pingan.smt.util.CallPhoneHelper;
import com.pingan.smt.util.NotchUtils;
import com.pingan.smt.util.TipUtils;
import com.pingan.smt.view.MainIwanCell;
import com.pingan.smt.view.MainIwanView;
import com.pingan.smt.view.TaizhouHeaderCell;
import com.pingan.smt.view.TaizhouHeaderView;
import com.pingan.smt.view.TangramTablayout;
import com.pingan.smt.view.TangramTablayoutCell;
import com.pingan.smt.view.recommand.RecommendCell;
import com.pingan.smt.view.recommand.RecommendView;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.eventbus.Event;
import com.tmall.wireless.tangram.eventbus.EventHandlerWrapper;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.async.AsyncLoader;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作台
 */
public class TMainPageFragment extends BaseMainPageFragment {


    /**
     * Home search hint. It is forwarded to the global search screen on tap and stays empty until a
     * non-empty hint arrives.
     */
    private String searchHint = "";
    /**
     * Hint for the all-services search. It is only stored, and clickAction passes it in
     * MoreServiceParams when opening that screen.
     */
    private String moreSearchHint = "";

    /**
     * JSON template for a full-width, white ratio-image header cell with a 1035 by 252 image
     * ratio, whose click asks for login and certification. setHorizontalScrollData parses a fresh
     * JSONObject from it for each scroll item.
     */
    String cellJson ="{\n" +
            "      \"type\": \"component-ratioImageHeader\",\n" +
            "      \"style\": {\n" +
            "        \"background-color\": \"#ffffff\",\n" +
            "        \"margin\": [\n" +
            "          15,\n" +
            "          15,\n" +
            "          0,\n" +
            "          15\n" +
            "        ],\n" +
            "        \"width\": -1\n" +
            "      },\n" +
            "      \"imgWidthRatio\": 1035,\n" +
            "      \"imgHeightRatio\": 252,\n" +
            "      \"imgWidth\": -1,\n" +
            "      \"imgVisible\": true,\n" +
            "      \"onClick\": \"http://portal.example/preview/20/#/\",\n" +
            "      \"imgUrl\": \"https://cdn.example/isz/app/city/main/ic_mian_vocational.png\",\n" +
            "      \"onClickParams\": {\n" +
            "        \"needLogin\": \"true\",\n" +
            "        \"needCert\": \"true\"\n" +
            "      }\n" +
            "    },";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both hints are fetched each time the view is created. onEvent fetches them again after
        // login changes.
        updateSearchHint();
    }

    private void updateSearchHint() {
        // Hint for the home page scene. Empty results are ignored, so the previously shown hint
        // stays in place.
        SearchManager.instance().getSearchHint("personal_home_page").subscribe(new Consumer<String>() {
            @Override
            public void accept(String hint) throws Exception {
                if (TextUtils.isEmpty(hint)) {
                    return;
                }
                // The hint is stored before it is displayed so onClickSearch forwards the same
                // text the bar shows.
                searchHint = hint;
                setSearchHint(searchHint);
            }
        });

        // Hint for the more-services scene. It is never displayed here, only kept for clickAction.
        SearchManager.instance().getSearchHint("personal_more_service_page").subscribe(new Consumer<String>() {
            @Override
            public void accept(String hint) throws Exception {
                if (TextUtils.isEmpty(hint)) {
                    return;
                }
                moreSearchHint = hint;
            }
        });
    }

    @Override
    protected void onClickSearch(View view) {
        StatisticsManager.getInstance()
                .onEvent("home_search");

        Bundle bundle = new Bundle();
        bundle.putString("entranceLocation", "1");
        // The search screen receives the hint currently held, which is empty if no hint has
        // arrived yet.
        bundle.putString("key_search_hint", searchHint);
        ARouter.getInstance().build("/global_search/home/main")
               .with(bundle)
               .navigation();
    }

    @Override
    protected void onClickNotification(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needLogin", true);
        BaseJumper.jumpBundleARouter("/message/center/main", bundle);
        StatisticsManager.getInstance().onEvent("home_msg_center");
    }

    @Override
    protected void onClickWeather(View view) {
        Bundle bundle = new Bundle();
        CityInfo currentCity = getCurrentCity();
        // With no current city the tap does nothing, and no statistics event is recorded either.
        if (currentCity == null) return;
        bundle.putString("cityName", currentCity.getCityName());
        bundle.putString("districtName", currentCity.getDistrictName());
        bundle.putString("showName", currentCity.getShowName());
        bundle.putBoolean("isLocation", currentCity.isLocation());
        // Coordinates travel as doubles next to the names, so the detail screen gets both the
        // place label and its position.
        bundle.putDouble("longitude", currentCity.getLongitude());
        bundle.putDouble("latitude", currentCity.getLatitude());
        BaseJumper.jumpBundleARouter("/weather/detail/main", bundle);
        StatisticsManager.getInstance().onEvent("home_weather");
    }

    @Override
    protected WorkspaceClickSupport getConfigClickSupport() {
        // Replaces the base click support so every cell tap passes through the hotline check in
        // MainTangramClickSupport.
        return new MainTangramClickSupport(getActivity());
    }


    /**
     * Click support that intercepts a single cell id and delegates everything else to
     * WorkspaceClickSupport.
     */
    public class MainTangramClickSupport extends WorkspaceClickSupport {

        public MainTangramClickSupport(Activity mActivity) {
            super(mActivity);
        }

        @Override
        public void defaultClick(final View view, final BaseCell cell, final int requestCode) {
            // A cell whose id is "12345" opens a call dialog for that number instead of its
            // configured action. Every other cell gets the parent's default click.
            if(cell.id.equals("12345")){
                CallPhoneHelper.getInstance().showCallDialog(TMainPageFragment.this.getActivity(),"人工客服请拨打咨询热线","12345");
            }else {
                super.defaultClick(view, cell, requestCode);
            }

        }
    }

    @Override
    protected void onCellClick(HashMap<String, String> params) {
        // The tips id is checked before needLogin, so that cell opens its tips route without any
        // login check, even if it also sets needLogin.
        super.onCellClick(params);
        if ("smtAppShowTips".equals(params.get("id"))) {
            AppRouterService service = new AppRouterService();
            HashMap<String, String> map = new HashMap<>();
            service.navigate(getActivity(), "smt://app_show_tips", map);
        } else if ("true".equals(params.get("needLogin"))) {
            // clickAction runs only from the login callback, so cells marked needLogin act only
            // once checkLogin reports a logged-in user.
            LoginHelper.getInstance().checkLogin(getActivity(), new SimpleCallback() {
                @Override
                public void onCallback() {
                    clickAction(params);
                }
            });
        } else {
            clickAction(params);
        }
    }

    /**
     * banner跳转点击事件
     */
    @Override
    public void onBannerItemClick(Event bannerItem) {
        if (bannerItem == null) {
            return;
        }

        // The event args carry the banner's serviceId, jump URL and picture name. Without args the
        // click is ignored.
        ArrayMap<String, String> defaultFields = bannerItem.args;
        if (defaultFields == null) {
            return;
        }
        String serviceId = defaultFields.get("serviceId");
        String picSkipUrl = defaultFields.get("picSkipUrl");
        // A banner pointing at the fixed hotline address opens the call dialog and returns,
        // skipping both the protocol handler and the statistics event.
        if(picSkipUrl.equals("http://www.12345.com")){
            CallPhoneHelper.getInstance().showCallDialog(getActivity(),"人工客服请拨打咨询热线","12345");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        // The service id travels as "id" in the params map that the protocol handler receives
        // together with the jump URL.
        map.put("id", serviceId);
        HandlerManager.getInstance().getProtocolHandler().handle(getActivity(), picSkipUrl, map);

        String picName = defaultFields.get("picName");
        // The analytics event is recorded after navigation, and only when the banner has a picture
        // name.
        if (!TextUtils.isEmpty(picName)) {
            EventUtils.onEvent("首页-banner点击", picName);
        }


    }

    @Override
    protected void onMarqueeNewsClick(MarqueeNewsClickEvent event) {
        int clickPosition = event.getClickPosition();
        // The clicked position indexes the marquee's data source, whose entries are NewsInfo
        // objects.
        NewsInfo newsItem = (NewsInfo) event.getDataSource().get(clickPosition);
        StatisticsManager.getInstance().onEvent("home_news", newsItem.getTitle());
        Bundle bundle = new Bundle();
        // The news type is turned into a string and selects which column the news list screen
        // opens on.
        bundle.putString("newscenter_column_type", newsItem.getType() + "");
        BaseJumper.jumpBundleARouter("/newscenter/main/list", bundle);
    }

    @Override
    protected boolean isCutOut() {
        // The notch check is delegated to NotchUtils for the hosting activity.
        return NotchUtils.hasNotch(getActivity());
    }

    /**
     * Cells with a "paservice" key map either to a recharge type or to a business flow. Other
     * cells only react to eventId "NotValid" by showing a tip. Null params do nothing.
     */
    private void clickAction(Map<String, String> params) {
        if (params != null) {
            if (params.containsKey("paservice")) {
                //跳转到首页服务页
                Integer type = -1;
                if ("waterFee".equals(params.get("paservice"))) {
                    type = 0;
                } else if ("electricityFee".equals(params.get("paservice"))) {
                    type = 1;
                } else if ("callsCharge".equals(params.get("paservice"))) {
                    type = 2;
                } else if ("flows".equals(params.get("paservice"))) {
                    type = 4;
                } else if ("cheJiaPingGu".equals(params.get("paservice"))) {
                    // The two vehicle flows check login themselves, sending guests to the login
                    // screen. They return early, so they never reach the recharge step.
                    if (AppProxy.getInstance().getUserManager().isLogin()) {//车辆评估业务信息
                        PaServiceManager.getInstance().getBusinessService().startBusiness(getActivity(), "chejiapinggu");
                    } else {
                        BaseJumper.jumpARouter("/login/main/act");
                    }
                    return;
                } else if ("nianJianDaiBan".equals(params.get("paservice"))) {
                    if (AppProxy.getInstance().getUserManager().isLogin()) {//年检代办业务信息
                        PaServiceManager.getInstance().getBusinessService().startBusiness(getActivity(), "nianjiandaiban");
                    } else {
                        BaseJumper.jumpARouter("/login/main/act");
                    }
                    return;
                } else if ("servicePool".equals(params.get("paservice"))) {
                    //暂未实现
                } else if ("allService".equals(params.get("paservice"))) {
                    // "allService" opens the full service list, seeded with the cells now on the
                    // favoriteServices card plus the more-services hint. moreType is added only
                    // when the cell supplies one.
                    if (params.get("moreType") != null) {
                        MoreServiceManager.getInstance().openMoreService(getActivity(), MoreServiceParams.builder().serviceItems(getMoreServiceItem()).searchHint(moreSearchHint).moreType(params.get("moreType")).build());
                    } else {
                        MoreServiceManager.getInstance().openMoreService(getActivity(), MoreServiceParams.builder().serviceItems(getMoreServiceItem()).searchHint(moreSearchHint).build());
                    }
                }
                // Only the four recharge values change type. "servicePool", "allService" and
                // unknown values leave it at -1 and open no recharge screen.
                if (type != -1) {
                    PaServiceManager.getInstance().getRechargeService().startRecharge(getActivity(), type);
                }
            } else {
                if ("NotValid".equals(params.get("eventId"))) {
                    TipUtils.showNotValidTip(getContext());
                    return;
                }
            }


        }

    }

    @Override
    protected void initCardLoadHandlers(HashMap<String, CardLoadHandler> mCardLoadSupport) {
        super.initCardLoadHandlers(mCardLoadSupport);
        // Cards whose load key is "getServices" are filled asynchronously by getServices, which
        // calls callback.finish when the load succeeds.
        mCardLoadSupport.put("getServices", new CardLoadHandler() {
            @Override
            public void loadData(TangramEngine engine,
                                 Card card,
                                 AsyncLoader.LoadedCallback callback) {
                getServices(card, callback);
            }
        });

        mCardLoadSupport.put("getRecommendService", new CardLoadHandler() {
            @Override
            public void loadData(TangramEngine engine,
                                 Card card,
                                 AsyncLoader.LoadedCallback callback) {
                // The recommendation loader ignores the callback. Its data arrives later through
                // updateRecommed, which updates the cell directly.
                getRecommendService();
            }
        });
    }

    private void getServices(final Card card, final AsyncLoader.LoadedCallback callback) {

        // The work is bound to DESTROY_VIEW, so a late result is dropped once the view is torn
        // down. The disposable is also kept in disposables.
        final Disposable disposable = AsyncUtils.asyncCall(
                this.<BizModel<List<BaseCell>>>bindUntilEvent(FragmentEvent.DESTROY_VIEW), new AsyncAction<BizModel<List<BaseCell>>>() {

                    @Override
                    protected void onAction(ObservableEmitter<BizModel<List<BaseCell>>> emitter) throws Exception {
                        BizModel<List<BaseCell>> result;
                        try {
                            // The live customer list is tried first. Any exception, including one
                            // thrown by toBizModel, retries with the cached service items.
                            List<MoreServiceItem> services = MoreServiceManager.getInstance().getCustomerServices().blockingFirst();
                            result = toBizModel(MoreServiceManager.getInstance().getCustomerServices().blockingFirst());
                        } catch (Exception e) {
                            result = toBizModel(MoreServiceManager.getInstance().getCachedServices().serviceItems);
                        }
                        // toBizModel returns null for an empty list. A blank model marked
                        // successful still finishes the loader, but leaves the card's cells
                        // untouched because its data is empty.
                        if (result == null) {
                            result = new BizModel<>();
                        }
                        result.setSuccess(true);
                        emitter.onNext(result);
                    }


                    // For each service, copies the i-th template object from the card's extras
                    // "items" and overwrites iconUrl, title, onClick and identifier, then parses
                    // the array into cells. getJSONObject(i) throws once the list is longer than
                    // the template array.
                    private BizModel<List<BaseCell>> toBizModel(List<MoreServiceItem> list) throws JSONException {

                        if (CollectionUtils.isEmpty(list)) {
                            return null;
                        }
                        BizModel<List<BaseCell>> model = new BizModel<>();
                        JSONArray jsonArray = card.extras.getJSONArray("items");
                        JSONArray results = new JSONArray();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                MoreServiceItem moreServiceItem = list.get(i);
                                // The copy constructor takes every key listed by parseArray.
                                // Template style fields therefore survive while only the four
                                // service fields are replaced.
                                JSONObject jsonObject = new JSONObject(jsonArray.getJSONObject(i), parseArray(jsonArray.getJSONObject(i).names()));
                                jsonObject.put("iconUrl", moreServiceItem.icon);
                                jsonObject.put("title", moreServiceItem.title);
                                jsonObject.put("onClick", moreServiceItem.clickUrl);
                                jsonObject.put("identifier", moreServiceItem.identifier);
                                results.put(i, jsonObject);
                            }
                            model.setSuccess(true);
                            // Cells are parsed by the page's engine, so each template type must be
                            // registered in addCell or the base class.
                            model.setData(getEngine().parseComponent(results));
                        }
                        return model;
                    }
                }, new AsyncCallback<BizModel<List<BaseCell>>>() {

                    @Override
                    protected void onCallback(BizModel<List<BaseCell>> result) throws Exception {
                        // The loader finishes on any successful result. Cells are replaced only
                        // when at least one cell was parsed, so an empty result keeps the
                        // configured cells.
                        if (result.isSuccess()) {
                            callback.finish();
                            if (!CollectionUtils.isEmpty(result.getData())) {
                                card.removeAllCells();
                                card.setCells(result.getData());
                                card.notifyDataChange();
                            }

                        }

                    }
                });
        disposables.add(disposable);

    }

    /**
     * Reads iconUrl, title, onClick and identifier back from each favoriteServices cell, in card
     * order. A JSON error stops the loop and returns the items built so far.
     */
    private List<MoreServiceItem> getMoreServiceItem() {
        List<MoreServiceItem> items = new ArrayList<>();
        try {

            List<BaseCell> favoriteServices = engine.getCardById("favoriteServices").getCells();
            for (int i = 0; i < favoriteServices.size(); i++) {
                BaseCell baseCell = favoriteServices.get(i);
                // A full key copy of the cell's extras, so optString reads the values without
                // touching the cell itself.
                JSONObject jsonObject = new JSONObject(baseCell.extras, parseArray(baseCell.extras.names()));
                MoreServiceItem moreServiceItem = new MoreServiceItem();
                moreServiceItem.icon = jsonObject.optString("iconUrl");
                moreServiceItem.title = jsonObject.optString("title");
                moreServiceItem.clickUrl = jsonObject.optString("onClick");
                moreServiceItem.identifier = jsonObject.optString("identifier");
                items.add(moreServiceItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Delivered on the main thread, which lets the card and cell updates below run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent eventMessage) {

        PascLog.e("event", "saved success");

        String tag = eventMessage.getTag();
        // Any of these six tags triggers a full refresh. Push is re-registered with the current
        // user id, then hints, favorite services and recommendations reload.
        if (tag != null && (tag.equals("event_save_service_success") || tag.equals("user_kickoff_tag") || tag.equals("user_invalid_token") || tag.equals("user_login_status") || tag.equals("user_login_succeed") || tag.equals("user_from_exit"))) {
            PushUtils.register(AppProxy.getInstance().getUserManager().getUserId());
            updateSearchHint();
            updateServices();
            getRecommendService();
        }

        // A logout status also registers push with an empty id and requests recommendations again.
        // Because "user_login_status" is in the first list too, a logout requests recommendations
        // twice.
        if (tag != null && tag.equals("user_login_status")) {
            String status = eventMessage.getParams().get("status");
            if (status != null && status.equals("user_login_status_out_value")) {
                PushUtils.register("");
                getRecommendService();
            }
        }
    }

    /**
     * Results are observed on the main thread and stop at DESTROY_VIEW. On error the cached list
     * is used, and with no cache an empty list resets the card to its template.
     */
    private void updateServices() {
        MoreServiceManager.getInstance().getCustomerServices().compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    updateItems(list);
                }, e -> {
                    CacheCustomerServiceBean result = MoreServiceManager.getInstance().getCachedServices();
                    if (result != null && result.serviceItems != null) {
                        updateItems(result.serviceItems);
                    } else {
                        updateItems(new ArrayList<>());
                    }
                });
    }

    /**
     * Null or empty data rebuilds the card from the "items" array in the stored extras. Otherwise
     * each service overwrites the four fields on a copy of the current cell at the same index.
     * Only data.size() cells are rebuilt: with 8 cells and 5 services, the card ends with 5.
     * Services beyond the current cell list are dropped.
     */
    private void updateItems(List<MoreServiceItem> data) {
        Card favoriteServices = getEngine().getCardById("favoriteServices");
        if (data == null || data.size() < 1) {
            // The template comes from the card's extras "items", the same array getServices copies
            // from, so an empty update restores the configured cells.
            JSONObject jsonObject = getEngine().findCardById("favoriteServices").extras;
            favoriteServices.removeAllCells();
            try {
                favoriteServices.setCells(getEngine().parseComponent(jsonObject.getJSONArray("items")));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            favoriteServices.notifyDataChange();
        } else {
            try {
                List<BaseCell> results = favoriteServices.getCells();
                JSONArray jsonArray = new JSONArray();
                // The index runs to the smaller size. For example, 3 services against 6 cells
                // yields a 3-cell card.
                for (int i = 0; i < data.size() && i < results.size(); i++) {
                    BaseCell cell = results.get(i);
                    MoreServiceItem moreServiceItem = data.get(i);
                    JSONObject jsonObject = new JSONObject(cell.extras, parseArray(cell.extras.names()));
                    System.out.println("avoriteServices.extras-" + jsonObject.toString());
                    jsonObject.put("iconUrl", moreServiceItem.icon);
                    jsonObject.put("title", moreServiceItem.title);
                    jsonObject.put("onClick", moreServiceItem.clickUrl);
                    jsonObject.put("identifier", moreServiceItem.identifier);
                    jsonArray.put(i, jsonObject);
                }

                // All cells are swapped in one step and the card is notified once, so the view
                // redraws with the complete new list.
                favoriteServices.removeAllCells();
                favoriteServices.setCells(getEngine().parseComponent(jsonArray));
                favoriteServices.notifyDataChange();
            } catch (JSONException e) {
                e.printStackTrace();

            }

        }
    }

    /**
     * Turns a names array into the String[] the JSONObject copy constructor expects. If getString
     * fails, the remaining entries stay null.
     */
    private String[] parseArray(JSONArray jsonArray) {
        String[] result = new String[jsonArray.length()];
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                String value = jsonArray.getString(i);
                result[i] = value;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected List<EventHandlerWrapper> buildEventHandlers() {
        List<EventHandlerWrapper> list = super.buildEventHandlers();
        //banner click事件
        list.add(BusSupport.wrapEventHandler("component-viewPageBanner-onBannerItemClick", (String) null, this, "onBannerItemClick"));
        return list;
    }

    @Override
    protected void addCell(CellRegistry cellRegister) {
        super.addCell(cellRegister);
        // Each type string must match the page config exactly, including the spelling of
        // "component-rigthAction", for that component to use the given cell and view classes.
        cellRegister.registerCell("component-searchBar", SearchBarCell.class, SearchBarView.class);
        cellRegister.registerCell("component-viewPageBanner", ViewPageBannerCell.class, ViewPageBannerView.class);
        cellRegister.registerCell("component-threeTextIcon", ThreeTextIconCell.class, ThreeTextIconView.class);
        cellRegister.registerCell("component-tZCardWithBackground", TZCardWithBackgroundCell.class, TZCardWithBackgroundView.class);
        cellRegister.registerCell("component-bottomText", BottomTextCell.class, BottomTextView.class);
        cellRegister.registerCell("component-ratioImageHeader", RatioImageCell.class, RatioImageView.class);
        cellRegister.registerCell("component-leftIconRightTwoText", IconTwoTextCell.class, IconTwoTextView.class);
        cellRegister.registerCell("component-ImgText", ImgTextCell.class, ImgTextView.class);
        cellRegister.registerCell("component-cardHeader", TaizhouHeaderCell.class, TaizhouHeaderView.class);
        cellRegister.registerCell("component-horizontalScroll", HorizontalScrollCell.class, HorizontalScrollView.class);
        cellRegister.registerCell("component-tablayout", TangramTablayoutCell.class, TangramTablayout.class);
        cellRegister.registerCell("component-rigthAction", MainIwanCell.class, MainIwanView.class);
        cellRegister.registerCell("component-recommendView", RecommendCell.class, RecommendView.class);
        cellRegister.registerCell("component-horizontalDivider", MineHorizontalDividerCell.class, MineHorizontalDividerView.class);
    }

    public void setHorizontalScrollData() {
        // Returns at once when the page has no cell with id "horizontalScroll".
        HorizontalScrollCell horizontalScrollCell = (HorizontalScrollCell) engine.findCellById("horizontalScroll");

        if (horizontalScrollCell == null) return;
        // Three entries, one per drawable. Each gets its own JSONObject parsed from cellJson, or
        // null if parsing fails.
        int[] res = {R.drawable.ic_common_empty, R.drawable.ic_common_empty, R.drawable.ic_common_empty};
        List datas = new ArrayList<>(3);
        for (int i = 0; i < res.length; i++) {
            ScrollItemCell scrollItem = new ScrollItemCell();
            ItemData itemData = new ItemData<>();
            JSONObject cellData = null;
            try {
                cellData = new JSONObject(cellJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            itemData.setDataSource(cellData);
            scrollItem.setItemData(itemData);
            datas.add(scrollItem);
        }
    }

    /**
     * Logged-in users get personal recommendations and everyone else gets the default set. An
     * empty list keeps the current cell, and an error calls updateRecommed with null, which also
     * changes nothing.
     */
    public void getRecommendService() {
        if (AppProxy.getInstance().getUserManager().isLogin()) {
            disposables.add(RecommendApi.getUserRecommend().subscribe(new Consumer<RecommendResponse>() {
                @Override
                public void accept(RecommendResponse response) throws Exception {
                    if (response.serviceList != null && response.serviceList.size() > 0) {
                        updateRecommed(response.serviceList);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    updateRecommed(null);
                }
            }));
        } else {
            disposables.add(RecommendApi.getDefaultRecommend().subscribe(new Consumer<RecommendResponse>() {
                @Override
                public void accept(RecommendResponse response) throws Exception {
                    if (response.serviceList != null && response.serviceList.size() > 0) {
                        updateRecommed(response.serviceList);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    updateRecommed(null);
                }
            }));
        }
    }

    public void updateRecommed(List<RecommendResponse.RecommendItem> items) {
        BaseCell baseCell = engine.findCellById("service_recommed");
        // Only a RecommendCell with id "service_recommed" is touched. A non-null list replaces its
        // items, and engine.update redraws that cell alone.
        if (baseCell != null && baseCell instanceof RecommendCell) {
            RecommendCell recommend = (RecommendCell) baseCell;
            if (items != null) {
                recommend.items = items;
                engine.update(recommend);
            }
        }
    }


    @Override
    protected String getConfigId() {
        // Identifier of the page configuration this fragment loads its layout from.
        return "android.pasc.smt.homepage.base";
    }

    @Override
    protected boolean isOnlyUseLocalConfig() {
        return false;
    }

    @Override
    public String obtainSearchHint() {
        // Returns null here; the bar's hint is pushed through setSearchHint in updateSearchHint
        // instead.
        return null;
    }


    public void setViewPage() {

    }
}
