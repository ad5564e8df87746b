/*
 * Builds the personal-center page as a configurable Tangram layout: it registers the page's custom
 * cell types and adds card-load handlers, one filling the personal header from the current user
 * and one asking a presenter for the card list, which comes back through showCard and rewrites the
 * card section. EventBus subscriptions for login, certification, token and profile changes clear
 * every card's load flags and refresh the engine, so the header and card handlers run again
 * against current state. Each resume fetches the account score into a shared field read when the
 * header is built, and uploads the step count. Cell clicks are dispatched by eventId, and the
 * ID-code entry runs login, real-name certification and face check in order before opening its
 * page.
 */
package com.garneren.business.workspace;

import com.garneren.lib.router.BaseJumper;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.garneren.business.mine.util.EventUtils;
import com.garneren.business.user.PascUserCertListener;
import com.garneren.business.user.PascUserFaceCheckListener;
import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserManager;
import com.garneren.business.workspace.api.TPersonalHeaderModel;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.user.UserInfo;
import com.garneren.lib.base.user.UserManager;
import com.garneren.lib.base.util.MarketUtils;
import com.garneren.lib.base.util.SPUtils;
import statusbar.StatusBarUtils2;
import com.garneren.lib.ecardbag.out.PascEcardManager;
import com.garneren.lib.ecardbag.out.EcardManagerInter;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.net.resp.BaseRespObserver;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;
import com.garneren.lib.widget.tangram.BaseDataCell;
import com.garneren.lib.widget.tangram.CellRegistry;
import com.garneren.lib.widget.tangram.IconTextCell;
import com.garneren.lib.widget.tangram.IconTextView;
import com.garneren.lib.widget.tangram.IconTwoTextCell;
import com.garneren.lib.widget.tangram.IconTwoTextView;
import com.garneren.lib.widget.tangram.LeftIconRightTwoTextCell;
import com.garneren.lib.widget.tangram.LeftIconRightTwoTextView;
import com.garneren.lib.widget.tangram.MineCardHeaderCell;
import com.garneren.lib.widget.tangram.MineCardHeaderView;
import com.garneren.lib.widget.tangram.MineHorizontalDividerCell;
import com.garneren.lib.widget.tangram.MineHorizontalDividerView;
import com.garneren.lib.widget.tangram.SettingItemCell;
import com.garneren.lib.widget.tangram.SettingItemView;
import com.garneren.lib.widget.tangram.model.BaseItemModel;
import com.garneren.lib.widget.toast.ToastBuilder;
import com.garneren.lib.workspace.handler.CardLoadHandler;
import com.garneren.lib.workspace.handler.event.GoToMyAffairEvent;
import com.garneren.lib.workspace.handler.event.GoToMyCardEvent;
import com.garneren.lib.workspace.handler.event.GoToMyFollowEvent;
import com.garneren.lib.workspace.handler.event.GoToMyPayEvent;
import com.garneren.lib.workspace.handler.event.GoToMyRegisterEvent;
import com.garneren.lib.workspace.handler.event.GoToPraiseEvent;
import com.garneren.lib.workspace.handler.event.GoToShareEvent;
import com.garneren.lib.workspace.handler.event.SimpleClickEvent;
import com.garneren.lib.workspace.handler.event.WorkspaceEvent;
import com.garneren.taizhou.qianrenqianmain.tag.TagSelectAvtivity;
import com.pingan.smt.R;
import com.pingan.smt.bean.card.CardItem;
import com.pingan.smt.contract.CardListView;
import com.pingan.smt.presenter.CardListPresenter;
import com.pingan.smt.ui.activity.MeProfileActivity;
import com.pingan.smt.ui.activity.SettingsActivity;
import com.pingan.smt.util.TipUtils;
import com.pingan.smt.view.EcardModel;
import com.pingan.smt.view.EcardView;
import com.pingan.smt.bean.resp.AccountScoreResp;
import com.pingan.smt.net.MainBiz;
import com.ralrazo.businessstep.lib.StepManager;
import com.ralrazo.businessstep.net.StepBiz;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.core.adapter.GroupBasicAdapter;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.support.async.AsyncLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garneren.lib.widget.tangram.HorizontalScrollCell;
import com.garneren.lib.widget.tangram.HorizontalScrollView;
import widget.ImgLeftTwoTextCell;
import widget.ImgLeftTwoTextView;
import widget.ImgleftTextRightCell;
import widget.ImgleftTextRightView;
import widget.TPersonalHeaderCell;
import widget.TPersonalHeaderView;
import widget.TopIconTextCell;
import widget.TopIconTextView;

/**
 * Implements CardListView so the presenter created in onCreateView can hand card items back
 * through showCard, which rebuilds the card section with updateCard.
 */
