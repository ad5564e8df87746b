package com.pingan.smt.servicepool.net.data;

import ai.g_2;

import android.content.ContentValues;

import ci.i_2;
import ci.j_2;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import uh.c_2;

import vh.l_2;
import vh.n_2;

import wh.a_2;
import wh.b_2;

/**
 * Maps ServicePoolBean to SQLite with identifier as the primary key. The plain INSERT statement
 * fails on a duplicate identifier.
 */
public final class ServicePoolBean_Table extends g_2<ServicePoolBean> {

  public static final b_2<String> identifier = new b_2<>(ServicePoolBean.class, "identifier");

  public static final b_2<String> route = new b_2<>(ServicePoolBean.class, "route");

  public static final a_2[] ALL_COLUMN_PROPERTIES = {
    identifier, route};

  public ServicePoolBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String getCreationQuery() {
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
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ServicePoolBean`(`identifier`,`route`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // identifier appears twice: once in SET and once in the WHERE key. Binding order must follow
    // the placeholder order.
    return "UPDATE `ServicePoolBean` SET `identifier`=?,`route`=? WHERE `identifier`=?";
  }

  @Override
  public final b_2 getProperty(String columnName) {
    columnName = c_2.n(columnName);
    // An unknown column name throws instead of returning null.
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
  public final void bindToDeleteStatement(ci.g_2 databaseStatement, ServicePoolBean model) {
    // Binds only the key, matching the single placeholder.
    databaseStatement.B(1, model.identifier);
  }

  @Override
  public final void bindToInsertStatement(ci.g_2 databaseStatement, ServicePoolBean model, int start) {
    // start shifts the placeholders so these values can follow earlier ones. With start 0,
    // identifier is ?1 and route is ?2.
    databaseStatement.B(start + 1, model.identifier);
    databaseStatement.B(start + 2, model.route);
  }

  @Override
  public final boolean exists(ServicePoolBean model, i_2 wrapper) {
    return n_2.c().a(ServicePoolBean.class)
    .t(getPrimaryConditionClause(model)).e(wrapper);
  }

  @Override
  public final l_2 getPrimaryConditionClause(ServicePoolBean model) {
    l_2 clause = l_2.x();
    clause.v(identifier.a(model.identifier));
    return clause;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ServicePoolBean model) {
    // The keys keep their backticks to match the quoted column names used in the queries.
    values.put("`identifier`", model.identifier);
    values.put("`route`", model.route);
  }

  @Override
  public final void bindToUpdateStatement(ci.g_2 databaseStatement, ServicePoolBean model) {
    databaseStatement.B(1, model.identifier);
    databaseStatement.B(2, model.route);
    // Position 3 is the WHERE key. It uses the same identifier, so a row's key is rewritten to
    // itself.
    databaseStatement.B(3, model.identifier);
  }

  @Override
  public final void loadFromCursor(j_2 cursor, ServicePoolBean model) {
    model.identifier = cursor.g("identifier");
    model.route = cursor.g("route");
  }

  @Override
  public final ServicePoolBean newInstance() {
    return new ServicePoolBean();
  }
}
