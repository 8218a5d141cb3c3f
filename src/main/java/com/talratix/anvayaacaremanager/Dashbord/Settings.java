/*
 * Shows a single button that opens ChangePassword with Flag "false" and Nav "Home", plus the
 * shared options menu. Up finishes this screen, returning to whatever opened it. The Home item
 * opens Home and the Account item opens MyAccount without extras.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.R;

/**
 * The app's settings, reached from every options menu and both drawers with no extras. The only
 * account setting the app has is the password, so this screen leads to ChangePassword.
 */
public class Settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.settings);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        findViewById(R.id.settingsChangePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("Flag", "false");
                // Nav is always "Home" here, whichever screen opened Settings.
                args.putString("Nav", "Home");
                ChangeActivityHelper.changeActivity(Settings.this, ChangePassword.class, false, args);
            }
        });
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
            finish();
        }
        if (id == R.id.Home) {
            ChangeActivityHelper.changeActivity(this, Home.class, true);
        }
        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            // Without extras MyAccount keeps Nav null, so its back finishes and returns here.
            ChangeActivityHelper.changeActivity(this, MyAccount.class, false);
        }
        return super.onOptionsItemSelected(item);
    }
}
