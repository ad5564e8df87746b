package com.garneren.business.workspace.widget.event;

import java.util.List;

/** A tap on the news ticker: the tapped position in the ticker's items. */
public class MarqueeNewsClickEvent {
    private final int clickPosition;
    private final List<?> dataSource;

    public MarqueeNewsClickEvent(int clickPosition, List<?> dataSource) {
        this.clickPosition = clickPosition;
        this.dataSource = dataSource;
    }

    public int getClickPosition() {
        return clickPosition;
    }

    public List<?> getDataSource() {
        return dataSource;
    }
}
