/*
 * Lets a new care worker register from the app: it loads the active work locations from the server
 * into a spinner, checks the form, and posts the entries as JSON. onCreate first creates the
 * loader and starts the location request, then binds the views and hooks up the spinner and
 * button. The location reply arrives later on the main thread, after the views are bound. The
 * spinner listener turns each shown city name into its ID through area_codes and keeps it in
 * ServicePersonArea, which the submit handler checks and sends. Both requests go through one
 * lazily built Volley queue that onDestroy stops.
 */
package com.talratix.anvayaacaremanager.Dashbord.Login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends AppCompatActivity {
    EditText regEmpFirstName, regEmpLastName, regEmpMobileNumber, regEmpEmail, regEmpMessage;
    Spinner regEmpArea;
    RadioGroup regEmpType;
    Button emp_register;
    /**
     * Index of the checked gender radio button inside regEmpType, recomputed on each submit click.
     * It stays -1 when no button is checked, because indexOfChild returns -1 for the null view
     * that findViewById gives for id -1. getBody reads it to pick EmployeeType.
     */
    int idx = -1;
    LoadingUtils loadingUtils;
    ArrayAdapter<String> dataAdapter = null;
    /**
     * Names shown in the spinner, in reply order after a leading placeholder. It is filled only by
     * a successful location reply and never cleared, so each such reply appends to it.
     */
    final List<String> list = new ArrayList<>();
    /**
     * Maps each shown city name to its city ID, and the placeholder to an empty string. A name
     * repeated in the reply keeps only its last ID. An active city without a CityID has no entry,
     * so looking it up gives null.
     */
    final HashMap<String, String> area_codes = new HashMap<String, String>();
    Context context = this;
    /**
     * City ID of the current spinner choice. It is empty for the placeholder, and null before any
     * selection or when the name has no ID. Sent as ServiceAreaID.
     */
    String ServicePersonArea;

    private RequestQueue requestQueue;

    /**
     * Builds the queue on first use from the application context and reuses it for both the
     * location and registration requests. After onDestroy stops and clears it, a later call would
     * build a fresh one.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Shows a validation message inside the spinner itself: the selected row's TextView gets the
     * error icon, red text and the message in place of the chosen name. Nothing happens when no
     * row view exists yet, for example before the location list has arrived and the adapter is
     * set. The selection itself is not changed.
     */
    private void setSpinnerError(Spinner spinner, String error) {
        View selectedView = spinner.getSelectedView();
        if (selectedView != null && selectedView instanceof TextView) {
            spinner.requestFocus();
            TextView selectedTextView = (TextView) spinner.getSelectedView();
            selectedTextView.setError(""); // any name of the error will do
            selectedTextView.setTextColor(Color.RED); //text color in which you want your error message to be displayed
            selectedTextView.setText(error); // actual error message
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        setTitle("Registration");

        // The loader must exist before viewAreas runs, since viewAreas shows it straight away.
        loadingUtils = new LoadingUtils(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The location request starts before the views below are bound. This works because Volley
        // delivers its reply on the main thread, which only reaches it after onCreate returns, so
        // regEmpArea is set by then.
        viewAreas();


        regEmpFirstName = (EditText) findViewById(R.id.regEmpFirstName);
        regEmpLastName = (EditText) findViewById(R.id.regEmpLastName);
        regEmpMobileNumber = (EditText) findViewById(R.id.regEmpMobileNumber);
        regEmpEmail = (EditText) findViewById(R.id.regEmpEmail);
        regEmpMessage = (EditText) findViewById(R.id.regEmpMessage);
        regEmpArea = (Spinner) findViewById(R.id.regEmpArea);
        regEmpType = (RadioGroup) findViewById(R.id.regEmpType);
        emp_register = (Button) findViewById(R.id.emp_register);

//      Area
        regEmpArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setting the adapter selects position 0, so this first fires with the placeholder
                // and stores an empty ID. Picking a city later stores whatever CityID the reply
                // paired with that name.
                String Area = regEmpArea.getSelectedItem().toString();
                ServicePersonArea = area_codes.get(Area);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //       Emp Registration Click Function

        emp_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connectivity check comes before validation, so an offline user sees the
                // alert without any field errors.
                if (context != null && !Utils.isConnected(context)) {
                    new Alert(context, getString(R.string.interent_not_available)).show();
                } else {
                    // If no radio button is checked, the id is -1, findViewById gives null and
                    // indexOfChild returns -1, which the gender check below catches.
                    int selectedId = regEmpType.getCheckedRadioButtonId();
                    RadioButton radioEmpButton = (RadioButton) findViewById(selectedId);
                    idx = regEmpType.indexOfChild(radioEmpButton);
                    // Checks run in this order, and the first one that fails marks its field and
                    // ends the chain, so only one error shows per click.
                    if (regEmpFirstName.getText().toString().trim().isEmpty()) {
                        regEmpFirstName.setError("Required First Name");
                        regEmpFirstName.requestFocus();

                    } else if (regEmpFirstName.getText().toString().trim().length() < 3) {
                        regEmpFirstName.setError("Required First Name at least 3 Characters");
                        regEmpFirstName.requestFocus();
                        return;
                    } else if (regEmpLastName.getText().toString().trim().isEmpty()) {
                        regEmpLastName.setError("Required Last Name");
                        regEmpLastName.requestFocus();
                    } else if (regEmpMobileNumber.getText().toString().trim().isEmpty()) {
                        regEmpMobileNumber.setError("Required Mobile Number.");
                        regEmpMobileNumber.requestFocus();

                    } else if (!Constants.isValidMobileNumber(regEmpMobileNumber.getText().toString().trim())) {
                        regEmpMobileNumber.setError("Invalid Mobile Number.");
                        regEmpMobileNumber.requestFocus();

                    } else if (!regEmpEmail.getText().toString().trim().isEmpty() && !android.util.Patterns.EMAIL_ADDRESS.matcher(regEmpEmail.getText().toString().trim()).matches()) {
                        regEmpEmail.setError("Invalid Email-ID.");
                        regEmpEmail.requestFocus();

                    } else if (ServicePersonArea == null || ServicePersonArea.isEmpty() || ServicePersonArea.equals("Select Religion")) {
                        Registration.this.setSpinnerError(regEmpArea, "Select Religion");
                    } else if (idx == -1) {
                        Toast.makeText(getApplicationContext(), "Please Select Gender", Toast.LENGTH_LONG).show();

                    } else {
                        loadingUtils.show();
                        // The screen's shared queue is used. The loader shown above is hidden in
                        // every response and error branch.
                        RequestQueue rq = getRequestQueue();
                        // Uses the constructor without a JSON body; the body comes from the
                        // getBody override below.
                        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.Register, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {

                                try {
                                    // A reply without a code or data string throws JSONException
                                    // and goes to the catch branch below.
                                    String code = jsonObject.getString("code");

                                    // S001 means success. The server's data text appears in a
                                    // dialog that can only be closed with Okay, which opens the
                                    // login screen on top of this one.
                                    if (code.equals("S001")) {
                                        new AlertDialog.Builder(Registration.this).setTitle("Message").setIcon(R.drawable.message)
                                                .setMessage(jsonObject.getString("data")).setCancelable(false).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                Intent intent = new Intent(Registration.this, CM_Login.class);
                                                startActivity(intent);
                                            }
                                        }).create().show();

                                        loadingUtils.hide();
                                    } else if (code.equals("S002")) {
                                        loadingUtils.hide();
                                        String message = jsonObject.getString("data");

                                        Toast.makeText(getApplicationContext(), message + ". Please Try Again", Toast.LENGTH_SHORT).show();
                                    } else {
                                        loadingUtils.hide();
                                        String message = jsonObject.getString("data");

                                        Toast.makeText(getApplicationContext(), message + ". Please Try Again", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    new AlertDialog.Builder(Registration.this).setTitle("Alert").setIcon(R.drawable.message).setMessage(Constants.parsing_issue).setCancelable(false).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).create().show();


                                    loadingUtils.hide();
                                }

                            }


                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Every kind of Volley error ends here with the same toast,
                                // including a timeout after the single 10 second attempt. The form
                                // keeps its values for another try.
                                Log.e("ERROR", error.toString());
                                loadingUtils.hide();
                                Toast.makeText(getApplicationContext(), "Check Your Internet Connection server Couldn't Connect Right Now Please Try Again", Toast.LENGTH_SHORT).show();

                            }
                        }) {

                            @Override
                            public byte[] getBody() {

                                JSONObject params = new JSONObject();
                                try {

                                    params.put("FirstName", regEmpFirstName.getText().toString().trim());
                                    params.put("LastName", regEmpLastName.getText().toString().trim());
                                    params.put("PrimaryMobileNumber", regEmpMobileNumber.getText().toString().trim());
                                    params.put("EmailID", regEmpEmail.getText().toString().trim());
                                    params.put("ServiceAreaID", ServicePersonArea);
                                    params.put("Message", regEmpMessage.getText().toString().trim());
                                    if (idx == 0) {
                                        params.put("EmployeeType", "VOLUNTER");
                                    } else if (idx == 1) {
                                        params.put("EmployeeType", "PART_TIME_EMPLOYEE");
                                    }
                                    params.put("ModeOfRegistration", "App");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Log.v("logindeatils", String.valueOf("" + params));

                                // getBytes uses the platform default charset, which on Android is
                                // UTF-8.
                                return params.toString().getBytes();


                            }

                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();
                                params.put("Content-Type", "application/json");

                                return params;
                            }
                        };
                        // 10 second socket timeout, zero retries and backoff multiplier 1. A slow
                        // server gets one attempt, and Volley itself never re-sends the
                        // registration.
                        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1));
                        rq.add(request);

                    }

                }


            }
        });


    }

    public void onRadioButtonClicked(View view) {
        ((RadioButton) view).isChecked();
        view.getId();
    }

    /**
     * Fetches the work locations and fills the spinner. It is called from onCreate and again from
     * each Retry button in its error dialogs. Each call rechecks connectivity and shows the
     * loader, and every reply and error branch hides it. It sends a POST with no body and reads
     * the code field to decide what to show.
     */
    public void viewAreas() {

        if (context != null && !Utils.isConnected(context)) {
            new Alert(context, getString(R.string.interent_not_available)).show();
        } else {
            loadingUtils.show();
            RequestQueue rq = getRequestQueue();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.areaWisePackages, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject jsonObject) {
                    try {
                        JSONArray data = new JSONArray();
                        String code = jsonObject.getString("code");
                        if (code.equals("S001")) {
                            data = jsonObject.getJSONArray("data");

                            // The placeholder goes first so that position 0 holds no real city;
                            // its empty ID makes the submit check reject it.
                            list.add("Select Work Location");
                            area_codes.put("Select Work Location", "");


                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.getJSONObject(i);
                                // Only entries whose Status is exactly Active are listed; an entry
                                // with Status Inactive, or with no Status, is skipped. An active
                                // entry with a CityName but no CityID is still shown, but
                                // selecting it gives a null ID that fails the submit check.
                                if (obj.has("Status") && obj.getString("Status").equals("Active")) {
                                    if (obj.has("CityName")) {
                                        list.add(obj.getString("CityName"));
                                    }

                                    if (obj.has("CityName") && obj.has("CityID")) {
                                        area_codes.put(obj.getString("CityName"), obj.getString("CityID"));
                                    }


                                }
                            }
                            // The adapter wraps list directly, so the spinner shows exactly the
                            // names gathered above, in reply order.
                            dataAdapter = new ArrayAdapter<String>(Registration.this, android.R.layout.simple_spinner_item, list);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            regEmpArea.setAdapter(dataAdapter);
                            loadingUtils.hide();

                        } else if (code.equals("V001") || code.equals("V002")) {

                            loadingUtils.hide();

                        } else if (code.equals("UA01") || code.equals("PD01")) {
                            new AlertDialog.Builder(Registration.this).setTitle("Permission Message").setIcon(R.drawable.message).setMessage(jsonObject.getString("data")).setCancelable(false).setPositiveButton("Okay", null).create().show();
                            loadingUtils.hide();
                        } else {
                            // Any other code shows the server's data text. If the data field is
                            // missing, JSONException is raised and the generic toast below shows
                            // instead.
                            String message = jsonObject.getString("data");
                            loadingUtils.hide();
                            Toast.makeText(getApplicationContext(), message + " Please Try Again.", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadingUtils.hide();
                        Toast.makeText(getApplicationContext(), "Something Went Wrong. Please Try Again.", Toast.LENGTH_SHORT).show();

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", error.toString());
                    error.printStackTrace();
                    // The branches are tried in order and the first instanceof match wins. In
                    // Volley, NoConnectionError extends NetworkError, so it must be tested before
                    // NetworkError to get its own dialog.
                    if (error instanceof TimeoutError) {
                        new AlertDialog.Builder(Registration.this).setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.").setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                // After a timeout, Settings opens the wireless settings and also
                                // closes this screen. The no-connection dialog below leaves the
                                // screen open.
                                finish();

                            }
                        }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry runs the whole fetch again. Since list is filled only on
                                // S001, an earlier failed attempt leaves nothing to duplicate.
                                viewAreas();

                            }
                        }).create().show();
                        loadingUtils.hide();

                    } else if (error instanceof NoConnectionError) {
                        new AlertDialog.Builder(Registration.this).setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please check your internet connection. Network is unreachable. Please Try Again.").setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));

                            }
                        }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                viewAreas();

                            }
                        }).create().show();
                        loadingUtils.hide();
                    } else if (error instanceof AuthFailureError) {
                        // An auth failure only hides the loader, with no message.
                        loadingUtils.hide();


                    } else if (error instanceof ServerError) {
                        new AlertDialog.Builder(Registration.this).setTitle("Message").setIcon(R.drawable.message).setMessage("Server Couldn't Connect Right Now. Please Try Again Later.").setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                viewAreas();
                            }
                        }).create().show();
                        loadingUtils.hide();

                    } else if (error instanceof NetworkError) {
                        Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    } else if (error instanceof ParseError) {
                        new AlertDialog.Builder(Registration.this).setTitle("Message").setIcon(R.drawable.message).setCancelable(false).setMessage(Constants.parsing_issue).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                viewAreas();
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create().show();
                        loadingUtils.hide();
                    } else {
                        Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/json");
                    return params;
                }
            };
            // One 10 second attempt with no retries; the Retry buttons above are the only way to
            // ask again.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1));
            rq.add(request);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes this screen; the item still goes on to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();

        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still queued are not run after the
        // screen is gone. Clearing the field lets getRequestQueue build a new queue if asked.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
