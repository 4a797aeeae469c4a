package unnamed

import io.realm.kotlin.migration.AutomaticSchemaMigration

/**
 * Migration of the trash Realm (deleted_data.realm) to schema version 7. Realm adds and removes
 * columns itself; the stored values need no rewriting.
 */
class DeletedDataMigration : AutomaticSchemaMigration {
    override fun migrate(migrationContext: AutomaticSchemaMigration.MigrationContext) {
    }
}
