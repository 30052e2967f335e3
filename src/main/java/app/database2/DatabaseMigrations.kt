/*
 * Room migrations that move the database schema from version 1 to 3 by running raw SQL on the
 * endpoints table. Each Migration object covers one version step. Both steps finish by setting
 * every endpoint row's version to -1.
 */
package app.database2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseMigrations {

    val migration1To2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            with(database) {
                // The new columns carry no NOT NULL constraint, so existing rows get NULL in them
                // until the UPDATE below fills them.
                execSQL("ALTER TABLE endpoints ADD registerPromotion INT")
                execSQL("ALTER TABLE endpoints ADD branding TEXT")

                execSQL("UPDATE endpoints SET version = -1, registerPromotion = 0, branding = 'inspect4All'")
            }
        }
    }

    val migration2To3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            with(database) {
                execSQL("CREATE TABLE IF NOT EXISTS files (id TEXT PRIMARY KEY NOT NULL, extension TEXT NOT NULL, downloaded INTEGER NOT NULL)")
                // SQLite's ALTER TABLE cannot add foreign keys or NOT NULL columns without
                // defaults, so the new schema is built as a separate table, the old one is
                // dropped, and the new one is renamed into its place.
                execSQL("CREATE TABLE IF NOT EXISTS updatedEndpoints (id TEXT PRIMARY KEY NOT NULL, version INTEGER NOT NULL,anonymousLogin INTEGER, branding TEXT, forgotPassword INTEGER, multipleDeviceSessions INTEGER, register INTEGER, registerPromotion INTEGER, logoFileId TEXT NOT NULL, logoWhiteFileId TEXT NOT NULL, FOREIGN KEY (logoFileId) REFERENCES files(id) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY (logoWhiteFileId) REFERENCES files(id) ON UPDATE NO ACTION ON DELETE NO ACTION)")
                execSQL("DROP TABLE endpoints") //delete the old one
                execSQL("ALTER TABLE updatedEndpoints RENAME TO endpoints") //rename the updated one to the old one

                //reset all versions to -1
                execSQL("UPDATE endpoints SET version = -1")
            }
        }
    }

}
