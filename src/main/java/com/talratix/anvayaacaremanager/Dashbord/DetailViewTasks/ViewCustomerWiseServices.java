package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Fragments.CustomerServices;
import com.talratix.anvayaacaremanager.Dashbord.Fragments.RequestInfo;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;
import com.google.android.material.tabs.TabLayout;

/**
 * One customer's services in two tabs: the service catalogue (CustomerServices) and the usage of
 * the customer's services (RequestInfo). Both fragments read the customer from the static fields
 * below, so they are set from the extras before a fragment is created. "Msg" = "Services" opens
 * the catalogue, any other value the usage tab.
 */
public class ViewCustomerWiseServices extends AppCompatActivity {

    public static String CustReqID, Renewal, ServiceAreaID;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_customer_wise_services);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String Msg = "Services";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            CustReqID = extras.getString("CustReqID");
            // CustomerServices compares Renewal with equals, so a missing extra becomes "".
            Renewal = extras.getString("Renewal", "");
            ServiceAreaID = extras.getString("ServiceAreaID");
            Msg = extras.getString("Msg", "Services");
        }
        tabLayout = findViewById(R.id.customerServicesTabs);
        int tab = Msg.equals("Services") ? 0 : 1;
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

    private void showTab(int position) {
        Fragment fragment = position == 0 ? CustomerServices.newInstance(0) : RequestInfo.newInstance(0);
        setTitle(position == 0 ? "Services" : "Services Info");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.customerServicesContainer, fragment)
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
        if (id == android.R.id.home) {
            onBackPressed();
        }
        if (id == R.id.Home) {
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

    /**
     * The callers close themselves when opening this screen, so back returns to the customer list,
     * Home's "My Customers" tab.
     */
    @Override
    public void onBackPressed() {
        Bundle args = new Bundle();
        args.putString("Msg", "CreateRequest");
        ChangeActivityHelper.changeActivity(this, Home.class, true, args);
    }
}
