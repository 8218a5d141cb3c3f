/*
 * Shows the payment-management transactions of one request as a list and opens the debit request
 * screen to create or update entries. onCreate reads the customer and request ids from the
 * launching intent. getServiceTransactions then posts them to the server with the session token,
 * and the swipe gesture and the Retry buttons send the same request again. The response code
 * decides the outcome: S001, ND03 and ND04 fill the balance text and the list, ND01 and ND02 close
 * the screen after a message, and other codes lead to Home. The last code is kept in a field, so
 * the add button can refuse with a low-balance message after an ND04 reply.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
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
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.ServiceTransactionsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.ServiceTransactionsDetails;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.ViewRequestHandling;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns one Volley queue for its lifetime. The queue is created on the first fetch
 * that passes the connectivity check and is stopped in onDestroy.
 */
public class ViewServicePaymentManagementTransactions extends AppCompatActivity {


    /**
     * Rows for the adapter. Each fetch replaces this with a fresh list, so a refresh never appends
     * to the old rows.
     */
    List<ServiceTransactionsDetails> rowDetails;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    ListView listView;
    /**
     * Read from the launching intent extras. When the activity starts without extras, both stay
     * null, yet they are still sent to the server and forwarded to PmsDebitRequest.
     */
    String CustRecID,RequestID;
    /**
     * NavFlag "Yes" makes back and up navigation open ViewRequestHandling, and any other value
     * just finishes. It defaults to "No" but is replaced by whatever the extras hold.
     */
    String SubCategoryName,NavFlag="No";
    /**
     * Code of the latest parsed response, or null until one arrives. The add button compares it
     * with "ND04".
     */
    String responseCode;
    Button addNewBills;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;

