/*
 * Collects, shows and saves the nearest pharmacy outlets of one customer as a blocking step of a
 * stepper form. When the view is built, the static pharmacyOutlet list is cleared and the outlets
 * already stored for the customer are fetched and appended to it. Each outlet typed into the form
 * is appended to the same list. After every change the whole list is turned into PharmacyOutlet
 * rows and a new adapter is set on the RecyclerView. Pressing next sends the full list back to the
 * server and moves the stepper on only when the reply code is S001. The customer, record and
 * schedule ids come from static fields of CustomerHealthProfiling and must be copied before any
 * request is built.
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
import com.android.volley.RetryPolicy;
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
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Adapters.PharmacyOutletAdapter;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.CustomerHealthProfiling;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models.PharmacyOutlet;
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
 * Works as a stepstone BlockingStep. The stepper calls verifyStep and then onNextClicked, and only
 * a call to the callback passed to onNextClicked moves it to the next step. This class makes that
 * call once the save succeeds.
 */
public class NearestPharmacyOutlet extends Fragment implements BlockingStep {

    /**
     * Token is read once in onCreateView and used in the headers of the Volley requests, while the
     * Retrofit requests read the token from the session again. CustRecID, CustID and HPScheduleID
     * go into the request bodies, and HPType picks between the fetch branches.
     */
    String Token,lang,CustRecID,CustID,lat,HPType,HPScheduleID;
    /**
     * Progress indicator shared by the fetch and the save. It is shown before a request and hidden
     * by the response and failure handlers, so a handler added later needs its own hide() or the
     * indicator stays on screen.
     */
    LoadingUtils loadingUtils;
    /**
     * Shows the session alert for reply codes V001 and V002, for a Volley AuthFailureError and for
     * HTTP status 440.
     */
    CommonAlertDialog commonAlertDialog;
    final JSONArray point_of_contact = new JSONArray();
    /**
     * Source of the stored "Lat" and "Long" values that the location button copies into the
     * coordinate fields.
     */
    PreferencesUtil preferencesUtil;

    UserSession userSession;

    /**
     * Static, so one reference is shared by every instance of this fragment. onCreateView points
     * it at the newest inflated list.
     */
    public static RecyclerView hppoList;

    /**
     * Static form fields, rebound to the newly inflated views in each onCreateView. The add
     * handler reads them and clears them after each outlet is stored.
     */
    public static EditText HppoName ,HppoMobileNumber , HppoAddress,Hppolong,Hppolat;
    public static CheckBox po_home_delivery_check;
    Button add_hppo_Details;
    /**
     * Replaced by a new adapter after every change to pharmacyOutlet, not updated in place.
     */
    public static PharmacyOutletAdapter adapter=null;
    /**
     * Rebuilt from scratch from pharmacyOutlet each time, so the rows mirror the JSON list one to
     * one. Adding the same outlet twice gives two rows, because nothing checks for duplicates.
     */
    List<PharmacyOutlet> rowDetails;
    ImageView hppolocation;


    /**
     * Static list of outlet JSON objects shared by the whole class, not by one instance. It
     * receives the fetched outlets and the ones added in the form, and both save methods send it
     * whole. Fetched entries are kept exactly as the server sent them. Added entries carry Name,
     * ContactNumber, Address, LatLong and IsAvailable24Hours.
     */
    public static final ArrayList<JSONObject> pharmacyOutlet = new ArrayList<>();

