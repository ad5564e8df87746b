/* Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by a reachable registry): the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** A query on one table, its values bound as parameters. */
public class Where<T> {
    private final String verb;
    private final Class<T> table;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private boolean hasConditions;

    Where(String verb, Class<T> table) {
        this.verb = verb;
        this.table = table;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        hasConditions = true;
        return this;
    }

    private String sql(List<String> args, String suffix) {
        StringBuilder query = new StringBuilder(verb).append(" FROM ").append(adapter().getTableName());
        if (hasConditions) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        return query.append(suffix).toString();
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(table);
    }

    private FlowCursor query(DatabaseWrapper wrapper, String suffix) {
        List<String> args = new ArrayList<>();
        String sql = sql(args, suffix);
        // Condition values go to SQLite as bound ? parameters here, whereas DBFlow writes them,
        // escaped, into the SQL text itself.
        return wrapper.rawQuery(sql, args.toArray(new String[0]));
    }

    public List<T> queryList() {
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = query(adapter().getDatabase(), "")) {
            while (cursor.moveToNext()) {
                T model = adapter().newInstance();
                adapter().loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    public T querySingle() {
        try (FlowCursor cursor = query(adapter().getDatabase(), " LIMIT 1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = adapter().newInstance();
            adapter().loadFromCursor(cursor, model);
            return model;
        }
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = query(wrapper, "")) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }

    public void execute() {
        List<String> args = new ArrayList<>();
        String sql = sql(args, "");
        adapter().getDatabase().execSQL(sql, args.toArray());
    }
}
