package unnamed;

import io.realm.kotlin.migration.AutomaticSchemaMigration;

/**
 * local_data.realm's migration: all instances are equal and share one fixed hash code; migrate
 * does nothing (realm adds and removes columns itself).
 */
public final class NoOpListener implements AutomaticSchemaMigration {

    @Override
    public final void migrate(AutomaticSchemaMigration.MigrationContext styleSettingsListener) {

    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof NoOpListener;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(7L);
    }
}
