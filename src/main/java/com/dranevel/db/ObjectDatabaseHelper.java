/*
 * Opens a SQLite file through SQLiteOpenHelper and lets Cupboard derive its schema from registered
 * classes: onCreate makes tables for a new file, and onUpgrade adjusts them when the version
 * rises.
 */
package com.dranevel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dranevel.entity.db.Inbox;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

import org.androidannotations.annotations.EBean;

/**
 * 数据库辅助类
 */
@EBean
public class ObjectDatabaseHelper extends SQLiteOpenHelper {

    private static final String databaseName = "cupboard.db";
    /**
     * Raising this makes existing databases run onUpgrade on their next open.
     */
    private static final int databaseVersion = 4;

    static {
        // Runs at class load, before any createTables or upgradeTables call.
        cupboard().register(Inbox.class);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        cupboard().withDatabase(db).createTables();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        cupboard().withDatabase(db).upgradeTables();
    }

    public ObjectDatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }
}
