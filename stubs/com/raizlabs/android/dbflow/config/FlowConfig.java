/* Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by a reachable registry): the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A builder gathers the application context and the database holder classes; build hands that same
 * list to the config, without copying it.
 */
public final class FlowConfig {
    final Context context;
    final List<Class<? extends DatabaseHolder>> holders;

    private FlowConfig(Builder builder) {
        this.context = builder.context;
        this.holders = builder.holders;
    }

    public static final class Builder {
        final Context context;
        final List<Class<? extends DatabaseHolder>> holders = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder addDatabaseHolder(Class<? extends DatabaseHolder> holder) {
            holders.add(holder);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
