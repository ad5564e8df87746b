package com.pingan.smt.contract;

import com.pingan.smt.bean.card.CardItem;

import java.util.List;

/** A page that shows the user's cards. */
public interface CardListView {
    void showCard(List<CardItem> cardList);
}
