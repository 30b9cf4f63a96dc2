// Part of the ActiveAndroid ORM stand-in (not served by the registry), written from the project's callers.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The table part of a Select or Delete. Each where(...) adds a condition (joined with AND) whose values are bound as
 * SQL parameters.
 */
public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final List<String> mWhere = new ArrayList<>();
    private final List<Object> mArgs = new ArrayList<>();
    private String mGroupBy;
    private String mOrderBy;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        mWhere.add("(" + clause + ")");
        if (args != null) {
            Collections.addAll(mArgs, args);
        }
        return this;
    }

    public From groupBy(String groupBy) {
        mGroupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    private String sql(boolean single) {
        StringBuilder sql = new StringBuilder(mDelete ? "DELETE FROM " : "SELECT * FROM ")
                .append(TableInfo.quote(TableInfo.getTableName(mType)));
        if (!mWhere.isEmpty()) {
            sql.append(" WHERE ").append(String.join(" AND ", mWhere));
        }
        if (mGroupBy != null) {
            sql.append(" GROUP BY ").append(mGroupBy);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (single) {
            sql.append(" LIMIT 1");
        }
        return sql.toString();
    }

    /** The matching rows of a Select; for a Delete, deletes them and returns an empty list. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (mDelete) {
            TableInfo.execute(mType, sql(false), mArgs.toArray());
            return new ArrayList<>();
        }
        return (List<T>) TableInfo.query(mType, sql(false), mArgs.toArray());
    }

    /** The first matching row of a Select, or null when none matches. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        if (mDelete) {
            execute();
            return null;
        }
        List<? extends Model> rows = TableInfo.query(mType, sql(true), mArgs.toArray());
        return rows.isEmpty() ? null : (T) rows.get(0);
    }
}
