/*
 * Lets the signed-in user file an escalation. It loads the user's customers over Retrofit, then
 * the allowed escalation types over Volley, and fills two spinners from them. On submit it checks
 * the chosen type and the note, then POSTs a JSON escalation. Loading is chained: the types
 * request runs only after the customer list arrives with code S001, and the loading indicator
 * shown at the start stays up until the types call or an error hides it. The intent extras Nav,
 * EsFrom, RequestID and CustRecID decide the Home target, whether the customer spinner appears and
 * which IDs go into the request body.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.MyCustomers;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class CreateEscalations extends AppCompatActivity {
    /**
     * esc_spinner lists escalation types from the server. cust_spinner sits inside
     * emp_cust_spinner_layout, whose visibility the type listener toggles.
     */
    Spinner esc_spinner,cust_spinner;
    EditText probDesc;
    Button  StartEs;
    /**
     * cust holds the last picked customer name. Nav decides where the Home menu item goes and is
     * "Home" when the activity starts without extras.
     */
    String cust,Nav;

    CommonAlertDialog commonAlertDialog;
    /**
     * Container and label for the customer picker; the type listener always shows or hides them
     * together.
     */
    LinearLayout emp_cust_spinner_layout;
    TextView selCustTextView;

    UserSession userSession;
    /**
     * One loader is shared by the customer load, the type load and the submit, and each of their
     * outcomes calls hide() on it.
     */
    LoadingUtils loadingUtils;

    /**
     * Keyed by the customer's position in CustName, as text, so two customers with the same name
     * keep their own CustRecIDs.
     */
    final HashMap<String, String> CustRecIDMap = new HashMap<>();
    /**
     * Display names for cust_spinner. Index 0 is the placeholder, and each later index is the key
     * of that customer's entry in CustRecIDMap.
     */
    final ArrayList<String> CustName = new ArrayList<String>();
    /**
     * Rebuilt for each customer read in getAllCustomers; the one created for the last customer is
     * the one the spinner keeps.
     */
    ArrayAdapter<String> DataAdapter = null;

    /**
     * Token is read once in onCreate and sent by both Volley requests. CustRecID starts as the
     * intent extra and is replaced when a customer is picked.
     */
    String Token=null,CustRecID;
    RequestQueue escalationQueue;
    /**
     * "Not Found" works as a sentinel: the submit handler treats EscalationOn still holding it as
     * no type chosen. EsFrom keeps it when no extras arrive, which lets the customer picker show
     * for Customer.
     */
    String EscalationOn ="Not Found", EsFrom ="Not Found",RequestID;
    PreferencesUtil preferencesUtil;
    /**
     * Set when the activity object is created; it is the activity itself, used for the
     * connectivity check and alert on submit.
     */
    Context context = this;



    /**
     * Adapter for esc_spinner, built from list once escalation types arrive.
     */
    ArrayAdapter<String> dataAdapter = null;
    /**
     * Escalation type labels as displayed: a placeholder at index 0, then server values with
     * separator characters turned into spaces.
     */
    final List<String> list = new ArrayList<>();

    String[] escalation_types = new String[]{"Escalation On","Customer","Vendor","Support Center","Accounts/PMS", "Software/IT", "Others"};

    /**
     * When true, the customer picker stays hidden even for a Customer escalation, just as when
     * arriving from Requests.
     */
    boolean custBol=false;

    @
            Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_escalations);

        // Loader, dialog helper, session and preferences must be ready before getAllCustomers runs
        // further down, since it uses the loader and session at once.
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil=MyApplication.getMyApplicationInstance().getPreferencesUtil();

        // Shows the up arrow; onOptionsItemSelected finishes the activity when it is tapped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        esc_spinner= findViewById(R.id.emp_escalation_spinner);
        probDesc = findViewById(R.id.emp_escalation_free_edittext);
        StartEs = findViewById(R.id.emp_escalation_submit);
        selCustTextView = findViewById(R.id.selCustTextView);
        // Both the label and the picker start hidden; only choosing Customer can show them.
        selCustTextView.setVisibility(View.GONE);

        emp_cust_spinner_layout = findViewById(R.id.emp_cust_spinner_layout);
        emp_cust_spinner_layout.setVisibility(View.GONE);

        cust_spinner= findViewById(R.id.emp_cust_spinner);

        Bundle extras = getIntent().getExtras();
        // Without extras only Nav is set, and EsFrom keeps "Not Found". With extras, all four
        // values come from the caller. RequestID is later sent for Vendor escalations and
        // CustRecID for Customer ones.
        if(extras == null) {
            Nav="Home";
        } else {
            Nav = extras.getString("Nav");
            EsFrom = extras.getString("EsFrom"); RequestID =extras.getString("RequestID"); CustRecID =extras.getString("CustRecID");
        }

        esc_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // Position 0 is the disabled "Escalation On" placeholder, so any callback for it
                // leaves EscalationOn unchanged.
                if (i > 0) {
                    // Spaces become underscores to match the server's form, so the label "Support
                    // Center" is stored as "Support_Center".
                    EscalationOn = esc_spinner.getSelectedItem().toString().replaceAll(" ", "_");
                    if(EscalationOn.equals("Customer")){
                        // A caller coming from Requests, or custBol being set, keeps the picker
                        // hidden, so the CustRecID passed in the intent is the one that gets sent.
                        if (EsFrom.equals("Requests") || custBol){
                            selCustTextView.setVisibility(View.GONE);
                            emp_cust_spinner_layout.setVisibility(View.GONE);
                        }else {
                            selCustTextView.setVisibility(View.VISIBLE);
                            emp_cust_spinner_layout.setVisibility(View.VISIBLE);
                        }
                    }else {
                        selCustTextView.setVisibility(View.GONE);
                        emp_cust_spinner_layout.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        cust_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                if (i > 0) {
                    cust = cust_spinner.getSelectedItem().toString();
                    // The ID is looked up by position, not by name. Picking position 2 reads key
                    // "2", the key written when that name was appended.
                    CustRecID = CustRecIDMap.get(String.valueOf(i));
                }else {
                    CustRecID = CustRecID;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        probDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checked on every keystroke. The error appears once the trimmed note passes
                // 200 characters and is cleared otherwise. Submit separately enforces only the
                // 10-character minimum.
                if(probDesc.getText().toString().trim().length() > 200) {
                    probDesc.setError("Maximum Characters Limit  is 10");
                    probDesc.requestFocus();
                }else {
                    probDesc.setError(null);
                    probDesc.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Read once here. The Volley headers use this copy, while getAllCustomers asks the session
        // for the token each time it runs.
        Token =userSession.getUserToken();

        // The placeholder must be at index 0 before customers are appended, because both adapters
        // treat position 0 as disabled. The "0" entry pairs with it in the position map.
        CustName.add("Select Customer");
        CustRecIDMap.put("0", "");
        // Starts the chained load. It returns at once with the loader shown, and the spinners fill
        // when the responses arrive.
        getAllCustomers();

        StartEs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(context !=null) {
                    // With no connection, submission stops here with an alert and nothing is sent.
                    if (!Utils.isConnected(context)) {
                        new Alert(context, getString(R.string.interent_not_available)).show();
                        return;
                    }
                }

                // EscalationOn leaves "Not Found" only after a real type is picked, so entering
                // this branch means a type was chosen. Otherwise the type spinner is marked with
                // an error.
                if(!EscalationOn.equals("Not Found") && (EscalationOn != null && !EscalationOn.equals("null"))) {
                    // The trimmed note must have at least 10 characters, so surrounding spaces do
                    // not count toward the minimum.
                    if(probDesc.getText().toString().trim().length() < 10){
                        probDesc.setError("Comments should be minimum 10 Characters.");
                        probDesc.requestFocus();
                    }else if (EscalationOn.equals("Customer") && CustRecID == null
                            && emp_cust_spinner_layout.getVisibility() == View.VISIBLE) {
                        // Blocks only a Customer escalation whose picker is visible and whose ID
                        // came neither from the intent nor from a pick. When the picker is hidden,
                        // the intent's CustRecID is used as is.
                        setSpinnerError(cust_spinner, "Select Customer");
                    }else {
                        // Every branch of both listeners below hides this loader again, so each
                        // outcome of the request clears it.
                        loadingUtils.show();
                        // The request queue is created on the first submit and reused.
                        if (escalationQueue == null) {
                            escalationQueue = Volley.newRequestQueue(getApplicationContext());
                        }
                        RequestQueue requestQueue = escalationQueue;

                        // POSTs to Constants.CreateEscalation, taking the body from getBody and
                        // the token header from getHeaders below.
                        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.POST, Constants.CreateEscalation, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject object) {
                                try {
                                    String Code = object.getString("code");
                                    // S001 marks success. Any other code shows the server's data
                                    // text in a toast and leaves the form filled, so the user can
                                    // submit again.
                                    if(Code.equals("S001")){
                                        AlertDialog.Builder builder = new AlertDialog.Builder(CreateEscalations.this);
                                        // The dialog is made non-cancelable below, so Continue,
                                        // which opens MyEscalations, is the only way out of it.
                                        builder.setTitle("Message").setIcon(R.drawable.message).setMessage("Escalation Created Successfully.").setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent nav = new Intent(getApplicationContext(), MyEscalations.class);
                                                startActivity(nav);
                                            }

                                        });
                                        AlertDialog alertDialog = builder.setCancelable(false).create();
                                        alertDialog.show();
                                        loadingUtils.hide();
                                    }else {
                                        Toast.makeText(getApplicationContext(), object.getString("data") +" Please Try again.", Toast.LENGTH_SHORT).show();
                                        loadingUtils.hide();
                                    }
                                } catch (JSONException e) {
                                    // A missing "code" or "data" key ends up here; the loader is
                                    // hidden and nothing is shown to the user.
                                    e.printStackTrace();loadingUtils.hide();
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("Error", error.toString());
                                // The retry policy below allows no retries, so a single 10-second
                                // wait without a reply lands in this branch.
                                if (error instanceof TimeoutError) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateEscalations.this);
                                    // Settings opens the system wireless settings. The Retry
                                    // button opens Home rather than resending the escalation.
                                    builder.setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.").setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent nav = new Intent(getApplicationContext(), Home.class);
                                            startActivity(nav);
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                    loadingUtils.hide();
                                } else if (error instanceof NoConnectionError) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateEscalations.this);
                                    builder.setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please check your internet connection. Network is unreachable. Please Try Again.").setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent nav = new Intent(getApplicationContext(), Home.class);
                                            startActivity(nav);
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                    loadingUtils.hide();
                                } else if (error instanceof AuthFailureError) {
                                    // An authentication failure is handed to the shared session
                                    // alert.
                                    commonAlertDialog.showSessionAlert();
                                    loadingUtils.hide();
                                } else if (error instanceof ServerError) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateEscalations.this);
                                    builder.setTitle("Message").setIcon(R.drawable.message).setMessage("Server Couldn't Connect Right Now. Please Try Again Later.").setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent nav = new Intent(getApplicationContext(), Home.class);
                                            startActivity(nav);
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                    loadingUtils.hide();
                                } else if (error instanceof NetworkError) {
                                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                                    loadingUtils.hide();
                                } else if (error instanceof ParseError) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateEscalations.this);
                                    builder.setTitle("Message").setIcon(R.drawable.message).setMessage(Constants.parsing_issue).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent nav = new Intent(getApplicationContext(), Home.class);
                                            startActivity(nav);
                                        }
                                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // finishAffinity closes this activity together with
                                            // the ones below it in the same task.
                                            finishAffinity();
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                    loadingUtils.hide();
                                } else {
                                    // Any other VolleyError type falls through to this toast.
                                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                                    loadingUtils.hide();
                                }
                            }
                        }) {
                            @Override
                            public byte[] getBody() {
                                JSONObject params = new JSONObject();
                                try {
                                    if (EscalationOn.equals("Customer")) {
                                        params.put("CustRecID", CustRecID);
                                        params.put("EscalationOn", EscalationOn);
                                        params.put("Note", probDesc.getText().toString().trim());
                                    } else if (EscalationOn.equals("Vendor")) {
                                        params.put("RequestID", RequestID);
                                        params.put("EscalationOn", EscalationOn);
                                        params.put("Note", probDesc.getText().toString().trim());
                                    } else {
                                        params.put("EscalationOn", EscalationOn);
                                        params.put("Note", probDesc.getText().toString().trim());
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                Log.v("esDetails",""+params);
                                // getBytes uses the platform default charset, which is UTF-8 on
                                // Android.
                                return params.toString().getBytes();
                            }
                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                Map<String,String> headers = new HashMap<String, String>();
                                headers.put("Content-Type", "application/json");
                                headers.put("x-fiftyaccess-token", Token);
                                return headers;
                            }
                        };
                        // A 10000 ms timeout, zero retries and a multiplier of 1.0 give exactly
                        // one attempt, so Volley does not re-POST after a slow reply.
                        int TIMEOUT_MS = 10000;
                        int mMaxNumRetries = 0;
                        float mBackOffMultiplier = 1.0f;

                        RetryPolicy policy = new DefaultRetryPolicy(TIMEOUT_MS, mMaxNumRetries, mBackOffMultiplier);
                        getRequest.setRetryPolicy(policy);
                        // Queued on the reused escalationQueue. Volley delivers the listeners on
                        // the main thread, which is where the dialogs and toasts above are shown.
                        requestQueue.add(getRequest);
                    }
                }else {
                    setSpinnerError(esc_spinner, "Select Escalation Type");
                }
            }
        });
    }

    
    /**
     * Fetches the user's customers with Retrofit and appends them after the placeholder in
     * CustName, recording each one's CustRecID under its index. On code S001 it goes on to
     * ViewEscalationTypes, which then hides the loader. Every other outcome hides the loader here
     * and shows an alert, and several of those alerts offer to call this method again.
     */
    public void getAllCustomers() {
        // Without a connection it returns before showing the loader, so neither spinner is filled.
        if(!Utils.isConnected(getApplicationContext())) {
            new Alert(CreateEscalations.this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // Takes the token from the session on every call instead of from the Token field.
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        Call<MyCustomers> call = RestClient.getWebApi().getMyCustomers(headers);
        // Retrofit runs the call in the background and, on Android, delivers these callbacks on
        // the main thread, so views can be changed directly here.
        call.enqueue(new Callback<MyCustomers>() {
            @Override
            public void onResponse(Call<MyCustomers> call, retrofit2.Response<MyCustomers> response) {
                // Only HTTP 200 is read as data. 440 is treated as an expired session, and any
                // other code is read as an error body.
                if (response.code() == 200) {
                    if (response.isSuccessful()) {
                        MyCustomers myCustomers = response.body();
                        if (myCustomers != null) {
                            // The body's own code must also be S001; otherwise its data field is
                            // shown as the alert text.
                            if (myCustomers.getCode().equals("S001")) {
                                JSONArray jsonArray = new JSONArray();
                                ArrayList<MyCustomers.Data> data = new ArrayList<>();
                                data = myCustomers.getData();

                                for (int i = 0; i < data.size(); i++) {
                                    MyCustomers.Data  customerl = data.get(i);
                                    // Each customer is turned back into JSON with Gson and read as
                                    // a JSONObject, so its fields are found by their serialized
                                    // names, Name and CustRecID.
                                    String custData = new Gson().toJson(customerl);
                                    try {
                                        JSONObject obj = new JSONObject(custData);
                                        // A customer without Name still gets a row that shows "Not
                                        // Found" with "Not Found" as its ID, which keeps later
                                        // indexes aligned with the map keys.
                                        if (obj.has("Name")) {
                                            CustName.add(obj.getString("Name"));
                                            // The key is the index just filled. With the
                                            // placeholder at 0, the first customer goes under key
                                            // "1" and the second under "2".
                                            CustRecIDMap.put(String.valueOf(CustName.size() - 1),obj.getString("CustRecID"));
                                        } else {
                                            CustName.add("Not Found");
                                            CustRecIDMap.put(String.valueOf(CustName.size() - 1),"Not Found");
                                        }

                                        // A new adapter is created and set on each pass, all over
                                        // the same CustName list, so the spinner ends up with the
                                        // one from the last customer.
                                        DataAdapter = new ArrayAdapter<String>(CreateEscalations.this, android.R.layout.simple_spinner_item, CustName) {

                                            @NonNull
                                            @Override
                                            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                                                View mView = super.getDropDownView(position, convertView, parent);
                                                TextView mTextView = (TextView) mView;
                                                // Position 0 is the placeholder: it is drawn grey
                                                // and reported as disabled, so onItemSelected acts
                                                // only for real customers at i > 0.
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
                                        cust_spinner.setAdapter(DataAdapter);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Chains the escalation type load. It runs even when the list held
                                // no customers, and on this path it is what hides the loader.
                                ViewEscalationTypes();
                            } else {
                                loadingUtils.hide();
                                new Alert(CreateEscalations.this, "" + myCustomers.getData()).show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(CreateEscalations.this, "Customers Data Not Found.").show();
                        }
                    } else {
                        loadingUtils.hide();
                        new Alert(CreateEscalations.this, "Customers Data Not Found.").show();
                    }
                } else if (response.code() == 440) {
                    // 440 is handled as an expired session and handed to the shared session alert.
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();
                } else {
                    loadingUtils.hide();
                    Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse generalResponse = new GeneralResponse();
                    try {
                        // The error body is parsed into GeneralResponse and its data shown with a
                        // Retry button that calls this method again. A failure to read or parse
                        // the body falls back to a generic alert.
                        String errorData = response.errorBody().string();
                        generalResponse = gson.fromJson(errorData,GeneralResponse.class);
                        new Alert(CreateEscalations.this,""+ generalResponse.getData(),getString(R.string.retry),getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                getAllCustomers();
                            }

                            @Override
                            public void onCancel() {}
                        }).show();
                    } catch (IOException | RuntimeException e) {
                        new Alert(CreateEscalations.this,"Something went wrong.").show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyCustomers> call, Throwable t) {
                loadingUtils.hide();
                // SocketTimeoutException is an IOException, so it is tested first to get the
                // slow-connection text instead of the raw message.
                if(t instanceof SocketTimeoutException){
                    // Here the ok button is Settings, which opens wireless settings and finishes
                    // this activity, and the cancel button is Retry, which reloads the customers.
                    new Alert(CreateEscalations.this,getString(R.string.slow_internet),getString(R.string.settings),getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            getAllCustomers();
                        }
                    }).show();
                } else if(t instanceof IOException){
                    new Alert(CreateEscalations.this,t.getLocalizedMessage(),getString(R.string.settings),getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            getAllCustomers();
                        }
                    }).show();
                } else {
                    new Alert(CreateEscalations.this,""+t.getLocalizedMessage(),getString(R.string.settings),getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            getAllCustomers();
                        }
                    }).show();
                }
            }
        });

    }

    /**
     * Marks a spinner's shown item as an error. It focuses the spinner, sets an error on the
     * selected TextView, replaces that view's text with the message in red, and opens the
     * dropdown. Only the view changes, not the adapter data, and nothing happens when no TextView
     * item is shown.
     */
    private void setSpinnerError(Spinner spinner, String error){
        View selectedView = spinner.getSelectedView();
        if (selectedView != null && selectedView instanceof TextView) {
            spinner.requestFocus();
            TextView selectedTextView = (TextView) selectedView;
            selectedTextView.setError("error"); // any name of the error will do
            selectedTextView.setTextColor(Color.RED); //text color in which you want your error message to be displayed
            selectedTextView.setText(error); // actual error message
            spinner.performClick();
        }
    }

    /**
     * Loads escalation types with a GET and fills esc_spinner; in this code it is called only
     * after the customers load. It uses its own new request queue and the same single-attempt
     * retry policy as the submit.
     */
    public void ViewEscalationTypes(){
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET,Constants.ViewEscalationTypes ,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray array = new JSONArray();
                        try {
                            String Code = response.getString("code");
                            // The placeholder is added before the code check, so it sits at index
                            // 0 whatever the server answers.
                            list.add("Escalation On");
                            if(Code.equals("S001")){
                                // The types are read as plain strings from the CareManger array.
                                array = response.getJSONArray("CareManger");
                                for(int i=0;i<array.length();i++){
                                    String processCompaniesName = array.getString(i);
                                    // Each of - + . ^ : , _ becomes a space for display. For
                                    // example, "Support_Center" shows as "Support Center", and the
                                    // type listener turns the space back into an underscore when
                                    // that type is chosen.
                                    list.add(processCompaniesName.replaceAll("[-+.^:,_]",  " "));
                                }

                                dataAdapter = new ArrayAdapter<String>(CreateEscalations.this,android.R.layout.simple_spinner_item, list){

                                    @Override
                                    public View getDropDownView(int position, View convertView,
                                                                ViewGroup parent) {
                                        View mView = super.getDropDownView(position, convertView, parent);
                                        TextView mTextView = (TextView) mView;
                                        if (position == 0) {
                                            mTextView.setTextColor(Color.GRAY);
                                        }
                                        else {
                                            mTextView.setTextColor(Color.BLACK);
                                        }
                                        return mView;
                                    }


                                    @Override
                                    public boolean isEnabled(int position){
                                        return position != 0;
                                    }
                                };
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                esc_spinner.setAdapter(dataAdapter);
                                loadingUtils.hide();
                            }else {
                                // Without S001 the type spinner is hidden. EscalationOn then keeps
                                // "Not Found", and submit keeps reporting that no type was chosen.
                                esc_spinner.setVisibility(View.GONE);
                                loadingUtils.hide();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();}

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error shows the same toast and hides the loader; nothing is
                // retried.
                Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_SHORT).show();
                loadingUtils.hide();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }
        };
        int TIMEOUT_MS = 10000;
        int mMaxNumRetries = 0;
        float mBackOffMultiplier = 1.0f;

        RetryPolicy policy = new DefaultRetryPolicy(TIMEOUT_MS, mMaxNumRetries, mBackOffMultiplier);
        getRequest.setRetryPolicy(policy);
        requestQueue.add(getRequest);

    }

    @
            Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @
            Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this screen. The checks below still run, and the result comes
            // from the superclass.
            finish();
        }
        if(id == R.id.Home){
            // Goes to Operations only when the caller passed Nav "Operations"; otherwise,
            // including when there were no extras, it goes to Home.
            if("Operations".equals(Nav)){
                startActivity(new Intent(this, Operations.class));
            }else {
                startActivity(new Intent(this, Home.class));
            }
        }

        if(id == R.id.MyOrders){
            Toast.makeText(getApplicationContext(),"Comming Soon",Toast.LENGTH_SHORT).show();
        }
        if(id == R.id.Account){
            Toast.makeText(getApplicationContext(),"You are in Account Page",Toast.LENGTH_SHORT).show();
        }
        if(id == R.id.action_settings){
            Toast.makeText(getApplicationContext(),"Comming Soon",Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @
            Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only the submit queue is kept in a field, so it is the one stopped here. Stopping it
        // halts its dispatchers once the activity is destroyed.
        if (escalationQueue != null) {
            escalationQueue.stop();
        }
        super.onDestroy();
    }

}
