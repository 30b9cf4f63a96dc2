// Part of the ActiveAndroid ORM stand-in (not served by the registry): table layout read from a Model class's
// @Table/@Column annotations, and SQL run with its values bound as parameters.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In ActiveAndroid, TableInfo is an object made per Model class with instance getters. This stub
 * exposes static helpers keyed by the class instead, and adds query, execute and bind, which
 * ActiveAndroid's TableInfo does not have.
 */
public final class TableInfo {
    private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<>();

    private TableInfo() {
    }

    public static String getTableName(Class<? extends Model> type) {
        return table(type).name();
    }

    public static String getIdName(Class<? extends Model> type) {
        return table(type).id();
    }

    public static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static Table table(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(type.getName() + " has no @Table annotation");
        }
        return table;
    }

    /** The @Column fields of the class and its superclasses below Model. */
    static List<Field> columns(Class<?> type) {
        List<Field> fields = COLUMNS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.isAnnotationPresent(Column.class)) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            COLUMNS.put(type, fields);
        }
        return fields;
    }

    static String createTableSql(Class<? extends Model> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(getTableName(type)))
                .append(" (").append(quote(getIdName(type))).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(type)) {
            sql.append(", ").append(quote(f.getAnnotation(Column.class).name())).append(' ').append(sqlType(f));
        }
        return sql.append(')').toString();
    }

    private static String sqlType(Field f) {
        Class<?> t = f.getType();
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        // Only text, whole numbers, booleans, reals and byte arrays get a column type here, and
        // any other field type throws. ActiveAndroid also stores enums by name, stores dates
        // through its type serializers, and stores a field of another Model class as that row's
        // key.
        throw new IllegalArgumentException("Unsupported column type " + t.getName() + " of " + f);
    }

    static ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                String name = f.getAnnotation(Column.class).name();
                Object v = f.get(model);
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof String) {
                    values.put(name, (String) v);
                } else if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1L : 0L);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(name, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(name, ((Number) v).longValue());
                } else if (v instanceof byte[]) {
                    values.put(name, (byte[]) v);
                } else {
                    throw new IllegalArgumentException("Unsupported column value " + v.getClass().getName() + " of " + f);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void fill(Model model, Cursor c) throws IllegalAccessException {
        for (Field f : columns(model.getClass())) {
            int i = c.getColumnIndex(f.getAnnotation(Column.class).name());
            Class<?> t = f.getType();
            if (i < 0 || c.isNull(i)) {
                if (!t.isPrimitive()) {
                    f.set(model, null);
                }
            } else if (t == String.class) {
                f.set(model, c.getString(i));
            } else if (t == int.class || t == Integer.class) {
                f.set(model, c.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(model, c.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(model, c.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                f.set(model, (byte) c.getInt(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(model, c.getInt(i) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(model, c.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(model, c.getDouble(i));
            } else if (t == byte[].class) {
                f.set(model, c.getBlob(i));
            }
        }
    }

    /** Binds each value by its type: null, blob, boolean as 0/1, real, integer, else its text. */
    public static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object v = args[i];
            int index = i + 1;
            if (v == null) {
                program.bindNull(index);
            } else if (v instanceof byte[]) {
                program.bindBlob(index, (byte[]) v);
            } else if (v instanceof Boolean) {
                program.bindLong(index, (Boolean) v ? 1 : 0);
            } else if (v instanceof Float || v instanceof Double) {
                program.bindDouble(index, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                program.bindLong(index, ((Number) v).longValue());
            } else {
                program.bindString(index, v.toString());
            }
        }
    }

    /** Runs a SELECT over the model's table and loads each row as an object of the class. */
    public static <T extends Model> List<T> query(Class<T> type, String sql, Object[] args) {
        SQLiteDatabase db = ActiveAndroid.getDatabase(type);
        List<T> rows = new ArrayList<>();
        try (Cursor c = db.rawQueryWithFactory((database, driver, editTable, query) -> {
            bind(query, args);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, getTableName(type))) {
            int idIndex = c.getColumnIndex(getIdName(type));
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T row = constructor.newInstance();
                if (idIndex >= 0 && !c.isNull(idIndex)) {
                    row.setRowId(c.getLong(idIndex));
                }
                fill(row, c);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load rows of " + type.getName(), e);
        }
        return rows;
    }

    /** Runs an UPDATE or DELETE on the model's table; returns the number of rows changed. */
    public static int execute(Class<? extends Model> type, String sql, Object[] args) {
        SQLiteStatement statement = ActiveAndroid.getDatabase(type).compileStatement(sql);
        try {
            bind(statement, args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
