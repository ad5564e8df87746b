/*
 * Builds the search page in code as a vertical column with the search box, a row of hot words and
 * a list of results. A search starts from the keyboard's search action or from a hot-word tap. The
 * results arrive on the main thread and replace the list. Only the newest search can fill the
 * list, because each one replaces the last in a SerialDisposable. A result's tap opens its url
 * through PascHybrid.
 */
package com.garneren.business.search.home.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garneren.business.search.common.bean.SearchItem;
import com.garneren.business.search.common.net.SearchApi;
import com.garneren.business.search.common.presenter.HotWordPresenter;
import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.transform.RespTransformer;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The search home: a search box (its hint from the argument {@code key_search_hint} until the
 * service sends one), the hot words, and the results of a search; a result opens its page.
 */
public class SearchHomeFragment extends Fragment implements HotWordPresenter.View {
    public static final String KEY_SEARCH_HINT = "key_search_hint";

    private HotWordPresenter hotWordPresenter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Setting a new subscription here disposes the one before it. If two searches run close
     * together, the first answer is discarded and cannot overwrite the second.
     */
    private final SerialDisposable searchDisposable = new SerialDisposable();
    protected EditText searchView;
    protected LinearLayout hotWordsView;
    protected LinearLayout resultsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any view exists. The presenter only calls back into
        // showHintText and showHotWords.
        hotWordPresenter = new HotWordPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dp2px(12);
        page.setPadding(pad, pad, pad, pad);
        searchView = new EditText(context);
        searchView.setSingleLine(true);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Runs for any editor action, whatever its actionId. It returns true so the keyboard
        // treats the action as handled.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Trimming makes a box holding only spaces search nothing, because the keyword
                // becomes "" and search returns early.
                search(v.getText().toString().trim());
                return true;
            }
        });
        page.addView(searchView);
        hotWordsView = new LinearLayout(context);
        page.addView(hotWordsView);
        resultsView = new LinearLayout(context);
        resultsView.setOrientation(LinearLayout.VERTICAL);
        page.addView(resultsView);
        return page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment made without arguments gets an empty Bundle, so initData never sees null. A
        // missing KEY_SEARCH_HINT then sets a null hint.
        initData(getArguments() != null ? getArguments() : new Bundle());
    }

    protected void initData(Bundle arguments) {
        searchView.setHint(arguments.getString(KEY_SEARCH_HINT));
    }

    @Override
    public void showHintText(String hint) {
        searchView.setHint(hint);
    }

    @Override
    public void showHotWords(List<String> words) {
        // Clears the old words first, so each call replaces the row instead of adding to it.
        hotWordsView.removeAllViews();
        for (final String word : words) {
            TextView wordView = text(word, "#FF1E88E5");
            wordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the word in the box before searching, so the box matches the results
                    // that follow.
                    searchView.setText(word);
                    search(word);
                }
            });
            hotWordsView.addView(wordView);
        }
    }

    /** An empty keyword searches nothing. */
    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        searchDisposable.set(ApiGenerator.createApi(SearchApi.class).search(keyword)
                .compose(RespTransformer.<List<SearchItem>>newInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SearchItem>>() {
                    @Override
                    public void accept(List<SearchItem> items) {
                        showResults(items);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure clears any earlier results and shows a single grey notice in
                        // their place.
                        resultsView.removeAllViews();
                        resultsView.addView(text("搜索失败，请稍后重试", "#FF999999"));
                    }
                }));
    }

    private void showResults(List<SearchItem> items) {
        resultsView.removeAllViews();
        // An empty answer shows a single grey note instead of leaving the list blank.
        if (items.isEmpty()) {
            resultsView.addView(text("没有找到相关内容", "#FF999999"));
            return;
        }
        for (final SearchItem item : items) {
            TextView itemView = text(item.title, "#FF333333");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each item's own url is captured by the listener and opened as a web page
                    // when the item is tapped.
                    PascHybrid.getInstance().start(v.getContext(), new WebStrategy().setUrl(item.url));
                }
            });
            resultsView.addView(itemView);
        }
    }

    private TextView text(String text, String color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // The colours passed in are #AARRGGBB strings, which Color.parseColor accepts. For
        // example, "#FF999999" is opaque grey.
        view.setTextColor(Color.parseColor(color));
        int pad = DensityUtils.dp2px(8);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the search first, then the presenter's requests, so no late answer touches the
        // views.
        disposables.dispose();
        searchDisposable.dispose();
        hotWordPresenter.onDestroy();
    }
}
