/*
 * Wraps the base page's card view in a vertical layout under a top bar built in code: a weather
 * city, a search box, a messages label and an unread badge. The bar's taps go to overridable
 * hooks. The lifecycle subject records create, view creation and destruction so streams can be
 * bound with bindUntilEvent. The Tangram event handlers are registered on the engine each time the
 * view is made. The unread count is stored, so a count set before the view exists is shown once it
 * does.
 */
package com.garneren.business.workspace;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.business.workspace.widget.event.MarqueeNewsClickEvent;
import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.lbs.LbsManager;
import com.garneren.lib.lbs.location.bean.PascLocationData;
import com.garneren.lib.workspace.bean.CityInfo;
import com.garneren.lib.workspace.handler.WorkspaceClickSupport;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.eventbus.Event;
import com.tmall.wireless.tangram.eventbus.EventHandlerWrapper;
import com.tmall.wireless.tangram.support.SimpleClickSupport;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import statusbar.StatusBarUtils2;

/**
 * The home page: a top bar (the weather's city, the search box, the messages with their unread
 * badge) over the Tangram cards of its config. Taps on the cards go through
 * {@link #getConfigClickSupport()}; the cards' Tangram events go to the handlers of
 * {@link #buildEventHandlers()}.
 */
public abstract class BaseMainPageFragment extends BaseConfigurableFragment {
    protected final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Fed CREATE, CREATE_VIEW, DESTROY_VIEW and DESTROY from the callbacks below. Streams bound
     * with bindUntilEvent finish when that event is emitted.
     */
    private final BehaviorSubject<FragmentEvent> lifecycle = BehaviorSubject.create();
    private TextView weatherView;
    private TextView searchView;
    private TextView badgeView;
    private int unreadCount;

    protected void onClickSearch(View view) {
    }

    protected void onClickNotification(View view) {
    }

    protected void onClickWeather(View view) {
    }

    /** A tap on a banner of the page (the Tangram event "component-viewPageBanner-onBannerItemClick"). */
    public void onBannerItemClick(Event bannerItem) {
    }

    protected void onMarqueeNewsClick(MarqueeNewsClickEvent event) {
    }

    /** True when the screen has a notch the top bar must clear. */
    protected boolean isCutOut() {
        return false;
    }

    /** The search box's hint while the page has none of its own. */
    public String obtainSearchHint() {
        return null;
    }

    protected WorkspaceClickSupport getConfigClickSupport() {
        return new WorkspaceClickSupport(getActivity());
    }

    protected List<EventHandlerWrapper> buildEventHandlers() {
        return new ArrayList<>();
    }

    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Emitted after super, so EventBus registration is already done when CREATE is seen.
        lifecycle.onNext(FragmentEvent.CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the engine, so getService can find Tangram's bus here. A new engine comes
        // with each view, so the handlers are registered again each time.
        View cards = super.onCreateView(inflater, container, savedInstanceState);
        BusSupport bus = engine.getService(BusSupport.class);
        for (EventHandlerWrapper handler : buildEventHandlers()) {
            bus.register(handler);
        }
        Context context = inflater.getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(topBar(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the cards all the height the top bar leaves.
        page.addView(cards, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }

    private View topBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dip2px(context, 10);
        bar.setPadding(padding, padding, padding, padding);
        weatherView = barText(context, "");
        weatherView.setOnClickListener(this::onClickWeather);
        bar.addView(weatherView);
        searchView = barText(context, "");
        searchView.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // Set once as the bar is built. Later hints arrive through setSearchHint.
        searchView.setHint(obtainSearchHint());
        searchView.setOnClickListener(this::onClickSearch);
        bar.addView(searchView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView messages = barText(context, "消息");
        messages.setOnClickListener(this::onClickNotification);
        bar.addView(messages);
        badgeView = barText(context, "");
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBackgroundColor(Color.parseColor("#E53935"));
        badgeView.setVisibility(View.GONE);
        bar.addView(badgeView);
        return bar;
    }

    private static TextView barText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        int padding = DensityUtils.dip2px(context, 6);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycle.onNext(FragmentEvent.CREATE_VIEW);
        // On a notched screen, the whole page is pushed down by the status bar's height.
        if (isCutOut()) {
            view.setPadding(0, StatusBarUtils2.INSTANCE.getStatusBarHeight(view.getContext()), 0, 0);
        }
        CityInfo city = getCurrentCity();
        weatherView.setText(city == null ? "" : city.getShowName());
        // Shows a count that arrived before the bar existed, because updateUnReadCount only stored
        // it then.
        updateUnReadCount(unreadCount);
    }

    @Override
    protected SimpleClickSupport createClickSupport() {
        WorkspaceClickSupport support = getConfigClickSupport();
        // The config's click support reports cells here, and they take the same path as the base
        // page's taps.
        support.setOnCellClickListener((view, cell) -> dispatchClick(cell));
        return support;
    }

    protected void setSearchHint(String hint) {
        // searchView is null until the view is built, so an early hint is ignored.
        if (searchView != null) {
            searchView.setHint(hint);
        }
    }

    /** The messages' badge: the count, hidden when there is nothing unread. */
    public void updateUnReadCount(int count) {
        unreadCount = count;
        if (badgeView != null) {
            // A count of 150 shows "99+", 7 shows "7", and 0 or less hides the badge.
            badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
            badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** The city of the last location fix, or null before the first one. */
    protected CityInfo getCurrentCity() {
        PascLocationData location = LbsManager.getInstance().getLastLocationData();
        if (location == null) {
            return null;
        }
        // Shows the district when there is one, otherwise the city.
        String show = TextUtils.isEmpty(location.getDistrict()) ? location.getCity() : location.getDistrict();
        return new CityInfo(location.getCity(), location.getDistrict(), show, true,
                location.getLongitude(), location.getLatitude());
    }

    /**
     * Received through the EventBus registration made in the base class's onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarqueeNewsClickEvent(MarqueeNewsClickEvent event) {
        onMarqueeNewsClick(event);
    }

    @Override
    public void onDestroyView() {
        // Emitted before super, so streams bound to DESTROY_VIEW end while the engine still
        // exists.
        lifecycle.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycle.onNext(FragmentEvent.DESTROY);
        // clear disposes the current subscriptions, and unlike dispose it leaves the composite
        // usable for later adds.
        disposables.clear();
        super.onDestroy();
    }
}
