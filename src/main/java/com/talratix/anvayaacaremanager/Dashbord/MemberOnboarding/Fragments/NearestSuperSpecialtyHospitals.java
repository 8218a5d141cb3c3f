/*
 * Builds one blocking step of a stepper that collects hospital entries stored under the
 * NearestSuperSpecialityHospitals key for the customer whose identifiers CustomerHealthProfiling
 * holds in static fields. When the view is created, the code clears the shared static
 * superSpecialtyHospital list, asks the health profile schedule service for the customer's
 * records, and appends the hospitals of the first usable record to that list. Each tap on the add
 * button validates the form, appends one more JSON entry, and rebuilds the RecyclerView rows and
 * adapter from the whole list. On Next, the complete list is posted together with the schedule ID,
 * and the stepper advances only when the reply code is S001. Volley versions of both the load and
 * the save send the same bodies to URLs taken from Constants.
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
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Adapters.SuperSpecialtyHospitalAdapter;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.CustomerHealthProfiling;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models.SuperSpecialtyHospital;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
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
import retrofit2.Response;

/**
 * As a stepstone BlockingStep, this step does not let the stepper advance on Next by itself. The
 * stepper calls onNextClicked and waits until goToNextStep is invoked on the given callback, which
 * happens only inside the save response handlers. Per-view helpers are instance fields set in
 * onCreateView. The form views, the hospital list and the adapter are static, so they outlive any
 * single fragment instance.
 */
public class NearestSuperSpecialtyHospitals extends Fragment implements BlockingStep {

    /**
     * CustID, CustRecID, HPScheduleID and HPType are copied from CustomerHealthProfiling in
     * onCreateView and read later by the load and save requests. Token is the session token read
     * once in onCreateView and used only by the Volley request headers. The Retrofit calls read
     * the token from the session again for every request.
     */
    String CustID,CustRecID,Token,HPScheduleID,HPType,lat,lang;
    /**
     * These static view references are reassigned on every onCreateView. They therefore point at
     * the views of the most recently inflated layout.
     */
    public static EditText HpnshName,HpnshMobileNumber,HpnshAddress,Hpnshlat,Hpnshlong;
    ImageView hpnshlocation;
    /**
     * Its checked state becomes the IsCardiacCathlabAcuteNeurocare value of the entry being added,
     * and it is unchecked after every successful add.
     */
    public static CheckBox nsh_cardiac_cath_check;
    /**
     * Receives a new adapter and a new vertical LinearLayoutManager each time the rows are
     * rebuilt, both after an add and after a load that found hospitals.
     */
    public static RecyclerView hpnshList;
    Button add_hpnsh_Details;

    /**
     * Holds the step's hospitals as JSONObjects in insertion order, mixing entries returned by the
     * server with entries typed into the form. Being final, the list object itself is never
     * replaced: it is only cleared in onCreateView and appended to. The row models, the Next check
     * and both save bodies are all derived from it. Because it is static, its content stays after
     * the view is gone until the next onCreateView clears it.
     */
    public static final ArrayList<JSONObject> superSpecialtyHospital =new ArrayList<>();
    /**
     * Replaced by a fresh SuperSpecialtyHospitalAdapter on each rebuild instead of being updated
     * in place. It stays null until the first rebuild.
     */
    public static SuperSpecialtyHospitalAdapter adapter = null;
    /**
     * Row models matching superSpecialtyHospital one to one. A new list is created before each
     * rebuild, so no stale rows carry over from an earlier pass.
     */
    List<SuperSpecialtyHospital> rowDetails;

    /**
     * Created per view with the hosting activity. The network methods show the loader before a
     * request and hide it in their response and failure handlers.
     */
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;

