/*
 * Bundles what the all-services page opens with into one object that does not change. Values are
 * set one by one on the Builder and fixed by build; anything never set stays null.
 */
package com.garneren.business.moreservice;

import com.garneren.business.moreservice.all.data.MoreServiceItem;

import java.util.List;

/** What the all-services page opens with: the user's services, the search hint and the list type. */
public class MoreServiceParams {
    public final List<MoreServiceItem> serviceItems;
    public final String searchHint;
    public final String moreType;

    private MoreServiceParams(Builder builder) {
        // The list reference is kept as given, so later changes to that list are visible through
        // these params.
        serviceItems = builder.serviceItems;
        searchHint = builder.searchHint;
        moreType = builder.moreType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private List<MoreServiceItem> serviceItems;
        private String searchHint;
        private String moreType;

        public Builder serviceItems(List<MoreServiceItem> serviceItems) {
            this.serviceItems = serviceItems;
            return this;
        }

        public Builder searchHint(String searchHint) {
            this.searchHint = searchHint;
            return this;
        }

        public Builder moreType(String moreType) {
            this.moreType = moreType;
            return this;
        }

        /**
         * Each call makes a new params object from the builder's current values, so one builder
         * can produce several.
         */
        public MoreServiceParams build() {
            return new MoreServiceParams(this);
        }
    }
}
