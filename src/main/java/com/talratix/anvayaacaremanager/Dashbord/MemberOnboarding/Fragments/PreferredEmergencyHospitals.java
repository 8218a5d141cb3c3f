/*
 * Lets a care manager see and extend one customer's list of preferred emergency hospitals as a
 * step of a stepstone stepper, then saves that list to the server when the stepper completes.
 * onCreateView copies the customer and schedule ids from CustomerHealthProfiling, clears the
 * static preferredEmergencyHospital list and calls viewPreferredEmergencyHospitalDetailsNew, which
 * appends the hospitals found in the server's health profile records. The add button validates the
 * form and appends one JSON entry per click, and after every change the adapter is rebuilt from
 * the whole list. That static list of JSONObjects is the state shared by loading, adding and
 * saving: onCompleteClicked refuses to finish while it is empty, and otherwise posts it through
 * saveBeneficiaryDetailsNew, which on success completes the step and opens the next screen chosen
 * by HPType. Volley versions of the load and save calls sit beside the Retrofit ones and use the
 * same fields and JSON keys.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.talratix.anvayaacaremanager.Dashbord.CompletedTaskList;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Adapters.PreferredEmergencyHospitalAdapter;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.CustomerHealthProfiling;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models.PreferredEmergencyHospital;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.ViewRequestHandling;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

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
 * Implements BlockingStep so the stepper hands it callbacks for next, complete and back, and
 * proceeds only when this class calls goToNextStep, complete or goToPrevStep on them. Completion
 * is held back until the save request succeeds.
 */
public class PreferredEmergencyHospitals extends Fragment implements BlockingStep {

    /**
     * EmpID and Token come from the user session in onCreateView. CustID, CustRecID, HPScheduleID,
     * HPType and HPNavi are copied from CustomerHealthProfiling before the first request, because
     * every request body and the post-save routing read them from these fields.
     */
    String EmpID,Token,CustID,CustRecID,HPScheduleID,HPType,HPNavi,lat,lang;
    /**
     * Form inputs for one hospital. They are static, so each onCreateView overwrites them with the
     * views of the newest inflated layout, and the click handlers always read whichever views were
     * bound last.
     */
    public static EditText HppehName,HppehMobileNumber,
            HppehAddress,Hppehlat,Hppehlong;
    /**
     * Static list view that gets a brand-new adapter and layout manager each time rows are
     * rebuilt, rather than an update to an existing adapter.
     */
    public static RecyclerView hppehList;
    Button add_hppeh_Details;
    ImageView hppehlocation;
    /**
     * Display models built from preferredEmergencyHospital. It is replaced by a fresh ArrayList on
     * every rebuild, so it always mirrors the whole JSON list in the same order and never only the
     * latest addition.
     */
    List<PreferredEmergencyHospital> rowDetails;
    /**
     * Single source of truth for hospitals: server entries are appended on load, form entries are
     * appended on add, and the save request sends the same objects in the same order. It is static
     * final, so it outlives any single fragment instance, and only the clear call in onCreateView
     * empties it.
     */
    public static final ArrayList<JSONObject> preferredEmergencyHospital = new ArrayList<>();
    /**
     * Replaced by a new PreferredEmergencyHospitalAdapter on every rebuild. It stays null until
     * the first rebuild, which happens only if the load finds hospitals or the user adds one.
     */
    public static PreferredEmergencyHospitalAdapter adapter=null;
    LoadingUtils loadingUtils;
    /**
     * Hidden in onCreateView, so the user cannot toggle it here. Both save methods still read
     * isChecked() and send it as the string "true" or "false" under NoPrefferedEmergencyHospitals.
     */
    CheckBox no_preferred_hospital_check;
    PreferencesUtil preferencesUtil;
    UserSession userSession;
    CommonAlertDialog commonAlertDialog;
    public PreferredEmergencyHospitals() {
        // Required empty public constructor
    }