    /**
     * Both come from the application singleton. userSession supplies the request token, and
     * preferencesUtil supplies the stored Lat and Long values used by the location button.
     */
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nearest_super_specialty_hospitals, container, false);
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        // Shown before the load starts. The load shows it again itself and hides it from its
        // callbacks or when it finds no connection.
        loadingUtils.show();
        Token = userSession.getUserToken();
        // Clearing must happen before the load because the load only appends. Without it, a second
        // inflation of this step would add the same server entries again and keep the entries from
        // the earlier visit.
        superSpecialtyHospital.clear();

        HpnshName = rootView.findViewById(R.id.HpnshName);
        HpnshMobileNumber = rootView.findViewById(R.id.HpnshMobileNumber);
        HpnshAddress = rootView.findViewById(R.id.HpnshAddress);
        Hpnshlat = rootView.findViewById(R.id.Hpnshlat);
        Hpnshlong = rootView.findViewById(R.id.Hpnshlong);
        hpnshlocation = rootView.findViewById(R.id.hpnshlocation);
        nsh_cardiac_cath_check = rootView.findViewById(R.id.nsh_cardiac_cath_check);
        hpnshList = rootView.findViewById(R.id.hpnshList);
        add_hpnsh_Details = rootView.findViewById(R.id.add_hpnsh_Details);

        // Copies the preference values stored under Lat and Long into the two coordinate fields,
        // overwriting whatever the user typed there. Nothing is validated at this point; the add
        // button checks the fields later.
        hpnshlocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Hpnshlat.setText(preferencesUtil.getPreferences("Lat"));
                 Hpnshlong.setText(preferencesUtil.getPreferences("Long"));
            }
        });

        // These statics must be set on CustomerHealthProfiling before this view is created. The
        // load that follows reads CustID and CustRecID, the later save also reads HPScheduleID,
        // and HPType decides which record the load takes.
        CustRecID = CustomerHealthProfiling.HPCustRecID;
        CustID = CustomerHealthProfiling.HPCustID;
        HPScheduleID = CustomerHealthProfiling.HPScheduleID;
        HPType = CustomerHealthProfiling.HPType;

        // Called only after the identifiers above are read, because its request body is built from
        // them at call time.
        viewNearestSuperSpecialtyHospitalDeatilsNew(rootView);

        add_hpnsh_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rejects a name shorter than three characters after trimming. For example, "  ab
                // " trims to "ab", which has length 2, so it is refused: the error is shown on the
                // field, focus moves there, and nothing is added.
                if (HpnshName.getText().toString().trim().isEmpty() || HpnshName.getText().toString().trim().length() < 3) {
                    HpnshName.setError("Name Required. Minimum three characters");
                    HpnshName.requestFocus();
                    return;
                }

                // Coordinates must come as a pair. A latitude without a longitude is refused here,
                // and the reverse case is refused just below. Leaving both empty passes and is
                // stored as two empty strings.
                if (!Hpnshlat.getText().toString().isEmpty() && Hpnshlong.getText().toString().isEmpty()) {
                    Hpnshlong.setError("Longitude Required.");
                    Hpnshlong.requestFocus();
                    return;
                }

                if (!Hpnshlong.getText().toString().isEmpty() && Hpnshlat.getText().toString().isEmpty()) {
                    Hpnshlat.setError("Latitude Required.");
                    Hpnshlat.requestFocus();
                    return;
                }

                // The entry uses the same keys as the hospital objects the server returns,
                // including the nested LatLong object. The row rebuild below and the save body
                // therefore treat typed and loaded entries alike. Contact number and address are
                // not checked and may be empty.
                JSONObject hospitalsDetails = new JSONObject();
                try {
                    hospitalsDetails.put("Name", HpnshName.getText().toString().trim());
                    hospitalsDetails.put("ContactNumber", HpnshMobileNumber.getText().toString().trim());
                    hospitalsDetails.put("Address", HpnshAddress.getText().toString().trim());

                    JSONObject LatLong = new JSONObject();
                    LatLong.put("Lat", Hpnshlat.getText().toString().trim());
                    LatLong.put("Long", Hpnshlong.getText().toString().trim());
                    hospitalsDetails.put("LatLong", LatLong);

                    // The flag is stored as the text "true" or "false", not as a JSON boolean. The
                    // rebuild reads it back with getString and hands it to the row model as a
                    // string.
                    if (nsh_cardiac_cath_check.isChecked()) {
                        hospitalsDetails.put("IsCardiacCathlabAcuteNeurocare", "true");
                    } else {
                        hospitalsDetails.put("IsCardiacCathlabAcuteNeurocare", "false");
                    }

                    // The entry is appended to the shared list before the form is reset. It is
                    // therefore part of the next save even if a later statement in this block
                    // throws.
                    superSpecialtyHospital.add(hospitalsDetails);
                    rowDetails = new ArrayList<>();

                    // Clearing the form lets the user enter the next hospital straight away. The
                    // previous values now exist only in the JSON entry just added.
                    HpnshName.getText().clear();
                    HpnshMobileNumber.getText().clear();
                    HpnshAddress.getText().clear();
                    Hpnshlat.getText().clear();
                    Hpnshlong.getText().clear();

                    if (nsh_cardiac_cath_check.isChecked()) {
                        nsh_cardiac_cath_check.setChecked(false);
                    }
                    // Rebuilds every row from the whole list, not just the new entry. With two
                    // loaded hospitals and one typed in, the loop runs three times and the adapter
                    // gets three rows in list order.
                    if (superSpecialtyHospital.size() > 0) {
                        for (int i = 0; i < superSpecialtyHospital.size(); i++) {
                            JSONObject jsonObject = superSpecialtyHospital.get(i);
                            JSONObject getLatLong = new JSONObject();
                            String lati, logn;
                            // A missing LatLong, Lat or Long gives an empty string.
                            if (jsonObject.has("LatLong")) {
                                getLatLong = jsonObject.getJSONObject("LatLong");
                                lati = getLatLong.optString("Lat");
                                logn = getLatLong.optString("Long");
                            } else {
                                lati = "";
                                logn = "";
                            }
                            // getString throws JSONException when Name, ContactNumber, Address or
                            // the cardiac flag is missing from an entry. The catch below then
                            // skips the redraw, although the new entry is already in the list.
                            SuperSpecialtyHospital superSpecialty = new SuperSpecialtyHospital(
                                    jsonObject.getString("Name"),
                                    jsonObject.getString("ContactNumber"),
                                    jsonObject.getString("Address"),
                                    lati,
                                    logn,
                                    jsonObject.getString("IsCardiacCathlabAcuteNeurocare"));
                            rowDetails.add(superSpecialty);
                        }
                    }
                    // A new adapter and layout manager are attached on each add, so the
                    // RecyclerView shows exactly the freshly built rowDetails.
                    adapter = new SuperSpecialtyHospitalAdapter(getActivity(), rowDetails);
                    hpnshList.setAdapter(adapter);
                    hpnshList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return rootView;
    }

    /**
     * Loads the customer's health profile records through Retrofit's GetHealthProfileSchedule
     * call. It appends the hospitals of the first usable record to superSpecialtyHospital and then
     * rebuilds the rows. rootView is passed on only so that Retry buttons can call this method
     * again. Without connectivity it hides the loader, shows an alert and sends nothing. When no
     * activity is attached, the connectivity check is skipped and the request goes ahead.
     */
    private void viewNearestSuperSpecialtyHospitalDeatilsNew(View rootView) {
        if(getActivity() != null && !Utils.isConnected(getActivity())) {
            loadingUtils.hide();
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        // The token is read from the session here instead of from the Token field, so each retry
        // picks up whatever token the session holds at that moment.
        HashMap<String,String> headerMap = new HashMap<>();
        headerMap.put("Content-Type","application/json");
        headerMap.put("x-fiftyaccess-token",userSession.getUserToken());
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries only the two customer identifiers. The reply can still list records
            // for other customers, and the selection logic below decides whether those are used.
            jsonObject.put("CustRecID",CustRecID);
            jsonObject.put("CustID",CustID);
            // The object is turned into text, parsed back and turned into text again, which yields
            // the same JSON. The result is wrapped as a UTF-8 JSON request body.
            RequestBody jsonData = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(jsonObject)).toString());
            Call<GeneralResponse> call = RestClient.getWebApi().GetHealthProfileSchedule(headerMap, jsonData);
            // The call runs asynchronously, so this method returns at once. The loader stays
            // visible until one of the handlers below hides it.
            call.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    // Status 200 goes on to the body and code checks. Status 440 and every other
                    // status are handled in the branches further down.
                    if(response.code() == 200){
                        if(response.isSuccessful()){
                            // The body can be null even with status 200; that case is reported
                            // below as data not found.
                            GeneralResponse generalResponse = response.body();
                            if(generalResponse != null) {
                                String code = generalResponse.getCode();
                                // Only code S001 leads to parsing. Any other code shows the
                                // response data in a non-cancelable dialog whose Retry repeats the
                                // load and whose Cancel leaves for Home.
                                if (code.equals("S001")) {
                                    JSONArray dataArray = new JSONArray();
                                    // Whatever object getData holds is serialised back to JSON
                                    // text with Gson and reparsed with org.json as an array. If
                                    // the data is not an array, the JSONException is caught below
                                    // and the loader is hidden with nothing loaded.
                                    String dataJson = new Gson().toJson(generalResponse.getData());
                                    JSONArray jsonArray = null;
                                    try {
                                        jsonArray = new JSONArray(dataJson);
                                        // Scans the records in order and stops at the first one
                                        // that yields hospitals. A record whose CustID equals
                                        // CustID is used when its hospital array is non-empty. A
                                        // record for another customer is handled in one of two
                                        // ways. When HPType is not the text "null", the next
                                        // record's array is preferred, with this record's own
                                        // array as the fallback if the next one is empty. When
                                        // HPType is "null", this record's own array is used.
                                        // Records that yield nothing let the loop continue.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject data = new JSONObject();
                                            data = jsonArray.getJSONObject(i);
                                            String customerID = data.getString("CustID");
                                            // Example: records [A for another customer with an
                                            // empty array, B for this customer with two hospitals]
                                            // and HPType "x". At i = 0, A does not match, the next
                                            // record B has two hospitals, so both are appended and
                                            // the loop stops. With HPType "null", the same data
                                            // reaches the same result another way: A's empty array
                                            // is skipped at i = 0, and B matches at i = 1.
                                            if (customerID.equals(CustID)) {
                                                if(data.has("NearestSuperSpecialityHospitals")) {
                                                    // A matching record with no
                                                    // NearestSuperSpecialityHospitals key, or with an
                                                    // empty array, is passed over without a break, so
                                                    // later records are still examined.
                                                    JSONArray nearestSuperSpecialityHospitalsArray = data.getJSONArray("NearestSuperSpecialityHospitals");
                                                    if(nearestSuperSpecialityHospitalsArray.length() > 0) {
                                                        JSONArray dataArray1 = data.getJSONArray("NearestSuperSpecialityHospitals");
                                                        for (int j = 0; j < dataArray1.length(); j++) {
                                                            JSONObject data1 = new JSONObject();
                                                            data1 = dataArray1.getJSONObject(j);
                                                            // Appended after anything already in the list, such
                                                            // as entries typed into the form before the response
                                                            // arrived.
                                                            superSpecialtyHospital.add(data1);
                                                        }
                                                        rowDetails = new ArrayList<>();
                                                        if (superSpecialtyHospital.size() > 0) {
                                                            for (int k = 0; k < superSpecialtyHospital.size(); k++) {
                                                                JSONObject jsonObject1 = superSpecialtyHospital.get(k);
                                                                JSONObject getLatLong = new JSONObject();

                                                                // Coordinates default to empty strings and are
                                                                // filled only when the entry has a LatLong object
                                                                // holding Lat or Long. A loaded hospital without
                                                                // coordinates therefore still yields a row.
                                                                String lati = "", logn = "";
                                                                if (jsonObject1.has("LatLong")) {
                                                                    getLatLong = jsonObject1.getJSONObject("LatLong");
                                                                    if (getLatLong.has("Lat")) {
                                                                        lati = getLatLong.getString("Lat");
                                                                    }
                                                                    if (getLatLong.has("Long")) {
                                                                        logn = getLatLong.getString("Long");
                                                                    }
                                                                }
                                                                SuperSpecialtyHospital superSpecialty = new SuperSpecialtyHospital(
                                                                        jsonObject1.getString("Name"),
                                                                        jsonObject1.getString("ContactNumber"),
                                                                        jsonObject1.getString("Address"),
                                                                        lati,
                                                                        logn,
                                                                        jsonObject1.getString("IsCardiacCathlabAcuteNeurocare"));
                                                                rowDetails.add(superSpecialty);
                                                            }
                                                        }
                                                        // Rows are attached only when a record yields
                                                        // hospitals. If none does, the RecyclerView keeps
                                                        // its earlier adapter, or has none.
                                                        adapter = new SuperSpecialtyHospitalAdapter(getActivity(), rowDetails);
                                                        hpnshList.setAdapter(adapter);
                                                        hpnshList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                                        adapter.notifyDataSetChanged();
                                                        // The break ends the record loop, so at most one
                                                        // record's hospitals are loaded per response.
                                                        break;
                                                    }
                                                }
                                            }
                                            else {
                                                // HPType is compared with the four-character text
                                                // "null", not with a Java null reference. Only that
                                                // exact text selects the branch that uses the
                                                // current record directly.
                                                if(!HPType.equals("null")){
                                                    // look at the following record first, then fall back to this one
                                                    JSONObject data1 = new JSONObject();
                                                    // When i is the last index there is no following
                                                    // record, and this record is used in its place.
                                                    data1 = i + 1 < jsonArray.length() ? jsonArray.getJSONObject(i+1) : data;
                                                    // When the chosen record has no
                                                    // NearestSuperSpecialityHospitals key at all,
                                                    // neither it nor the current record is used, and the
                                                    // loop moves on.
                                                    if(data1.has("NearestSuperSpecialityHospitals")) {
                                                        if(data1.getJSONArray("NearestSuperSpecialityHospitals").length() > 0) {
                                                            JSONArray dataArray1 = data1.getJSONArray("NearestSuperSpecialityHospitals");
                                                            for (int j1 = 0; j1 < dataArray1.length(); j1++) {
                                                                JSONObject data2 = new JSONObject();
                                                                data2 = dataArray1.getJSONObject(j1);
                                                                superSpecialtyHospital.add(data2);
                                                            }
                                                            // Same rebuild as in the matching branch, now
                                                            // covering the entries taken from the chosen record
                                                            // plus anything already in the list.
                                                            rowDetails = new ArrayList<>();
                                                            if (superSpecialtyHospital.size() > 0) {
                                                                for (int k = 0; k < superSpecialtyHospital.size(); k++) {
                                                                    JSONObject jsonObject1 = superSpecialtyHospital.get(k);
                                                                    JSONObject getLatLong = new JSONObject();

                                                                    String lati = "", logn = "";
                                                                    if (jsonObject1.has("LatLong")) {
                                                                        getLatLong = jsonObject1.getJSONObject("LatLong");
                                                                        if (getLatLong.has("Lat")) {
                                                                            lati = getLatLong.getString("Lat");
                                                                        }
                                                                        if (getLatLong.has("Long")) {
                                                                            logn = getLatLong.getString("Long");
                                                                        }
                                                                    }

                                                                    SuperSpecialtyHospital superSpecialty = new SuperSpecialtyHospital(
                                                                            jsonObject1.getString("Name"),
                                                                            jsonObject1.getString("ContactNumber"),
                                                                            jsonObject1.getString("Address"),
                                                                            lati,
                                                                            logn,
                                                                            jsonObject1.getString("IsCardiacCathlabAcuteNeurocare"));
                                                                    rowDetails.add(superSpecialty);
                                                                }
                                                            }
                                                            adapter = new SuperSpecialtyHospitalAdapter(getActivity(), rowDetails);
                                                            hpnshList.setAdapter(adapter);
                                                            hpnshList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                                            adapter.notifyDataSetChanged();
                                                            break;
                                                        }
                                                        else{
                                                            // Reached when the chosen record has the key but an
                                                            // empty array; the current record's own hospitals
                                                            // are used if it has any. Example with HPType "x"
                                                            // and records [A for another customer with one
                                                            // hospital, B for another customer with an empty
                                                            // array]: at i = 0, B is empty, so A's single
                                                            // hospital is appended and the loop stops.
                                                            if(data.has("NearestSuperSpecialityHospitals")) {
                                                                if(data.getJSONArray("NearestSuperSpecialityHospitals").length() > 0) {
                                                                    JSONArray dataArray1 = data.getJSONArray("NearestSuperSpecialityHospitals");
                                                                    for (int j1 = 0; j1 < dataArray1.length(); j1++) {
                                                                        JSONObject data3 = new JSONObject();
                                                                        data3 = dataArray1.getJSONObject(j1);
                                                                        superSpecialtyHospital.add(data3);
                                                                    }
                                                                    // Same rebuild again, this time after falling back
                                                                    // to the current record's hospitals.
                                                                    rowDetails = new ArrayList<>();
                                                                    if (superSpecialtyHospital.size() > 0) {
                                                                        for (int k = 0; k < superSpecialtyHospital.size(); k++) {
                                                                            JSONObject jsonObject1 = superSpecialtyHospital.get(k);
                                                                            JSONObject getLatLong = new JSONObject();

                                                                            String lati = "", logn = "";
                                                                            if (jsonObject1.has("LatLong")) {
                                                                                getLatLong = jsonObject1.getJSONObject("LatLong");
                                                                                if (getLatLong.has("Lat")) {
                                                                                    lati = getLatLong.getString("Lat");
                                                                                }
                                                                                if (getLatLong.has("Long")) {
                                                                                    logn = getLatLong.getString("Long");
                                                                                }
                                                                            }

                                                                            SuperSpecialtyHospital superSpecialty = new SuperSpecialtyHospital(
                                                                                    jsonObject1.getString("Name"),
                                                                                    jsonObject1.getString("ContactNumber"),
                                                                                    jsonObject1.getString("Address"),
                                                                                    lati,
                                                                                    logn,
                                                                                    jsonObject1.getString("IsCardiacCathlabAcuteNeurocare"));
                                                                            rowDetails.add(superSpecialty);
                                                                        }
                                                                    }
                                                                    adapter = new SuperSpecialtyHospitalAdapter(getActivity(), rowDetails);
                                                                    hpnshList.setAdapter(adapter);
                                                                    hpnshList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                                                    adapter.notifyDataSetChanged();
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                else{
                                                        // With HPType equal to "null", a record for another
                                                        // customer is used as soon as its own array is
                                                        // non-empty, without looking at the next record.
                                                        if(data.has("NearestSuperSpecialityHospitals")) {
                                                            if(data.getJSONArray("NearestSuperSpecialityHospitals").length() > 0) {
                                                                JSONArray dataArray1 = data.getJSONArray("NearestSuperSpecialityHospitals");
                                                                for (int j1 = 0; j1 < dataArray1.length(); j1++) {
                                                                    JSONObject data4 = new JSONObject();
                                                                    data4 = dataArray1.getJSONObject(j1);
                                                                    superSpecialtyHospital.add(data4);
                                                                }
                                                                rowDetails = new ArrayList<>();
                                                                if (superSpecialtyHospital.size() > 0) {
                                                                    for (int k = 0; k < superSpecialtyHospital.size(); k++) {
                                                                        JSONObject jsonObject1 = superSpecialtyHospital.get(k);
                                                                        JSONObject getLatLong = new JSONObject();

                                                                        String lati = "", logn = "";
                                                                        if (jsonObject1.has("LatLong")) {
                                                                            getLatLong = jsonObject1.getJSONObject("LatLong");
                                                                            if (getLatLong.has("Lat")) {
                                                                                lati = getLatLong.getString("Lat");
                                                                            }
                                                                            if (getLatLong.has("Long")) {
                                                                                logn = getLatLong.getString("Long");
                                                                            }
                                                                        }

                                                                        SuperSpecialtyHospital superSpecialty = new SuperSpecialtyHospital(
                                                                                jsonObject1.getString("Name"),
                                                                                jsonObject1.getString("ContactNumber"),
                                                                                jsonObject1.getString("Address"),
                                                                                lati,
                                                                                logn,
                                                                                jsonObject1.getString("IsCardiacCathlabAcuteNeurocare"));
                                                                        rowDetails.add(superSpecialty);
                                                                    }
                                                                }
                                                                adapter = new SuperSpecialtyHospitalAdapter(getActivity(), rowDetails);
                                                                hpnshList.setAdapter(adapter);
                                                                hpnshList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                                                adapter.notifyDataSetChanged();
                                                                break;
                                                            }
                                                        }
                                                    }
                                            }
                                        }
                                        // Reached after the loop whether or not any record was
                                        // used. When none qualifies, the list and rows keep what
                                        // they held before, for example only entries typed into
                                        // the form.
                                        loadingUtils.hide();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        loadingUtils.hide();
                                    }
                                } else{
                                    // The dialog is built only when an activity is attached, but
                                    // the loader is hidden either way.
                                    if (getActivity() != null)
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("Message")
                                            .setIcon(R.drawable.logo)
                                            .setMessage(""+generalResponse.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // Retry issues a fresh load with the same view
                                                    // reference. Nothing was appended on this path, so
                                                    // retrying does not duplicate entries.
                                                    viewNearestSuperSpecialtyHospitalDeatilsNew(rootView);
                                                }
                                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Cancel leaves the flow by switching to Home through
                                            // ChangeActivityHelper.
                                            ChangeActivityHelper.changeActivity(getActivity(),Home.class,true);
                                        }
                                    }).create().show();
                                    loadingUtils.hide();
                                }
                            } else{
                                // A 200 response with no body is reported as data not found.
                                loadingUtils.hide();
                                if(getActivity() != null) {
                                    new Alert(getActivity(), "Data Not Found.").show();
                                }
                            }
                        }
                        else{
                            loadingUtils.hide();
                            if(getActivity() != null) {
                                new Alert(getActivity(), "Data Not Found.").show();
                            }
                        }
                    }
                    else if (response.code() == 440) {
                        // Status 440 shows the session alert from CommonAlertDialog and offers no
                        // retry.
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    }else{
                        // For any other status, the error body is parsed with the application's
                        // Gson into a GeneralResponse. Its data is shown with Retry and Cancel
                        // buttons unless the code is ND01, in which case nothing is shown. A
                        // missing error body or code ends in the NullPointerException handler, and
                        // a failed read ends in the IOException handler, each with a generic
                        // message.
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse errorResponse = new GeneralResponse();

                        try {
                            // string() consumes the error body, so this is the only read of it for
                            // this response.
                            errorResponse =gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            if (!errorResponse.getCode().equals("ND01")) {
                                if(getActivity() != null) {
                                    new Alert(getActivity(), "" + errorResponse.getData(), getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel),
                                            new Alert.OnAlertClick() {
                                                @Override
                                                public void onOk() {
                                                    viewNearestSuperSpecialtyHospitalDeatilsNew(rootView);
                                                }

                                                @Override
                                                public void onCancel() {}
                                            }).show();
                                }
                            }
                        } catch (IOException e) {
                            if(getActivity() != null) {
                                new Alert(getActivity(), "Something went wrong.").show();
                            }
                        }catch (NullPointerException e){
                            if(getActivity() != null) {
                                new Alert(getActivity(), "Something went wrong. please try again.").show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    // SocketTimeoutException is tested first because it is itself an IOException.
                    // Reversing the two checks would send timeouts to the generic I/O dialog. The
                    // loader is already hidden before any dialog opens.
                    if (t instanceof SocketTimeoutException) {
                        if(getActivity() != null) {
                            // The slow-connection alert offers Retry. Its second button, labelled
                            // settings, is wired to onCancel.
                            new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.retry), getActivity().getString(R.string.settings),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            viewNearestSuperSpecialtyHospitalDeatilsNew(rootView);
                                        }

                                        @Override
                                        public void onCancel() {
                                            // Opens the wireless settings screen and then finishes
                                            // the hosting activity.
                                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            getActivity().finish();
                                        }
                                    }).show();
                        }
                    } else if (t instanceof IOException) {
                        if(getActivity() != null) {
                            new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            viewNearestSuperSpecialtyHospitalDeatilsNew(rootView);
                                        }

                                        @Override
                                        public void onCancel() {
                                            // Cancel after an I/O failure finishes the hosting
                                            // activity without retrying.
                                            getActivity().finish();
                                        }
                                    }).show();
                        }
                    } else {
                        // Any other throwable shows its localized message. Concatenation with an
                        // empty string turns a null message into the text "null" instead of
                        // passing null to the alert.
                        if(getActivity() != null) {
                            new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            viewNearestSuperSpecialtyHospitalDeatilsNew(rootView);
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
            // Exceptions thrown while building the body or the call are only printed. In that case
            // no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Volley form of the load. It posts the two customer identifiers to
     * Constants.viewHealthProfile and reads code and data straight from the JSON reply. Records
     * are chosen along the same lines as in the Retrofit load. It also separates codes V001 and
     * V002, which show the session alert, and S002, which only hides the loader.
     */
    private void viewNearestSuperSpecialtyHospitalDeatils(View rootView) {
        if(getActivity() != null && !Utils.isConnected(getActivity())) {
            loadingUtils.hide();
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            return;
        }
        // A new request queue is created on every call, bound to the current activity.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        // The request body is produced by the getBody override below. The reply must parse as a
        // JSON object before the listener is called.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, Constants.viewHealthProfile, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String code = response.getString("code");
                    if (code.equals("S001")) {
                        JSONArray objectArray = new JSONArray();
                         objectArray = new JSONArray();
                        objectArray = response.getJSONArray("data");
                        for (int i = 0; i < objectArray.length(); i++) {
                            JSONObject data = new JSONObject();
                            data = objectArray.getJSONObject(i);
                            String customerID = data.getString("CustID");

                            // Same matching and fallback rules as the Retrofit load, applied to
                            // the data array of the Volley reply.
                            if(customerID.equals(CustID)) {
                                if(data.has("NearestSuperSpecialityHospitals")) {
                                    JSONArray nearestSuperSpecialityHospitalsArray = data.getJSONArray("NearestSuperSpecialityHospitals");
                                    if(nearestSuperSpecialityHospitalsArray.length() > 0) {
                                        JSONArray dataArray = data.getJSONArray("NearestSuperSpecialityHospitals");
                                        for (int j = 0; j < dataArray.length(); j++) {
                                            JSONObject data1 = new JSONObject();
                                            data1 = dataArray.getJSONObject(j);
                                            superSpecialtyHospital.add(data1);
                                        }
                                        rowDetails = new ArrayList<>();
                                        if (superSpecialtyHospital.size() > 0) {
                                            for (int k = 0; k < superSpecialtyHospital.size(); k++) {
                                                JSONObject jsonObject = superSpecialtyHospital.get(k);
                                                JSONObject getLatLong = new JSONObject();

                                                String lati = "", logn = "";
                                                if (jsonObject.has("LatLong")) {
                                                    getLatLong = jsonObject.getJSONObject("LatLong");
                                                    if (getLatLong.has("Lat")) {
                                                        lati = getLatLong.getString("Lat");
                                                    }
                                                    if (getLatLong.has("Long")) {
                                                        logn = getLatLong.getString("Long");
                                                    }
                                                }
                                                SuperSpecialtyHospital superSpecialty = new SuperSpecialtyHospital(
                                                        jsonObject.getString("Name"),
                                                        jsonObject.getString("ContactNumber"),
                                                        jsonObject.getString("Address"),
                                                        lati,
                                                        logn,
                                                        jsonObject.getString("IsCardiacCathlabAcuteNeurocare"));
                                                rowDetails.add(superSpecialty);
                                            }
                                        }
                                        adapter = new SuperSpecialtyHospitalAdapter(getActivity(), rowDetails);
                                        hpnshList.setAdapter(adapter);
                                        hpnshList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                        adapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                            else {
                                if(!HPType.equals("null")){
                                    JSONObject data1 = new JSONObject();
                                    data1 = objectArray.getJSONObject(i+1);
                                    if(data1.has("NearestSuperSpecialityHospitals")) {
                                        if(data1.getJSONArray("NearestSuperSpecialityHospitals").length() > 0) {
                                            JSONArray dataArray = data1.getJSONArray("NearestSuperSpecialityHospitals");
                                            for (int j1 = 0; j1 < dataArray.length(); j1++) {
                                                JSONObject data2 = new JSONObject();
                                                data2 = dataArray.getJSONObject(j1);
                                                superSpecialtyHospital.add(data2);
                                            }
                                            rowDetails = new ArrayList<>();
                                            if (superSpecialtyHospital.size() > 0) {
                                                for (int k = 0; k < superSpecialtyHospital.size(); k++) {
                                                    JSONObject jsonObject1 = superSpecialtyHospital.get(k);
                                                    JSONObject getLatLong = new JSONObject();

                                                    String lati = "", logn = "";
                                                    if (jsonObject1.has("LatLong")) {
                                                        getLatLong = jsonObject1.getJSONObject("LatLong");
                                                        lati = getLatLong.getString("Lat");
                                                        logn = getLatLong.getString("Long");
                                                    }

                                                    SuperSpecialtyHospital superSpecialty = new SuperSpecialtyHospital(
                                                            jsonObject1.getString("Name"),
                                                            jsonObject1.getString("ContactNumber"),
                                                            jsonObject1.getString("Address"),
                                                            lati,
                                                            logn,
                                                            jsonObject1.getString("IsCardiacCathlabAcuteNeurocare"));
                                                    rowDetails.add(superSpecialty);
                                                }
                                            }
                                            adapter = new SuperSpecialtyHospitalAdapter(getActivity(), rowDetails);
                                            hpnshList.setAdapter(adapter);
                                            hpnshList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                            adapter.notifyDataSetChanged();
                                            break;
                                        }
                                        else{
                                            if(data.has("NearestSuperSpecialityHospitals")) {
                                                if(data.getJSONArray("NearestSuperSpecialityHospitals").length() > 0) {
                                                    JSONArray dataArray1 = data.getJSONArray("NearestSuperSpecialityHospitals");
                                                    for (int j1 = 0; j1 < dataArray1.length(); j1++) {
                                                        JSONObject data3 = new JSONObject();
                                                        data3 = dataArray1.getJSONObject(j1);
                                                        superSpecialtyHospital.add(data3);
                                                    }
                                                    rowDetails = new ArrayList<>();
                                                    if (superSpecialtyHospital.size() > 0) {
                                                        for (int k = 0; k < superSpecialtyHospital.size(); k++) {
                                                            JSONObject jsonObject1 = superSpecialtyHospital.get(k);
                                                            JSONObject getLatLong = new JSONObject();

                                                            String lati = "", logn = "";
                                                            if (jsonObject1.has("LatLong")) {
                                                                getLatLong = jsonObject1.getJSONObject("LatLong");
                                                                lati = getLatLong.getString("Lat");
                                                                logn = getLatLong.getString("Long");
                                                            }

                                                            SuperSpecialtyHospital superSpecialty = new SuperSpecialtyHospital(
                                                                    jsonObject1.getString("Name"),
                                                                    jsonObject1.getString("ContactNumber"),
                                                                    jsonObject1.getString("Address"),
                                                                    lati,
                                                                    logn,
                                                                    jsonObject1.getString("IsCardiacCathlabAcuteNeurocare"));
                                                            rowDetails.add(superSpecialty);
                                                        }
                                                    }
                                                    adapter = new SuperSpecialtyHospitalAdapter(getActivity(), rowDetails);
                                                    hpnshList.setAdapter(adapter);
                                                    hpnshList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                                    adapter.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                else{
                                    if(data.has("NearestSuperSpecialityHospitals")) {
                                        if(data.getJSONArray("NearestSuperSpecialityHospitals").length() > 0) {
                                            JSONArray dataArray1 = data.getJSONArray("NearestSuperSpecialityHospitals");
                                            for (int j1 = 0; j1 < dataArray1.length(); j1++) {
                                                JSONObject data4 = new JSONObject();
                                                data4 = dataArray1.getJSONObject(j1);
                                                superSpecialtyHospital.add(data4);
                                            }
                                            rowDetails = new ArrayList<>();
                                            if (superSpecialtyHospital.size() > 0) {
                                                for (int k = 0; k < superSpecialtyHospital.size(); k++) {
                                                    JSONObject jsonObject1 = superSpecialtyHospital.get(k);
                                                    JSONObject getLatLong = new JSONObject();

                                                    String lati = "", logn = "";
                                                    if (jsonObject1.has("LatLong")) {
                                                        getLatLong = jsonObject1.getJSONObject("LatLong");
                                                        lati = getLatLong.getString("Lat");
                                                        logn = getLatLong.getString("Long");
                                                    }

                                                    SuperSpecialtyHospital superSpecialty = new SuperSpecialtyHospital(
                                                            jsonObject1.getString("Name"),
                                                            jsonObject1.getString("ContactNumber"),
                                                            jsonObject1.getString("Address"),
                                                            lati,
                                                            logn,
                                                            jsonObject1.getString("IsCardiacCathlabAcuteNeurocare"));
                                                    rowDetails.add(superSpecialty);
                                                }
                                            }
                                            adapter = new SuperSpecialtyHospitalAdapter(getActivity(), rowDetails);
                                            hpnshList.setAdapter(adapter);
                                            hpnshList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                            adapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Hidden after the loop whether or not a record was used.
                        loadingUtils.hide();
                    } else if (code.equals("V002") || code.equals("V001")) {
                        if (getActivity() != null)
                            commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();

                    }
                    else if (code.equals("S002")) {
                        // S002 only hides the loader and leaves the list and rows as they are.
                        loadingUtils.hide();
                    }
                    else {
                        // Any other code shows the reply's data text in an alert whose Continue
                        // button only closes it.
                        loadingUtils.hide();
                        if (getActivity() != null) {
                            String data = response.getString("data");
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
                    // A malformed reply, or a field missing for a getString read, only hides the
                    // loader.
                    loadingUtils.hide();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                // The instanceof checks run from specific to general. In Volley, NoConnectionError
                // is a subclass of NetworkError, so it must be tested before NetworkError to get
                // its own dialog.
                if (error instanceof TimeoutError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.message)
                                .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    // Settings closes the dialog and opens the wireless settings
                                    // screen.
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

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
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                })
                                .create().show();
                    }

                    loadingUtils.hide();

                } else if (error instanceof AuthFailureError) {
                    // AuthFailureError shows the same session alert as the V001 and V002 codes.
                    if (getActivity() != null)
                        commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    if (getActivity() != null) {
                        int status = error.networkResponse.statusCode;

                        new AlertDialog.Builder(getActivity())
                                .setTitle("Message")
                                .setIcon(R.drawable.message)
                                .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                .setCancelable(false)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                }).create().show();
                    }

                    loadingUtils.hide();

                } else if (error instanceof NetworkError) {
                    // A NetworkError that is not a NoConnectionError shows only a toast.
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();

                } else if (error instanceof ParseError) {
                    // A ParseError shows Constants.parsing_issue, and its Cancel finishes the
                    // hosting activity.
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Message")
                                .setIcon(R.drawable.message)
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                getActivity().finish();
                            }
                        }).create().show();
                    }

                    loadingUtils.hide();

                } else {
                    // Every other VolleyError ends here with a toast and a hidden loader.
                    Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                // The body is built when Volley asks for it, from the identifiers current at that
                // moment. A failed put is only printed, and whatever was built is still sent.
                JSONObject kinDetails = new JSONObject();
                try {
                    kinDetails.put("CustRecID", CustRecID);
                    kinDetails.put("CustID", CustID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("kinDetails", "kinDetails" + kinDetails);

                // Encoded with the platform default charset, which is UTF-8 on Android.
                return kinDetails.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The headers use the Token field captured in onCreateView rather than a fresh
                // session read.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);

                return headers;
            }
        };
        // A 10000 ms timeout with zero retries and the default backoff multiplier gives exactly
        // one attempt, which fails with a TimeoutError after ten seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    @Nullable
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        if (superSpecialtyHospital.size() < 1) {
            if (getActivity() != null) {
                new AlertDialog.Builder(getActivity())
                        .setIcon(R.drawable.cancel)
                        .setTitle("Alert")
                        .setMessage("Required At least One Super Specialty Hospital Contact Details need to be added.")
                        .setPositiveButton("Continue", null)
                        .setCancelable(false)
                        .show();
            }
        } else {
            saveBeneficiaryDetailsNew(callback);
        }
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    /**
     * Sends the complete hospital list to UpdateMemberProfiling with CustRecID, CustID, the fixed
     * type HealthPlan and HPScheduleID. It advances the stepper through callback only on code
     * S001. Without connectivity it alerts and returns before showing the loader, so Next can
     * simply be pressed again. Every Retry in its dialogs calls it again with the same callback.
     */
    private void saveBeneficiaryDetailsNew(StepperLayout.OnNextClickedCallback callback) {
        if (getActivity() != null && !Utils.isConnected(getActivity())) {
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();

        HashMap<String,String> headerMap = new HashMap<>();
        headerMap.put("Content-Type","application/json");
        headerMap.put("x-fiftyaccess-token",userSession.getUserToken());

        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the load body, this one also carries the Type and the ScheduleID taken from
            // HPScheduleID.
            jsonObject.put("CustRecID", CustRecID);
            jsonObject.put("CustID", CustID);
            jsonObject.put("Type", "HealthPlan");
            jsonObject.put("ScheduleID", HPScheduleID);

            JSONArray hptypeNativesJsonArray = new JSONArray();
            // Every entry is put into the array in list order, loaded and typed alike. With three
            // entries, the body's NearestSuperSpecialityHospitals array holds three objects, so
            // the server receives the full set each time, not only what was added.
            for (int i = 0; i < superSpecialtyHospital.size(); i++) {
                JSONObject value = new JSONObject();
                value = superSpecialtyHospital.get(i);
                hptypeNativesJsonArray.put(value);
            }
            jsonObject.put("NearestSuperSpecialityHospitals", hptypeNativesJsonArray);
            RequestBody jsonData = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(jsonObject)).toString());
            // Called with the same header map shape as the load: JSON content type plus the
            // session token.
            Call<GeneralResponse> call = RestClient.getWebApi().UpdateMemberProfiling(headerMap, jsonData);
            call.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    if(response.code() == 200){
                        if(response.isSuccessful()){
                            GeneralResponse generalResponse = response.body();
                            if(generalResponse != null) {
                                String code = generalResponse.getCode();
                                // The loader is hidden before goToNextStep, so it is not left
                                // showing over the next step.
                                if (code.equals("S001")) {
                                    loadingUtils.hide();
                                    callback.goToNextStep();
                                }  else{
                                    // Any other code shows the response data. Retry resends the
                                    // whole current list, and Cancel switches to Home.
                                    if (getActivity() != null)
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("Message")
                                            .setIcon(R.drawable.logo)
                                            .setMessage(""+generalResponse.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // The retry rebuilds the body from the list as it is
                                                    // at that moment.
                                                    saveBeneficiaryDetailsNew(callback);
                                                }
                                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Cancel leaves the flow for Home without advancing
                                            // the stepper.
                                            ChangeActivityHelper.changeActivity(getActivity(),Home.class,true);
                                        }
                                    }).create().show();
                                    loadingUtils.hide();
                                }
                            } else{
                                loadingUtils.hide();
                                if(getActivity() != null) {
                                    new Alert(getActivity(), "Data Not Found.").show();
                                }
                            }
                        }
                        else{
                            loadingUtils.hide();
                            if(getActivity() != null) {
                                new Alert(getActivity(), "Data Not Found.").show();
                            }
                        }
                    }
                    else if (response.code() == 440) {
                        // Status 440 shows the session alert, and the stepper stays on this step.
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    }else{
                        // Unlike the load's error branch, every parsed error body is shown, with
                        // no code excluded. Retry resends the save.
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse errorResponse = new GeneralResponse();

                        try {
                            // A missing error body or code makes this line or the next alert throw
                            // NullPointerException, which is handled below with a generic message.
                            errorResponse =gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            if(getActivity() != null) {
                                new Alert(getActivity(), "" + errorResponse.getData(), getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel),
                                        new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                saveBeneficiaryDetailsNew(callback);
                                            }

                                            @Override
                                            public void onCancel() {}
                                        }).show();
                            }
                        } catch (IOException e) {
                            if(getActivity() != null) {
                                new Alert(getActivity(), "Something went wrong.").show();
                            }
                        }catch (NullPointerException e){
                            if(getActivity() != null) {
                                new Alert(getActivity(), "Something went wrong. please try again.").show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    // Failure handling mirrors the load: timeouts are tested before the wider
                    // IOException, and retries resend the save with the same callback.
                    if (t instanceof SocketTimeoutException) {
                        if(getActivity() != null) {
                            new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.retry), getActivity().getString(R.string.settings),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            saveBeneficiaryDetailsNew(callback);
                                        }

                                        @Override
                                        public void onCancel() {
                                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            getActivity().finish();
                                        }
                                    }).show();
                        }
                    } else if (t instanceof IOException) {
                        if(getActivity() != null) {
                            new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            saveBeneficiaryDetailsNew(callback);
                                        }

                                        @Override
                                        public void onCancel() {
                                            getActivity().finish();
                                        }
                                    }).show();
                        }
                    } else {
                        if(getActivity() != null) {
                            new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            saveBeneficiaryDetailsNew(callback);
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

    /**
     * Volley form of the save. It posts the same fields as the Retrofit save to
     * Constants.updateHealthProfileForm with the Token header and advances on S001. Its timeout,
     * no-connection, server-error and parse-error Retry buttons call this method again with the
     * same callback.
     */
    public void saveBeneficiaryDetails(StepperLayout.OnNextClickedCallback callback) {
        if (getActivity() != null && !Utils.isConnected(getActivity())) {
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, Constants.updateHealthProfileForm, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String code = response.getString("code");
                    if (code.equals("S001")) {
                        loadingUtils.hide();
                       callback.goToNextStep();

                    } else if (code.equals("V002") || code.equals("V001")) {
                        // V002 and V001 show the session alert without advancing.
                        if (getActivity() != null)
                            commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();

                    } else {
                        // Other codes show the reply's data, and the stepper stays on this step.
                        loadingUtils.hide();
                        String data = response.getString("data");

                        if (getActivity() != null) {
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
                    // A reply without a code or data field ends in the parsing-issue dialog, whose
                    // Cancel finishes the activity.
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Message")
                                .setIcon(R.drawable.message)
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                getActivity().finish();
                            }
                        }).create().show();
                    }

                    loadingUtils.hide();

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                // The timeout and no-connection dialogs offer Settings, which opens the wireless
                // settings, and Retry, which resends the save.
                if (error instanceof TimeoutError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.message)
                                .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        saveBeneficiaryDetails(callback);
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
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        saveBeneficiaryDetails(callback);
                                    }
                                })
                                .create().show();
                    }

                    loadingUtils.hide();

                } else if (error instanceof AuthFailureError) {
                    if (getActivity() != null)
                        commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();

                } else if (error instanceof ServerError) {
                    if (getActivity() != null) {
                        int status = error.networkResponse.statusCode;

                        new AlertDialog.Builder(getActivity())
                                .setTitle("Message")
                                .setIcon(R.drawable.message)
                                .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                .setCancelable(false)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    // Retry after a ServerError resends the save with the same
                                    // callback.
                                    public void onClick(DialogInterface dialog, int id) {
                                        saveBeneficiaryDetails(callback);
                                    }
                                }).create().show();
                    }

                    loadingUtils.hide();

                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();

                } else if (error instanceof ParseError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Message")
                                .setIcon(R.drawable.message)
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        saveBeneficiaryDetails(callback);
                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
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
            @Override
            public byte[] getBody() {
                // Mirrors the Retrofit save body: identifiers, the HealthPlan type, the schedule
                // ID and every entry of the shared list, read when Volley asks for the body.
                JSONObject kinDetails = new JSONObject();
                try {
                    kinDetails.put("CustRecID", CustRecID);
                    kinDetails.put("CustID", CustID);
                    kinDetails.put("Type", "HealthPlan");
                    kinDetails.put("ScheduleID", HPScheduleID);

                    JSONArray hptypeNativesJsonArray = new JSONArray();
                    for (int i = 0; i < superSpecialtyHospital.size(); i++) {
                        JSONObject value = new JSONObject();
                        value = superSpecialtyHospital.get(i);
                        hptypeNativesJsonArray.put(value);
                    }
                    kinDetails.put("NearestSuperSpecialityHospitals", hptypeNativesJsonArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("kinDetails", "kinDetails" + kinDetails);

                return kinDetails.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);

                return headers;
            }
        };
        // Same single-attempt, ten-second policy as the Volley load.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }
}
