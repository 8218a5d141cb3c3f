/*
 * Shows the signed-in user's fund requests in a list, filtered by a settled or unsettled type and
 * an optional start and end date. A spinner selection or the search button calls requestedFunds,
 * which sends the filter to the REST API. On a body with code S001 it hands off to
 * loadFundRequestsDetails, which turns each request into a MyRequestFunds row and two parallel ID
 * arrays that a row click forwards to the detail screen. The options menu sends its own request
 * with empty filters only to show the total unsettled amount in a badge. The Nav extra read at
 * creation decides whether back and home lead to Operations or Home.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.MyRequestFundsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.MyRequestFunds;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.FundRequests;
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
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared state: type holds the current spinner filter that the search button reuses, and Nav and
 * NavEs come from the launching intent and are passed on to the detail screen.
 */
public class MyRequestedFunds extends AppCompatActivity {
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    ListView listView;
    List<MyRequestFunds> rowDetails;
    EditText fundsStartDate;
    EditText fundsEndDate;
    ImageView funds_Date_Search;
    String Token;
    /**
     * Defaults apply only until the end of onCreate, which overwrites both from the intent extras
     * or with fixed values.
     */
    String Nav = "Home";
    String NavEs = "";
    BottomNavigationView navigation;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    Spinner settled_spinner;
    /**
     * Order matters: position 0 is "Unsettled", which matches the default type and the initial
     * title. The chosen string is sent as the API filter and also becomes the title prefix.
     */
    String[] Types = {"Unsettled", "Settled"};
    String type = "Unsettled";
    /**
     * Set to the activity itself when the instance is built; the search button uses it for its
     * connectivity check.
     */
    Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_requested_funds);
        // Matches Types[0] so the title is right before the first spinner callback arrives.
        setTitle("Unsettled Funds");
        loadingUtils = new LoadingUtils(MyRequestedFunds.this);
        commonAlertDialog = new CommonAlertDialog(MyRequestedFunds.this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        listView = findViewById(R.id.requested_funds_List);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Token = userSession.getUserToken();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.myfundsswipeRefreshLayout);
        settled_spinner = findViewById(R.id.settled_spinner);
        fundsStartDate =  findViewById(R.id.fundsStartDate);
        fundsEndDate =  findViewById(R.id.fundsEndDate);
        funds_Date_Search =  findViewById(R.id.funds_Date_Search);


        // Pull-to-refresh does not reload in place; OnRefresh relaunches this screen with fixed
        // extras. The spinner's indicator is cleared at once because nothing here waits for a
        // response.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        OnRefresh();
                        swipeRefreshLayout.setRefreshing(false);

                    }
                });

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(getApplicationContext(),android.R.layout.simple_spinner_item, Types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        settled_spinner.setAdapter(adapter);
        settled_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected string drives the load. Choosing position 1 sets type to "Settled",
                // sets the title to "Settled Funds" and requests with empty dates, meaning no
                // range. Any dates already typed in the fields are ignored here. Android also
                // delivers this callback for the initial item, which gives the first load.
                type = settled_spinner.getSelectedItem().toString();
                setTitle(type+" Funds");
                requestedFunds(type,"","");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // calender class's instance and get current date , month and year from calender
        final Calendar c = Calendar.getInstance();
        // Today's date is only the starting position for both pickers; nothing is written to the
        // fields until the user picks a date.
        int year = c.get(Calendar.YEAR); // current year
        int month = c.get(Calendar.MONTH); // current month
        int day = c.get(Calendar.DAY_OF_MONTH); // current day
        // date picker dialog
        final DatePickerDialog StartDateDialog = new DatePickerDialog(MyRequestedFunds.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                fundsStartDate.setText(Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit(monthOfYear + 1) + "-" + Constants.checkDigit(year));
                // Clears the "Select Start Date" error that the validation below may have set.
                fundsStartDate.setError(null);
            }
        }, year, month, day);
        final DatePickerDialog EndDateDialog = new DatePickerDialog(MyRequestedFunds.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                fundsEndDate.setText(Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit(monthOfYear + 1) + "-" + Constants.checkDigit(year));
                fundsEndDate.setError(null);
            }
        }, year, month, day);

        // A touch opens the picker instead of the keyboard, and returning true consumes the event.
        // The minimum date is parsed from a fixed literal and set again on each touch.
        fundsStartDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SimpleDateFormat dateFormat;
                dateFormat = new SimpleDateFormat(
                        "dd-MM-yyyy");
                Date newDate = null;
                try {
                    newDate = dateFormat.parse("01-01-2015");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long DateValue = newDate.getTime();
                StartDateDialog.getDatePicker().setMinDate(DateValue);
                StartDateDialog.show();
                return true;
            }
        });

        // The end date can only be picked after a start date exists. The end picker's minimum is
        // set to the parsed start date, so the end can never come before the start.
        fundsEndDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                String StartDate = fundsStartDate.getText().toString().trim();
                if (StartDate.isEmpty()) {
                    fundsStartDate.setError("Select Start Date");
                    fundsStartDate.requestFocus();

                } else {
                    fundsStartDate.setError(null);
                    SimpleDateFormat dateFormat;
                    dateFormat = new SimpleDateFormat(
                            "dd-MM-yyyy");
                    Date newDate = null;
                    try {
                        // Uses the same pattern the start picker writes, so text entered by the
                        // picker always parses.
                        newDate = dateFormat.parse(StartDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long DateValue = newDate.getTime();
                    EndDateDialog.getDatePicker().setMinDate(DateValue);
                    EndDateDialog.show();
                }
                return true;

            }
        });

        // Checks connectivity first, then that both fields are filled, reporting only the first
        // empty one. After that it loads the current type with both date strings exactly as they
        // are shown.
        funds_Date_Search.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(context != null && !Utils.isConnected(context)){
                    new Alert(context, getString(R.string.interent_not_available)).show();
                    return;
                }
                String StartDate = fundsStartDate.getText().toString().trim();
                String EndDate = fundsEndDate.getText().toString().trim();
                if (StartDate.isEmpty()) {
                    fundsStartDate.setError("Select Start Date");
                    fundsStartDate.requestFocus();
                } else if (EndDate.isEmpty()) {
                    fundsEndDate.setError("Select End Date");
                    fundsEndDate.requestFocus();
                } else {
                    fundsStartDate.setError(null);
                    fundsEndDate.setError(null);
                    requestedFunds(type,StartDate,EndDate);
                }

            }
        });






        // Without extras the screen behaves as if opened from Home. With extras, the values are
        // copied exactly as given, and a missing key yields null from Bundle.getString.
        Bundle bundle = getIntent().getExtras();
        if(bundle == null){
            Nav = "Home";
            NavEs = "NotApproved";
        }else{
            Nav = bundle.getString("Nav");
            NavEs = bundle.getString("NavEs");
        }

    }

    /**
     * The relaunch always passes Nav "Home", so a screen first opened from Operations returns to
     * Home after a refresh.
     */
    private void OnRefresh(){
        Bundle bundle = new Bundle();
        bundle.putString("Nav", "Home");
        bundle.putString("NavEs","NotApproved");
        ChangeActivityHelper.changeActivity(MyRequestedFunds.this, MyRequestedFunds.class, true,bundle);
    }



    /**
     * Loads fund requests of type FType. Empty start and end dates mean no date range. The loader
     * shown here is hidden on every path below.
     */
    private void requestedFunds(String FType,String StartDate,String EndDate) {
        // Checked before the loader is shown, so this early return leaves no loader to hide.
        if(!Utils.isConnected(MyRequestedFunds.this)){
            new Alert(MyRequestedFunds.this,getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The token is read fresh from the session on each call rather than from the cached Token
        // field.
        headers.put("x-fiftyaccess-token", userSession.getUserToken());



        // All three filter strings are sent unchanged. Empty strings are how the spinner and the
        // menu ask for no date range, and the menu also sends an empty type.
        Call<FundRequests> getRequestedFunds = RestClient.getWebApi().getEmployeeWisePMSFundRequests(
                headers,
                FType,
                StartDate,
                EndDate
        );



        // Asynchronous; Retrofit on Android delivers these callbacks on the main thread, so they
        // can touch views directly.
        getRequestedFunds.enqueue(new Callback<FundRequests>() {
            @Override
            public void onResponse(Call<FundRequests> call, Response<FundRequests> response) {
                // Dispatches on the status code: 200 checks the body, 440 shows the session alert,
                // and any other code reads the error body and offers a retry.
                if(response.code() == 200){
                    if(response.isSuccessful()) {
                        FundRequests requests = response.body();
                        if (requests != null) {
                            // Only code S001 goes on to build rows. The loader stays visible here
                            // because loadFundRequestsDetails hides it on each of its paths.
                            if (requests.getCode().equals("S001")) {
                                loadFundRequestsDetails(requests,FType,StartDate,EndDate);
                            }else{
                                loadingUtils.hide();
                                new Alert(MyRequestedFunds.this,"Data Not Found.").show();
                            }
                        }else{
                            loadingUtils.hide();
                            new Alert(MyRequestedFunds.this,"Data Not Found.").show();
                        }
                    }else{
                            loadingUtils.hide();
                            new Alert(MyRequestedFunds.this,"Data Not Found.").show();
                    }
                }else if(response.code() == 440){
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();

                }else{
                    loadingUtils.hide();
                    // The error body is read once as a string and parsed into GeneralResponse; its
                    // data field becomes the message. Retry repeats the call with the same
                    // arguments. A read failure or a null body or result falls into the catch
                    // blocks and shows a generic message.
                    Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse generalResponse = new GeneralResponse();
                    try {
                        GeneralResponse generalResponseRes = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                        new Alert(MyRequestedFunds.this,generalResponseRes.getData()+"",getString(R.string.retry),getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                requestedFunds(FType,StartDate,EndDate);

                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } catch (IOException e) {
                        new Alert(MyRequestedFunds.this,"Something went wrong.").show();
                    }catch (NullPointerException ex){
                        new Alert(MyRequestedFunds.this,"Something went wrong. please try again.").show();
                    }
                }
            }

            @Override
            public void onFailure(final Call<FundRequests> call,final Throwable t) {
                loadingUtils.hide();
                // The timeout test must come first: SocketTimeoutException is a subclass of
                // IOException and would otherwise take the generic I/O branch. Here the positive
                // button opens settings and the negative one retries.
                if(t instanceof SocketTimeoutException){
                    new Alert(MyRequestedFunds.this,getString(R.string.slow_internet),getString(R.string.settings),getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            // This intent action opens the system wireless settings screen.
                            startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                        }

                        @Override
                        public void onCancel() {
                            requestedFunds(FType,StartDate,EndDate);
                        }
                    }).show();
                    return;
                }

                if(t instanceof IOException) {
                    new Alert(MyRequestedFunds.this,t.getLocalizedMessage(),getString(R.string.settings),getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                        }

                        @Override
                        public void onCancel() {
                            requestedFunds(FType,StartDate,EndDate);
                        }
                    }).show();
                    return;
                }

                // For any other throwable, retry repeats the call and cancel closes this screen.
                new Alert(MyRequestedFunds.this,t.getLocalizedMessage()+"",getString(R.string.retry),getString(R.string.cancel), new Alert.OnAlertClick() {
                    @Override
                    public void onOk() {
                        requestedFunds(FType,StartDate,EndDate);

                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                }).show();


            }
        });


    }

    /**
     * Each request is serialized by Gson and re-read with org.json, so any missing key falls back
     * to a default instead of failing. PaymentID and CustRecID are JSONArrays filled in the same
     * order as rowDetails, so a list position indexes all three.
     */
    private void loadFundRequestsDetails(FundRequests requests,String FType,String StartDate,String EndDate){
        try{
            // Replaced on every load, so an earlier result never mixes into the new list.
            rowDetails =new ArrayList<>();
            final JSONArray PaymentID = new JSONArray();
            final JSONArray CustRecID = new JSONArray();
            Gson gson = new Gson();
            int Colors[] = this.getResources().getIntArray(R.array.androidcolors);

            // Made visible again because an empty result below hides the list.
            listView.setVisibility(View.VISIBLE);

            List<FundRequests.Requests> myRequestedFunds = requests.getData().getRequests();
            if(myRequestedFunds != null && myRequestedFunds.size()>0){
                for (int i=0;i<myRequestedFunds.size();i++){
                    String stockjson = gson.toJson(myRequestedFunds.get(i));
                    JSONObject myOrderList = new JSONObject(stockjson);
                    // Text fields default to "N/A", and CreatedDate stays null when the key is
                    // absent, which the row class has to allow.
                    String TalratixPaymentID = "N/A";
                    String CustomerName = "N/A";
                    String TotalPrice = "N/A";
                    String PaymentStatus = "N/A";
                    Long CreatedDate = null;
                    String PlanDays = "N/A";
                    String UnsettledAmount = "N/A";
                    // Exactly one entry is added per row even when the key is missing ("Not
                    // Found"). This keeps both arrays aligned with the list positions the click
                    // handler reads.
                    if(myOrderList.has("TalratixPaymentID")){
                        TalratixPaymentID = myOrderList.getString("TalratixPaymentID");
                        PaymentID.put(myOrderList.getString("TalratixPaymentID"));
                    }else{
                        PaymentID.put("Not Found");
                    }
                    if(myOrderList.has("CustRecID")){
                        CustRecID.put(myOrderList.getString("CustRecID"));
                    }else{
                        CustRecID.put("Not Found");
                    }

                    // The nested request object's "Type" value is what is shown as PlanDays.
                    if(myOrderList.has("PMSRequestDetails")){
                        JSONObject userDetails = new JSONObject();
                        userDetails=myOrderList.getJSONObject("PMSRequestDetails");
                        if(userDetails.has("Type")){
                            PlanDays = userDetails.getString("Type");
                        }
                    }

                    // Customer name comes from the nested customer object, not from the top level.
                    if(myOrderList.has("CustomerDetails")){
                        JSONObject customerDetails = new JSONObject();
                        customerDetails=myOrderList.getJSONObject("CustomerDetails");
                        if(customerDetails.has("Name")){
                            CustomerName = customerDetails.getString("Name");
                        }
                    }

                    if(myOrderList.has("TotalPrice")){
                        TotalPrice = myOrderList.getString("TotalPrice");
                    }

                    if(myOrderList.has("PaymentStatus")){
                        PaymentStatus = myOrderList.getString("PaymentStatus");
                    }

                    if(myOrderList.has("CreatedDate")){
                        // Read as a number, unlike the text fields around it.
                        CreatedDate = myOrderList.getLong("CreatedDate");
                    }

                    if(myOrderList.has("UnsettledAmount")){
                        UnsettledAmount = myOrderList.getString("UnsettledAmount");
                    }




                    // Arguments are positional, so their order has to follow the MyRequestFunds
                    // constructor.
                    MyRequestFunds myRequestFunds =
                            new MyRequestFunds(
                                    CustomerName,
                                    TalratixPaymentID,
                                    TotalPrice,
                                    PaymentStatus,
                                    CreatedDate,
                                    PlanDays,
                                    UnsettledAmount
                            );
                    rowDetails.add(myRequestFunds);


                }

                // Colors from the resource array go to the adapter together with the row layout
                // and the rows.
                MyRequestFundsAdapter rowsAdapter = new MyRequestFundsAdapter(getApplicationContext(), Colors, R.layout.my_requested_funds, rowDetails);



                listView.setAdapter(rowsAdapter);
                // The loader is hidden only after the adapter is attached, so the spinner covers
                // the list rebuild.
                loadingUtils.hide();



                // Set again on every load, so it captures this load's ID arrays. Nav and NavEs are
                // forwarded so the detail screen can route back the same way.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        try {
                            Bundle orderBundle = new Bundle();
                            // getString(position) throws JSONException when the position has no
                            // entry; it is caught and printed, and no navigation happens.
                            orderBundle.putString("PaymentID", PaymentID.getString(position));
                            orderBundle.putString("CustRecID", CustRecID.getString(position));
                            orderBundle.putString("Nav", Nav);
                            orderBundle.putString("NavEs", NavEs);
                            ChangeActivityHelper.changeActivity(MyRequestedFunds.this, ViewPMSRequestFundDetails.class, true, orderBundle);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else{
                // An empty or null request list hides the list and shows a dialog that can't be
                // dismissed by tapping outside. Retry repeats the same filter, and Cancel only
                // closes the dialog.
                listView.setVisibility(View.INVISIBLE);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MyRequestedFunds.this);
                alertDialogBuilder.setTitle("Message")
                        .setIcon(R.drawable.message)
                        .setCancelable(false)
                        .setMessage("Funds Not Found.")
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestedFunds(FType,StartDate,EndDate);

                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
                loadingUtils.hide();
            }




        } catch (NullPointerException ne) {
            loadingUtils.hide();
            new Alert(this,"Something went wrong. please try again.").show();
            }catch (Exception e){
            loadingUtils.hide();
            new Alert(this,"Something went wrong.").show();
            }

    }



    @Override
    public boolean onCreateOptionsMenu(final Menu menu){
        getMenuInflater().inflate(R.menu.funds_menu, menu);
        getMenuInflater().inflate(R.menu.wallet_money, menu);

        final MenuItem menuItem = menu.findItem(R.id.add_money);
        View actionView = MenuItemCompat.getActionView(menuItem);
        final TextView textCartItemCount = (TextView) actionView.findViewById(R.id.amt_cart_badge);
        // Starts blank and stays blank until a 200 response with a body arrives.
        textCartItemCount.setText("");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());

        Call<FundRequests> getRequestedFunds = RestClient.getWebApi().getEmployeeWisePMSFundRequests(
                headers,
                "",
                "",
                ""
        );

        getRequestedFunds.enqueue(new Callback<FundRequests>() {
            @Override
            public void onResponse(Call<FundRequests> call, Response<FundRequests> response) {
                if(response.code() == 200){
                    if(response.isSuccessful()) {
                        FundRequests requests = response.body();
                        if (requests != null) {
                            String TalratixWalletMoney = "0";
                            // The amount stays "0" unless the code is S001. If the server returns
                            // "1500", the badge reads "Rs. 1500/-".
                            if (requests.getCode().equals("S001")) {
                                TalratixWalletMoney = requests.getData().getTotalUnsettledAmount();
                            }
                            textCartItemCount.setText("Rs. "+TalratixWalletMoney+"/-");
                        }
                    }

                }else if(response.code() == 440){
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();

                }else{
                    // Any other status shows "Rs. 0/-" instead of leaving the badge blank.
                    textCartItemCount.setText("Rs. 0/-");
                    loadingUtils.hide();
                }
            }

            @Override
            public void onFailure(final Call<FundRequests> call,final Throwable t) {
                // On network failure only a toast is shown, and the badge keeps whatever text it
                // had.
                Toast.makeText(getApplicationContext(), "Couldn't Connect Server Right Now Please try Again", Toast.LENGTH_SHORT).show();
                loadingUtils.hide();

            }
        });


        // An action view takes the clicks itself, so the click is forwarded to
        // onOptionsItemSelected, which opens RequestFunds for add_money.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // id and id2 hold the same value, and each if below is checked on its own. Every item
        // still reaches super.onOptionsItemSelected at the end.
        int id = item.getItemId();
        int id2 = item.getItemId();
        // The up arrow follows the same Nav rule as the back button.
        if(id2 == android.R.id.home)
        {
            if(Nav.equals("Operations")){
                ChangeActivityHelper.changeActivity(MyRequestedFunds.this, Operations.class, true);
            }else {
                ChangeActivityHelper.changeActivity(MyRequestedFunds.this, Home.class, true);
            }
        }

        if (id == R.id.add_money) {
            // RequestFunds is always opened with fixed Home extras, whatever Nav this screen was
            // given.
            Bundle bundle = new Bundle();
            bundle.putString("Nav", "Home");
            bundle.putString("NavEs", "NotApproved");
            ChangeActivityHelper.changeActivity(MyRequestedFunds.this, RequestFunds.class, true,bundle);
        }

        if (id == R.id.Home) {
            if(Nav.equals("Operations")){
                ChangeActivityHelper.changeActivity(MyRequestedFunds.this, Operations.class, true);
            }else {
                ChangeActivityHelper.changeActivity(MyRequestedFunds.this, Home.class, true);
            }
        }

        // This item only shows a toast and opens no screen.
        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }

        if (id == R.id.Account) {
            // These two routes pass false to changeActivity, unlike the other routes here, which
            // pass true.
            ChangeActivityHelper.changeActivity(MyRequestedFunds.this, MyAccount.class, false);
        }

        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(MyRequestedFunds.this, Settings.class, false);
        }


        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        if(Nav.equals("Operations")){
            ChangeActivityHelper.changeActivity(MyRequestedFunds.this, Operations.class, true);
        }else {
            ChangeActivityHelper.changeActivity(MyRequestedFunds.this, Home.class, true);
        }
    }
}
