/*
 * Callback contract for a database migration: a hook before, the migration step on a database
 * wrapper, and a hook after.
 */
package db.migration;

import androidx.annotation.NonNull;

import database.DatabaseWrapper;

public interface MigrationListener {
    void onPreMigrate();

    void onPostMigrate();

    void migrate(@NonNull DatabaseWrapper database);
}
