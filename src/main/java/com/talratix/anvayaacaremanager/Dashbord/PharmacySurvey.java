/*
 * Collects a customer's answers to a pharmacy and groceries spending survey, checks them, and
 * posts them as JSON to the survey endpoint. onCreate binds the views and reads the customer id
 * from the launching intent. Two radio-group listeners record the chosen answer positions in idx1
 * and idx2, and the first one also shows or hides the discount question. The submit handler checks
 * the fields in a fixed order, then builds a Volley request whose body is read from those same
 * views and fields when the request is sent. Each outcome ends in a dialog or toast, and most
 * exits, including back and the up button, open the Reminders screen with Type set to
 * "PharmacySurvey".
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PharmacySurvey extends AppCompatActivity {

    RadioGroup question1radiogrp,question6radiogrp;
    /**
     * These hold whichever button is currently checked in each group, so question1yes may be the
     * "no" button; question1no and question6no are never assigned here.
     */
    RadioButton question1yes,question1no,question6yes,question6no;
    LinearLayout Question1Layout,Question2Layout,Question3Layout,Question4Layout,Question5Layout,Question6Layout;
    EditText Question2blank,Question3blank,Question4TalratixPartner,Question4OtherPartner,Question5blank;
    Button submitSurveyButton;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    /**
     * Customer id taken from the "CustRecID" intent extra; it stays null when the activity is
     * started without extras.
     */
    String CustRecID;
    /**
     * Session token read once in onCreate and sent later as a request header, so a token changed
     * after this point is not picked up.
     */
    String Token;
    /**
     * Created lazily on the first submit that passes every check, and stopped in onDestroy.
     */
    RequestQueue requestQueue;
    /**
     * Position of the checked child in question1radiogrp, or -1 while unanswered. 0 is treated as
     * "Yes" and 1 as "No" by both the submit checks and getBody.
     */
    int idx1 =-1;
    /**
     * Same convention as idx1, but for question6radiogrp, which is the groceries vendor answer.
     */
    int idx2 =-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_survey);
        setTitle("Survey");

        loadingUtils = new LoadingUtils(PharmacySurvey.this);
        commonAlertDialog = new CommonAlertDialog(PharmacySurvey.this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // userSession must be assigned above before this line, since the token is read from it.
        Token = userSession.getUserToken();
        Question1Layout = (LinearLayout)findViewById(R.id.Question1Layout);
        Question2Layout = (LinearLayout)findViewById(R.id.Question2Layout);
        // The discount question starts hidden and only appears once the first option of question 1
        // is checked.
        Question2Layout.setVisibility(View.GONE);
        Question3Layout = (LinearLayout)findViewById(R.id.Question3Layout);
        Question4Layout = (LinearLayout)findViewById(R.id.Question4Layout);
        Question5Layout = (LinearLayout)findViewById(R.id.Question5Layout);
        Question6Layout = (LinearLayout)findViewById(R.id.Question6Layout);

        question1radiogrp = (RadioGroup)findViewById(R.id.question1radiogrp);
        question6radiogrp = (RadioGroup)findViewById(R.id.question6radiogrp);

        Question2blank = (EditText)findViewById(R.id.Question2blank);
        Question3blank = (EditText)findViewById(R.id.Question3blank);
        Question4TalratixPartner = (EditText)findViewById(R.id.Question4TalratixPartner);
        Question4OtherPartner = (EditText)findViewById(R.id.Question4OtherPartner);
        Question5blank = (EditText)findViewById(R.id.Question5blank);

        submitSurveyButton = (Button)findViewById(R.id.submitSurveyButton);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            CustRecID= extras.getString("CustRecID");
        }

        question1radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // getCheckedRadioButtonId returns -1 when the group has been cleared. The lookup
                // and indexOfChild then turn the checked id into a child position.
                int selectedId = question1radiogrp.getCheckedRadioButtonId();
                question1yes = (RadioButton) findViewById(selectedId);
                idx1 = question1radiogrp.indexOfChild(question1yes);
                // Position 0 shows the discount question and position 1 hides it. Any other
                // position leaves the visibility unchanged, though idx1 is still updated.
                if(idx1 != -1){
                    if(idx1 == 0){
                        Question2Layout.setVisibility(View.VISIBLE);
                    }else if(idx1 == 1){
                        Question2Layout.setVisibility(View.GONE);
                    }
                }
            }
        });

        question6radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int selectedId = question6radiogrp.getCheckedRadioButtonId();
                question6yes = (RadioButton) findViewById(selectedId);
                // Only the position is recorded here; no layout depends on the groceries answer.
                idx2 = question6radiogrp.indexOfChild(question6yes);
            }
        });

        submitSurveyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run top to bottom and stop at the first failure, which shows one toast or
                // field error and sends nothing. Example: idx1 = 0, Question2blank = "150" and
                // Question3blank empty gives only the discount error, because
                // exceedsPercent("150") is true and that branch comes first.
                if(idx1 == -1){
                    Toast.makeText(getApplicationContext(), "Select Pharmacy Vendor", Toast.LENGTH_SHORT).show();
                }else if(idx1 == 0 &&
                        (Question2blank.getText().toString().trim().isEmpty() ||
                        exceedsPercent(Question2blank.getText().toString().trim()))) {
                    Question2blank.setError("Required Discount Offered On Pharmacy");
                    Question2blank.requestFocus();
                }else if(Question3blank.getText().toString().trim().isEmpty()){
                    Question3blank.setError("Required Monthly Spent Amount on Pharmacy");
                    Question3blank.requestFocus();
                }else if(Question4TalratixPartner.getText().toString().trim().isEmpty() ||
                        exceedsPercent(Question4TalratixPartner.getText().toString().trim())){
                    Question4TalratixPartner.setError("Required Talratix Partner Discount");
                    Question4TalratixPartner.requestFocus();
                }else if(Question4OtherPartner.getText().toString().trim().isEmpty() ||
                        exceedsPercent(Question4OtherPartner.getText().toString().trim())){
                    Question4OtherPartner.setError("Required Others Discount");
                    Question4OtherPartner.requestFocus();
                }else if(Question5blank.getText().toString().trim().isEmpty()){
                    Question5blank.setError("Required Monthly Expenditure On Groceries");
                    Question5blank.requestFocus();
                }else if(idx2 == -1){
                    Toast.makeText(getApplicationContext(), "Select Preferred Groceries Vendor", Toast.LENGTH_SHORT).show();
                }else {
                    // The loading indicator is shown here, and each response and error branch
                    // below hides it again.
                    loadingUtils.show();
                    // The request queue is created on the first valid submit and then reused.
                    if (requestQueue == null) {
                        requestQueue = Volley.newRequestQueue(getApplicationContext());
                    }
                    // No JSON object is passed to the constructor; the body comes from the getBody
                    // override and the headers from getHeaders.
                    final JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, Constants.generalSyrvey,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        // "S001" marks success. Any other code shows the server's
                                        // "data" text instead. A missing "code" or "data" key
                                        // throws JSONException and falls to the parsing-issue
                                        // dialog.
                                        if (response.getString("code").equals("S001")) {
                                            // On success both buttons lead to Reminders, and
                                            // because the dialog is not cancelable the user must
                                            // pick one of them.
                                            new AlertDialog.Builder(PharmacySurvey.this)
                                                    .setTitle("Message")
                                                    .setIcon(R.drawable.message)
                                                    .setCancelable(false)
                                                    .setMessage(response.getString("data"))
                                                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("Type","PharmacySurvey");
                                                            ChangeActivityHelper.changeActivity(PharmacySurvey.this, Reminders.class, true, bundle);
                                                        }
                                                    })
                                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("Type","PharmacySurvey");
                                                            ChangeActivityHelper.changeActivity(PharmacySurvey.this, Reminders.class, true, bundle);
                                                        }
                                                    })
                                                    .create()
                                                    .show();
                                            loadingUtils.hide();
                                        } else {
                                            // The Retry listener is empty, so pressing it just
                                            // dismisses the dialog and leaves the entered answers
                                            // in place for another submit.
                                            new AlertDialog.Builder(PharmacySurvey.this)
                                                    .setTitle("Message")
                                                    .setIcon(R.drawable.message)
                                                    .setCancelable(false)
                                                    .setMessage(response.getString("data"))
                                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    })
                                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("Type","PharmacySurvey");
                                                            ChangeActivityHelper.changeActivity(PharmacySurvey.this, Reminders.class, true, bundle);
                                                        }
                                                    })
                                                    .create()
                                                    .show();
                                            loadingUtils.hide();
                                        }
                                    } catch (JSONException e) {
                                        // Reached when the response lacks an expected key; it
                                        // offers the same empty Retry and Cancel-to-Reminders
                                        // choices as the failure dialog.
                                        new AlertDialog.Builder(PharmacySurvey.this)
                                                .setTitle("Message")
                                                .setIcon(R.drawable.message)
                                                .setCancelable(false)
                                                .setMessage(Constants.parsing_issue)
                                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("Type","PharmacySurvey");
                                                ChangeActivityHelper.changeActivity(PharmacySurvey.this, Reminders.class, true, bundle);
                                            }
                                        })
                                                .create()
                                                .show();
                                        loadingUtils.hide();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Order matters here: in Volley NoConnectionError is a
                                    // subclass of NetworkError, so it has to be tested before the
                                    // generic NetworkError branch or it would only get the toast.
                                    Log.e("Error", error.toString());
                                    error.printStackTrace();
                                    if (error instanceof TimeoutError) {
                                        new AlertDialog.Builder(PharmacySurvey.this)
                                                .setTitle("No Internet..!")
                                                .setIcon(R.drawable.message)
                                                .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                                                .setCancelable(false)
                                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                                        finish();
                                                    }
                                                })
                                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .create()
                                                .show();
                                        loadingUtils.hide();
                                    } else if (error instanceof NoConnectionError) {
                                        new AlertDialog.Builder(PharmacySurvey.this)
                                                .setTitle("No Internet..!")
                                                .setIcon(R.drawable.message)
                                                .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                                .setCancelable(false)
                                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                                    }
                                                })
                                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .create()
                                                .show();
                                        loadingUtils.hide();
                                    } else if (error instanceof AuthFailureError) {
                                        // Authentication failures are handed to the shared session
                                        // alert instead of a local dialog.
                                        commonAlertDialog.showSessionAlert();
                                        loadingUtils.hide();
                                    } else if (error instanceof ServerError) {
                                        new AlertDialog.Builder(PharmacySurvey.this)
                                                .setTitle("Message")
                                                .setIcon(R.drawable.message)
                                                .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                                .setCancelable(false)
                                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .create()
                                                .show();
                                        loadingUtils.hide();
                                    } else if (error instanceof NetworkError) {
                                        // Any NetworkError that is not a NoConnectionError ends
                                        // here with a toast only.
                                        Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                                        loadingUtils.hide();
                                    } else if (error instanceof ParseError) {
                                        new AlertDialog.Builder(PharmacySurvey.this)
                                                .setTitle("Message")
                                                .setIcon(R.drawable.message)
                                                .setCancelable(false)
                                                .setMessage(Constants.parsing_issue)
                                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("Type","PharmacySurvey");
                                                ChangeActivityHelper.changeActivity(PharmacySurvey.this, Reminders.class, true, bundle);
                                            }
                                        })
                                                .create()
                                                .show();
                                        loadingUtils.hide();
                                    } else {
                                        // Any VolleyError type not matched above ends with this
                                        // generic toast.
                                        Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                                        loadingUtils.hide();
                                    }
                                }
                            }) {
                        @Override
                        public byte[] getBody() {
                            JSONObject obj = new JSONObject();
                            try {
                                // With org.json, putting a null value removes the key, so a null
                                // CustRecID means the body has no "CustRecID" entry.
                                obj.put("CustRecID", CustRecID);
                                // Submit only reaches this point with idx1 and idx2 not -1. The
                                // two-way branches cover positions 0 and 1, and any other position
                                // leaves out the vendor key.
                                if(idx1 == 0) {
                                    obj.put("PharmacyVendor", "Yes");
                                    obj.put("PharmacyDiscount", Question2blank.getText().toString().trim());
                                }else if (idx1 == 1) {
                                    obj.put("PharmacyVendor", "No");
                                }
                                obj.put("PharmacyExpenditure", Question3blank.getText().toString().trim());
                                obj.put("TalratixDiagnosticVendorPercentage", Question4TalratixPartner.getText().toString().trim());
                                obj.put("OtherDiagnosticVendorPercentage", Question4OtherPartner.getText().toString().trim());
                                if(idx2 == 0) {
                                    obj.put("GroceriesVendor", "Yes");
                                }else if (idx2 == 1) {
                                    obj.put("GroceriesVendor", "No");
                                }
                                obj.put("GroceriesExpenditure", Question5blank.getText().toString().trim());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("PostDetails", obj.toString());
                            // The object is turned into bytes with the platform default charset.
                            return obj.toString().getBytes();
                        }

                        /**
                         * Passing some request headers
                         **/
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            // Marks the body as JSON and attaches the session token read in
                            // onCreate under the token header the server reads.
                            HashMap<String, String> headers = new HashMap<String, String>();
                            headers.put("Content-Type", "application/json");
                            headers.put("x-fiftyaccess-token", Token);
                            return headers;
                        }
                    };

                    // The 10000 ms timeout with 0 retries means one attempt only. A slow server
                    // produces a TimeoutError, which shows the Settings/Retry dialog.
                    int socketTimeout = 10000;
                    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                    jsonObjRequest.setRetryPolicy(policy);
                    requestQueue.add(jsonObjRequest);
                }
            }
        });

    }

    public void onRadioButtonClicked(View view) {
        ((RadioButton) view).isChecked();
        view.getId();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates menu_one; onOptionsItemSelected below matches its item ids.
        inflater.inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();



        // The up arrow behaves like onBackPressed and goes to Reminders with the same Type extra.
        if (item.getItemId() == android.R.id.home) {
            Bundle bundle = new Bundle();
            bundle.putString("Type","PharmacySurvey");
            ChangeActivityHelper.changeActivity(PharmacySurvey.this, Reminders.class, true, bundle);
        }

        if(id == R.id.Home) {
            // Home is opened without the Type bundle and with true passed to changeActivity,
            // unlike Account and Settings, which pass false.
            ChangeActivityHelper.changeActivity(PharmacySurvey.this, Home.class, true);
        }

        if(id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }

        if(id == R.id.Account){
            ChangeActivityHelper.changeActivity(PharmacySurvey.this, MyAccount.class, false);
        }

        if(id == R.id.action_settings){
            ChangeActivityHelper.changeActivity(PharmacySurvey.this, Settings.class, false);
        }


        // The result from super is returned even when one of the branches above has already
        // started another activity.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Treats text as a whole-number percentage. "100" returns false, "101" returns true, and
     * "12.5" or "abc" throw NumberFormatException and so return true. Any non-integer therefore
     * counts as out of range.
     */
    private boolean exceedsPercent(String text) {
        try {
            return Integer.parseInt(text) > 100;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so a queued survey request is not sent
        // after the activity is destroyed; it is null if submit never passed validation.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString("Type","PharmacySurvey");
        ChangeActivityHelper.changeActivity(PharmacySurvey.this, Reminders.class, true, bundle);
    }
}
