package unnamed

import io.realm.kotlin.migration.AutomaticSchemaMigration

/**
 * Migration of the collections Realm (folders, bookmarks, tracks) to schema version 7. Realm adds
 * and removes columns itself; the stored values need no rewriting.
 */
class GalileoMigration : AutomaticSchemaMigration {
    override fun migrate(migrationContext: AutomaticSchemaMigration.MigrationContext) {
    }
}
