package com.pingan.smt.view;

import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A segment bar. Config: {@code tabs} (each a {@code title} and the {@code items} it shows),
 * {@code targetCardId} (the card whose cells the selected tab fills), {@code selectedColor},
 * {@code normalColor}, {@code imageUrl}. Picking a tab is a click of this cell; the page answers
 * with {@link #handleClick(TangramEngine)}.
 */
public class MultiTitleCell extends BaseCell<MultiTitleView> {
    public int selectedIndex;

    @Override
    public void bindView(final MultiTitleView view) {
        JSONArray tabs = optJsonArrayParam("tabs");
        List<String> titles = new ArrayList<>();
        for (int i = 0; tabs != null && i < tabs.length(); i++) {
            titles.add(tabs.optJSONObject(i).optString("title"));
        }
        MultiTitleView.TitleStyle style = new MultiTitleView.TitleStyle();
        style.imageUrl = optStringParam("imageUrl");
        style.selectedColor = extras.optString("selectedColor", "#FF333333");
        style.normalColor = extras.optString("normalColor", "#FF999999");
        view.setTitles(titles, style, selectedIndex);
        setOnClickListener(view, 0);
        view.setItemClick(new MultiTitleView.ItemClickListener() {
            @Override
            public void onItemClick(int index) {
                selectedIndex = index;
                MultiTitleCell.this.onClick(view);
            }
        });
    }

    /** Fills the target card with the items of the selected tab. */
    public void handleClick(TangramEngine engine) {
        JSONArray tabs = optJsonArrayParam("tabs");
        Card card = engine.findCardById(optStringParam("targetCardId"));
        if (tabs == null || card == null) {
            return;
        }
        JSONObject tab = tabs.optJSONObject(selectedIndex);
        JSONArray items = tab == null ? null : tab.optJSONArray("items");
        engine.replaceCells(card, engine.parseComponent(card, items == null ? new JSONArray() : items));
    }
}
