/*
 * Loads one beneficiary's saved onboarding record from the server into an editable form, checks
 * the form when the stepper's Next is pressed, and posts the edited values back before letting the
 * stepper advance. onCreateView reads CustRecID, CustID and BenLength from static fields of
 * CustomerHealthProfiling and binds every view. It then sets up the blood-group spinner and two
 * date pickers, and only after that calls viewBeneficiaryDetails, whose Volley response handler
 * writes into those views. The fields blood_group and age are shared state: the spinner listener,
 * the DOB picker and the load response all set them, and the save request bodies read them.
 * onNextClicked validates field by field and, once all pass, calls saveBeneficiaryDetailsNew,
 * which sends the form through Retrofit and calls goToNextStep only when the reply's code is S001.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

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
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.CustomerHealthProfiling;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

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
 * As a stepper-library BlockingStep, the stepper stays on this page after Next until
 * onNextClicked's callback has goToNextStep called on it. Here that happens only from a successful
 * save response, so a failed or pending save keeps the user on this step.
 */
public class BeneficiaryDetails extends Fragment implements BlockingStep {
    /**
     * Captured once in onCreateView and sent as the token header by both Volley requests, so those
     * requests keep using this value even if the session token changes later.
     * saveBeneficiaryDetailsNew reads the session again instead.
     */
    String Token;
    /**
     * Built in onCreateView and kept as a field because the load response uses getPosition on it
     * to turn a server blood-group string into a spinner index.
     */
    ArrayAdapter<String> DataAdapter = null;
    /**
     * Index 0 holds the hint text and indexes 1 to 8 the eight blood groups, so a server value of
     * "O+" maps to position 5 and "AB-" to position 8.
     */
    final List<String> list = new ArrayList<>();
    Spinner HpBeneficiaryBlood;
    /**
     * Used for the session alert raised by codes V001 and V002, by a Volley AuthFailureError and
     * by an HTTP 440 reply to the Retrofit save.
     */
    CommonAlertDialog commonAlertDialog;
    PreferencesUtil preferencesUtil;
    UserSession userSession;

    /**
     * mYear, mMonth and mDay hold today's date from Calendar in onCreateView and seed both date
     * pickers; mMonth is zero-based as Calendar.MONTH is, matching what DatePickerDialog expects.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Phone, DOB and anniversary are disabled in onCreateView, so their text comes only from the
     * load response or, for the two dates, from the pickers.
     */
    EditText HpBeneficiaryDOB, HpBeneficiaryName, HpBeneficiaryPhoneNumber, HpBeneficiaryPastProfession,
            HpBeneficiarylanguagepreference, BeneficiaryHomePhone, BeneficiaryEmail,BeneficiaryAnniversary,
            BeneficiaryRelation, BeneficiaryHouse, BeneficiaryVehicle;
    /**
     * Touching either icon opens its date picker; the text fields beside them are disabled, so the
     * icons are the only way to pick a date by hand.
     */
    ImageView HpBeneficiary_select_date, BeneficiaryAnniversary_select_date;
    LinearLayout AdditionalBenelayout;
    /**
     * Shown before each network call and hidden in every response and error branch; a branch that
     * returned without hiding it would leave the loader on screen.
     */
    LoadingUtils loadingUtils;
    /**
     * Filled from the first element of the BenificiarysAddress array on load and sent back as a
     * one-element address array on save.
     */
    EditText hpben_house_no, hpben_street_no, hpben_Landmark, hpben_city, hpben_state, hpben_pin_code;
    /**
     * CustRecID is the only field in the load request body; CustID picks which record of
     * Beneficiaries and AdditionalDetails fills the form. blood_group is "" when the hint row is
     * selected, and age comes from the DOB picker or the server's Age field.
     */
    String CustRecID, CustID,blood_group,age;
    /**
     * A value of 1 makes onCreateView prefill the relation with "Single" and makes both save
     * bodies send "Single" whatever the relation field holds.
     */
    int BenLength;
    /**
     * Together with BenLength equal to 1, a true value makes onCreateView prefill the relation
     * field with "Single".
     */
    boolean secondBene = false;
    /**
     * Epoch milliseconds taken once in onCreateView and set as the max date of both pickers just
     * before they open, so no date after the view was created can be chosen.
     */
    Long current_date;
    /**
     * Built on first use by getRequestQueue and shared by every Volley request of this fragment;
     * onDestroy stops it.
     */
    private RequestQueue requestQueue;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Order matters here: every view and the spinner adapter are set up before
     * viewBeneficiaryDetails runs at the end, because its response handler writes straight into
     * them.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_beneficiary_details, container, false);

        // Helpers are created per view from the hosting activity; session and preferences come
        // from the application-wide instance so all screens share the same logged-in state.
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession=MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil=MyApplication.getMyApplicationInstance().getPreferencesUtil();

        // Read here rather than per request, so the Volley calls send the token as it was when
        // this view was built.
        Token = userSession.getUserToken();
