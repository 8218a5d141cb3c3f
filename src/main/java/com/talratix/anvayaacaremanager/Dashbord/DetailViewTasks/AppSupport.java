package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.TokenRequest;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raises an issue with the app to IT support: the issue types come from getAllITSupportTypes and
 * the chosen type with a description goes to ITSupport/createSupport. "Nav" (Home or Operations)
 * is where the Home item goes; the callers stay below this screen.
 */
public class AppSupport extends AppCompatActivity {

    Spinner supportType;
    EditText description;
    List<String> types = new ArrayList<>();
    String Nav = "Home";
    UserSession userSession;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_support);
        setTitle("Support");
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("Nav") != null) {
            Nav = extras.getString("Nav");
        }
        supportType = findViewById(R.id.appSupportType);
        description = findViewById(R.id.appSupportDescription);
        findViewById(R.id.appSupportSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (supportType.getSelectedItemPosition() <= 0) {
                    Toast.makeText(getApplicationContext(), "Please Select Issue Type", Toast.LENGTH_SHORT).show();
                } else if (description.getText().toString().trim().length() < 10) {
                    description.setError("Description should be minimum 10 Characters.");
                } else {
                    createAppIssue();
                }
            }
        });
        getSupportTypes();
    }

    /**
     * Fills the spinner from "data", a list of type names, after a "Select Issue Type" prompt.
     */
    private void getSupportTypes() {
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        send(Request.Method.GET, Constants.getSupportTypes, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingUtils.hide();
                        try {
                            String code = response.getString("code");
                            if (code.equals("S001")) {
                                types.clear();
                                types.add("Select Issue Type");
                                JSONArray data = response.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    types.add(data.getString(i));
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(AppSupport.this, android.R.layout.simple_spinner_item, types);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                supportType.setAdapter(adapter);
                            } else if (code.equals("V001") || code.equals("V002")) {
                                commonAlertDialog.showSessionAlert();
                            } else {
                                Toast.makeText(getApplicationContext(), response.getString("data"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            new Alert(AppSupport.this, Constants.parsing_issue).show();
                        }
                    }
                }, () -> getSupportTypes());
    }

    private void createAppIssue() {
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("SupportType", supportType.getSelectedItem().toString());
            body.put("Description", description.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingUtils.show();
        send(Request.Method.POST, Constants.createAppIssue, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingUtils.hide();
                        try {
                            String code = response.getString("code");
                            if (code.equals("S001")) {
                                new AlertDialog.Builder(AppSupport.this)
                                        .setIcon(R.drawable.message).setTitle("Message")
                                        .setMessage("Issue Raised Successfully.")
                                        .setCancelable(false)
                                        .setPositiveButton("Continue", (dialog, which) -> finish())
                                        .show();
                            } else if (code.equals("V001") || code.equals("V002")) {
                                commonAlertDialog.showSessionAlert();
                            } else {
                                Toast.makeText(getApplicationContext(), response.getString("data") + " Please Try again.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            new Alert(AppSupport.this, Constants.parsing_issue).show();
                        }
                    }
                }, () -> createAppIssue());
    }

    /**
     * Sends with the session token header, a ten second timeout and no retries.
     */
    private void send(int method, String url, JSONObject body, Response.Listener<JSONObject> listener, Runnable retry) {
        TokenRequest.sendOnce(this, method, url, body, userSession.getUserToken(), listener, loadingUtils, commonAlertDialog, retry, null);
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
            if (Nav.equals("Operations"))
                ChangeActivityHelper.changeActivity(this, Operations.class, true);
            else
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
}
