/*
 * Wraps a single search string in a public field with a plain getter and setter.
 */
package com.pelnono.xxrcw.entity.liveevent;

public class SearchEntity {

    public String search_charSequence;

    public String getSearch_charSequence() {
        return search_charSequence;
    }

    public void setSearch_charSequence(String search_charSequence) {
        this.search_charSequence = search_charSequence;
    }

}
