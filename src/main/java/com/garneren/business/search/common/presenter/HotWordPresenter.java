/*
 * Runs the hint and hot-word requests through SearchApi on the io scheduler and hands each
 * unwrapped answer to the View on the main thread. Every subscription goes into one
 * CompositeDisposable that onDestroy disposes. Errors go to IGNORE and blank answers are dropped,
 * so the View is only called with something to show. After onDestroy, a later load is disposed as
 * soon as it is added, because a disposed CompositeDisposable disposes whatever it is given.
 */
package com.garneren.business.search.common.presenter;

import android.text.TextUtils;

import com.garneren.business.search.common.net.SearchApi;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.transform.RespTransformer;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the search box's hint and the hot words for an entrance location. A failed or empty
 * answer leaves the view as it is.
 */
public class HotWordPresenter {
    public interface View {
        void showHintText(String hint);

        void showHotWords(List<String> words);
    }

    /**
     * Shared error handler that drops the error on purpose. Passing it keeps RxJava from sending a
     * failed request to its global error handler, which happens when no error consumer is given.
     */
    private static final Consumer<Throwable> IGNORE = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
        }
    };

    private final View view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public HotWordPresenter(View view) {
        this.view = view;
    }

    public void loadHintText(String entranceLocation) {
        // RespTransformer turns the Single<BaseResp<String>> into a Single<String>, so the
        // consumer below gets the hint text itself.
        disposables.add(ApiGenerator.createApi(SearchApi.class).hintText(entranceLocation)
                .compose(RespTransformer.<String>newInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String hint) {
                        // isEmpty is true for both null and "", so either answer leaves the
                        // current hint in place.
                        if (!TextUtils.isEmpty(hint)) {
                            view.showHintText(hint);
                        }
                    }
                }, IGNORE));
    }

    public void loadHotWord(String entranceLocation) {
        disposables.add(ApiGenerator.createApi(SearchApi.class).hotWords(entranceLocation)
                .compose(RespTransformer.<List<String>>newInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> words) {
                        // An empty list skips the call, and the view keeps the words it already
                        // shows.
                        if (!words.isEmpty()) {
                            view.showHotWords(words);
                        }
                    }
                }, IGNORE));
    }

    /**
     * Stops any request still running, so no answer reaches a View that is gone.
     */
    public void onDestroy() {
        disposables.dispose();
    }
}
