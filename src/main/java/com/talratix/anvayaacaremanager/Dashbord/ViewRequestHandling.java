package com.talratix.anvayaacaremanager.Dashbord;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Fragments.EmergencyRequests;
import com.talratix.anvayaacaremanager.Dashbord.Fragments.NewTask;
import com.talratix.anvayaacaremanager.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The care manager's task lists in two tabs: the new tasks (NewTask) and the emergency requests
 * (EmergencyRequests). The "Msg" extra, "Todays Tasks" or "Emergency Tasks", names the tab to open.
 * The fragments find their list and refresh views through this activity once their own layout is
 * in the container.
 */
public class ViewRequestHandling extends AppCompatActivity {

    TabLayout tabLayout;
    String Msg = "Todays Tasks";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_request_handling);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("Msg") != null) {
            Msg = extras.getString("Msg");
        }
        tabLayout = findViewById(R.id.requestHandlingTabs);
        // Tab 0 is already selected, so select() only moves to tab 1; the fragment is loaded here
        // before the listener is attached.
        int tab = Msg.equals("Emergency Tasks") ? 1 : 0;
        tabLayout.getTabAt(tab).select();
        showTab(tab);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab t) {
                showTab(t.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab t) {
            }
        });
    }

    /**
     * Puts a new fragment for the tab in the container and titles the screen after it.
     */
    private void showTab(int position) {
        Fragment fragment = position == 1 ? EmergencyRequests.newInstance(0) : NewTask.newInstance(0);
        setTitle(position == 1 ? "Emergency Tasks" : "Todays Tasks");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.requestHandlingContainer, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up and the Home item both return to the care manager's dashboard, the only screen
        // that starts this one.
        if (id == android.R.id.home || id == R.id.Home) {
            ChangeActivityHelper.changeActivity(this, Home.class, true);
        }
        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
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
        ChangeActivityHelper.changeActivity(this, Home.class, true);
    }
}