    /**
     * Only forwards to the superclass. All view setup and loading happen in onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Setup order matters. Helpers and the token come first, then the spinner and a cleared list,
     * then view binding and listeners, then the ids copied from CustomerHealthProfiling, and only
     * then the load call that reads those ids.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_preferred_emergency_hospitals, container, false);

        // Each fragment instance creates its own spinner and dialog helpers bound to the current
        // activity. The session and preferences objects come from the application singleton.
        loadingUtils=new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        // Token is captured once here and used only by the Volley requests. The Retrofit methods
        // read the token from userSession again on each call.
        Token = userSession.getUserToken();

        // The spinner is shown before the load starts and hidden by whichever branch of the load
        // callback runs. viewPreferredEmergencyHospitalDetailsNew shows it a second time.
        loadingUtils.show();
        // Clearing before the load stops entries from an earlier instance being shown or saved
        // again. The load then appends server entries into the emptied list.
        preferredEmergencyHospital.clear();

        // Used only after a successful save, where it is put into the bundle for CompletedTaskList
        // when HPType is "Update".
        EmpID = userSession.getUserID();

        HppehName=view.findViewById(R.id.HppehName);
        HppehMobileNumber=view.findViewById(R.id.HppehMobileNumber);
        HppehAddress=view.findViewById(R.id.HppehAddress);
        Hppehlat=view.findViewById(R.id.Hppehlat);
        Hppehlong=view.findViewById(R.id.Hppehlong);
        hppehlocation=view.findViewById(R.id.hppehlocation);
        hppehList=view.findViewById(R.id.hppehList);
        no_preferred_hospital_check=view.findViewById(R.id.no_preferred_hospital_check);
        // Hidden unconditionally. Whatever checked state the layout gives it is what both save
        // methods send.
        no_preferred_hospital_check.setVisibility(View.GONE);

        add_hppeh_Details=view.findViewById(R.id.add_hppeh_Details);

        // Fills the coordinate fields from the "Lat" and "Long" preference entries stored
        // elsewhere in the app. If those entries are empty, the fields become empty, and the
        // both-or-neither rule at add time still passes.
        hppehlocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Hppehlat.setText(preferencesUtil.getPreferences("Lat"));
                Hppehlong.setText(preferencesUtil.getPreferences("Long"));
            }
        });

        // These must be assigned before the load call below, because
        // viewPreferredEmergencyHospitalDetailsNew builds its request body from CustRecID and
        // CustID as soon as it is called.
        CustRecID = CustomerHealthProfiling.HPCustRecID;
        CustID = CustomerHealthProfiling.HPCustID;
        HPScheduleID = CustomerHealthProfiling.HPScheduleID;
        HPType = CustomerHealthProfiling.HPType;
        HPNavi = CustomerHealthProfiling.HPNavi;

        // Starts the asynchronous Retrofit load. The method returns before any server data
        // arrives, so the list is empty when onCreateView returns.
        viewPreferredEmergencyHospitalDetailsNew(view);


        // Validates the form, appends one JSON entry to preferredEmergencyHospital, clears the
        // form and rebuilds the whole list display. Only the name and the coordinate pair are
        // checked, so the contact number and address may be empty.
        add_hppeh_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The name is trimmed before both checks, and length below 3 already covers the
                // empty case. For example, "  Al " trims to "Al" and is rejected, while " Ann " is
                // accepted and stored as "Ann".
                if (HppehName.getText().toString().trim().isEmpty()||HppehName.getText().toString().trim().length() < 3){
                    HppehName.setError("Name Required. Minimum three characters");
                    HppehName.requestFocus();
                }
                else {
                    // Coordinates are both-or-neither. For lat "17.4" with an empty long, the
                    // error goes on the longitude field. With both empty the entry is accepted and
                    // stored with empty Lat and Long strings.
                    if (!Hppehlat.getText().toString().isEmpty()&& Hppehlong.getText().toString().isEmpty()) {
                        Hppehlong.setError("Longitude Required.");
                        Hppehlong.requestFocus();
                    } else if (!Hppehlong.getText().toString().isEmpty()&& Hppehlat.getText().toString().isEmpty()) {
                        Hppehlat.setError("Latitude Required.");
                        Hppehlat.requestFocus();
                    }
                    else {
                        // Uses the same keys the server returns and the save request sends (Name,
                        // ContactNumber, Address, and LatLong holding Lat and Long), so added and
                        // loaded entries are handled alike when rows are built and when the list
                        // is saved.
                        JSONObject hpposPrf = new JSONObject();
                        try {
                            hpposPrf.put("Name", HppehName.getText().toString().trim());
                            hpposPrf.put("ContactNumber", HppehMobileNumber.getText().toString().trim());
                            hpposPrf.put("Address", HppehAddress.getText().toString().trim());
                            JSONObject latlong = new JSONObject();
                            latlong.put("Lat", Hppehlat.getText().toString().trim());
                            latlong.put("Long", Hppehlong.getText().toString().trim());
                            hpposPrf.put("LatLong", latlong);
                            // Appended without any duplicate check. Adding the same hospital twice
                            // gives two entries in the list, two rows and two items in the save
                            // request.
                            preferredEmergencyHospital.add(hpposPrf);
                            // A fresh row list is started here and filled from the complete JSON
                            // list below, so a list with 2 loaded entries and 1 new entry ends
                            // with 3 rows in list order.
                            rowDetails = new ArrayList<>();
                            // The fields are cleared only after their values have been copied into
                            // hpposPrf. Clearing earlier would store empty strings.
                            HppehName.getText().clear();
                            HppehMobileNumber.getText().clear();
                            HppehAddress.getText().clear();
                            Hppehlat.getText().clear();
                            Hppehlong.getText().clear();

                            if (preferredEmergencyHospital.size() > 0) {
                                for (int i = 0; i < preferredEmergencyHospital.size(); i++) {
                                    JSONObject data=preferredEmergencyHospital.get(i);
                                    JSONObject latlongnew=new JSONObject();
                                    String geoLat="",geoLong="";
                                    // optString yields "" when a key is absent, so an entry
                                    // without Lat or Long still gives a row. The load methods
                                    // reach the same result with has() checks followed by
                                    // getString.
                                    if (data.has("LatLong")){
                                        latlongnew = data.getJSONObject("LatLong");
                                        geoLat=latlongnew.optString("Lat");
                                        geoLong=latlongnew.optString("Long");
                                    }
                                    // getString throws JSONException if Name, ContactNumber or
                                    // Address is missing. Entries built in this handler always
                                    // have all three, but a loaded entry without one stops the
                                    // rebuild, and the catch below only logs it.
                                    PreferredEmergencyHospital rowdetails = new PreferredEmergencyHospital(data.getString("Name"),
                                            data.getString("ContactNumber"), data.getString("Address"), geoLat,geoLong);
                                    rowDetails.add(rowdetails);
                                }
                            }
                            // Setting a new adapter is what makes the RecyclerView show the
                            // rebuilt rows. The layout manager is also set again on each rebuild
                            // as a vertical, non-reversed list.
                            adapter = new PreferredEmergencyHospitalAdapter(getActivity(), rowDetails);
                            hppehList.setAdapter(adapter);
                            hppehList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Volley form of the load: posts CustRecID and CustID to Constants.viewHealthProfile with the
     * session token, then scans the returned records exactly as
     * viewPreferredEmergencyHospitalDetailsNew does and appends the chosen record's hospitals to
     * the static list.
     */
    private void viewPreferredEmergencyHospitalDetails(View view) {

        // Offline with an attached activity means the spinner is hidden and the not-available
        // alert is shown, so no request is sent.
        if (getActivity() != null && !Utils.isConnected(getActivity())) {
            loadingUtils.hide();
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
        } else {
            // A new RequestQueue is created for every call instead of a shared queue.
            RequestQueue queue = Volley.newRequestQueue(getActivity());
            JsonObjectRequest UserName = new JsonObjectRequest(Request.Method.POST, Constants.viewHealthProfile,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                String code = response.getString("code");
                                // S001 means the body's data field holds an array of health
                                // profile records to scan. Other codes go to the session, S002 and
                                // message branches below.
                                if (code.equals("S001")) {
                                    JSONArray primrayCno = new JSONArray();
                                    JSONArray secndryCno = new JSONArray();
                                    JSONArray array = response.getJSONArray("data");
                                    for (int i = 0; i < array.length(); ++i) {
                                        JSONObject details = new JSONObject();
                                        details = array.getJSONObject(i);

                                        // A record for this customer counts only if it has both
                                        // the NoPrefferedEmergencyHospitals and
                                        // PreferredEmergencyHospitals keys and a non-empty
                                        // hospital array. Otherwise the loop goes on to the next
                                        // record.
                                        if (details.getString("CustID").equals(CustID)) {
                                            if (details.has("NoPrefferedEmergencyHospitals")
                                                    && details.has("PreferredEmergencyHospitals")) {
                                                if (details.getJSONArray("PreferredEmergencyHospitals").length()>0) {
                                                    JSONArray primaryDetails = details.getJSONArray("PreferredEmergencyHospitals");
                                                    for (int k = 0; k < primaryDetails.length(); k++) {
                                                        JSONObject primpkg = primaryDetails.getJSONObject(k);
                                                        // Loaded hospitals are appended to the static list,
                                                        // which onCreateView emptied, so after the first
                                                        // successful load it holds exactly this record's
                                                        // hospitals plus anything already added by the user.
                                                        preferredEmergencyHospital.add(primpkg);
                                                    }
                                                    rowDetails = new ArrayList<>();

                                                    if (preferredEmergencyHospital.size() > 0) {
                                                        for (int l = 0; l < preferredEmergencyHospital.size(); l++) {
                                                            JSONObject data=preferredEmergencyHospital.get(l);
                                                            JSONObject latlong=new JSONObject();
                                                            String geoLat="",geoLong="";
                                                            if (data.has("LatLong")){
                                                                latlong = data.getJSONObject("LatLong");
                                                                if (latlong.has("Lat")){
                                                                    geoLat=latlong.getString("Lat");
                                                                }
                                                                if (latlong.has("Long")){
                                                                    geoLong=latlong.getString("Long");
                                                                }
                                                            }
                                                            PreferredEmergencyHospital rowdetails = new PreferredEmergencyHospital(data.getString("Name"),
                                                                    data.getString("ContactNumber"), data.getString("Address"), geoLat,geoLong);
                                                            rowDetails.add(rowdetails);
                                                        }
                                                    }

                                                    adapter = new PreferredEmergencyHospitalAdapter(getActivity(), rowDetails);
                                                    hppehList.setAdapter(adapter);
                                                    hppehList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                                    adapter.notifyDataSetChanged();
                                                    // Stops scanning after the first record that
                                                    // produced rows. The spinner is still hidden after
                                                    // the loop, because break leaves only the for loop.
                                                    break;
                                                }
                                            }
                                        } else {
                                            // HPType is compared with the four-letter text "null",
                                            // not with a null reference. For any other text, a
                                            // record for another customer makes the code look at
                                            // the record after it first.
                                            if (!HPType.equals("null")) {
                                                JSONObject prevdetails = new JSONObject();
                                                prevdetails = array.getJSONObject(i + 1);
                                                // If the next record lacks either key, nothing is
                                                // loaded at this index and the loop moves on. The
                                                // fallback to the current record applies only when
                                                // the next record has both keys but an empty
                                                // hospital array.
                                                if (prevdetails.has("NoPrefferedEmergencyHospitals")
                                                        && prevdetails.has("PreferredEmergencyHospitals")) {
                                                    // Worked case: records [R0 for another customer, R1
                                                    // with 2 hospitals] and HPType "Update". At i = 0
                                                    // this branch reads R1, appends its 2 hospitals,
                                                    // shows 2 rows and breaks, so index 1 is never
                                                    // visited.
                                                    if (prevdetails.getJSONArray("PreferredEmergencyHospitals").length()>0) {
                                                        JSONArray primaryDetails = prevdetails.getJSONArray("PreferredEmergencyHospitals");
                                                        for (int k = 0; k < primaryDetails.length(); k++) {
                                                            JSONObject primpkg = primaryDetails.getJSONObject(k);
                                                            preferredEmergencyHospital.add(primpkg);
                                                        }
                                                        rowDetails = new ArrayList<>();

                                                        if (preferredEmergencyHospital.size() > 0) {
                                                            for (int l = 0; l < preferredEmergencyHospital.size(); l++) {
                                                                JSONObject data=preferredEmergencyHospital.get(l);
                                                                JSONObject latlong=new JSONObject();
                                                                String geoLat="",geoLong="";
                                                                if (data.has("LatLong")){
                                                                    latlong = data.getJSONObject("LatLong");
                                                                    if (latlong.has("Lat")){
                                                                        geoLat=latlong.getString("Lat");
                                                                    }
                                                                    if (latlong.has("Long")){
                                                                        geoLong=latlong.getString("Long");
                                                                    }
                                                                }
                                                                PreferredEmergencyHospital rowdetails = new PreferredEmergencyHospital(data.getString("Name"),
                                                                        data.getString("ContactNumber"), data.getString("Address"), geoLat,geoLong);
                                                                rowDetails.add(rowdetails);
                                                            }
                                                        }

                                                        adapter = new PreferredEmergencyHospitalAdapter(getActivity(), rowDetails);
                                                        hppehList.setAdapter(adapter);
                                                        hppehList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                                        adapter.notifyDataSetChanged();
                                                        break;
                                                    }else {
                                                        if (details.has("NoPrefferedEmergencyHospitals")
                                                                && details.has("PreferredEmergencyHospitals")) {
                                                            if (details.getJSONArray("PreferredEmergencyHospitals").length() > 0) {
                                                                JSONArray primaryDetails = details.getJSONArray("PreferredEmergencyHospitals");
                                                                for (int k = 0; k < primaryDetails.length(); k++) {
                                                                    JSONObject primpkg = primaryDetails.getJSONObject(k);
                                                                    preferredEmergencyHospital.add(primpkg);
                                                                }
                                                                rowDetails = new ArrayList<>();

                                                                if (preferredEmergencyHospital.size() > 0) {
                                                                    for (int l = 0; l < preferredEmergencyHospital.size(); l++) {
                                                                        JSONObject data=preferredEmergencyHospital.get(l);
                                                                        JSONObject latlong=new JSONObject();
                                                                        String geoLat="",geoLong="";
                                                                        if (data.has("LatLong")){
                                                                            latlong = data.getJSONObject("LatLong");
                                                                            if (latlong.has("Lat")){
                                                                                geoLat=latlong.getString("Lat");
                                                                            }
                                                                            if (latlong.has("Long")){
                                                                                geoLong=latlong.getString("Long");
                                                                            }
                                                                        }
                                                                        PreferredEmergencyHospital rowdetails = new PreferredEmergencyHospital(data.getString("Name"),
                                                                                data.getString("ContactNumber"), data.getString("Address"), geoLat,geoLong);
                                                                        rowDetails.add(rowdetails);
                                                                    }
                                                                }

                                                                adapter = new PreferredEmergencyHospitalAdapter(getActivity(), rowDetails);
                                                                hppehList.setAdapter(adapter);
                                                                hppehList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                                                adapter.notifyDataSetChanged();
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }else {
                                                // When HPType is the text "null", a record for
                                                // another customer is used directly if it has both
                                                // keys and at least one hospital.
                                                if (details.has("NoPrefferedEmergencyHospitals")
                                                        && details.has("PreferredEmergencyHospitals")) {
                                                    if (details.getJSONArray("PreferredEmergencyHospitals").length() > 0) {
                                                        JSONArray primaryDetails = details.getJSONArray("PreferredEmergencyHospitals");
                                                        for (int k = 0; k < primaryDetails.length(); k++) {
                                                            JSONObject primpkg = primaryDetails.getJSONObject(k);
                                                            preferredEmergencyHospital.add(primpkg);
                                                        }
                                                        rowDetails = new ArrayList<>();

                                                        if (preferredEmergencyHospital.size() > 0) {
                                                            for (int l = 0; l < preferredEmergencyHospital.size(); l++) {
                                                                JSONObject data=preferredEmergencyHospital.get(l);
                                                                JSONObject latlong=new JSONObject();
                                                                String geoLat="",geoLong="";
                                                                if (data.has("LatLong")){
                                                                    latlong = data.getJSONObject("LatLong");
                                                                    if (latlong.has("Lat")){
                                                                        geoLat=latlong.getString("Lat");
                                                                    }
                                                                    if (latlong.has("Long")){
                                                                        geoLong=latlong.getString("Long");
                                                                    }
                                                                }
                                                                PreferredEmergencyHospital rowdetails = new PreferredEmergencyHospital(data.getString("Name"),
                                                                        data.getString("ContactNumber"), data.getString("Address"), geoLat,geoLong);
                                                                rowDetails.add(rowdetails);
                                                            }
                                                        }

                                                        adapter = new PreferredEmergencyHospitalAdapter(getActivity(), rowDetails);
                                                        hppehList.setAdapter(adapter);
                                                        hppehList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                                        adapter.notifyDataSetChanged();
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Runs whether or not any record matched. With no match the
                                    // list stays as it was and the spinner simply closes.
                                    loadingUtils.hide();
                                } else if (code.equals("V002") || code.equals("V001")) {
                                    if (getActivity() != null) {
                                        commonAlertDialog.showSessionAlert();
                                    }
                                    loadingUtils.hide();
                                } else if (code.equals("S002")) {

                                    loadingUtils.hide();

                                } else {
                                    // Any other code shows the body's data field as the alert
                                    // text. If data is not present, getString throws and control
                                    // goes to the parsing dialog below.
                                    loadingUtils.hide();
                                    if (getActivity() !=null) {
                                        String legalID = response.getString("data");
                                        new AlertDialog.Builder(getActivity())
                                                .setIcon(R.drawable.cancel)
                                                .setTitle("Alert")
                                                .setMessage(legalID)
                                                .setPositiveButton("Continue", null)
                                                .setCancelable(false)
                                                .show();
                                    }
                                }
                            } catch (JSONException e) {
                                // The parsing dialog is shown only while attached. Its Cancel
                                // button finishes the host activity, and the spinner is hidden
                                // after the dialog is built.
                                if (getActivity() !=null) {
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("Message")
                                            .setIcon(R.drawable.message)
                                            .setMessage(Constants.parsing_issue)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            getActivity().finish();
                                        }
                                    }).create().show();
                                }
                                loadingUtils.hide();
                            }
                        }
                    },
                    error -> {

                        // Error branches test Volley error subclasses in order. NoConnectionError
                        // extends NetworkError, so it has to be tested before the NetworkError
                        // branch, or its dedicated dialog would never appear.
                        Log.e("Error", error.toString());

                        if (error instanceof TimeoutError) {

                            if (getActivity() !=null) {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("No Internet..!")
                                        .setIcon(R.drawable.message)
                                        .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                        .setCancelable(false)
                                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                // Opens the system wireless settings screen on top
                                                // of the app. The request is not sent again.
                                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            }
                                        })

                                        .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })

                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        } else if (error instanceof NoConnectionError) {

                            if (getActivity() !=null) {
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
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })

                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        } else if (error instanceof AuthFailureError) {

                            if (getActivity() !=null) {
                                // An AuthFailureError from Volley is treated like the V001 and
                                // V002 session codes.
                                commonAlertDialog.showSessionAlert();
                            }
                            loadingUtils.hide();
                        } else if (error instanceof ServerError) {

                            if (getActivity() !=null) {
                                int statusCode = error.networkResponse.statusCode;
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                        .setCancelable(false)

                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })

                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        } else if (error instanceof NetworkError) {
                            // NetworkError that is neither TimeoutError nor NoConnectionError only
                            // shows a toast.
                            Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        } else if (error instanceof ParseError) {

                            if (getActivity() !=null) {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setMessage(Constants.parsing_issue)
                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().finish();
                                    }
                                }).create().show();
                            }
                            loadingUtils.hide();
                        } else {
                            // Any error type not matched above, such as a plain VolleyError, shows
                            // a generic toast.
                            Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        }
                    }
            ) {
                // The request is built without a JSON body, so this override supplies it. Volley
                // calls it when the request is sent, so CustRecID and CustID are read at send
                // time, not at construction.
                @Override
                public byte[] getBody() {
                    JSONObject kinDetails = new JSONObject();
                    try {
                        kinDetails.put("CustRecID", CustRecID);
                        kinDetails.put("CustID", CustID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e("kinDetails", "kinDetails" + kinDetails);
                    return kinDetails.toString().getBytes();
                }

                // Replaces Volley's default headers with the JSON content type and the session
                // token captured in onCreateView.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("x-fiftyaccess-token", Token);
                    return headers;
                }
            };

            // 10000 ms timeout with 0 retries and backoff 1.0, so a slow server gives exactly one
            // TimeoutError after about ten seconds with no resend.
            UserName.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
            queue.add(UserName);
        }
    }
    //----------------------------Health Profile Form Code Functions------------------------------
    private void viewPreferredEmergencyHospitalDetailsNew(View view) {
        // Offline with an attached activity: the spinner opened in onCreateView is hidden and the
        // not-available alert is shown.
        if (getActivity() != null && !Utils.isConnected(getActivity())) {
            loadingUtils.hide();
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
        } else {
            loadingUtils.show();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            // The token is read from the session on each call, so a retry uses the current session
            // token rather than the one stored in Token.
            headers.put("x-fiftyaccess-token", userSession.getUserToken());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CustRecID", CustRecID);
                jsonObject.put("CustID", CustID);

                // Reparsing jsonObject's text gives an equal object, so the body is its JSON text
                // sent as UTF-8 JSON.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                        , new JSONObject(String.valueOf(jsonObject)).toString());

                // enqueue returns at once. Retrofit on Android delivers onResponse and onFailure
                // on the main thread, which is why the callbacks can touch views and dialogs
                // directly.
                Call<GeneralResponse> call = RestClient.getWebApi().GetHealthProfileSchedule(headers, body);
                call.enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {

                        // Only status 200 reaches the data branch, and 440 goes to the session
                        // alert. Every other status, including other 2xx codes, falls to the
                        // error-body branch at the end.
                        if (response.code() == 200) {
                            if (response.isSuccessful()) {
                                GeneralResponse generalResponse = response.body();
                                if (generalResponse != null) {
                                    // S001 is the only code whose data is scanned for hospitals.
                                    // Any other code shows data as a message with Retry and
                                    // Cancel.
                                    if (generalResponse.getCode().equals("S001")) {
                                        JSONArray array = new JSONArray();
                                        // getData() is turned back into JSON text with Gson and
                                        // parsed as an org.json array. If data is not a JSON
                                        // array, the JSONArray constructor throws and the catch
                                        // below only closes the spinner.
                                        String dataUsers=new Gson().toJson(generalResponse.getData());
                                        try {
                                            array = new JSONArray(dataUsers);
                                            for (int i = 0; i < array.length(); ++i) {
                                                JSONObject details = new JSONObject();
                                                details = array.getJSONObject(i);

                                                // Same record rules as the Volley load. A record for
                                                // this customer needs both keys and a non-empty
                                                // PreferredEmergencyHospitals array, and the first
                                                // one that qualifies ends the scan.
                                                if (details.getString("CustID").equals(CustID)) {
                                                    if (details.has("NoPrefferedEmergencyHospitals")
                                                            && details.has("PreferredEmergencyHospitals")) {
                                                        if (details.getJSONArray("PreferredEmergencyHospitals").length()>0) {
                                                            JSONArray primaryDetails = details.getJSONArray("PreferredEmergencyHospitals");
                                                            for (int k = 0; k < primaryDetails.length(); k++) {
                                                                JSONObject primpkg = primaryDetails.getJSONObject(k);
                                                                // Each server hospital object is stored as is. Its
                                                                // keys must match what the row builder reads (Name,
                                                                // ContactNumber, Address, LatLong) and what the save
                                                                // request sends back.
                                                                preferredEmergencyHospital.add(primpkg);
                                                            }
                                                            rowDetails = new ArrayList<>();

                                                            if (preferredEmergencyHospital.size() > 0) {
                                                                for (int l = 0; l < preferredEmergencyHospital.size(); l++) {
                                                                    JSONObject data=preferredEmergencyHospital.get(l);
                                                                    JSONObject latlong=new JSONObject();
                                                                    String geoLat="",geoLong="";
                                                                    if (data.has("LatLong")){
                                                                        latlong = data.getJSONObject("LatLong");
                                                                        if (latlong.has("Lat")){
                                                                            geoLat=latlong.getString("Lat");
                                                                        }
                                                                        if (latlong.has("Long")){
                                                                            geoLong=latlong.getString("Long");
                                                                        }
                                                                    }
                                                                    PreferredEmergencyHospital rowdetails = new PreferredEmergencyHospital(data.getString("Name"),
                                                                            data.getString("ContactNumber"), data.getString("Address"), geoLat,geoLong);
                                                                    rowDetails.add(rowdetails);
                                                                }
                                                            }

                                                            adapter = new PreferredEmergencyHospitalAdapter(getActivity(), rowDetails);
                                                            hppehList.setAdapter(adapter);
                                                            hppehList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                                            adapter.notifyDataSetChanged();
                                                            // Break ends the scan once rows are shown. The
                                                            // spinner is hidden after the loop.
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    // Compared with the literal text "null". For any
                                                    // other HPType, a record for another customer sends
                                                    // the scan to the neighbouring record before the
                                                    // record itself.
                                                    if (!HPType.equals("null")) {
                                                        JSONObject prevdetails = new JSONObject();
                                                        // When the record at i belongs to another customer
                                                        // and HPType is not the text "null", the record
                                                        // after it is tried first. On the last index there
                                                        // is none, and the record at i is used in its place.
                                                        prevdetails = i + 1 < array.length() ? array.getJSONObject(i + 1) : details;
                                                        // If the chosen record lacks either key, nothing is
                                                        // loaded for this index and the scan continues.
                                                        if (prevdetails.has("NoPrefferedEmergencyHospitals")
                                                                && prevdetails.has("PreferredEmergencyHospitals")) {
                                                            if (prevdetails.getJSONArray("PreferredEmergencyHospitals").length()>0) {
                                                                JSONArray primaryDetails = prevdetails.getJSONArray("PreferredEmergencyHospitals");
                                                                for (int k = 0; k < primaryDetails.length(); k++) {
                                                                    JSONObject primpkg = primaryDetails.getJSONObject(k);
                                                                    preferredEmergencyHospital.add(primpkg);
                                                                }
                                                                rowDetails = new ArrayList<>();

                                                                if (preferredEmergencyHospital.size() > 0) {
                                                                    for (int l = 0; l < preferredEmergencyHospital.size(); l++) {
                                                                        JSONObject data=preferredEmergencyHospital.get(l);
                                                                        JSONObject latlong=new JSONObject();
                                                                        String geoLat="",geoLong="";
                                                                        if (data.has("LatLong")){
                                                                            latlong = data.getJSONObject("LatLong");
                                                                            if (latlong.has("Lat")){
                                                                                geoLat=latlong.getString("Lat");
                                                                            }
                                                                            if (latlong.has("Long")){
                                                                                geoLong=latlong.getString("Long");
                                                                            }
                                                                        }
                                                                        PreferredEmergencyHospital rowdetails = new PreferredEmergencyHospital(data.getString("Name"),
                                                                                data.getString("ContactNumber"), data.getString("Address"), geoLat,geoLong);
                                                                        rowDetails.add(rowdetails);
                                                                    }
                                                                }

                                                                adapter = new PreferredEmergencyHospitalAdapter(getActivity(), rowDetails);
                                                                hppehList.setAdapter(adapter);
                                                                hppehList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                                                adapter.notifyDataSetChanged();
                                                                break;
                                                            }else {
                                                                if (details.has("NoPrefferedEmergencyHospitals")
                                                                        && details.has("PreferredEmergencyHospitals")) {
                                                                    if (details.getJSONArray("PreferredEmergencyHospitals").length() > 0) {
                                                                        JSONArray primaryDetails = details.getJSONArray("PreferredEmergencyHospitals");
                                                                        for (int k = 0; k < primaryDetails.length(); k++) {
                                                                            JSONObject primpkg = primaryDetails.getJSONObject(k);
                                                                            preferredEmergencyHospital.add(primpkg);
                                                                        }
                                                                        rowDetails = new ArrayList<>();

                                                                        if (preferredEmergencyHospital.size() > 0) {
                                                                            for (int l = 0; l < preferredEmergencyHospital.size(); l++) {
                                                                                JSONObject data=preferredEmergencyHospital.get(l);
                                                                                JSONObject latlong=new JSONObject();
                                                                                String geoLat="",geoLong="";
                                                                                if (data.has("LatLong")){
                                                                                    latlong = data.getJSONObject("LatLong");
                                                                                    if (latlong.has("Lat")){
                                                                                        geoLat=latlong.getString("Lat");
                                                                                    }
                                                                                    if (latlong.has("Long")){
                                                                                        geoLong=latlong.getString("Long");
                                                                                    }
                                                                                }
                                                                                PreferredEmergencyHospital rowdetails = new PreferredEmergencyHospital(data.getString("Name"),
                                                                                        data.getString("ContactNumber"), data.getString("Address"), geoLat,geoLong);
                                                                                rowDetails.add(rowdetails);
                                                                            }
                                                                        }

                                                                        adapter = new PreferredEmergencyHospitalAdapter(getActivity(), rowDetails);
                                                                        hppehList.setAdapter(adapter);
                                                                        hppehList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                                                        adapter.notifyDataSetChanged();
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }else {
                                                        // When HPType is the text "null", the record at i is
                                                        // used directly, even though its CustID differs from
                                                        // this customer's.
                                                        if (details.has("NoPrefferedEmergencyHospitals")
                                                                && details.has("PreferredEmergencyHospitals")) {
                                                            if (details.getJSONArray("PreferredEmergencyHospitals").length() > 0) {
                                                                JSONArray primaryDetails = details.getJSONArray("PreferredEmergencyHospitals");
                                                                for (int k = 0; k < primaryDetails.length(); k++) {
                                                                    JSONObject primpkg = primaryDetails.getJSONObject(k);
                                                                    preferredEmergencyHospital.add(primpkg);
                                                                }
                                                                rowDetails = new ArrayList<>();

                                                                if (preferredEmergencyHospital.size() > 0) {
                                                                    for (int l = 0; l < preferredEmergencyHospital.size(); l++) {
                                                                        JSONObject data=preferredEmergencyHospital.get(l);
                                                                        JSONObject latlong=new JSONObject();
                                                                        String geoLat="",geoLong="";
                                                                        if (data.has("LatLong")){
                                                                            latlong = data.getJSONObject("LatLong");
                                                                            if (latlong.has("Lat")){
                                                                                geoLat=latlong.getString("Lat");
                                                                            }
                                                                            if (latlong.has("Long")){
                                                                                geoLong=latlong.getString("Long");
                                                                            }
                                                                        }
                                                                        PreferredEmergencyHospital rowdetails = new PreferredEmergencyHospital(data.getString("Name"),
                                                                                data.getString("ContactNumber"), data.getString("Address"), geoLat,geoLong);
                                                                        rowDetails.add(rowdetails);
                                                                    }
                                                                }

                                                                adapter = new PreferredEmergencyHospitalAdapter(getActivity(), rowDetails);
                                                                hppehList.setAdapter(adapter);
                                                                hppehList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                                                adapter.notifyDataSetChanged();
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Hidden after the scan whether a record matched or
                                            // not. With no match, no adapter is set and the list
                                            // view stays empty.
                                            loadingUtils.hide();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            loadingUtils.hide();
                                        }
                                    } else {
                                        // The null check guards only the dialog statement, so the
                                        // spinner is hidden even when the fragment has been
                                        // detached.
                                        if (getActivity() != null)
                                        new AlertDialog.Builder(getActivity())
                                                .setTitle("Message")
                                                .setIcon(R.drawable.logo)
                                                .setMessage("" + generalResponse.getData())
                                                .setCancelable(false)
                                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Retry calls the load again with the same view.
                                                        // Nothing was appended for a non-S001 code, so the
                                                        // list is unchanged before the retry.
                                                        viewPreferredEmergencyHospitalDetailsNew(view);
                                                    }
                                                })
                                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Cancel leaves this flow for Home through
                                                        // ChangeActivityHelper.
                                                        ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                                    }
                                                })
                                                .create()
                                                .show();
                                        loadingUtils.hide();
                                    }
                                } else {
                                    // A 200 response with an empty body, which Retrofit gives as a
                                    // null body, is reported as "Data Not Found."
                                    loadingUtils.hide();
                                    if (getActivity() != null) {
                                        new Alert(getActivity(), "Data Not Found.").show();
                                    }
                                }
                            } else {
                                loadingUtils.hide();
                                if (getActivity() != null) {
                                    new Alert(getActivity(), "Data Not Found.").show();
                                }
                            }
                        } else if (response.code() == 440) {
                            loadingUtils.hide();
                            commonAlertDialog.showSessionAlert();
                        } else {
                            loadingUtils.hide();
                            // The error body is decoded into GeneralResponse with the app's
                            // configured Gson so that its code and data fields can be read.
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse errorResponse = new GeneralResponse();
                            try {
                                errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                // Code ND01 is skipped on purpose: the spinner closes and no alert
                                // appears, so the list stays as it is. Any other code shows data
                                // with Retry, which reloads, and Cancel, which does nothing else.
                                if (!errorResponse.getCode().equals("ND01")) {
                                    if (getActivity() != null) {
                                        new Alert(getActivity(), "" + errorResponse.getData(), getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                viewPreferredEmergencyHospitalDetailsNew(view);
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        }).show();
                                    }
                                }
                            } catch (IOException e) {
                                if (getActivity() != null) {
                                    new Alert(getActivity(), "Something went wrong.").show();
                                }
                            } catch (NullPointerException e) {
                                if (getActivity() != null) {
                                    new Alert(getActivity(), "Something went wrong. please try again.").show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        loadingUtils.hide();
                        // SocketTimeoutException is a subclass of IOException, so it has to be
                        // tested first to get the slow-internet dialog instead of the generic IO
                        // one.
                        if (t instanceof SocketTimeoutException) {
                            if (getActivity() != null) {
                                new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.retry), getActivity().getString(R.string.settings), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        viewPreferredEmergencyHospitalDetailsNew(view);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // The settings action opens wireless settings and also
                                        // finishes the host activity, so the user has to come back
                                        // into this flow afterwards.
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        getActivity().finish();
                                    }
                                }).show();
                            }
                        } else if (t instanceof IOException) {
                            // Other IO failures show the exception's own message with Retry and
                            // Cancel. Cancel finishes the host activity.
                            if (getActivity() != null) {
                                new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        viewPreferredEmergencyHospitalDetailsNew(view);
                                    }

                                    @Override
                                    public void onCancel() {
                                        getActivity().finish();
                                    }
                                }).show();
                            }
                        } else {
                            if (getActivity() != null) {
                                // Non-IO failures, such as a conversion error, show the message
                                // prefixed with "", so a null message is shown as the text "null"
                                // instead of failing.
                                new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        viewPreferredEmergencyHospitalDetailsNew(view);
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
                e.printStackTrace();
            }
        }
    }

//------------------------------------------------------------------------------------------------------------

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        callback.goToNextStep();
    }

    /**
     * Completion needs at least one hospital in the list. Only a successful save calls complete on
     * the callback, so a failed or refused save leaves the stepper on this step.
     */
    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        // Only the list size is checked, not the hidden checkbox, so an empty list always gets the
        // alert and no request is sent.
        if (preferredEmergencyHospital.size() > 0) {
            saveBeneficiaryDetailsNew(callback);
        }
        else {
            if (getActivity() !=null) {
                new AlertDialog.Builder(getActivity())
                        .setIcon(R.drawable.cancel)
                        .setTitle("Alert")
                        .setMessage("Required at least one preferred emergency hospital contact details.")
                        .setPositiveButton("Continue", null)
                        .setCancelable(false)
                        .show();
            }
        }
    }

    /**
     * Goes back a step with no checks and leaves the list as it is.
     */
    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    /**
     * Returning null tells the stepper the step has no verification error. The only real check
     * lives in onCompleteClicked.
     */
    @Nullable
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    /**
     * Nothing is refreshed when the step is selected. The list is loaded once, in onCreateView.
     */
    @Override
    public void onSelected() {
    }

    @Override
    public void onError(@NonNull VerificationError error) {
    }

    /**
     * Volley form of the save: posts the customer ids, the schedule id, the checkbox flag and the
     * whole hospital list to Constants.updateHealthProfileForm, then completes the step and routes
     * the same way saveBeneficiaryDetailsNew does. Retry buttons call this method again with the
     * same callback.
     */
    public void saveBeneficiaryDetails(StepperLayout.OnCompleteClickedCallback Callback) {
        if (getActivity() != null && !Utils.isConnected(getActivity())) {
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
        } else {
            loadingUtils.show();
            RequestQueue queue = Volley.newRequestQueue(getActivity());
            JsonObjectRequest OtherDetails = new JsonObjectRequest(Request.Method.POST, Constants.updateHealthProfileForm,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                String code = response.getString("code");
                                // Complete is called before navigation so the stepper records the
                                // step as done. The target depends on HPType: null or "Create"
                                // opens ViewRequestHandling with Msg "Todays Tasks", "Update"
                                // opens CompletedTaskList with Navi and EmpID, and any other text
                                // opens Home.
                                if (code.equals("S001")) {
                                    loadingUtils.hide();
                                    Callback.complete();
                                    Bundle bundle = new Bundle();
                                    if (HPType != null && !HPType.equals("Create")) {
                                        if (HPType.equals("Update")) {
                                            bundle.putString("Navi",HPNavi);
                                            bundle.putString("EmpID", EmpID);
                                            ChangeActivityHelper.changeActivity(getActivity(), CompletedTaskList.class, true,bundle);
                                        } else {
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    } else {
                                        bundle.putString("Msg", "Todays Tasks");
                                        ChangeActivityHelper.changeActivity(getActivity(), ViewRequestHandling.class, true, bundle);
                                    }
                                } else if (code.equals("V002") || code.equals("V001")) {
                                    if (getActivity() != null) {
                                        commonAlertDialog.showSessionAlert();
                                    }
                                    loadingUtils.hide();
                                } else {
                                    // Non-success codes show the body's data text in an alert and
                                    // leave the stepper on this step.
                                    loadingUtils.hide();
                                    String responseMsg = response.getString("data");
                                    if (getActivity() != null) {
                                        new AlertDialog.Builder(getActivity())
                                                .setIcon(R.drawable.cancel)
                                                .setTitle("Alert")
                                                .setMessage(responseMsg)
                                                .setPositiveButton("Continue", null)
                                                .setCancelable(false)
                                                .show();
                                    }
                                }

                            } catch (JSONException e) {
                                // A parse failure in the response only closes the spinner. The
                                // user gets no message and the step is not completed.
                                loadingUtils.hide();
                            }
                        }
                    },
                    error -> {

                        Log.e("Error", error.toString());

                        if (error instanceof TimeoutError) {

                            if (getActivity() !=null) {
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
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Retry re-sends the whole request. The body is
                                                // rebuilt from the current list, so hospitals added
                                                // in the meantime are included.
                                                saveBeneficiaryDetails(Callback);
                                            }
                                        })

                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        } else if (error instanceof NoConnectionError) {

                            if (getActivity() !=null) {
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
                                            public void onClick(DialogInterface dialog, int which) {
                                                saveBeneficiaryDetails(Callback);
                                            }
                                        })

                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        } else if (error instanceof AuthFailureError) {

                            if (getActivity() !=null) {
                                commonAlertDialog.showSessionAlert();
                            }
                            loadingUtils.hide();
                        } else if (error instanceof ServerError) {

                            if (getActivity() !=null) {
                                int statusCode = error.networkResponse.statusCode;
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                        .setCancelable(false)

                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                saveBeneficiaryDetails(Callback);
                                            }
                                        })

                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        } else if (error instanceof ParseError) {

                            if (getActivity() !=null) {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setMessage(Constants.parsing_issue)
                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                saveBeneficiaryDetails(Callback);
                                            }
                                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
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
            ) {
                @Override
                public byte[] getBody() {
                    // Built at send time from the current fields and list. The keys match those of
                    // saveBeneficiaryDetailsNew, so either path sends the same shape.
                    JSONObject bnfDetails = new JSONObject();
                    try {
                        bnfDetails.put("CustRecID", CustRecID);
                        bnfDetails.put("CustID", CustID);
                        // "HealthPlan" is sent as a fixed Type for every save from this step.
                        bnfDetails.put("Type", "HealthPlan");
                        bnfDetails.put("ScheduleID", HPScheduleID);
                        // The flag is sent as the string "true" or "false", not as a JSON boolean.
                        if (no_preferred_hospital_check.isChecked()){
                            bnfDetails.put("NoPrefferedEmergencyHospitals", "true");
                        }else {
                            bnfDetails.put("NoPrefferedEmergencyHospitals", "false");
                        }

                        // Entries go out in list order: server entries first, then added entries
                        // in the order they were added. A duplicate added twice is sent twice.
                        JSONArray jsonarray = new JSONArray();
                        for (int i = 0; i < preferredEmergencyHospital.size(); i++) {
                            JSONObject jsonobject = new JSONObject();
                            jsonobject = preferredEmergencyHospital.get(i);
                            jsonarray.put(jsonobject);
                        }
                        bnfDetails.put("PreferredEmergencyHospitals", jsonarray);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e("kinDetails", "kinDetails" + bnfDetails);
                    return bnfDetails.toString().getBytes();
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("x-fiftyaccess-token", Token);
                    return headers;
                }
            };

            // Same single-attempt policy as the load: 10000 ms timeout, no retries.
            OtherDetails.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
            queue.add(OtherDetails);
        }
    }

