/*
 * Single callback handing a list of CardListResp items to its implementer.
 */
package com.garneren.business.ecardbag.iview;

import com.garneren.lib.ecardbag.net.resq.CardListResp;

import java.util.List;

public interface ICardCatalogueListView {
    void UpdateList(List<CardListResp> list);
}
