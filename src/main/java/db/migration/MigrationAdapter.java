/*
 * Base migration listener with empty pre- and post-migration hooks, so a subclass must supply only
 * migrate against the database wrapper.
 */
package db.migration;

import androidx.annotation.NonNull;

import database.DatabaseWrapper;

/**
 * 数据库迁移
 */

public abstract class MigrationAdapter implements MigrationListener{
    @Override
    public void onPreMigrate() {
    }

    @Override
    public void onPostMigrate() {
    }

    @Override
    public abstract void migrate(@NonNull DatabaseWrapper database);
}
