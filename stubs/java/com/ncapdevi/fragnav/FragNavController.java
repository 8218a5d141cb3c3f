/*
 * Stand-in for com.ncapdevi.fragnav.FragNavController (FragNav 1.x constructor API, not served
 * here). Holds one root fragment per tab and shows the selected tab's fragment in the container:
 * the other tabs' fragments are detached, so they keep their state and come back on switchTab.
 */
package com.ncapdevi.fragnav;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragNavController {

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Fragment> roots;
    /** Whether tab i's fragment is in the FragmentManager (added now or restored). */
    private final boolean[] placed;
    private int currentTab = -1;

    /**
     * Tab i shows rootFragments.get(i). Nothing is shown until the first switchTab. After a
     * recreation, a tab fragment the FragmentManager restored is used instead of the new one.
     */
    public FragNavController(FragmentManager fragmentManager, int containerId, List<Fragment> rootFragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.roots = new ArrayList<>(rootFragments);
        this.placed = new boolean[roots.size()];
        for (int i = 0; i < roots.size(); i++) {
            Fragment restored = fragmentManager.findFragmentByTag(tag(i));
            if (restored != null) {
                roots.set(i, restored);
                placed[i] = true;
            }
        }
    }

    private String tag(int tab) {
        return "fragnav:" + containerId + ":" + tab;
    }

    /** Shows tab `index`; the fragment of the tab shown before is detached. */
    public void switchTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction tx = fragmentManager.beginTransaction();
        for (int i = 0; i < roots.size(); i++) {
            if (i != index && placed[i]) {
                tx.detach(roots.get(i));
            }
        }
        show(tx, index);
        tx.commitAllowingStateLoss();
        currentTab = index;
    }

    /**
     * Brings the current tab back to its root: any other fragment put into the container is
     * removed and the root fragment is shown again.
     */
    public void clearStack() {
        if (currentTab < 0) {
            return;
        }
        FragmentTransaction tx = fragmentManager.beginTransaction();
        for (Fragment f : fragmentManager.getFragments()) {
            if (f.getId() == containerId && !roots.contains(f)) {
                tx.remove(f);
            }
        }
        show(tx, currentTab);
        tx.commitAllowingStateLoss();
    }

    private void show(FragmentTransaction tx, int tab) {
        if (placed[tab]) {
            tx.attach(roots.get(tab));
        } else {
            tx.add(containerId, roots.get(tab), tag(tab));
            placed[tab] = true;
        }
    }
}