//---------------Update Member Profiling API Save Bensificary---------------------------------
    private void saveBeneficiaryDetailsNew(StepperLayout.OnCompleteClickedCallback Callback) {
        if (getActivity()!=null && !Utils.isConnected(getActivity())){
            new Alert(getActivity(),getString(R.string.interent_not_available)).show();
        } else {
            // Shown before the body is built. Each failure path, including the catch at the end,
            // hides it again.
            loadingUtils.show();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            // The token is read fresh from the session, as in the Retrofit load.
            headers.put("x-fiftyaccess-token", userSession.getUserToken());
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("CustRecID", CustRecID);
                jsonObject.put("CustID", CustID);
                jsonObject.put("Type", "HealthPlan");
                jsonObject.put("ScheduleID", HPScheduleID);
                // The hidden checkbox's state is sent as the string "true" or "false".
                if (no_preferred_hospital_check.isChecked()){
                    jsonObject.put("NoPrefferedEmergencyHospitals", "true");
                }else {
                    jsonObject.put("NoPrefferedEmergencyHospitals", "false");
                }

                // Copies every entry of the static list in order into the
                // PreferredEmergencyHospitals array. The objects are added directly rather than
                // rebuilt from the form.
                JSONArray jsonarray = new JSONArray();
                for (int i = 0; i < preferredEmergencyHospital.size(); i++) {
                    JSONObject jsonobject = new JSONObject();
                    jsonobject = preferredEmergencyHospital.get(i);
                    jsonarray.put(jsonobject);
                }
                jsonObject.put("PreferredEmergencyHospitals", jsonarray);
                // Reparsing the built object's text yields the same JSON, which is then sent as
                // the UTF-8 request body.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                        , new JSONObject(String.valueOf(jsonObject)).toString());

                Call<GeneralResponse> call = RestClient.getWebApi().UpdateMemberProfiling(headers, body);
                call.enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                        if (response.code() == 200) {
                            if (response.isSuccessful()) {
                                GeneralResponse generalResponse = response.body();
                                if (generalResponse != null) {
                                    // Only S001 completes the step. Routing follows HPType as in
                                    // the Volley save: null or "Create" goes to
                                    // ViewRequestHandling, "Update" to CompletedTaskList with Navi
                                    // and EmpID, anything else to Home.
                                    if (generalResponse.getCode().equals("S001")) {
                                        loadingUtils.hide();
                                        // Complete is called before the activity change so the
                                        // stepper's completion runs while this fragment is still
                                        // attached.
                                        Callback.complete();
                                        Bundle bundle = new Bundle();
                                        if (HPType != null && !HPType.equals("Create")) {
                                            if (HPType.equals("Update")) {
                                                bundle.putString("Navi",HPNavi);
                                                bundle.putString("EmpID", EmpID);
                                                ChangeActivityHelper.changeActivity(getActivity(), CompletedTaskList.class, true,bundle);
                                            } else {
                                                ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                            }
                                        } else {
                                            bundle.putString("Msg", "Todays Tasks");
                                            ChangeActivityHelper.changeActivity(getActivity(), ViewRequestHandling.class, true, bundle);
                                        }
                                    }else {
                                        // The null check covers only the dialog, so the spinner is
                                        // hidden even when detached. Retry re-sends the current
                                        // list, and Cancel goes Home.
                                        if (getActivity() != null)
                                        new AlertDialog.Builder(getActivity())
                                                .setTitle("Message")
                                                .setIcon(R.drawable.logo)
                                                .setMessage("" + generalResponse.getData())
                                                .setCancelable(false)
                                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        saveBeneficiaryDetailsNew(Callback);
                                                    }
                                                })
                                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        ChangeActivityHelper.changeActivity(getActivity(),Home.class,true);
                                                    }
                                                })
                                                .create()
                                                .show();
                                        loadingUtils.hide();
                                    }
                                }else {
                                    loadingUtils.hide();
                                    if (getActivity()!=null) {
                                        new Alert(getActivity(), "Data Not Found.").show();
                                    }
                                }
                            } else {
                                loadingUtils.hide();
                                if (getActivity() != null) {
                                    new Alert(getActivity(), "Data Not Found.").show();
                                }
                            }
                        } else if (response.code() == 440) {
                            loadingUtils.hide();
                            commonAlertDialog.showSessionAlert();
                        }else{
                            loadingUtils.hide();
                            Gson gson= MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse errorResponse=new GeneralResponse();
                            try {
                                // Unlike the load, no error code is skipped here: every decoded
                                // error body shows its data with Retry, which re-sends the save,
                                // and Cancel, which does nothing more.
                                errorResponse=gson.fromJson(response.errorBody().string(),GeneralResponse.class);
                                if (getActivity()!=null){
                                    new Alert(getActivity(),""+errorResponse.getData(),getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            saveBeneficiaryDetailsNew(Callback);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    }).show();
                                }
                            } catch (IOException e) {
                                if (getActivity()!=null){
                                    new Alert(getActivity(),"Something went wrong.").show();
                                }
                            } catch (NullPointerException e){
                                if (getActivity()!=null){
                                    new Alert(getActivity(),"Something went wrong. please try again.").show();
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        loadingUtils.hide();
                        // Tested before IOException because SocketTimeoutException is one of its
                        // subclasses. The settings choice also finishes the host activity.
                        if (t instanceof SocketTimeoutException) {

                            if (getActivity()!=null) {
                                new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.retry), getActivity().getString(R.string.settings), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        saveBeneficiaryDetailsNew(Callback);
                                    }

                                    @Override
                                    public void onCancel() {
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        getActivity().finish();
                                    }
                                }).show();
                            }
                        } else if (t instanceof IOException) {
                            if (getActivity()!=null) {
                                new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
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
                            if (getActivity()!=null) {
                                new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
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
                e.printStackTrace();
                if (getActivity()!=null){
                    new Alert(getActivity(),""+e.getLocalizedMessage()).show();
                }
                loadingUtils.hide();
            }
        }
    }

}
