/*
 * Hosts two tabs, a members list and a checklist, switched from a bottom bar and displayed in the
 * containerone view through a FragNavController. The "Msg" intent extra picks which tab is
 * selected at start, and "Members" is used when there are no extras at all. Selecting a tab swaps
 * the fragment and the screen title, and reselecting members clears that tab's stack.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments.CheckListFragment;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments.MembersFragment;
import com.talratix.anvayaacaremanager.R;
import com.ncapdevi.fragnav.FragNavController;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnMenuTabClickListener;

import java.util.ArrayList;
import java.util.List;

public class Dementia extends AppCompatActivity {

    private BottomBar mBottomBar;
    /**
     * Tab indexes must match the order of the fragments list below: members at 0, checklist at 1.
     */
    private final int TAB_FIRST = 0;
    private final int TAB_SECOND = 1;

    private FragNavController fragNavController;

    String MSG = "Members";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dementia_members);
        setTitle("Members");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            MSG = "Members";
        } else {
            // The Msg value chooses the starting tab further down.
            MSG = extras.getString("Msg");
        }

        List<Fragment> fragments = new ArrayList<>(6);

        fragments.add(MembersFragment.newInstance(0));

        fragments.add(CheckListFragment.newInstance(0));

        // Each fragment's position in the list is the index that switchTab uses.
        fragNavController = new FragNavController(getSupportFragmentManager(), R.id.containerone, fragments);

        // attach receives the saved state so the bar can restore its own selection after
        // recreation.
        mBottomBar = BottomBar.attach(this, savedInstanceState);
        mBottomBar.noTopOffset();
        mBottomBar.noNavBarGoodness();
        mBottomBar.noTabletGoodness();
        mBottomBar.noResizeGoodness();
        mBottomBar.setItems(R.menu.dementia_bottom_menu);
        // Any other Msg value leaves the bar's default tab unchanged; for example, "Checklist"
        // selects index 1.
        if (MSG.equals("Members")) {
            mBottomBar.setDefaultTabPosition(0);
        } else if (MSG.equals("Checklist")) {
            mBottomBar.setDefaultTabPosition(1);
        }

        mBottomBar.setOnMenuTabClickListener(new OnMenuTabClickListener() {
            @Override
            public void onMenuTabSelected(@IdRes int menuItemId) {
                switch (menuItemId) {
                    case R.id.members:
                        fragNavController.switchTab(TAB_FIRST);
                        setTitle("Members");
                        break;

                    case R.id.checklist:
                        fragNavController.switchTab(TAB_SECOND);
                        setTitle("Checklist");
                        break;

                }
            }

            @Override
            public void onMenuTabReSelected(@IdRes int menuItemId) {

                // Reselecting members returns it to its root fragment; reselecting checklist does
                // nothing.
                if (menuItemId == R.id.members) {
                    fragNavController.clearStack();
                }
            }
        });
    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the add menu; item clicks other than the up arrow are left to super.
        getMenuInflater().inflate(R.menu.dementia_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }




    @Override
    public void onBackPressed() {
        // Back closes the whole activity directly, instead of popping fragments inside a tab
        // first.
        finish();
    }

}
