package com.garneren.business.ecardbag.presenter;

import com.garneren.business.ecardbag.iview.ICardCatalogueListView;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.ecardbag.net.Api;
import com.garneren.lib.ecardbag.net.resq.CardListResp;
import com.garneren.lib.net.ApiGenerator;
import com.pingan.smt.net.TzRespV2Transformer;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Loads the card catalogue (the types a missing licence can be registered under) into its view.
 */
public class GetCardCataloguePresenter implements IPresenter {

    private final ICardCatalogueListView view;
    private Disposable request;

    public GetCardCataloguePresenter(ICardCatalogueListView view) {
        this.view = view;
    }

    public void getList() {
        request = ApiGenerator.createApi(Api.class)
                .getCardCatalogue(AppProxy.getInstance().getUserManager().getToken())
                .compose(TzRespV2Transformer.<List<CardListResp>>newInstance())
                .subscribe(view::UpdateList, error -> {
                    // Without a catalogue the card-type picker stays closed.
                });
    }

    @Override
    public void onDestroy() {
        if (request != null) {
            request.dispose();
        }
    }
}
