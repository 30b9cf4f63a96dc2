// Stand-in for the ActiveAndroid ORM (not served by the registry), written from the project's callers.
// It stores for real in Android's SQLite: one database file, one table per Model class, created on first use.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

/**
 * Opens the database (file name from the manifest meta-data AA_DB_NAME, else {@link #DEFAULT_DB_NAME}) and runs
 * transactions. Tables are made from the @Table/@Column annotations of a Model class the first time it is used.
 */
public final class ActiveAndroid {
    public static final String DB_NAME_META_DATA = "AA_DB_NAME";
    public static final String DEFAULT_DB_NAME = "activeandroid.db";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final Set<Class<?>> sTablesMade = new HashSet<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        dispose();
        sContext = context.getApplicationContext();
        getDatabase();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase == null || !sDatabase.isOpen()) {
            if (sContext == null) {
                throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
            }
            sDatabase = sContext.openOrCreateDatabase(databaseName(sContext), Context.MODE_PRIVATE, null);
            sTablesMade.clear();
        }
        return sDatabase;
    }

    /** The open database with the table of the given model class made. */
    static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
        SQLiteDatabase db = getDatabase();
        if (sTablesMade.add(type)) {
            db.execSQL(TableInfo.createTableSql(type));
        }
        return db;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    public static synchronized void dispose() {
        if (sDatabase != null) {
            sDatabase.close();
        }
        sDatabase = null;
        sTablesMade.clear();
    }

    private static String databaseName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString(DB_NAME_META_DATA) != null) {
                return info.metaData.getString(DB_NAME_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no manifest entry: default name
        }
        return DEFAULT_DB_NAME;
    }
}
