/* Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by a reachable registry): the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

public class Delete {
    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE", table);
    }

    /** Deletes every row of the table. */
    public static <T> void table(Class<T> table) {
        new Delete().from(table).execute();
    }
}
