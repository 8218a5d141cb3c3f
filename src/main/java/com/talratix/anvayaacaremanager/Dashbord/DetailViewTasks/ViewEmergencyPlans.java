/*
 * Shows a customer's beneficiaries and the emergency plan of the one selected. On start, and again
 * on every restart, viewParents posts the customer record id with Volley and reads the
 * subscription flags in the reply. From them it shows a plan or beneficiary alert, or fills a grid
 * with the beneficiaries and loads the first one's plan. viewEmergencyPlan fetches plans with
 * Retrofit for one beneficiary id, and loadEmergencyPlanDetails turns the matching entry into a
 * sectioned list of titles and contact rows. Tapping a grid cell repeats that fetch for the cell's
 * beneficiary, while back, up and the menu items leave through ChangeActivityHelper.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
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
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.BeneficiariesAdapter;
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.EmergencyDetailsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.BeneficiariesTaskRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.EmergencyDetailsRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest;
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
 * Results of the server replies live in fields shared by the Volley listeners, the grid click
 * listener and the Retrofit callbacks. Volley and Retrofit on Android deliver these on the main
 * thread, so the listeners can update views directly.
 */
public class ViewEmergencyPlans extends AppCompatActivity{

    String ViewUserData;
    /**
     * Shows the section titles and contact rows of the selected beneficiary's plan; it gets a new
     * adapter after each successful loadEmergencyPlanDetails.
     */
    ListView eme_plns_list_view;
    /**
     * Grid of beneficiaries. Cell positions line up with the ids collected in the same loop in
     * viewParents, which is how a tap maps to a beneficiary.
     */
    GridView eme_listView;
    /**
     * Heading above the plan list, set to the matched beneficiary's name followed by " Plan".
     */
    TextView eme_name_head;
    /**
     * Backing rows for the beneficiary grid. They are cleared before each rebuild, so a refresh
     * from onRestart or Retry does not append a second copy.
     */
    List<BeneficiariesTaskRow> rowDetails1;
    BeneficiariesAdapter adapter;
    /**
     * Customer record id read from the launch extras. It is the only value viewParents puts in its
     * request body, and it is handed on when CreateBeneficiary is opened.
     */
    String CustRecID;
    /**
     * Token is copied from the session once in onCreate and used by viewParents' headers. The
     * subscription strings hold the last reply's values, and CustID holds the beneficiary last
     * tapped in the grid.
     */
    String Token, packagesubscribed, subscribed, piriorpaymentflag, Data, type, CustID, Type, RequestID,SelectedItem;
    /**
     * Number of beneficiaries in the last S001 reply; zero sends viewParents to the
     * create-beneficiary alert instead of the grid.
     */
    int beneficiariesLen;
    CommonAlertDialog commonAlertDialog;
    LoadingUtils loadingUtils;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    /**
     * Created lazily by viewParents and stopped in onDestroy, so the dispatchers of this queue do
     * not keep running after the activity is destroyed.
     */
    private RequestQueue requestQueue;


    /**
     * Wires the layout and the shared helpers, then loads data only when the launching intent
     * carries extras. Without extras the screen stays empty and no loading indicator is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_emergency_plans);
        setTitle("Create Reminder");


        // The action bar can be absent with some themes, so the up arrow is enabled only when one
        // exists.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }


        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        // Session and preferences come from the application singleton, so this activity sees the
        // same logged-in user as the rest of the app.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        // The token is read once here. viewParents reuses this copy, while viewEmergencyPlan reads
        // the session again on every call.
        Token = userSession.getUserToken();

        eme_listView = (GridView) findViewById(R.id.eme_listView);
        eme_plns_list_view = (ListView) findViewById(R.id.eme_plns_list_view);
        eme_name_head = (TextView) findViewById(R.id.eme_name_head);
        // The list must exist before the first reply arrives, because the success branch clears
        // and refills it.
        rowDetails1 = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // The indicator is shown before the first request. Each viewParents branch, or later
            // loadEmergencyPlanDetails, is responsible for hiding it.
            loadingUtils.show();
            CustRecID = bundle.getString("CustRecID");
            viewParents();
        }
    }

    /**
     * Fetches the customer again whenever the activity returns from the stopped state, so data
     * changed on another screen is shown. It runs without showing the indicator first.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        viewParents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is null when viewParents never ran, for example when the activity started
        // without extras and was never restarted.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
    /**
     * Posts the customer record id and decides from the reply which alert, or the beneficiary
     * grid, to show. Each Retry button in its dialogs calls it again on the same queue. It does
     * not show the loading indicator itself; onCreate does that before the first call.
     */
    private void viewParents(){

        // The request queue is created on the first call and reused by every retry and every onRestart.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // Posts to Constants.viewUserDetails. The body and headers come from the getBody and
        // getHeaders overrides further down, not from a constructor argument.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, Constants.viewUserDetails, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject jsonObject) {

                // A missing key or wrong type anywhere in the reply throws JSONException. That
                // skips all remaining steps and jumps to the parsing-issue dialog at the bottom.
                try{

                    JSONObject jsonObject1 = new JSONObject();

                    // Collects each beneficiary's CustID in grid order. The click listener below
                    // captures this array, so grid position n selects entry n.
                    JSONArray custIds = new JSONArray();
                    // Only S001 leads on to rendering. V001 and V002 lead to the session alert,
                    // D002 to a retry dialog, and any other code to a toast of the reply's data
                    // text.
                    String code = jsonObject.getString("code");
                    if(code.equals("S001"))
                    {
                        jsonObject1 = new JSONObject();
                        JSONObject jsonObject2 = new JSONObject();
                        // The reply must hold data.customer.Beneficiaries and data.subscription.
                        // jsonObject2 is reused: first for the customer, then for the
                        // subscription.
                        jsonObject1 = jsonObject.getJSONObject("data");
                        jsonObject2 = jsonObject1.getJSONObject("customer");
                        JSONArray jsonArray1 = new JSONArray();
                        jsonArray1 = jsonObject2.getJSONArray("Beneficiaries");
                        jsonObject2 = jsonObject1.getJSONObject("subscription");
                        // The flags are read as text and compared with the string "false" below,
                        // so their server values matter only through their string form.
                        packagesubscribed = jsonObject2.getString("packagesubscribed");
                        subscribed = jsonObject2.getString("subscribed");
                        piriorpaymentflag = jsonObject2.getString("piriorpaymentflag");

                        // type is optional; when it is absent the field keeps whatever an earlier
                        // reply set.
                        if(jsonObject2.has("type"))
                        {
                            type = jsonObject2.getString("type");
                        }

                        // The subscription data is read as text and compared with the string
                        // "null" in the branches below; a missing key throws and ends in the
                        // parsing-issue dialog.
                        Data = jsonObject2.getString("data");
                        beneficiariesLen = jsonArray1.length();


                        // With all three flags "false", the data text picks the message. Data
                        // equal to "null" gives the purchase prompt, and any other text gives the
                        // inactive-plan notice in the next branch.
                        if(piriorpaymentflag.equals("false")&&packagesubscribed.equals("false")&&subscribed.equals("false")&&Data.equals("null"))
                        {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ViewEmergencyPlans.this, R.style.MyAlertDialogStyle);

                            builder.setIcon(R.drawable.message);
                            builder.setTitle("Talratix Message");
                            builder.setMessage("Welcome to Talratix family. Kindly purchase plan for your membership with us.");
                            // The Okay handler is empty, so the button only closes the dialog; no
                            // grid is built and the indicator is hidden just after.
                            builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {

                                }
                            });
                            builder.show();
                            loadingUtils.hide();
                        }
                        else if(piriorpaymentflag.equals("false")&&packagesubscribed.equals("false")&&subscribed.equals("false")&&Data.equals("null") == false)
                        {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ViewEmergencyPlans.this, R.style.MyAlertDialogStyle);

