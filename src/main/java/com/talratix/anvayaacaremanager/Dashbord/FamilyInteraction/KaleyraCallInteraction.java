/*
 * Shows the people linked to one customer record, lets the user start a call to any of them, and
 * records a follow-up interaction with a spoke-with name, status, date and message. onCreate posts
 * the record ID from the launching intent to the details endpoint. The reply fills the spoke-with
 * spinner and the call list, keeps the service area and package expiry, and then starts getStatus
 * to fill the status spinner. A tap on a row sends getApi, whose reply supplies a URL that the
 * next method fetches with a GET. Save validates the form and hands off to saveinteraction, which
 * posts through the Retrofit client; the spinners' lists, lookup maps, token and a shared request
 * queue live in fields.
 */
package com.talratix.anvayaacaremanager.Dashbord.FamilyInteraction;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Reminders;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Nothing is read back from savedInstanceState: every field is rebuilt in onCreate from the intent
 * extras and the network replies, so a recreated screen loads everything again from the server.
 */
public class KaleyraCallInteraction extends AppCompatActivity {
    ListView kaleyra_list_view;
    /**
     * CustRecID comes from the intent extras, ServiceAreaID from the optional PackageDetails
     * object, and Token from the session. packagesubscribed, subscribed, piriorpaymentflag, type
     * and Data come from the subscription object of the details reply. Each stays null until its
     * source supplies it.
     */
    String CustRecID,subscribed,piriorpaymentflag,packagesubscribed,Data,type,Type,ServiceAreaID,Token,SelectedItem,ViewUserData;
    /**
     * Number of entries in the Beneficiaries array of the details reply; zero raises the parent
     * details alert.
     */
    int beneficiariesLen;
    /**
     * mYear, mMonth and mDay seed the date picker with today's date, with mMonth zero based as
     * Calendar returns it.
     */
    private int mHour,mMinute,mYear, mMonth, mDay;
    /**
     * One row per callable person, the customer first and then each beneficiary, with no
     * placeholder row, so a ListView position indexes this list directly.
     */
    List<FamilyInteractionsModel> rowDetails;
    /**
     * Spinner labels: index 0 is the placeholder "Select Spoke with", then the customer's name,
     * then each beneficiary's name. For a customer A with beneficiaries B and C the list is
     * placeholder, A, B, C.
     */
    final List<String> Custlist = new ArrayList<>();
    /**
     * IDs in the same order as Custlist but without the placeholder, so Custlist index i+1 matches
     * CustIDArray index i; for the A, B, C example, index 2 holds C's CustID.
     */
    final List<String> CustIDArray = new ArrayList<>();
    /**
     * Name to ID lookup; a later person with the same name replaces the earlier entry, while
     * Custlist keeps both names.
     */
    final HashMap<String, String> CustIDList = new HashMap<>();
    /**
     * SpokeWithWhom lists the people from the details reply; statusID lists the status labels from
     * getStatus.
     */
    Spinner SpokeWithWhom,statusID;
    LoadingUtils loadingUtils;
    UserSession userSession;
    EditText FollowUpDateTime,message;
    ImageView selectFollowUpDateTime;
    Button save;
    CommonAlertDialog commonAlertDialog;
    /**
     * issue holds the status labels in display order and issueId maps each label to its StatusID;
     * the placeholder label maps to an empty string.
     */
    ArrayList<String> issue = new ArrayList();
    HashMap<String, String> issueId = new HashMap();
    /**
     * DataAdapter backs the status spinner and DataAdapterOne the spoke-with spinner; both are
     * null until their replies arrive.
     */
    ArrayAdapter<String> DataAdapter = null;
    ArrayAdapter<String> DataAdapterOne = null;
    PreferencesUtil preferencesUtil;
    /**
     * One queue shared by getApi and the URL fetch, created on first use from the application
     * context and stopped in onDestroy.
     */
    private RequestQueue callQueue;

