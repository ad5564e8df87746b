package com.raizlabs.android.dbflow.config;

/** The database holder of the service pool module, as DBFlow's processor generates it. */
public final class servicepoolGeneratedDatabaseHolder extends DatabaseHolder {
    public servicepoolGeneratedDatabaseHolder() {
        new ServicePoolDatabaseServicePool_Database(this);
    }
}
