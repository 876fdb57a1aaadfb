// Stand-in for the swipe-menu list library: written for this project from its callers; not the library's code.
package com.leftdelete.swipeview;

/** Fills the menu of one list row. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
