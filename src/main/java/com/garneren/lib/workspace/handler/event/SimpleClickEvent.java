package com.garneren.lib.workspace.handler.event;

import java.util.HashMap;

/**
 * Posted on the EventBus when a cell of a configurable page is tapped. params holds the cell's
 * type ({@code cellType}), its {@code id} and the string values of its config (eventId, url,
 * route ...).
 */
public class SimpleClickEvent extends WorkspaceEvent {
    public final HashMap<String, String> params;

    public SimpleClickEvent() {
        this(new HashMap<String, String>());
    }

    public SimpleClickEvent(HashMap<String, String> params) {
        this.params = params;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