    /**
     * The activity itself, used as the Context for the connectivity check and the offline alert.
     */
    Context context=this;
    String SelectedDebitType="Not Found";
    /**
     * Balance line. It is hidden for ND01, ND02 and unknown codes, and nothing in this class makes
     * it visible again.
     */
    TextView cpmsbalance;
    /**
     * Created lazily on the first fetch and reused by every later refresh and retry.
     */
    private RequestQueue queue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_service_payment_management_transactions);
        setTitle("Payment Transactions");

        // Both helpers are built before any fetch. Every response and error path hides
        // loadingUtils, and the auth error path uses commonAlertDialog.
        loadingUtils=new LoadingUtils(ViewServicePaymentManagementTransactions.this);
        commonAlertDialog=new CommonAlertDialog(ViewServicePaymentManagementTransactions.this);

        // Shows the up arrow, whose press arrives as android.R.id.home in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        listView=(ListView)findViewById(R.id.ServiceTransactionsList);
        addNewBills=(Button)findViewById(R.id.addNewBills);
        cpmsbalance=(TextView)findViewById(R.id.cpmsbalance);

        // To get Token
        Token = MyApplication.getMyApplicationInstance().getUserSession().getUserToken();
        // Without extras only NavFlag is set, and CustRecID, RequestID and SubCategoryName stay
        // null. With extras present, any missing key gives null from getString, including NavFlag.
        Bundle b=getIntent().getExtras();
        if(b==null)
        {
            NavFlag="No";
        }
        else
        {
            CustRecID=b.getString("CustRecID");
            RequestID=b.getString("RequestID");
            SubCategoryName=b.getString("SubCategoryName");
            NavFlag=b.getString("NavFlag");

        }
        // The first fetch is queued before the swipe layout is looked up. Its callbacks run later
        // on the main thread, after onCreate has returned.
        getServiceTransactions(RequestID);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.stdswipeRefreshLayout);
        // The swipe spinner is stopped right after the fetch is queued. Progress during the
        // request is shown by loadingUtils instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OnRefresh();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        addNewBills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any reply, responseCode is null and "ND04".equals(null) is false, so the
                // button opens the create form. After an ND04 reply it shows the low-balance
                // dialog instead, and that dialog's Okay goes to Home.
                if("ND04".equals(responseCode))
                {
                    new AlertDialog.Builder(ViewServicePaymentManagementTransactions.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("PMS balance is low.")
                            .setCancelable(false)
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(ViewServicePaymentManagementTransactions.this, Home.class);
                                    startActivity(intent);
                                }
                            }).create().show();
                }

                else
                {
                    // Type "Create" opens PmsDebitRequest for a new entry. It carries the same ids
                    // and NavFlag, so that screen can navigate back the same way.
                    Intent intent = new Intent(ViewServicePaymentManagementTransactions.this, PmsDebitRequest.class);
                    intent.putExtra("CustRecID", CustRecID);
                    intent.putExtra("RequestID", RequestID);
                    intent.putExtra("Type", "Create");
                    intent.putExtra("SubCategoryName", SubCategoryName);
                    intent.putExtra("NavFlag", NavFlag);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * A refresh repeats the fetch for the current RequestID.
     */
    private void OnRefresh() {
        getServiceTransactions(RequestID);
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so onCreate
     * replaces this null with the session token and nothing resets it afterwards.
     */
    String Token=null;

    /**
     * Posts RequestID and CustRecID and turns the reply into list rows. ReqNo is only copied into
     * each row, while getBody reads the fields. Every caller passes RequestID, so both carry the
     * same value.
     */
    private void getServiceTransactions(final String ReqNo) {

        // context is this activity, so the check always runs. When offline it returns before the
        // loader is shown, so nothing needs hiding.
        if(context!=null) {
            if (!Utils.isConnected(context)) {
                Alert alert = new Alert(context, getString(R.string.interent_not_available));
                alert.show();
                return;
            }
        }

        loadingUtils.show();
        // Reset before the request so rows from an earlier response are dropped.
        rowDetails=new ArrayList<>();

        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        // No request JSON is passed to the constructor; the POST body comes from the getBody
        // override below.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.PMSServiceTranctions,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // The local and the field receive the same code, and the field
                            // outlives this callback for the add button. A reply without "code"
                            // throws and lands in the catch below.
                            String ResponseCode = response.getString("code");
                            responseCode=response.getString("code");
                            JSONObject data=new JSONObject();
                            JSONArray jsonArray= new JSONArray();
                            JSONArray BillDetailArray= new JSONArray();

                            // Ids are collected in row order, in one new array per response. The
                            // item click listener set below captures this array, so clicks read
                            // the ids of this very reply.
                            JSONArray talratixPaymentID= new JSONArray();

                            // S001, ND03 and ND04 are all handled as a normal listing. ND04
                            // additionally blocks the add button through responseCode.
                            if( ResponseCode.equals("S001") || ResponseCode.equals("ND03") || ResponseCode.equals("ND04")) {

                                if(response.has("data")) {

                                    data = response.getJSONObject("data");

                                    // The balance text is only updated when the value is present.
                                    // Otherwise it keeps the text from an earlier fetch or from
                                    // the layout.
                                    if(data.has("CurrentBalance"))
                                    {
                                        String currentBalance=data.getString("CurrentBalance");
                                        cpmsbalance.setText("Available Balance : "+currentBalance);
                                    }
                                    // getJSONArray throws when "PMSTransactions" is missing, which
                                    // ends in the parsing-issue dialog of the catch block. An
                                    // empty array takes the no-transactions branch.
                                    if (data.getJSONArray("PMSTransactions").length()>0)
                                    {
                                        jsonArray = data.getJSONArray("PMSTransactions");

                                        // For a reply with two transactions, the loop adds two
                                        // rows and two ids, so clicking position 1 sends the
                                        // second TalratixPaymentID.
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject result = jsonArray.getJSONObject(i);

                                            // These values are reset for each row, so a
                                            // transaction without a field shows "Not Found". This
                                            // SelectedDebitType is a local, so it hides the field of
                                            // the same name.
                                            String ID="Not Found", Status="Not Found" ,ClosingBalance="Not Found", OpeningBalance="Not Found", SelectedDebitType="Not Found";
                                            String Amount="Not Found";
                                            // Stays null when the transaction has no
                                            // "PaymentCreatedDate".
                                            Long CreatedDate=null;

                                            // Exactly one id is added per transaction, even when
                                            // "TalratixPaymentID" is absent. This keeps index i
                                            // equal to the list position that onItemClick uses to
                                            // read it back. With no id, "Not Found" is added.
                                            if(result.has("TalratixPaymentID")) {
                                                ID = result.getString("TalratixPaymentID");
                                                talratixPaymentID.put(ID);
                                            }else
                                            {
                                                talratixPaymentID.put(ID);
                                            }
                                            if(result.has("Amount")) {
                                                Amount = result.getString("Amount");

                                            }
                                            if(result.has("ClosingBalance")) {
                                                ClosingBalance = result.getString("ClosingBalance");
                                            }
                                            if(result.has("OpeningBalance")) {
                                                OpeningBalance = result.getString("OpeningBalance");
                                            }
                                            if(result.has("DebitType")) {
                                                SelectedDebitType = result.getString("DebitType");
                                            }
                                            if(result.has("PaymentStatus")) {
                                                Status = result.getString("PaymentStatus");
                                            }
                                            if(result.has("PaymentCreatedDate")) {
                                                // org.json getLong accepts a number or a numeric
                                                // string. A value it cannot coerce throws and ends
                                                // in the catch.
                                                CreatedDate = result.getLong("PaymentCreatedDate");
                                            }

                                            // Like the strings above, this flag is reset for
                                            // every row. A row is marked only when its own
                                            // "BillsImageFiles" array is non-empty.
                                            boolean enableBills = false;
                                            if(result.has("BillsImageFiles")) {

                                                // The array only tells whether this row has bill
                                                // images; its contents are not passed on.
                                                BillDetailArray = result.getJSONArray("BillsImageFiles");
                                                if(BillDetailArray.length()>0) {
                                                    enableBills = true;
                                                }
                                            }
                                            // Each row carries ReqNo, the parsed strings, the
                                            // possibly null date and the bill flag, in the order
                                            // the constructor takes them.
                                            ServiceTransactionsDetails rowItems = new ServiceTransactionsDetails(ReqNo, ID, Amount, ClosingBalance, OpeningBalance, SelectedDebitType, Status, CreatedDate, enableBills);
                                            rowDetails.add(rowItems);
                                        }
                                        // The adapter is rebuilt from this fetch's rows on every
                                        // response rather than updated in place.
                                        ServiceTransactionsAdapter adapter = new ServiceTransactionsAdapter(ViewServicePaymentManagementTransactions.this, R.layout.service_transactions_details, rowDetails);

                                        listView.setAdapter(adapter);
                                    }
                                    else
                                    {
                                        String msg = "No transactions found.";
                                        // Clearing the adapter removes the rows of an earlier
                                        // fetch. showAlert then offers to create the first entry
                                        // or leave the screen.
                                        listView.setAdapter(null);
                                        showAlert(msg);
                                    }

                                    // Reached after both the filled and the empty branch. In the
                                    // empty case showAlert has already hidden the loader.
                                    loadingUtils.hide();

                                    // The listener is replaced on every fetch, so it reads the id
                                    // array of the latest reply. position indexes that array
                                    // because rows and ids were added in the same order.
                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                            try {
                                                Intent intent= new Intent(ViewServicePaymentManagementTransactions.this, PmsDebitRequest.class);
                                                intent.putExtra("CustRecID", CustRecID);
                                                intent.putExtra("RequestID", RequestID);
                                                // Type "Update" with the clicked row's
                                                // TalratixPaymentID opens PmsDebitRequest on that
                                                // existing entry. A row that had no id sends "Not
                                                // Found".
                                                intent.putExtra("Type", "Update");
                                                intent.putExtra("TalratixPaymentID", talratixPaymentID.getString(position));
                                                intent.putExtra("SubCategoryName", SubCategoryName);
                                                intent.putExtra("NavFlag", NavFlag);
                                                startActivity(intent);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                                else
                                {
                                   String msg = response.getString("data");
                                   showAlert(msg);
                                }


                            }
                            else if(ResponseCode.equals("ND01"))
                            {
                                // ND01 and ND02 both hide the balance and show the server's
                                // "message". Okay closes this screen.
                                cpmsbalance.setVisibility(View.GONE);
                                new AlertDialog.Builder(ViewServicePaymentManagementTransactions.this)
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setMessage(response.getString("message"))
                                        .setCancelable(false)
                                        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        }).create().show();
                                loadingUtils.hide();
                            }
                            else if(ResponseCode.equals("ND02"))
                            {
                                cpmsbalance.setVisibility(View.GONE);
                                new AlertDialog.Builder(ViewServicePaymentManagementTransactions.this)
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setMessage(response.getString("message"))
                                        .setCancelable(false)
                                        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        }).create().show();
                                loadingUtils.hide();
                            }
                            else
                            {
                                // Any other code hides the balance and shows the "data" string.
                                // Okay opens Home without finishing this activity, and a missing
                                // "data" key throws into the catch below.
                                cpmsbalance.setVisibility(View.GONE);
                                new AlertDialog.Builder(ViewServicePaymentManagementTransactions.this)
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setMessage(response.getString("data"))
                                        .setCancelable(false)
                                        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(ViewServicePaymentManagementTransactions.this, Home.class);
                                                startActivity(intent);
                                            }
                                        }).create().show();
                                loadingUtils.hide();
                            }

                        } catch (JSONException e) {

                            // Any missing or mistyped field in the branches above ends here. In
                            // this dialog Retry opens Home rather than repeating the fetch, and
                            // Cancel finishes.
                            Log.e("Error", e.toString());
                            new AlertDialog.Builder(ViewServicePaymentManagementTransactions.this)
                                    .setTitle("Message")
                                    .setIcon(R.drawable.message)
                                    .setCancelable(false)
                                    .setMessage(Constants.parsing_issue)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(ViewServicePaymentManagementTransactions.this, Home.class);
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).create().show();
                            loadingUtils.hide();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("Error", error.toString());
                error.printStackTrace();

                // Order matters here. In Volley, NoConnectionError is a subclass of NetworkError,
                // so it is tested before the general NetworkError branch to get its own dialog.
                if (error instanceof TimeoutError) {
                    new AlertDialog.Builder(ViewServicePaymentManagementTransactions.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setNeutralButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Settings opens the wireless settings and also finishes this
                                    // activity. The NoConnectionError dialog below opens the
                                    // settings but keeps the activity.
                                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry calls getServiceTransactions again, which rechecks
                                    // connectivity, shows the loader and queues a new request.
                                    getServiceTransactions(RequestID);
                                }
                            })
                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .create().show();
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    new AlertDialog.Builder(ViewServicePaymentManagementTransactions.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setNeutralButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getServiceTransactions(RequestID);
                                }
                            })
                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .create().show();
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {

                    // An authentication failure goes to the shared session alert instead of a
                    // local dialog.
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();

                } else if (error instanceof ServerError) {
                    new AlertDialog.Builder(ViewServicePaymentManagementTransactions.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    getServiceTransactions(RequestID);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create().show();
                    loadingUtils.hide();

                } else if (error instanceof NetworkError) {
                    // A remaining network failure only shows a toast. The screen keeps whatever
                    // list it already had.
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    new AlertDialog.Builder(ViewServicePaymentManagementTransactions.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    getServiceTransactions(RequestID);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create().show();
                    loadingUtils.hide();
                } else {
                    // Any other VolleyError also only shows a toast.
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }

            }
        }) {
            @Override
            public byte[] getBody() {

                // Built fresh on each call from the current field values. Android's JSONObject.put
                // removes the key when the value is null, so without extras the body is {}.
                JSONObject jsonBody = new JSONObject();


                try {

                    jsonBody.put("RequestID", RequestID);
                    jsonBody.put("CustRecID", CustRecID);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("PostDetails", jsonBody.toString());
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                return jsonBody.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Token is read from the field when Volley asks for headers, so it is the value
                // set in onCreate.
                Map<String, String> params = new HashMap<String, String>();

                params.put("Content-Type", "application/json");
                // The session token, read in onCreate, is sent on every fetch.
                params.put("x-fiftyaccess-token", Token);
                return params;
            }


        };

        queue.add(request);

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }


    /**
     * Up navigation mirrors onBackPressed, and the Home and Account items start their screens on
     * top of this one. Every selection, handled here or not, is still passed to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if(item.getItemId() == android.R.id.home){
            if(NavFlag.equals("Yes"))
            {
                Intent intent = new Intent(ViewServicePaymentManagementTransactions.this, ViewRequestHandling.class);
                String keyValue="Todays Tasks";
                intent.putExtra("Msg", keyValue);
                startActivity(intent);
            }else {
                finish();
            }
        }
        if(id == R.id.Home)
        {
            startActivity(new Intent(ViewServicePaymentManagementTransactions.this, Home.class));
        }
        if(id == R.id.Account)
        {
            startActivity(new Intent(ViewServicePaymentManagementTransactions.this,MyAccount.class));
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Replaces the default back behaviour, since super is not called. With NavFlag "Yes" this
     * activity stays on the stack beneath ViewRequestHandling.
     */
    @Override
    public void onBackPressed() {

        if(NavFlag.equals("Yes"))
        {
            Intent intent = new Intent(ViewServicePaymentManagementTransactions.this, ViewRequestHandling.class);
            String keyValue="Todays Tasks";
            intent.putExtra("Msg", keyValue);
            startActivity(intent);
        }else {
            finish();
        }
    }

    /**
     * Stops the queue's dispatchers when the activity is destroyed. queue is null if no fetch got
     * past the connectivity check, for example when the first check found no connection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.stop();
        }
    }

    /**
     * Used for an empty list and for a non-object "data" message. Create opens PmsDebitRequest in
     * create mode with the same extras as the add button, and Cancel finishes the activity. It
     * also hides the loader, so callers need not.
     */
    public void showAlert(String msg)
    {
        new AlertDialog.Builder(ViewServicePaymentManagementTransactions.this)
                .setTitle("Message")
                .setIcon(R.drawable.message)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Create", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ViewServicePaymentManagementTransactions.this, PmsDebitRequest.class);
                        intent.putExtra("CustRecID", CustRecID);
                        intent.putExtra("RequestID", RequestID);
                        intent.putExtra("Type", "Create");
                        intent.putExtra("SubCategoryName", SubCategoryName);
                        intent.putExtra("NavFlag", NavFlag);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create().show();
        loadingUtils.hide();
    }
}
