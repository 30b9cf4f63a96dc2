// Part of the ActiveAndroid ORM stand-in (not served by the registry), written from the project's callers.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Start of a query: {@code new Select().from(Type.class).where(...).execute()}. */
public final class Select {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
