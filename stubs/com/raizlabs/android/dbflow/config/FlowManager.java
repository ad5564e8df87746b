/* Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by a reachable registry): the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FlowManager {
    private static Context context;
    private static final List<DatabaseHolder> holders = new ArrayList<>();

    private FlowManager() {
    }

    /** Creates each holder of the config once for a context; its databases open on first use. */
    public static synchronized void init(FlowConfig config) {
        if (context != config.context) {
            holders.clear();
        }
        context = config.context;
        // Only the holders listed in the config are created here, whereas DBFlow's init also loads
        // its generated database holder by itself.
        for (Class<? extends DatabaseHolder> type : config.holders) {
            boolean known = false;
            for (DatabaseHolder holder : holders) {
                known |= holder.getClass() == type;
            }
            if (known) {
                continue;
            }
            try {
                holders.add(type.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create database holder " + type, e);
            }
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return context;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        for (DatabaseHolder holder : holders) {
            DatabaseDefinition definition = holder.getDatabaseForTable(table);
            if (definition != null) {
                return definition;
            }
        }
        // DBFlow throws its own InvalidDBConfiguration for a table no database holds, where this
        // stub throws IllegalStateException.
        throw new IllegalStateException("No database holds " + table.getName() + "; is FlowManager initialised?");
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).getModelAdapterForTable(table);
    }
}
