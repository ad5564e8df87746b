/*
 * One nearby place held in public final fields, assembled through a Builder whose chained setters
 * may be called in any order.
 */
package com.garneren.lib.nearby.bean;

/** One nearby place: its name, id and position. */
public class NearbyItem {
    public final String name;
    public final String id;
    public final double longitude;
    public final double latitude;

    private NearbyItem(Builder builder) {
        name = builder.name;
        id = builder.id;
        longitude = builder.longitude;
        // A coordinate never set on the builder stays at 0.0, and an unset name or id stays null.
        latitude = builder.latitude;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String name;
        private String id;
        private double longitude;
        private double latitude;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        /**
         * Each call makes a new item from the builder's current values, so one builder can produce
         * several items.
         */
        public NearbyItem build() {
            return new NearbyItem(this);
        }
    }
}
