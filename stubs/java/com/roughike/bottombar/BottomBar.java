/*
 * Stand-in for com.roughike.bottombar.BottomBar of BottomBar 1.x (not served here). attach() puts a
 * row of tabs under the activity's content; setItems() makes one tab per item of a menu resource
 * (its icon above its title). Tapping a tab reports the item id to the OnMenuTabClickListener:
 * onMenuTabSelected for a new tab, onMenuTabReSelected for the tab already selected. The listener
 * is told the selected tab as soon as it is set, so the screen can show that tab's content. The
 * selected tab is kept in the activity's saved state and comes back after a recreation.
 */
package com.roughike.bottombar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {

    private static final String STATE_KEY = "com.roughike.bottombar.BottomBar";
    private static final String SELECTED = "selected";

    private final List<TextView> tabs = new ArrayList<>();
    private final List<Integer> itemIds = new ArrayList<>();
    private int selected;
    /** True when the selected tab came back from saved state; a default position then yields. */
    private boolean restored;
    private OnMenuTabClickListener listener;

    private BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Puts a new, empty bar below the activity's content view (call after setContentView). */
    public static BottomBar attach(Activity activity, Bundle savedInstanceState) {
        BottomBar bar = new BottomBar(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(VERTICAL);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            column.addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        column.addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if (activity instanceof SavedStateRegistryOwner) {
            SavedStateRegistry registry = ((SavedStateRegistryOwner) activity).getSavedStateRegistry();
            if (savedInstanceState != null) {
                Bundle state = registry.consumeRestoredStateForKey(STATE_KEY);
                if (state != null) {
                    bar.selected = state.getInt(SELECTED);
                    bar.restored = true;
                }
            }
            registry.registerSavedStateProvider(STATE_KEY, () -> {
                Bundle state = new Bundle();
                state.putInt(SELECTED, bar.selected);
                return state;
            });
        }
        return bar;
    }

    /** One tab per item of the menu resource, in menu order. */
    public void setItems(int menuRes) {
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        removeAllViews();
        tabs.clear();
        itemIds.clear();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView tab = new TextView(getContext());
            tab.setText(item.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(8, 12, 8, 12);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabs.add(tab);
            itemIds.add(item.getItemId());
        }
        if (selected >= tabs.size()) {
            selected = 0;
        }
        markSelected();
    }

    /** The tab selected at start, unless a selection came back from saved state. */
    public void setDefaultTabPosition(int position) {
        if (restored || position == selected || position < 0 || position >= tabs.size()) {
            return;
        }
        selected = position;
        markSelected();
        if (listener != null) {
            listener.onMenuTabSelected(itemIds.get(selected));
        }
    }

    /** Sets the listener and tells it the tab selected now. */
    public void setOnMenuTabClickListener(OnMenuTabClickListener listener) {
        this.listener = listener;
        if (listener != null && !tabs.isEmpty()) {
            listener.onMenuTabSelected(itemIds.get(selected));
        }
    }

    // This bar never offsets itself for the status bar, never draws under a translucent
    // navigation bar, never resizes its tabs and has no tablet side layout, so the switches that
    // turn those behaviours off have nothing to turn off.

    public void noTopOffset() {
    }

    public void noNavBarGoodness() {
    }

    public void noResizeGoodness() {
    }

    public void noTabletGoodness() {
    }

    private void onTabClick(int position) {
        if (position == selected) {
            if (listener != null) {
                listener.onMenuTabReSelected(itemIds.get(position));
            }
            return;
        }
        selected = position;
        markSelected();
        if (listener != null) {
            listener.onMenuTabSelected(itemIds.get(position));
        }
    }

    private void markSelected() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == selected);
            tabs.get(i).setAlpha(i == selected ? 1f : 0.6f);
        }
    }
}
