/*
 * Registers the ServicePool database, version 1, with its single ServicePoolBean table adapter in
 * the holder passed to the constructor.
 */
package com.raizlabs.android.dbflow.config;

import com.pingan.smt.servicepool.net.data.ServicePoolBean_Table;

/** The service pool's database definition, as DBFlow's processor generates it: one table, ServicePoolBean. */
public final class ServicePoolDatabaseServicePool_Database extends DatabaseDefinition {
    public ServicePoolDatabaseServicePool_Database(DatabaseHolder holder) {
        addModelAdapter(new ServicePoolBean_Table(this), holder);
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return ServicePoolDatabaseServicePool_Database.class;
    }

    @Override
    public final String getDatabaseName() {
        return "ServicePool";
    }

    @Override
    public final int getDatabaseVersion() {
        // DBFlow compares this with the version stored in the database file to decide whether an
        // upgrade runs.
        return 1;
    }
}
