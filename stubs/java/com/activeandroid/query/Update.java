// Part of the ActiveAndroid ORM stand-in (not served by the registry), written from the project's callers.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * {@code new Update(Type.class).set("a=?,b=?", a, b).where("c=?", c).execute()}: the values of set and where are bound
 * as SQL parameters, in that order.
 */
public final class Update {
    private final Class<? extends Model> mType;
    private String mSet;
    private final List<String> mWhere = new ArrayList<>();
    private final List<Object> mSetArgs = new ArrayList<>();
    private final List<Object> mWhereArgs = new ArrayList<>();

    public Update(Class<? extends Model> table) {
        mType = table;
    }

    public Update set(String set, Object... args) {
        mSet = set;
        mSetArgs.clear();
        if (args != null) {
            Collections.addAll(mSetArgs, args);
        }
        return this;
    }

    public Update where(String clause, Object... args) {
        mWhere.add("(" + clause + ")");
        if (args != null) {
            Collections.addAll(mWhereArgs, args);
        }
        return this;
    }

    public void execute() {
        StringBuilder sql = new StringBuilder("UPDATE ").append(TableInfo.quote(TableInfo.getTableName(mType)))
                .append(" SET ").append(mSet);
        if (!mWhere.isEmpty()) {
            sql.append(" WHERE ").append(String.join(" AND ", mWhere));
        }
        List<Object> args = new ArrayList<>(mSetArgs);
        args.addAll(mWhereArgs);
        TableInfo.execute(mType, sql.toString(), args.toArray());
    }
}
