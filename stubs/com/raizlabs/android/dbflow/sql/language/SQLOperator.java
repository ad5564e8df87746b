/* Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by a reachable registry): the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A WHERE condition: appends its SQL, with a ? for each value it adds to args. */
public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
