/* Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by a reachable registry): the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

/** What a generated holder registers: type converters and the database of each table. */
public abstract class DatabaseHolder {
    protected final Map<Class<?>, Object> typeConverters = new HashMap<>();
    protected final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<>();

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition definition) {
        databaseDefinitionMap.put(table, definition);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseDefinitionMap.get(table);
    }
}
