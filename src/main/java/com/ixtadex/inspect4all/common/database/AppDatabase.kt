/*
 * Defines the Room database for endpoint and file tables and exposes their DAOs. Callers go
 * through getInstance, which builds the database once with its migrations and returns that same
 * object on later calls.
 */
package com.ixtadex.inspect4all.common.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import app.dao.EndpointStore
import app.dao.PendingDao

import app.model2.EndpointEntity
import app.model2.FileEntity

import app.database2.DatabaseMigrations

/**
 * Raising this version needs a matching migration in buildDatabase, or opening an upgraded install
 * fails.
 */
@Database(entities = [EndpointEntity::class, FileEntity::class], version = 3)
abstract class AppDatabase : RoomDatabase() {

    abstract fun userDao(): PendingDao
    abstract fun endpointDao() : EndpointStore

    companion object {

        @Volatile
        private var INSTANCE: AppDatabase? = null

        // Double-checked locking so only one database instance is ever built
        fun getInstance(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                // The second check inside the lock stops a waiting thread from building a second
                // instance.
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }

        /**
         * Room chains these migrations, so a version 1 install upgrades to 2 and then to 3.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(
                context,
                AppDatabase::class.java, "inspect4all_endpoint"
            ).addMigrations(DatabaseMigrations.migration1To2, DatabaseMigrations.migration2To3).build()
    }
}
