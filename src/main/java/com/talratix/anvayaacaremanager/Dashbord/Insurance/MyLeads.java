/*
 * Lists the care manager's insurance leads, filtered by a status spinner and an optional start and
 * end date range, and opens a questionnaire screen for a tapped lead. onCreate sets up the
 * RecyclerView and adapter and then fetches the allowed statuses. When they arrive, the spinner is
 * filled and each selection calls viewLeads. viewLeads clears the shared insuranceData list and,
 * on success, refills it through loadInsuranceLeads. The date fields open pickers, and the search
 * icon calls viewLeads with the chosen status and both dates. Tapping a row calls getNextQuestion,
 * which posts that lead's insurance IDs and forwards the returned questionnaire to
 * InsuranceQuestionaries. Every request sends the user token in the x-fiftyaccess-token header,
 * and a 401 or 440 reply raises the shared session alert.
 */
package com.talratix.anvayaacaremanager.Dashbord.Insurance;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.InsuranceLeadsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.InsuranceLeadRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.InsuranceLeads;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.InsuranceQuestionary;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.MoreFeatures;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Reminders;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLeads extends AppCompatActivity {

    String[] Types = {"Unsettled", "Settled"};
    String type ="Unsettled";
    /**
     * Holds the status last picked in the spinner, with spaces turned into underscores, or an
     * empty string for the hint row. The search button reads it. It starts empty, so a search
     * before any selection sends an empty status.
     */
    String selectedInsurance="";
    /**
     * Set when the activity object is built, so it refers to this activity. The search button uses
     * it for its connectivity check and its alert.
     */
    Context context = MyLeads.this;
    RecyclerView rv_insurance_leads_list;
    /**
     * Rows shown by insuranceLeadsAdapter, which is built from this list in setAdapter. The list
     * is cleared in viewLeads and appended to in loadInsuranceLeads, with notifyDataSetChanged
     * called on the adapter after each change.
     */
    ArrayList<InsuranceLeadRow> insuranceData = new ArrayList<>();
    /**
     * Spinner entries: the hint "Select Status" at index 0, then the server's statuses with
     * underscores shown as spaces. viewRequiredConstants clears it before each fetch.
     */
    ArrayList<String> insuranceForData = new ArrayList<>();
    InsuranceLeadsAdapter insuranceLeadsAdapter;
    Spinner settled_spinner;
    /**
     * Stays null until the status constants have been fetched and parsed. It is replaced by a new
     * adapter on each successful fetch.
     */
    ArrayAdapter<String> insuranceForAdapter = null;
    /**
     * Both fields hold day-month-year text separated by hyphens, written by the picker listeners.
     * The same text is parsed with the pattern "dd-MM-yyyy" and sent unchanged as StartDate and
     * EndDate.
     */
    EditText fundsStartDate, fundsEndDate;
    ImageView funds_Date_Search;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_leads);
        // The loader and the common dialog are created before viewRequiredConstants runs, because
        // that call shows the loader straight away and its callbacks use both.
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        // The session comes from the application object and must be ready here. Every request
        // header reads its token.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        rv_insurance_leads_list = findViewById(R.id.rv_insurance_leads_list);
        settled_spinner = findViewById(R.id.settled_spinner);
        fundsStartDate = findViewById(R.id.fundsStartDate);
        fundsEndDate = findViewById(R.id.fundsEndDate);
        funds_Date_Search = findViewById(R.id.funds_Date_Search);
        setTitle("My Leads");
        // Must come before viewRequiredConstants. The spinner listener installed by that call runs
        // viewLeads, which calls notifyDataSetChanged on insuranceLeadsAdapter, so the adapter has
        // to exist by then.
        initRecyclerView();
        // Starts the asynchronous status fetch. When the spinner reports its first selection
        // (position 0, the hint), the listener installed there loads every lead with no status or
        // date filter.
        viewRequiredConstants();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Today's year, month and day become the initial date of both pickers. The minimum date is
        // set separately each time a picker opens.
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        // Built once and reused on each touch. DatePicker months start at zero, so one is added: a
        // March pick arrives as 2 and is written as month 3. The field's error is cleared because
        // the search check may have set it.
        DatePickerDialog startDateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                fundsStartDate.setText(Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit(monthOfYear + 1) + "-" + Constants.checkDigit(year));
                fundsStartDate.setError(null);
            }
        }, mYear, mMonth, mDay);

        // Same format as the start picker, so the end field's text parses with the same
        // "dd-MM-yyyy" pattern that the start field uses.
        DatePickerDialog endDateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                fundsEndDate.setText(Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit(monthOfYear + 1) + "-" + Constants.checkDigit(year));
                fundsEndDate.setError(null);
            }
        }, mYear, mMonth, mDay);

        // A touch listener opens the picker instead of editing text. Returning true consumes the
        // event, so the EditText's own touch handling does not run.
        fundsStartDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The lower bound is the fixed text "01-01-2015", parsed on every touch into
                // milliseconds in the device's default time zone. Earlier days cannot be picked.
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                Date date = null;
                try {
                    date = df.parse("01-01-2015");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long minDate = date.getTime();
                startDateDialog.getDatePicker().setMinDate(minDate);
                startDateDialog.show();
                return true;
            }
        });

        // The end picker opens only after a start date is present. Otherwise the start field gets
        // an error and focus, and the touch is still consumed.
        fundsEndDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String strStartDate = fundsStartDate.getText().toString().trim();
                if (strStartDate.isEmpty()) {
                    fundsStartDate.setError("Select Start Date");
                    fundsStartDate.requestFocus();
                } else {
                    fundsStartDate.setError(null);
                    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                    Date date = null;
                    try {
                        // Parses the text the start picker wrote, so the end picker's minimum day
                        // is the chosen start day.
                        date = df.parse(strStartDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long minDate = date.getTime();
                    // The end date cannot be earlier than the chosen start date
                    endDateDialog.getDatePicker().setMinDate(minDate);
                    endDateDialog.show();
                }
                return true;
            }
        });

        // Search runs in a fixed order: connectivity first, then a non-empty start date, then a
        // non-empty end date. Only when all three pass does it query with the current spinner
        // status and both dates.
        funds_Date_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context field is set at construction, so this branch depends on connectivity
                // alone.
                if (context != null && !Utils.isConnected(context))
                {
                    Alert alert = new Alert(context, getString(R.string.interent_not_available));
                    alert.show();
                } else {
                    String strStartDate = fundsStartDate.getText().toString().trim();
                    String strEndDate = fundsEndDate.getText().toString().trim();
                    if (strStartDate.isEmpty())
                    {
                        fundsStartDate.setError("Select Start Date");
                        fundsStartDate.requestFocus();
                    } else if (strEndDate.isEmpty())
                    {
                        fundsEndDate.setError("Select End Date");
                        fundsEndDate.requestFocus();
                    } else {
                        fundsStartDate.setError(null);
                        fundsEndDate.setError(null);
                        // Sends the status last picked in the spinner, in its underscored form, or
                        // an empty string for the hint row or if the spinner has not reported a
                        // selection yet.
                        viewLeads(selectedInsurance,strStartDate, strEndDate);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then ChangeActivityHelper navigates to
        // MoreFeatures. onOptionsItemSelected does the same for the up button.
        super.onBackPressed();
        ChangeActivityHelper.changeActivity(this, MoreFeatures.class, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        // Both menu resources are inflated into the same Menu, so create_reminder's items follow
        // menu_one's. onOptionsItemSelected handles add_reminder and the home button.
        getMenuInflater().inflate(R.menu.create_reminder, menu);
        return true;
    }

    /**
     * Lays the leads out as a vertical list with default item animations, then attaches the
     * adapter.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rv_insurance_leads_list.setLayoutManager(layoutManager);
        rv_insurance_leads_list.setItemAnimator(new DefaultItemAnimator());
        setAdapter();
    }

    /**
     * Each row tap passes four values to getNextQuestion: the row's insurance ID, category ID,
     * sponsor ID (received as CustRecID) and customer ID. A lead parsed without InsuranceDetails
     * or CustomerDetails never had those fields set, so they keep InsuranceLeadRow's defaults.
     */
    private void setAdapter() {
        insuranceLeadsAdapter = new InsuranceLeadsAdapter(getApplicationContext(), insuranceData);
        rv_insurance_leads_list.setAdapter(insuranceLeadsAdapter);
        insuranceLeadsAdapter.setOnItemClickListener(new OnItemClickListener<InsuranceLeadRow>() {
            @Override
            public void onItemClick(InsuranceLeadRow item, int position) {
                getNextQuestion(item.getInsuranceID(), item.getInsuranceCategoryID(), item.getSponsorID(), item.getCustomerID());
            }
        });
    }

    /**
     * Uses the faster-connection check, not the plain one, and shows the too-slow message if it
     * fails. Only InsuranceID and InsuranceCategoryID go in the request body. CustRecID and CustID
     * are only forwarded to the next screen.
     */
    private void getNextQuestion(String InsuranceID, String InsuranceCategoryID, String CustRecID, String CustID) {
        if (getApplicationContext() != null && !Utils.isConnectedFast(getApplicationContext())) {
            Alert alert = new Alert(getApplicationContext(), getString(R.string.interent_too_slow));
            alert.show();
        } else {
            loadingUtils.show();
            HashMap<String, String> headerParams = new HashMap<>();
            headerParams.put("Content-Type", "application/json");
            headerParams.put("x-fiftyaccess-token", userSession.getUserToken());

            JSONObject postedJsonObject = new JSONObject();
            try {
                postedJsonObject.put("InsuranceID", InsuranceID);
                postedJsonObject.put("InsuranceCategoryID", InsuranceCategoryID);
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                // The posted object is serialized and parsed back, which gives the same keys and
                // values. The body sent is that object's JSON text, typed as UTF-8 JSON.
                JSONObject jsonObject = new JSONObject(String.valueOf(postedJsonObject));
                RequestBody requestbody = RequestBody.create(JSON, jsonObject.toString());

                // enqueue runs the call off the main thread. Retrofit on Android delivers
                // onResponse and onFailure back on the main thread, so the callbacks can touch
                // views and start activities.
                Call<InsuranceQuestionary> call = RestClient.getWebApi().getNextQuestionnaireDetails(headerParams, requestbody);
                call.enqueue(new Callback<InsuranceQuestionary>() {
                    @Override
                    public void onResponse(Call<InsuranceQuestionary> call, Response<InsuranceQuestionary> response) {
                        // Success needs three things: HTTP 200, a non-null body, and the body code
                        // "S001". Non-null data then opens the questionnaire; null data shows
                        // "Details Not Found.". Any other code, or a null body, shows the generic
                        // message.
                        if (response.code() == 200) {
                            InsuranceQuestionary insuranceQuestionary = response.body();
                            if (insuranceQuestionary != null) {
                                if (insuranceQuestionary.getCode().equals("S001")) {
                                    if (insuranceQuestionary.getData() != null) {
                                        loadingUtils.hide();
                                        Bundle bundle=new Bundle();
                                        // The questionnaire data is re-serialized with a fresh
                                        // Gson and passed as a string under the key "Response",
                                        // for InsuranceQuestionaries to read.
                                        bundle.putString("Response",new Gson().toJson(insuranceQuestionary.getData()));
                                        // The two IDs are added only when the sponsor ID is
                                        // non-blank. The placeholder "N/A" that loadInsuranceLeads
                                        // stores for a missing field counts as non-blank, so it is
                                        // forwarded like a real ID.
                                        if (CustRecID!=null && StringUtils.isNotBlank(CustRecID)){
                                            bundle.putString("CustRecID",CustRecID);
                                            bundle.putString("CustID",CustID);
                                        }
                                        ChangeActivityHelper.changeActivity(MyLeads.this, InsuranceQuestionaries.class,true,bundle);
                                    } else {
                                        loadingUtils.hide();
                                        Alert alert = new Alert(MyLeads.this, "Details Not Found.");
                                        alert.show();
                                    }
                                } else {
                                    loadingUtils.hide();
                                    Alert alert = new Alert(MyLeads.this, "Something went wrong.");
                                    alert.show();
                                }
                            } else {
                                loadingUtils.hide();
                                Alert alert = new Alert(MyLeads.this, "Something went wrong.");
                                alert.show();
                            }
                        } else if (response.code() == 202) {
                            // HTTP 202 shows the body's data as the alert text. String
                            // concatenation turns it into text, and a null value appears as
                            // "null".
                            InsuranceQuestionary insuranceQuestionary = response.body();
                            loadingUtils.hide();
                            Alert alert = new Alert(MyLeads.this, "" + insuranceQuestionary.getData());
                            alert.show();
                        } else if (response.code() == 440 || response.code() == 401) {
                            commonAlertDialog.showSessionAlert();
                        } else {
                            loadingUtils.hide();
                            // Any other status: the error body is read as text and parsed into
                            // GeneralResponse. "ND01" shows its data as a plain message. Other
                            // codes show it with retry and cancel buttons whose handlers here are
                            // empty.
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse generalResponse = new GeneralResponse();
                            try {
                                generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                if (generalResponse.getCode().equals("ND01")) {
                                    Alert alert = new Alert(MyLeads.this, "" + generalResponse.getData());
                                    alert.show();
                                } else {
                                    Alert alert = new Alert(MyLeads.this, "" + generalResponse.getData(), getApplicationContext().getString(R.string.retry), getApplicationContext().getString(R.string.cancel), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                    alert.show();
                                }
                            } catch (IOException e) {
                                Alert alert = new Alert(MyLeads.this, "Something went wrong.");
                                alert.show();
                            } catch (NullPointerException e) {
                                Alert alert = new Alert(MyLeads.this, "Something went wrong.");
                                alert.show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<InsuranceQuestionary> call, Throwable t) {
                        loadingUtils.hide();
                        // For a timeout, the settings label is passed first. Its handler opens the
                        // wireless settings screen and finishes this activity.
                        if (t instanceof SocketTimeoutException) {
                            Alert alert = new Alert(MyLeads.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                                @Override
                                public void onCancel() {
                                }
                            });
                            alert.show();
                        } else if (t instanceof FileNotFoundException) {
                            Alert alert = new Alert(MyLeads.this, "File Parsing issue. Please Try again.", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            alert.show();
                        } else if (t instanceof JsonSyntaxException || t instanceof IllegalStateException) {
                            Alert alert = new Alert(MyLeads.this, getString(R.string.parsing_issue), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            alert.show();
                        } else {
                            // Any other failure shows the throwable's localized message, which may
                            // be null for some exceptions.
                            Alert alert = new Alert(MyLeads.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                }
                                @Override
                                public void onCancel() {
                                }
                            });
                            alert.show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts Status, StartDate and EndDate. The spinner path passes empty strings for both dates;
     * the search button passes the picked dates. Each retry handler below calls this method again
     * with the same three arguments.
     */
    private void viewLeads(String FType, String StartDate, String EndDate) {
        if (getApplicationContext() != null && !Utils.isConnected(getApplicationContext())) {
            Alert alert = new Alert(getApplicationContext(), getString(R.string.interent_not_available));
            alert.show();
        } else {
            loadingUtils.show();
            HashMap<String, String> headerParams = new HashMap<>();
            headerParams.put("Content-Type", "application/json");
            headerParams.put("x-fiftyaccess-token", userSession.getUserToken());
            // The list is emptied and the adapter notified before the request, so the previous
            // results disappear even if this request fails or returns no data.
            insuranceData.clear();
            insuranceLeadsAdapter.notifyDataSetChanged();
            JSONObject postedJsonObject = new JSONObject();
            try {
                postedJsonObject.put("Status", FType);
                postedJsonObject.put("StartDate", StartDate);
                postedJsonObject.put("EndDate", EndDate);

                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                JSONObject jsonObject = new JSONObject(String.valueOf(postedJsonObject));
                RequestBody requestbody = RequestBody.create(JSON, jsonObject.toString());

                Call<InsuranceLeads> call = RestClient.getWebApi().viewMyLeads(headerParams, requestbody);
                call.enqueue(new Callback<InsuranceLeads>() {
                    @Override
                    public void onResponse(Call<InsuranceLeads> call, Response<InsuranceLeads> response) {
                        // Same checks as getNextQuestion. With HTTP 200, a non-null body, code
                        // "S001" and non-null data, the leads are added to the list. Otherwise an
                        // alert explains which check failed.
                        if (response.code() == 200) {
                            InsuranceLeads insuranceLeads = response.body();
                            if (insuranceLeads != null) {
                                if (insuranceLeads.getCode().equals("S001")) {
                                    if (insuranceLeads.getData() != null) {
                                        loadingUtils.hide();
                                        if (insuranceLeads.getData() == null) {
                                            loadingUtils.hide();
                                            Alert alert = new Alert(getApplicationContext(), "Details Not Found.");
                                            alert.show();
                                        } else {
                                            loadInsuranceLeads(insuranceLeads);
                                        }
                                    } else {
                                        loadingUtils.hide();
                                        Alert alert = new Alert(MyLeads.this, "Details Not Found.");
                                        alert.show();
                                    }
                                } else {
                                    loadingUtils.hide();
                                    Alert alert = new Alert(MyLeads.this, "Something went wrong.");
                                    alert.show();
                                }
                            } else {
                                loadingUtils.hide();
                                Alert alert = new Alert(MyLeads.this, "Something went wrong.");
                                alert.show();
                            }
                        } else if (response.code() == 440 || response.code() == 401) {
                            commonAlertDialog.showSessionAlert();
                        } else {
                            loadingUtils.hide();
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse generalResponse = new GeneralResponse();
                            try {
                                generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                // "ND01" offers a "Create" button. It opens Reminders with Type
                                // "Insurance", the same as the add_reminder menu item, and this
                                // activity is passed false rather than true.
                                if (generalResponse.getCode().equals("ND01")) {
                                    Alert alert = new Alert(MyLeads.this, "" + generalResponse.getData(), "Create", getString(R.string.cancel), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            Bundle bundle=new Bundle();
                                            bundle.putString("Type","Insurance");
                                            ChangeActivityHelper.changeActivity(MyLeads.this, Reminders.class,false,bundle);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                    alert.show();
                                } else {
                                    // Any other error code offers a retry that runs the same query
                                    // again with the original status and dates.
                                    Alert alert = new Alert(MyLeads.this, "" + generalResponse.getData(), getApplicationContext().getString(R.string.retry), getApplicationContext().getString(R.string.cancel), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            viewLeads(FType, StartDate, EndDate);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                    alert.show();
                                }
                            } catch (IOException e) {
                                Alert alert = new Alert(MyLeads.this, "Something went wrong.");
                                alert.show();
                            } catch (NullPointerException e) {
                                Alert alert = new Alert(MyLeads.this, "Something went wrong.");
                                alert.show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<InsuranceLeads> call, Throwable t) {
                        loadingUtils.hide();
                        // Here the settings button opens the wireless settings and finishes this
                        // activity. The second button, passed the retry label, is wired to
                        // onCancel and re-runs the query.
                        if (t instanceof SocketTimeoutException) {
                            Alert alert = new Alert(MyLeads.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                                @Override
                                public void onCancel() {
                                    viewLeads(FType, StartDate, EndDate);
                                }
                            });
                            alert.show();
                        } else if (t instanceof FileNotFoundException) {
                            // This and the two branches below wire retry to onOk, which re-runs
                            // the query with the same arguments; cancel does nothing.
                            Alert alert = new Alert(MyLeads.this, "File Parsing issue. Please Try again.", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewLeads(FType, StartDate, EndDate);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            alert.show();
                        } else if (t instanceof JsonSyntaxException || t instanceof IllegalStateException) {
                            Alert alert = new Alert(MyLeads.this, getString(R.string.parsing_issue), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewLeads(FType, StartDate, EndDate);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            alert.show();
                        } else {
                            Alert alert = new Alert(MyLeads.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewLeads(FType, StartDate, EndDate);
                                }
                                @Override
                                public void onCancel() {
                                }
                            });
                            alert.show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The list is cleared before the connectivity check and before the request. A retry therefore
     * rebuilds the hint row and statuses instead of adding them a second time.
     */
    private void viewRequiredConstants() {
        insuranceForData.clear();
        if (getApplicationContext() != null && !Utils.isConnected(getApplicationContext())) {
            Alert alert = new Alert(getApplicationContext(), getString(R.string.interent_not_available));
            alert.show();
        } else {
            loadingUtils.show();
            HashMap<String, String> headerParams = new HashMap<>();
            headerParams.put("Content-Type", "application/json");
            headerParams.put("x-fiftyaccess-token", userSession.getUserToken());

            // This request sends only the headers, with no body.
            Call<GeneralResponse> call = RestClient.getWebApi().getRequiredConstants(headerParams);
            call.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    if (response.code() == 200) {
                        // The loader is hidden as soon as any HTTP 200 arrives, before the body is
                        // checked. The branches below hide it again where they need to.
                        loadingUtils.hide();
                        GeneralResponse singleRequest = response.body();
                        if (singleRequest != null) {
                            if (singleRequest.getCode().equals("S001")) {
                                // The response data has no fixed type here. Gson serializes it to
                                // text so that org.json can read the "InsuranceStatus" array by
                                // key.
                                Gson gson = new Gson();
                                JSONArray jsonArray = new JSONArray();
                                String strData = gson.toJson(singleRequest.getData());
                                JSONObject json;
                                try {
                                    json = new JSONObject(strData);
                                    // If the key is missing, no adapter or listener is installed.
                                    // The spinner then stays empty and no leads are loaded.
                                    if (json.has("InsuranceStatus")) {
                                        JSONArray insuJson = json.getJSONArray("InsuranceStatus");
                                        insuranceForData.add("Select Status");
                                        for (int i = 0; i < insuJson.length(); i++) {
                                            // Each server entry is shown with underscores turned
                                            // into spaces: "X_Y" is displayed as "X Y". The
                                            // listener below turns the spaces back before sending.
                                            insuranceForData.add(String.valueOf(insuJson.get(i)).replaceAll("_", " "));
                                        }
                                        // The adapter draws the hint row in gray and every other
                                        // row in black. It also reports position 0 as disabled, so
                                        // the hint cannot be picked from the dropdown.
                                        insuranceForAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, insuranceForData) {

                                            @Override
                                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                View view = super.getDropDownView(position, convertView, parent);
                                                TextView tv = (TextView) view;
                                                if (position == 0) {
                                                    // Set the hint text color gray
                                                    tv.setTextColor(Color.GRAY);
                                                } else {
                                                    tv.setTextColor(Color.BLACK);
                                                }
                                                return view;
                                            }

                                            @Override
                                            public boolean isEnabled(int position) {
                                                if (position == 0) {
                                                    // Disable the first item from Spinner
                                                    // First item will be use for hint
                                                    return false;
                                                } else {
                                                    return true;
                                                }
                                            }

                                        };
                                        insuranceForAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        // The adapter is set before the listener. The first
                                        // selection the spinner reports, at position 0, reaches
                                        // the listener and loads all leads.
                                        settled_spinner.setAdapter(insuranceForAdapter);
                                        settled_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                // Turns every space back into an underscore: "X Y"
                                                // becomes "X_Y", which is the value sent as Status.
                                                selectedInsurance = settled_spinner.getSelectedItem().toString().trim().replaceAll(" ", "_");
                                                // Position 0 is the hint row, so its status is
                                                // cleared to an empty string whatever the label
                                                // says.
                                                if (i == 0) {
                                                    selectedInsurance = "";
                                                }
                                                // An "All" entry sends an empty status for this
                                                // load. selectedInsurance still holds "All", though,
                                                // so a later search sends "All". The hint checks
                                                // cannot match here, because position 0 was already
                                                // cleared to an empty string.
                                                if (selectedInsurance.equals("All") || selectedInsurance.equals("Select Status") || selectedInsurance.equals("Select_Status")) {
                                                    viewLeads("", "","");
                                                } else {
                                                    // A spinner pick always queries without a date
                                                    // range, even if dates were chosen. Only the search
                                                    // button sends them.
                                                    viewLeads(selectedInsurance,  "","");
                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> adapterView) {

                                            }
                                        });
                                    }
                                }
                                catch (JSONException e) {
                                    loadingUtils.hide();
                                    e.printStackTrace();
                                }
                            } else {
                                loadingUtils.hide();
                                if (getApplicationContext() != null) {
                                    Alert alert = new Alert(getApplicationContext(), "" + singleRequest.getData());
                                    alert.show();
                                }
                            }
                        } else {
                            loadingUtils.hide();
                            if (getApplicationContext() != null) {
                                Alert alert = new Alert(getApplicationContext(), "Services Not Found. Something went wrong.");
                                alert.show();
                            }
                        }
                    } else if (response.code() == 440 || response.code() == 401) {
                        commonAlertDialog.showSessionAlert();
                    } else {
                        // Any other HTTP status shows the parsed error text with two buttons:
                        // retry fetches the statuses again, cancel leaves for Home.
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            if (getApplicationContext() != null) {
                                Alert alert = new Alert(MyLeads.this, "" + generalResponse.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        viewRequiredConstants();
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (getApplicationContext() != null) {
                                            ChangeActivityHelper.changeActivity(MyLeads.this, Home.class, true);
                                        }
                                    }
                                });
                                alert.show();
                            }
                        } catch (IOException e) {
                            if (getApplicationContext() != null) {
                                Alert alert = new Alert(getApplicationContext(), "Something went wrong.");
                                alert.show();
                            }
                        } catch (NullPointerException e) {
                            if (getApplicationContext() != null) {
                                Alert alert = new Alert(getApplicationContext(), "Response Details Not Found. Something went wrong.");
                                alert.show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    // For a timeout, onOk opens the wireless settings without finishing this
                    // activity, and onCancel, given the retry label, fetches again.
                    if (t instanceof SocketTimeoutException) {
                        if (getApplicationContext() != null) {
                            Alert alert = new Alert(MyLeads.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                }

                                @Override
                                public void onCancel() {
                                    viewRequiredConstants();
                                }
                            });
                            alert.show();
                        }
                    } else if (t instanceof JsonSyntaxException || t instanceof IllegalStateException) {
                        if (getApplicationContext() != null) {
                            // This branch takes its message from Constants.parsing_issue, not from
                            // the string resource used in the other two methods.
                            Alert alert = new Alert(MyLeads.this, Constants.parsing_issue, getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewRequiredConstants();
                                }

                                @Override
                                public void onCancel() {
                                    if (getApplicationContext() != null) {
                                        ChangeActivityHelper.changeActivity(MyLeads.this, Home.class, true);
                                    }
                                }
                            });
                            alert.show();
                        }
                    } else {
                        if (getApplicationContext() != null) {
                            Alert alert = new Alert(MyLeads.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewRequiredConstants();
                                }

                                @Override
                                public void onCancel() {
                                    if (getApplicationContext() != null) {
                                        ChangeActivityHelper.changeActivity(MyLeads.this, Home.class, true);
                                    }
                                }
                            });
                            alert.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs only after viewLeads has cleared insuranceData, so the rows are appended to an empty
     * list. Each item is serialized with Gson and read back as a JSONObject, so every field is
     * looked up by key.
     */
    private void loadInsuranceLeads(InsuranceLeads requestData) {
        try {
            ArrayList<InsuranceLeads.Data> pushdata = new ArrayList<>();
            pushdata = requestData.getData();
            JSONObject internalJson, jsonObject;
            for (int i = 0; i < pushdata.size(); i++) {
                Gson gson = new Gson();
                String strData = gson.toJson(pushdata.get(i));
                JSONObject json = new JSONObject(strData);
                jsonObject = new JSONObject();
                internalJson = new JSONObject();
                InsuranceLeadRow item = new InsuranceLeadRow();
                //InsuranceID
                item.setInsuranceID(json.has("InsuranceID") ? json.getString("InsuranceID") : "N/A");
                //Status
                item.setStatus(json.has("Status") ? json.getString("Status") : "N/A");

                // The category fields are filled only when "InsuranceDetails" is present.
                // getJSONObject throws JSONException if that key holds something other than an
                // object.
                if (json.has("InsuranceDetails")) {
                    internalJson = json.getJSONObject("InsuranceDetails");
                    item.setInsuranceCategory(internalJson.has("InsuranceCategory") ? internalJson.getString("InsuranceCategory") : "N/A");
                    item.setInsuranceCategoryID(internalJson.has("InsuranceCategoryID") ? internalJson.getString("InsuranceCategoryID") : "N/A");
                }

                // The customer fields are filled only when "CustomerDetails" is present, with
                // "N/A" for each missing key inside it. The sponsor ID set here is later read on a
                // row tap.
                if (json.has("CustomerDetails")) {
                    internalJson = json.getJSONObject("CustomerDetails");
                    item.setSponsorID(internalJson.has("SponsorID") ? internalJson.getString("SponsorID") : "N/A");
                    item.setCustomerID(internalJson.has("CustomerID") ? internalJson.getString("CustomerID") : "N/A");
                    item.setName(internalJson.has("Name") ? internalJson.getString("Name") : "N/A");
                    item.setContactNumber(internalJson.has("ContactNumber") ? internalJson.getString("ContactNumber") : "N/A");
                    item.setCity(internalJson.has("City") ? internalJson.getString("City") : "N/A");
                    item.setRelation(internalJson.has("Relation") ? internalJson.getString("Relation") : "N/A");
                    item.setProfileImage(internalJson.has("ProfileImage") ? internalJson.getString("ProfileImage") : "N/A");
                }
                insuranceData.add(item);
            }
            // The adapter is notified once, after every row has been added, and only then is the
            // loader hidden.
            insuranceLeadsAdapter.notifyDataSetChanged();
            loadingUtils.hide();
        } catch (JSONException e) {
            // On a JSONException the loader is hidden, the error message is shown in an alert, and
            // it is logged under the tag NEWTASKDATA.
            e.printStackTrace();
            loadingUtils.hide();
            Alert alert = new Alert(getApplicationContext(), "Parsing issue " + e.getMessage());
            alert.show();
            Log.e("NEWTASKDATA", e.getMessage());
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        int id = menu.getItemId();
        if (menu.getItemId() == R.id.add_reminder) {
            Bundle bundle=new Bundle();
            bundle.putString("Type","Insurance");
            ChangeActivityHelper.changeActivity(this, Reminders.class,false,bundle);
        }
        if (menu.getItemId() == android.R.id.home) {
            ChangeActivityHelper.changeActivity(this, MoreFeatures.class, true);
        }
        return super.onOptionsItemSelected(menu);
    }
}