    /**
     * Inflates the form, resets the shared outlet list, wires the location and add buttons and
     * starts the fetch of stored outlets. The fetch is asynchronous, so this method returns before
     * any stored outlet is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_nearest_pharmacy_outlet, container, false);

        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        this.userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        Token = userSession.getUserToken();
        // The fetch calls show() again itself. Each reply path hides the indicator once its work
        // is done.
        loadingUtils.show();
        // Clearing must come first. The list is static, so otherwise the outlets of an earlier
        // customer, or of an earlier visit to this step, would be shown again and sent in the next
        // save.
        pharmacyOutlet.clear();

        // The static fields are pointed at the views of this inflation, so the add handler and the
        // reply handlers work on the views now on screen.
        HppoName  = (EditText)  v.findViewById(R.id.HppoName);
        HppoMobileNumber  = (EditText)  v.findViewById(R.id.HppoMobileNumber);
        HppoAddress  = (EditText)  v.findViewById(R.id.HppoAddress);
        Hppolat              = (EditText)v.findViewById(R.id.Hppolat);
        Hppolong              = (EditText)v.findViewById(R.id.Hppolong);
        hppolocation              = (ImageView)v.findViewById(R.id.hppolocation);

        po_home_delivery_check         = (CheckBox) v.findViewById(R.id.po_home_delivery_check);
        hppoList = (RecyclerView)v.findViewById(R.id.hppoList);
        add_hppo_Details = (Button) v.findViewById(R.id.add_hppo_Details);


        // Copies the last stored coordinates from preferences into the two fields as text. The
        // user can still edit them before adding the outlet.
        hppolocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Hppolat.setText(preferencesUtil.getPreferences("Lat"));
                Hppolong.setText(preferencesUtil.getPreferences("Long"));
            }
        });

        // The ids are copied before the fetch below because its request body is built from them.
        // They are read only here, so later changes to the CustomerHealthProfiling fields are not
        // seen until the view is created again.
        CustRecID = CustomerHealthProfiling.HPCustRecID;
        CustID = CustomerHealthProfiling.HPCustID;
        HPScheduleID = CustomerHealthProfiling.HPScheduleID;
        HPType = CustomerHealthProfiling.HPType;

        // Runs asynchronously. If the user adds an outlet before the reply arrives, the fetched
        // outlets are appended after it and the list is redrawn with both.
        viewNearestPharmacyDetailsNew(v);

        add_hppo_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name must have at least three characters after trimming. For example, "  Ab
                // " trims to "Ab", which has length 2, so it is rejected with the error at the
                // bottom of this handler. Mobile number and address are not checked and may be
                // empty.
                if(!HppoName.getText().toString().trim().isEmpty() && HppoName.getText().toString().trim().length()>=3) {
                    // Coordinates are optional but must come as a pair. With latitude "12.9" and
                    // an empty longitude, the longitude field gets the error and nothing is
                    // stored. With both empty, the outlet is stored with empty Lat and Long.
                    if (!Hppolat.getText().toString().isEmpty() && Hppolong.getText().toString().isEmpty()) {
                        Hppolong.setError("Longitude Required.");
                        Hppolong.requestFocus();
                        return;
                    } else if (!Hppolong.getText().toString().isEmpty() && Hppolat.getText().toString().isEmpty()) {
                        Hppolat.setError("Latitude Required.");
                        Hppolat.requestFocus();
                        return;
                    } else {
                        // Builds the outlet in the same key layout the server entries use, with
                        // Lat and Long nested under LatLong. The save methods can therefore send
                        // added and fetched outlets in one array.
                        JSONObject pharmacyjson = new JSONObject();
                        try {
                            pharmacyjson.put("Name", HppoName.getText().toString().trim());
                            pharmacyjson.put("ContactNumber", HppoMobileNumber.getText().toString().trim());
                            pharmacyjson.put("Address", HppoAddress.getText().toString().trim());
                            JSONObject Latlong = new JSONObject();
                            Latlong.put("Lat", Hppolat.getText().toString().trim());
                            Latlong.put("Long", Hppolong.getText().toString().trim());
                            pharmacyjson.put("LatLong", Latlong);

                            // The check box sets IsAvailable24Hours as the text "true" or "false",
                            // not as a JSON boolean.
                            if (po_home_delivery_check.isChecked()) {
                                pharmacyjson.put("IsAvailable24Hours", "true");
                            } else {
                                pharmacyjson.put("IsAvailable24Hours", "false");
                            }

                            // The values were already copied into the JSON as strings, so clearing
                            // the fields after this line does not change the stored outlet.
                            pharmacyOutlet.add(pharmacyjson);
                            rowDetails = new ArrayList<>();
                            HppoName.getText().clear();
                            HppoMobileNumber.getText().clear();
                            HppoAddress.getText().clear();
                            Hppolat.getText().clear();
                            Hppolong.getText().clear();
                            // Unticks the box so the next outlet starts from the default "false".
                            if (po_home_delivery_check.isChecked()) {
                                po_home_delivery_check.setChecked(false);
                            }

                            // Rebuilds the rows from the whole list, fetched entries included, so
                            // the new outlet appears after everything already stored.
                            if(pharmacyOutlet.size()>0){
                                for(int i=0 ; i< pharmacyOutlet.size(); i++) {
                                    JSONObject iterateJson = pharmacyOutlet.get(i);
                                    JSONObject latlon = new JSONObject();
                                    String Lat="";
                                    String Long="";

                                    // A missing LatLong leaves Lat and Long empty. optString also
                                    // gives empty text when LatLong lacks one of them. A LatLong
                                    // that is not an object makes getJSONObject throw, which is
                                    // handled by the catch below.
                                    if(iterateJson.has("LatLong")) {
                                        latlon = iterateJson.getJSONObject("LatLong");
                                        Lat = latlon.optString("Lat");
                                        Long = latlon.optString("Long");
                                    }
                                    // optString gives empty text when Name, ContactNumber, Address
                                    // or IsAvailable24Hours is absent. It turns non-string values
                                    // into text, so a boolean true from the server becomes "true".
                                    PharmacyOutlet pharmacyOutletDetails = new PharmacyOutlet(
                                            iterateJson.optString("Name"),
                                            iterateJson.optString("ContactNumber"),
                                            iterateJson.optString("Address"),
                                            Lat,
                                            Long,
                                            iterateJson.optString("IsAvailable24Hours")

                                    );

                                    rowDetails.add(pharmacyOutletDetails);
                                }
                            }

                            // A fresh adapter over the rebuilt rows replaces the old one, so the
                            // list shows the outlets in pharmacyOutlet order. The layout manager
                            // is set again each time.
                            adapter = new PharmacyOutletAdapter(NearestPharmacyOutlet.this.getActivity(),rowDetails);
                            hppoList.setAdapter(adapter);
                            hppoList.setLayoutManager(new LinearLayoutManager(NearestPharmacyOutlet.this.getActivity(), RecyclerView.VERTICAL, false));
                            adapter.notifyDataSetChanged();
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    // A name that is too short or empty only raises this error. The outlet is not
                    // stored and the other fields keep their text.
                    HppoName.setError("Name Required. Minimum three characters");
                    HppoName.requestFocus();
                    return;
                }

            }
        });



        return v;
    }

    /**
     * Volley form of the fetch. It posts CustRecID and CustID to Constants.viewHealthProfile and
     * fills the list from the first entry of the reply's data array that yields outlets, using the
     * same selection rules as viewNearestPharmacyDetailsNew. In three of its four branches it
     * reads Lat and Long with getString, so a LatLong missing either key throws JSONException
     * there and the fill stops with the indicator hidden.
     */
    private void viewNearestPharmacyDetails(View v) {
        // The connection check only runs while the fragment is attached. When offline, it shows an
        // alert and returns without building a request.
        if (NearestPharmacyOutlet.this.getActivity() != null && !Utils.isConnected(NearestPharmacyOutlet.this.getActivity())) {
            loadingUtils.hide();
            new Alert(NearestPharmacyOutlet.this.getActivity(),getString(R.string.interent_not_available)).show();
            return;
        }
        // A new request queue is created on every call, so requests from separate calls do not
        // share a queue.
        RequestQueue requestQueue = Volley.newRequestQueue(NearestPharmacyOutlet.this.getActivity());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,Constants.viewHealthProfile,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject jsonObject1 = new JSONObject();
                            JSONArray jsonArrFetchdata = new JSONArray();
                            JSONArray jsonArr = new JSONArray();
                            // The reply's "code" text picks the branch. A reply without "code"
                            // throws JSONException, and the catch at the end only hides the
                            // indicator.
                            String resCode = response.getString("code");
                            if(resCode.equals("S001"))
                            {
                                jsonArr = response.getJSONArray("data");
                                // Scans the data entries in order and stops at the first one whose
                                // outlets get loaded. For example, with data [A(CustID X, outlets
                                // []), B(CustID Y, outlets [p1])] and CustID X: A matches but is
                                // empty, so the scan goes on. B does not match, so the HPType
                                // rules below decide whether p1 is loaded.
                                for(int i=0;i<jsonArr.length();i++)
                                {
                                    jsonObject1 = new JSONObject();
                                    jsonObject1 = jsonArr.getJSONObject(i);

                                    // A matching entry is used only if its outlet array is
                                    // non-empty. An empty or missing array lets the scan continue
                                    // to later entries.
                                    if(jsonObject1.getString("CustID").equals(CustID)){
                                        if(jsonObject1.has("NearestPharmacyOutlet")) {
                                            // has() only proves the key exists. A value that is
                                            // not an array makes getJSONArray throw, and the whole
                                            // fill stops in the catch.
                                            if ((jsonObject1.getJSONArray("NearestPharmacyOutlet")).length() > 0) {
                                                JSONArray HPPharmacyContact =jsonObject1.getJSONArray("NearestPharmacyOutlet");
                                                for (int j = 0; j < HPPharmacyContact.length(); j++) {
                                                    JSONObject contactPerDetail = HPPharmacyContact.getJSONObject(j);
                                                    // The outlets are appended, not substituted, so
                                                    // anything the user already added stays in the list
                                                    // ahead of them.
                                                    pharmacyOutlet.add(contactPerDetail);
                                                }
                                                rowDetails  = new ArrayList<>();
                                                if(pharmacyOutlet.size()>0){
                                                    for(int k=0 ; k< pharmacyOutlet.size(); k++) {
                                                        JSONObject iterateJson = pharmacyOutlet.get(k);

                                                        JSONObject latlon = new JSONObject();
                                                        String Lat="";
                                                        String Long="";

                                                        if(iterateJson.has("LatLong")) {
                                                            latlon = iterateJson.getJSONObject("LatLong");
                                                            Lat = latlon.getString("Lat");
                                                            Long = latlon.getString("Long");
                                                        }

                                                        PharmacyOutlet pharmacyOutletDetails = new PharmacyOutlet(
                                                                iterateJson.getString("Name"),
                                                                iterateJson.getString("ContactNumber"),
                                                                iterateJson.getString("Address"),
                                                                Lat,
                                                                Long,
                                                                iterateJson.getString("IsAvailable24Hours")

                                                        );
                                                        rowDetails.add(pharmacyOutletDetails);

                                                    }
                                                }
                                                adapter = new PharmacyOutletAdapter(NearestPharmacyOutlet.this.getActivity(),rowDetails);
                                                hppoList.setAdapter(adapter);
                                                hppoList.setLayoutManager(new LinearLayoutManager(NearestPharmacyOutlet.this.getActivity(), RecyclerView.VERTICAL, false));
                                                adapter.notifyDataSetChanged();
                                                // Leaves the scan over data, so the outlets of at
                                                // most one entry are loaded per fetch.
                                                break;
                                            }
                                        }

                                    } else {
                                        // Compares HPType with the four-letter text "null", not
                                        // with a Java null reference.
                                        if(!HPType.equals("null")){
                                            // look at the following entry, keeping the current one for the fallback below
                                            // (on the last entry there is none, and the current one is used in its place)
                                            JSONObject nextJson = i + 1 < jsonArr.length() ? jsonArr.getJSONObject(i + 1) : jsonObject1;
                                            // The entry after a non-matching one is tried first.
                                            // Example: data [B(Y,[p1]), A(X,[p2])] with CustID X
                                            // and HPType not "null": at B, the next entry A has
                                            // [p2], so p2 is loaded and the scan ends without
                                            // reaching A's own match check.
                                            if(nextJson.has("NearestPharmacyOutlet")) {
                                                if ((nextJson.getJSONArray("NearestPharmacyOutlet")).length() > 0) {
                                                    JSONArray HPPharmacyContact =nextJson.getJSONArray("NearestPharmacyOutlet");
                                                    for (int j = 0; j < HPPharmacyContact.length(); j++) {
                                                        JSONObject contactPerDetail = HPPharmacyContact.getJSONObject(j);
                                                        pharmacyOutlet.add(contactPerDetail);
                                                    }
                                                    rowDetails  = new ArrayList<>();
                                                    if(pharmacyOutlet.size()>0){
                                                        for(int k=0 ; k< pharmacyOutlet.size(); k++) {
                                                            JSONObject iterateJson = pharmacyOutlet.get(k);
                                                            JSONObject latlon = new JSONObject();
                                                            String Lat="";
                                                            String Long="";
                                                            if(iterateJson.has("LatLong")) {
                                                                latlon = iterateJson.getJSONObject("LatLong");
                                                                Lat = latlon.getString("Lat");
                                                                Long = latlon.getString("Long");
                                                            }

                                                            PharmacyOutlet pharmacyOutletDetails = new PharmacyOutlet(
                                                                    iterateJson.getString("Name"),
                                                                    iterateJson.getString("ContactNumber"),
                                                                    iterateJson.getString("Address"),
                                                                    Lat,
                                                                    Long,
                                                                    iterateJson.getString("IsAvailable24Hours")

                                                            );
                                                            rowDetails.add(pharmacyOutletDetails);
                                                        }
                                                    }
                                                    adapter = new PharmacyOutletAdapter(NearestPharmacyOutlet.this.getActivity(),rowDetails);
                                                    hppoList.setAdapter(adapter);
                                                    hppoList.setLayoutManager(new LinearLayoutManager(NearestPharmacyOutlet.this.getActivity(), RecyclerView.VERTICAL, false));
                                                    adapter.notifyDataSetChanged();
                                                    break;
                                                } else {
                                                    // Used only when the next entry has an empty outlet
                                                    // array. Then the current entry's outlets are loaded
                                                    // if it has any.
                                                    if(jsonObject1.has("NearestPharmacyOutlet")){
                                                        if((jsonObject1.getJSONArray("NearestPharmacyOutlet")).length() > 0){
                                                            JSONArray HPPharmacyContact =jsonObject1.getJSONArray("NearestPharmacyOutlet");
                                                            for (int j = 0; j < HPPharmacyContact.length(); j++) {
                                                                JSONObject contactPerDetail = HPPharmacyContact.getJSONObject(j);
                                                                pharmacyOutlet.add(contactPerDetail);
                                                            }
                                                            rowDetails  = new ArrayList<>();
                                                            if(pharmacyOutlet.size()>0){
                                                                for(int k=0 ; k< pharmacyOutlet.size(); k++) {
                                                                    JSONObject iterateJson = pharmacyOutlet.get(k);
                                                                    JSONObject latlon = new JSONObject();
                                                                    String Lat="";
                                                                    String Long="";
                                                                    if(iterateJson.has("LatLong")) {
                                                                        latlon = iterateJson.getJSONObject("LatLong");
                                                                        Lat = latlon.getString("Lat");
                                                                        Long = latlon.getString("Long");
                                                                    }

                                                                    PharmacyOutlet pharmacyOutletDetails = new PharmacyOutlet(
                                                                            iterateJson.getString("Name"),
                                                                            iterateJson.getString("ContactNumber"),
                                                                            iterateJson.getString("Address"),
                                                                            Lat,
                                                                            Long,
                                                                            iterateJson.getString("IsAvailable24Hours")

                                                                    );
                                                                    rowDetails.add(pharmacyOutletDetails);
                                                                }
                                                            }
                                                            adapter = new PharmacyOutletAdapter(NearestPharmacyOutlet.this.getActivity(),rowDetails);
                                                            hppoList.setAdapter(adapter);
                                                            hppoList.setLayoutManager(new LinearLayoutManager(NearestPharmacyOutlet.this.getActivity(), RecyclerView.VERTICAL, false));
                                                            adapter.notifyDataSetChanged();
                                                            break;
                                                        }
                                                    }

                                                }
                                            }
                                        } else {
                                            // With HPType "null", the current entry is used even
                                            // though its CustID differs. Example: data [B(Y,[p1])]
                                            // with CustID X loads p1 and stops.
                                            if(jsonObject1.has("NearestPharmacyOutlet")){
                                                if((jsonObject1.getJSONArray("NearestPharmacyOutlet")).length() > 0){
                                                    JSONArray HPPharmacyContact =jsonObject1.getJSONArray("NearestPharmacyOutlet");
                                                    for (int j = 0; j < HPPharmacyContact.length(); j++) {
                                                        JSONObject contactPerDetail = HPPharmacyContact.getJSONObject(j);
                                                        pharmacyOutlet.add(contactPerDetail);
                                                    }
                                                    rowDetails  = new ArrayList<>();
                                                    if(pharmacyOutlet.size()>0){
                                                        for(int k=0 ; k< pharmacyOutlet.size(); k++) {
                                                            JSONObject iterateJson = pharmacyOutlet.get(k);
                                                            JSONObject latlon = new JSONObject();
                                                            String Lat="";
                                                            String Long="";
                                                            if(iterateJson.has("LatLong")) {
                                                                latlon = iterateJson.getJSONObject("LatLong");
                                                                if(latlon.has("Lat")){
                                                                    Lat = latlon.getString("Lat");
                                                                }
                                                                if(latlon.has("Long")){
                                                                    Long = latlon.getString("Long");
                                                                }
                                                            }

                                                            PharmacyOutlet pharmacyOutletDetails = new PharmacyOutlet(
                                                                    iterateJson.getString("Name"),
                                                                    iterateJson.getString("ContactNumber"),
                                                                    iterateJson.getString("Address"),
                                                                    Lat,
                                                                    Long,
                                                                    iterateJson.getString("IsAvailable24Hours")

                                                            );
                                                            rowDetails.add(pharmacyOutletDetails);
                                                        }
                                                    }
                                                    adapter = new PharmacyOutletAdapter(NearestPharmacyOutlet.this.getActivity(),rowDetails);
                                                    hppoList.setAdapter(adapter);
                                                    hppoList.setLayoutManager(new LinearLayoutManager(NearestPharmacyOutlet.this.getActivity(), RecyclerView.VERTICAL, false));
                                                    adapter.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Runs whether or not any outlets were found. An empty result
                                // leaves the list empty, so the next press of next shows the "at
                                // least one" alert.
                                loadingUtils.hide();
                            }
                            else if(resCode.equals("V002") || resCode.equals("V001"))
                            {
                                // V001 and V002 are treated as an ended session, and the list is
                                // left unchanged.
                                if(NearestPharmacyOutlet.this.getActivity() != null) {
                                    commonAlertDialog.showSessionAlert();
                                }
                                loadingUtils.hide();
                            } else if (resCode.equals("S002")) {
                                // S002 only hides the indicator. No message is shown and the list
                                // keeps what the user already added.
                                loadingUtils.hide();
                            } else
                            {
                                loadingUtils.hide();
                                // Any other code shows the reply's "data" text. If "data" is
                                // missing, getString throws, and the catch hides an indicator that
                                // is already hidden.
                                String dataAlert = response.getString("data");
                                if(NearestPharmacyOutlet.this.getActivity() != null) {
                                    new AlertDialog.Builder(NearestPharmacyOutlet.this.getActivity())
                                            .setIcon(R.drawable.cancel)
                                            .setTitle("Alert")
                                            .setMessage(dataAlert)
                                            .setPositiveButton("Continue",null)
                                            .setCancelable(false)
                                            .show();
                                }
                            }
                        }
                        catch (JSONException e) {
                            // Parsing problems are silent. Outlets appended before the exception
                            // stay in pharmacyOutlet even if the list was not redrawn.
                            loadingUtils.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The instanceof checks run in order and only the first match runs, so the
                        // order of the branches decides which message a given error gets.
                        Log.e("Error", error.toString());
                        // A request that exceeds the 10 second limit set below lands here. The
                        // Settings button opens the system wireless settings.
                        if (error instanceof TimeoutError) {
                            if(NearestPharmacyOutlet.this.getActivity() != null) {
                                new AlertDialog.Builder(NearestPharmacyOutlet.this.getActivity())
                                        .setTitle("No Internet..!")
                                        .setIcon(R.drawable.message)
                                        .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                        .setCancelable(false)
                                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            }
                                        })
                                        .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        }
                        else if (error instanceof NoConnectionError) {
                            if(NearestPharmacyOutlet.this.getActivity() != null) {
                                new AlertDialog.Builder(NearestPharmacyOutlet.this.getActivity())
                                        .setTitle("No Internet..!")
                                        .setIcon(R.drawable.message)
                                        .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                        .setCancelable(false)
                                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            }
                                        })
                                        .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        }
                        else if (error instanceof AuthFailureError)
                        {
                            if(NearestPharmacyOutlet.this.getActivity() != null) {
                                commonAlertDialog.showSessionAlert();
                            }
                            loadingUtils.hide();
                        }
                        else if (error instanceof ServerError)
                        {
                            if(NearestPharmacyOutlet.this.getActivity() != null) {
                                int statusCode = error.networkResponse.statusCode;
                                new AlertDialog.Builder(NearestPharmacyOutlet.this.getActivity())
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                        .setCancelable(false)
                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        }
                        else if (error instanceof NetworkError)
                        {
                            Toast.makeText(NearestPharmacyOutlet.this.getActivity(),"Network Error",Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        }
                        else if (error instanceof ParseError)
                        {
                            if(NearestPharmacyOutlet.this.getActivity() != null) {
                                new AlertDialog.Builder(NearestPharmacyOutlet.this.getActivity())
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
                                        })
                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        }

                        else {
                            Toast.makeText(NearestPharmacyOutlet.this.getActivity(),"Internal Server Error",Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        }
                    }
                }) {

            // Volley asks for the body when it sends the request, so the ids are read at that
            // moment, not when the request was queued. getBytes uses the platform charset, which
            // is UTF-8 on Android.
            @Override
            public byte[] getBody() {
                JSONObject getaadharpanverify = new JSONObject();
                try {
                    getaadharpanverify.put("CustRecID",CustRecID);
                    getaadharpanverify.put("CustID",CustID);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("kinDetails", "kinDetails"+getaadharpanverify);
                return getaadharpanverify.toString().getBytes();
            }

            // Every request carries the JSON content type and the session token read in
            // onCreateView.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }
        };
        // 10000 ms per attempt with 0 retries means a single 10 second try. After that, the
        // TimeoutError branch runs.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Retrofit form of the fetch, called from onCreateView and from the Retry buttons of its own
     * failure dialogs. The Retry buttons only appear on paths where nothing has been appended, so
     * a retry does not load the same outlets twice. The selection rules are the same as in the
     * Volley form, but Lat and Long are read only when present.
     */
    private void viewNearestPharmacyDetailsNew(View v) {
        // When offline, it shows an alert and returns before the indicator is shown again.
        if (NearestPharmacyOutlet.this.getActivity() != null && !Utils.isConnected(NearestPharmacyOutlet.this.getActivity())) {
            loadingUtils.hide();
            new Alert(NearestPharmacyOutlet.this.getActivity(),getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        // The token is read from the session on every call, so a retry uses the current token.
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("x-fiftyaccess-token", userSession.getUserToken());

        JSONObject menuObject = new JSONObject();
        try {
            menuObject.put("CustRecID", CustRecID);
            menuObject.put("CustID", CustID);
            // The body is sent as UTF-8 JSON holding only the record id and the customer id.
            RequestBody Viewjsonbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject(String.valueOf(menuObject)).toString());
            // The call is queued, and Retrofit on Android delivers onResponse and onFailure on the
            // main thread, so the handlers can touch views directly.
            RestClient.getWebApi().GetHealthProfileSchedule(headerMap, Viewjsonbody).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                    // HTTP 200 goes to the reply-code checks, 440 is treated as an ended session,
                    // and every other status is read as an error body.
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            GeneralResponse results = response.body();
                            // A 200 reply with no parsable body shows "Data Not Found." and loads
                            // nothing.
                            if (results != null) {
                                if (results.getCode().equals("S001")) {
                                    JSONArray jsonArr;
                                    // The data object is turned back into JSON text with Gson and
                                    // parsed with org.json, so the scan can use JSONObject
                                    // lookups. If data is not a JSON array, the JSONArray
                                    // constructor throws and the catch only hides the indicator.
                                    String sJsonResp = new Gson().toJson(results.getData());
                                    try {
                                        JSONArray jsonArrSaveData = new JSONArray(sJsonResp);
                                        JSONObject jsonObject1 = new JSONObject();
                                        jsonArr = new JSONArray();

                                        // Scans the entries in order and stops at the first one
                                        // whose outlets get loaded. Example: [A(X,[]), B(Y,[p1])]
                                        // with CustID X. A matches but is empty, so the scan goes
                                        // on. At B, the last entry, nextJson is B itself, which
                                        // has [p1]. With HPType not "null", p1 is loaded and the
                                        // scan breaks.
                                        for (int i = 0; i < jsonArrSaveData.length(); i++) {
                                            jsonObject1 = new JSONObject();
                                            jsonObject1 = jsonArrSaveData.getJSONObject(i);

                                            // An entry without CustID throws JSONException, which
                                            // ends the whole scan. A matching entry with an empty
                                            // outlet array does not stop the scan.
                                            if (jsonObject1.getString("CustID").equals(CustID)) {
                                                if (jsonObject1.has("NearestPharmacyOutlet")) {
                                                    // has() only proves the key exists. A non-array
                                                    // value throws and ends the fill in the catch.
                                                    if ((jsonObject1.getJSONArray("NearestPharmacyOutlet")).length() > 0) {
                                                        JSONArray HPPharmacyContact = jsonObject1.getJSONArray("NearestPharmacyOutlet");
                                                        for (int j = 0; j < HPPharmacyContact.length(); j++) {
                                                            JSONObject contactPerDetail = HPPharmacyContact.getJSONObject(j);
                                                            // Fetched outlets are appended behind any outlets
                                                            // the user added while the request was in flight.
                                                            pharmacyOutlet.add(contactPerDetail);
                                                        }
                                                        rowDetails = new ArrayList<>();
                                                        if (pharmacyOutlet.size() > 0) {
                                                            for (int k = 0; k < pharmacyOutlet.size(); k++) {
                                                                JSONObject iterateJson = pharmacyOutlet.get(k);

                                                                JSONObject latlon = new JSONObject();
                                                                String Lat = "";
                                                                String Long = "";

                                                                if (iterateJson.has("LatLong")) {
                                                                    latlon = iterateJson.getJSONObject("LatLong");

                                                                    // A LatLong missing Lat or Long leaves that
                                                                    // coordinate empty instead of throwing.
                                                                    if(latlon.has("Lat")){
                                                                        Lat = latlon.getString("Lat");
                                                                    }
                                                                    if(latlon.has("Long")){
                                                                        Long = latlon.getString("Long");
                                                                    }
                                                                }

                                                                // Name, ContactNumber, Address and
                                                                // IsAvailable24Hours are required here. A stored
                                                                // outlet missing any of them throws, the rows are
                                                                // not rebuilt, and the outlets already appended
                                                                // remain in pharmacyOutlet.
                                                                PharmacyOutlet pharmacyOutletDetails = new PharmacyOutlet(
                                                                        iterateJson.getString("Name"),
                                                                        iterateJson.getString("ContactNumber"),
                                                                        iterateJson.getString("Address"),
                                                                        Lat,
                                                                        Long,
                                                                        iterateJson.getString("IsAvailable24Hours")

                                                                );
                                                                rowDetails.add(pharmacyOutletDetails);

                                                            }
                                                        }
                                                        adapter = new PharmacyOutletAdapter(NearestPharmacyOutlet.this.getActivity(), rowDetails);
                                                        hppoList.setAdapter(adapter);
                                                        hppoList.setLayoutManager(new LinearLayoutManager(NearestPharmacyOutlet.this.getActivity(), RecyclerView.VERTICAL, false));
                                                        adapter.notifyDataSetChanged();
                                                        // Ends the scan, so at most one entry's outlets are
                                                        // loaded per fetch.
                                                        break;
                                                    }
                                                }

                                            } else {
                                                // Compared with the text "null", not a Java null
                                                // reference. Any other value makes a non-matching
                                                // entry look ahead to the next entry first.
                                                if (!HPType.equals("null")) {
                                                    // look at the following entry, keeping the current one for the fallback below
                                                    // (on the last entry there is none, and the current one is used in its place)
                                                    JSONObject nextJson = i + 1 < jsonArrSaveData.length() ? jsonArrSaveData.getJSONObject(i + 1) : jsonObject1;
                                                    // Example: [B(Y,[p1]), A(X,[p2])] with CustID X and
                                                    // HPType not "null". At B the next entry A has [p2],
                                                    // so p2 is loaded and the scan ends there.
                                                    if (nextJson.has("NearestPharmacyOutlet")) {
                                                        if ((nextJson.getJSONArray("NearestPharmacyOutlet")).length() > 0) {
                                                            JSONArray HPPharmacyContact = nextJson.getJSONArray("NearestPharmacyOutlet");
                                                            for (int j = 0; j < HPPharmacyContact.length(); j++) {
                                                                JSONObject contactPerDetail = HPPharmacyContact.getJSONObject(j);
                                                                pharmacyOutlet.add(contactPerDetail);
                                                            }
                                                            rowDetails = new ArrayList<>();
                                                            if (pharmacyOutlet.size() > 0) {
                                                                for (int k = 0; k < pharmacyOutlet.size(); k++) {
                                                                    JSONObject iterateJson = pharmacyOutlet.get(k);
                                                                    JSONObject latlon = new JSONObject();
                                                                    String Lat = "";
                                                                    String Long = "";
                                                                    if (iterateJson.has("LatLong")) {
                                                                        latlon = iterateJson.getJSONObject("LatLong");
                                                                        if(latlon.has("Lat")){
                                                                            Lat = latlon.getString("Lat");
                                                                        }
                                                                        if(latlon.has("Long")){
                                                                            Long = latlon.getString("Long");
                                                                        }
                                                                    }

                                                                    PharmacyOutlet pharmacyOutletDetails = new PharmacyOutlet(
                                                                            iterateJson.getString("Name"),
                                                                            iterateJson.getString("ContactNumber"),
                                                                            iterateJson.getString("Address"),
                                                                            Lat,
                                                                            Long,
                                                                            iterateJson.getString("IsAvailable24Hours")

                                                                    );
                                                                    rowDetails.add(pharmacyOutletDetails);
                                                                }
                                                            }
                                                            adapter = new PharmacyOutletAdapter(NearestPharmacyOutlet.this.getActivity(), rowDetails);
                                                            hppoList.setAdapter(adapter);
                                                            hppoList.setLayoutManager(new LinearLayoutManager(NearestPharmacyOutlet.this.getActivity(), RecyclerView.VERTICAL, false));
                                                            adapter.notifyDataSetChanged();
                                                            break;
                                                        } else {
                                                            // Reached only when the next entry has an empty
                                                            // outlet array. The current entry's own outlets are
                                                            // then loaded if it has any.
                                                            if (jsonObject1.has("NearestPharmacyOutlet")) {
                                                                if ((jsonObject1.getJSONArray("NearestPharmacyOutlet")).length() > 0) {
                                                                    JSONArray HPPharmacyContact = jsonObject1.getJSONArray("NearestPharmacyOutlet");
                                                                    for (int j = 0; j < HPPharmacyContact.length(); j++) {
                                                                        JSONObject contactPerDetail = HPPharmacyContact.getJSONObject(j);
                                                                        pharmacyOutlet.add(contactPerDetail);
                                                                    }

                                                                    rowDetails = new ArrayList<>();
                                                                    if (pharmacyOutlet.size() > 0) {
                                                                        for (int k = 0; k < pharmacyOutlet.size(); k++) {
                                                                            JSONObject iterateJson = pharmacyOutlet.get(k);
                                                                            JSONObject latlon = new JSONObject();
                                                                            String Lat = "";
                                                                            String Long = "";
                                                                            if (iterateJson.has("LatLong")) {
                                                                                latlon = iterateJson.getJSONObject("LatLong");
                                                                                if(latlon.has("Lat")){
                                                                                    Lat = latlon.getString("Lat");
                                                                                }
                                                                                if(latlon.has("Long")){
                                                                                    Long = latlon.getString("Long");
                                                                                }
                                                                            }

                                                                            PharmacyOutlet pharmacyOutletDetails = new PharmacyOutlet(
                                                                                    iterateJson.getString("Name"),
                                                                                    iterateJson.getString("ContactNumber"),
                                                                                    iterateJson.getString("Address"),
                                                                                    Lat,
                                                                                    Long,
                                                                                    iterateJson.getString("IsAvailable24Hours")

                                                                            );
                                                                            rowDetails.add(pharmacyOutletDetails);
                                                                        }
                                                                    }
                                                                    adapter = new PharmacyOutletAdapter(NearestPharmacyOutlet.this.getActivity(), rowDetails);
                                                                    hppoList.setAdapter(adapter);
                                                                    hppoList.setLayoutManager(new LinearLayoutManager(NearestPharmacyOutlet.this.getActivity(), RecyclerView.VERTICAL, false));
                                                                    adapter.notifyDataSetChanged();
                                                                    break;
                                                                }
                                                            }

                                                        }
                                                    }
                                                } else {
                                                    // With HPType "null", a non-matching entry is used
                                                    // directly. For example, [B(Y,[p1])] with CustID X
                                                    // loads p1.
                                                    if (jsonObject1.has("NearestPharmacyOutlet")) {
                                                        if ((jsonObject1.getJSONArray("NearestPharmacyOutlet")).length() > 0) {
                                                            JSONArray HPPharmacyContact = jsonObject1.getJSONArray("NearestPharmacyOutlet");
                                                            for (int j = 0; j < HPPharmacyContact.length(); j++) {
                                                                JSONObject contactPerDetail = HPPharmacyContact.getJSONObject(j);
                                                                pharmacyOutlet.add(contactPerDetail);
                                                            }

                                                            rowDetails = new ArrayList<>();
                                                            if (pharmacyOutlet.size() > 0) {
                                                                for (int k = 0; k < pharmacyOutlet.size(); k++) {
                                                                    JSONObject iterateJson = pharmacyOutlet.get(k);
                                                                    JSONObject latlon = new JSONObject();
                                                                    String Lat = "";
                                                                    String Long = "";
                                                                    if (iterateJson.has("LatLong")) {
                                                                        latlon = iterateJson.getJSONObject("LatLong");
                                                                        if(latlon.has("Lat")){
                                                                            Lat = latlon.getString("Lat");
                                                                        }
                                                                        if(latlon.has("Long")){
                                                                            Long = latlon.getString("Long");
                                                                        }
                                                                    }

                                                                    PharmacyOutlet pharmacyOutletDetails = new PharmacyOutlet(
                                                                            iterateJson.getString("Name"),
                                                                            iterateJson.getString("ContactNumber"),
                                                                            iterateJson.getString("Address"),
                                                                            Lat,
                                                                            Long,
                                                                            iterateJson.getString("IsAvailable24Hours")

                                                                    );
                                                                    rowDetails.add(pharmacyOutletDetails);
                                                                }
                                                            }
                                                            adapter = new PharmacyOutletAdapter(NearestPharmacyOutlet.this.getActivity(), rowDetails);
                                                            hppoList.setAdapter(adapter);
                                                            hppoList.setLayoutManager(new LinearLayoutManager(NearestPharmacyOutlet.this.getActivity(), RecyclerView.VERTICAL, false));
                                                            adapter.notifyDataSetChanged();
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Reached whether or not any entry yielded outlets. With
                                        // none, the list stays as it was.
                                        loadingUtils.hide();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        loadingUtils.hide();
                                    }
                                } else {
                                    // A reply code other than S001 shows its data as the message.
                                    // Retry fetches again, and Cancel goes to Home through
                                    // ChangeActivityHelper.
                                    if (NearestPharmacyOutlet.this.getActivity() != null)
                                    new AlertDialog.Builder(NearestPharmacyOutlet.this.getActivity())
                                            .setTitle("Message")
                                            .setIcon(R.drawable.logo)
                                            .setMessage("" + results.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    viewNearestPharmacyDetailsNew(v);
                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ChangeActivityHelper.changeActivity(NearestPharmacyOutlet.this.getActivity(), Home.class, true);
                                                }
                                            })
                                            .create()
                                            .show();
                                    loadingUtils.hide();
                                }
                            } else {
                                // Body present but null after conversion. Nothing is loaded and
                                // the user is told no data was found.
                                loadingUtils.hide();
                                if (NearestPharmacyOutlet.this.getActivity() != null) {
                                    new Alert(NearestPharmacyOutlet.this.getActivity(), "Data Not Found.").show();
                                }
                            }
                        } else {
                            loadingUtils.hide();
                            if (NearestPharmacyOutlet.this.getActivity() != null) {
                                new Alert(NearestPharmacyOutlet.this.getActivity(), "Data Not Found.").show();
                            }

                        }


                    } else if (response.code() == 440) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        // The error body is parsed with the application's Gson into a
                        // GeneralResponse. An empty body makes fromJson return null, so getCode
                        // throws NullPointerException, which the second catch turns into a
                        // message.
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse error=new GeneralResponse();
                        try {
                            error = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            // ND01 is not reported: the indicator is hidden and the list stays as
                            // it is. Other codes offer Retry, which fetches again.
                            if(!error.getCode().equals("ND01")){
                                if(NearestPharmacyOutlet.this.getActivity() != null){
                                    new Alert(NearestPharmacyOutlet.this.getActivity(),"" + error.getData(),NearestPharmacyOutlet.this.getActivity().getString(R.string.retry),
                                            NearestPharmacyOutlet.this.getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            viewNearestPharmacyDetailsNew(v);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    }).show();
                                }
                            }

                        } catch (IOException ioException) {
                            if(NearestPharmacyOutlet.this.getActivity() != null){
                                new Alert(NearestPharmacyOutlet.this.getActivity(),"Something went wrong.").show();
                            }
                        } catch (NullPointerException | JsonSyntaxException ioException) {
                            if(NearestPharmacyOutlet.this.getActivity() != null){
                                new Alert(NearestPharmacyOutlet.this.getActivity(),"Something went wrong. please try again.").show();
                            }
                        }
                    }
                }

                // Called when no HTTP reply was received at all.
                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    // SocketTimeoutException is an IOException, so it must be tested before the
                    // IOException branch to get the slow-internet alert with the settings button.
                    if (t instanceof SocketTimeoutException) {
                        if(NearestPharmacyOutlet.this.getActivity() != null){
                            new Alert(NearestPharmacyOutlet.this.getActivity(), getString(R.string.slow_internet),NearestPharmacyOutlet.this.getActivity().getString(R.string.retry),
                                    NearestPharmacyOutlet.this.getActivity().getString(R.string.settings), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewNearestPharmacyDetailsNew(v);
                                }

                                @Override
                                public void onCancel() {
                                    // Opens the wireless settings and then finishes the host
                                    // activity, so the user leaves the stepper.
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    getActivity().finish();
                                }
                            }).show();
                        }
                        return;
                    } else if (t instanceof IOException) {
                        if(NearestPharmacyOutlet.this.getActivity() != null){
                            new Alert(NearestPharmacyOutlet.this.getActivity(), t.getLocalizedMessage(),getString(R.string.retry),getString(R.string.cancel),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            viewNearestPharmacyDetailsNew(v);
                                        }
                                        @Override
                                        public void onCancel() {
                                            getActivity().finish();
                                        }
                                    }).show();
                        }
                        return;
                    } else {
                        // Appending "" turns a null message into the text "null", so the alert
                        // never receives a null string.
                        if(NearestPharmacyOutlet.this.getActivity() != null){
                            new Alert(NearestPharmacyOutlet.this.getActivity(), t.getLocalizedMessage()+"",getString(R.string.retry),getString(R.string.cancel),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            viewNearestPharmacyDetailsNew(v);
                                        }
                                        @Override
                                        public void onCancel() {
                                            getActivity().finish();
                                        }
                                    }).show();
                        }
                        return;
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSelected() {

    }

    /**
     * Returning null tells the stepper the step is valid, so control reaches onNextClicked, where
     * the real check is made.
     */
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onError(VerificationError error) {

    }

    /**
     * Blocks the step until the shared list holds at least one outlet, whether fetched or added.
     * With zero outlets the alert is shown and the callback is not called, so the stepper stays
     * here.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        if (pharmacyOutlet.size() < 1){

            if(getActivity() != null) {
                new AlertDialog.Builder(getActivity())
                        .setIcon(R.drawable.cancel)
                        .setTitle("Alert")
                        .setMessage("Required At least One Pharmacy Contact Details need to be added.")
                        .setPositiveButton("Continue",null)
                        .setCancelable(false)
                        .show();
            }
        }else {
            // The callback is handed on, and only the save's success path calls goToNextStep.
            saveBeneficiaryDetailsNew(callback);

        }
    }

    /**
     * The callback is never called, so a complete press on this step does nothing.
     */
    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    /**
     * Goes back without saving. pharmacyOutlet keeps its entries until the next onCreateView
     * clears it.
     */
    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    /**
     * Volley form of the save. It posts the ids, the fixed type and the whole outlet list to
     * Constants.updateHealthProfileForm and moves the stepper on only for reply code S001. Its
     * Retry buttons call it again with the same callback.
     */
    public void saveBeneficiaryDetails(StepperLayout.OnNextClickedCallback Callback) {
        // When offline, it returns before the indicator is shown, so there is nothing to hide.
        if (getActivity() != null && !Utils.isConnected(getActivity())) {
            new Alert(getActivity(),getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        // A new request queue is created for each save attempt.
        RequestQueue requestQueue = Volley.newRequestQueue(NearestPharmacyOutlet.this.getActivity());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,Constants.updateHealthProfileForm,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            String resCode = response.getString("code");
                            // S001 is the only code that advances the stepper. Every other path
                            // leaves the user on this step.
                            if(resCode.equals("S001"))
                            {
                                loadingUtils.hide();
                                Callback.goToNextStep();

                            }
                            else if(resCode.equals("V002") || resCode.equals("V001"))
                            {
                                if(NearestPharmacyOutlet.this.getActivity() != null) {
                                    commonAlertDialog.showSessionAlert();
                                }
                                loadingUtils.hide();
                            } else {
                                loadingUtils.hide();
                                // Any other code shows the reply's "data" text. A missing "data"
                                // throws and leads to the parsing dialog below.
                                String dataAlert = response.getString("data");
                                if(NearestPharmacyOutlet.this.getActivity() != null) {
                                    new AlertDialog.Builder(getActivity())
                                            .setIcon(R.drawable.cancel)
                                            .setTitle("Alert")
                                            .setMessage(dataAlert)
                                            .setPositiveButton("Continue",null)
                                            .setCancelable(false)
                                            .show();
                                }
                            }
                        }
                        catch (JSONException e) {
                            // A reply without "code" or "data" ends up here. Cancel finishes the
                            // host activity.
                            if(NearestPharmacyOutlet.this.getActivity() != null) {
                                new AlertDialog.Builder(NearestPharmacyOutlet.this.getActivity())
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
                                        })
                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", error.toString());
                        if (error instanceof TimeoutError) {
                            if(NearestPharmacyOutlet.this.getActivity() != null) {
                                new AlertDialog.Builder(NearestPharmacyOutlet.this.getActivity())
                                        .setTitle("No Internet..!")
                                        .setIcon(R.drawable.message)
                                        .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                        .setCancelable(false)
                                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            }
                                        })
                                        .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                saveBeneficiaryDetails(Callback);
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        }
                        else if (error instanceof NoConnectionError) {
                            if(NearestPharmacyOutlet.this.getActivity() != null) {
                                new AlertDialog.Builder(NearestPharmacyOutlet.this.getActivity())
                                        .setTitle("No Internet..!")
                                        .setIcon(R.drawable.message)
                                        .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                        .setCancelable(false)
                                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            }
                                        })
                                        .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                saveBeneficiaryDetails(Callback);
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        }
                        else if (error instanceof AuthFailureError)
                        {
                            if(NearestPharmacyOutlet.this.getActivity() != null) {
                                commonAlertDialog.showSessionAlert();
                            }
                            loadingUtils.hide();
                        }
                        else if (error instanceof ServerError)
                        {
                            if(NearestPharmacyOutlet.this.getActivity() != null) {
                                // The status code is read, but the same message is shown for any
                                // server status.
                                int statusCode = error.networkResponse.statusCode;
                                new AlertDialog.Builder(NearestPharmacyOutlet.this.getActivity())
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                        .setCancelable(false)
                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                saveBeneficiaryDetails(Callback);
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        }
                        else if (error instanceof NetworkError)
                        {
                            Toast.makeText(NearestPharmacyOutlet.this.getActivity(),"Network Error",Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        }
                        else if (error instanceof ParseError)
                        {
                            if(NearestPharmacyOutlet.this.getActivity() != null) {
                                new AlertDialog.Builder(NearestPharmacyOutlet.this.getActivity())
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
                                        })
                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        }

                        else {
                            Toast.makeText(NearestPharmacyOutlet.this.getActivity(),"Internal Server Error",Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        }
                    }
                }) {

            // Built when Volley sends the request, so it holds the list as it is at that moment.
            // Example: two fetched outlets and one added outlet give a NearestPharmacyOutlet array
            // of three objects.
            @Override
            public byte[] getBody() {
                JSONObject getaadharpanverify = new JSONObject();
                try {
                    getaadharpanverify.put("CustRecID",CustRecID);
                    getaadharpanverify.put("CustID",CustID);
                    // Type is always the text "HealthPlan". ScheduleID comes from the value copied
                    // in onCreateView.
                    getaadharpanverify.put("Type","HealthPlan");
                    getaadharpanverify.put("ScheduleID",HPScheduleID);

                    // The JSONArray receives the same JSONObject references held in
                    // pharmacyOutlet, in list order.
                    JSONArray prestoreAdd = new JSONArray();
                    for(int k=0;k<pharmacyOutlet.size();k++) {
                        JSONObject presObbject = new JSONObject();
                        presObbject = pharmacyOutlet.get(k);
                        prestoreAdd.put(presObbject);
                    }
                    getaadharpanverify.put("NearestPharmacyOutlet",prestoreAdd);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("kinDetails", "kinDetails"+getaadharpanverify);
                return getaadharpanverify.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }
        };
        // A single 10 second attempt with no retries.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Retrofit form of the save, called from onNextClicked and from its own Retry buttons. It
     * sends the record and customer ids, the type "HealthPlan", the schedule id and the whole
     * outlet list, and calls goToNextStep only for reply code S001.
     */
    private void saveBeneficiaryDetailsNew(StepperLayout.OnNextClickedCallback Callback) {
        // When offline, it shows an alert and returns before the indicator is shown.
        if (NearestPharmacyOutlet.this.getActivity() != null && !Utils.isConnected(NearestPharmacyOutlet.this.getActivity())) {
            new Alert(NearestPharmacyOutlet.this.getActivity(),getString(R.string.interent_not_available)).show();
            return;
        }

        loadingUtils.show();

        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Content-Type", "application/json");
        // The token is read from the session on each attempt, so a retry uses the current token.
        headerMap.put("x-fiftyaccess-token", userSession.getUserToken());

        JSONObject menuObject = new JSONObject();
        try {
            menuObject.put("CustRecID", CustRecID);
            menuObject.put("CustID", CustID);
            menuObject.put("Type", "HealthPlan");
            menuObject.put("ScheduleID", HPScheduleID);
            // Every entry in pharmacyOutlet is sent, fetched and added alike. Fetched entries keep
            // whatever keys the server gave them.
            JSONArray prestoreAdd = new JSONArray();
            for(int k=0;k<pharmacyOutlet.size();k++) {
                JSONObject presObbject = new JSONObject();
                presObbject = pharmacyOutlet.get(k);
                prestoreAdd.put(presObbject);
            }
            menuObject.put("NearestPharmacyOutlet",prestoreAdd);

            // Sent as UTF-8 JSON to UpdateMemberProfiling.
            RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(menuObject)).toString());
            RestClient.getWebApi().UpdateMemberProfiling(headerMap, jsonBody).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            GeneralResponse results = response.body();
                            if (results != null) {
                                // The indicator is hidden before the stepper moves, so it does not
                                // stay over the next step.
                                if (results.getCode().equals("S001")) {

                                    loadingUtils.hide();
                                    Callback.goToNextStep();

                                } else {
                                    // A reply code other than S001 shows its data. Retry saves
                                    // again, and Cancel leaves for Home without advancing.
                                    if (NearestPharmacyOutlet.this.getActivity() != null)
                                    new AlertDialog.Builder(NearestPharmacyOutlet.this.getActivity())
                                            .setTitle("Message")
                                            .setIcon(R.drawable.logo)
                                            .setMessage("" + results.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    saveBeneficiaryDetailsNew(Callback);
                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ChangeActivityHelper.changeActivity(NearestPharmacyOutlet.this.getActivity(), Home.class, true);
                                                }
                                            })
                                            .create()
                                            .show();
                                    loadingUtils.hide();

                                }
                            } else {
                                // A 200 reply whose body could not be read shows "Data Not Found."
                                // and does not advance.
                                loadingUtils.hide();
                                if (NearestPharmacyOutlet.this.getActivity() != null) {
                                    new Alert(NearestPharmacyOutlet.this.getActivity(), "Data Not Found.").show();
                                }
                            }
                        } else {
                            loadingUtils.hide();
                            if (NearestPharmacyOutlet.this.getActivity() != null) {
                                new Alert(NearestPharmacyOutlet.this.getActivity(), "Data Not Found.").show();
                            }

                        }


                    } else if (response.code() == 440) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse error = new GeneralResponse();
                        try {
                            // Unlike the fetch, no error code is left silent. Any parsed error
                            // body is shown with Retry. An empty body makes fromJson return null,
                            // so reading the data throws NullPointerException, which the second
                            // catch turns into a message.
                            error = gson.fromJson(response.errorBody().string(), GeneralResponse.class);

                            if (NearestPharmacyOutlet.this.getActivity() != null) {
                                new Alert(NearestPharmacyOutlet.this.getActivity(), "" + error.getData(), NearestPharmacyOutlet.this.getActivity().getString(R.string.retry),
                                        NearestPharmacyOutlet.this.getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        saveBeneficiaryDetailsNew(Callback);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }).show();
                            }

                        } catch (IOException ioException) {
                            if (NearestPharmacyOutlet.this.getActivity() != null) {
                                new Alert(NearestPharmacyOutlet.this.getActivity(), "Something went wrong.").show();
                            }
                        } catch (NullPointerException | JsonSyntaxException ioException) {
                            if (NearestPharmacyOutlet.this.getActivity() != null) {
                                new Alert(NearestPharmacyOutlet.this.getActivity(), "Something went wrong. please try again.").show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {

                    loadingUtils.hide();
                    // Must precede the IOException test because SocketTimeoutException is a
                    // subclass of it. The second button opens the wireless settings and finishes
                    // the host activity.
                    if (t instanceof SocketTimeoutException) {
                        if (NearestPharmacyOutlet.this.getActivity() != null) {
                            new Alert(NearestPharmacyOutlet.this.getActivity(), getString(R.string.slow_internet), NearestPharmacyOutlet.this.getActivity().getString(R.string.retry),
                                    NearestPharmacyOutlet.this.getActivity().getString(R.string.settings), new Alert.OnAlertClick() {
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
                        if (NearestPharmacyOutlet.this.getActivity() != null) {
                            new Alert(NearestPharmacyOutlet.this.getActivity(), t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel),
                                    new Alert.OnAlertClick() {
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
                        if (NearestPharmacyOutlet.this.getActivity() != null) {
                            new Alert(NearestPharmacyOutlet.this.getActivity(), t.getLocalizedMessage() + "", getString(R.string.retry), getString(R.string.cancel),
                                    new Alert.OnAlertClick() {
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
        }
    }
}
