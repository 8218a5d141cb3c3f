/*
 * Builds one AllReportsRow per entry of the "Records" JSON array, typing each by its file
 * extension, and hands the list to AllReportsAdapter to fill the grid. The click listener reads
 * the same list, so a grid position maps straight to its row, whose URL goes on as
 * "healthRecordImageURL" whichever viewer is chosen. The menu leads to Home, account and settings,
 * while both back and up simply finish this activity.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.AllReportsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.AllReportsRow;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.Dashbord.ViewSingleReport;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Files of one health record or one request's prescriptions. "Records" is a JSON array of file
 * URLs and "Service" names them in the title. A PDF opens in WebViewActivity, anything else in
 * ViewSingleReport.
 */
public class ViewElectronicRecords extends AppCompatActivity {

    GridView recordsGrid;
    /**
     * Filled once in onCreate and shared by the adapter and the click listener, so item positions
     * in the grid and indexes here stay the same.
     */
    final List<AllReportsRow> rowDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_electronic_records);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recordsGrid = (GridView) findViewById(R.id.recordsGrid);

        // Both stay null when the intent has no extras: the title then falls back to "Records" and
        // no rows are built.
        String records = null, service = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            records = extras.getString("Records");
            service = extras.getString("Service");
        }
        setTitle(service == null ? "Records" : service);
        if (records != null) {
            try {
                JSONArray files = new JSONArray(records);
                for (int i = 0; i < files.length(); i++) {
                    String file = files.getString(i);
                    // The check ignores case and looks only at the end of the string, so
                    // "scan.PDF" becomes "pdf" while "scan.jpg", or "scan.pdf?x=1", becomes
                    // "image".
                    rowDetails.add(new AllReportsRow(file, file.toLowerCase().endsWith(".pdf") ? "pdf" : "image"));
                }
            } catch (JSONException e) {
                // Rows added before a bad entry are kept; if the whole string fails to parse, the
                // list stays empty and the toast below shows.
                e.printStackTrace();
            }
        }
        // The adapter is still set on an empty list, so the grid just shows nothing.
        if (rowDetails.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Records Not Found", Toast.LENGTH_SHORT).show();
        }

        recordsGrid.setAdapter(new AllReportsAdapter(this, R.layout.all_reports, rowDetails));
        recordsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                AllReportsRow row = rowDetails.get(position);
                // Both targets read the same "healthRecordImageURL" extra; only the activity class
                // depends on the row type.
                Intent intent = new Intent(ViewElectronicRecords.this,
                        row.getType().equals("pdf") ? WebViewActivity.class : ViewSingleReport.class);
                intent.putExtra("healthRecordImageURL", row.getImage());
                startActivity(intent);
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
            Toast.makeText(getApplicationContext(), "Coming Soon", Toast.LENGTH_SHORT).show();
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
        finish();
    }
}
