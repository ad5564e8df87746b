/*
 * A named group of nearby places, assembled through its Builder; its fields cannot be reassigned
 * once it is built.
 */
package com.garneren.lib.nearby.bean;

import java.util.List;

/** A named group of nearby places. */
public class NearbyGroup {
    public final String name;
    public final List<NearbyItem> items;

    private NearbyGroup(Builder builder) {
        name = builder.name;
        // The list is kept as given, not copied. It is null when the builder never received one.
        items = builder.items;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String name;
        private List<NearbyItem> items;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder items(List<NearbyItem> items) {
            this.items = items;
            return this;
        }

        public NearbyGroup build() {
            return new NearbyGroup(this);
        }
    }
}