// Beneficiary
        hpben_house_no=(EditText)v.findViewById(R.id.hpben_house_no);
        hpben_street_no=(EditText)v.findViewById(R.id.hpben_street_no);
        hpben_Landmark=(EditText)v.findViewById(R.id.hpben_Landmark);
        hpben_city=(EditText)v.findViewById(R.id.hpben_city);
        hpben_state=(EditText)v.findViewById(R.id.hpben_state);
        hpben_pin_code=(EditText)v.findViewById(R.id.hpben_pin_code);
        BeneficiaryHouse=(EditText)v.findViewById(R.id.BeneficiaryHouse);
        BeneficiaryVehicle=(EditText)v.findViewById(R.id.BeneficiaryVehicle);


        HpBeneficiaryName=(EditText)v.findViewById(R.id.HpBeneficiaryName);
        HpBeneficiaryBlood =(Spinner)v.findViewById(R.id.HpBeneficiaryBlood);
        HpBeneficiaryPhoneNumber=(EditText)v.findViewById(R.id.HpBeneficiaryPhoneNumber);
        // The phone field can't be edited, yet onNextClicked still requires a valid mobile number,
        // so a loaded record with a missing or invalid number keeps the step from advancing.
        HpBeneficiaryPhoneNumber.setEnabled(false);
        HpBeneficiaryDOB=(EditText)v.findViewById(R.id.HpBeneficiaryDOB);
        // DOB is disabled, so only the picker or the load response can set it; the picker also
        // clears any error left on it by validation.
        HpBeneficiaryDOB.setEnabled(false);
        AdditionalBenelayout=(LinearLayout)v.findViewById(R.id.AdditionalBenelayout);
        HpBeneficiaryPastProfession=(EditText)v.findViewById(R.id.HpBeneficiaryPastProfession);
        HpBeneficiarylanguagepreference=(EditText)v.findViewById(R.id.HpBeneficiarylanguagepreference);
        HpBeneficiary_select_date=(ImageView)v.findViewById(R.id.HpBeneficiary_select_date);
        BeneficiaryRelation=(EditText)v.findViewById(R.id.BeneficiaryRelation);
        BeneficiaryAnniversary=(EditText)v.findViewById(R.id.BeneficiaryAnniversary);
        BeneficiaryAnniversary.setEnabled(false);
        BeneficiaryAnniversary_select_date=(ImageView)v.findViewById(R.id.BeneficiaryAnniversary_select_date_view);

//      family
        BeneficiaryHomePhone=(EditText)v.findViewById(R.id.BeneficiaryHomePhone);
        BeneficiaryEmail=(EditText)v.findViewById(R.id.BeneficiaryEmail);


//        get Values from CustomerHealthProfiling
        CustRecID= CustomerHealthProfiling.HPCustRecID;
        // These statics must be set by CustomerHealthProfiling before this view is created; they
        // are copied once here, so later changes to them are not seen by this instance.
        CustID=CustomerHealthProfiling.HPCustID;
        BenLength=CustomerHealthProfiling.HPBenLength;

        // Cleared first because list is a field that lives across view re-creation; without it,
        // returning to this step would append a second set of nine entries.
        list.clear();
        // This exact string is also compared in the selection listener, so changing it in one
        // place only would let the hint text be sent as a blood group.
        list.add("Select Blood Group");
        list.add("A+");
        list.add("A-");
        list.add("B+");
        list.add("B-");
        list.add("O+");
        list.add("O-");
        list.add("AB+");
        list.add("AB-");

        // An anonymous adapter subclass styles and disables the hint row so it acts as a
        // placeholder rather than a choosable value.
        DataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                // Row 0 is drawn grey and every real blood group black, so the hint looks
                // different in the dropdown list.
                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                // Because the spinner starts at position 0, the hint still shows as the initial
                // selection even though it can't be chosen from the list.
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        };

        // The dropdown uses the platform dropdown row layout while the closed spinner uses the
        // simple item layout passed to the adapter.
        DataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        HpBeneficiaryBlood.setAdapter(DataAdapter);

        // Runs whenever the selection changes, including selections made in code by the load
        // response, so blood_group follows the spinner.
        HpBeneficiaryBlood.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the selected text rather than the index; the hint row maps to "" so the
                // save body never carries the hint string. Example: choosing row 3 gives "B+".
                blood_group = HpBeneficiaryBlood.getSelectedItem().toString().trim();
                if (blood_group.equals("Select Blood Group")){
                    blood_group = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // With one beneficiary the relation is prefilled as "Single"; the load response never
        // writes this field, so otherwise it starts empty.
        if (BenLength==1 || secondBene){
            BeneficiaryRelation.setText("Single");
        }

        // Taken here so both pickers share one upper bound for selectable dates.
        current_date = System.currentTimeMillis();

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        // Today's year, zero-based month and day become the date each picker shows when first
        // opened.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // The DOB picker writes the date as day, month and year joined by hyphens, each through
        // Constants.checkDigit, and also recomputes age from the chosen date.
        DatePickerDialog HpBeneficiaryDOBDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so 1 is added for display; picking the third
                        // month gives monthOfYear 2 and shows 3.
                        HpBeneficiaryDOB.setText(Constants.checkDigit(dayOfMonth) + "-"
                                + Constants.checkDigit((monthOfYear + 1)) + "-" + Constants.checkDigit(year));
                        HpBeneficiaryDOB.setError(null);

//                        Age

                        Calendar c1 = Calendar.getInstance();
                        // Only the current date is read here; the picked year, month and day
                        // arrive as the listener's arguments.
                        int year1 = c1.get(Calendar.YEAR);
                        // Age is counted in completed years, so it is one less while this
                        // year's birthday is still to come.
                        int Age = year1 - year;
                        // Both sides use zero-based months, so no adjustment is needed. Example:
                        // year1 − year is 60, today's month index 5 is below the birth month index
                        // 7, so Age drops to 59; same month and today's day 10 below birth day 12
                        // also gives 59.
                        if (c1.get(Calendar.MONTH) < monthOfYear || (c1.get(Calendar.MONTH) == monthOfYear && c1.get(Calendar.DAY_OF_MONTH) < dayOfMonth)) {
                            Age--;
                        }
                        // Stored as text because it goes into the save body as a string, replacing
                        // any Age loaded from the server.
                        age = String.valueOf(Age);
                    }
                }, mYear, mMonth, mDay);

        // Returning true consumes the touch on the icon; the max date is set each time right
        // before the dialog is shown.
        HpBeneficiary_select_date.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Max date is the moment the view was created, so a birth date in the future can't
                // be picked.
                HpBeneficiaryDOBDialog.getDatePicker().setMaxDate(current_date);
                HpBeneficiaryDOBDialog.show();

                return true;
            }
        });

        // Same picker setup as the DOB one but without an age calculation; it only fills the
        // anniversary text.
        DatePickerDialog BeneficiaryAnniversaryDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Same day-month-year format as DOB, with the zero-based month shifted by
                        // 1 for display.
                        BeneficiaryAnniversary.setText(Constants.checkDigit(dayOfMonth) + "-"
                                + Constants.checkDigit((monthOfYear + 1)) + "-" + Constants.checkDigit(year));
                        BeneficiaryAnniversary.setError(null);
                    }
                }, mYear, mMonth, mDay);

        // Like the DOB icon, the touch opens the picker after capping its max date.
        BeneficiaryAnniversary_select_date.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BeneficiaryAnniversaryDialog.getDatePicker().setMaxDate(current_date);
                BeneficiaryAnniversaryDialog.show();

                return true;
            }
        });
