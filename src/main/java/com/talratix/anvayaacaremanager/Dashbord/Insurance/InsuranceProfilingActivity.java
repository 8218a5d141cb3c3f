/*
 * Collects an insurance lead and hands it to the questionnaire screen. Insurance types come from a
 * Retrofit call and fill a single-select tile grid. When the intent carries a non-blank
 * "CustRecID", a Volley POST first loads that customer and their beneficiaries into a second tile
 * grid whose taps prefill the form, and only its success path starts the type load. Tile taps set
 * the shared fields selectedInsurance, selectedBeneficiary and selectedBeneficiaryID, which the
 * save button's validation chain and saveInsuranceLeadDetails then read. A save is sent only after
 * a type tile has been tapped and every required field passes, and the server's returned data
 * travels on in the next screen's bundle.
 */
package com.talratix.anvayaacaremanager.Dashbord.Insurance;

import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.BeneficiarySelectionAdapter;
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.SelectionAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.BeneficiarySelectionModel;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.SelectionModel;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.CustomDatePicker;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.MoreFeatures;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Reminders;
import com.talratix.anvayaacaremanager.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the form views, the lookup maps filled from the two server responses, and the selection
 * state shared between the grid tap listeners, the save button's checks and the save request. All
 * of this state belongs to one activity instance and is rebuilt by the load calls in onCreate.
 */
