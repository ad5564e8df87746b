/*
 * Keeps the nearby-services settings in one process-wide instance. Group data passes through two
 * copies: setData stages a copy of the caller's list, and refresh publishes a read-only snapshot
 * of that copy.
 */
package com.garneren.lib.nearby;

import com.garneren.lib.nearby.bean.NearbyGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The nearby-services data: its page url, search radius, title and groups of places. The data
 * given with {@link #setData} becomes the shown data on {@link #refresh()}.
 */
public final class NearbyManager {
    private static final NearbyManager INSTANCE = new NearbyManager();

    private String url;
    private int radius;
    private String title;
    private List<NearbyGroup> pending = new ArrayList<>();
    /**
     * Empty until the first refresh, even if setData has already run.
     */
    private List<NearbyGroup> groups = Collections.emptyList();

    private NearbyManager() {
    }

    public static NearbyManager getInstance() {
        return INSTANCE;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public synchronized void setData(List<NearbyGroup> data) {
        // Copies the list, so later changes by the caller do not reach the staged data. A null
        // argument stages an empty list.
        pending = data == null ? new ArrayList<NearbyGroup>() : new ArrayList<>(data);
    }

    public synchronized void refresh() {
        // Copies again, so a later setData cannot alter a list that getGroups has already
        // returned.
        groups = Collections.unmodifiableList(new ArrayList<>(pending));
    }

    public synchronized List<NearbyGroup> getGroups() {
        return groups;
    }
}
