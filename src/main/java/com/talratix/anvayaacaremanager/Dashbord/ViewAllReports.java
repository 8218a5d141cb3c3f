/*
 * Turns a JSON array of image URLs from the intent into a grid of report tiles, and opens the
 * tapped tile's URL in ViewSingleReport. Each URL becomes an AllReportsRow tagged "image".
 * rowDetails backs both the adapter and the click lookup, so a grid position indexes it directly.
 * Up and back finish the activity.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.AllReportsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.AllReportsRow;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Grid of a task's report images. "HealthRecordImageURLS" is a JSON array of image URLs; a tap
 * opens that image in ViewSingleReport.
 */
public class ViewAllReports extends AppCompatActivity {

    GridView reportsGrid;
    final List<AllReportsRow> rowDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_reports);
        setTitle("Reports");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        reportsGrid = (GridView) findViewById(R.id.reportsGrid);

        Bundle extras = getIntent().getExtras();
        // A missing extra or unparsable text leaves the list empty. A failure partway through
        // keeps the rows added before it.
        if (extras != null && extras.getString("HealthRecordImageURLS") != null) {
            try {
                JSONArray urls = new JSONArray(extras.getString("HealthRecordImageURLS"));
                for (int i = 0; i < urls.length(); i++) {
                    rowDetails.add(new AllReportsRow(urls.getString(i), "image"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The empty grid is still set up; the toast is the only sign that nothing was found.
        if (rowDetails.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Reports Not Found", Toast.LENGTH_SHORT).show();
        }

        reportsGrid.setAdapter(new AllReportsAdapter(this, R.layout.all_reports, rowDetails));
        reportsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(ViewAllReports.this, ViewSingleReport.class);
                // The URL is passed under "healthRecordImageURL", the same key VideoPlayActivity
                // reads.
                intent.putExtra("healthRecordImageURL", rowDetails.get(position).getImage());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing returns to whichever screen started this one, without building a new one.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
