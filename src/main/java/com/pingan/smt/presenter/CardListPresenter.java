/*
 * start sends one request through a Retrofit interface built by ApiGenerator, unwraps the BaseResp
 * with RespTransformer, runs the call on the io scheduler and delivers the result on the main
 * thread. There toItems maps each card for the view. The subscription lives in a
 * CompositeDisposable that onDestroy disposes, so a reply arriving after that never reaches the
 * view. Calling start after onDestroy adds to a disposed container, which RxJava disposes at once.
 */
package com.pingan.smt.presenter;

import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.net.transform.RespTransformer;
import com.pingan.smt.bean.card.CardItem;
import com.pingan.smt.bean.resp.CardItemInfo;
import com.pingan.smt.contract.CardListView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.POST;

/**
 * Loads the user's cards (ApiGenerator's default base URL) and hands them to the view; a failed
 * load leaves the view as it is.
 */
public class CardListPresenter {
    /**
     * Package-private, so only this presenter builds it. The leading slash makes Retrofit resolve
     * the path against the base URL's host root.
     */
    interface CardApi {
        /** The signed-in user's cards (the gateway knows the user by its token). */
        @POST("/api/platform/card/getCardList")
        Observable<BaseResp<List<CardItemInfo>>> getCardList();
    }

    private final CardListView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CardListPresenter(CardListView view) {
        this.view = view;
    }

    public void start() {
        // Each call to start adds one more subscription; earlier ones are not cancelled.
        disposables.add(ApiGenerator.createApi(CardApi.class).getCardList()
                .compose(RespTransformer.<List<CardItemInfo>>newInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CardItemInfo>>() {
                    @Override
                    public void accept(List<CardItemInfo> infos) {
                        // Runs on the main thread, so the view can be touched directly.
                        view.showCard(toItems(infos));
                    }
                }, new Consumer<Throwable>() {
                    // Having an error handler keeps RxJava from sending the failure to its global
                    // error hook; the view is not told about it.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    /**
     * Copies the cards field by field in the server's order. An empty list gives an empty list; a
     * null list throws.
     */
    static List<CardItem> toItems(List<CardItemInfo> infos) {
        List<CardItem> items = new ArrayList<>();
        for (CardItemInfo info : infos) {
            CardItem item = new CardItem();
            item.cardId = info.cardNumber;
            item.title = info.cardName;
            item.desc = info.officeName;
            item.imgUrl = info.iconUrl;
            items.add(item);
        }
        return items;
    }

    /**
     * After this the presenter cannot load again (see start).
     */
    public void onDestroy() {
        disposables.dispose();
    }
}