// Called last so the fields, spinner and adapter all exist before the server reply is handled.
viewBeneficiaryDetails(v);
        return  v;
    }

    /**
     * Posts CustRecID to Constants.Url plus Constants.ViewRegisteredUserUrl with the session
     * token, then fills the form from the reply's data object when its code is S001. Other codes
     * and Volley errors each end in a dialog, alert or toast, and every path hides the loader.
     */
    private void viewBeneficiaryDetails(View v) {
        {

            // The connectivity check runs only while the fragment is attached; when it fails the
            // method returns before the loader is shown or any request is queued.
            if (getActivity() != null) {
                if(!Utils.isConnected(getActivity())) {
                    loadingUtils.hide();
                    Alert alert = new Alert(getActivity(), getString(R.string.interent_not_available));
                    alert.show();
                    return;
                }
            }
            // Shown only after the connectivity check passes; each response and error branch below
            // hides it again.
            loadingUtils.show();


            // Uses the fragment's shared queue so onDestroy can stop this request along with any
            // other.
            RequestQueue requestQueue = getRequestQueue();
            // POST with no body argument; the body comes from the getBody override below, built
            // each time Volley asks for it.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, Constants.Url + Constants.ViewRegisteredUserUrl,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject responseStr) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                JSONArray jsonArray1 = new JSONArray();
                                JSONArray jsonArray2 = new JSONArray();
                                // getString throws JSONException when code is absent, which sends
                                // control to the catch below instead of any code branch.
                                final String code = responseStr.getString("code");
                                if (code.equals("S001")) {

                                    loadingUtils.hide();
                                    JSONObject fromjsonobject = new JSONObject();
                                    // Each getString on data throws when its key is missing;
                                    // fields already set before that point keep their text and the
                                    // catch shows the error message.
                                    jsonObject = responseStr.getJSONObject("data");

                                    // Anniversary and home phone are written unconditionally, so
                                    // both keys must be present in data or the rest of the form is
                                    // not filled.
                                    BeneficiaryAnniversary.setText(jsonObject.getString("BeneficiaryAnniversary"));
                                    BeneficiaryHomePhone.setText(jsonObject.getString("HomePhoneNumber"));



                                    JSONArray addressJsonarray = new JSONArray();

                                    // The empty branch leaves the address fields untouched when
                                    // BenificiarysAddress is absent or empty; otherwise only its
                                    // first element is used.
                                    if (!jsonObject.has("BenificiarysAddress") || jsonObject.getJSONArray("BenificiarysAddress").length() <= 0) {

                                    } else {
                                        addressJsonarray = jsonObject.getJSONArray("BenificiarysAddress");

                                        JSONObject fromaddressjsonobject = new JSONObject();
                                        // Any further address elements are ignored, matching the
                                        // save body, which sends back a single address.
                                        fromaddressjsonobject = addressJsonarray.getJSONObject(0);

                                        hpben_house_no.setText(fromaddressjsonobject.getString("StreetAddress"));
                                        hpben_street_no.setText(fromaddressjsonobject.getString("Colony"));
                                        hpben_Landmark.setText(fromaddressjsonobject.getString("Landmark"));
                                        hpben_city.setText(fromaddressjsonobject.getString("City"));
                                        hpben_state.setText(fromaddressjsonobject.getString("State"));
                                        hpben_pin_code.setText(fromaddressjsonobject.getString("PinCode"));
                                    }
                                    
// ===============================================Beneficiaries==============================================Start

                                    if (!jsonObject.has("Beneficiaries")||jsonObject.getJSONArray("Beneficiaries").length()<=0) {

                                    }
                                    else{
                                        // Each record is checked against CustID; the first match
                                        // fills the personal fields and ends the loop.
                                        jsonArray1 = jsonObject.getJSONArray("Beneficiaries");
                                        // In records that don't match, only the email field is
                                        // written. With records A and B and a match on B, email is
                                        // set from A and then from B; with no match, email shows
                                        // B's EmailID and name, phone and DOB stay blank.
                                        for (int i=0;i<jsonArray1.length();i++) {
                                            JSONObject KinObject = new JSONObject();
                                            KinObject = jsonArray1.getJSONObject(i);
                                            // Only the record whose CustID equals this step's
                                            // CustID fills the name, phone, DOB, age, blood group,
                                            // profession and language fields. A match stops the
                                            // loop, so later records can't overwrite its email.
                                            if (KinObject.getString("CustID").equals(CustID)){
                                                // Name, mobile number and DOB come straight from the
                                                // matching record, which is the only way the
                                                // disabled phone field gets a value.
                                                HpBeneficiaryName.setText(KinObject.getString("Name"));
                                                HpBeneficiaryPhoneNumber.setText(KinObject.getString("MobileNumber"));
                                                HpBeneficiaryDOB.setText(KinObject.getString("DOB"));
                                                // Replaces any age from an earlier DOB pick; a later
                                                // DOB pick will replace this value in turn.
                                                age = KinObject.getString("Age");
                                                // Only a non-empty BloodGroup moves the spinner; the
                                                // text must equal one of the list entries exactly
                                                // for getPosition to find it, and the resulting
                                                // selection lets the listener set blood_group.
                                                if (KinObject.getString("BloodGroup") != null && !KinObject.getString("BloodGroup").equals("")) {
                                                    int spinnerPosition = DataAdapter.getPosition(KinObject.getString("BloodGroup"));
                                                    HpBeneficiaryBlood.setSelection(spinnerPosition);
                                                }
                                                HpBeneficiaryPastProfession.setText(KinObject.getString("PastProfession"));
                                                HpBeneficiarylanguagepreference.setText(KinObject.getString("LanguagePreference"));
                                                BeneficiaryEmail.setText(KinObject.getString("EmailID"));
                                                // Stopping here keeps the matched record's values;
                                                // the existing email rule depends on this break.
                                                break;
                                            } else {
                                                BeneficiaryEmail.setText(KinObject.getString("EmailID"));

                                            }
                                        }
                                    }

// ===============================================Beneficiaries==============================================End


//                                        family  IsRentedHouse  IsAnyVehicle
                                    if (!jsonObject.has("AdditionalDetails")||jsonObject.getJSONArray("AdditionalDetails").length()<=0) {

                                    }
                                    else{
                                        // Same pattern as the beneficiaries loop: the record whose
                                        // CustID matches fills house and vehicle and stops the
                                        // loop.
                                        jsonArray2 = jsonObject.getJSONArray("AdditionalDetails");
                                        // Non-matching records also write house and vehicle, so
                                        // with no match the form shows the last record's
                                        // IsRentedHouse and IsAnyVehicle values.
                                        for (int i=0;i<jsonArray2.length();i++){
                                            JSONObject AdditionalObject = new JSONObject();
                                            AdditionalObject = jsonArray2.getJSONObject(i);
                                            if (AdditionalObject.getString("CustID").equals(CustID)){
                                                BeneficiaryHouse.setText(AdditionalObject.getString("IsRentedHouse"));
                                                BeneficiaryVehicle.setText(AdditionalObject.getString("IsAnyVehicle"));
                                                break;
                                            }
                                            else {
                                                BeneficiaryHouse.setText(AdditionalObject.getString("IsRentedHouse"));
                                                BeneficiaryVehicle.setText(AdditionalObject.getString("IsAnyVehicle"));
                                            }
                                        }
                                    }




                                } else if (code.equals("V002") || code.equals("V001")) {
                                    // Codes V002 and V001 raise the session alert while attached;
                                    // the loader is hidden either way.
                                    if (getActivity() != null) {
                                        commonAlertDialog.showSessionAlert();
                                    }
                                    loadingUtils.hide();
                                }

                                else if (code.equals("FT01")) {
                                    // Code FT01 shows a non-cancelable "No Tasks Found." dialog
                                    // whose Continue button only closes it.
                                    loadingUtils.hide();
                                    if (getActivity() != null) {
                                        new AlertDialog.Builder(getActivity())
                                                .setIcon(R.drawable.message)
                                                .setTitle("Message")
                                                .setMessage("No Tasks Found.")
                                                .setPositiveButton("Continue", null)
                                                .setCancelable(false)
                                                .show();
                                    }
                                } else {
                                    // Any other code shows the reply's data field as a toast; if
                                    // data is missing, getString throws and the catch handles it
                                    // instead.
                                    loadingUtils.hide();
                                    String data = responseStr.getString("data");
                                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                                }


                            } catch (JSONException e) {
                                // Parsing failures show the exception message in an alert while
                                // attached, and the loader is hidden last so the alert appears
                                // over a cleared screen.
                                e.printStackTrace();
                                if (getActivity() != null) {
                                    Alert alert = new Alert(getActivity(), e.getLocalizedMessage() + "");
                                    alert.show();
                                }
                                loadingUtils.hide();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Branches by VolleyError subclass. NoConnectionError is a subclass of
                    // NetworkError in Volley, so it must be tested first or a lost connection
                    // would only get the plain "Network Error" toast.
                    Log.e("Error", error.toString());
                    // With zero retries set below, a reply slower than 10 seconds arrives here at
                    // once.
                    if (error instanceof TimeoutError) {
                        if (getActivity() != null) {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("No Internet..!")
                                    .setIcon(R.drawable.message)
                                    .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                    .setCancelable(false)
                                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            // The Settings button opens the system wireless
                                            // settings screen so the user can turn on a
                                            // connection.
                                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        }
                                    })
                                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // On this load path, Retry does not resend; it moves
                                            // to Home through ChangeActivityHelper with the flag
                                            // set to true.
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    })
                                    .create().show();
                        }
                        loadingUtils.hide();
                    } else if (error instanceof NoConnectionError) {
                        // Raised when no connection could be made at all; the dialog offers the
                        // same Settings and Retry actions as the timeout case.
                        if (getActivity() != null) {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("No Internet..!")
                                    .setIcon(R.drawable.message)
                                    .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                    .setCancelable(false)
                                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        }
                                    })
                                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    })
                                    .create().show();
                        }
                        loadingUtils.hide();

                    } else if (error instanceof AuthFailureError) {
                        // A Volley AuthFailureError is treated like codes V001 and V002 and raises
                        // the session alert.
                        if (getActivity() != null) {
                            commonAlertDialog.showSessionAlert();
                        }
                        loadingUtils.hide();
                    } else if (error instanceof ServerError) {

                        // ServerError covers error HTTP status replies; the dialog's only button
                        // is Retry, which goes to Home like the other load errors.
                        if (getActivity() != null) {
                            final int statusCode = error.networkResponse.statusCode;
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("Message")
                                    .setIcon(R.drawable.message)
                                    .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                    .setCancelable(false)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    }).create().show();
                        }
                        loadingUtils.hide();
                    } else if (error instanceof NetworkError) {
                        // Reached only for network failures that are not NoConnectionError,
                        // because that subclass was handled above.
                        Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    } else if (error instanceof ParseError) {
                        // ParseError means the reply body could not be turned into a JSONObject;
                        // the dialog offers Retry to Home or Cancel.
                        if (getActivity() != null) {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("Message")
                                    .setIcon(R.drawable.message)
                                    .setMessage(Constants.parsing_issue)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // finishAffinity closes this activity and the ones
                                            // below it in the same task.
                                            getActivity().finishAffinity();
                                        }
                                    }).create().show();
                        }
                        loadingUtils.hide();
                    } else {
                        // Every other VolleyError ends here with a generic toast and the loader
                        // hidden.
                        Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    }
                }
            }) {

                // Builds the body as a JSON object holding only CustRecID; the server finds the
                // record from this key alone.
                @Override
                public byte[] getBody() {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("CustRecID", CustRecID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Log.v("logindeatils", "" + params);
                    // String.getBytes uses the platform default charset, which on Android is
                    // UTF-8, matching the JSON content type sent in the headers.
                    return params.toString().getBytes();
                }

                // Both Volley requests send the same two headers: a JSON content type and the
                // token captured in onCreateView.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    headers.put("x-fiftyaccess-token", Token);

                    return headers;
                }
            };
            // A 10000 ms timeout with 0 retries means Volley sends once and reports a TimeoutError
            // after 10 seconds instead of trying again.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjReq);
        }
    }


    /**
     * Returning null tells the stepper the step is valid; the real checks run in onNextClicked,
     * which decides when to advance.
     */
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(VerificationError error) {

    }

    /**
     * An else-if chain, so only the first failing field gets an error and focus, and saving starts
     * only when every check passes. Relation, anniversary, language and blood group are not
     * checked.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // The isEmpty test is covered by the length test; a trimmed name of "Al" has length 2 and
        // fails, "Ali" passes.
        if (HpBeneficiaryName.getText().toString().trim().isEmpty() || HpBeneficiaryName.getText().toString().trim().length() < 3){
            HpBeneficiaryName.setError("Beneficiary Name Required. Minimum three characters.");
            HpBeneficiaryName.requestFocus();
        }else if (HpBeneficiaryPhoneNumber.getText().toString().trim().isEmpty() || !Constants.isValidMobileNumber(HpBeneficiaryPhoneNumber.getText().toString().trim())){
            HpBeneficiaryPhoneNumber.setError("Beneficiary Phone Number Required.");
            HpBeneficiaryPhoneNumber.requestFocus();
        }
        else if (HpBeneficiaryDOB.getText().toString().trim().isEmpty() || HpBeneficiaryDOB.getText().toString().trim().length() < 3){
            // The DOB needs at least three characters after trimming; a date set by the picker
            // always has more.
            HpBeneficiaryDOB.setError("Beneficiary Date of Birth Required.");
            HpBeneficiaryDOB.requestFocus();
        }
        else if (HpBeneficiaryPastProfession.getText().toString().trim().isEmpty() || HpBeneficiaryPastProfession.getText().toString().trim().length() < 2){
            // Past profession needs at least two trimmed characters.
            HpBeneficiaryPastProfession.setError("Beneficiary Past Profession Required.");
            HpBeneficiaryPastProfession.requestFocus();
        }  else if (hpben_house_no.getText().toString().isEmpty() || hpben_house_no.getText().toString().length()<3){
            // The address checks don't trim, so spaces count toward the minimum length: "  a" is
            // three characters and passes.
            hpben_house_no.setError("Beneficiary House No Required.");
            hpben_house_no.requestFocus();
        }else if (hpben_street_no.getText().toString().isEmpty() || hpben_street_no.getText().toString().length()<3){
            hpben_street_no.setError("Beneficiary Street Address Required.");
            hpben_street_no.requestFocus();
        }else if (hpben_Landmark.getText().toString().isEmpty() || hpben_Landmark.getText().toString().length()<3){
            hpben_Landmark.setError("Beneficiary Landmark Required.");
            hpben_Landmark.requestFocus();
        }else if (hpben_city.getText().toString().isEmpty() || hpben_city.getText().toString().length()<3){
            hpben_city.setError("Beneficiary City Required.");
            hpben_city.requestFocus();
        }else if (hpben_state.getText().toString().isEmpty() || hpben_state.getText().toString().length()<2){
            hpben_state.setError("Beneficiary State Required.");
            hpben_state.requestFocus();
        }else if (hpben_pin_code.getText().toString().isEmpty() || hpben_pin_code.getText().toString().length()<6){
            // A pin code needs six or more characters; "56001" has five and fails, while longer
            // values are not rejected here.
            hpben_pin_code.setError("Beneficiary Pin Code Required.");
            hpben_pin_code.requestFocus();
        }else if (BeneficiaryHouse.getText().toString().isEmpty() || BeneficiaryHouse.getText().toString().length()<1){
            // The isEmpty and length-below-1 tests are the same check, so any single character
            // passes, for house and vehicle alike.
            BeneficiaryHouse.setError("Beneficiary House Details Required.");
            BeneficiaryHouse.requestFocus();
        }else if (BeneficiaryVehicle.getText().toString().isEmpty() || BeneficiaryVehicle.getText().toString().length()<1){
            BeneficiaryVehicle.setError("Beneficiary Vehicle Details Required.");
            BeneficiaryVehicle.requestFocus();
        }else if (BeneficiaryHomePhone.getText().toString().trim().isEmpty()){
            // Home phone only has to be non-empty after trimming; its format is not checked.
            BeneficiaryHomePhone.setError("Beneficiary Home Phone Number Required.");
            BeneficiaryHomePhone.requestFocus();
        }else if (!BeneficiaryEmail.getText().toString().trim().isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(BeneficiaryEmail.getText().toString().trim()).matches()){
            // Email is optional: an empty field passes, but any non-empty text must match the
            // platform's email pattern.
            BeneficiaryEmail.setError("Invalid Beneficiary Email.");
            BeneficiaryEmail.requestFocus();
        }else{
            // Saving runs only after every check above has passed; the callback is handed on so
            // the save response can advance the stepper.
            saveBeneficiaryDetailsNew(callback);
            }
    }

    @Override
    public void onCompleteClicked(final StepperLayout.OnCompleteClickedCallback callback) {
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {

    }

    /**
     * Sends the same form fields as saveBeneficiaryDetailsNew through Volley to
     * Constants.updateHealthProfileForm, which, unlike the load request, has no Constants.Url
     * prefix. Code S001 advances the stepper, and the Retry buttons call this method again with
     * the same callback.
     */
    public void saveBeneficiaryDetails(final StepperLayout.OnNextClickedCallback Callback) {
        if (getActivity() != null) {
            if(!Utils.isConnected(getActivity())) {
                Alert alert = new Alert(getActivity(), getString(R.string.interent_not_available));
                alert.show();
                return;
            }
        }
        loadingUtils.show();
        RequestQueue requestQueue = getRequestQueue();
        // The body is built by getBody when Volley sends, so it carries the field text at send
        // time rather than at call time.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, Constants.updateHealthProfileForm,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseStr) {
                        try {
                            final String code = responseStr.getString("code");
                            // The loader is hidden before goToNextStep so it is not left over the
                            // next page.
                            if (code.equals("S001")) {
                                    loadingUtils.hide();
                                    Callback.goToNextStep();
                                // go to next page
                            } else if (code.equals("V002") || code.equals("V001")) {
                                if (getActivity() != null) {
                                    commonAlertDialog.showSessionAlert();
                                }
                                loadingUtils.hide();
                            }

                            else {
                                // Any code other than S001, V001 and V002 shows the reply's data
                                // text in a non-cancelable alert.
                                loadingUtils.hide();
                                if (getActivity() != null) {

                                    String data = responseStr.getString("data");

                                    new AlertDialog.Builder(getActivity())
                                            .setIcon(R.drawable.cancel)
                                            .setTitle("Alert")
                                            .setMessage(data)
                                            .setPositiveButton("Continue", null)
                                            .setCancelable(false)
                                            .show();
                                }
                            }


                        } catch (JSONException e) {
                            // When the reply can't be read, Retry's handler is empty, so it only
                            // closes the dialog, while Cancel finishes the activity.
                            if (getActivity() != null) {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setMessage(Constants.parsing_issue)
                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getActivity().finish();
                                            }
                                        }).create().show();
                            }
                            loadingUtils.hide();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                if (error instanceof TimeoutError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.message)
                                .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Calling the method again rebuilds the request from the
                                        // form's current text, so edits made since the failed
                                        // attempt are sent.
                                        saveBeneficiaryDetails(Callback);
                                    }
                                })
                                .create().show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.message)
                                .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        saveBeneficiaryDetails(Callback);
                                    }
                                })
                                .create().show();
                    }
                    loadingUtils.hide();

                } else if (error instanceof AuthFailureError) {
                    if (getActivity() != null) {
                        commonAlertDialog.showSessionAlert();
                    }
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {

                    if (getActivity() != null) {
                        // The status code of the error reply is read, but the dialog text is the
                        // same for every code.
                        final int statusCode = error.networkResponse.statusCode;
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Message")
                                .setIcon(R.drawable.message)
                                .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                .setCancelable(false)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        saveBeneficiaryDetails(Callback);
                                    }
                                }).create().show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    // As in the load path, this toast is reached only by network errors other than
                    // NoConnectionError.
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Message")
                                .setIcon(R.drawable.message)
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        saveBeneficiaryDetails(Callback);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().finish();
                                    }
                                }).create().show();
                    }
                    loadingUtils.hide();
                } else {
                    Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {

            // Keys sent: record and customer IDs, Type "Beneficiary", the personal fields,
            // blood_group and age, house, vehicle, email, relation and one address object.
            @Override
            public byte[] getBody() {
                JSONObject params = new JSONObject();
                try {
                    // CustRecID and CustID identify the record being updated; both come from the
                    // CustomerHealthProfiling statics read in onCreateView.
                    params.put("CustRecID", CustRecID);
                    params.put("CustID", CustID);

                    params.put("Type", "Beneficiary");
                    params.put("Name", HpBeneficiaryName.getText().toString().trim());
                    params.put("BloodGroup", blood_group);
                    params.put("DOB",HpBeneficiaryDOB.getText().toString().trim());
                    params.put("Age",age);
                    params.put("MobileNumber", HpBeneficiaryPhoneNumber.getText().toString().trim());
                    params.put("Anniversary", BeneficiaryAnniversary.getText().toString().trim());
                    params.put("PastProfession", HpBeneficiaryPastProfession.getText().toString().trim());
                    params.put("LanguagePreference", HpBeneficiarylanguagepreference.getText().toString().trim());
                    params.put("HomePhoneNumber", BeneficiaryHomePhone.getText().toString().trim());
                    params.put("IsRentedHouse", BeneficiaryHouse.getText().toString().trim());
                    params.put("IsAnyVehicle", BeneficiaryVehicle.getText().toString().trim());
                    params.put("EmailID", BeneficiaryEmail.getText().toString().trim());
                    // With one beneficiary, "Single" is sent whatever the relation field holds;
                    // otherwise the field's trimmed text is sent, empty included.
                    if (BenLength == 1){
                        params.put("BenificiariesRelation", "Single");
                    }else{
                        params.put("BenificiariesRelation", BeneficiaryRelation.getText().toString().trim());
                    }


                    // The address goes as an array holding one object, mirroring the load path,
                    // which reads only the first element.
                    JSONArray BenificiarysAddresslist = new JSONArray();
                    JSONObject BenificiarysAddressdetail = new JSONObject();

                    BenificiarysAddressdetail.put("StreetAddress", hpben_house_no.getText().toString().trim());
                    BenificiarysAddressdetail.put("Colony", hpben_street_no.getText().toString().trim());
                    BenificiarysAddressdetail.put("Landmark", hpben_Landmark.getText().toString().trim());
                    BenificiarysAddressdetail.put("City", hpben_city.getText().toString().trim());
                    BenificiarysAddressdetail.put("State", hpben_state.getText().toString().trim());
                    BenificiarysAddressdetail.put("PinCode", hpben_pin_code.getText().toString().trim());
                    // GoogleMapAddressLink is always sent as an empty string.
                    BenificiarysAddressdetail.put("GoogleMapAddressLink", "");
                    BenificiarysAddresslist.put(BenificiarysAddressdetail);
                    params.put("BenificiarysAddress", BenificiarysAddresslist);


                } catch (Exception e) {
                    // An exception while building is only printed, so the body holds whatever keys
                    // were put before it.
                    e.printStackTrace();
                }

                Log.e("kinDetails","kinDetails"+params);
                return params.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Same two headers as the load request, using the Token field captured in
                // onCreateView.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);

                return headers;
            }
        };
        // Same single-attempt, 10-second policy as the load request.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjReq);
    }



    /**
     * The save path used by onNextClicked: it builds headers and a JSON body from the form, wraps
     * the body as an OkHttp RequestBody and enqueues Retrofit's UpdateMemberProfiling call. The
     * stepper advances only when the HTTP status is 200 and the body's code is S001; every other
     * outcome shows an alert, and most alerts offer a Retry that calls this method again.
     */
    private void saveBeneficiaryDetailsNew(final StepperLayout.OnNextClickedCallback Callback) {
        // As in the load path, the connectivity check runs only while attached and returns before
        // the loader is shown.
        if (getActivity() != null) {
            if (!Utils.isConnected(getActivity())) {
                Alert alert = new Alert(getActivity(), getString(R.string.interent_not_available));
                alert.show();
                return;
            }
        }
        loadingUtils.show();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // Reads the token from the session at call time rather than using the Token field, so each
        // retry sends the current token.
        headers.put("x-fiftyaccess-token",userSession.getUserToken());

        // Same keys and values as the Volley save body, built eagerly here instead of lazily at
        // send time.
        JSONObject params = new JSONObject();

        try {
            params.put("CustRecID", CustRecID);
            params.put("CustID", CustID);

            params.put("Type", "Beneficiary");
            params.put("Name", HpBeneficiaryName.getText().toString().trim());
            params.put("BloodGroup", blood_group);
            params.put("DOB",HpBeneficiaryDOB.getText().toString().trim());
            params.put("Age",age);
            params.put("MobileNumber", HpBeneficiaryPhoneNumber.getText().toString().trim());
            params.put("Anniversary", BeneficiaryAnniversary.getText().toString().trim());
            params.put("PastProfession", HpBeneficiaryPastProfession.getText().toString().trim());
            params.put("LanguagePreference", HpBeneficiarylanguagepreference.getText().toString().trim());
            params.put("HomePhoneNumber", BeneficiaryHomePhone.getText().toString().trim());
            params.put("IsRentedHouse", BeneficiaryHouse.getText().toString().trim());
            params.put("IsAnyVehicle", BeneficiaryVehicle.getText().toString().trim());
            params.put("EmailID", BeneficiaryEmail.getText().toString().trim());
            // BenLength of 1 forces "Single", as in the Volley save body.
            if (BenLength == 1){
                params.put("BenificiariesRelation", "Single");
            }else{
                params.put("BenificiariesRelation", BeneficiaryRelation.getText().toString().trim());
            }


            // A single address object wrapped in an array, with an empty GoogleMapAddressLink.
            JSONArray BenificiarysAddresslist = new JSONArray();
            JSONObject BenificiarysAddressdetail = new JSONObject();

            BenificiarysAddressdetail.put("StreetAddress", hpben_house_no.getText().toString().trim());
            BenificiarysAddressdetail.put("Colony", hpben_street_no.getText().toString().trim());
            BenificiarysAddressdetail.put("Landmark", hpben_Landmark.getText().toString().trim());
            BenificiarysAddressdetail.put("City", hpben_city.getText().toString().trim());
            BenificiarysAddressdetail.put("State", hpben_state.getText().toString().trim());
            BenificiarysAddressdetail.put("PinCode", hpben_pin_code.getText().toString().trim());
            BenificiarysAddressdetail.put("GoogleMapAddressLink", "");
            BenificiarysAddresslist.put(BenificiarysAddressdetail);
            params.put("BenificiarysAddress", BenificiarysAddresslist);


        // The JSON is re-parsed from its own text and serialised again, then sent with a UTF-8
        // JSON media type.
        RequestBody Params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(params)).toString());

        // enqueue runs the call on Retrofit's background executor and delivers onResponse or
        // onFailure on the main thread on Android, which lets the callbacks touch views and
        // dialogs.
        RestClient.getWebApi().UpdateMemberProfiling(headers, Params).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                // Only status 200 reaches body parsing. Any other 2xx goes to the last branch,
                // where errorBody() is null for a successful response, so the NullPointerException
                // catch shows its alert.
                if (response.code() == 200) {
                    // isSuccessful is always true inside the 200 branch, so its else branch is
                    // reached only if that first test changes.
                    if (response.isSuccessful()) {
                        GeneralResponse res = response.body();
                        if (res != null) {
                            // The reply's code field decides the outcome; S001 hides the loader
                            // and moves the stepper on.
                            if (res.getCode().equals("S001")) {
                                loadingUtils.hide();
                                Callback.goToNextStep();
                            } else {
                                // Any other code shows the reply's data with Retry, which re-sends
                                // the current form, and Cancel, which moves to Home. The loader is
                                // hidden after the dialog is built.
                                if (getActivity() != null)
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Message")
                                        .setIcon(R.drawable.logo)
                                        .setMessage(res.getData() + "")
                                        .setCancelable(false)
                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                saveBeneficiaryDetailsNew(Callback);
                                            }
                                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                    }
                                }).create().show();
                                loadingUtils.hide();
                            }
                        } else {
                            // A 200 reply with no parsable body shows "Data Not Found." and leaves
                            // the step where it is.
                            loadingUtils.hide();
                            if (getActivity() != null)
                                new Alert(getActivity(), "Data Not Found.").show();
                        }
                    } else {
                        loadingUtils.hide();
                        if (getActivity() != null)
                            new Alert(getActivity(), "Data Not Found.").show();
                    }
                } else if (response.code() == 440) {
                    // session expired
                    loadingUtils.hide();
                    // HTTP 440 is handled ahead of the generic error branch and raises the session
                    // alert; this call is not guarded by an attached check.
                    commonAlertDialog.showSessionAlert();
                } else {
                    // For other status codes, the error body is parsed with the application's Gson
                    // into a GeneralResponse and its data text is shown with Retry and Cancel
                    // choices.
                    loadingUtils.hide();
                    Gson gsonBuilder = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse executionResult1 = new GeneralResponse();
                    try {
                        // string() reads the error body and can throw IOException; an empty body
                        // makes Gson return null, so getData then throws NullPointerException.
                        // Malformed JSON throws JsonSyntaxException; each case is caught below.
                        executionResult1 = gsonBuilder.fromJson(response.errorBody().string(), GeneralResponse.class);

                        if (getActivity() != null)
                            new Alert(getActivity(), "" + executionResult1.getData(), getActivity().getString(R.string.retry),
                                    getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    saveBeneficiaryDetailsNew(Callback);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                    } catch (IOException e) {
                        // Reading the error body failed, so only a generic message can be shown.
                        if (getActivity() != null)
                            new Alert(getActivity(), "Something went wrong.").show();
                    } catch (NullPointerException e) {
                        // Reached when the error body is missing or parses to null, including any
                        // non-200 2xx reply.
                        if (getActivity() != null)
                            new Alert(getActivity(), "Something went wrong. please try again.").show();
                    } catch (JsonSyntaxException e) {
                        // The error body was not valid JSON for GeneralResponse.
                        if (getActivity() != null)
                            new Alert(getActivity(), "Something went wrong.").show();
                    }
                }
            }

            // Called when no HTTP reply was received at all; the loader is hidden first, so every
            // branch below starts with it off.
            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                loadingUtils.hide();

                // SocketTimeoutException is a subclass of IOException, so it must be tested first
                // to get its own slow-connection message.
                if (t instanceof SocketTimeoutException) {
                    if (getActivity() != null) {
                        new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.retry),
                                getActivity().getString(R.string.settings), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                saveBeneficiaryDetailsNew(Callback);
                            }

                            @Override
                            public void onCancel() {
                                // On this alert the second button is labelled with the settings
                                // string, so onCancel opens wireless settings and then finishes
                                // the activity.
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                getActivity().finish();
                            }
                        }).show();
                    }
                } else if (t instanceof IOException) {
                    // Other I/O failures show their own message, with Retry re-sending and Cancel
                    // finishing the activity.
                    if (getActivity() != null) {
                        new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.retry),
                                getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                saveBeneficiaryDetailsNew(Callback);
                            }

                            @Override
                            public void onCancel() {
                                getActivity().finish();
                            }
                        }).show();
                    }
                } else {
                    // Any other Throwable, such as a failure while converting the reply, gets the
                    // same Retry and Cancel choices as an I/O failure.
                    if (getActivity() != null) {
                        new Alert(getActivity(), t.getLocalizedMessage() + "", getString(R.string.retry),
                                getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                saveBeneficiaryDetailsNew(Callback);
                            }

                            @Override
                            public void onCancel() {
                                getActivity().finish();
                            }
                        }).show();
                    }
                }

            }
        });
        } catch (Exception e) {
            // Covers building the JSON and the re-parse; when either throws, the enqueue inside
            // the try is skipped and the stack trace is only printed.
            e.printStackTrace();
        }
    }



    /**
     * Creates the queue on first use and reuses it afterwards, so both Volley requests share one
     * queue per fragment instance.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built from the application context so the queue keeps no reference to the activity;
            // getActivity must be non-null at this first call.
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Stops the shared Volley queue before the superclass teardown, so requests still in it are
     * not dispatched after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            // The check skips stopping when no Volley request was ever made and the queue was
            // never built.
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