public class InsuranceProfilingActivity extends AppCompatActivity {
    /**
     * Form inputs whose trimmed text becomes the save payload. dob and age are also written by the
     * date picker and by beneficiary autofill. relation is hidden when a named beneficiary is
     * tapped and shown when "Others" is tapped.
     */
    EditText dob, emailId, address, age, phoneNumber, city, country, state, insurerName, pinCode, relation;
    Spinner insuranceFor, SelectBeneficary;
    GridView insuranceTypeView,beneficiaryView;
    /**
     * Date picker whose onSet callback writes both dob and age. It is opened from the dob field's
     * touch listener, not by a button.
     */
    CustomDatePicker custom;
    TextView chooseBeneficiaryView;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    /**
     * selectedInsurance is the AliasName of the tapped type tile and stays null until the first
     * tap. It is the key into insuranceID and insuranceName, and it is sent as InsuranceName.
     */
    String selectedInsurance,Customer;
    String selectedName;
    Button saveInsuranceLead;
    /**
     * Starts with the placeholder "Select Insurance Type", followed by each AliasName in response
     * order. Entries are appended on every successful type load, including loads started from a
     * retry button.
     */
    ArrayList<String> insuranceType = new ArrayList<>();
    /**
     * Maps AliasName to InsuranceTypeID and supplies InsuranceCategoryID on save. The placeholder
     * maps to "", and a repeated AliasName keeps the last ID seen in the response.
     */
    final HashMap<String, String> insuranceID = new HashMap<>();
    /**
     * Maps AliasName to the type's "Name" value. It is read once per type tap to set selectedName.
     */
    final HashMap<String, String> insuranceName = new HashMap<>();
    ArrayAdapter<String> insuranceForAdapter = null;
    private int mYear, mMonth, mDay, mHour, mMinute;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    LinearLayout SelectBeneficaryLayout;
    RelativeLayout beneficaryView;
    /**
     * Set from the user-details response when that response carries a "SponsorRequest" key. The
     * key's presence, not this value, decides whether the customer's own entry heads the
     * beneficiary list.
     */
    boolean SponsorRequest = false;
    /**
     * Replaced by the "Beneficiaries" array of the user-details response. It is read again on each
     * beneficiary tap to prefill the form by index.
     */
    JSONArray Beneficiaries = new JSONArray();
    /**
     * Created fresh by viewuserDetails and stopped in onDestroy. It stays null when that method
     * never runs.
     */
    RequestQueue rQueue;
    /**
     * Comes from the intent extra. A non-blank value puts the screen in customer mode: the
     * beneficiary grid is loaded, a beneficiary must be chosen, and CustRecID and CustID join both
     * the save payload and the next screen's bundle.
     */
    String CustRecID;
    TextInputLayout relationView;
    /**
     * Tile order for the beneficiary grid: the customer's own name when "SponsorRequest" is
     * present, then each beneficiary in response order, then "Others". A repeated name appears
     * twice here but keeps only its last ID and image in the maps.
     */
    final List<String> Custlist = new ArrayList<>();
    /**
     * Maps beneficiary name to its ID. The tapped tile's ID, kept in selectedBeneficiaryID, is the
     * CustID sent when saving.
     */
    final HashMap<String, String> Cust_ID = new HashMap<>();
    /**
     * Maps beneficiary name to profile image URL. The customer's own entry and "Others" both map
     * to "".
     */
    final HashMap<String, String> CustImg = new HashMap<>();
    /**
     * Name of the tapped beneficiary tile. It is null until a tap, and the save check treats null
     * as nothing chosen.
     */
    String selectedBeneficiary;
    String selectedBeneficiaryID;
    Long current_date;
    /**
     * Index of the highlighted tile in the type grid and in the beneficiary grid respectively. -1
     * means no tile is highlighted yet, so the first tap has no previous tile to clear.
     */
    int mealposition = -1,userposition=-1;
    /**
     * Binds every view before either load starts, because both network callbacks write to these
     * views. It then builds the date picker, picks the load path from the intent extras, and wires
     * the dob and save listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_lead);
        // Both helpers are built before any request, because the load and save paths show and hide
        // the loader and may raise the session alert.
        loadingUtils = new LoadingUtils(InsuranceProfilingActivity.this);
        commonAlertDialog = new CommonAlertDialog(InsuranceProfilingActivity.this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        SelectBeneficary = findViewById(R.id.SelectBeneficary);
        chooseBeneficiaryView = findViewById(R.id.chooseBeneficiaryView);
        SelectBeneficaryLayout = findViewById(R.id.SelectBeneficaryLayout);
        beneficaryView = findViewById(R.id.beneficaryView);
        insuranceTypeView = findViewById(R.id.insuranceTypeView);
        beneficiaryView = findViewById(R.id.beneficiaryView);
        insuranceFor = findViewById(R.id.insuranceFor);
        insurerName = findViewById(R.id.insurerName);
        phoneNumber = findViewById(R.id.phoneNumber);
        emailId = findViewById(R.id.emailId);
        relation  = findViewById(R.id.relation);
        age = findViewById(R.id.age);
        dob = findViewById(R.id.dob);
        address = findViewById(R.id.address);
        country = findViewById(R.id.country);
        city = findViewById(R.id.city);
        state = findViewById(R.id.state);
        pinCode = findViewById(R.id.pinCode);
        saveInsuranceLead = findViewById(R.id.saveInsuranceLead);
        relationView  = findViewById(R.id.relationView);
        current_date = System.currentTimeMillis();

        // onSet writes the day, monthNumber + 1 and the year, each passed through
        // Constants.checkDigit and joined by dashes. It then derives the age from the same picked
        // values, so the two fields always change together from the picker.
        custom = new CustomDatePicker(this, new CustomDatePicker.ICustomDateTimeListener() {
            @Override
            public void onSet(Dialog dialog, Calendar calendarSelected,
                              Date dateSelected, int year, String monthFullName,
                              String monthShortName, int monthNumber, int date,
                              String weekDayFullName, String weekDayShortName,
                              int hour24, int hour12, int min, int sec,
                              String AM_PM) {
                ((TextView) findViewById(R.id.dob)).setText(Constants.checkDigit(date) + "-"
                        + (Constants.checkDigit(monthNumber + 1) + "-"
                        + Constants.checkDigit(year)));

                // Age is the difference of calendar years, less one if the birthday has not yet
                // come this year.
                Calendar today = Calendar.getInstance();
                // Example: a year picked 30 years back gives 30 here. If the current month index
                // is 4 and the picked monthNumber is 6, the birthday is still ahead, so the next
                // check lowers the age to 29.
                int Age = today.get(Calendar.YEAR) - year;
                if (today.get(Calendar.MONTH) < monthNumber || (today.get(Calendar.MONTH) == monthNumber && today.get(Calendar.DAY_OF_MONTH) < date)) {
                    Age--;
                }
                String ages = String.valueOf(Age);
                // Overwrites any age typed or autofilled earlier, so after a pick the age field
                // follows the latest picked date.
                age.setText(ages);
            }

            @Override
            public void onCancel() {


            }
        });
        //Setting the 12-hour format of the date picker
        custom.set24HourFormat(false);
        //Setting date of the instance using Calendar class's instance
        custom.setDate(Calendar.getInstance());

        // The up arrow enabled below is handled in onOptionsItemSelected, which opens Reminders
        // rather than simply closing this screen.
        setTitle("Insurance Lead");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // With no extras, or with extras whose CustRecID is absent or blank, only the type grid
        // loads and the three beneficiary views are hidden. With a non-blank CustRecID,
        // viewuserDetails runs and starts the type load itself once the customer data arrives.
        Bundle bundle = getIntent().getExtras();
        if(bundle == null){
            beneficiaryView.setVisibility(View.GONE);
            beneficaryView.setVisibility(View.GONE);
            chooseBeneficiaryView.setVisibility(View.GONE);
            viewInsuranceTypes();
        }else{
           CustRecID  = bundle.getString("CustRecID");
            // StringUtils.isNotBlank is false for null, empty and whitespace-only text, so a
            // CustRecID of "   " takes the plain type-only path.
            if(CustRecID != null && StringUtils.isNotBlank(CustRecID)){
                viewuserDetails();
            }else{
               viewInsuranceTypes();
                beneficiaryView.setVisibility(View.GONE);
                beneficaryView.setVisibility(View.GONE);
                chooseBeneficiaryView.setVisibility(View.GONE);
            }
        }

        // Calls showDialog on every touch event the field receives and returns true. This consumes
        // the event, so the EditText's own touch handling does not run, and dob is filled by the
        // picker or by autofill rather than by typing.
        dob.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                custom.showDialog();
                return true;
            }
        });

        // The checks run in a fixed order and stop at the first failure, which gets an error mark
        // and focus, so at most one field is flagged per tap. The order is: type, beneficiary in
        // customer mode, name, phone, phone length, date of birth, age, relation for "Others",
        // address, city, state, country and pin code. Email is not checked.
        // saveInsuranceLeadDetails runs only when every check passes.
        saveInsuranceLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // selectedInsurance is set only by tapping a type tile, so null here means no tile
                // has been tapped yet.
                if ((selectedInsurance == null || selectedInsurance.equals("Select Insurance Type"))) {
                   new Alert(InsuranceProfilingActivity.this, "Select Insurance Type").show();
                } else {
                    // This check uses a plain null test on CustRecID, unlike the isNotBlank tests
                    // elsewhere. It then compares the tapped name with "Select Insurer".
                    if (CustRecID != null && (selectedBeneficiary == null || selectedBeneficiary.equals("Select Insurer"))) {
                        new Alert(InsuranceProfilingActivity.this, "Select Beneficiary").show();
                    } else {
                            if (insurerName.getText().toString().trim().isEmpty()) {
                                insurerName.setError("Name Required");
                                insurerName.requestFocus();
                            } else {
                                if (phoneNumber.getText().toString().trim().isEmpty()) {
                                    phoneNumber.setError("Phone Number Required");
                                    phoneNumber.requestFocus();
                                } else {
                                    // Bounds are inclusive on the trimmed text. Five characters
                                    // such as "12345" fail, six to fifteen characters pass, and
                                    // sixteen fail. Only the count is checked, not which
                                    // characters are used.
                                    if (phoneNumber.getText().toString().trim().length() < 6 || phoneNumber.getText().toString().trim().length() > 15 ) {
                                        phoneNumber.setError("Invalid Phone Number");
                                        phoneNumber.requestFocus();
                                    }else {
                                        if (dob.getText().toString().trim().isEmpty()) {
                                            dob.setError("Date Of Birth Required");
                                            dob.requestFocus();
                                        } else {
                                            if (age.getText().toString().trim().isEmpty()) {
                                                age.setError("Age Required");
                                                age.requestFocus();
                                            } else {
                                                // The "Others" branch first requires a relation,
                                                // then repeats the same address, city, state,
                                                // country and pin code chain as the branch below. A
                                                // change to those checks has to be made in both
                                                // branches to keep them alike.
                                                if(selectedBeneficiary != null && selectedBeneficiary.equals("Others")){
                                                    if (relation.getText().toString().trim().isEmpty()) {
                                                        relation.setError("Relation Required");
                                                        relation.requestFocus();
                                                    }else{
                                                        if (address.getText().toString().trim().isEmpty()) {
                                                            address.setError("Address Required");
                                                            address.requestFocus();
                                                        } else {
                                                            if (city.getText().toString().trim().isEmpty()) {
                                                                city.setError("City Required");
                                                                city.requestFocus();
                                                            } else {
                                                                if (state.getText().toString().trim().isEmpty()) {
                                                                    state.setError("State Required");
                                                                    state.requestFocus();
                                                                } else {
                                                                    if (country.getText().toString().trim().isEmpty()) {
                                                                        country.setError("Country Required");
                                                                        country.requestFocus();
                                                                    } else {
                                                                        if (pinCode.getText().toString().trim().isEmpty()) {
                                                                            pinCode.setError("PinCode Required");
                                                                            pinCode.requestFocus();
                                                                        } else {
                                                                            // Length is measured on the trimmed text, like
                                                                            // the empty check above and the value sent.
                                                                            if(pinCode.getText().toString().trim().length() != 6){
                                                                                pinCode.setError("Invalid PinCode");
                                                                                pinCode.requestFocus();
                                                                            }else{
                                                                                // Reached only after every check above has passed.
                                                                                // The payload is read from the fields at the moment
                                                                                // of sending, not cached here.
                                                                                saveInsuranceLeadDetails();
                                                                            }

                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else{
                                                    if (address.getText().toString().trim().isEmpty()) {
                                                        address.setError("Address Required");
                                                        address.requestFocus();
                                                    } else {
                                                        if (city.getText().toString().trim().isEmpty()) {
                                                            city.setError("City Required");
                                                            city.requestFocus();
                                                        } else {
                                                            if (state.getText().toString().trim().isEmpty()) {
                                                                state.setError("State Required");
                                                                state.requestFocus();
                                                            } else {
                                                                if (country.getText().toString().trim().isEmpty()) {
                                                                    country.setError("Country Required");
                                                                    country.requestFocus();
                                                                } else {
                                                                    if (pinCode.getText().toString().trim().isEmpty()) {
                                                                        pinCode.setError("PinCode Required");
                                                                        pinCode.requestFocus();
                                                                    } else {
                                                                        // Example: " 56001 " trims to five characters and is
                                                                        // flagged as invalid, while any six characters pass.
                                                                        // Digits are not checked.
                                                                        if(pinCode.getText().toString().trim().length() != 6){
                                                                            pinCode.setError("Invalid PinCode");
                                                                            pinCode.requestFocus();
                                                                        }else{
                                                                            saveInsuranceLeadDetails();
                                                                        }

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }

                                }
                            }
                    }
                }
            }
        });
    }

    /**
     * Fetches the insurance types, fills the placeholder list and both lookup maps, and builds the
     * type grid with its single-select tap listener. Each retry button on a failure calls this
     * method again, and the cancel buttons leave for Home.
     */
    private void viewInsuranceTypes() {
        // With no connection it shows the alert and returns before the loader is shown or any
        // request is made.
        if (getApplicationContext() != null) {
            boolean isConnected = Utils.isConnected(getApplicationContext());
            if (!isConnected) {
                new Alert(getApplicationContext(), getString(R.string.interent_not_available)).show();
                return;
            }
        }

        // Shown before the request goes out. The response paths hide it as they finish.
        loadingUtils.show();
        // The session token is read from userSession each time the request is built, so a retry
        // sends the current token.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        Call<GeneralResponse> braintreeResponseCall = RestClient.getWebApi().getInsuranceTypes(headers);
        // Retrofit runs the call off the main thread and delivers both callbacks on the Android
        // main thread, so the views can be changed directly inside them.
        braintreeResponseCall.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                // HTTP 200 parses the body. 440 or 401 raise the session alert. Any other status
                // parses the error body for a message offered with retry and cancel.
                if (response.code() == 200) {
                    loadingUtils.hide();
                    GeneralResponse generalResponse = response.body();
                    if (generalResponse != null) {
                        if (generalResponse.getCode().equals("S001")) {

                            // getData is re-serialised with Gson so that org.json can read it. The
                            // text must be a JSON array of objects carrying AliasName,
                            // InsuranceTypeID and Name. Non-array data or a missing key throws
                            // JSONException into the catch below.
                            String apiResponse = new Gson().toJson(generalResponse.getData());
                            try {
                                JSONArray insuranceList = new JSONArray(apiResponse);
                                // The placeholder goes in first, so the list starts with it and
                                // both maps return "" for it.
                                insuranceType.add("Select Insurance Type");
                                insuranceID.put("Select Insurance Type", "");
                                insuranceName.put("Select Insurance Type", "");
                                ArrayList<SelectionModel> insuranceTypes = new ArrayList<>();
                                // Each item is keyed by AliasName in both maps and gets an
                                // unselected tile with the health_care icon. Tile positions follow
                                // the array order.
                                for (int i = 0; i < insuranceList.length(); i++) {
                                    JSONObject list = insuranceList.getJSONObject(i);
                                    insuranceID.put(list.getString("AliasName"), list.getString("InsuranceTypeID"));
                                    insuranceName.put(list.getString("AliasName"), list.getString("Name"));
                                    insuranceType.add(list.getString("AliasName"));
                                    insuranceTypes.add(new SelectionModel(list.getString("AliasName"), false, R.drawable.health_care));
                                }
                                // The adapter and the tap listener share the same insuranceTypes
                                // list. The listener edits its items in place and hands the list
                                // back through updateRecords to redraw.
                                SelectionAdapter selectionAdapter = new SelectionAdapter(InsuranceProfilingActivity.this, R.layout.selection_view, insuranceTypes);
                                insuranceTypeView.setAdapter(selectionAdapter);
                                insuranceTypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                        // Tapping the highlighted tile again changes nothing in
                                        // the selection. Example: with tile 2 highlighted, a tap
                                        // on tile 5 marks 5 selected, clears 2, and sets
                                        // mealposition to 5.
                                        if (mealposition != position)
                                        {
                                            SelectionModel selectionModel = insuranceTypes.get(position);
                                            selectionModel.setSelected(true);
                                            insuranceTypes.set(position, selectionModel);
                                            selectedInsurance = selectionModel.getItemName();
                                            selectedName = insuranceName.get(selectedInsurance);

                                            // On the first tap mealposition is still -1, so there
                                            // is no earlier tile to clear.
                                            if(mealposition > -1)
                                            {
                                                SelectionModel selectionModels = insuranceTypes.get(mealposition);
                                                selectionModels.setSelected(false);
                                                insuranceTypes.set(mealposition, selectionModels);
                                            }
                                            mealposition = position;
                                            selectionAdapter.updateRecords(insuranceTypes);
                                        }
                                        // Runs on every tap, including a repeat tap on the
                                        // highlighted tile. In customer mode it shows the three
                                        // beneficiary views hidden at start-up, so a beneficiary
                                        // is offered once a type is chosen.
                                        if(CustRecID != null && StringUtils.isNotBlank(CustRecID)){
                                            beneficiaryView.setVisibility(View.VISIBLE);
                                            beneficaryView.setVisibility(View.VISIBLE);
                                            chooseBeneficiaryView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                new Alert(InsuranceProfilingActivity.this, "" + e.getLocalizedMessage()).show();
                                loadingUtils.hide();
                                e.printStackTrace();
                            }

                        } else {

                            // A non-"S001" code shows the response data as the message and builds
                            // no grid.
                            loadingUtils.hide();
                            if (getApplicationContext() != null) {
                                new Alert(getApplicationContext(), "" + generalResponse.getData()).show();
                            }
                        }

                    } else {
                        // A 200 response that carries no body.
                        loadingUtils.hide();
                        if (getApplicationContext() != null) {
                            new Alert(getApplicationContext(), "Services Not Found. Something went wrong.").show();
                        }
                    }
                } else if (response.code() == 440 || response.code() == 401) {
                    commonAlertDialog.showSessionAlert();
                } else {
                    // Error bodies are parsed with the app's Gson into GeneralResponse and their
                    // data is shown. A null errorBody throws NullPointerException and a failed
                    // read throws IOException. Each of these is shown as a fixed message without
                    // retry.
                    loadingUtils.hide();
                    Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse errorResponse = new GeneralResponse();
                    try {
                        errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                        if (getApplicationContext() != null) {
                            // onOk calls this method again for a fresh request, and onCancel
                            // leaves for Home.
                            new Alert(InsuranceProfilingActivity.this, "" + errorResponse.getData(), getApplicationContext().getString(R.string.retry), getApplicationContext().getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewInsuranceTypes();
                                }

                                @Override
                                public void onCancel() {
                                    if (getApplicationContext() != null) {
                                        ChangeActivityHelper.changeActivity(InsuranceProfilingActivity.this, Home.class, true);
                                    }
                                }
                            }).show();
                        }
                    } catch (IOException e) {
                        if (getApplicationContext() != null) {
                            new Alert(getApplicationContext(), "Something went wrong.").show();
                        }
                    } catch (NullPointerException npe) {
                        if (getApplicationContext() != null) {
                            new Alert(getApplicationContext(), "Response Details Not Found. Something went wrong.").show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                loadingUtils.hide();
                if (t instanceof SocketTimeoutException) {
                    if (getApplicationContext() != null) {
                        new Alert(InsuranceProfilingActivity.this, getString(R.string.slow_internet), getApplicationContext().getString(R.string.settings), getApplicationContext().getString(R.string.retry),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        // Opens the system wireless settings and leaves this
                                        // activity open behind them.
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }

                                    @Override
                                    public void onCancel() {
                                        viewInsuranceTypes();
                                    }
                                }).show();
                    }
                } else if (t instanceof JsonSyntaxException || t instanceof IllegalStateException) {
                    if (getApplicationContext() != null) {
                        new Alert(InsuranceProfilingActivity.this, Constants.parsing_issue, getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                viewInsuranceTypes();
                            }

                            @Override
                            public void onCancel() {
                                if (getApplicationContext() != null) {
                                    ChangeActivityHelper.changeActivity(InsuranceProfilingActivity.this, Home.class, true);
                                }
                            }
                        }).show();
                    }
                } else {
                    if (getApplicationContext() != null) {
                        new Alert(InsuranceProfilingActivity.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                viewInsuranceTypes();
                            }

                            @Override
                            public void onCancel() {
                                if (getApplicationContext() != null) {
                                    ChangeActivityHelper.changeActivity(InsuranceProfilingActivity.this, Home.class, true);
                                }
                            }
                        }).show();
                    }
                }
            }
        });
    }
    /**
     * Builds the lead payload from the selected type and the trimmed form fields, posts it with
     * createLeadDetails, and on success shows a dialog whose Continue opens InsuranceQuestionaries
     * with the server's data. Each retry button calls this method again, which rebuilds the
     * payload from the current field values.
     */
    private void saveInsuranceLeadDetails() {
        if (getApplicationContext() != null) {
            // This check uses Utils.isConnectedFast, not isConnected as the type load does. On
            // false it shows the too-slow message and returns before the loader is shown or the
            // request is made.
            boolean isConnected = Utils.isConnectedFast(getApplicationContext());
            if (!isConnected) {
                new Alert(getApplicationContext(), getString(R.string.interent_too_slow)).show();
                return;
            }
        }

        // Shown before the payload is built; the response paths hide it.
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());

        JSONObject jsonObject = new JSONObject();
        try {
            // InsuranceName carries the alias shown on the tile, and InsuranceCategoryID carries
            // that alias's InsuranceTypeID from insuranceID.
            jsonObject.put("InsuranceName", selectedInsurance);
            jsonObject.put("InsuranceCategoryID", insuranceID.get(selectedInsurance));
            // Customer mode adds the record ID from the intent. Outside customer mode, neither
            // CustRecID nor CustID is sent.
            if(CustRecID != null && StringUtils.isNotBlank(CustRecID)){
                jsonObject.put("CustRecID", CustRecID);
                // CustID is the tapped tile's ID, so editing the prefilled name keeps it. It is
                // empty for "Others".
                jsonObject.put("CustID",selectedBeneficiaryID);
            }
            // All values go as strings, Age included. Relation is sent with whatever the field
            // holds, even while it is hidden. EmailID may be empty because validation skips it.
            jsonObject.put("Name", insurerName.getText().toString().trim());
            jsonObject.put("MobileNumber", phoneNumber.getText().toString().trim());
            jsonObject.put("Address", address.getText().toString().trim());
            jsonObject.put("Relation", relation.getText().toString().trim());
            jsonObject.put("EmailID", emailId.getText().toString().trim());
            jsonObject.put("DateOfBirth", dob.getText().toString().trim());
            jsonObject.put("Age", age.getText().toString().trim());
            jsonObject.put("City", city.getText().toString().trim());
            jsonObject.put("State", state.getText().toString().trim());
            jsonObject.put("Country", country.getText().toString().trim());
            jsonObject.put("PinCode", pinCode.getText().toString().trim());
            Log.e("DATA",jsonObject.toString());
            // The payload is re-parsed from its own text and serialised again, which gives the
            // same JSON. It is sent as an OkHttp body typed application/json with UTF-8.
            RequestBody jsonObjectRequest = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(jsonObject)).toString());
            Call<GeneralResponse> braintreeResponseCall = RestClient.getWebApi().createLeadDetails(headers, jsonObjectRequest);
            braintreeResponseCall.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                    // HTTP 200 checks the business code. 202 shows the body's data as a message.
                    // 440 or 401 raise the session alert. Any other status reads the error body.
                    if (response.code() == 200) {
                        GeneralResponse generalResponse = response.body();
                        if (generalResponse != null) {
                            // On HTTP 200, business code "S001" moves on. Any other code shows its
                            // data as the message.
                            if (generalResponse.getCode().equals("S001")) {

                                // A success code with no data shows "Details Not Found." and stays
                                // on the form.
                                if (generalResponse.getData() != null) {
                                    loadingUtils.hide();
                                    // setCancelable(false) stops back presses and outside taps
                                    // from closing the dialog, so Continue is the way on from it.
                                    new AlertDialog.Builder(InsuranceProfilingActivity.this)
                                            .setTitle("Message")
                                            .setIcon(R.drawable.message)
                                            .setCancelable(false)
                                            .setMessage("Insurence Profiling completed click on continue to questionaries")
                                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Bundle bundle = new Bundle();
                                                    // The data travels as JSON text under "Response",
                                                    // for the next screen to parse.
                                                    bundle.putString("Response", new Gson().toJson(generalResponse.getData()));
                                                    if(CustRecID != null && StringUtils.isNotBlank(CustRecID)){
                                                        bundle.putString("CustRecID", CustRecID);
                                                        // The same tapped tile's ID as in the payload.
                                                        bundle.putString("CustID",selectedBeneficiaryID);
                                                    }
                                                    // The bundle carries the response and, in customer
                                                    // mode, both IDs, matching what was sent in the
                                                    // payload.
                                                    ChangeActivityHelper.changeActivity(InsuranceProfilingActivity.this, InsuranceQuestionaries.class, true, bundle);
                                                }
                                            }).create().show();
                                } else {
                                    loadingUtils.hide();
                                    new Alert(InsuranceProfilingActivity.this, "Details Not Found.").show();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(InsuranceProfilingActivity.this, "" + generalResponse.getData()).show();
                            }
                        } else {
                            // A 200 response with no body shows a fixed message and leaves the
                            // form filled.
                            loadingUtils.hide();
                            new Alert(InsuranceProfilingActivity.this, "Something went wrong.").show();
                        }
                    } else if (response.code() == 202) {
                        GeneralResponse generalResponse = response.body();
                        loadingUtils.hide();
                        // A 202 status is treated as a message from the server, not as a success,
                        // so the form stays as it is for another try.
                        new Alert(InsuranceProfilingActivity.this, "" + generalResponse.getData()).show();
                    } else if (response.code() == 440 || response.code() == 401) {
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse errorResponse = new GeneralResponse();
                        try {
                            // onOk resends the whole lead through this method, and onCancel closes
                            // the alert with the form still filled in.
                            errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(InsuranceProfilingActivity.this, "" + errorResponse.getData(), getApplicationContext().getString(R.string.retry), getApplicationContext().getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    // Resending rebuilds the payload, so edits made after the
                                    // failure are included.
                                    saveInsuranceLeadDetails();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(InsuranceProfilingActivity.this, "Something went wrong.").show();
                        } catch (NullPointerException npe) {
                            new Alert(InsuranceProfilingActivity.this, "Something went wrong.").show();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                    loadingUtils.hide();
                    // On a timeout, onOk opens wireless settings and finishes this activity, which
                    // discards the form. onCancel resends.
                    if (t instanceof SocketTimeoutException) {
                        new Alert(InsuranceProfilingActivity.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        saveInsuranceLeadDetails();
                                    }
                                }).show();
                    } else if (t instanceof FileNotFoundException) {
                        new Alert(InsuranceProfilingActivity.this, "File Parsing issue. Please Try again.", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                saveInsuranceLeadDetails();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else if (t instanceof JsonSyntaxException || t instanceof IllegalStateException) {
                        new Alert(InsuranceProfilingActivity.this, getString(R.string.parsing_issue), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                saveInsuranceLeadDetails();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else {
                        new Alert(InsuranceProfilingActivity.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                saveInsuranceLeadDetails();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setSpinnerError(Spinner spinner, String error) {
        View selectedView = spinner.getSelectedView();
        if (selectedView != null && selectedView instanceof TextView) {
            spinner.requestFocus();
            TextView selectedTextView = (TextView) spinner.getSelectedView();
            selectedTextView.setError("");
            selectedTextView.setTextColor(Color.RED); //just to highlight that this is an error
            selectedTextView.setText(error);//changes the selected item text to this
            selectedTextView.requestFocus();
        }
    }

    /**
     * Loads the customer named by CustRecID and their beneficiaries with a Volley POST. It fills
     * Custlist and the three maps, builds the beneficiary grid with its autofill tap listener, and
     * on success starts viewInsuranceTypes. Its Retry buttons go to Home rather than resend the
     * request.
     */
    private void viewuserDetails() {
        // A new queue is made on each call and kept in rQueue so that onDestroy can stop it.
        rQueue = Volley.newRequestQueue(getApplicationContext());
        // The request's body and headers come from the getBody and getHeaders overrides at the end
        // of this method.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, Constants.Url + Constants.ViewRegisteredUserUrl, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A reply without "code", or an "S001" reply without "data" or
                    // "Beneficiaries", throws JSONException into the catch at the end. In that
                    // case no grid is built and no type load starts.
                    String code = response.getString("code");
                    JSONObject jsonObject = new JSONObject();
                    if (code.equals("S001")) {
                        JSONObject jObjData = response.getJSONObject("data");
                        Beneficiaries = jObjData.getJSONArray("Beneficiaries");
                        // Only the key's presence is tested. When present, the customer's own
                        // top-level Name heads the list, with CustRecID from the response as its
                        // ID and an empty image.
                        if(jObjData.has("SponsorRequest")){
                            SponsorRequest = jObjData.getBoolean("SponsorRequest");
                            Custlist.add(jObjData.getString("Name"));
                            Cust_ID.put(jObjData.getString("Name"),jObjData.getString("CustRecID"));
                            CustImg.put(jObjData.getString("Name"),"");
                        }
                        // Each beneficiary needs Name, CustID and BeneficiaryProfileImageURL. A
                        // missing key throws and stops the whole build.
                        for(int bnf=0;bnf<Beneficiaries.length();bnf++){
                            JSONObject bnhObj = Beneficiaries.getJSONObject(bnf);
                            String custname = bnhObj.getString("Name");
                            String CustID = bnhObj.getString("CustID");
                            Custlist.add(custname);
                            Cust_ID.put(custname,CustID);
                            CustImg.put(custname,bnhObj.getString("BeneficiaryProfileImageURL"));
                        }
                        // "Others" is added after the loop, so it is always last, with an empty ID
                        // and image. That is why a save for "Others" sends an empty CustID.
                        Custlist.add("Others");
                        Cust_ID.put("Others","");
                        CustImg.put("Others","");
                        ArrayList<BeneficiarySelectionModel> beneficary = new ArrayList<BeneficiarySelectionModel>();
                        // Tiles are built in Custlist order, so a tile's position equals its
                        // Custlist index. Example: with "SponsorRequest" present and two
                        // beneficiaries, positions 0 to 3 are the customer, the first beneficiary,
                        // the second beneficiary, and "Others".
                        for (int i = 0; i < Custlist.size(); i++) {
                            beneficary.add(new BeneficiarySelectionModel(Custlist.get(i),  Cust_ID.get(Custlist.get(i)),false, CustImg.get(Custlist.get(i))));
                        }
                        BeneficiarySelectionAdapter beneficiaryAdapter  = new BeneficiarySelectionAdapter(InsuranceProfilingActivity.this, R.layout.beneficiary_selection, beneficary);
                        beneficiaryView.setAdapter(beneficiaryAdapter);
                        beneficiaryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                // Same single-select pattern as the type grid. A repeat tap on the
                                // highlighted tile does nothing, and that includes no autofill.
                                if (userposition != position)
                                {
                                    BeneficiarySelectionModel selectionModel = beneficary.get(position);
                                    selectionModel.setSelected(true);
                                    beneficary.set(position, selectionModel);
                                    selectedBeneficiary = selectionModel.getCustName();
                                    // The ID is looked up by name, so two tiles with the same name
                                    // both get the ID of the later one.
                                    selectedBeneficiaryID = Cust_ID.get(selectedBeneficiary);
                                    // Visibility here matches the save check, which asks for a
                                    // relation only when the tapped name is "Others".
                                    if(selectedBeneficiary.equals("Others")){
                                        relation.setVisibility(View.VISIBLE);
                                        relationView.setVisibility(View.VISIBLE);
                                    }else{
                                        relation.setVisibility(View.GONE);
                                        relationView.setVisibility(View.GONE);
                                    }

                                    // The earlier tile is cleared after the new one is marked, so
                                    // a redraw never shows two highlighted tiles.
                                    if(userposition > -1)
                                    {
                                        BeneficiarySelectionModel selectionModels = beneficary.get(userposition);
                                        selectionModels.setSelected(false);
                                        beneficary.set(userposition, selectionModels);
                                    }
                                    userposition = position;
                                    beneficiaryAdapter.updateRecords(beneficary);
                                    try {
                                        Calendar mCalendar = Calendar.getInstance();
                                        TimeZone tz = mCalendar.getTimeZone();
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                        sdf.setTimeZone(tz);
                                        // Autofill depends on list position, not on the tapped
                                        // name. Without the customer entry, which is added only
                                        // when "SponsorRequest" is present, the position is first
                                        // shifted by one. Position 0 then reads the top-level
                                        // record in jObjData. Positions after it follow the
                                        // Beneficiaries array, and the last position is "Others".
                                        if(!jObjData.has("SponsorRequest")){
                                            // Example without "SponsorRequest" and with two
                                            // beneficiaries: tiles 0, 1 and 2 become 1, 2 and 3,
                                            // which read Beneficiaries[0], read Beneficiaries[1],
                                            // and clear the form for "Others". With the key
                                            // present, tile 0 stays 0 and reads the customer's own
                                            // record.
                                            position++;
                                        }
                                        // The top-level record must have Name, MobileNumber,
                                        // EmailID, Age, Address, City, State, Pincode and DOB. A
                                        // missing key throws partway, leaving the fields set
                                        // before it filled in. No autofill branch fills or clears
                                        // country or relation.
                                        if(position == 0){
                                            insurerName.setText(jObjData.getString("Name"));
                                            phoneNumber.setText(jObjData.getString("MobileNumber"));
                                            emailId.setText(jObjData.getString("EmailID"));
                                            age.setText(jObjData.getString("Age"));
                                            address.setText(jObjData.getString("Address"));
                                            city.setText(jObjData.getString("City"));
                                            state.setText(jObjData.getString("State"));
                                            pinCode.setText(jObjData.getString("Pincode"));
                                            dob.setText(jObjData.getString("DOB"));
                                        }else{
                                            // The position-to-record map is written out per array
                                            // length. With 2 beneficiaries, positions 1 and 2 read
                                            // Beneficiaries[0] and [1], and position 3 ("Others")
                                            // clears the form. With 1, position 1 reads [0] and
                                            // position 2 clears. With 0, position 1 clears. Any
                                            // other length reads Beneficiaries[position - 1], and
                                            // the position after the last one clears.
                                            if(Beneficiaries.length() == 2){
                                                if(position == 1){
                                                    JSONObject beneficary1 = Beneficiaries.getJSONObject(0);
                                                    insurerName.setText(beneficary1.getString("Name"));
                                                    phoneNumber.setText(beneficary1.getString("MobileNumber"));
                                                    emailId.setText(beneficary1.getString("EmailID"));
                                                    age.setText(beneficary1.getString("Age"));
                                                    address.setText(beneficary1.getString("Address"));
                                                    city.setText(beneficary1.getString("City"));
                                                    state.setText(beneficary1.getString("State"));
                                                    pinCode.setText(beneficary1.getString("Pincode"));
                                                    dob.setText(beneficary1.getString("DOB"));
                                                }else if(position == 2){
                                                    JSONObject beneficary1 = Beneficiaries.getJSONObject(1);
                                                    insurerName.setText(beneficary1.getString("Name"));
                                                    phoneNumber.setText(beneficary1.getString("MobileNumber"));
                                                    emailId.setText(beneficary1.getString("EmailID"));
                                                    age.setText(beneficary1.getString("Age"));
                                                    address.setText(beneficary1.getString("Address"));
                                                    city.setText(beneficary1.getString("City"));
                                                    state.setText(beneficary1.getString("State"));
                                                    pinCode.setText(beneficary1.getString("Pincode"));
                                                    dob.setText(beneficary1.getString("DOB"));
                                                }else if(position == 3){

                                                    // Clearing for "Others" empties every autofilled
                                                    // field, so the user types that person's details by
                                                    // hand.
                                                    insurerName.setText("");
                                                    phoneNumber.setText("");
                                                    emailId.setText("");
                                                    age.setText("");
                                                    dob.setText("");
                                                    address.setText("");
                                                    city.setText("");
                                                    state.setText("");
                                                    pinCode.setText("");
                                                }
                                            }else if(Beneficiaries.length() == 1){
                                                if(position == 1) {
                                                JSONObject beneficary1 = Beneficiaries.getJSONObject(0);
                                                insurerName.setText(beneficary1.getString("Name"));
                                                phoneNumber.setText(beneficary1.getString("MobileNumber"));
                                                emailId.setText(beneficary1.getString("EmailID"));
                                                age.setText(beneficary1.getString("Age"));
                                                address.setText(beneficary1.getString("Address"));
                                                city.setText(beneficary1.getString("City"));
                                                state.setText(beneficary1.getString("State"));
                                                pinCode.setText(beneficary1.getString("Pincode"));
                                                dob.setText(beneficary1.getString("DOB"));
                                            }else if(position == 2){

                                                    insurerName.setText("");
                                                    phoneNumber.setText("");
                                                    emailId.setText("");
                                                    age.setText("");
                                                    dob.setText("");
                                                    address.setText("");
                                                    city.setText("");
                                                    state.setText("");
                                                    pinCode.setText("");
                                                }
                                            }else if(Beneficiaries.length() == 0){
                                               // With no beneficiaries the list holds at most the
                                               // customer and "Others", so position 1 is always
                                               // "Others".
                                               if(position == 1){
                                                   insurerName.setText("");
                                                   phoneNumber.setText("");
                                                   emailId.setText("");
                                                   age.setText("");
                                                   dob.setText("");
                                                   address.setText("");
                                                   city.setText("");
                                                   state.setText("");
                                                   pinCode.setText("");
                                               }
                                            }else{
                                                // Example with three beneficiaries: position 3 reads
                                                // Beneficiaries[2], and position 4, "Others", clears
                                                // the form.
                                                if(position <= Beneficiaries.length()){
                                                    JSONObject beneficary1 = Beneficiaries.getJSONObject(position - 1);
                                                    insurerName.setText(beneficary1.getString("Name"));
                                                    phoneNumber.setText(beneficary1.getString("MobileNumber"));
                                                    emailId.setText(beneficary1.getString("EmailID"));
                                                    age.setText(beneficary1.getString("Age"));
                                                    address.setText(beneficary1.getString("Address"));
                                                    city.setText(beneficary1.getString("City"));
                                                    state.setText(beneficary1.getString("State"));
                                                    pinCode.setText(beneficary1.getString("Pincode"));
                                                    dob.setText(beneficary1.getString("DOB"));
                                                }else{
                                                    insurerName.setText("");
                                                    phoneNumber.setText("");
                                                    emailId.setText("");
                                                    age.setText("");
                                                    dob.setText("");
                                                    address.setText("");
                                                    city.setText("");
                                                    state.setText("");
                                                    pinCode.setText("");
                                                }
                                            }
                                        }
                                    }catch (JSONException je){
                                        je.printStackTrace();
                                    } catch (NumberFormatException nfe) {
                                        nfe.printStackTrace();
                                    }
                                }
                            }
                        });
                        ArrayAdapter<String> csutomerSelect = new ArrayAdapter<String>(InsuranceProfilingActivity.this, android.R.layout.simple_spinner_item, Custlist) {
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if (position == 0) {
                                    tv.setTextColor(Color.GRAY);
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                }
                                return view;
                            }
                        };
                        // The type load starts here, after the beneficiary grid is ready. So in
                        // customer mode, a failed user-details call leaves the type grid empty.
                        viewInsuranceTypes();
                    } else if (code.equals("S002")) {
                        loadingUtils.hide();
                        Toast.makeText(getApplicationContext(), "Something went wrong Please Try again", Toast.LENGTH_SHORT).show();
                    } else if (code.equals("V001") || code.equals("V002")) {
                        if (getApplicationContext() != null) {
                            commonAlertDialog.showSessionAlert();
                        }
                        loadingUtils.hide();
                    } else {
                        String message = response.getString("data");
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        loadingUtils.hide();
                    }
                } catch (JSONException e) {
                    new Alert(InsuranceProfilingActivity.this, "" + e.getLocalizedMessage()).show();
                    loadingUtils.hide();
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                error.printStackTrace();
                if (error instanceof TimeoutError) {
                    if (getApplicationContext() != null) {
                        // Settings opens wireless settings and finishes this activity. The button
                        // labelled Retry navigates to Home instead of resending.
                        new AlertDialog.Builder(InsuranceProfilingActivity.this)
                                .setTitle("Talratix")
                                .setIcon(R.drawable.logo)
                                .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        finish();
                                    }
                                }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (getApplicationContext() != null) {
                                    ChangeActivityHelper.changeActivity(InsuranceProfilingActivity.this, Home.class, true);
                                }
                            }
                        }).create().show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    // Here Settings opens wireless settings without finishing, and Retry again
                    // navigates to Home.
                    if (getApplicationContext() != null) {
                        new AlertDialog.Builder(InsuranceProfilingActivity.this)
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.logo)
                                .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (getApplicationContext() != null) {
                                    ChangeActivityHelper.changeActivity(InsuranceProfilingActivity.this, Home.class, true);
                                }
                            }
                        }).create().show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    // An auth failure is shown as the session alert, like the 440 and 401 statuses
                    // of the Retrofit calls.
                    if (getApplicationContext() != null) {
                        commonAlertDialog.showSessionAlert();
                    }
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    // A server error offers only one button, which navigates to Home.
                    if (getApplicationContext() != null) {
                        new AlertDialog.Builder(InsuranceProfilingActivity.this)
                                .setTitle("Talratix")
                                .setIcon(R.drawable.logo)
                                .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                .setCancelable(false)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (getApplicationContext() != null) {
                                            ChangeActivityHelper.changeActivity(InsuranceProfilingActivity.this, Home.class, true);
                                        }
                                    }
                                }).create().show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    // Reached by NetworkError cases other than NoConnectionError, and shown as a
                    // short toast with no dialog.
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    if (getApplicationContext() != null) {
                        new AlertDialog.Builder(InsuranceProfilingActivity.this)
                                .setTitle("Talratix")
                                .setIcon(R.drawable.logo)
                                .setCancelable(false)
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (getApplicationContext() != null) {
                                            ChangeActivityHelper.changeActivity(InsuranceProfilingActivity.this, Home.class, true);
                                        }
                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (getApplicationContext() != null) {
                                    ChangeActivityHelper.changeActivity(InsuranceProfilingActivity.this, Home.class, true);
                                }
                            }
                        }).create().show();
                    }
                    loadingUtils.hide();
                } else {
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject params = new JSONObject();
                try {
                    params.put("CustRecID", CustRecID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.v("logindeatils", "Log" + params);
                return params.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("x-fiftyaccess-token", userSession.getUserToken());
                return params;
            }
        };
        // A 10-second timeout with zero retries and a backoff of 1.0, so one slow reply reaches
        // the error listener as a TimeoutError.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                1.0f));
        rQueue.add(jsonRequest);
    }

    @Override
    protected void onDestroy() {
        if (rQueue != null) {
            rQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ChangeActivityHelper.changeActivity(InsuranceProfilingActivity.this, MoreFeatures.class, true);
    }

    /**
     * Returning true makes the inflated menu show in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow opens Reminders with "Type" set to "Insurance". Every item, this one
        // included, still reaches the default handling afterwards.
        if (item.getItemId() == android.R.id.home) {
            Bundle bundle = new Bundle();
            bundle.putString("Type", "Insurance");
            ChangeActivityHelper.changeActivity(InsuranceProfilingActivity.this, Reminders.class, true, bundle);
        }
        return super.onOptionsItemSelected(item);
    }
}
