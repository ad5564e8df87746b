/* Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by a reachable registry): the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {
    public static Select select() {
        return new Select(false);
    }

    public static Select selectCountOf() {
        return new Select(true);
    }

    public static Delete delete() {
        return new Delete();
    }
}
