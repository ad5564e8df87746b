package com.pingan.smt.bean.card;

/** One card on the mine page's card row. */
public class CardItem {
    public String cardId;
    public String title;
    public String desc;
    public String imgUrl;
}
