/*
 * Builds a Tangram engine for each view, registers the subclass's cells and card loaders, binds it
 * to a RecyclerView and then loads the JSON card config. The config is read from the local asset
 * when the page asks for local only or no host is set. Otherwise it is fetched with OkHttp, and
 * the answer is moved to the main thread through mainHandler. There a null body falls back to the
 * asset. Taps become a flat string map handed to dispatchClick. The engine lives from onCreateView
 * to onDestroyView, and the EventBus registration from onCreate to onDestroy. Late callbacks check
 * for a null engine.
 */
package com.garneren.business.workspace;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.imageloader.PascImageLoader;
import com.garneren.lib.log.PascLog;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.widget.tangram.CellRegistry;
import com.garneren.lib.workspace.handler.event.SimpleClickEvent;
import com.garneren.lib.workspace.handler.event.WorkspaceEvent;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.garneren.lib.workspace.handler.CardLoadHandler;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.async.AsyncLoader;
import com.tmall.wireless.tangram.support.async.CardLoadSupport;
import com.tmall.wireless.tangram.support.SimpleClickSupport;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A page whose cards come from a Tangram config named by {@link #getConfigId()}: fetched from
 * {@code <host>/config/<configId>} (the host set on AppProxy) unless the page uses only its
 * local copy, the asset {@code config/<configId>.json}, which is also the fallback when the
 * fetch fails. Subclasses register their cell types in {@link #addCell(CellRegistry)}; a tapped
 * cell goes to {@link #onCellClick(HashMap)}, or, when its url is {@link #SIMPLE_CLICK_URL}, is
 * posted as a {@link SimpleClickEvent}.
 */
public abstract class BaseConfigurableFragment extends Fragment {
    public static final String CONFIG_PATH = "/config/";
    /** A cell whose url is this is posted as a {@link SimpleClickEvent} for the page to handle. */
    public static final String SIMPLE_CLICK_URL = "event://SimpleClick";
    /**
     * One client is shared by every page of this type, so all config fetches use the same
     * connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected TangramEngine engine;
    /**
     * OkHttp calls back on its own threads, and the engine must only be touched on the main
     * thread, so results are posted through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract String getConfigId();

    protected abstract boolean isOnlyUseLocalConfig();

    protected void addCell(CellRegistry registry) {
    }

    public TangramEngine getEngine() {
        return engine;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. EventBus refuses to register an object that has no
        // @Subscribe method, and onEvent below fills that need even when empty.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Tangram is set up once per process. Later pages reuse the same image setter, which skips
        // blank urls.
        if (!TangramBuilder.isInitialized()) {
            TangramBuilder.init(context.getApplicationContext(), new IInnerImageSetter() {
                @Override
                public <IMAGE extends ImageView> void doLoadImageUrl(IMAGE view, String url) {
                    if (!TextUtils.isEmpty(url)) {
                        PascImageLoader.getInstance().loadImageUrl(url, view);
                    }
                }
            }, ImageView.class);
        }
        TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(context);
        // Must run before build(), because the registry adds cell types to this builder and the
        // built engine only knows what was registered.
        addCell(new CellRegistry(builder));
        engine = builder.build();
        engine.addSimpleClickSupport(createClickSupport());
        final HashMap<String, CardLoadHandler> loadHandlers = new HashMap<>();
        initCardLoadHandlers(loadHandlers);
        if (!loadHandlers.isEmpty()) {
            engine.addCardLoadSupport(new CardLoadSupport(new AsyncLoader() {
                @Override
                public void loadData(Card card, LoadedCallback callback) {
                    // A card's "load" name selects its handler. An unknown name, or a card that
                    // loads after the view is destroyed, fails without retry (fail(false)).
                    CardLoadHandler handler = loadHandlers.get(card.load);
                    if (handler != null && engine != null) {
                        handler.loadData(engine, card, callback);
                    } else {
                        callback.fail(false);
                    }
                }
            }));
        }
        RecyclerView recyclerView = new RecyclerView(context);
        engine.bindView(recyclerView);
        // Runs after bindView, so the data set by showConfig always has a view to go into.
        loadConfig();
        int layout = getLayoutId();
        if (layout == 0) {
            return recyclerView;
        }
        // The page's layout is inflated without attaching it, and the cards are added at index 0
        // to fill it.
        ViewGroup page = (ViewGroup) inflater.inflate(layout, container, false);
        page.addView(recyclerView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    /** The page's own layout, which gets the cards as its first child; 0 for the cards alone. */
    protected int getLayoutId() {
        return 0;
    }

    /** The click support of the page; its taps go to {@link #dispatchClick(BaseCell)}. */
    protected SimpleClickSupport createClickSupport() {
        return new SimpleClickSupport() {
            @Override
            public void onClick(View targetView, BaseCell cell, int eventType) {
                dispatchClick(cell);
            }
        };
    }

    /** A tapped cell: an {@link #SIMPLE_CLICK_URL} cell is posted, any other goes to {@link #onCellClick}. */
    protected void dispatchClick(BaseCell cell) {
        HashMap<String, String> params = clickParams(cell);
        String url = params.get("url");
        if (url != null && url.startsWith(SIMPLE_CLICK_URL)) {
            EventBus.getDefault().post(new SimpleClickEvent(params));
        } else {
            onCellClick(params);
        }
    }

    /**
     * Loaders of the cards whose config names one ({@code "load"}): the key is that name. A card's
     * loader runs when the card comes into view.
     */
    protected void initCardLoadHandlers(HashMap<String, CardLoadHandler> cardLoadHandlers) {
    }

    private static HashMap<String, String> clickParams(BaseCell cell) {
        HashMap<String, String> params = new HashMap<>();
        if (cell.extras != null) {
            Iterator<String> keys = cell.extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = cell.extras.opt(key);
                // Only scalar values are kept, and nested objects and arrays are skipped. For
                // example, extras {"url":"a","n":3,"list":[1]} give url="a" and n="3".
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    params.put(key, String.valueOf(value));
                }
            }
        }
        // Written after the extras, so these two keys always reflect the cell even when extras
        // hold the same names.
        params.put("cellType", cell.stringType);
        params.put("id", cell.id);
        return params;
    }

    private void loadConfig() {
        String host = AppProxy.getInstance().getHost();
        // The local path reads the asset right away on the main thread. The remote path below is
        // asynchronous.
        if (isOnlyUseLocalConfig() || TextUtils.isEmpty(host)) {
            showConfig(localConfig());
            return;
        }
        // For host H and config id "home", the request goes to H/config/home.
        Request request = new Request.Builder().url(host + CONFIG_PATH + getConfigId()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PascLog.e("BaseConfigurableFragment", "config " + getConfigId() + ": " + e);
                // A failed call posts null, which makes the main thread use the local asset
                // instead.
                post(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = null;
                try {
                    // A non-2xx status, a missing body or a read error all leave body null, which
                    // again means the local copy.
                    body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    PascLog.e("BaseConfigurableFragment", "config " + getConfigId() + ": " + e);
                }
                // Closes the response whether or not the body was read, so its connection goes
                // back to the shared pool.
                response.close();
                post(body);
            }
        });
    }

    private void post(final String remote) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The view may have been destroyed while the request ran. A null engine means the
                // answer is dropped.
                if (engine != null) {
                    showConfig(remote != null ? remote : localConfig());
                }
            }
        });
    }

    private String localConfig() {
        Context context = getContext();
        // A fragment that is no longer attached has no context, and that counts as no local
        // config.
        if (context == null) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("config/" + getConfigId() + ".json"), StandardCharsets.UTF_8))) {
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with '\n', which keeps the JSON's line breaks.
                text.append(line).append('\n');
            }
            return text.toString();
        } catch (IOException e) {
            return null;
        }
    }

    private void showConfig(String json) {
        // Null means neither source gave a config, and the page stays as it is.
        if (json == null) {
            return;
        }
        try {
            // setData replaces the engine's cards, and loadFirstPageCard then starts the first
            // card loads. JSON that fails to parse is logged and leaves the current cards.
            engine.setData(new JSONArray(json));
            engine.loadFirstPageCard();
        } catch (Exception e) {
            PascLog.e("BaseConfigurableFragment", "config " + getConfigId() + ": " + e);
        }
    }

    /** A tapped cell opens its {@code route} (ARouter path) or its {@code url} (web page). */
    protected void onCellClick(HashMap<String, String> params) {
        String route = params.get("route");
        String url = params.get("url");
        if (!TextUtils.isEmpty(route)) {
            BaseJumper.jumpARouter(route);
        } else if (!TextUtils.isEmpty(url) && !url.startsWith("event://") && getContext() != null) {
            PascHybrid.getInstance().start(getContext(), new WebStrategy().setUrl(url));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WorkspaceEvent event) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting engine to null is what makes pending config posts and card loads skip this view.
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
