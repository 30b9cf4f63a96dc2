package com.pelnono.library.swipemenu;

/**
 * Fills the menu of a row; called once per row view created, menu.getViewType() tells the row's
 * view type.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
