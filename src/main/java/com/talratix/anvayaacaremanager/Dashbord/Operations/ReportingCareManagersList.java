/*
 * Shows the team members who report to one employee, fetched by a POST to
 * Constants.getCareManagersList, and lets the user drill down by tapping a member, which reopens
 * this same screen for that member's EmployeeID. onCreate reads the session token and the EmpID
 * and Navi extras, then calls ManagersListData; pull-to-refresh and every Retry button call it
 * again. ManagersListData queues one Volley request. Its success listener turns the response's
 * MyTeamMembers array into ManagersRow items for a ManagersListAdapter, and its error listener
 * maps each Volley error type to a dialog or toast. Navi is shared by all exit paths: "Operations"
 * leads to the Operations screen and any other value to Home.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.ManagersListAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.ManagersRow;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportingCareManagersList extends AppCompatActivity {
    /**
     * Token is sent as the x-fiftyaccess-token header, EmpID names the employee whose reports are
     * listed, and Navi picks where every exit path goes.
     */
    String Token, EmpID, Navi, Role;

    CommonAlertDialog commonAlertDialog;

    LoadingUtils loadingUtils;


    UserSession userSession;
    PreferencesUtil preferencesUtil;

    /**
     * Set in onCreate; its listener is what reloads the list on a pull-down.
     */
    private SwipeRefreshLayout mngrListSwipeRefreshLayout = null;

    /**
     * Kept in a field so refresh and retries reuse one queue and onDestroy can stop it; it stays
     * null until the first request is made.
     */
    private RequestQueue requestQueue = null;

    /**
     * Helpers and the session are set up before anything uses them, and Token is read before the
     * first request, because getHeaders reads that field when the request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporting_care_managers_list);
        setTitle("My Team");

        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);

        // The user session held by the application object supplies the token for this screen.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();

        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();


        // Enables the up arrow. Its clicks arrive in onOptionsItemSelected as android.R.id.home
        // and follow the same Navi routing as the back key.
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Read only here, so every later refresh or retry from this screen sends the same token.
        Token = userSession.getUserToken();

        mngrListSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.caremngrListSwipeRefreshLayout);

        Bundle bundle = getIntent().getExtras();

        // Without extras no request is made here, and EmpID and Navi keep their null defaults.
        if (bundle != null) {
            EmpID = bundle.getString("EmpID");
            Navi = bundle.getString("Navi");
            // isBlank covers a missing key (getString returns null), an empty string and
            // whitespace. For example, a Navi of " " becomes "Home", so exits go to the Home
            // screen.
            if(StringUtils.isBlank(Navi)){
                Navi = "Home";
            }
            // The first load uses the EmpID from the extras; the swipe listener below reuses the
            // same field.
            ManagersListData(EmpID);
        }

        // Pull down refresh begins
        mngrListSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.caremngrListSwipeRefreshLayout);

        //Setting up refresh listener which triggers new data loading process
        mngrListSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request runs asynchronously, so this only queues it. The loading indicator
                // shown by ManagersListData covers the wait.
                OnRefresh();

                // The swipe spinner is cleared right after queueing rather than when the reply
                // arrives, so two indicators are not shown at once.
                mngrListSwipeRefreshLayout.setRefreshing(false);

            }
        });


    }

    //Refresh Function
    private void OnRefresh() {

        // Uses the EmpID field from the extras, so a refresh reloads the same employee's team.
        ManagersListData(EmpID);
    }

    /**
     * Shows the loading indicator and queues one POST for the given employee's team. The parameter
     * shadows the EmpID field, so the request body and every Retry use the value passed in. Each
     * call builds a fresh row list and adapter, so a reload replaces the shown list rather than
     * adding to it.
     */
    public void ManagersListData(final String EmpID){
        loadingUtils.show();

        final ListView ManagersListView = (ListView) findViewById(R.id.caremanager_list_view);
        // Filled only by the success branch below and handed whole to the adapter once every
        // member has been read.
        final List rowDetails = new ArrayList<ManagersRow>();

        // One request queue is created on first use and reused by refresh and each Retry.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        final RequestQueue queue = requestQueue;

        // The success listener reads the reply in one try block. Any JSONException thrown along
        // the way, from any step, jumps to the catch below, which offers Retry.
        JsonObjectRequest loginrequest= new JsonObjectRequest(Request.Method.POST, Constants.getCareManagersList,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // A reply without a code field throws here and ends in the parse-error
                            // dialog.
                            String code = response.getString("code");
                            JSONObject data = new JSONObject();
                            JSONArray jsonMyTeamMembers = new JSONArray();
                            final JSONArray roles = new JSONArray();
                            // Created once per reply and captured by the click listener set below,
                            // so taps index the ids of the list built from this same reply.
                            final JSONArray employeeIds = new JSONArray();
                            JSONObject taskcount = new JSONObject();

                            JSONObject jsonPersonalInfo = new JSONObject();

                            // Only S001 reads data. V001 and V002 go to the session alert, and any
                            // other code shows the server's data text.
                            if (code.equals("S001")) {
                                data = response.getJSONObject("data");

                                if(data.has("MyTeamMembers")){
                                    // Android's org.json getString returns "null" for a JSON null,
                                    // so a null member list is caught here before getJSONArray,
                                    // which would throw on it. An empty array goes to the else
                                    // below and a missing key to the outer else. All three show
                                    // the same No Employees Found dialog.
                                    if(data.getString("MyTeamMembers").equals("null"))
                                    {
                                        // The dialog cannot be cancelled, so Okay is the only way
                                        // out, and it leaves through the Navi route.
                                        new AlertDialog.Builder(ReportingCareManagersList.this)
                                                .setTitle("Message")
                                                .setIcon(R.drawable.message)
                                                .setCancelable(false)
                                                .setMessage("No Employees Found")
                                                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if (Navi.equals("Operations")) {
                                                            ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Operations.class, true);
                                                        } else {
                                                            ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Home.class, true);
                                                        }
                                                    }
                                                })
                                                .create()
                                                .show();
                                        // show does not block, so the loading indicator is hidden
                                        // right after the dialog appears.
                                        loadingUtils.hide();
                                    }
                                    else if(data.getJSONArray("MyTeamMembers").length()>0){
                                        jsonMyTeamMembers = data.getJSONArray("MyTeamMembers");

                                        Log.e("Response", response.toString());

                                        // Builds one ManagersRow per member in array order. Any
                                        // field a member lacks keeps its "Not Found" placeholder.
                                        for (int x = 0; x < jsonMyTeamMembers.length(); x++) {
                                            JSONObject mngrObject = jsonMyTeamMembers.getJSONObject(x);

                                            // This local EmpID shadows the method parameter inside
                                            // the loop, where it holds each member's ID. Retry
                                            // calls outside this block still see the parameter.
                                            String FullName = "Not Found", EmpID = "Not Found", contat = "Not Found",
                                                    pmblNum = "Not Found", smblNumb = "Not Found", emailID = "Not Found",
                                                    wrkstatus = "Not Found", imgURL = "Not Found", mngerRole = "Not Found",
                                                    todayTasks = "Not Found", processingTasks = "Not Found", completedTasks = "Not Found";

                                            // LastName is read only when FirstName exists, and
                                            // only when LastName itself is present.
                                            if(mngrObject.has("FirstName"))
                                            {
                                                FullName = mngrObject.getString("FirstName");
                                                if(mngrObject.has("LastName"))
                                                {
                                                    // For example, FirstName "A" with LastName "B" gives
                                                    // "A B", and FirstName "A" alone gives "A".
                                                    FullName = FullName + " " +mngrObject.getString("LastName");
                                                }
                                            }
                                            if(mngrObject.has("EmployeeID"))
                                            {
                                                EmpID = mngrObject.getString("EmployeeID");
                                            }
                                            // employeeIds is read by list position in the click
                                            // handler. It lines up with rowDetails, since both are
                                            // filled once per member in the same order.
                                            employeeIds.put(EmpID);
                                            if(mngrObject.has("ContactNumber"))
                                            {
                                                contat = mngrObject.getString("ContactNumber");
                                            }
                                            if(mngrObject.has("PrimaryMobileNumber"))
                                            {
                                                pmblNum = mngrObject.getString("PrimaryMobileNumber");
                                            }
                                            if(mngrObject.has("SecondryMobileNumber"))
                                            {
                                                smblNumb = mngrObject.getString("SecondryMobileNumber");
                                            }
                                            if(mngrObject.has("EmailID"))
                                            {
                                                emailID = mngrObject.getString("EmailID");
                                            }
                                            if(mngrObject.has("WorkStatus"))
                                            {
                                                wrkstatus = mngrObject.getString("WorkStatus");
                                            }
                                            if(mngrObject.has("EmployeeProfielImageURL"))
                                            {
                                                imgURL = mngrObject.getString("EmployeeProfielImageURL");
                                            }
                                            if(mngrObject.has("Role"))
                                            {
                                                mngerRole = mngrObject.getString("Role");
                                                // roles gains an entry only for members that carry
                                                // Role. Unlike employeeIds, its positions can
                                                // therefore drift from the list's positions.
                                                roles.put(mngerRole);
                                            }
                                            if(mngrObject.has("TaskCount"))
                                            {
                                                // getJSONObject throws if TaskCount is not an
                                                // object, which fails the whole reply into the
                                                // parse-error dialog. getString turns numeric counts
                                                // into text, so 3 becomes "3".
                                                taskcount = mngrObject.getJSONObject("TaskCount");
                                                if(taskcount.has("todaytasks"))
                                                {
                                                    todayTasks = taskcount.getString("todaytasks");
                                                }
                                                if(taskcount.has("processingtasks"))
                                                {
                                                    processingTasks = taskcount.getString("processingtasks");
                                                }
                                                if(taskcount.has("completedtasks"))
                                                {
                                                    completedTasks = taskcount.getString("completedtasks");
                                                }
                                            }

                                            // The twelve values are passed by position, so their
                                            // order must match ManagersRow's constructor.
                                            final ManagersRow manager = new ManagersRow(
                                                    FullName,
                                                    EmpID,
                                                    contat,
                                                    pmblNum,
                                                    smblNumb,
                                                    emailID,
                                                    wrkstatus,
                                                    imgURL,
                                                    mngerRole,
                                                    todayTasks,
                                                    processingTasks,
                                                    completedTasks);
                                            rowDetails.add(manager);
                                        }

                                        // Navi goes to the adapter as well as driving this
                                        // screen's exits.
                                        final ManagersListAdapter managersadapter = new ManagersListAdapter(
                                                ReportingCareManagersList.this, R.layout.managers_row,
                                                rowDetails, Navi);
                                        ManagersListView.setAdapter(managersadapter);
                                        // Hidden only after the adapter is set, so the indicator
                                        // covers the whole parse.
                                        loadingUtils.hide();
                                        // Registered after the adapter. It uses the tapped
                                        // position to index employeeIds from this same reply.
                                        ManagersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                try {
                                                    // Open the selected employee's own team list
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("EmpID", employeeIds.getString(position));
                                                    // Passing Navi on keeps the same exit destination at
                                                    // every level of the drill-down.
                                                    bundle.putString("Navi", Navi);
                                                    ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, ReportingCareManagersList.class, true, bundle);
                                                } catch (JSONException e) {
                                                    // getString throws only for a position past
                                                    // employeeIds' end. The error is printed and the tap
                                                    // then does nothing.
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                    else {
                                        // Reached when MyTeamMembers is an empty array.
                                        new AlertDialog.Builder(ReportingCareManagersList.this)
                                                .setTitle("Message")
                                                .setIcon(R.drawable.message)
                                                .setCancelable(false)
                                                .setMessage("No Employees Found")
                                                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if (Navi.equals("Operations")) {
                                                            ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Operations.class, true);
                                                        } else {
                                                            ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Home.class, true);
                                                        }
                                                    }
                                                })
                                                .create()
                                                .show();
                                        loadingUtils.hide();
                                    }
                                }
                                else {
                                    // Reached when data has no MyTeamMembers key at all.
                                    new AlertDialog.Builder(ReportingCareManagersList.this)
                                            .setTitle("Message")
                                            .setIcon(R.drawable.message)
                                            .setCancelable(false)
                                            .setMessage("No Employees Found")
                                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (Navi.equals("Operations")) {
                                                        ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Operations.class, true);
                                                    } else {
                                                        ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Home.class, true);
                                                    }
                                                }
                                            })
                                            .create()
                                            .show();
                                    loadingUtils.hide();
                                }
                            } else if (code.equals("V001") || code.equals("V002")) {

                                // Codes V001 and V002 are handed to the shared session alert
                                // instead of a local dialog.
                                commonAlertDialog.showSessionAlert();
                                loadingUtils.hide();

                            } else {

                                new AlertDialog.Builder(ReportingCareManagersList.this)
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setCancelable(false)
                                        .setMessage(response.getString("data") + ".")
                                        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Navi.equals("Operations")) {
                                                    ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Operations.class, true);
                                                } else {
                                                    ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Home.class, true);
                                                }
                                            }
                                        })
                                        .create()
                                        .show();
                                loadingUtils.hide();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                            Log.e("Error", e.toString());

                            new AlertDialog.Builder(ReportingCareManagersList.this)
                                    .setTitle("Message")
                                    .setIcon(R.drawable.message)
                                    .setCancelable(false)
                                    .setMessage(Constants.parsing_issue)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Retry closes the dialog and reissues the request for
                                            // the same EmpID parameter, which shows the loading
                                            // indicator again.
                                            ManagersListData(EmpID);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (Navi.equals("Operations")) {
                                                ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Operations.class, true);
                                            } else {
                                                ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Home.class, true);
                                            }
                                        }
                                    })
                                    .create()
                                    .show();
                            loadingUtils.hide();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());

                error.printStackTrace();

                // A TimeoutError here follows the single 10-second attempt set by the retry policy
                // at the end of this method.
                if (error instanceof TimeoutError) {
                    new AlertDialog.Builder(ReportingCareManagersList.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // The class is fully qualified because the app's own Settings
                                    // activity is imported. This opens the device's wireless
                                    // settings, and no reload follows on return, so a
                                    // pull-to-refresh is needed afterwards.
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    ManagersListData(EmpID);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                }
                else if (error instanceof NoConnectionError) {
                    new AlertDialog.Builder(ReportingCareManagersList.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    ManagersListData(EmpID);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                }

                else if (error instanceof AuthFailureError) {
                    // In Volley an AuthFailureError comes from an HTTP 401 or 403 reply. It gets
                    // the same session alert as codes V001 and V002.
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                }

                else if (error instanceof ServerError) {
                    // The dialog cannot be cancelled and has only a Retry button, so leaving it
                    // means sending the request again.
                    new AlertDialog.Builder(ReportingCareManagersList.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    ManagersListData(EmpID);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                }
                else if (error instanceof NetworkError) {
                    // Other network failures only show a toast with no retry; a pull-to-refresh
                    // reloads.
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
                else if (error instanceof ParseError) {
                    new AlertDialog.Builder(ReportingCareManagersList.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ManagersListData(EmpID);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (Navi.equals("Operations")) {
                                        ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Operations.class, true);
                                    } else {
                                        ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Home.class, true);
                                    }
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                }
                else {
                    // Any other VolleyError lands here with a toast and no retry.
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        })
        {
            @Override
            public byte[] getBody() {
                JSONObject jsonBody = new JSONObject();
                try {
                    jsonBody.put("EmployeeID", EmpID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.e("PostDetails", jsonBody.toString());

                return jsonBody.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };
        // A 10000 ms timeout, 0 retries and backoff multiplier 1 make one attempt. After 10
        // seconds without a reply, the error listener receives a TimeoutError.
        loginrequest.setRetryPolicy(new DefaultRetryPolicy(10000,0,1));
        queue.add(loginrequest);
    }
    @Override
    protected void onDestroy() {
        // A queue exists only if a request was made. stop halts the dispatcher threads that
        // Volley.newRequestQueue started.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Each item inflated from menu_one is handled in onOptionsItemSelected below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    /**
     * Each id is tested by its own if rather than else-if, and super's result is returned whatever
     * was clicked.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        final int idup = item.getItemId();

        // The up arrow enabled in onCreate arrives as android.R.id.home and leaves through the
        // Navi route.
        if (idup == android.R.id.home) {
            if (Navi.equals("Operations")) {
                ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Operations.class, true);
            } else {
                ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Home.class, true);
            }
        }

        if (id == R.id.Home) {
            if (Navi.equals("Operations")) {
                ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Operations.class, true);
            } else {
                ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Home.class, true);
            }
        }

        if (id == R.id.MyOrders) {
            // MyOrders only shows a toast and stays on this screen.
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();

        }
        if (id == R.id.Account) {

            Bundle b = new Bundle();
            // The extra key here is "Nav", not the "Navi" key this screen reads from its own
            // extras.
            b.putString("Nav", Navi);
            ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, MyAccount.class, true, b);

        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Settings.class, true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key leaves through the Navi route like
        // the up arrow, rather than just finishing this screen.
        if (Navi.equals("Operations")) {
            ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Operations.class, true);
        } else {
            ChangeActivityHelper.changeActivity(ReportingCareManagersList.this, Home.class, true);
        }
    }
}
