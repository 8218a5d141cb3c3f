/*
 * Shows the sub-services of one category in a grid and lets the user file a sub-request under an
 * existing main request. onCreate reads the sub-category JSON, customer id and request id from the
 * launching intent. SubServices turns that JSON into grid rows and keeps parallel arrays of names,
 * ids and category types, indexed by grid position. A tap opens a dialog whose Create button calls
 * createServiceSubRequest, which posts the note to the server through RestClient. On a success
 * code it offers a way back to Home; on errors it shows alerts, and most of them can re-run the
 * same call.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.OtherServicesAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.OtherServicesRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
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
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * State is shared through fields. onCreate fills them, and the grid callbacks and the network
 * callbacks read them later.
 */
public class ViewSubRequests extends AppCompatActivity {
    GridView listView;
    OtherServicesAdapter adapter;
    ArrayList<OtherServicesRow> array_sort = new ArrayList<>();
    LoadingUtils loadingUtils;
    /**
     * Backing list for the grid adapter. SubServices appends to it, and OnRefresh clears it before
     * rebuilding.
     */
    List<OtherServicesRow> rowDetails;
    /**
     * Copied from the intent extras in onCreate. They all stay null when the activity is started
     * without extras.
     */
    String SubCategoryName, RequestID;
    String subcategorydetails, Token, CustRecID;
    /**
     * Looked up only when extras are present, so it stays null otherwise.
     */
    private SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Holds the dialog currently open for a tapped sub-service. The Cancel button dismisses
     * whatever this field refers to at the moment it is clicked.
     */
    AlertDialog category_alertDialog;
    LinearLayout emergency_layout;
    CommonAlertDialog commonAlertDialog;
    UserSession userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_sub_requests);
        setTitle("Sub Requests");
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        // The session supplies the token that is sent as a header with each sub-request call.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        rowDetails = new ArrayList<>();
        listView = findViewById(R.id.SubServicesList);

        Token = userSession.getUserToken();
        Bundle bundle = this.getIntent().getExtras();
        // Without extras there is nothing to list. The grid stays empty, and pull-to-refresh gets
        // no listener.
        if (bundle != null) {
            subcategorydetails = bundle.getString("Subcategorydetails");
            CustRecID = bundle.getString("CustRecID");
            RequestID = bundle.getString("RequestID");
            SubCategoryName = bundle.getString("SubCategoryName");
            // Must come after the extras are read, because SubServices parses subcategorydetails
            // and the dialogs use the stored ids.
            SubServices();
            swipeRefreshLayout = findViewById(R.id.SubswipeRefreshLayout);
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // The rebuild re-parses the stored JSON synchronously rather than
                            // fetching anything, so the spinner can be turned off as soon as it
                            // returns.
                            ViewSubRequests.this.OnRefresh();
                            swipeRefreshLayout.setRefreshing(false);
                        }


                    }
            );
        }
    }

    private void OnRefresh() {
        // Rebuild the list from scratch so entries are not added twice
        rowDetails.clear();
        SubServices();
    }



    /**
     * Parses subcategorydetails, a JSON array of objects, into grid rows and wires up the tap
     * handler. Each object must carry OtherIconFiles, AliasName, SubCategoryID, CategoryTypeID and
     * CategoryType. The third row field is always empty. If an object lacks a key, getString
     * throws and the final catch logs it. The adapter is then not replaced, although rows added
     * before the bad object stay in rowDetails.
     */
    public void SubServices() {
        try {
            JSONObject jsonObject;
            // Parallel arrays: entry i in each one belongs to grid position i, so the click
            // handler can find the tapped row's name, id and type by index. They are recreated on
            // every call, so a refresh never leaves stale entries in them.
            JSONArray Name = new JSONArray();
            JSONArray iconFiles = new JSONArray();
            JSONArray SubCategoryID = new JSONArray();
            JSONArray CategoryTypeID = new JSONArray();
            JSONArray CategoryType = new JSONArray();
            // A null or malformed string throws here, before any row is added.
            JSONArray Jsonarray = new JSONArray(subcategorydetails);
            for (int i = 0; i < Jsonarray.length(); i++) {
                jsonObject = Jsonarray.getJSONObject(i);
                iconFiles.put(jsonObject.getString("OtherIconFiles"));
                Name.put(jsonObject.getString("AliasName"));
                SubCategoryID.put(jsonObject.getString("SubCategoryID"));
                CategoryTypeID.put(jsonObject.getString("CategoryTypeID"));
                CategoryType.put(jsonObject.getString("CategoryType"));
                OtherServicesRow otherServicesRow = new OtherServicesRow(
                        jsonObject.getString("OtherIconFiles"),
                        jsonObject.getString("AliasName"),
                        ""
                );
                rowDetails.add(otherServicesRow);
            }
            // Each call builds a new adapter over the same rowDetails list, and it replaces the
            // previous adapter on refresh.
            adapter = new OtherServicesAdapter(getApplicationContext(), R.layout.services, rowDetails);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // Shows the tapped name and sub-category id separated by two spaces. For
                        // example, a name "Plumbing" with id "12" shows "Plumbing  12".
                        Toast.makeText(getApplicationContext(), "" + Name.getString(i) + "  " + SubCategoryID.getString(i), Toast.LENGTH_SHORT).show();
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ViewSubRequests.this);
                        View layoutView = LayoutInflater.from(ViewSubRequests.this).inflate(R.layout.sub_service_request_layout, null);
                        dialogBuilder.setView(layoutView);
                        TextView serviceType = layoutView.findViewById(R.id.ServiceType);
                        TextView categoryType = layoutView.findViewById(R.id.CategoryType);
                        TextView subServiceName = layoutView.findViewById(R.id.subServiceName);

                        // The extra service-name field is shown only when the alias is exactly
                        // "miscellaneous", matched case-sensitively. For every other service its
                        // text stays empty.
                        subServiceName.setVisibility(View.GONE);
                        if (Name.getString(i).equals("miscellaneous")) {
                            subServiceName.setVisibility(View.VISIBLE);
                        }
                        EditText subServiceNote = layoutView.findViewById(R.id.subServiceNote);
                        Button createSubRequest = layoutView.findViewById(R.id.CreateSubRequest);
                        Button cancelSubRequest = layoutView.findViewById(R.id.CancelSubRequest);
                        serviceType.setText(Name.getString(i));
                        // Each of the characters - + . ^ : , _ becomes a space, so
                        // "Home_Care-Visit" is shown as "Home Care Visit".
                        categoryType.setText(CategoryType.getString(i).replaceAll("[-+.^:,_]", " "));
                        cancelSubRequest.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The field is read at click time, which is after the assignment
                                // below has stored this dialog.
                                category_alertDialog.dismiss();
                            }
                        });
                        createSubRequest.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Miscellaneous entries need a service name. Validation stops at
                                // the first empty field, so the note is checked only after the
                                // name passes.
                                try {
                                    if (Name.getString(i).equals("miscellaneous")) {
                                        if (subServiceName.getText().toString().trim().isEmpty()) {
                                            subServiceName.setError("Service Name Required");
                                            return;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Emptiness is judged on the trimmed text, so a note of only
                                // spaces is rejected. The trimmed value is also what gets sent.
                                if (subServiceNote.getText().toString().trim().isEmpty()) {
                                    subServiceNote.setError("Note Required");
                                    subServiceNote.requestFocus();
                                } else {
                                    try {
                                        // The dialog stays open while the request runs. The
                                        // outcome dialogs in createServiceSubRequest are what move
                                        // the user on.
                                        createServiceSubRequest(Name.getString(i), SubCategoryID.getString(i), subServiceNote.getText().toString().trim(), subServiceName.getText().toString().trim());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        category_alertDialog = dialogBuilder.create();
                        // Back press and outside taps do not close it, so Cancel is the way to
                        // leave without submitting.
                        category_alertDialog.setCancelable(false);
                        category_alertDialog.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts one sub-request under the main RequestID for CustRecID and reports the result with
     * dialogs. The four arguments are kept so that each Retry choice can call this method again
     * with the same values.
     */
    private void createServiceSubRequest(String Name, String SubCategoryID, String subServiceNote, String subServiceName) {
        // When offline it warns and returns before showing the loading indicator or building
        // anything.
        if (!Utils.isConnected(this)) {
            Alert alert = new Alert(this, getString(R.string.interent_not_available));
            alert.show();
            return;
        }
        loadingUtils.show();

        HashMap<String, String> myHeader = new HashMap<String, String>();
        myHeader.put("Content-Type", "application/json");
        // The token is read from the session at send time, so a retry uses whatever token the
        // session holds then.
        myHeader.put("x-fiftyaccess-token", userSession.getUserToken());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MainRequestID", RequestID);
            jsonObject.put("SubcategoryID", SubCategoryID);
            jsonObject.put("CustRecID", CustRecID);
            jsonObject.put("Note", subServiceNote);

            // ServiceName is sent only for miscellaneous. Other sub-services are identified by
            // SubcategoryID alone.
            if (Name.equals("miscellaneous")) {
                jsonObject.put("ServiceName", subServiceName);
            }

            // The object is written out as JSON text and sent with a JSON media type. A failing
            // put or reparse lands in the JSONException handler at the end.
            final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject(String.valueOf(jsonObject)).toString());
            Call<GeneralResponse> call1 = RestClient.getWebApi().createSubRequest(myHeader, body);
            // Retrofit on Android delivers these callbacks on the main thread, so the dialogs
            // below can be shown directly.
            call1.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> res) {
                    // Only HTTP 200 has its body read. 440 and 401 mean the session has ended, and
                    // any other status is decoded from the error body.
                    if (res.code() == 200) {
                        GeneralResponse generalResponse = res.body();
                        if (generalResponse != null) {
                            String statusCode = generalResponse.getCode();
                            // S001, R007 and AE01 all count as success. Each shows the server's
                            // data text with a Continue button that goes to Home, and any other
                            // code shows a not-found alert.
                            if ("S001".equals(statusCode) || "R007".equals(statusCode) || "AE01".equals(statusCode)) {
                                switch (statusCode) {
                                    case "S001":
                                    case "R007":
                                        new AlertDialog.Builder(ViewSubRequests.this)
                                                .setIcon(R.drawable.logo)
                                                .setTitle("Success")
                                                .setMessage("" + generalResponse.getData())
                                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        ChangeActivityHelper.changeActivity(ViewSubRequests.this, Home.class, true);
                                                    }
                                                })
                                                .setCancelable(false)
                                                .show();
                                        loadingUtils.hide();
                                        break;
                                    // AE01 gets the same dialog as S001 and R007.
                                    case "AE01":
                                        new AlertDialog.Builder(ViewSubRequests.this)
                                                .setIcon(R.drawable.logo)
                                                .setTitle("Success")
                                                .setMessage("" + generalResponse.getData())
                                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        ChangeActivityHelper.changeActivity(ViewSubRequests.this, Home.class, true);
                                                    }
                                                })
                                                .setCancelable(false)
                                                .show();
                                        loadingUtils.hide();
                                        break;
                                }
                            } else {
                                loadingUtils.hide();
                                Alert alert = new Alert(ViewSubRequests.this, "Service Details Not Found.");
                                alert.show();
                            }
                        } else {
                            loadingUtils.hide();
                            Alert alert = new Alert(ViewSubRequests.this, "Service Details Not Found. Something went wrong.");
                            alert.show();
                        }
                    } else if (res.code() == 440 || res.code() == 401) {
                        // Session expiry is handed to the shared dialog helper, and no retry is
                        // offered here.
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        // The error body is parsed as a GeneralResponse so its data text can be
                        // shown. For example, a 500 whose body carries a message displays that
                        // message with Retry and Cancel buttons.
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse response = new GeneralResponse();
                        try {
                            response = gson.fromJson(res.errorBody().string(), GeneralResponse.class);
                            // Retry repeats the whole request with the same arguments, and Cancel
                            // goes to Home.
                            Alert alert = new Alert(ViewSubRequests.this, response.getData() + "", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    createServiceSubRequest(Name, SubCategoryID, subServiceNote, subServiceName);
                                }

                                @Override
                                public void onCancel() {
                                    if (ViewSubRequests.this != null) {
                                        ChangeActivityHelper.changeActivity(ViewSubRequests.this, Home.class, true);
                                    }
                                }
                            });
                            alert.show();
                        } catch (IOException e) {
                            Alert alert = new Alert(ViewSubRequests.this, "Something went wrong.");
                            alert.show();
                            return;
                        } catch (NullPointerException e) {
                            Alert alert = new Alert(ViewSubRequests.this, "Response Details Not Found. Something went wrong.");
                            alert.show();

                        }

                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable error) {
                    loadingUtils.hide();
                    if (error instanceof SocketTimeoutException) {
                        // Here the positive button is labelled Settings and opens the system
                        // wireless settings, and the negative button is Retry. This is the reverse
                        // of the button order in the other alerts.
                        Alert alert = new Alert(ViewSubRequests.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            }

                            @Override
                            public void onCancel() {
                                createServiceSubRequest(Name, SubCategoryID, subServiceNote, subServiceName);
                            }
                        });
                        alert.show();

                    } else if ((error instanceof JsonSyntaxException) || (error instanceof IllegalStateException)) {
                        Alert alert = new Alert(ViewSubRequests.this, Constants.parsing_issue, getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                createServiceSubRequest(Name, SubCategoryID, subServiceNote, subServiceName);
                            }

                            @Override
                            public void onCancel() {
                                if (ViewSubRequests.this != null) {
                                    ChangeActivityHelper.changeActivity(ViewSubRequests.this, Home.class, true);
                                }
                            }
                        });
                        alert.show();
                    } else {
                        // Any other failure shows the exception's own message, with Retry and
                        // Cancel as above.
                        Alert alert = new Alert(ViewSubRequests.this, error.getLocalizedMessage() + "", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                createServiceSubRequest(Name, SubCategoryID, subServiceNote, subServiceName);
                            }

                            @Override
                            public void onCancel() {
                                if (ViewSubRequests.this != null) {
                                    ChangeActivityHelper.changeActivity(ViewSubRequests.this, Home.class, true);
                                }
                            }
                        });
                        alert.show();

                    }
                }
            });
        } catch (JSONException e) {
            // Reached only before enqueue, so no callback will hide the indicator, and it is
            // hidden here instead.
            e.printStackTrace();
            Alert alert = new Alert(ViewSubRequests.this, e.getLocalizedMessage() + "");
            alert.show();
            loadingUtils.hide();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // The Up arrow just closes this screen, returning to whatever launched it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Each menu id is checked separately. The ids differ, so at most one branch acts per tap,
        // and the superclass still receives the event afterwards.
        if (id == R.id.Home) {
            ChangeActivityHelper.changeActivity(this, Home.class, true);
        }
        if (id == R.id.MyOrders) {
            // My Orders has no screen yet and only shows a toast.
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
        // Back closes the activity directly, without calling the superclass handler.
        finish();
    }
}
