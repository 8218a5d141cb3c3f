/*
 * Shows one of four escalation list fragments in a single container, switched by a bottom
 * navigation bar, and sends the user back out to either the Operations or the Home screen.
 * onCreate reads two intent extras into fields. NavEs picks the fragment and the checked tab shown
 * first. Nav is kept for later and decides where the Up button, the Home menu item and the back
 * key lead. Every fragment change, whether from onCreate or a tab tap, goes through loadFragment,
 * and each caller sets the matching title itself.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Fragments.AssignedEscalationsFragment;
import com.talratix.anvayaacaremanager.Dashbord.Fragments.MyClosedEscalationsFragment;
import com.talratix.anvayaacaremanager.Dashbord.Fragments.MyEscalationsFragment;
import com.talratix.anvayaacaremanager.Dashbord.Fragments.MyTeamEscalationsFragment;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ncapdevi.fragnav.FragNavController;
import com.roughike.bottombar.BottomBar;

public class MyEscalations extends AppCompatActivity {
    /**
     * Positions in the bottom navigation menu, passed to getMenu().getItem to mark the starting
     * tab checked, so they must follow the menu's item order.
     */
    final private int TAB_FIRST=0;
    final private int TAB_SECOND=1;
    final private int TAB_THIRD=2;
    final private int TAB_FORTH=3;
    BottomNavigationView navigation;
    LoadingUtils loadingUtils;
    /**
     * Nav holds the screen this activity was opened from and is null when an extras bundle exists
     * without a "Nav" entry; NavEs names the starting tab and defaults to "MyEscalations".
     */
    String Nav,NavEs="MyEscalations";
    CommonAlertDialog commonAlertDialog;
    UserSession userSession;
    PreferencesUtil preferencesUtil;

    /**
     * Each known item id creates a fresh fragment and returns true so the bar shows that item as
     * selected; any other id returns false and leaves the selection as it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
                case R.id.assignedEscalationsTaskBar:
                    AssignedEscalationsFragment assignedEscalationsFragment = new AssignedEscalationsFragment();
                    loadFragment(assignedEscalationsFragment);
                    setTitle("Assigned Escalations");
                    return true;
                case R.id.myEscalationsTaskBar:
                    MyEscalationsFragment myEscalationsFragment = new MyEscalationsFragment();
                    loadFragment(myEscalationsFragment);
                    setTitle("My Escalations");
                    return true;
                case R.id.closedEscalationsTaskBar:
                    MyClosedEscalationsFragment myClosedEscalationsFragment = new MyClosedEscalationsFragment();
                    loadFragment(myClosedEscalationsFragment);
                    setTitle("Closed Escalations");
                    return true;
                case R.id.teamEscalationsTaskBar:
                    MyTeamEscalationsFragment myTeamEscalationsFragment = new MyTeamEscalationsFragment();
                    loadFragment(myTeamEscalationsFragment);
                    setTitle("Team Escalations");
                    return true;
            }

            return false;
        }

    };

    private FragNavController fragNavController;

    private BottomBar mBottomBar;


    /**
     * Replaces whatever is in frame_container and records the transaction on the back stack, so
     * every tab switch adds one entry.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        // Commits even if the activity state has already been saved, accepting that this
        // transaction may not be restored if the activity is recreated.
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_escalations);
        setTitle("My Escalations");

        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        if (getSupportActionBar() != null) {
            // Enable the Up button
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // With no extras at all the launch is treated as coming from Home and opens the My
        // Escalations tab.
        Bundle bundel = getIntent().getExtras();
        if (bundel == null) {
            Nav = "Home";
            NavEs ="MyEscalations";
        } else {
            Nav = bundel.getString("Nav");
            // The two-argument getString returns "MyEscalations" both when the key is absent and
            // when it maps to null, so NavEs is never null in the comparisons below.
            NavEs =bundel.getString("NavEs", "MyEscalations");
        }
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);  //selecting fragments onClick
        // The literal text "null" and an empty string also select the default tab, so a caller
        // that passed a stringified null still lands on My Escalations.
        if (NavEs.equals("MyEscalations") || NavEs.equals("null") || NavEs.equals("")) {
            setTitle("My Escalations");
            loadFragment(new MyEscalationsFragment());
            navigation.getMenu().getItem(TAB_FIRST).setChecked(true);
        } else if (NavEs.equals("AssignedEscalations")) {
            setTitle("Assigned Escalations");
            loadFragment(new AssignedEscalationsFragment());
            navigation.getMenu().getItem(TAB_SECOND).setChecked(true);
        } else if (NavEs.equals("ClosedEscalations")) {
            setTitle("Closed Escalations");
            loadFragment(new MyClosedEscalationsFragment());
            navigation.getMenu().getItem(TAB_THIRD).setChecked(true);
        } else if (NavEs.equals("TeamEscalations")) {
            setTitle("Team Escalations");
            loadFragment(new MyTeamEscalationsFragment());
            navigation.getMenu().getItem(TAB_FORTH).setChecked(true);
        }else {
            loadFragment(new MyEscalationsFragment());
            navigation.getMenu().getItem(TAB_FIRST).setChecked(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        // Both menu resources inflate into the same action bar menu; the add_reminder item used in
        // onOptionsItemSelected comes from one of them.
        getMenuInflater().inflate(R.menu.create_reminder, menu);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // These checks are separate ifs rather than else-ifs, so each matching id starts its own
        // activity and every item still reaches the superclass handler at the end.
        if(item.getItemId() == R.id.add_reminder)
        {
            // Forwards the stored Nav value along with an "EsFrom" marker to CreateEscalations.
            Bundle args=new Bundle();
            args.putString("EsFrom","EsFrom");
            args.putString("Nav", Nav);
            ChangeActivityHelper.changeActivity(this, CreateEscalations.class,false,args);
        }
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            // "Operations".equals(Nav) also works when Nav is null, routing that case to Home; the
            // Home menu item and the back key make the same choice.
            if ("Operations".equals(Nav))
                ChangeActivityHelper.changeActivity(this, Operations.class, true);
            else
                ChangeActivityHelper.changeActivity(this, Home.class, true);
        }
        if (id == R.id.Home) {
            if ("Operations".equals(Nav))
                ChangeActivityHelper.changeActivity(this, Operations.class, true);
            else
                ChangeActivityHelper.changeActivity(this, Home.class, true);
        }
        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(),"Comming Soon",Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(this, MyAccount.class, false);
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(this, Settings.class, false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed, so back never pops the fragment entries that
        // loadFragment pushed; it always leaves for Operations or Home according to Nav.
        if ("Operations".equals(Nav))
            ChangeActivityHelper.changeActivity(this, Operations.class, true);
        else
            ChangeActivityHelper.changeActivity(this, Home.class, true);
    }

}
