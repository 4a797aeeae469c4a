package unnamed

import io.realm.kotlin.migration.AutomaticSchemaMigration

/**
 * Migration of the collections Realm (folders, bookmarks, tracks) to schema version 7. Realm adds
 * and removes columns itself; the steps carry the values of renamed fields over, as the older
 * generation's DBHelper did: "description" became "descr" (version 2), track colours turned from
 * ARGB to ABGR (version 3), and the primary key "uuid" became "_id". A step runs on the classes
 * whose old schema has the old field.
 */
class GalileoMigration : AutomaticSchemaMigration {
    override fun migrate(migrationContext: AutomaticSchemaMigration.MigrationContext) {
        val oldSchema = migrationContext.oldRealm.schema()
        fun hasField(className: String, field: String) = oldSchema[className]?.get(field) != null

        if (hasField("ModelFolder", "description")) migrationContext.enumerate("ModelFolder", SchemaMigrationStep(0))
        if (hasField("ModelBookmark", "description")) migrationContext.enumerate("ModelBookmark", SchemaMigrationStep(1))
        if (hasField("ModelTrack", "description")) migrationContext.enumerate("ModelTrack", SchemaMigrationStep(6))
        if (migrationContext.oldRealm.schemaVersion() < 3 && oldSchema["ModelTrack"] != null) {
            migrationContext.enumerate("ModelTrack", SchemaMigrationStep(2))
        }
        if (hasField("ModelFolder", "uuid")) migrationContext.enumerate("ModelFolder", SchemaMigrationStep(3))
        if (hasField("ModelBookmark", "uuid")) migrationContext.enumerate("ModelBookmark", SchemaMigrationStep(4))
        if (hasField("ModelTrack", "uuid")) migrationContext.enumerate("ModelTrack", SchemaMigrationStep(5))
    }
}
