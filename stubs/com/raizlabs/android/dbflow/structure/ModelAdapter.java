/* Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by a reachable registry): the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/** The generated mapping of one model class to its table, and the saving that rests on it. */
public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract String getCreationQuery();

    public abstract String getTableName();

    public abstract String getDeleteStatementQuery();

    public abstract Class<T> getModelClass();

    public abstract IProperty[] getAllColumnProperties();

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract Property getProperty(String columnName);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract T newInstance();

    public DatabaseWrapper getDatabase() {
        return (databaseDefinition != null ? databaseDefinition : FlowManager.getDatabaseForTable(getModelClass())).getWritableDatabase();
    }

    /** Updates the row of the model's primary key, or inserts it when there is none. */
    public synchronized boolean save(T model) {
        DatabaseWrapper wrapper = getDatabase();
        boolean update = exists(model, wrapper);
        DatabaseStatement statement = wrapper.compileStatement(update ? getUpdateStatementQuery() : getCompiledStatementQuery());
        try {
            // Unlike DBFlow's saver, an update that changes no row returns false here rather than
            // falling back to an insert, and no model-change notice is sent.
            if (update) {
                bindToUpdateStatement(statement, model);
                return statement.executeUpdateDelete() > 0;
            }
            bindToInsertStatement(statement, model, 0);
            // The new row id is not written back into the model, as DBFlow does for an
            // auto-increment key.
            return statement.executeInsert() != -1;
        } finally {
            statement.close();
        }
    }

    public synchronized boolean delete(T model) {
        DatabaseStatement statement = getDatabase().compileStatement(getDeleteStatementQuery());
        try {
            bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }
}
