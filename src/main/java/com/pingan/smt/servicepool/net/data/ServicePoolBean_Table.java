/*
 * DBFlow adapter that maps ServicePoolBean to the ServicePoolBean table. It holds the table's SQL
 * text and binds the two string fields to statements by position. identifier is the primary key,
 * so deletes, updates and existence checks all match on it alone.
 */
package com.pingan.smt.servicepool.net.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ServicePoolBean_Table extends ModelAdapter<ServicePoolBean> {

  public static final Property<String> identifier = new Property<>(ServicePoolBean.class, "identifier");

  public static final Property<String> route = new Property<>(ServicePoolBean.class, "route");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = {
    identifier, route};

  public ServicePoolBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run again on a database that already has the table without raising
    // an error.
    return "CREATE TABLE IF NOT EXISTS `ServicePoolBean`(`identifier` TEXT, `route` TEXT, PRIMARY KEY(`identifier`))";
  }

  @Override
  public final String getTableName() {
    return "`ServicePoolBean`";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ServicePoolBean` WHERE `identifier`=?";
  }

  @Override
  public final Class<ServicePoolBean> getModelClass() {
    return ServicePoolBean.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is a plain INSERT with no conflict clause, so inserting a row whose identifier is
    // already stored violates the primary key.
    return "INSERT INTO `ServicePoolBean`(`identifier`,`route`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // identifier appears twice, once among the SET values and once in WHERE; bindToUpdateStatement
    // fills these as positions 1, 2 and 3.
    return "UPDATE `ServicePoolBean` SET `identifier`=?,`route`=? WHERE `identifier`=?";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both identifier and `identifier` reach the same case; any other name
    // throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`identifier`": return identifier;
      case "`route`": return route;
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are " +
                "calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, ServicePoolBean model) {
    databaseStatement.bindStringOrNull(1, model.identifier);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, ServicePoolBean model, int start) {
    // Positions are offset by start, so with start 0, identifier binds to 1 and route to 2,
    // matching the column order of the INSERT.
    databaseStatement.bindStringOrNull(start + 1, model.identifier);
    databaseStatement.bindStringOrNull(start + 2, model.route);
  }

  @Override
  public final boolean exists(ServicePoolBean model, DatabaseWrapper wrapper) {
    // A model exists when a count query on its primary key clause finds at least one row.
    return SQLite.selectCountOf().from(ServicePoolBean.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ServicePoolBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(identifier.eq(model.identifier));
    return clause;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ServicePoolBean model) {
    values.put("`identifier`", model.identifier);
    values.put("`route`", model.route);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, ServicePoolBean model) {
    databaseStatement.bindStringOrNull(1, model.identifier);
    databaseStatement.bindStringOrNull(2, model.route);
    // Position 3 is the WHERE key, so the row rewritten is the one found by the model's current
    // identifier.
    databaseStatement.bindStringOrNull(3, model.identifier);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ServicePoolBean model) {
    // Columns are read by name, so the result does not depend on their order in the cursor.
    model.identifier = cursor.getStringOrDefault("identifier");
    model.route = cursor.getStringOrDefault("route");
  }

  @Override
  public final ServicePoolBean newInstance() {
    return new ServicePoolBean();
  }
}
