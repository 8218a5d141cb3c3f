/*
 * Stand-in for com.roughike.bottombar.OnMenuTabClickListener of BottomBar 1.x (not served here):
 * told the menu item id of the tab chosen on a BottomBar, or of the tab tapped again.
 */
package com.roughike.bottombar;

public interface OnMenuTabClickListener {

    void onMenuTabSelected(int menuItemId);

    void onMenuTabReSelected(int menuItemId);
}