    /**
     * PackageExpiryDate stays null until the details reply carries PackageDetails; current_date
     * holds epoch milliseconds taken once in onCreate.
     */
    Long PackageExpiryDate,current_date;


    Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaleyra_call_interaction);
        setTitle("Family Interactions");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Taken once, so the earliest date the picker allows is the moment the screen opened, not
        // the moment of each tap.
        current_date=System.currentTimeMillis();
        loadingUtils = new LoadingUtils(KaleyraCallInteraction.this);
        commonAlertDialog = new CommonAlertDialog(KaleyraCallInteraction.this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        kaleyra_list_view = (ListView)findViewById(R.id.kaleyra_list_view);
        statusID = findViewById(R.id.statusID);
        SpokeWithWhom = findViewById(R.id.SpokeWithWhom);
        message = findViewById(R.id.message);
        save = findViewById(R.id.save);
        FollowUpDateTime = findViewById(R.id.FollowUpDateTime);
        selectFollowUpDateTime = findViewById(R.id.selectFollowUpDateTime);

        // Read once here; all three Volley requests send this value, while saveinteraction reads
        // the session again at send time.
        Token = userSession.getUserToken();

        // Today's date becomes the picker's starting selection.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        // The same dialog instance is shown on every tap, so its picker keeps whatever date was
        // last chosen.
        final DatePickerDialog SponsorpartnerDOBDialog = new DatePickerDialog(KaleyraCallInteraction.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero based, so March arrives as 2 and is written as 3. The
                // text is day, month and year joined by hyphens, and saveinteraction sends it as
                // it stands.
                FollowUpDateTime.setText(Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit(monthOfYear + 1) + "-" + Constants.checkDigit(year));
                // Clears the error mark that the save check sets while the field was empty.
                FollowUpDateTime.setError(null);
            }
        }, mYear, mMonth , mDay );

        selectFollowUpDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minimum is applied again on each tap, but always from the same current_date.
                SponsorpartnerDOBDialog.getDatePicker().setMinDate(current_date);
                // PackageExpiryDate is treated as seconds and multiplied by 1000 because
                // setMaxDate takes milliseconds; for example, a value of 90 becomes 90000. It is
                // only assigned when the details response carries PackageDetails; until then no
                // maximum is set.
                if (PackageExpiryDate != null) {
                    SponsorpartnerDOBDialog.getDatePicker().setMaxDate(PackageExpiryDate*1000);
                }
                SponsorpartnerDOBDialog.show();
            }
        });



        // The checks run in order and stop at the first failure: spoke-with, status, follow-up
        // date, then message; only when all pass is the request sent.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // getSelectedItem is null when the spinner has no adapter or no items. The
                // placeholder comparison still works after setSpinnerError, because that method
                // changes only the drawn view and not the adapter item.
                if (SpokeWithWhom.getSelectedItem() == null || SpokeWithWhom.getSelectedItem().toString().equals("Select Spoke with")) {
                    setSpinnerError(SpokeWithWhom, "Select Spoke with");
                    return;
                }

                // Same test for the status spinner; its placeholder is added at index 0 by
                // getStatus.
                if (statusID.getSelectedItem() == null || statusID.getSelectedItem().toString().equals("Select Status")) {
                    setSpinnerError(statusID, "Select Status");
                    return;
                }


                // Only emptiness is checked; the date text is not parsed here.
                if (FollowUpDateTime.getText().toString().isEmpty())
                {
                    FollowUpDateTime.setError("Followup Date Required");
                    FollowUpDateTime.requestFocus();
                    return;
                }

                // A message of only spaces passes this check; saveinteraction trims it before
                // sending.
                if (message.getText().toString().isEmpty())
                {
                    message.setError("Message Required");
                    message.requestFocus();
                    return;
                }


                saveinteraction();
            }
        });

        // Without extras no request is made, so both spinners and the list keep no adapter.
        Bundle bundleObj = getIntent().getExtras();
        if (bundleObj != null) {
            // The loader shown here is hidden by each branch of the reply and error listeners
            // below.
            loadingUtils.show();
            CustRecID = bundleObj.getString("CustRecID");
            // Built fresh for this screen; the list adapter below reads it and row taps index into
            // it.
            rowDetails = new ArrayList<FamilyInteractionsModel>();
            // A separate queue for this one request, apart from the shared callQueue.
            RequestQueue queue = Volley.newRequestQueue(KaleyraCallInteraction.this);
            JsonObjectRequest DetailsDetails = new JsonObjectRequest(Request.Method.POST, Constants.viewUserDetails, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        // getString throws JSONException when the key is missing, which jumps to
                        // the catch block and its parse-issue dialog.
                        String code = response.getString("code");
                        // Only this branch fills the lists and spinners; every other code leaves
                        // the form without choices.
                        if (code.equals("S001")) {
                            // Added first so that it sits at index 0, the position the adapter
                            // below disables and greys.
                            Custlist.add("Select Spoke with");
                            JSONObject data = new JSONObject();
                            JSONObject dataObj = new JSONObject();
                            dataObj = response.getJSONObject("data");
                            JSONObject customerObj = new JSONObject();
                            customerObj = dataObj.getJSONObject("customer");

                            JSONArray beneficiariesArray = new JSONArray();
                            JSONObject dataObjectOne = new JSONObject();
                            // getJSONArray throws when Beneficiaries is absent, so the key must be
                            // present even when the array is empty.
                            beneficiariesArray = customerObj.getJSONArray("Beneficiaries");
                            // PackageDetails is optional. Without it ServiceAreaID and
                            // PackageExpiryDate stay null, the picker gets no maximum date, and
                            // the null ServiceAreaID is dropped from the save body, since org.json
                            // removes a key whose value is null.
                            if (customerObj.has("PackageDetails")) {
                                JSONObject packageObj = new JSONObject();
                                packageObj = customerObj.getJSONObject("PackageDetails");
                                ServiceAreaID = packageObj.getString("ServiceAreaID");
                                // Read as a long; the picker code multiplies it by 1000, treating
                                // it as seconds.
                                PackageExpiryDate = packageObj.getLong("PackageExpiryDate");
                            }

                            JSONObject subscribeObj = new JSONObject();
                            // The subscription object and its packagesubscribed, subscribed,
                            // piriorpaymentflag and data keys are required; any missing one throws
                            // into the catch block.
                            subscribeObj = dataObj.getJSONObject("subscription");
                            packagesubscribed =subscribeObj.getString("packagesubscribed");
                            subscribed = subscribeObj.getString("subscribed");
                            piriorpaymentflag = subscribeObj.getString("piriorpaymentflag");
                            // type is the only optional subscription key; it keeps its earlier
                            // value, null on a fresh screen, when absent.
                            if (subscribeObj.has("type")) {
                                type = subscribeObj.getString("type");
                            }
                            Data = subscribeObj.getString("data");
                            // The customer is added after the placeholder and before the
                            // beneficiaries, which fixes the order shown in the spinner and in the
                            // list.
                            Custlist.add(customerObj.getString("Name"));
                            CustIDArray.add(customerObj.getString("CustRecID"));
                            // The customer's row is built from the name and the CustRecID; the
                            // remaining constructor arguments are left null or 0.
                            rowDetails.add(new FamilyInteractionsModel(customerObj.getString("Name"), null, customerObj.getString("CustRecID"), 0, null));
                            CustIDList.put(customerObj.getString("Name"), customerObj.getString("CustRecID"));
                            beneficiariesLen = beneficiariesArray.length();
                            // The alert's Continue handler is empty, and the branch does not
                            // return: the adapters are still built with only the customer, and the
                            // status list still loads.
                            if (beneficiariesLen==0){
                                new AlertDialog.Builder(KaleyraCallInteraction.this).setIcon(R.drawable.message).setTitle("Attention").setMessage("Parent’s Details Not Found.")
                                        .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).setCancelable(false).show();
                                loadingUtils.hide();
                            }else {

                                // Beneficiaries carry their ID under "CustID", whereas the
                                // customer uses "CustRecID".
                                for (int i = 0; i < beneficiariesArray.length(); i++) {
                                    dataObjectOne = beneficiariesArray.getJSONObject(i);
                                    String Name = dataObjectOne.getString("Name");
                                    Custlist.add(Name);
                                    CustIDArray.add(dataObjectOne.getString("CustID"));
                                    rowDetails.add(new FamilyInteractionsModel(Name, null, dataObjectOne.getString("CustID"), 0, null));
                                    // A beneficiary whose name matches an earlier entry replaces
                                    // that entry's ID in the map.
                                    CustIDList.put(Name, dataObjectOne.getString("CustID"));
                                }
                            }

                            // isEnabled returns false for position 0, so the placeholder cannot be
                            // picked from the dropdown. It is still the spinner's first selection,
                            // which is what the save check relies on.
                            DataAdapterOne = new ArrayAdapter<String>(KaleyraCallInteraction.this, android.R.layout.simple_spinner_item, Custlist) {
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    // Both colours are set because the dropdown reuses
                                    // convertView, and a recycled view keeps the colour of the
                                    // position it last showed.
                                    View mView = super.getDropDownView(position, convertView, parent);
                                    TextView mTextView = (TextView) mView;
                                    if (position == 0) {
                                        mTextView.setTextColor(Color.GRAY);
                                    } else {
                                        mTextView.setTextColor(Color.BLACK);
                                    }
                                    return mView;
                                }
                                @Override
                                public boolean isEnabled(int position) {
                                    return position != 0;
                                }
                            };
                            // The closed spinner uses simple_spinner_item and the open list uses
                            // simple_spinner_dropdown_item; getDropDownView colours only the open
                            // list.
                            DataAdapterOne.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            SpokeWithWhom.setAdapter(DataAdapterOne);
                            SpokeWithWhom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                                    if(SpokeWithWhom.getSelectedItem().toString().trim().equals("Select Spoke with")){
                                    }else {
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            // A tap on a person in the list calls them through getApi.
                            kaleyra_list_view.setAdapter(new CallAdapter(KaleyraCallInteraction.this, R.layout.kaleyra_listview, rowDetails));
                            // rowDetails has no placeholder, so position 0 is the customer and
                            // position 2 is the second beneficiary in the A, B, C example.
                            kaleyra_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                                    // Sends the screen's own record ID together with the ID of the
                                    // tapped person, which is the record ID for the customer row
                                    // and a CustID for a beneficiary.
                                    getApi(CustRecID, rowDetails.get(position).getCustId());
                                }
                            });
                            // Requested only after the details succeed, so the status spinner
                            // stays empty if the details fail.
                            getStatus();
                            // Hidden right after the status request is queued, not after its
                            // reply; getStatus hides the loader again on its own reply.
                            loadingUtils.hide();
                        } else if (code.equals("V002") || code.equals("V001")) {
                            // The V001 and V002 codes share the session alert from
                            // CommonAlertDialog.
                            commonAlertDialog.showSessionAlert();
                            loadingUtils.hide();
                        } else if (code.equals("D002")) {
                            // The dialog cannot be cancelled, so Login is the only way out: it
                            // clears all stored preferences and opens Home.
                            new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("Message")
                                    .setIcon(R.drawable.message).setCancelable(false)
                                    .setMessage(response.getString("data") + ".")
                                    .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            preferencesUtil.clearAllPreferences();
                                            ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, Home.class, true);
                                        }
                                    }).create().show();
                            loadingUtils.hide();
                        } else {
                            // Any other code shows the server's data text as a toast and leaves
                            // the lists unfilled.
                            Toast.makeText(getApplicationContext(), response.getString("data") + ".", Toast.LENGTH_SHORT).show();
                            loadingUtils.hide();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadingUtils.hide();
                        // Retry reopens this screen with the same CustRecID, so lists that were
                        // partly filled before the exception are rebuilt from nothing; Cancel
                        // finishes the screen.
                        new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("Message")
                                .setIcon(R.drawable.message).setCancelable(false)
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Bundle argums = new Bundle();
                                        argums.putString("CustRecID", CustRecID);
                                        ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, KaleyraCallInteraction.class, true, argums);
                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create().show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The checks run from specific to general. NoConnectionError extends
                    // NetworkError in Volley, so testing NetworkError first would send a lost
                    // connection to the plain toast branch.
                    Log.e("Error", error.toString());
                    error.printStackTrace();
                    if (error instanceof TimeoutError) {
                        // On a timeout, Settings opens the wireless settings and finishes this
                        // screen, while Retry reopens it with the same CustRecID.
                        new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("No Internet..!").setIcon(R.drawable.message)
                                .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                                .setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }
                        }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle argums = new Bundle();
                                argums.putString("CustRecID", CustRecID);
                                ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, KaleyraCallInteraction.class, true, argums);
                            }
                        }).create().show();
                        loadingUtils.hide();
                    } else if (error instanceof NoConnectionError) {
                        // Here Settings does not finish the screen, so coming back from the
                        // settings page returns to this screen with the dialog dismissed.
                        new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("No Internet..!").setIcon(R.drawable.message)
                                .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                .setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            }
                        }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle argums = new Bundle();
                                argums.putString("CustRecID", CustRecID);
                                ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, KaleyraCallInteraction.class, true, argums);
                            }
                        }).create().show();
                        loadingUtils.hide();
                    } else if (error instanceof AuthFailureError) {
                        // Volley raises AuthFailureError for 401 and 403 replies; both lead to the
                        // session alert.
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    } else if (error instanceof ServerError) {
                        // A server error status; the only button, Retry, reopens the screen with
                        // the same CustRecID.
                        new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("Message")
                                .setIcon(R.drawable.message).setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                .setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle argums = new Bundle();
                                argums.putString("CustRecID", CustRecID);
                                ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, KaleyraCallInteraction.class, true, argums);
                            }
                        }).create().show();
                        loadingUtils.hide();
                    } else if (error instanceof NetworkError) {
                        // Network errors other than NoConnectionError only show a toast, with no
                        // retry.
                        Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    } else if (error instanceof ParseError) {
                        // ParseError comes when the reply is not a JSON object. Here Cancel goes
                        // to Home, where the JSON catch block above finishes instead.
                        new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("Message")
                                .setIcon(R.drawable.message).setCancelable(false)
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Bundle argums = new Bundle();
                                        argums.putString("CustRecID", CustRecID);
                                        ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, KaleyraCallInteraction.class, true, argums);
                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, Home.class, true);
                            }
                        }).create().show();
                        loadingUtils.hide();
                    } else {
                        // Every remaining VolleyError type ends here with a toast.
                        Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    }
                }
            }) {
                @Override
                public byte[] getBody() {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("CustRecID", CustRecID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Logs the request body at verbose level before it is sent.
                    Log.v("logindeatils", "" + obj);
                    return obj.toString().getBytes();
                }
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    headers.put("x-fiftyaccess-token", Token);
                    return headers;
                }
            };
            // A 10-second timeout with zero retries; with no retries the backoff multiplier of 1.0
            // never applies.
            DetailsDetails.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
            queue.add(DetailsDetails);
        }
    }
    /**
     * Posts the form through the Retrofit client. Success finishes the screen; every failure path
     * offers a retry that calls this method again and re-reads the current form values.
     */
    private void saveinteraction(){

        // The connectivity check runs before the loader is shown, so returning early leaves
        // nothing to hide.
        if (getApplicationContext() != null) {
            if (!Utils.isConnected(getApplicationContext())) {
                Alert alert = new Alert(this, getString(R.string.interent_not_available));
                alert.show();
                return;
            }
        }
        loadingUtils.show();
        HashMap<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("Content-Type", "application/json");
        // Reads the session token again rather than reusing the Token field.
        requestHeaders.put("x-fiftyaccess-token",userSession.getUserToken());
        JSONObject object = new JSONObject();
        try {
            object.put("CustRecID", CustRecID);
            // Sends the chosen name text, not the ID kept in CustIDList.
            object.put("SpokeWithWhom", SpokeWithWhom.getSelectedItem().toString());
            object.put("Message",message.getText().toString().trim());
            // Maps the chosen label back to its StatusID. Since save refuses the placeholder, the
            // lookup finds a real ID; with duplicate labels the ID of the last one wins.
            object.put("StatusID", issueId.get(statusID.getSelectedItem().toString()));
            // Null when the details reply had no PackageDetails, in which case put drops the key.
            object.put("ServiceAreaID", ServiceAreaID);
            // Sent exactly as shown, for example a day, month and year such as 05-03 followed by
            // the year.
            object.put("FollowUpDateTime" , FollowUpDateTime.getText().toString());


            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // Parsing the object's text and writing it back gives the same JSON, sent with a UTF-8
            // JSON media type.
            RequestBody params = RequestBody.create(JSON, new JSONObject(String.valueOf(object)).toString());



            // The same header map carries the content type and token into the Retrofit call.
            Call<GeneralResponse> createCustExperience = RestClient.getWebApi().createCustExperience(requestHeaders, params);
            createCustExperience.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {

                    // Only a 200 reply is read as GeneralResponse; a null body leads to the "Data
                    // Not Found." alert.
                    if (response.code()==200){
                        if (response.isSuccessful()){
                            GeneralResponse generalResponse = response.body();
                            if (generalResponse != null){
                                if (generalResponse.getCode().equals("S001")){
                                    // Not cancellable; okay finishes the screen, which is the only
                                    // way out of a successful save.
                                    androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(KaleyraCallInteraction.this)
                                            .setTitle("Success").setIcon(R.drawable.logo)
                                            .setMessage("Message Recorded Sucessfully.")
                                            .setCancelable(false)
                                            .setPositiveButton("okay", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finish();
                                                }
                                            });
                                    alertDialog.create().show();
                                    loadingUtils.hide();
                                }else {
                                    // Shows the server's data text. Retry sends again with the
                                    // current form values, while Cancel only closes the dialog and
                                    // leaves the form as it was.
                                    androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(KaleyraCallInteraction.this)
                                            .setTitle("Message").setIcon(R.drawable.logo)
                                            .setMessage(""+generalResponse.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    saveinteraction();
                                                }
                                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                    alertDialog.create().show();
                                    loadingUtils.hide();
                                }
                            }else {
                                loadingUtils.hide();
                                if (getApplicationContext() != null)
                                {
                                    Alert alert = new Alert(KaleyraCallInteraction.this, "Data Not Found.");
                                    alert.show();
                                }
                            }
                        }else {
                            loadingUtils.hide();
                            if (getApplicationContext() != null)
                            {
                                Alert alert = new Alert(KaleyraCallInteraction.this, "Data Not Found.");
                                alert.show();
                            }
                        }
                    }else if (response.code() == 440){
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        // The error body is decoded with the application's shared Gson. Reading it
                        // can throw IOException, and a null errorBody or a null decode result
                        // raises the NullPointerException caught below.
                        Gson gsonBuilder = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse response1 = new GeneralResponse();
                        try {
                            response1 = gsonBuilder.fromJson(response.errorBody().string(),GeneralResponse.class);
                            if (getApplicationContext() != null)
                            {
                                // Shows the decoded data text; Retry sends again and Cancel only
                                // closes the alert.
                                Alert alert = new Alert(KaleyraCallInteraction.this, ""+response1.getData(), getString(R.string.retry), getString(R.string.cancel),
                                        new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                saveinteraction();
                                            }
                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                alert.show();
                            }
                        } catch (IOException e) {
                            if (getApplicationContext() != null)
                            {
                                Alert alert = new Alert(KaleyraCallInteraction.this, "Something went wrong.");
                                alert.show();
                            }
                        } catch (NullPointerException e){
                            if (getApplicationContext() != null)
                            {
                                Alert alert = new Alert(KaleyraCallInteraction.this, "Something went wrong. please try again.");
                                alert.show();
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    if(t instanceof SocketTimeoutException) {
                        if (getApplicationContext() != null)
                        {
                            // Retry sends again; the second button opens the wireless settings and
                            // finishes this screen.
                            Alert alert = new Alert(KaleyraCallInteraction.this, getString(R.string.slow_internet), getString(R.string.retry), getString(R.string.settings),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            saveinteraction();
                                        }
                                        @Override
                                        public void onCancel() {
                                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                            finish();
                                        }
                                    });
                            alert.show();
                        }
                        return;
                    }
                    else if(t instanceof IOException) {
                        if (getApplicationContext() != null)
                        {
                            // Other I/O failures show the exception's message; Retry sends again
                            // and Cancel finishes the screen.
                            Alert alert = new Alert(KaleyraCallInteraction.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            saveinteraction();
                                        }
                                        @Override
                                        public void onCancel() {
                                            finish();
                                        }
                                    });
                            alert.show();
                        }
                        return;
                    }else {
                        if (getApplicationContext() != null)
                        {
                            // Any other failure uses the same Retry and Cancel pair; the
                            // empty-string prefix turns a null message into the text "null".
                            Alert alert = new Alert(KaleyraCallInteraction.this, ""+t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            saveinteraction();
                                        }
                                        @Override
                                        public void onCancel() {
                                            finish();
                                        }
                                    });
                            alert.show();
                        }
                    }
                }
            });
        }catch (Exception ex){
            // Anything thrown while building the body or the call is only printed; no callback
            // runs in that case.
            ex.printStackTrace();
        }
    }
    /**
     * Marks a spinner as invalid by rewriting the view currently drawn for its selection; nothing
     * happens when the spinner has no selected view.
     */
    private void setSpinnerError(Spinner spinner, String error) {
        View selectedView = spinner.getSelectedView();
        if (selectedView != null && selectedView instanceof TextView) {
            spinner.requestFocus();
            TextView selectedTextView = (TextView) spinner.getSelectedView();
            // An empty string still shows TextView's error icon, without popup text.
            selectedTextView.setError("");
            selectedTextView.setTextColor(Color.RED);//just to highlight that this is an error
            // Only the drawn text changes, so getSelectedItem still returns the placeholder and
            // the next save click fails the same check. Picking a real item redraws the view
            // normally.
            selectedTextView.setText(error);//changes the selected item text to this
            selectedTextView.requestFocus();
        }
    }
    /**
     * Loads the status labels and IDs into issue and issueId and sets the status spinner's
     * adapter.
     */
    private void getStatus(){
        // Cleared first so that a repeat call does not append a second copy of every label.
        issue.clear();
        issueId.clear();
        // A separate queue for this request, like the one in onCreate.
        RequestQueue getStatus = Volley.newRequestQueue(KaleyraCallInteraction.this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Constants.getStatus, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try{
                            String code = response.getString("code");
                            if (code.equals("S001")){
                                JSONObject dataObj = new JSONObject();
                                JSONArray dataArray = new JSONArray();
                                dataArray = response.getJSONArray("data");
                                // The placeholder goes in at index 0 and maps to an empty ID.
                                issue.add("Select Status");
                                issueId.put("Select Status","");
                                // Each entry must carry StatusKey and StatusID; a missing key
                                // throws into the parse-issue dialog.
                                for (int i=0;i<dataArray.length();i++){
                                    dataObj = new JSONObject();
                                    dataObj = dataArray.getJSONObject(i);
                                    issue.add(dataObj.getString("StatusKey"));
                                    issueId.put(dataObj.getString("StatusKey"),dataObj.getString("StatusID"));
                                }
                                // Same pattern as the spoke-with adapter: position 0 is disabled
                                // and greyed in the dropdown, other positions are drawn black.
                                DataAdapter = new ArrayAdapter<String>(KaleyraCallInteraction.this, android.R.layout.simple_spinner_item, issue){
                                    @Override
                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                        View mView = super.getDropDownView(position, convertView, parent);
                                        TextView mTextView = (TextView) mView;
                                        if (position == 0) {
                                            mTextView.setTextColor(Color.GRAY);
                                        } else {
                                            mTextView.setTextColor(Color.BLACK);
                                        }
                                        return mView;
                                    }
                                    @Override
                                    public boolean isEnabled(int position) {
                                        return position != 0;
                                    }
                                };
                                DataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                statusID.setAdapter(DataAdapter);
                                statusID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        if(statusID.getSelectedItem().toString().trim().equals("Select Status")){

                                        }else {
                                        }
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                                // The loader shown in onCreate has already been hidden once; this
                                // hides it again when the statuses arrive.
                                loadingUtils.hide();
                            }else if(code.equals("V002") || code.equals("V001")){
                                // These reply codes lead to the same session, Login and toast
                                // handling as the details request.
                                commonAlertDialog.showSessionAlert();
                                loadingUtils.hide();
                            }
                            else if (code.equals("D002")){
                                new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("Message")
                                        .setIcon(R.drawable.message).setCancelable(false)
                                        .setMessage(response.getString("data") + ".")
                                        .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                preferencesUtil.clearAllPreferences();
                                                ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, Home.class, true);
                                            }
                                        }).create().show();
                                loadingUtils.hide();
                            }
                            else{
                                Toast.makeText(getApplicationContext(), response.getString("data") + ".", Toast.LENGTH_SHORT).show();
                                loadingUtils.hide();
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            loadingUtils.hide();
                            // Retry reopens the whole screen, so the details and the statuses both
                            // load again.
                            new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("Message")
                                    .setIcon(R.drawable.message).setCancelable(false)
                                    .setMessage(Constants.parsing_issue)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Bundle argums = new Bundle();
                                            argums.putString("CustRecID", CustRecID);
                                            ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, KaleyraCallInteraction.class, true, argums);
                                        }
                                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create().show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", error.toString());
                        error.printStackTrace();
                        // The same error mapping as the details request; every Retry reopens the
                        // whole screen.
                        if (error instanceof TimeoutError) {
                            new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("No Internet..!").setIcon(R.drawable.message)
                                    .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                                    .setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                            finish();
                                        }
                                    }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle argums = new Bundle();
                                    argums.putString("CustRecID", CustRecID);
                                    ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, KaleyraCallInteraction.class, true, argums);
                                }
                            }).create().show();
                            loadingUtils.hide();
                        } else if (error instanceof NoConnectionError) {
                            new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("No Internet..!").setIcon(R.drawable.message)
                                    .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                    .setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                        }
                                    }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle argums = new Bundle();
                                    argums.putString("CustRecID", CustRecID);
                                    ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, KaleyraCallInteraction.class, true, argums);
                                }
                            }).create().show();
                            loadingUtils.hide();
                        } else if (error instanceof AuthFailureError) {
                            commonAlertDialog.showSessionAlert();
                            loadingUtils.hide();
                        } else if (error instanceof ServerError) {
                            new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("Message")
                                    .setIcon(R.drawable.message).setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                    .setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle argums = new Bundle();
                                    argums.putString("CustRecID", CustRecID);
                                    ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, KaleyraCallInteraction.class, true, argums);
                                }
                            }).create().show();
                            loadingUtils.hide();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        } else if (error instanceof ParseError) {
                            new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("Message")
                                    .setIcon(R.drawable.message).setCancelable(false)
                                    .setMessage(Constants.parsing_issue)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle argums = new Bundle();
                                    argums.putString("CustRecID", CustRecID);
                                    ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, KaleyraCallInteraction.class, true, argums);
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, Home.class, true);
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
                    public byte[] getBody() {
                        // Builds the same body as the details request, holding only CustRecID.
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("CustRecID", CustRecID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.v("logindeatils", "" + obj);
                        return obj.toString().getBytes();
                    }
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Content-Type", "application/json");
                        headers.put("x-fiftyaccess-token", Token);
                        return headers;
                    }
                };
        // 10-second timeout and no retries, as for the details request.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        getStatus.add(jsonObjectRequest);
    }
    /**
     * Asks the server for a call URL for one person. On success the loader stays up until the URL
     * fetch ends; every other path hides it here.
     */
    public void getApi(String CustRecID, String CallID){
        loadingUtils.show();
        // Created on first use and then reused, so repeated taps share one queue instead of
        // creating a new one each time.
        if (callQueue == null) {
            callQueue = Volley.newRequestQueue(getApplicationContext());
        }
        RequestQueue queue = callQueue;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.getCallApi, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String code = response.getString("code");
                    // The data value is treated as a URL and passed on for a GET; the loader is
                    // left showing for that request to hide.
                    if (code.equals("S001")) {
                        callKaleyraApi(response.getString("data"));
                    } else if (code.equals("S002")) {
                        new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("Message")
                                .setIcon(R.drawable.message).setCancelable(false)
                                .setMessage(response.getString("data") + ".")
                                .setPositiveButton("Okay", null).create().show();
                        loadingUtils.hide();
                    }else{
                        new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("Message")
                                .setIcon(R.drawable.message).setCancelable(false)
                                .setMessage(response.getString("data") + ".")
                                .setPositiveButton("Okay", null).create().show();
                        loadingUtils.hide();
                    }
                } catch (JSONException e) {
                    // A reply without a code key only shows a toast, with no retry.
                    e.printStackTrace();
                    loadingUtils.hide();
                    Toast.makeText(getApplicationContext(), Constants.parsing_issue, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                error.printStackTrace();
                // The same error mapping as the other requests. Retry reopens the whole screen
                // rather than sending this request again, and CustRecID inside these handlers is
                // the method parameter.
                if (error instanceof TimeoutError) {
                    new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("No Internet..!").setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            finish();
                        }
                    }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle argums = new Bundle();
                            argums.putString("CustRecID", CustRecID);
                            ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, KaleyraCallInteraction.class, true, argums);
                        }
                    }).create().show();
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("No Internet..!").setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle argums = new Bundle();
                            argums.putString("CustRecID", CustRecID);
                            ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, KaleyraCallInteraction.class, true, argums);
                        }
                    }).create().show();
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("Message")
                            .setIcon(R.drawable.message).setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle argums = new Bundle();
                            argums.putString("CustRecID", CustRecID);
                            ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, KaleyraCallInteraction.class, true, argums);
                        }
                    }).create().show();
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    new AlertDialog.Builder(KaleyraCallInteraction.this).setTitle("Message")
                            .setIcon(R.drawable.message).setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle argums = new Bundle();
                            argums.putString("CustRecID", CustRecID);
                            ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, KaleyraCallInteraction.class, true, argums);
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, Home.class, true);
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
            public byte[] getBody() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("CustRecID", CustRecID);
                    obj.put("CustID", CallID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Logs the body at verbose level before it is sent.
                Log.v("callDetails", "" + obj);
                return obj.toString().getBytes();
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        queue.add(jsonObjectRequest);
    }
    /**
     * Sends a GET to the URL the server returned and uses only the outcome: the reply is logged
     * and the loader is hidden.
     */
    public void callKaleyraApi(String callURL){
        if (callQueue == null) {
            callQueue = Volley.newRequestQueue(getApplicationContext());
        }
        RequestQueue queue = callQueue;
        // The reply must parse as a JSON object; any other body reaches the error listener as a
        // ParseError.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, callURL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("DATA",response.toString());
                // The no-argument Handler uses the looper of the thread it is built on, which for
                // a Volley reply is the main thread; the loader is hidden 5000 ms, that is five
                // seconds, after the reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingUtils.hide();
                    }
                },5000);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed fetch is logged and the loader hidden at once, with no dialog.
                Log.e("DATA",error.toString());
            loadingUtils.hide();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        queue.add(jsonObjectRequest);
    }
    @Override
    protected void onDestroy() {
        if (callQueue != null) {
            callQueue.stop();
        }
        super.onDestroy();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up button goes to Reminders with Type set to FamilyInterActions, the same target as
        // the back key.
        if (item.getItemId() == android.R.id.home) {
            Bundle argums = new Bundle();
            argums.putString("Type", "FamilyInterActions");
            ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, Reminders.class, true, argums);
        }

        if (id == R.id.Home) {
            ChangeActivityHelper.changeActivity(this, Home.class, true);
        }

        // This item only shows a toast.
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
        Bundle argums = new Bundle();
        argums.putString("Type", "FamilyInterActions");
        ChangeActivityHelper.changeActivity(KaleyraCallInteraction.this, Reminders.class, true, argums);
    }
}
