// Stand-in for the ActiveAndroid ORM base class (not served by the registry), written from the project's callers.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/** A row of the table its subclass's @Table names; fields marked @Column are its columns. */
public abstract class Model {
    private Long mId;

    public Model() {
    }

    /** The row key, or null while the object is not saved. */
    public Long getId() {
        return mId;
    }

    void setRowId(Long id) {
        mId = id;
    }

    /** Inserts the row, or updates it when it was loaded or saved before. Returns the row key. */
    public final Long save() {
        Class<? extends Model> type = getClass();
        SQLiteDatabase db = ActiveAndroid.getDatabase(type);
        String table = TableInfo.getTableName(type);
        ContentValues values = TableInfo.toValues(this);
        if (mId != null && db.update(table, values, TableInfo.quote(TableInfo.getIdName(type)) + "=?",
                new String[]{String.valueOf(mId)}) > 0) {
            return mId;
        }
        if (mId != null) {
            values.put(TableInfo.getIdName(type), mId);
        }
        mId = db.insertOrThrow(table, null, values);
        return mId;
    }

    /** Deletes this object's row. */
    public final void delete() {
        if (mId == null) {
            return;
        }
        Class<? extends Model> type = getClass();
        ActiveAndroid.getDatabase(type).delete(TableInfo.getTableName(type),
                TableInfo.quote(TableInfo.getIdName(type)) + "=?", new String[]{String.valueOf(mId)});
        mId = null;
    }
}
