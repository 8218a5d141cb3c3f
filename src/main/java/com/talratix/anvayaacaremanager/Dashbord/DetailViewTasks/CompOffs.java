/*
 * Hosts two comp-off list fragments, MyCompOffs and TeamCompOffs, in one container switched by a
 * bottom navigation bar. onCreate reads the Nav and NavEs extras: NavEs picks the first fragment
 * and checked tab, and Nav decides whether up, the Home menu item and back return to Operations or
 * to Home. Every fragment change goes through loadFragment, which replaces the container contents
 * and adds the change to the back stack.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Fragments.MyCompOffs;
import com.talratix.anvayaacaremanager.Dashbord.Fragments.TeamCompOffs;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ncapdevi.fragnav.FragNavController;
import com.roughike.bottombar.BottomBar;

public class CompOffs extends AppCompatActivity {

    private FragNavController fragNavController;
    LoadingUtils loadingUtils;
    private BottomBar mBottomBar;
    private final int TAB_FIRST = 0;
    private final int TAB_SECOND = 1;
    private final int TAB_THIRD = 2;
    private final int TAB_FORTH = 3;
    /**
     * "Operations" sends every exit path back to Operations; any other value, including the
     * default, goes to Home.
     */
    String Nav = "Home";
    String NavEs = "MyCompOffs";
    BottomNavigationView navigation;

    /**
     * Swaps the container contents; commitAllowingStateLoss lets the commit run even after the
     * activity state has been saved, at the cost of that change possibly being lost on restore.
     */
    private void loadFragment(Fragment fragment) {
// load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.compOff_frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

    }

    /**
     * Each tab loads a fresh fragment instance and sets a matching title; returning true marks the
     * tab as selected, and any unknown id returns false so the selection stays unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            Fragment fragment;
            switch (item.getItemId()) {
                case R.id.myCompOffsTaskBar:
                    fragment = new MyCompOffs();
                    loadFragment(fragment);
                    setTitle("My Comp Offs");
                    return true;
                case R.id.teamCompOffsTaskBar:
                    fragment = new TeamCompOffs();
                    loadFragment(fragment);
                    setTitle("Team Comp Offs");
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_offs);
        setTitle("My Comp Offs");
        loadingUtils = new LoadingUtils(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        navigation = findViewById(R.id.compOff_navigation);

        // With no extras both values get defaults. With extras, a missing Nav key yields "Home",
        // and a missing NavEs key yields null, which the check below handles.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            Nav = "Home";
            NavEs = "MyCompOffs";
        } else {
            // With extras, a missing Nav key falls back to "Home"; NavEs has no fallback and may
            // be null.
            Nav = extras.getString("Nav", "Home");
            NavEs = extras.getString("NavEs");
        }
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // NavEs of null, "MyCompOffs", the text "null" or empty opens My Comp Offs on tab 0,
        // "TeamCompOffs" opens Team Comp Offs on tab 1, and any other value such as "Other" falls
        // back to My Comp Offs.
        if (NavEs == null || NavEs.equals("MyCompOffs") || NavEs.equals("null") || NavEs.equals("")) {
            setTitle("My Comp Offs");
            MyCompOffs fragment = new MyCompOffs();
            loadFragment(fragment);
            navigation.getMenu().getItem(0).setChecked(true);
        } else if (NavEs.equals("TeamCompOffs")) {
            setTitle("Team Comp Offs");
            TeamCompOffs fragment = new TeamCompOffs();
            loadFragment(fragment);
            navigation.getMenu().getItem(1).setChecked(true);
        } else {
            setTitle("My Comp Offs");
            MyCompOffs fragment = new MyCompOffs();
            loadFragment(fragment);
            navigation.getMenu().getItem(0).setChecked(true);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow and the Home item both leave according to Nav; each id is checked with its
        // own if, and the call always falls through to super.
        if (item.getItemId() == android.R.id.home) {
            if (Nav.equals("Operations")) {
                ChangeActivityHelper.changeActivity(CompOffs.this, Operations.class, true);
            } else {
                ChangeActivityHelper.changeActivity(CompOffs.this, Home.class, true);
            }
        }
        if (id == R.id.Home) {
            if (Nav.equals("Operations")) {
                ChangeActivityHelper.changeActivity(CompOffs.this, Operations.class, true);
            } else {
                ChangeActivityHelper.changeActivity(CompOffs.this, Home.class, true);
            }

        }
        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(CompOffs.this, MyAccount.class, false);
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(CompOffs.this, Settings.class, false);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back does not pop the fragment back stack built by loadFragment; it always leaves for
     * Operations or Home according to Nav.
     */
    @Override
    public void onBackPressed() {
        if (Nav.equals("Operations")) {
            ChangeActivityHelper.changeActivity(CompOffs.this, Operations.class, true);
        } else {
            ChangeActivityHelper.changeActivity(CompOffs.this, Home.class, true);
        }
    }
}