public class TMinePageFragment extends BaseConfigurableFragment implements CardListView {
    public static final String    IDPASSED_YES  = "1";

    /**
     * Values of UserInfo.getSex() that getHeadImgRes maps to the male and female default avatars;
     * any other value, including null, falls back to the neutral avatar.
     */
    private static final String  SEX_MALE      = "1";
    private static final String  SEX_FEMALE    = "2";

    private LinearLayout         mToolBar;
    private TextView             mTitle;
    private View                 mToolBarDivider;
    private ImageView            mSettingIv;
    private RoundTextView        mRedDot;

    /**
     * Background drawable given to the toolbar in setupToolbar; its alpha is set from
     * mToolbarBgAlpha only when it is non-null.
     */
    private Drawable             mToolbarBg;
    private double               maxOffset;


    /**
     * Status bar height measured in the runnable posted by setupToolbar; it is added to the
     * toolbar height and also used as its top padding.
     */
    private int                  mStatusBarHeight;

    /**
     * Holds the score and step-upload subscriptions; it is disposed in onDestroy, and RxJava
     * disposes anything added to it after that at once.
     */
    private CompositeDisposable     mDisposable = new CompositeDisposable();
    /**
     * Step count read from StepManager in onViewCreated and again on every resume, then uploaded
     * by saveSteps.
     */
    private int currentStep;

    /**
     * Alpha applied to the toolbar background; nothing here changes it from 0, so a non-null
     * background is drawn fully transparent.
     */
    private int mToolbarBgAlpha = 0;

