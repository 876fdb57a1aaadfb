// Stand-in for the swipe-menu list library: written for this project from its callers; not the library's code.
package com.leftdelete.swipeview;

import java.util.ArrayList;
import java.util.List;

/** The items shown when a row of a SwipeMenuListView is swiped open. */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
