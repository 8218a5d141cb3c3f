/*
 * Shows the operations team the emergency requests for the cities in the logged-in user's areas of
 * operation, and opens a status screen for the one tapped. onCreate wires the swipe-to-refresh
 * gesture and calls EmergencyRequest, which every refresh also goes through. EmergencyRequest
 * collects CityID values from the session, POSTs them as JSON with the session token in a header,
 * and on a success code turns each returned record into an EmergencyRequestRow for
 * OpsEmergencyRequestsAdapter. Alongside the rows it fills parallel JSON arrays, one entry per
 * record, which the list click handler reads by position to build the Bundle passed to
 * OperationsEmeStatus. Volley error types and non-success response codes each map to a dialog,
 * toast or session alert, and the loading indicator is hidden on each of those paths.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import android.content.Context;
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
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.OpsEmergencyRequestsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.EmergencyRequestRow;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose state is rebuilt by each call to EmergencyRequest; fields such as Token,
 * AreaOfOperations and rowDetails hold values from the most recent load.
 */
public class ViewEmeRequests extends AppCompatActivity {
    CommonAlertDialog commonAlertDialog;
    /**
     * Replaced with a new list at the start of each load, so a refresh never appends to earlier
     * results; the adapter from the previous load keeps its own list until a new adapter is set.
     */
    List<EmergencyRequestRow> rowDetails;
    /**
     * Token is re-read from the session on every load, and getHeaders reads this field when Volley
     * builds the headers.
     */
    String Token,CustRecID,NA;
    String Name = "Name Not Found";
    /**
     * Hidden inside the response loop by a local variable of the same name, so the per-row image
     * URL never lands in this field.
     */
    String sponsorProfileImageURL="";
    ListView listView;
    LoadingUtils loadingUtils;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    /**
     * JSON text of the user's areas of operation, produced by Gson from session data; it is only
     * ever assigned, so when the session lacks that data the value from the previous load is
     * reused.
     */
    String AreaOfOperations;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    private RequestQueue requestQueue;
    Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_eme_requests);
        setTitle("Emeregency Requests");
        // getSupportActionBar returns null when the theme supplies no action bar, so the up button
        // is set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);//show back button
        }

        loadingUtils = new LoadingUtils(this);
        // Session and preference objects are taken from the application object rather than built
        // here.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        commonAlertDialog=new CommonAlertDialog (ViewEmeRequests.this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.opemergencySwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OnRefresh();
                // The spinner is cleared right after the request is queued, because the response
                // arrives asynchronously; loadingUtils shows progress until a callback hides it.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // First load happens on creation; later loads come only from the swipe gesture.
        EmergencyRequest();

    }

    private void OnRefresh() {   // this method invoked after re load

        EmergencyRequest();
    }




    /**
     * Runs one full load: show the loader, build the CityID list, reset the rows and queue a
     * single POST. Calling it again while a request is pending queues a second one, and whichever
     * response is handled last decides the adapter and click handler on screen.
     */
    public void EmergencyRequest() {
        loadingUtils.show();
        Token = userSession.getUserToken();

        // AreaOfOperations is refreshed only when the session has logged user data whose areas of
        // operation are not null.
        if(userSession.getLoggedUserData()!=null)
        {
            if(userSession.getLoggedUserData().getData().getAreaOfOperations()!=null)
            {
                AreaOfOperations = new Gson().toJson(userSession.getLoggedUserData().getData().getAreaOfOperations());
            }
        }

        // Each element of the area list must be an object with a CityID key; for example
        // [{"CityID":7},{"CityID":"9"}] yields ["7","9"], since getString turns numbers into text.
        // A parse failure, including a missing CityID, is only printed, and CityID keeps the
        // entries added before it, possibly none.
        JSONArray CityID=new JSONArray();
        try {
            JSONArray jsonArray = new JSONArray(AreaOfOperations);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject =  new JSONObject();
                jsonObject = jsonArray.getJSONObject(i);
                CityID.put(jsonObject.getString("CityID"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        rowDetails = new ArrayList<>();
        // The list view is looked up on every load; the click listener and adapter set on it below
        // replace those from any earlier load.
        listView = (ListView)findViewById(R.id.opemergencyTaskList);

        // One request queue is created on the first load and reused by every refresh.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
                // The POST body comes from the getBody override and the token header from
                // getHeaders, both defined on this anonymous subclass.
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.get_opreations_emeregency_request, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray Data = new JSONArray();
                        JSONObject jsonEmergencyRequest= new JSONObject();
                        JSONObject jsonLatlong= new JSONObject();
                        JSONObject jsonobjectData= new JSONObject();
                        // These arrays are filled in step with the loop so that one index
                        // addresses the same record in each of them.
                        JSONArray jsonCustID= new JSONArray();
                        JSONArray jsonCustRecID= new JSONArray(); JSONArray jsonName= new JSONArray();
                        JSONArray jsonMobileNumber= new JSONArray();
                        JSONArray jsonBeneficiaries= new JSONArray();
                        JSONArray jsonCategoryID= new JSONArray();
                        JSONArray jsonStatusTrack= new JSONArray();
                        JSONArray jsondataobject= new JSONArray();
                        try {
                            String code = response.getString("code");
                            Log.e("Response",response.toString());
                            // S001 carries the records in data, D001 means no tasks, V001 and V002
                            // only hide the loader, and any other code shows the data field as a
                            // toast.
                            if(code.equals("S001")) {
                                JSONArray data = response.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object = data.getJSONObject(i);
                                    // Every row appends exactly one entry here and one to
                                    // jsonCustRecID, jsonCustID, jsonStatusTrack and
                                    // jsonBeneficiaries, so the list position indexes all five in
                                    // the click handler. jsonName and jsonMobileNumber get an
                                    // entry only when CustomerDetails is present.
                                    jsondataobject.put(data.getJSONObject(i));
                                    // Java's definite-assignment rule is why every branch below
                                    // sets each of these before the row is built, falling back to
                                    // "N/A" or 0.
                                    String Status,RequestedDate, MobileNumber, RequestID, OwnerName, sponsorProfileImageURL;
                                    double Latitude,Longitude;

                                    // Missing keys become the literal string "N/A", including for
                                    // IDs, so the status screen may receive "N/A" as CustRecID or
                                    // ID.
                                    if(object.has("CategoryID"))
                                    {
                                        jsonCategoryID.put(object.getString("CategoryID"));
                                    }else{
                                        jsonCategoryID.put("N/A");
                                    }

                                    if(object.has("CustID"))
                                    {
                                        jsonCustID.put(object.getString("CustID"));
                                    }else{
                                        jsonCustID.put("N/A");
                                    }

                                    if(object.has("CustRecID"))
                                    {

                                        object.getString("CustRecID");
                                        jsonCustRecID.put(object.getString("CustRecID"));
                                    }else{
                                        jsonCustRecID.put("N/A");
                                    }


                                    if(object.has("Status"))
                                    {
                                        Status=object.getString("Status");
                                    }else{
                                        Status="N/A";
                                    }
                                    // The entry is an array when StatusTrack is present and the
                                    // string "N/A" otherwise; getJSONArray on that string in the
                                    // click handler throws a JSONException, which is caught there,
                                    // so the tap only logs.
                                    if(object.has("StatusTrack"))
                                    {
                                        jsonStatusTrack.put(object.getJSONArray("StatusTrack"));
                                    }else{
                                        jsonStatusTrack.put("N/A");

                                    }
                                    if(object.has("RequestID"))
                                    {
                                        RequestID=object.getString("RequestID");
                                    }else{
                                        RequestID="N/A";
                                    }
                                    if(object.has("RequestedDate"))
                                    {
                                        RequestedDate = object.getString("RequestedDate");
                                    }else{
                                        RequestedDate="N/A";
                                    }
                                    // Beneficiaries is read with getJSONArray and no has() check,
                                    // so if it is absent a JSONException ends the loop; the outer
                                    // catch hides the loader and no adapter is set for this load.
                                    if(object.has("CustomerDetails"))
                                    {
                                        JSONObject jsonObject = object.getJSONObject("CustomerDetails");
                                        JSONArray BeneficiariesArray = jsonObject.getJSONArray("Beneficiaries");
                                        jsonBeneficiaries.put(BeneficiariesArray);
                                        if(jsonObject.has("Name"))
                                        {
                                            jsonName.put(jsonObject.getString("Name"));
                                            OwnerName = jsonObject.getString("Name");
                                        }else{
                                            jsonName.put("N/A");
                                            OwnerName = "N/A";
                                        }

                                        if(jsonObject.has("MobileNumber"))
                                        {
                                            jsonMobileNumber.put(jsonObject.getString("MobileNumber"));
                                            MobileNumber= jsonObject.getString("MobileNumber");
                                        }else{
                                            jsonMobileNumber.put("N/A");
                                            MobileNumber= "N/A";
                                        }

                                        if(jsonObject.has("SponsorProfileImageURL"))
                                        {
                                            sponsorProfileImageURL= jsonObject.getString("SponsorProfileImageURL");

                                        }else{

                                            sponsorProfileImageURL= "N/A";
                                        }

                                        // A missing coordinate defaults to 0; for example
                                        // {"Lat":17.4} gives Latitude 17.4 and Longitude 0, and a
                                        // missing LatLong object gives 0 for both.
                                        if(jsonObject.has("LatLong"))
                                        {
                                            jsonLatlong=jsonObject.getJSONObject("LatLong");
                                            if(jsonLatlong.has("Lat"))
                                            {
                                                Latitude =jsonLatlong.getDouble("Lat");
                                            }else{
                                                Latitude =(0);
                                            }
                                            if(jsonLatlong.has("Long"))
                                               {
                                                Longitude = jsonLatlong.getDouble("Long");
                                            }else{
                                                Longitude =(0);
                                            }
                                        }
                                        else {
                                            Latitude=0;
                                            Longitude=0;
                                        }

                                    }
                                    else {
                                        // The "N/A" placeholder keeps jsonBeneficiaries aligned
                                        // with the row index; in the click handler getJSONArray on
                                        // it throws, so such a row cannot open the status screen.
                                        jsonBeneficiaries.put("N/A");
                                        sponsorProfileImageURL= "N/A";
                                        MobileNumber= "N/A";
                                        OwnerName = "N/A";
                                        Latitude=0;
                                        Longitude=0;
                                    }

                                    // Constructor order is owner name, image URL, request ID,
                                    // status, requested date, mobile number, latitude, longitude.
                                    final EmergencyRequestRow rowItems = new EmergencyRequestRow(OwnerName,sponsorProfileImageURL ,RequestID, Status, RequestedDate, MobileNumber,Latitude,Longitude);
                                    rowDetails.add(rowItems);
                                }
                          // The adapter is set only after the loop finishes, so a row that throws
                          // mid-loop leaves nothing new on screen.
                          OpsEmergencyRequestsAdapter eme_adapter = new OpsEmergencyRequestsAdapter(getApplicationContext(), R.layout.emergency_task_list, rowDetails);
                            listView.setAdapter(eme_adapter);
                                loadingUtils.hide();
                                // Locals captured by the anonymous listener; since they point at
                                // this response's arrays, each load's listener reads only its own
                                // data.
                                JSONArray StatusTrackArray=jsonStatusTrack;
                                JSONArray CustData=jsonBeneficiaries;
                                JSONArray CustRecId=jsonCustRecID;
                                JSONArray CustID=jsonCustID;



                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        try {
                                            Bundle Obj = new Bundle();

                                            // The list position equals the loop index because the
                                            // adapter receives rows in the same order the arrays
                                            // were filled; tapping the third row reads index 2 of
                                            // every array.
                                            Obj.putString("OBJ", jsondataobject.getJSONObject(position).toString());
                                            // StatusTrack and CustData are sent as JSON text, so
                                            // the receiving screen has to parse them back into
                                            // arrays.
                                            Obj.putString("StatusTrack", StatusTrackArray.getJSONArray(position).toString());
                                            Obj.putString("CustData", CustData.getJSONArray(position).toString());
                                            Obj.putString("CustRecID", CustRecId.getString(position));
                                            Obj.putString("Nav", "Operations");
                                            Obj.putString("ID", CustID.getString(position));

                                            // "Nav" marks the caller as Operations and "ID"
                                            // carries CustID, while "OBJ" holds the whole raw
                                            // record.
                                            ChangeActivityHelper.changeActivity(ViewEmeRequests.this, OperationsEmeStatus.class, false,Obj);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Log.e("Error","Eme Request "+e.toString());
                                        }
                                    }
                                });
                            } else if(code.equals("D001")){
                                // Continue has a null listener, so it only dismisses; the list
                                // from any previous load stays as it was, because the old adapter
                                // still holds its own rows.
                                loadingUtils.hide();
                                AlertDialog.Builder builder = new AlertDialog.Builder(ViewEmeRequests.this);
                                builder.setIcon(R.drawable.message);
                                builder.setTitle("Message");
                                builder.setMessage("No Tasks Found.")
                                        .setPositiveButton("Continue", null)
                                        .setCancelable(false).show();
                            }

                            else if(code.equals("V002")||code.equals("V001")){
                                // These two codes show nothing to the user; the list keeps
                                // whatever it displayed before.
                                loadingUtils.hide();  }
                            else{
                                // If data is missing, getString throws and the catch below hides
                                // the loader without any toast.
                                String msg = response.getString("data");
                                Toast.makeText(ViewEmeRequests.this,msg,Toast.LENGTH_LONG).show();
                                loadingUtils.hide();}


                        } catch (JSONException e)
                        {

                            e.printStackTrace();
                            loadingUtils.hide();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Branch order matters: NoConnectionError is a subclass of NetworkError in
                        // Volley, so it must be tested before the NetworkError branch or its
                        // dialog would never show.
                        Log.e("Error",error.toString());
                        if (error instanceof TimeoutError) {

                            // Neither dialog button resends the request: Settings opens the system
                            // wireless settings and Retry closes this screen; setCancelable(false)
                            // forces one of the two.
                            AlertDialog alertDialog = new AlertDialog.Builder(ViewEmeRequests.this).setTitle("No Internet..!")
                                    .setIcon(R.drawable.message)
                                    .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                    .setCancelable(false)
                                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                        }
                                    }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).create();
                            alertDialog.show();
                            loadingUtils.hide();


                        } else if (error instanceof NoConnectionError) {

                            // Same choices as the timeout dialog, with a message for an
                            // unreachable network.
                            AlertDialog alertDialog = new AlertDialog.Builder(ViewEmeRequests.this).setTitle("No Internet..!")
                                    .setIcon(R.drawable.message)
                                    .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                    .setCancelable(false).
                                            setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                                }
                                            }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).create();
                            alertDialog.show();
                            loadingUtils.hide();

                        } else if (error instanceof AuthFailureError) {
                            // Volley reports 401 and 403 responses as AuthFailureError, which is
                            // handled here through the shared session alert.
                            commonAlertDialog.showSessionAlert();
                            loadingUtils.hide();

                        } else if (error instanceof ServerError) {
                            int statusCode;
                            statusCode = error.networkResponse.statusCode;
                            // The dialog's only button closes this screen instead of repeating the
                            // request.
                            AlertDialog alertDialog = new AlertDialog.Builder(ViewEmeRequests.this).setTitle("Message")
                                    .setIcon(R.drawable.message)
                                    .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                    .setCancelable(false).
                                            setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    finish();

                                                }
                                            }).create();
                            alertDialog.show();
                            loadingUtils.hide();
                        } else if (error instanceof NetworkError) {
                            // Other network failures get only a toast; the list and loader state
                            // are the only things changed.
                            Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        } else if (error instanceof ParseError) {
                            // Shown for a response body that Volley could not parse into a
                            // JSONObject; the dialog can be dismissed by back or outside tap,
                            // since cancelable is not turned off.
                            AlertDialog alertDialog = new AlertDialog.Builder(ViewEmeRequests.this).setTitle("Message")
                                    .setIcon(R.drawable.message)
                                    .setMessage(Constants.parsing_issue)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();

                                        }
                                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // finishAffinity closes this activity and those below it in
                                    // the task that share its affinity.
                                    finishAffinity();

                                }
                            })


                                    .create();
                            alertDialog.show();
                            loadingUtils.hide();
                        } else {
                            // Fallback for any other VolleyError subtype.
                            Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        }
                    }
                }) {
                    // Rebuilt each time Volley asks for the body, from the CityID array captured
                    // when the request was created; CityID ["7","9"] sends {"CityID":["7","9"]}.
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    @Override
                    public byte[] getBody() {
                        JSONObject requestBody = new JSONObject();
                        try {
                            requestBody.put("CityID",CityID);
                        } catch (Exception error) {
                            error.printStackTrace();
                        }
                        Log.v("logindeatils", "" + requestBody);
                        return requestBody.toString().getBytes();
                    }

                    // Content-Type is set here by hand because getBody is overridden; the token
                    // header carries the value Token holds when Volley calls this method.
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("x-fiftyaccess-token", Token);
                        return params;
                    }

                };
                // 10000 ms timeout, 0 retries and backoff 1 mean exactly one attempt; a server
                // silent for 10 seconds ends in the TimeoutError branch.
                request.setRetryPolicy(new DefaultRetryPolicy(10000,
                        0,
                        1f));
                requestQueue.add(request);


    }


    /**
     * Both menu resources are inflated into the same menu, so the action bar shows the items of
     * both.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        getMenuInflater().inflate(R.menu.create_reminder, menu);
        return true;
    }

    /**
     * Each check runs on its own rather than as an else-chain, and the call always falls through
     * to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
// Handle action bar item clicks here.
        int id = item.getItemId();
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (id == R.id.add_reminder) {
            // Opens the screen for creating a new emergency operation.
            ChangeActivityHelper.changeActivity(ViewEmeRequests.this, TalratixEmergencyOperations.class,true);
        }
        // R.id.Home is an app menu item, separate from android.R.id.home, the up button; both
        // simply close this screen.
        if (id == R.id.Home) {
            finish();
        }
        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(),"Comming Soon",Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(ViewEmeRequests.this, MyAccount.class,false);

        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(ViewEmeRequests.this, Settings.class,false);
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Stopping the queue halts its dispatcher threads once the activity goes away, so no new
     * queued requests start for a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Back closes this screen directly, without calling the superclass handler.
     */
    @Override
    public void onBackPressed() {

        finish();
    }
}