    /**
     * Presenter that loads the card list and calls showCard; it is created in onCreateView and
     * released in onDestroy.
     */
    private CardListPresenter getCardListPresenter;
    /**
     * Latest account score as text, "0" until getScore succeeds; getPersonalHeaderModel reads it
     * each time the header model is built.
     */
    private String currentScore = "0";
    /**
     * Set to 1 the first time the "getcard" load handler runs; onResume restarts the presenter
     * only after that, so the card list is not requested on resume before the page config has
     * shown the card section.
     */
    private int isLoadCard = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The presenter must exist before any load handler or onResume calls start on it, so it is
        // created before the view is returned.
        getCardListPresenter = new CardListPresenter(this);
        // Binds the toolbar views that setupToolbar and setListener use later in onViewCreated.
        initView(view);
        return view;
    }

    @Override
    protected void addCell(CellRegistry translator) {
        super.addCell(translator);
        translator.registerCell("component-tpersonalHeader", TPersonalHeaderCell.class,
                TPersonalHeaderView.class);

        translator.registerCell("component-topIconText", TopIconTextCell.class,
                TopIconTextView.class);

        translator.registerCell("component-imgRightTwoTextView", ImgleftTextRightCell.class,
                ImgleftTextRightView.class);

        translator.registerCell("component-leftIconRightTwoText", LeftIconRightTwoTextCell.class,
                LeftIconRightTwoTextView.class);

        translator.registerCell("component-settingItem", SettingItemCell.class,
                SettingItemView.class);

        translator.registerCell("component-horizontalDivider", MineHorizontalDividerCell.class,
                MineHorizontalDividerView.class);

        translator.registerCell("component-mineCardHeader", MineCardHeaderCell.class,
                MineCardHeaderView.class);

        translator.registerCell("component-imgLeftTwoText", ImgLeftTwoTextCell.class,
                ImgLeftTwoTextView.class);

        translator.registerCell("component-horizontalScroll", HorizontalScrollCell.class,
                HorizontalScrollView.class);
        // The ecard component uses EcardModel as its cell, which cleanAndUpdateECard and
        // updateECard look up by the id "ecard".
        translator.registerCell("component-ecard", EcardModel.class, EcardView.class);

        translator.registerCell("component-iconTwoText", IconTwoTextCell.class,
                IconTwoTextView.class);
        translator.registerCell("component-IconText", IconTextCell.class,
                IconTextView.class);

    }

    public String getTitle(){
        return "";
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The value from StepManager is cast to int before it is stored.
        currentStep = (int) StepManager.getCurrentStep(getActivity());
        // The toolbar setup and the settings listener depend on views bound in initView during
        // onCreateView.
        setupToolbar();
        setListener();
    }

    @Override
    protected void initCardLoadHandlers(HashMap<String, CardLoadHandler> cardLoadSupportMap) {
        super.initCardLoadHandlers(cardLoadSupportMap);
        // Fills the header synchronously and finishes the load callback straight away.
        cardLoadSupportMap.put("getPersonalHeader", new CardLoadHandler() {
            @Override
            public void loadData(TangramEngine engine, Card card, AsyncLoader.LoadedCallback callback) {
                getPersonalHeader(engine, card, callback);
            }
        });
        // This handler never calls callback.finish; the data arrives later through showCard, which
        // rebuilds the card itself.
        cardLoadSupportMap.put("getcard", new CardLoadHandler() {
            @Override
            public void loadData(TangramEngine engine, Card card, AsyncLoader.LoadedCallback callback) {
                // Records that the page has a card section, so onResume refreshes it from then on.
                isLoadCard = 1;
                getCardListPresenter.start();
            }
        });
    }

    /**
     * 加载个人信息头部数据
     */
    protected void getPersonalHeader(TangramEngine engine, Card card, AsyncLoader.LoadedCallback callback) {
        // The model comes from the current login state and currentScore, so calling this again
        // after a login or a score change gives the new values.
        TPersonalHeaderModel model = getPersonalHeaderModel();

        // The card is expected to hold a cell with the id "personalHeader"; the cast assumes it is
        // a BaseDataCell.
        BaseDataCell headerCell = (BaseDataCell) card.getCellById("personalHeader");
        headerCell.setDataSource(model);
        engine.update(headerCell);
        // Tells the async loader this card is done, so it does not stay marked as loading.
        callback.finish();
    }


    /**
     * Used after a score fetch, outside the async load path: it searches the whole engine for the
     * header cell and skips the update when the cell is not present, for example before the header
     * card has loaded.
     */
    protected void getPersonalHeader(TangramEngine engine) {
        TPersonalHeaderModel model = getPersonalHeaderModel();

        BaseDataCell headerCell = (BaseDataCell) engine.findCellById("personalHeader");
        if(headerCell!=null){
            headerCell.setDataSource(model);
            engine.update(headerCell);
        }
    }

    protected TPersonalHeaderModel getPersonalHeaderModel() {
        // Starts from logged-out defaults (login prompt name, uncertified badge, default avatar,
        // current score) and overrides them only when a user manager reports a login. Example:
        // logged in, not certified, score "85" gives the name from getPersonName, the uncertified
        // badge and "--"; certified gives the score text "文明分：85分".
        TPersonalHeaderModel model = new TPersonalHeaderModel();
        model.setPersonName("点击登录");
        model.setAuthImgRes(R.drawable.user_non_real_name);
        model.setAuthTitle("未实名");
        model.setImgRes(R.drawable.user_default_head_icon);
        model.setScoreDesc("文明分：" + currentScore + "分");
        model.setLogintitle("欢迎登录祥泰码");
        UserManager user = AppProxy.getInstance().getUserManager();
        if (user != null && user.isLogin()) {
            model.setPersonName(getPersonName(user));
            boolean certified = isCertified(user);
            model.setAuthTitle(certified ? "已实名" : "未实名");
            model.setAuthImgRes(certified ? R.drawable.user_real_name : R.drawable.user_non_real_name);
            model.setImgUrl(getHeadImg(user));
            // Both the remote head image and a sex-based default resource are set on the model.
            model.setImgRes(getHeadImgRes(user));
            // 未实名时不展示分数
            model.setScoreDesc(certified ? "文明分：" + currentScore + "分" : "文明分：--");
        }
        return model;
    }

    /**
     * Template for one card item of type component-imgLeftTwoText; updateCard parses a new copy
     * for each item and overwrites title, desc, imgUrl and onClickParams.cardId. The goEcardInfo
     * event id and the cardId it carries are what onCellClick reads to open a given card.
     */
    String json = "{\n" +
            "\n" +
            "            \"type\": \"component-imgLeftTwoText\",\n" +
            "            \"style\": {\n" +
            "              \"width\": -2\n" +
            "            },\n" +
            "            \"onClick\": \"event://NotValid\",\n" +
            "            \"imgVisible\": true,\n" +
            "            \"imgUrl\": \"res://user_tae_chung_card\",\n" +
            "            \"imgWidth\": 214,\n" +
            "            \"imgHeight\": 105,\n" +
            "            \"title\": \"泰尊崇卡\",\n" +
            "            \"titleColor\": \"#ffffff\",\n" +
            "            \"titleFontSize\": 17,\n" +
            "            \"titleBold\": true,\n" +
            "            \"descVisible\": true,\n" +
            "            \"desc\": \"辅助文案\",\n" +
            "            \"descColor\": \"#ffffff\",\n" +
            "            \"descFontSize\": 14,\n" +
            "            \"onClick\": \"event://SimpleClick?eventId=goEcardInfo\",\n" +
            "            \"onClickParams\": {\n" +
            "             \"cardId\": \"123456\",\n" +
            "              \"id\": \"goEcard\",\n" +
            "              \"needLogin\": true,\n" +
            "              \"needIdentity\": true\n" +
            "\n" +
            "\n" +
            "            }\n" +
            "          }";
    //更新
    public void updateCard(List<CardItem> model) {
        // Rebuilds the "personal_card" card from the presenter's items. The card's extras keep its
        // original config: extras.items[0] is a container component whose own "items" array is
        // emptied and refilled with one templated object per CardItem. All cells are then replaced
        // with components parsed from a one-element array holding that container.
        Card card = engine.getCardById("personal_card");
        JSONArray itemsJSON = null;
        JSONObject oldObject = card.extras;
        JSONObject newObject = null;
        try {
            //获取原数据
            itemsJSON = oldObject.getJSONArray("items");
            int length = itemsJSON.length();

            // An empty config or an empty result returns before any cell is touched, so an empty
            // list leaves the cards already shown in place.
            if(length==0||model.size()==0){
                return;
            }

            //获取内层item---数据项集合
            newObject = itemsJSON.getJSONObject(0);
            JSONArray jsonArray = newObject.getJSONArray("items");
            //删除所有数据
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                jsonArray.remove(i);
            }

            //添加数据
            for (int i = 0; i < model.size(); i++) {
                CardItem newItem = model.get(i);
                // Each item gets its own JSONObject parsed from the template, so the items share
                // no mutable state.
                JSONObject itemObject = new JSONObject(json);
                itemObject.put("title", newItem.title);
                itemObject.put("desc", newItem.desc);
                itemObject.put("imgUrl", newItem.imgUrl);

                // The nested onClickParams object is edited in place; putting it back under the
                // same key keeps the same reference.
                JSONObject onClickParams = itemObject.getJSONObject("onClickParams");
                onClickParams.put("cardId",newItem.cardId);
                itemObject.put("onClickParams",onClickParams);

                // After the array has been cleared, putting at index i appends in order: three
                // items land at indexes 0, 1 and 2.
                jsonArray.put(i, itemObject);
            }


            //填充数据
            newObject.put("items",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cells are rebuilt from JSON rather than updated in place, so the view count follows the
        // new number of items.
        card.removeAllCells();
        JSONArray newItems = new JSONArray();
        try {
            newItems.put(0,newObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // parseComponent turns the one-element array back into cells, and notifyDataChange then
        // redraws the card.
        card.addCells(getEngine().parseComponent(newItems));
        card.notifyDataChange();
    }


    /**
     * Example: sex "1" gives the male default, "2" the female default, and null or any other value
     * the neutral default; a null manager or null user info also gives the neutral default.
     */
    protected int getHeadImgRes(UserManager loginInfo) {
        if (loginInfo != null) {
            UserInfo userInfo = loginInfo.getUserInfo();
            if (userInfo != null) {
                String sex = userInfo.getSex();
                if (SEX_MALE.equals(sex)) {
                    return R.drawable.user_default_man_icon;
                } else if (SEX_FEMALE.equals(sex)) {
                    return R.drawable.user_default_woman_icon;
                }
            }
        }
        return R.drawable.user_default_head_icon;
    }

    /**
     * Returns null when the manager or its user info is missing; otherwise returns whatever head
     * image value the user info holds.
     */
    protected String getHeadImg(UserManager loginInfo) {
        if (loginInfo != null) {
            UserInfo userInfo = loginInfo.getUserInfo();
            if (userInfo != null) {
                return userInfo.getHeadImg();
            }
        }
        return null;
    }

    /**
     * A null manager or a logged-out user counts as not certified, and in that case
     * user.isCertified() is never called.
     */
    public static boolean isCertified(UserManager user) {
        boolean isCertified = false;
        if (hasLoggedOn(user)) {
            isCertified = user.isCertified();
        }
        return isCertified;
    }

    /**
     * Chooses the displayed name. Logged out or without user info keeps the login prompt; a
     * nickname with status "1" is shown as is; otherwise a certified user sees the masked real
     * name and an uncertified user still sees the nickname. Example: status "0", certified, real
     * name "ABC" gives "A*C".
     */
    public static String getPersonName(UserManager user) {
        String personName = "点击登录";
        if (hasLoggedOn(user)) {
            UserInfo userInfo = user.getUserInfo();
            if(userInfo!=null){
                String nickNameStatus = userInfo.getNickNameStatus();
                // Only the exact status "1" counts as approved; null or any other status falls
                // through to the certification check.
                if ("1".equals(nickNameStatus)) {//昵称是否审核通过审核
                    personName = userInfo.getNickName();
                } else {
                    if (user.isCertified()) {
                        personName = maskRealName(userInfo.getUserName());
                    } else {
                        personName = userInfo.getNickName();
                    }
                }
            }
        }
        return personName;

    }

    /**
     * Keeps the first and last characters for names longer than two characters, and only the last
     * character for shorter ones, with one "*" standing for everything removed. Examples: "ABCD"
     * becomes "A*D", "AB" becomes "*B", "A" becomes "*A"; null or empty gives an empty string.
     */
    public static String maskRealName(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 2) {
                name = name.substring(0, 1) + "*" + name.substring(name.length() - 1, name.length());
            } else {
                name = "*" + name.substring(name.length() - 1, name.length());
            }
        } else {
            name = "";
        }
        return name;
    }

    /**
     * Login check used by the static helpers; a missing manager counts as logged out.
     */
    public static boolean hasLoggedOn(UserManager user) {
        boolean hasLogin = false;
        if (user != null) {
            hasLogin = user.isLogin();
        }
        return hasLogin;
    }


    /**
     * Overload that checks the application's current user manager.
     */
    public static boolean hasLoggedOn() {
        return hasLoggedOn(AppProxy.getInstance().getUserManager());
    }

    @Override
    protected void onCellClick(HashMap<String, String> params) {
        // The base class handles the click first. Missing params or a missing eventId end the
        // method here, and unknown ids fall through every branch without doing anything.
        super.onCellClick(params);
        if (params == null) return;

        String actionType = params.get("eventId");
        if (actionType == null) return;

        if (actionType.equals("NotValid")) {
            TipUtils.showNotValidTip(getContext());
            return;
        }
        if(actionType.equals("idCarCode")){
            // The web page opens only after login, real-name certification and face check have all
            // succeeded; a cancel or failure at any step ends the flow with nothing shown.
            checkLogin(new CheckFaceI() {
                @Override
                public void check() {

                   // Environment type 2 selects the first address, and any other value selects the
                   // second.
                   PascHybrid.getInstance().start(getActivity(), new WebStrategy().setUrl(AppProxy.getInstance().getEnvType() == 2 ?"https://stg.portal.example/app/feature/idcode/#/":"https://app.portal.example/idcode/#/"));
                }
            });
            return;
        }

        if ("onClickPersonalHeaderImage".equals(actionType)) {
            // The profile screen opens only for a logged-in user; a tap while logged out does
            // nothing here.
            if (hasLoggedOn()) {
                startActivity(new Intent(getActivity(), MeProfileActivity.class));
            }

        } else if ("onClickPersonalHeaderPersonName".equals(actionType)) {
            // Tapping the name routes to login only when the user is logged out.
            if (!hasLoggedOn()) {
                BaseJumper.jumpARouter("/login/main/act");
            }
        } else if ("onClickPersonalHeaderAuth".equals(actionType)) {
            // Routes to certification for a logged-in user unless the id-passed status is exactly
            // "3".
            if (hasLoggedOn() && !"3".equals(AppProxy.getInstance().getUserManager().getIdPassed())) {
                BaseJumper.jumpARouter("/cert/auth/act");
            }
        } else if ("onClickPersonalHeaderScore".equals(actionType)) {
            ToastBuilder.with(getActivity()).setMessage("功能尚未开发").build().show();
        } else if ("goEcard".equals(actionType)) {
            // Passes null as the card id, and the update listener is empty, so nothing on this
            // page is refreshed afterwards.
            PascEcardManager.getInstance().openEcard(null, new EcardManagerInter.OnUpdateListener() {
                @Override
                public void onUpdate() {
                }
            });
        } else if ("goEcardInfo".equals(actionType)) {
            // Uses the cardId carried in the click params, which updateCard's template supplies;
            // without a cardId the click is ignored.
            String cardId = params.get("cardId");
            if (cardId==null) return;

            PascEcardManager.getInstance().openEcard(cardId,new EcardManagerInter.OnUpdateListener() {
                @Override
                public void onUpdate() {
                }
            });
        } else if ("GoPraise".equals(actionType)) {
            // Opens the market page for this app's own package name.
            MarketUtils.openMarket(getActivity(), getActivity().getPackageName());
        }else if ("GoPraiseTest".equals(actionType)) {
            PascHybrid.getInstance().start(getContext(),"https://www.pgyer.com/4PrI");
        }
    }

    private void initView(View view) {
        // Binds the toolbar views from the fragment layout; the casts assume these ids have the
        // listed view types in that layout.
        mToolBar = (LinearLayout) view.findViewById(R.id.mine_page_toolBar);
        mTitle = (TextView) view.findViewById(R.id.real_user_name);
        mToolBarDivider = view.findViewById(R.id.personal_title_line);
        mSettingIv = (ImageView) view.findViewById(R.id.personal_center_settings);
        mRedDot = (RoundTextView) view.findViewById(R.id.tv_red_dot);


    }

    /**
     * Only the settings icon is wired to this listener; it opens the settings screen and logs a
     * "person_info" analytics event.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.personal_center_settings) {
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                EventUtils.onEvent("person_info", "设置");
            }
        }
    };

    private void setListener() {
        mSettingIv.setOnClickListener(onClickListener);

    }

    /**
     * 根据事件地址构建对应的事件对象
     */
    private Object buildMyEvent(String eventurl) {
        if (eventurl.startsWith("event://" + "GoToMyAffair")) {
            return new GoToMyAffairEvent();
        } else if (eventurl.startsWith("event://" + "GoToMyCard")) {
            return new GoToMyCardEvent();
        } else if (eventurl.startsWith("event://" + "GoToMyFollow")) {
            return new GoToMyFollowEvent();
        } else if (eventurl.startsWith("event://" + "GoToMyPay")) {
            return new GoToMyPayEvent();
        } else if (eventurl.startsWith("event://" + "GoToMyRegister")) {
            return new GoToMyRegisterEvent();
        } else if (eventurl.startsWith("event://" + "GoToPraise")) {
            return new GoToPraiseEvent();
        } else if (eventurl.startsWith("event://" + "GoToShare")) {
            return new GoToShareEvent();
        } else if (eventurl.startsWith("event://" + "SimpleClick")) {
            return new SimpleClickEvent();
        }
        return null;
    }

    private void setupToolbar() {

        // Posting to the toolbar delays the measurement until it has been laid out and has layout
        // params. The height grows by the status bar height, and the same amount becomes top
        // padding, so the original content area is kept. Example: a 48px toolbar under a 24px
        // status bar becomes 72px tall with 24px of top padding.
        mToolBar.post(new Runnable() {
            @Override
            public void run() {
                mStatusBarHeight = StatusBarUtils2.INSTANCE.getStatusBarHeight(Objects.requireNonNull(getContext()));
                // The cast assumes the toolbar's parent is a FrameLayout.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolBar.getLayoutParams();
                layoutParams.height += mStatusBarHeight;
                mToolBar.setLayoutParams(layoutParams);
                mToolBar.setPadding(0, mStatusBarHeight, 0, 0);

            }
        });

        // The background, divider and title are set at once, before the posted runnable runs.
        if (mToolbarBg != null) {
            mToolbarBg.setAlpha(mToolbarBgAlpha);
        }
        mToolBarDivider.setVisibility(View.GONE);
        ViewCompat.setBackground(mToolBar, mToolbarBg);
        mTitle.setText("");
    }

    public boolean showPinnedTitle() {
        return false;
    }

    /**
     * Gives a new data list to the horizontal scroll cell with the id "personal_my_card"; it does
     * nothing when the page has no such cell.
     */
    public <T extends BaseItemModel> void refreshCardView(List<T> dataSource) {
        HorizontalScrollCell bindCardCell = (HorizontalScrollCell) getEngine().findCellById("personal_my_card");
        if (bindCardCell != null) {
            bindCardCell.setDataSource(dataSource);
            getEngine().update(bindCardCell);
        }
    }


    /**
     * Sticky, so a "user_login_status" event posted before this fragment registered is still
     * delivered when it registers. Each BaseEvent reaches every BaseEvent subscriber in this
     * class, so this tag also triggers onEventRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventLoginRefresh(BaseEvent eventMsg) {
        String tag = eventMsg.getTag();
        if ("user_login_status".equals(tag)) {
            refreshView();
            BaseJumper.jumpARouter("/login/main/act");
        }
    }

    /**
     * Any of the three certification outcomes refreshes the page and opens the tag selection
     * screen; "clickEditeTag" opens tag editing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationRefresh(BaseEvent eventMsg) {
        String tag = eventMsg.getTag();
        if ("user_certificate_not".equals(tag)
                || "user_certificate_succeed".equals(tag)
                || "user_certificate_finish".equals(tag)) {
            refreshView();
            TagSelectAvtivity.show(getContext());
        }
        if ("clickEditeTag".equals(tag)) {
            BaseJumper.jumpARouter("/tag/tagEdit");
        }


    }

    /**
     * Sticky as well; a login success or a login-status change refreshes the page and clears the
     * ecard cell's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventRefresh(BaseEvent eventMsg) {
        String tag = eventMsg.getTag();
        if ("user_login_succeed".equals(tag)) {
            refreshView();
            cleanAndUpdateECard();
        }

        if ("user_login_status".equals(tag)) {
            refreshView();
            cleanAndUpdateECard();
        }
    }

    /**
     * Profile edits refresh the page, which rebuilds the header with the new name and avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(BaseEvent eventMsg) {
        String tag = eventMsg.getTag();
        if ("user_modify_user".equals(tag)) {
            refreshView();
        }
    }

    /**
     * An invalid token or a kick-off refreshes the page, so the header falls back to whatever the
     * user manager now reports.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenFail(BaseEvent eventMsg) {
        String tag = eventMsg.getTag();
        if ("user_invalid_token".equals(tag)
                || "user_kickoff_tag".equals(tag)
                || "user_invalid_token".equals(tag)) {
            refreshView();
        }
    }

    /**
     * A user-update message refreshes the whole page through refreshView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(BaseEvent eventMsg) {
        String tag = eventMsg.getTag();
        if ("user_update_msg".equals(tag)) {
            refreshView();
        }
    }


    /**
     * Overrides the base workspace handler with an empty body, so workspace events cause no action
     * on this page.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WorkspaceEvent data){

    }


    /**
     * Opens the market page for this app's package whenever a GoToPraiseEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyPraiseEvent(GoToPraiseEvent event) {
        MarketUtils.openMarket(getActivity(), getContext().getPackageName());
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(BaseEvent eventMsg) {
        // Null events and events without a tag are dropped before the switch on the tag.
        if (eventMsg == null || eventMsg.getTag() == null) {
            return;
        }
        String tag = eventMsg.getTag();
        switch (tag){
            case "update_my_step":
                if(AppProxy.getInstance().getUserManager().isLogin()){
                    // The step count is read as a string from the event params and parsed; a
                    // missing or non-numeric value makes Integer.parseInt throw.
                    int stepCount = Integer.parseInt(eventMsg.getParams().get("update_step_num"));
                    if(isAdded()){
                    }
                }
                break;
            default:
        }
    }

    private void refreshView() {
        // Clearing the loading and loaded flags on every card makes engine.refresh load each async
        // card again, so the header and card list are rebuilt from current state. The red dot is
        // updated afterwards, even when there is no engine.
        TangramEngine engine = getEngine();
        if (engine != null) {
            GroupBasicAdapter cells = engine.getGroupBasicAdapter();
            if(cells!=null){
                List<Card> cardList = cells.getGroups();
                if (cardList != null) {
                    // 重置加载状态，以便重新加载卡片数据
                    for (Card card : cardList) {
                        card.loading = false;
                        card.loaded = false;
                    }
                }
            }
            engine.refresh();
        }
        showRedDot();
    }

    private void showRedDot() {
        // The red dot shows only when the stored "is_browse_service" flag is true and the user is
        // logged in; the flag defaults to false when nothing is stored.
        boolean isHasNewService = (boolean) SPUtils.getInstance().getParam("is_browse_service", false);
        boolean isLogined = AppProxy.getInstance().getUserManager().isLogin();
        boolean isShowRedDot = isHasNewService && isLogined;
        mRedDot.setVisibility(isShowRedDot ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The score fetch and step upload run on every resume; the card list reloads only after
        // the getcard handler has run once.
        getScore();
        currentStep = (int) StepManager.getCurrentStep(getActivity());
        saveSteps();
        if(isLoadCard==1){
            getCardListPresenter.start();
        }

    }

    private void saveSteps() {
        // Uploads the current step count; success and error are both ignored, and the subscription
        // goes into mDisposable so it is cancelled on destroy.
        StepBiz.saveOrUpdateSteps(currentStep)
                .subscribe(new BaseRespObserver() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onV2Error(String code, String msg) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                    }
                });
    }

    private void getScore() {
        // Requests the score for the current user id. Success stores it in currentScore and
        // rebuilds the header; an error rebuilds the header with the score it had before.
        mDisposable.add(MainBiz.getAccountJifen(AppProxy.getInstance().getUserManager().getUserId()).
                subscribe(new Consumer<AccountScoreResp>() {
                    @Override
                    public void accept(AccountScoreResp scoreResp) throws Exception {
                        System.out.println("getScore"+scoreResp.currentScore);

                        if (scoreResp != null) {
                            currentScore = scoreResp.currentScore;
                            getPersonalHeader(getEngine());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getPersonalHeader(getEngine());
                    }
                }));
    }



    @Override
    public void onDestroy() {
        // Cancels pending score and step requests, then releases the presenter.
        super.onDestroy();
        mDisposable.dispose();
        getCardListPresenter.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the ecard cell's data each time the fragment is shown again after a hide.
        if (!hidden) {
            //更新电子卡
            updateECard();
        }
    }


    /**
     * 登录状态变化时清空电子卡数据
     */
    private void cleanAndUpdateECard() {
        //  电子卡
        if (engine == null) {
            return;
        }
        // Finds the card and then the cell, both by the id "ecard"; if the engine, card or cell is
        // missing, nothing happens. This path only clears the data and does not reload it.
        Card ecard_card = engine.findCardById("ecard");
        if (ecard_card == null) {
            return;
        }

        EcardModel ecard = (EcardModel) ecard_card.getCellById("ecard");
        if (ecard != null) {
            ecard.clear();
        }
    }

    /**
     * 刷新电子卡数据
     */
    private void updateECard() {
        if (engine == null) {
            return;
        }
        // Same lookup as cleanAndUpdateECard, but it asks the ecard cell to reload its data
        // instead of clearing it.
        Card ecard_card = engine.findCardById("ecard");
        if (ecard_card == null) {
            return;
        }

        EcardModel ecard = (EcardModel) ecard_card.getCellById("ecard");
        if (ecard != null) {
            ecard.updateData();
        }
    }

    protected void refreshView2() {
        // Same reset and refresh as refreshView, but the red dot is left unchanged.
        TangramEngine engine = getEngine();
        if (engine != null) {
            GroupBasicAdapter cells = engine.getGroupBasicAdapter();
            if(cells!=null){
                List<Card> cardList = cells.getGroups();
                if (cardList != null) {
                    for (Card card : cardList) {
                        card.loading = false;
                        card.loaded = false;
                    }
                }
            }
            engine.refresh();
        }
    }

    @Override
    public void showCard(List<CardItem> cardList) {
        // Presenter callback; updateCard replaces the card section with the new list.
        updateCard(cardList);
    }

    /**
     * 人脸识别校验
     */
    public void checkLogin(final CheckFaceI checkFace
    ) {
        //登录校验
        if (AppProxy.getInstance().getUserManager().isLogin()) {
            // A logged-in user goes straight to the certification check; otherwise identity runs
            // only once login succeeds, and a cancelled or failed login ends the flow.
            identity(checkFace);
        } else {
            PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
                @Override
                public void onLoginSuccess() {
                    identity(checkFace);
                }

                @Override
                public void onLoginCancled() {

                }

                @Override
                public void onLoginFailed() {

                }
            });
        }
    }

    /**
     * 实名认证校验
     */
    public void identity(CheckFaceI mCheckFaceI) {
        // Certified users go on to face check; others see the certification dialog, which
        // continues with the same callback if certification succeeds.
        if(AppProxy.getInstance().getUserManager().isCertified()){
            faceCheck(mCheckFaceI);
        }else {
            showCertDialog(mCheckFaceI);
        }
    }

    /**
     * 人脸校验
     */
    public void faceCheck(final CheckFaceI mCheckFaceI
    ) {
        // Runs face check for the current user id; only success calls check(), and the returned
        // map is not read.
        PascUserManager.getInstance().toFaceCheck(AppProxy.getInstance().getUserManager().getUserId(), new PascUserFaceCheckListener() {

            @Override
            public void onSuccess( Map<String, String>map) {
                //续上面的逻辑
                mCheckFaceI.check();
            }

            @Override
            public void onCancled() {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Kept as a field so the dialog's own confirm and close listeners can dismiss it.
     */
    private ConfirmDialogFragment dialogFragmentCert;

    /**
     * Action run at the end of the checkLogin chain, once the required checks have passed.
     */
    public interface CheckFaceI {
        void check();
    }

    public void showCertDialog(final CheckFaceI mCheckFaceI

    ) {

        // Confirm dismisses the dialog and starts certification with the argument 1; certification
        // success calls check() straight away, without a face check, while cancel or failure does
        // nothing.
        dialogFragmentCert = new ConfirmDialogFragment.Builder()
                .setDesc("请先完成实名认证")
                .setCloseText("取消")
                .setConfirmText("去实名")
                .setCancelable(true)
                .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialog
                    ) {

                        dialogFragmentCert.dismiss();
                        PascUserManager.getInstance().toCertification(1, new PascUserCertListener() {
                            @Override
                            public void onCertificationSuccess() {
                                //续上面的逻辑
                                mCheckFaceI.check();
                            }

                            @Override
                            public void onCertificationCancled() {

                            }

                            @Override
                            public void onCertificationFailed() {

                            }
                        });

                    }
                })
                .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                    @Override
                    public void onClose(ConfirmDialogFragment dialog
                    ) {
                        dialogFragmentCert.dismiss();
                    }
                })
                .build();
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        dialogFragmentCert.show(getChildFragmentManager(), "ConfirmDialogFragment");
    }

    /**
     * JSONObject subclass that exposes Object.clone, which gives a shallow field copy because the
     * class implements Cloneable.
     */
    public static class MyJsonObject extends JSONObject implements  Cloneable {
        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    @Override
    protected String getConfigId() {
        // Id of the page config that the base class loads to lay out this page.
        return "android.pasc.smt.minepage";
    }

    @Override
    protected boolean isOnlyUseLocalConfig() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the toolbar views that initView binds.
        return R.layout.mate_tz_mine_fragment_mine;
    }
}