                            builder.setIcon(R.drawable.message);
                            builder.setTitle("Talratix Message");
                            builder.setMessage("Currently your plan is inactive.Please contact Talratix.");
                            builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {

                                }
                            });
                            // Because the dialog is not cancelable, back presses and outside taps
                            // do not close it; only Okay or Cancel do.
                            builder.setNegativeButton("Cancel", null);
                            builder.setCancelable(false);
                            builder.show();
                            loadingUtils.hide();
                        }

                        else if(piriorpaymentflag.equals("false")&&packagesubscribed.equals("false")&&subscribed.equals("false")){

                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ViewEmergencyPlans.this, R.style.MyAlertDialogStyle);

                            builder.setIcon(R.drawable.message);
                            builder.setTitle("Talratix Message");
                            builder.setMessage("This Customer Plan Is Expired. Please Renewal The Plan.");
                            builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {

                                }
                            });
                            builder.setNegativeButton("Cancel", null);
                            builder.setCancelable(false);
                            builder.show();
                            loadingUtils.hide();
                        }
                        else if(beneficiariesLen == 0)
                        {

                            // Reached only when the subscription flags pass and the beneficiary
                            // list is empty. The user can create a beneficiary, with CustRecID and
                            // Navi "Home" passed along, or leave for Home.
                            new AlertDialog.Builder(ViewEmergencyPlans.this)
                                    .setIcon(R.drawable.message)
                                    .setTitle("Attention")
                                    .setMessage("Beneficiary details not found.")
                                    .setPositiveButton("Create Beneficiary", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Bundle bundle = new Bundle();
                                            bundle.putString("CustRecID",CustRecID);
                                            bundle.putString("Navi","Home");
                                            // If this activity is later restarted rather than
                                            // recreated, onRestart fetches the customer again, so
                                            // a new beneficiary can appear in the grid.
                                            ChangeActivityHelper.changeActivity(ViewEmergencyPlans.this,CreateBeneficiary.class,false,bundle);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ChangeActivityHelper.changeActivity(ViewEmergencyPlans.this,Home.class,true);

                                        }
                                    })
                                    .setCancelable(false)

                                    .show();
                            loadingUtils.hide();

                        }
                        else{

                            // Clearing first matters because onRestart and Retry call viewParents
                            // again. Without it, the second load would list each beneficiary
                            // twice.
                            rowDetails1.clear();
                            // Each beneficiary must carry CustID, BeneficiaryProfileImageURL and
                            // Name; otherwise getString throws and the parsing-issue dialog
                            // appears.
                            for (int i =0 ; i< jsonArray1.length(); i++){

                                JSONObject jsonObject3 = jsonArray1.getJSONObject(i);
                                custIds.put(jsonObject3.getString("CustID"));
                                BeneficiariesTaskRow beneficiariesTaskRow = new BeneficiariesTaskRow(jsonObject3.getString("BeneficiaryProfileImageURL"),  jsonObject3.getString("Name"), "");
                                rowDetails1.add(beneficiariesTaskRow);
                            }

                            // A fresh adapter is set on every rebuild, using the application
                            // context; the third row value is passed empty.
                            adapter =  new BeneficiariesAdapter(getApplicationContext(), R.layout.beneficiaries_details, rowDetails1);
                            eme_listView.setAdapter(adapter);

                            // The first beneficiary's plan loads automatically. Index 0 always
                            // exists here, because the zero-beneficiary case is caught by the
                            // branch above. Example: CustIDs A and B give custIds [A, B], so A's
                            // plan loads first.
                            viewEmergencyPlan(custIds.getString(0));

                        }


                        // The listener is set on every S001 reply, replacing the previous one. It
                        // captures this reply's custIds, so taps follow the latest beneficiary
                        // order.
                        eme_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Marks the tapped cell as selected before the plan fetch for it
                                // starts.
                                view.setSelected(true);

                                loadingUtils.show();

                                try {
                                    // Position n maps to custIds entry n. The id is stored in the
                                    // CustID field and also passed straight to viewEmergencyPlan.
                                    CustID = custIds.getString(position);
                                    loadingUtils.show();
                                    viewEmergencyPlan(CustID);
                                    Toast.makeText(getApplicationContext(), CustID, Toast.LENGTH_SHORT);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                    else if(code.equals("V002")||code.equals("V001"))
                    {
                        // Both codes hand over to the shared session alert from CommonAlertDialog;
                        // no retry is offered here.
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    }

                    else if(code.equals("D002")){

                        // A D002 reply carries its message in data, shown with a full stop
                        // appended. Retry repeats the whole viewParents request.
                        new AlertDialog.Builder(ViewEmergencyPlans.this)
                                .setTitle("Message")
                                .setIcon(R.drawable.message)
                                .setCancelable(false)
                                .setMessage(jsonObject.getString("data")+".")
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        viewParents();

                                    }
                                }).create().show();

                        loadingUtils.hide();
                    }


                    else
                    {
                        // Any other code shows the data text as a short toast and leaves the
                        // current grid and plan untouched.
                        Toast.makeText(getApplicationContext(), jsonObject.getString("data") + ".", Toast.LENGTH_SHORT).show();
                        loadingUtils.hide();
                    }



                }
                catch (JSONException e) {
                    // After a parsing failure the user can choose Retry, which calls viewParents
                    // again, or Cancel, which opens Home.
                    e.printStackTrace();
                    loadingUtils.hide();
                    new AlertDialog.Builder(ViewEmergencyPlans.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    viewParents();

                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChangeActivityHelper.changeActivity(ViewEmergencyPlans.this,Home.class,true);

                                }
                            }).create().show();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // Every Volley error is logged first; the type checks below then pick the dialog.
                Log.e("Error", error.toString());
                error.printStackTrace();

                // Order matters for related types: in Volley NoConnectionError is a subclass of
                // NetworkError. It must be tested before the NetworkError branch, or it would only
                // get the plain toast.
                if (error instanceof TimeoutError) {

                    new AlertDialog.Builder(ViewEmergencyPlans.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Settings opens the system wireless settings and finishes
                                    // this activity, so this screen is closed rather than
                                    // reloaded.
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                            }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry sends the same request again on the same queue.
                            viewParents();

                        }
                    }).create().show();
                    loadingUtils.hide();
                }

                else if (error instanceof NoConnectionError) {

                    new AlertDialog.Builder(ViewEmergencyPlans.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                            }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            viewParents();

                        }
                    }).create().show();
                    loadingUtils.hide();
                }

                else if (error instanceof AuthFailureError) {
                    // An AuthFailureError is handled like the V001 and V002 codes, with the shared
                    // session alert.
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();

                } else if (error instanceof ServerError) {

                    new AlertDialog.Builder(ViewEmergencyPlans.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't "+"Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    viewParents();

                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChangeActivityHelper.changeActivity(ViewEmergencyPlans.this,Home.class,true);

                                }
                            }).create().show();
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {

                    // Reached by network errors other than NoConnectionError, which is matched
                    // earlier. Only a toast is shown, with no retry.
                    Toast.makeText(getApplicationContext(),"Network Error",Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {

                    new AlertDialog.Builder(ViewEmergencyPlans.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message).setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    viewParents();

                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChangeActivityHelper.changeActivity(ViewEmergencyPlans.this,Home.class,true);

                                }
                            }).create().show();
                    loadingUtils.hide();
                }
                else {
                    // Any VolleyError type not matched above lands here with a generic toast.
                    Toast.makeText(getApplicationContext(),"Internal Server Error",Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }

            }
        })
        {


            @Override
            public byte[] getBody() {

                JSONObject jsonObject = new JSONObject();

                try {
                    // If put throws, the catch logs it and an empty JSON object is sent instead.
                    jsonObject.put("CustRecID",CustRecID);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.v("logindeatils",""+jsonObject);

                return jsonObject.toString().getBytes();
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }

        };

        // DefaultRetryPolicy(10000, 0, 1) gives a single attempt with a 10 000 ms timeout and no
        // automatic retries. A slow server therefore surfaces as TimeoutError, and the dialog's
        // Retry is the only way to try again.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(10000,0,1)
        );

        // Adding the request to the queue starts it asynchronously; the listeners above run later
        // on the main thread.
        requestQueue.add(stringRequest);

    }


    /**
     * Fetches emergency plans through Retrofit for one beneficiary id. It hands a successful reply
     * to loadEmergencyPlanDetails together with that id, which selects the entry to show. Each
     * Retry in its failure alerts calls this method again with the same id.
     */
    private void viewEmergencyPlan(final String CustID) {

        // Checked before anything else: when offline, an alert appears and no request is made.
        if (!Utils.isConnected(this)) {
            new Alert(ViewEmergencyPlans.this, this.getString(R.string.interent_not_available)).show();
            return;
        }

        // The indicator stays up until loadEmergencyPlanDetails finishes or a failure branch hides
        // it.
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // This request also sends a Version header of 2.
        headers.put("Version","2");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        JSONObject jsonObject = new JSONObject();
        RequestBody emergencyBodyf;

        try {

            // The beneficiary id goes under the key CustRecID, with PlanType fixed to Emergency.
            // For example, id B gives {"CustRecID":"B","PlanType":"Emergency"}.
            jsonObject.put("CustRecID", CustID);
            jsonObject.put("PlanType", "Emergency");

             // The object is written to text, parsed and written again, giving the same JSON text,
             // wrapped in a body marked as UTF-8 JSON.
             emergencyBodyf = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),  new JSONObject(String.valueOf(jsonObject)).toString());

            Call<EmergencyRequest> emergencyRequestCall =  RestClient.getWebApi().viewEmergencyHealthPlans(headers,emergencyBodyf);
            // enqueue runs the call off the main thread; on Android, Retrofit delivers these
            // callbacks on the main thread, so they can touch views.
            emergencyRequestCall.enqueue(new Callback<EmergencyRequest>() {
                @Override
                public void onResponse(Call<EmergencyRequest> call, retrofit2.Response<EmergencyRequest> response) {

                    // A 200 status still needs a non-null body whose code is S001. Every other
                    // combination under 200 shows the same data-not-found alert.
                    if (response.code() == 200) {

                        if (response.isSuccessful()){

                            EmergencyRequest emergencyRequest = response.body();


                            if (emergencyRequest != null){
                                if (emergencyRequest.getCode().equals("S001")){

                                    loadEmergencyPlanDetails(emergencyRequest, CustID);

                                }else{
                                    loadingUtils.hide();
                                    new Alert(ViewEmergencyPlans.this, "Customers Data Not Found.").show();
                                }

                            }else{
                                loadingUtils.hide();
                                new Alert(ViewEmergencyPlans.this, "Customers Data Not Found.").show();
                            }

                        }else {
                            loadingUtils.hide();
                            new Alert(ViewEmergencyPlans.this, "Customers Data Not Found.").show();
                        }


                    } else if (response.code() == 440){

                        // A 440 status is treated as an expired session and gets the shared
                        // session alert.
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {

                        // For any other status the indicator is hidden, and the error body is read
                        // as a GeneralResponse so its data text can be shown with Retry and
                        // Cancel.
                        loadingUtils.hide();

                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            // string() can throw IOException, and a null error body or null parse
                            // result raises NullPointerException; each gets its own generic alert.
                            // Example: an empty error body makes fromJson return null, so getData
                            // throws and the "please try again" alert appears.
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            // Retry calls this method again with the same id; Cancel does nothing
                            // and leaves the current plan on screen.
                            new Alert(ViewEmergencyPlans.this, generalResponse.getData()+"", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewEmergencyPlan(CustID);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();

                        } catch (IOException e) {
                            new Alert(ViewEmergencyPlans.this, "Something went wrong.").show();
                        }catch (NullPointerException e){
                            new Alert(ViewEmergencyPlans.this, "Something went wrong. please try again.").show();
                        }


                    }

                }

                @Override
                public void onFailure(Call<EmergencyRequest> call, Throwable t) {

                    loadingUtils.hide();
                    // SocketTimeoutException is a subclass of IOException, so it is tested first
                    // to get its own slow-internet message.
                    if (t instanceof SocketTimeoutException) {

                        // The first button opens wireless settings and finishes the activity, and
                        // the second retries. The final branch below uses Retry first instead.
                        new Alert(ViewEmergencyPlans.this, ViewEmergencyPlans.this.getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {

                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                viewEmergencyPlan(CustID);
                            }
                        }).show();
                    } else if (t instanceof IOException) {
                        // Other I/O failures show the exception's own message with the same
                        // Settings and Retry choices.
                        new Alert(ViewEmergencyPlans.this, t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {

                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                viewEmergencyPlan(CustID);
                            }
                        }).show();
                    } else {
                        // Any other throwable offers Retry with the same id, or Cancel, which
                        // finishes the activity.
                        new Alert(ViewEmergencyPlans.this, t.getLocalizedMessage() + "", getString(R.string.retry), getString(R.string.cancel),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        viewEmergencyPlan(CustID);
                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }
                                }).show();
                    }
                }
            });


        } catch (Exception e) {
            // Covers failures while building the body and the call; the callbacks above run later,
            // outside this try.
            new Alert(ViewEmergencyPlans.this, "Something went wrong. please try again.").show();
        }
    }

    /**
     * LOAD EMERGENCY PLANS DETAILS
     * @param emergencyRequest
     */
    private void loadEmergencyPlanDetails(EmergencyRequest emergencyRequest, String CustId) {

        // Finds the reply entry whose CustID equals CustId and reads its nine arrays, then emits
        // nine titled sections in a fixed order. Any exception aborts the whole build and shows a
        // generic alert.
        try {

            // All nine arrays start empty. A beneficiary with no matching entry, or with a missing
            // key, still gets each section title, just with no rows under it.
            JSONArray nearestAmbulanceService = new JSONArray();
            JSONArray emergencyLocalContactDetails = new JSONArray();
            JSONArray sponsorContactDetails = new JSONArray();
            JSONArray emergencyPharmacyOutlet = new JSONArray();
            JSONArray nearestEmergencyHospitals = new JSONArray();
            JSONArray nearestSuperSpeciality = new JSONArray();
            JSONArray policeStations = new JSONArray();
            JSONArray fireStations = new JSONArray();
            JSONArray neighbours = new JSONArray();

            Gson gson = new Gson();
            String emergencyStatus = gson.toJson(emergencyRequest.getEmergencystatus());
            List<EmergencyRequest.Data> emergencyData = new ArrayList<>();
            emergencyData = emergencyRequest.getData();
            ListView listView = eme_plns_list_view;

            // Asking the parent not to intercept lets this list keep its own scroll gestures
            // inside a scrolling parent. Returning false lets the list still handle each event as
            // usual.
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });


            // holds section titles (String) and EmergencyDetailsRow items
            ArrayList emergencyDetailsRows = new ArrayList<>();
            // Each entry is turned back into JSON with Gson and parsed as a JSONObject, so its
            // fields can be read by key with has and getString.
            for (int i = 0 ; i < emergencyData.size(); i++){

                String profileData = gson.toJson(emergencyData.get(i));
                JSONObject emergencyDataJsonObject = new JSONObject(profileData);
                String customerId = emergencyDataJsonObject.getString("CustID");

                // Only the first entry with a matching CustID is used, because the loop breaks
                // after it. Example: entries for A and B with CustId B read B's arrays and stop.
                if (emergencyDataJsonObject.getString("CustID").equals(CustId)){

                    // If no entry matches, the heading keeps its earlier text.
                    eme_name_head.setText(emergencyDataJsonObject.getString("Name") + " Plan");

                    // A missing key leaves that section empty instead of failing; a key whose
                    // value is not an array throws and aborts the build.
                    if (emergencyDataJsonObject.has("NearestAmbulanceServices")){
                        nearestAmbulanceService = emergencyDataJsonObject.getJSONArray("NearestAmbulanceServices");

                    }else{
                        nearestAmbulanceService = new JSONArray();
                    }

                    if (emergencyDataJsonObject.has("EmergencyLocalContactDetails")){
                        emergencyLocalContactDetails = emergencyDataJsonObject.getJSONArray("EmergencyLocalContactDetails");

                    }else{
                        emergencyLocalContactDetails = new JSONArray();
                    }

                    if (emergencyDataJsonObject.has("SponsorContactDetails")){
                        sponsorContactDetails = emergencyDataJsonObject.getJSONArray("SponsorContactDetails");

                    }else{
                        sponsorContactDetails = new JSONArray();
                    }

                    if (emergencyDataJsonObject.has("NearestPharmacyOutlet")){
                        emergencyPharmacyOutlet = emergencyDataJsonObject.getJSONArray("NearestPharmacyOutlet");

                    }else{
                        emergencyPharmacyOutlet = new JSONArray();
                    }

                    if (emergencyDataJsonObject.has("PreferredEmergencyHospitals")){
                        nearestEmergencyHospitals = emergencyDataJsonObject.getJSONArray("PreferredEmergencyHospitals");

                    }else{
                        nearestEmergencyHospitals = new JSONArray();
                    }

                    if (emergencyDataJsonObject.has("NearestSuperSpecialityHospitals")){
                        nearestSuperSpeciality = emergencyDataJsonObject.getJSONArray("NearestSuperSpecialityHospitals");

                    }else{
                        nearestSuperSpeciality = new JSONArray();
                    }

                    if (emergencyDataJsonObject.has("PoliceStations")){
                        policeStations = emergencyDataJsonObject.getJSONArray("PoliceStations");

                    }else{
                        policeStations = new JSONArray();
                    }

                    if (emergencyDataJsonObject.has("FireStations")){
                        fireStations = emergencyDataJsonObject.getJSONArray("FireStations");

                    }else{
                        fireStations = new JSONArray();
                    }

                    if (emergencyDataJsonObject.has("Neighbours")){
                        neighbours = emergencyDataJsonObject.getJSONArray("Neighbours");

                    }else{
                        neighbours = new JSONArray();
                    }

                    break;
                }

            }

            // Sections are added in this order, whatever order they were read in: ambulance, super
            // speciality, preferred emergency hospitals, pharmacy, police, fire, local contacts,
            // sponsor, neighbours.
            String nearestAmbulance = new String("Nearest Ambulance Services");
            emergencyDetailsRows.add(nearestAmbulance);

            // Each row falls back to "N/A" for a missing Name, ContactNumber or Address, and to
            // "0" for missing coordinates.
            for (int i = 0; i < nearestAmbulanceService.length(); i++){

                JSONObject ambulanceDetail = new JSONObject();
                ambulanceDetail = nearestAmbulanceService.getJSONObject(i);

                String name = "N/A";
                if (ambulanceDetail.has("Name")){
                    name = ambulanceDetail.getString("Name");

                }
                String number = "N/A";
                if (ambulanceDetail.has("ContactNumber")) {
                    number = ambulanceDetail.getString("ContactNumber");
                }
                String address = "N/A";
                if (ambulanceDetail.has("Address")) {
                    address = ambulanceDetail.getString("Address");
                }

                JSONObject latLongDetail = new JSONObject();
                String lat = "0";
                String longi = "0";
                // Example: LatLong {"Lat":"12.9","Long":"77.6"} gives 12.9 and 77.6. With no
                // LatLong key, both stay "0" and parse to 0.0.
                if (ambulanceDetail.has("LatLong")){
                    latLongDetail = ambulanceDetail.getJSONObject("LatLong");

                    if (latLongDetail.has("Lat"))
                        lat = latLongDetail.getString("Lat");

                    if (latLongDetail.has("Long"))
                        longi = latLongDetail.getString("Long");

                }

                double latitude;
                double longitude;
                try {

                    // Example: Lat "abc" with Long "77.6" gives 0.0 for both. Lat "12.9" with Long
                    // "abc" keeps 12.9 and gives a longitude of 0.0.
                    latitude = Double.parseDouble(lat);
                }catch (NumberFormatException | NullPointerException nfe)
                {
                    latitude=0.0;
                    // without a valid latitude the longitude is left at 0 as well
                    longi = "0";
                }
                try {

                    longitude = Double.parseDouble(longi);
                }catch (NumberFormatException | NullPointerException nfe)
                {
                    longitude=0.0;
                }

                // The last row argument is always empty for these sections.
                EmergencyDetailsRow emergencyDetailsRow = new EmergencyDetailsRow(name, number, address, latitude, longitude, "");
                emergencyDetailsRows.add(emergencyDetailsRow);

            }

            // Super speciality hospitals, parsed with the same field and coordinate fallbacks as
            // the ambulance rows.
            String nearestSuperSpecialityHosp = new String("Nearest Super Speciality Hospitals");
            emergencyDetailsRows.add(nearestSuperSpecialityHosp);

            for (int i = 0; i < nearestSuperSpeciality.length(); i++){

                JSONObject ambulanceDetail = new JSONObject();
                ambulanceDetail = nearestSuperSpeciality.getJSONObject(i);

                String name = "N/A";
                if (ambulanceDetail.has("Name")){
                    name = ambulanceDetail.getString("Name");

                }
                String number = "N/A";
                if (ambulanceDetail.has("ContactNumber")) {
                    number = ambulanceDetail.getString("ContactNumber");
                }
                String address = "N/A";
                if (ambulanceDetail.has("Address")) {
                    address = ambulanceDetail.getString("Address");
                }

                JSONObject latLongDetail = new JSONObject();
                String lat = "0";
                String longi = "0";
                if (ambulanceDetail.has("LatLong")){
                    latLongDetail = ambulanceDetail.getJSONObject("LatLong");

                    if (latLongDetail.has("Lat"))
                        lat = latLongDetail.getString("Lat");

                    if (latLongDetail.has("Long"))
                        longi = latLongDetail.getString("Long");

                }


                double latitude;
                double longitude;
                try {

                    latitude = Double.parseDouble(lat);
                }catch (NumberFormatException | NullPointerException nfe)
                {
                    latitude=0.0;
                    // without a valid latitude the longitude is left at 0 as well
                    longi = "0";
                }
                try {

                    longitude = Double.parseDouble(longi);
                }catch (NumberFormatException | NullPointerException nfe)
                {
                    longitude=0.0;
                }

                EmergencyDetailsRow emergencyDetailsRow = new EmergencyDetailsRow(name, number, address, latitude, longitude, "");
                emergencyDetailsRows.add(emergencyDetailsRow);

            }

            // Filled from the PreferredEmergencyHospitals array read above, with the same
            // fallbacks.
            String nearestEmergencyHosp = new String("Preferred Emergency Hospitals");
            emergencyDetailsRows.add(nearestEmergencyHosp);

            for (int i = 0; i < nearestEmergencyHospitals.length(); i++){

                JSONObject ambulanceDetail = new JSONObject();
                ambulanceDetail = nearestEmergencyHospitals.getJSONObject(i);

                String name = "N/A";
                if (ambulanceDetail.has("Name")){
                    name = ambulanceDetail.getString("Name");

                }
                String number = "N/A";
                if (ambulanceDetail.has("ContactNumber")) {
                    number = ambulanceDetail.getString("ContactNumber");
                }
                String address = "N/A";
                if (ambulanceDetail.has("Address")) {
                    address = ambulanceDetail.getString("Address");
                }

                JSONObject latLongDetail = new JSONObject();
                String lat = "0";
                String longi = "0";
                if (ambulanceDetail.has("LatLong")){
                    latLongDetail = ambulanceDetail.getJSONObject("LatLong");

                    if (latLongDetail.has("Lat"))
                        lat = latLongDetail.getString("Lat");

                    if (latLongDetail.has("Long"))
                        longi = latLongDetail.getString("Long");

                }


                double latitude;
                double longitude;
                try {

                    latitude = Double.parseDouble(lat);
                }catch (NumberFormatException | NullPointerException nfe)
                {
                    latitude=0.0;
                    // without a valid latitude the longitude is left at 0 as well
                    longi = "0";
                }
                try {

                    longitude = Double.parseDouble(longi);
                }catch (NumberFormatException | NullPointerException nfe)
                {
                    longitude=0.0;
                }

                EmergencyDetailsRow emergencyDetailsRow = new EmergencyDetailsRow(name, number, address, latitude, longitude, "");
                emergencyDetailsRows.add(emergencyDetailsRow);

            }

            // Filled from NearestPharmacyOutlet, with the same field and coordinate fallbacks.
            String nearestPharmacyOutlet = new String("Nearest Pharmacy Outlet");
            emergencyDetailsRows.add(nearestPharmacyOutlet);

            for (int i = 0; i < emergencyPharmacyOutlet.length(); i++){

                JSONObject ambulanceDetail = new JSONObject();
                ambulanceDetail = emergencyPharmacyOutlet.getJSONObject(i);

                String name = "N/A";
                if (ambulanceDetail.has("Name")){
                    name = ambulanceDetail.getString("Name");

                }
                String number = "N/A";
                if (ambulanceDetail.has("ContactNumber")) {
                    number = ambulanceDetail.getString("ContactNumber");
                }
                String address = "N/A";
                if (ambulanceDetail.has("Address")) {
                    address = ambulanceDetail.getString("Address");
                }

                JSONObject latLongDetail = new JSONObject();
                String lat = "0";
                String longi = "0";
                if (ambulanceDetail.has("LatLong")){
                    latLongDetail = ambulanceDetail.getJSONObject("LatLong");

                    if (latLongDetail.has("Lat"))
                        lat = latLongDetail.getString("Lat");

                    if (latLongDetail.has("Long"))
                        longi = latLongDetail.getString("Long");

                }


                double latitude;
                double longitude;
                try {

                    latitude = Double.parseDouble(lat);
                }catch (NumberFormatException | NullPointerException nfe)
                {
                    latitude=0.0;
                    // without a valid latitude the longitude is left at 0 as well
                    longi = "0";
                }
                try {

                    longitude = Double.parseDouble(longi);
                }catch (NumberFormatException | NullPointerException nfe)
                {
                    longitude=0.0;
                }

                EmergencyDetailsRow emergencyDetailsRow = new EmergencyDetailsRow(name, number, address, latitude, longitude, "");
                emergencyDetailsRows.add(emergencyDetailsRow);

            }

            // Police stations, parsed the same way as the sections above.
            String nearestPoliceStations = new String("Nearest Police Stations");
            emergencyDetailsRows.add(nearestPoliceStations);

            for (int i = 0; i < policeStations.length(); i++){

                JSONObject ambulanceDetail = new JSONObject();
                ambulanceDetail = policeStations.getJSONObject(i);

                String name = "N/A";
                if (ambulanceDetail.has("Name")){
                    name = ambulanceDetail.getString("Name");

                }
                String number = "N/A";
                if (ambulanceDetail.has("ContactNumber")) {
                    number = ambulanceDetail.getString("ContactNumber");
                }
                String address = "N/A";
                if (ambulanceDetail.has("Address")) {
                    address = ambulanceDetail.getString("Address");
                }

                JSONObject latLongDetail = new JSONObject();
                String lat = "0";
                String longi = "0";
                if (ambulanceDetail.has("LatLong")){
                    latLongDetail = ambulanceDetail.getJSONObject("LatLong");

                    if (latLongDetail.has("Lat"))
                        lat = latLongDetail.getString("Lat");

                    if (latLongDetail.has("Long"))
                        longi = latLongDetail.getString("Long");

                }


                double latitude;
                double longitude;
                try {

                    latitude = Double.parseDouble(lat);
                }catch (NumberFormatException | NullPointerException nfe)
                {
                    latitude=0.0;
                    // without a valid latitude the longitude is left at 0 as well
                    longi = "0";
                }
                try {

                    longitude = Double.parseDouble(longi);
                }catch (NumberFormatException | NullPointerException nfe)
                {
                    longitude=0.0;
                }

                EmergencyDetailsRow emergencyDetailsRow = new EmergencyDetailsRow(name, number, address, latitude, longitude, "");
                emergencyDetailsRows.add(emergencyDetailsRow);

            }

            // Fire stations, parsed the same way as the sections above.
            String nearestFireStations = new String("Nearest Fire Stations");
            emergencyDetailsRows.add(nearestFireStations);

            for (int i = 0; i < fireStations.length(); i++){

                JSONObject ambulanceDetail = new JSONObject();
                ambulanceDetail = fireStations.getJSONObject(i);

                String name = "N/A";
                if (ambulanceDetail.has("Name")){
                    name = ambulanceDetail.getString("Name");

                }
                String number = "N/A";
                if (ambulanceDetail.has("ContactNumber")) {
                    number = ambulanceDetail.getString("ContactNumber");
                }
                String address = "N/A";
                if (ambulanceDetail.has("Address")) {
                    address = ambulanceDetail.getString("Address");
                }

                JSONObject latLongDetail = new JSONObject();
                String lat = "0";
                String longi = "0";
                if (ambulanceDetail.has("LatLong")){
                    latLongDetail = ambulanceDetail.getJSONObject("LatLong");

                    if (latLongDetail.has("Lat"))
                        lat = latLongDetail.getString("Lat");

                    if (latLongDetail.has("Long"))
                        longi = latLongDetail.getString("Long");

                }


                double latitude;
                double longitude;
                try {

                    latitude = Double.parseDouble(lat);
                }catch (NumberFormatException | NullPointerException nfe)
                {
                    latitude=0.0;
                    // without a valid latitude the longitude is left at 0 as well
                    longi = "0";
                }
                try {

                    longitude = Double.parseDouble(longi);
                }catch (NumberFormatException | NullPointerException nfe)
                {
                    longitude=0.0;
                }

                EmergencyDetailsRow emergencyDetailsRow = new EmergencyDetailsRow(name, number, address, latitude, longitude, "");
                emergencyDetailsRows.add(emergencyDetailsRow);

            }

            // The three contact sections read only name, number and address. Their coordinates are
            // always passed as 0.0, since none are read.
            String localContactDetails = new String("Emergency Local Contact Details");
            emergencyDetailsRows.add(localContactDetails);

            for (int i = 0; i < emergencyLocalContactDetails.length(); i++){

                JSONObject ambulanceDetail = new JSONObject();
                ambulanceDetail = emergencyLocalContactDetails.getJSONObject(i);

                String name = "N/A";
                if (ambulanceDetail.has("Name")){
                    name = ambulanceDetail.getString("Name");

                }
                String number = "N/A";
                if (ambulanceDetail.has("ContactNumber")) {
                    number = ambulanceDetail.getString("ContactNumber");
                }
                String address = "N/A";
                if (ambulanceDetail.has("Address")) {
                    address = ambulanceDetail.getString("Address");
                }

                EmergencyDetailsRow emergencyDetailsRow = new EmergencyDetailsRow(name, number, address, 0.0, 0.0, "");
                emergencyDetailsRows.add(emergencyDetailsRow);

            }

            // Sponsor contacts come from SponsorContactDetails, with the same "N/A" fallbacks.
            String contactDetails = new String("Sponsor Contact Details");
            emergencyDetailsRows.add(contactDetails);

            for (int i = 0; i < sponsorContactDetails.length(); i++){

                JSONObject ambulanceDetail = new JSONObject();
                ambulanceDetail = sponsorContactDetails.getJSONObject(i);

                String name = "N/A";
                if (ambulanceDetail.has("Name")){
                    name = ambulanceDetail.getString("Name");

                }
                String number = "N/A";
                if (ambulanceDetail.has("ContactNumber")) {
                    number = ambulanceDetail.getString("ContactNumber");
                }
                String address = "N/A";
                if (ambulanceDetail.has("Address")) {
                    address = ambulanceDetail.getString("Address");
                }

                EmergencyDetailsRow emergencyDetailsRow = new EmergencyDetailsRow(name, number, address, 0.0, 0.0, "");
                emergencyDetailsRows.add(emergencyDetailsRow);

            }

            // Neighbours form the last section in the list.
            String neighbourDetails = new String("Neighbour Details");
            emergencyDetailsRows.add(neighbourDetails);

            for (int i = 0; i < neighbours.length(); i++){

                JSONObject ambulanceDetail = new JSONObject();
                ambulanceDetail = neighbours.getJSONObject(i);

                String name = "N/A";
                if (ambulanceDetail.has("Name")){
                    name = ambulanceDetail.getString("Name");

                }
                String number = "N/A";
                if (ambulanceDetail.has("ContactNumber")) {
                    number = ambulanceDetail.getString("ContactNumber");
                }
                String address = "N/A";
                if (ambulanceDetail.has("Address")) {
                    address = ambulanceDetail.getString("Address");
                }

                EmergencyDetailsRow emergencyDetailsRow = new EmergencyDetailsRow(name, number, address, 0.0, 0.0, "");
                emergencyDetailsRows.add(emergencyDetailsRow);

            }

            // The adapter receives the mixed list of String titles and EmergencyDetailsRow items,
            // in the order built above, with this activity as context.
            EmergencyDetailsAdapter emergencyDetailsAdapter = new EmergencyDetailsAdapter(this, emergencyDetailsRows);
            listView.setAdapter(emergencyDetailsAdapter);

            // Heading and list become visible only after a successful build; an exception above
            // skips these lines.
            eme_name_head.setVisibility(View.VISIBLE);
            eme_plns_list_view.setVisibility(View.VISIBLE);


            // On the success path, this is where the indicator shown by viewEmergencyPlan is
            // hidden.
            loadingUtils.hide();

        } catch (Exception e) {
            // The alert is shown without replacing the adapter, so the previously shown list
            // stays.
            new Alert(ViewEmergencyPlans.this, "Something went wrong. please try again.").show();
        }

    }


    /*Menu*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
       getMenuInflater().inflate(R.menu.menu_one, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    /**
     * Each menu id is tested with a separate if, and at most one can match; every case still falls
     * through to the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The up arrow opens Reminders with Type "Emergency", the same target as the back button.
        if(item.getItemId() == android.R.id.home)
        {
            Bundle bundle = new Bundle();
            bundle.putString("Type","Emergency");
            ChangeActivityHelper.changeActivity(this, Reminders.class,true,bundle);

        }



        if (id == R.id.Home)
        {
            ChangeActivityHelper.changeActivity(this, Home.class,true);
        }

        if (id == R.id.MyOrders)
        {
            // My Orders only shows a toast; no screen opens.
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }

        if (id == R.id.Account)
        {
            // Account and Settings open with the flag false, while Home and Reminders pass true.
            ChangeActivityHelper.changeActivity(this, MyAccount.class,false);

        }



        if (id == R.id.action_settings)
        {
            ChangeActivityHelper.changeActivity(this, Settings.class,false);

        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Back is overridden without calling super, so it does not just pop this activity. It always
     * opens Reminders with Type "Emergency", matching the up arrow.
     */
    @Override
    public void onBackPressed() {

        Bundle bundle = new Bundle();
        bundle.putString("Type","Emergency");
        ChangeActivityHelper.changeActivity(this, Reminders.class,true,bundle);

    }



}
