package com.garneren.lib.widget.tangram;

/** One item of a scrolling row, with its data. */
public class ScrollItemCell {
    private ItemData<?> itemData;

    public ItemData<?> getItemData() {
        return itemData;
    }

    public void setItemData(ItemData<?> itemData) {
        this.itemData = itemData;
    }
}
