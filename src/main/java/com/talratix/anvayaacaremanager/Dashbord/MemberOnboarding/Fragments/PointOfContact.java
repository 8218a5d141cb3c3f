/*
 * Collects the emergency local contacts for one customer as one step of a stepper-driven
 * onboarding flow. It loads any contacts the server already holds, lets the user add more, and
 * posts the whole list when Next is pressed. The static pointOfContact list of JSONObjects is the
 * single store: server loads and the Add button append to it, every change rebuilds the
 * PointOfContacts rows and a fresh adapter from it, and the save request sends it as it stands.
 * Customer identifiers come from static fields of CustomerHealthProfiling during view creation, so
 * those fields must be set before this fragment's view is built. View creation triggers the
 * Retrofit load, and Next triggers the Retrofit save, which calls goToNextStep only after a
 * success code; Volley variants of both calls sit alongside, with the same request bodies and
 * similar response handling.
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
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Adapters.PointOfContactsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.CustomerHealthProfiling;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models.PointOfContacts;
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

/**
 * Implements the stepper's BlockingStep, so moving forward waits until onNextClicked calls the
 * supplied callback. Here that call is made only from the success branch of a save request, after
 * the list has been sent.
 */
public class PointOfContact extends Fragment implements BlockingStep {


    /**
     * Contact entries, each a JSONObject with Name, ContactNumber and usually a LatLong object
     * holding Lat and Long strings. Because the list is static, every instance of this fragment
     * shares it and it outlives any single instance. onCreateView clears it, the loaders and the
     * Add button append to it, and both save methods send its contents in order. The reference is
     * final but the contents change freely.
     */
    public static final ArrayList<JSONObject> pointOfContact = new ArrayList<>();
    /**
     * Static view references are reassigned on each onCreateView, so they point at the most
     * recently created layout; loader callbacks and the Add button write to whichever view that is
     * when they run.
     */
    public static RecyclerView hppcList;
    /**
     * Replaced by a new PointOfContactsAdapter every time the row list is rebuilt, rather than
     * updated in place.
     */
    public static PointOfContactsAdapter adapter = null;
    /**
     * Input fields for the next contact; the latitude and longitude fields can also be filled from
     * stored preferences through the location icon.
     */
    public static EditText HppcName, HppcMobileNumber, Hppclong, Hppclat;
    Button add_hppc_Details;
    ImageView hppclocation;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    /**
     * Token is read once during view creation and used in the Volley requests' headers; the
     * Retrofit methods read the token from userSession again on every call.
     */
    String Token, lang, lat;
    /**
     * Copied from CustomerHealthProfiling's static fields in onCreateView. CustRecID and CustID go
     * into every request body, HPScheduleID goes into the save body, and HPType decides where
     * contacts are looked for when the customer's own entry has none.
     */
    String CustRecID, CustID, HPScheduleID, HPType;
    /**
     * Display rows derived from pointOfContact. The list is rebuilt from scratch, entry by entry,
     * each time the contacts change, so it holds no row that pointOfContact lacks.
     */
    List<PointOfContacts> rowDetails;
    final JSONArray point_of_contact = new JSONArray();

    /**
     * Inflates the layout, binds views and click handlers, clears the shared list and starts the
     * server load. The Add button's handler validates the fields and appends one entry each time
     * validation passes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_point_of_contact, container, false);
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        // The session and preferences objects come from the application singleton, so the token
        // and the stored location reflect app-wide state, not anything passed to the fragment.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        Token = userSession.getUserToken();
        // The loading indicator is shown before the views are bound. viewPointOfContactDetailsNew
        // shows it again, and its offline check or its result branches hide it.
        loadingUtils.show();

        // Cleared before loading so that entries left in the static list by an earlier instance
        // don't reappear. The loader appends rather than replaces, so without this step each
        // recreation would stack another copy of the server's contacts.
        pointOfContact.clear();
        HppcName = (EditText) view.findViewById(R.id.HppcName);
        HppcMobileNumber = (EditText) view.findViewById(R.id.HppcMobileNumber);
        Hppclat = (EditText) view.findViewById(R.id.Hppclat);
        Hppclong = (EditText) view.findViewById(R.id.Hppclong);
        hppclocation = (ImageView) view.findViewById(R.id.hppclocation);
        hppcList = (RecyclerView) view.findViewById(R.id.hppcList);
        add_hppc_Details = (Button) view.findViewById(R.id.add_hppc_Details);
        hppclocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the stored "Lat" and "Long" preference strings into the fields as they
                // are. Nothing checks that they are set or numeric, and the user can still edit
                // them before adding.
                Hppclat.setText(preferencesUtil.getPreferences("Lat"));
                Hppclong.setText(preferencesUtil.getPreferences("Long"));
            }
        });
        // The identifiers are read here, after the views are bound, and must be in place before
        // the load below, because its request body and its HPType branch use them.
        CustRecID = CustomerHealthProfiling.HPCustRecID;
        CustID = CustomerHealthProfiling.HPCustID;
        HPScheduleID = CustomerHealthProfiling.HPScheduleID;
        HPType = CustomerHealthProfiling.HPType;

        viewPointOfContactDetailsNew(view);
        add_hppc_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A name passes when its trimmed length is at least three: " Al " fails with
                // length 2, while " Bob " passes and is stored as "Bob". Checks run in order, and
                // only the first failing field gets an error and focus, so a short name hides a
                // bad number until the name is fixed.
                if (HppcName.getText().toString().trim().isEmpty() || !(HppcName.getText().toString().trim().length() >= 3)) {
                    HppcName.setError("Name Required. Minimum three characters");
                    HppcName.requestFocus();

                } else if (HppcMobileNumber.getText().toString().trim().isEmpty() || !Constants.isValidMobileNumber(HppcMobileNumber.getText().toString().trim())) {
                    // The trimmed number is judged by Constants.isValidMobileNumber; an empty
                    // field fails before that check is reached.
                    HppcMobileNumber.setError("Mobile Number Required.");
                    HppcMobileNumber.requestFocus();
                } else if (!Hppclat.getText().toString().isEmpty() && Hppclong.getText().toString().isEmpty()) {
                    // Coordinates are optional but must come in pairs. A latitude without a
                    // longitude flags the longitude field, and the next branch handles the
                    // reverse. These two checks test the untrimmed text, while the stored values
                    // are trimmed.
                    Hppclong.setError("Longitude Required.");
                    Hppclong.requestFocus();
                } else if (!Hppclong.getText().toString().isEmpty() && Hppclat.getText().toString().isEmpty()) {
                    Hppclat.setError("Latitude Required.");
                    Hppclat.requestFocus();
                } else {
                    // Builds the entry in the same shape the server load produces, so both kinds
                    // can be listed and sent together. LatLong is always attached and holds empty
                    // strings when no coordinates were given.
                    JSONObject kinDetailsOBJ = new JSONObject();
                    try {
                        kinDetailsOBJ.put("Name", HppcName.getText().toString().trim());
                        kinDetailsOBJ.put("ContactNumber", HppcMobileNumber.getText().toString().trim());
                        JSONObject latLongOBJ = new JSONObject();
                        latLongOBJ.put("Lat", Hppclat.getText().toString().trim());
                        latLongOBJ.put("Long", Hppclong.getText().toString().trim());
                        kinDetailsOBJ.put("LatLong", latLongOBJ);
                        // The entry is appended before the fields are cleared and the rows
                        // rebuilt. If a later step throws JSONException, the entry stays in the
                        // list even though the adapter was not refreshed.
                        pointOfContact.add(kinDetailsOBJ);
                        // The row list is rebuilt from the whole of pointOfContact rather than
                        // extended by one row, so loaded and added entries appear in list order.
                        // For example, two loaded contacts plus one added gives three rows, with
                        // the new one last.
                        rowDetails = new ArrayList<>();
                        // Clearing happens after the values were copied into the JSON, so the
                        // stored entry keeps them.
                        HppcName.getText().clear();
                        HppcMobileNumber.getText().clear();
                        Hppclat.getText().clear();
                        Hppclong.getText().clear();
                        if (pointOfContact.size() > 0) {
                            for (int i = 0; i < pointOfContact.size(); i++) {
                                JSONObject kinD = pointOfContact.get(i);
                                String LatNew = "", LongNew = "";
                                JSONObject KinLL = new JSONObject();
                                // Entries without LatLong, or with a LatLong missing either key,
                                // show empty strings for that coordinate. Name and ContactNumber
                                // are read with getString, which throws JSONException when either
                                // key is absent.
                                if (kinD.has("LatLong")) {
                                    KinLL = kinD.getJSONObject("LatLong");
                                    if (KinLL.has("Lat")) {
                                        LatNew = KinLL.getString("Lat");
                                    }
                                    if (KinLL.has("Long")) {
                                        LongNew = KinLL.getString("Long");
                                    }
                                }
                                PointOfContacts rowKinDetails = new PointOfContacts(kinD.getString("Name"),
                                        kinD.getString("ContactNumber"), LatNew, LongNew);
                                rowDetails.add(rowKinDetails);
                            }
                        }
                        // A new adapter is built on the full row list and set on the RecyclerView
                        // together with a vertical LinearLayoutManager; the "PointOfContact"
                        // argument is passed to the adapter as given.
                        adapter = new PointOfContactsAdapter(getActivity(), "PointOfContact", rowDetails);
                        hppcList.setAdapter(adapter);
                        hppcList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        return view;
    }

    /**
     * Volley variant of the contact load. It posts CustRecID and CustID to
     * Constants.viewHealthProfile with the session token header, then picks contacts from the
     * response's data array by the same rules as viewPointOfContactDetailsNew. The response
     * arrives as a JSONObject, so the code field and the data array are read from it directly.
     */
    private void viewPointOfContactDetails(View view) {
        if (getActivity() != null) {
            // When the fragment is attached but offline, the loader is hidden, an alert is shown,
            // and no request is made.
            if (!Utils.isConnected(getActivity())) {
                loadingUtils.hide();
                new Alert(getActivity(), getString(R.string.interent_not_available)).show();
                return;
            }
        }
        // A new RequestQueue is created on every call instead of sharing one.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Constants.viewHealthProfile, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The code field decides the branch. S001 scans the data array; V001 or V002
                    // shows the session alert; S002 hides the loader with no message; any other
                    // code shows the data field as an alert. A response with no code field throws
                    // JSONException, which is handled by the catch at the end.
                    String ResponseCode = response.getString("code");
                    if (ResponseCode.equals("S001")) {
                        JSONArray roomList = new JSONArray();
                        JSONArray listContactDetails = new JSONArray();
                        roomList = response.getJSONArray("data");
                        // Scans the data entries in order and acts only on entries whose CustID
                        // equals this customer's. If a match has a non-empty
                        // EmergencyLocalContactDetails array, its contacts are used. If the match
                        // lacks that key and HPType is not the text "null", the next entry's array
                        // is tried. The break after each successful load ends the scan, so at most
                        // one entry's contacts are taken per response.
                        for (int j = 0; j < roomList.length(); j++) {
                            JSONObject mainObject = new JSONObject();
                            mainObject = roomList.getJSONObject(j);
                            // getString throws JSONException if an entry has no CustID, which ends
                            // the scan in the catch with the loader hidden and nothing shown.
                            if (mainObject.getString("CustID").equals(CustID)) {
                                if (mainObject.has("EmergencyLocalContactDetails")) {
                                    // An existing but empty array doesn't stop the scan; later
                                    // entries with the same CustID can still supply contacts.
                                    if (mainObject.getJSONArray("EmergencyLocalContactDetails").length() > 0) {
                                        listContactDetails = mainObject.getJSONArray("EmergencyLocalContactDetails");
                                        for (int jk = 0; jk < listContactDetails.length(); jk++) {
                                            JSONObject getData = listContactDetails.getJSONObject(jk);
                                            // Contacts are appended after whatever the list
                                            // already holds, such as entries the user added before
                                            // the response arrived. Each server object is stored
                                            // as received, with all of its keys.
                                            pointOfContact.add(getData);
                                        }
                                        rowDetails = new ArrayList<>();
                                        if (pointOfContact.size() > 0) {
                                            for (int i = 0; i < pointOfContact.size(); i++) {
                                                JSONObject kinD = pointOfContact.get(i);
                                                String LatNew = "", LongNew = "";
                                                JSONObject KinLL = new JSONObject();
                                                if (kinD.has("LatLong")) {
                                                    KinLL = kinD.getJSONObject("LatLong");
                                                    // Lat and Long are read here without has checks, so
                                                    // a LatLong object missing either key throws
                                                    // JSONException and the whole load stops in the
                                                    // catch. The Retrofit loader guards both reads.
                                                    LatNew = KinLL.getString("Lat");
                                                    LongNew = KinLL.getString("Long");
                                                }
                                                PointOfContacts rowKinDetails = new PointOfContacts(kinD.getString("Name"),
                                                        kinD.getString("ContactNumber"), LatNew, LongNew);
                                                rowDetails.add(rowKinDetails);
                                            }
                                        }
                                        adapter = new PointOfContactsAdapter(getActivity(), "PointOfContact", rowDetails);
                                        hppcList.setAdapter(adapter);
                                        hppcList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                        adapter.notifyDataSetChanged();
                                        // Leaves the entry loop, not only the contact loops, which
                                        // have already finished by this point.
                                        break;

                                    }
                                } else {
                                    // Reached when the matching entry has no
                                    // EmergencyLocalContactDetails key. HPType is compared with
                                    // the four-letter text "null", not with a null reference; any
                                    // other value takes the branch that borrows contacts from the
                                    // next entry.
                                    if (HPType.equals("null")) {
                                        if (mainObject.has("EmergencyLocalContactDetails")) {
                                            if (mainObject.getJSONArray("EmergencyLocalContactDetails").length() > 0) {
                                                listContactDetails = mainObject.getJSONArray("EmergencyLocalContactDetails");
                                                for (int jk = 0; jk < listContactDetails.length(); jk++) {
                                                    JSONObject getData = listContactDetails.getJSONObject(jk);
                                                    pointOfContact.add(getData);
                                                }
                                                rowDetails = new ArrayList<>();
                                                if (pointOfContact.size() > 0) {
                                                    for (int i = 0; i < pointOfContact.size(); i++) {
                                                        JSONObject kinD = pointOfContact.get(i);
                                                        String LatNew = "", LongNew = "";
                                                        JSONObject KinLL = new JSONObject();
                                                        if (kinD.has("LatLong")) {
                                                            KinLL = kinD.getJSONObject("LatLong");
                                                            LatNew = KinLL.getString("Lat");
                                                            LongNew = KinLL.getString("Long");
                                                        }
                                                        PointOfContacts rowKinDetails = new PointOfContacts(kinD.getString("Name"),
                                                                kinD.getString("ContactNumber"), LatNew, LongNew);
                                                        rowDetails.add(rowKinDetails);
                                                    }
                                                }
                                                adapter = new PointOfContactsAdapter(getActivity(), "PointOfContact", rowDetails);
                                                hppcList.setAdapter(adapter);
                                                hppcList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                                adapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    } else {
                                        // Contacts are looked up on the entry after the current one first
                                        JSONObject mainGrievanceObject = new JSONObject();
                                        // When the match is the last entry, j + 1 is out of range
                                        // and getJSONObject throws JSONException, ending the parse
                                        // in the catch with the loader hidden. Worked case: given
                                        // data [{CustID:"A"}, {CustID:"B",
                                        // EmergencyLocalContactDetails:[c1, c2]}], CustID "A" and
                                        // HPType "X", entry 0 matches without the key, so entry 1
                                        // is read and c1 and c2 are appended.
                                        mainGrievanceObject = roomList.getJSONObject(j + 1);
                                        if (mainGrievanceObject.has("EmergencyLocalContactDetails")) {
                                            // The next entry's array is taken only if it is
                                            // non-empty; otherwise the else branch below runs and
                                            // the scan continues.
                                            if (mainGrievanceObject.getJSONArray("EmergencyLocalContactDetails").length() > 0) {
                                                listContactDetails = mainGrievanceObject.getJSONArray("EmergencyLocalContactDetails");
                                                for (int jk = 0; jk < listContactDetails.length(); jk++) {
                                                    JSONObject getData = listContactDetails.getJSONObject(jk);
                                                    pointOfContact.add(getData);
                                                }
                                                rowDetails = new ArrayList<>();
                                                if (pointOfContact.size() > 0) {
                                                    for (int i = 0; i < pointOfContact.size(); i++) {
                                                        JSONObject kinD = pointOfContact.get(i);
                                                        String LatNew = "", LongNew = "";
                                                        JSONObject KinLL = new JSONObject();
                                                        if (kinD.has("LatLong")) {
                                                            KinLL = kinD.getJSONObject("LatLong");
                                                            LatNew = KinLL.getString("Lat");
                                                            LongNew = KinLL.getString("Long");
                                                        }
                                                        PointOfContacts rowKinDetails = new PointOfContacts(kinD.getString("Name"),
                                                                kinD.getString("ContactNumber"), LatNew, LongNew);
                                                        rowDetails.add(rowKinDetails);
                                                    }
                                                }
                                                adapter = new PointOfContactsAdapter(getActivity(), "PointOfContact", rowDetails);
                                                hppcList.setAdapter(adapter);
                                                hppcList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                                adapter.notifyDataSetChanged();
                                                break;
                                            } else {
                                                if (mainObject.has("EmergencyLocalContactDetails")) {
                                                    if (mainObject.getJSONArray("EmergencyLocalContactDetails").length() > 0) {
                                                        listContactDetails = mainObject.getJSONArray("EmergencyLocalContactDetails");
                                                        for (int jk = 0; jk < listContactDetails.length(); jk++) {
                                                            JSONObject getData = listContactDetails.getJSONObject(jk);
                                                            pointOfContact.add(getData);
                                                        }
                                                        rowDetails = new ArrayList<>();
                                                        if (pointOfContact.size() > 0) {
                                                            for (int i = 0; i < pointOfContact.size(); i++) {
                                                                JSONObject kinD = pointOfContact.get(i);
                                                                String LatNew = "", LongNew = "";
                                                                JSONObject KinLL = new JSONObject();
                                                                if (kinD.has("LatLong")) {
                                                                    KinLL = kinD.getJSONObject("LatLong");
                                                                    LatNew = KinLL.getString("Lat");
                                                                    LongNew = KinLL.getString("Long");
                                                                }
                                                                PointOfContacts rowKinDetails = new PointOfContacts(kinD.getString("Name"),
                                                                        kinD.getString("ContactNumber"), LatNew, LongNew);
                                                                rowDetails.add(rowKinDetails);
                                                            }
                                                        }
                                                        adapter = new PointOfContactsAdapter(getActivity(), "PointOfContact", rowDetails);
                                                        hppcList.setAdapter(adapter);
                                                        hppcList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                                        adapter.notifyDataSetChanged();
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The loader is hidden once the scan ends, whether or not any contacts
                        // were found. An empty result shows no message and leaves the list as it
                        // was.
                        loadingUtils.hide();
                    } else {
                        if (ResponseCode.equals("V002") || ResponseCode.equals("V001")) {
                            if (getActivity() != null) {
                                // Session codes show the shared session alert, and only while the
                                // fragment is attached, because the dialog needs an activity.
                                commonAlertDialog.showSessionAlert();
                            }
                            loadingUtils.hide();
                        } else if (ResponseCode.equals("S002")) {
                            // S002 hides the loader and leaves the list unchanged, with no alert.
                            loadingUtils.hide();
                        } else {
                            loadingUtils.hide();
                            // For any other code, the data field is read as a string and shown. If
                            // data is missing, getString throws and the catch hides the loader
                            // without an alert.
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
                    }
                } catch (JSONException e) {
                    // Any JSONException from the parsing above ends up here and only hides the
                    // loader.
                    loadingUtils.hide();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error classes are tested in a fixed order. NoConnectionError is a subclass of
                // Volley's NetworkError, so its check must come before the NetworkError one;
                // otherwise a missing connection would only get the short toast.
                Log.e("Error", error.toString());
                if (error instanceof TimeoutError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!").setIcon(R.drawable.message)
                                .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The Settings button opens the system wireless settings
                                        // screen; the fragment stays where it was.
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!").setIcon(R.drawable.message)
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

                            }
                        }).create().show();
                    }
                    loadingUtils.hide();

                } else if (error instanceof AuthFailureError) {
                    if (getActivity() != null) {
                        // An authentication failure shows the same session alert as the V001 and
                        // V002 response codes.
                        commonAlertDialog.showSessionAlert();
                    }
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    if (getActivity() != null) {
                        int statusCode = error.networkResponse.statusCode;

                        new AlertDialog.Builder(getActivity())
                                .setTitle("Message").setIcon(R.drawable.message)
                                .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                .setCancelable(false)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create().show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    // Other network errors get a toast instead of a dialog.
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Message").setIcon(R.drawable.message)
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel finishes the host activity, which leaves the onboarding
                                // flow.
                                getActivity().finish();
                            }
                        }).create().show();
                    }
                    loadingUtils.hide();
                } else {
                    // Anything else, including a plain VolleyError, ends here with a toast.
                    Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject params = new JSONObject();
                try {
                    params.put("CustRecID", CustRecID);
                    params.put("CustID", CustID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("kinDetails", "kinDetails" + params);
                return params.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The headers carry the JSON content type and the token captured in onCreateView
                // under the session token header.
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };
        // A 10000 ms timeout with 0 retries means a single attempt: a server that hasn't answered
        // within about ten seconds produces the TimeoutError branch above. The backoff multiplier
        // has no effect when no retry is made.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Retrofit variant, the one run during view creation. It sends the same CustRecID and CustID
     * body through RestClient's GetHealthProfileSchedule call and applies the same entry-selection
     * rules, reading Lat and Long only when present. Its Retry actions call this method again with
     * the same view.
     */
    private void viewPointOfContactDetailsNew(View view) {
        if (getActivity() != null) {
            if (!Utils.isConnected(getActivity())) {
                loadingUtils.hide();
                new Alert(getActivity(), getString(R.string.interent_not_available)).show();
                return;
            }
        }
        // Shown again here because the Retry paths call this method directly, without going
        // through onCreateView.
        loadingUtils.show();
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The token is read from the session on each call, so a retry uses whatever token the
        // session holds at that time.
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        JSONObject body = new JSONObject();
        try {
            body.put("CustRecID", CustRecID);
            body.put("CustID", CustID);
            // The body is turned into JSON text, parsed and printed again, which yields the same
            // text, and is then wrapped with a UTF-8 JSON media type.
            okhttp3.RequestBody raw = okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                    , new JSONObject(String.valueOf(body)).toString());
            // enqueue runs the call asynchronously. The fragment may be detached by the time a
            // callback runs, which is why most dialog branches check getActivity() first.
            RestClient.getWebApi().GetHealthProfileSchedule(headers, raw).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                    // A status of 200 goes on to inspect the body's code; 440 shows the session
                    // alert; any other status has its error body parsed as a GeneralResponse.
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            GeneralResponse generalResponse = response.body();
                            if (generalResponse != null) {
                                // Only S001 leads to the data scan; other codes fall through to
                                // the dialog branches below.
                                if (generalResponse.getCode().equals("S001")) {

                                    JSONArray roomList = new JSONArray();
                                    JSONArray listContactDetails = new JSONArray();
                                    // getData() is typed by GeneralResponse, so it is serialized
                                    // back to JSON text with Gson and parsed as an org.json array.
                                    // Data that doesn't serialize to a JSON array throws
                                    // JSONException here, and the loader is simply hidden.
                                    String json = new Gson().toJson(generalResponse.getData());
                                    try {
                                        roomList = new JSONArray(json);
                                        for (int j = 0; j < roomList.length(); j++) {
                                            JSONObject mainObject = new JSONObject();
                                            mainObject = roomList.getJSONObject(j);
                                            // Same matching rules as the Volley loader: the first
                                            // entry with this CustID and a non-empty contact array
                                            // supplies the contacts. A match without the key, with
                                            // HPType other than "null", borrows the next entry's
                                            // array.
                                            if (mainObject.getString("CustID").equals(CustID)) {
                                                if (mainObject.has("EmergencyLocalContactDetails")) {
                                                    if (mainObject.getJSONArray("EmergencyLocalContactDetails").length() > 0) {
                                                        listContactDetails = mainObject.getJSONArray("EmergencyLocalContactDetails");
                                                        for (int jk = 0; jk < listContactDetails.length(); jk++) {
                                                            JSONObject getData = listContactDetails.getJSONObject(jk);
                                                            // Appended after any entries already in the list,
                                                            // including ones the user added while the request
                                                            // was in flight.
                                                            pointOfContact.add(getData);
                                                        }
                                                        rowDetails = new ArrayList<>();
                                                        if (pointOfContact.size() > 0) {
                                                            for (int i = 0; i < pointOfContact.size(); i++) {
                                                                JSONObject kinD = pointOfContact.get(i);
                                                                String LatNew = "", LongNew = "";
                                                                JSONObject KinLL = new JSONObject();
                                                                // Lat and Long are each read only if present, so a
                                                                // LatLong object with one key gives that value and
                                                                // an empty string for the other. For example,
                                                                // {"Lat":"12.9"} gives a row with Lat "12.9" and
                                                                // Long "".
                                                                if (kinD.has("LatLong")) {
                                                                    KinLL = kinD.getJSONObject("LatLong");
                                                                    if (KinLL.has("Lat")) {
                                                                        LatNew = KinLL.getString("Lat");
                                                                    }
                                                                    if (KinLL.has("Long")) {
                                                                        LongNew = KinLL.getString("Long");
                                                                    }
                                                                }
                                                                PointOfContacts rowKinDetails = new PointOfContacts(kinD.getString("Name"),
                                                                        kinD.getString("ContactNumber"), LatNew, LongNew);
                                                                rowDetails.add(rowKinDetails);
                                                            }
                                                        }
                                                        adapter = new PointOfContactsAdapter(getActivity(), "PointOfContact", rowDetails);
                                                        hppcList.setAdapter(adapter);
                                                        hppcList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                                        adapter.notifyDataSetChanged();
                                                        // Leaves the entry loop, so no later entry can add
                                                        // contacts from this response.
                                                        break;

                                                    }
                                                } else {
                                                    // Reached when the matching entry has no contact
                                                    // key; only a non-"null" HPType text leads on to the
                                                    // next entry.
                                                    if (HPType.equals("null")) {
                                                        if (mainObject.has("EmergencyLocalContactDetails")) {
                                                            if (mainObject.getJSONArray("EmergencyLocalContactDetails").length() > 0) {
                                                                listContactDetails = mainObject.getJSONArray("EmergencyLocalContactDetails");
                                                                for (int jk = 0; jk < listContactDetails.length(); jk++) {
                                                                    JSONObject getData = listContactDetails.getJSONObject(jk);
                                                                    pointOfContact.add(getData);
                                                                }
                                                                rowDetails = new ArrayList<>();
                                                                if (pointOfContact.size() > 0) {
                                                                    for (int i = 0; i < pointOfContact.size(); i++) {
                                                                        JSONObject kinD = pointOfContact.get(i);
                                                                        String LatNew = "", LongNew = "";
                                                                        JSONObject KinLL = new JSONObject();
                                                                        if (kinD.has("LatLong")) {
                                                                            KinLL = kinD.getJSONObject("LatLong");
                                                                            if (KinLL.has("Lat")) {
                                                                                LatNew = KinLL.getString("Lat");

                                                                            }
                                                                            if (KinLL.has("Long")) {
                                                                                LongNew = KinLL.getString("Long");

                                                                            }
                                                                        }
                                                                        PointOfContacts rowKinDetails = new PointOfContacts(kinD.getString("Name"),
                                                                                kinD.getString("ContactNumber"), LatNew, LongNew);
                                                                        rowDetails.add(rowKinDetails);
                                                                    }
                                                                }
                                                                adapter = new PointOfContactsAdapter(getActivity(), "PointOfContact", rowDetails);
                                                                hppcList.setAdapter(adapter);
                                                                hppcList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                                                adapter.notifyDataSetChanged();
                                                                break;
                                                            }
                                                        }
                                                    } else {
                                                        // Contacts are looked up on the entry after the current one first
                                                        JSONObject mainGrievanceObject = new JSONObject();
                                                        // If the matching entry is the last one, j + 1 is
                                                        // out of range and getJSONObject throws
                                                        // JSONException, which the catch below turns into a
                                                        // hidden loader with no alert.
                                                        mainGrievanceObject = roomList.getJSONObject(j + 1);
                                                        if (mainGrievanceObject.has("EmergencyLocalContactDetails")) {
                                                            // An empty array on the next entry sends control to
                                                            // the else branch, and the scan moves on to later
                                                            // entries.
                                                            if (mainGrievanceObject.getJSONArray("EmergencyLocalContactDetails").length() > 0) {
                                                                listContactDetails = mainGrievanceObject.getJSONArray("EmergencyLocalContactDetails");
                                                                for (int jk = 0; jk < listContactDetails.length(); jk++) {
                                                                    JSONObject getData = listContactDetails.getJSONObject(jk);
                                                                    pointOfContact.add(getData);
                                                                }
                                                                rowDetails = new ArrayList<>();
                                                                if (pointOfContact.size() > 0) {
                                                                    for (int i = 0; i < pointOfContact.size(); i++) {
                                                                        JSONObject kinD = pointOfContact.get(i);
                                                                        String LatNew = "", LongNew = "";
                                                                        JSONObject KinLL = new JSONObject();
                                                                        if (kinD.has("LatLong")) {
                                                                            KinLL = kinD.getJSONObject("LatLong");
                                                                            if (KinLL.has("Lat")) {
                                                                                LatNew = KinLL.getString("Lat");

                                                                            }
                                                                            if (KinLL.has("Long")) {
                                                                                LongNew = KinLL.getString("Long");

                                                                            }
                                                                        }
                                                                        PointOfContacts rowKinDetails = new PointOfContacts(kinD.getString("Name"),
                                                                                kinD.getString("ContactNumber"), LatNew, LongNew);
                                                                        rowDetails.add(rowKinDetails);
                                                                    }
                                                                }
                                                                adapter = new PointOfContactsAdapter(getActivity(), "PointOfContact", rowDetails);
                                                                hppcList.setAdapter(adapter);
                                                                hppcList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                                                adapter.notifyDataSetChanged();
                                                                break;
                                                            } else {
                                                                if (mainObject.has("EmergencyLocalContactDetails")) {
                                                                    if (mainObject.getJSONArray("EmergencyLocalContactDetails").length() > 0) {
                                                                        listContactDetails = mainObject.getJSONArray("EmergencyLocalContactDetails");
                                                                        for (int jk = 0; jk < listContactDetails.length(); jk++) {
                                                                            JSONObject getData = listContactDetails.getJSONObject(jk);
                                                                            pointOfContact.add(getData);
                                                                        }
                                                                        rowDetails = new ArrayList<>();
                                                                        if (pointOfContact.size() > 0) {
                                                                            for (int i = 0; i < pointOfContact.size(); i++) {
                                                                                JSONObject kinD = pointOfContact.get(i);
                                                                                String LatNew = "", LongNew = "";
                                                                                JSONObject KinLL = new JSONObject();
                                                                                if (kinD.has("LatLong")) {
                                                                                    KinLL = kinD.getJSONObject("LatLong");
                                                                                    if (KinLL.has("Lat")) {
                                                                                        LatNew = KinLL.getString("Lat");

                                                                                    }
                                                                                    if (KinLL.has("Long")) {
                                                                                        LongNew = KinLL.getString("Long");

                                                                                    }
                                                                                }
                                                                                PointOfContacts rowKinDetails = new PointOfContacts(kinD.getString("Name"),
                                                                                        kinD.getString("ContactNumber"), LatNew, LongNew);
                                                                                rowDetails.add(rowKinDetails);
                                                                            }
                                                                        }
                                                                        adapter = new PointOfContactsAdapter(getActivity(), "PointOfContact", rowDetails);
                                                                        hppcList.setAdapter(adapter);
                                                                        hppcList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                                                        adapter.notifyDataSetChanged();
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                        // Hidden after the scan whether or not anything was
                                        // loaded; a customer with no contacts sees an empty list
                                        // and no message.
                                        loadingUtils.hide();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A JSONException anywhere in the scan is printed and
                                        // hides the loader. Contacts appended before the failure
                                        // stay in the list, but the rows may not have been
                                        // rebuilt.
                                        loadingUtils.hide();
                                    }
                                } else if (getActivity() == null) {
                                    // A non-success code while the fragment is detached can't show
                                    // a dialog, so only the loader is hidden.
                                    loadingUtils.hide();
                                } else {
                                    // Other codes show the data as a message. Retry reloads and
                                    // appends again to the current list, and Cancel sends the user
                                    // to Home.
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("Message")
                                            .setIcon(R.drawable.logo)
                                            .setMessage("" + generalResponse.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    viewPointOfContactDetailsNew(view);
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
                                // A 200 response whose body converts to null is reported as Data
                                // Not Found.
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
                        // Status 440 shows the shared session alert without offering a retry.
                        commonAlertDialog.showSessionAlert();

                    } else {
                        loadingUtils.hide();
                        // The error body is read as text and parsed with the application's Gson
                        // instance. Code ND01 shows nothing; any other code shows its data with
                        // Retry, which calls this method again, and Cancel, whose handler is
                        // empty.
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse errorResponse = new GeneralResponse();
                        try {
                            errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            if (!errorResponse.getCode().equals("ND01")) {
                                if (getActivity() != null) {
                                    new Alert(getActivity(), "" + errorResponse.getData(), getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            viewPointOfContactDetailsNew(view);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }).show();
                                }
                            }

                        } catch (IOException e) {
                            // Reading the error body can throw IOException. A missing error body,
                            // or one that Gson parses to null, surfaces as a NullPointerException,
                            // which is caught next. Both cases show a generic alert with no retry.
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
                    // The loader is hidden first in every failure branch. SocketTimeoutException
                    // extends IOException, so it must be tested before the IOException branch to
                    // get its own slow-network alert.
                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException) {
                        if (getActivity() != null) {
                            new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.retry), getActivity().getString(R.string.settings), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewPointOfContactDetailsNew(view);
                                }

                                @Override
                                public void onCancel() {
                                    // The second button of the timeout alert opens the wireless
                                    // settings and finishes the host activity, ending the flow.
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    getActivity().finish();
                                }
                            }).show();
                        }
                    } else if (t instanceof IOException) {
                        if (getActivity() != null) {
                            // Other I/O failures show the exception's localized message; Retry
                            // reloads and Cancel finishes the activity.
                            new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewPointOfContactDetailsNew(view);
                                }

                                @Override
                                public void onCancel() {
                                    getActivity().finish();
                                }
                            }).show();
                        }


                    } else {
                        if (getActivity() != null) {
                            // Any other throwable is shown the same way; the "" + prefix turns a
                            // null message into the text "null".
                            new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewPointOfContactDetailsNew(view);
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
            // Exceptions raised while building the body, before the call is enqueued, are only
            // printed, and nothing in this method hides the loader in that case.
            e.printStackTrace();
        }
    }

    /**
     * The gate for leaving the step. With an empty list, a dialog is shown and the callback is not
     * called, so the stepper stays put. Otherwise the callback is handed to the save, which calls
     * goToNextStep only on success. A single loaded or added contact is enough to pass.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        if (pointOfContact.size() < 1) {
            if (getActivity() != null) {
                new AlertDialog.Builder(getActivity())
                        .setIcon(R.drawable.cancel)
                        .setTitle("Alert")
                        .setMessage("Required At least One Point of Contact need to be added.")
                        .setPositiveButton("Continue", null)
                        .setCancelable(false)
                        .show();
            }
        } else {
            saveBeneficiaryDetailsNew(callback);
        }
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Back moves to the previous step at once without saving; the entries stay in the static
        // list until the next onCreateView clears it.
        callback.goToPrevStep();
    }

    @Override
    public VerificationError verifyStep() {
        // Returning null reports no verification error, which leaves the at-least-one-contact
        // check to onNextClicked.
        return null;
    }

    /**
     * Nothing is refreshed when the step is selected again; the rows shown are the ones last
     * built.
     */
    @Override
    public void onSelected() {
    }

    @Override
    public void onError(VerificationError error) {
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    /**
     * Volley variant of the save. It posts the identifiers, the fixed Type "HealthPlan",
     * HPScheduleID and every entry of pointOfContact to Constants.updateHealthProfileForm. On S001
     * it hides the loader and calls goToNextStep on the callback from onNextClicked, and its Retry
     * buttons call it again with that same callback. The offline check runs before the loader is
     * shown, so it only needs to show the alert.
     */
    public void saveBeneficiaryDetails(StepperLayout.OnNextClickedCallback Callback) {
        if (getActivity() != null) {
            if (!Utils.isConnected(getActivity())) {
                new Alert(getActivity(), getString(R.string.interent_not_available)).show();
                return;
            }
        }
        loadingUtils.show();
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Constants.updateHealthProfileForm, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String ResponseCode = response.getString("code");
                    // Success is the only branch that advances the stepper, and it hides the
                    // loader first.
                    if (ResponseCode.equals("S001")) {

                        loadingUtils.hide();
                        Callback.goToNextStep();
                    } else if (ResponseCode.equals("V002") || ResponseCode.equals("V001")) {
                        // Session codes show the session alert and keep the user on this step.
                        if (getActivity() != null) {
                            commonAlertDialog.showSessionAlert();
                        }
                        loadingUtils.hide();
                    } else {
                        loadingUtils.hide();
                        // Other codes show the server's data text; the user stays on the step and
                        // can press Next again.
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
                    // A response without a code, or an error response without data, ends up here
                    // and shows the parsing-issue dialog; Cancel finishes the activity.
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Message").setIcon(R.drawable.message)
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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
                // Same error ordering as the loader. Here, the Retry buttons in the timeout,
                // no-connection, server and parse dialogs resend the save with the same stepper
                // callback.
                Log.e("Error", error.toString());
                if (error instanceof TimeoutError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!").setIcon(R.drawable.message)
                                .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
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
                                saveBeneficiaryDetails(Callback);
                            }
                        }).create().show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!").setIcon(R.drawable.message)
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
                                saveBeneficiaryDetails(Callback);
                            }
                        }).create().show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    if (getActivity() != null) {
                        commonAlertDialog.showSessionAlert();
                    }
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    if (getActivity() != null) {
                        int statusCode = error.networkResponse.statusCode;

                        new AlertDialog.Builder(getActivity())
                                .setTitle("Message").setIcon(R.drawable.message)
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
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Message").setIcon(R.drawable.message)
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        saveBeneficiaryDetails(Callback);
                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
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
            @Override
            public byte[] getBody() {
                // Each array element is the same JSONObject held in pointOfContact, put in list
                // order. With one loaded and one added contact, the array holds two objects, the
                // loaded one first.
                JSONObject params = new JSONObject();
                try {
                    params.put("CustRecID", CustRecID);
                    params.put("CustID", CustID);
                    // Type is always the literal "HealthPlan", and ScheduleID comes from
                    // HPScheduleID; a null HPScheduleID makes put drop the key.
                    params.put("Type", "HealthPlan");
                    params.put("ScheduleID", HPScheduleID);


                    JSONArray point_of_contact = new JSONArray();
                    for (int jk = 0; jk < pointOfContact.size(); jk++) {
                        JSONObject beneficiaryDetailsOBJ = new JSONObject();
                        beneficiaryDetailsOBJ = pointOfContact.get(jk);
                        point_of_contact.put(beneficiaryDetailsOBJ);
                    }
                    params.put("EmergencyLocalContactDetails", point_of_contact);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("kinDetails", "kinDetails" + params);
                return params.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };
        // Single attempt with a ten-second timeout, the same policy as the Volley loader.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Retrofit save, the one used by onNextClicked. It sends the same body as
     * saveBeneficiaryDetails through RestClient's UpdateMemberProfiling call. Only an S001 code in
     * a 200 response advances the stepper; every other outcome hides the loader and leaves the
     * user on this step, most of them with a Retry that resends using the same callback.
     */
    private void saveBeneficiaryDetailsNew(StepperLayout.OnNextClickedCallback Callback) {
        if (getActivity() != null) {
            if (!Utils.isConnected(getActivity())) {
                new Alert(getActivity(), getString(R.string.interent_not_available)).show();
                return;
            }
        }
        loadingUtils.show();
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The token is read fresh from the session, so a retry after re-login uses the current
        // value.
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        JSONObject body = new JSONObject();
        try {
            body.put("CustRecID", CustRecID);
            body.put("CustID", CustID);
            body.put("Type", "HealthPlan");
            body.put("ScheduleID", HPScheduleID);


            // The array is filled from pointOfContact as it stands when Next is pressed, so
            // contacts loaded from the server are sent back along with those added here.
            JSONArray point_of_contact = new JSONArray();
            for (int jk = 0; jk < pointOfContact.size(); jk++) {
                JSONObject beneficiaryDetailsOBJ = new JSONObject();
                beneficiaryDetailsOBJ = pointOfContact.get(jk);
                point_of_contact.put(beneficiaryDetailsOBJ);
            }
            body.put("EmergencyLocalContactDetails", point_of_contact);
            // Same round trip to JSON text and UTF-8 media type as the loader's body.
            okhttp3.RequestBody raw = okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                    , new JSONObject(String.valueOf(body)).toString());
            RestClient.getWebApi().UpdateMemberProfiling(headers, raw).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            GeneralResponse generalResponse = response.body();
                            if (generalResponse != null) {
                                if (generalResponse.getCode().equals("S001")) {
                                    loadingUtils.hide();
                                    // goToNextStep is called only here, after the loader is
                                    // hidden, so the step moves on only once the server has
                                    // accepted the list.
                                    Callback.goToNextStep();
                                } else {
                                    // This if has no braces and guards only the dialog chain; the
                                    // loader hide after it runs whether or not the fragment is
                                    // attached.
                                    if (getActivity() != null)
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("Message")
                                            .setIcon(R.drawable.logo)
                                            .setMessage("" + generalResponse.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Retry resends the full current list with the same
                                                    // stepper callback.
                                                    saveBeneficiaryDetailsNew(Callback);
                                                }
                                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancel leaves the flow for Home without saving.
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    }).create().show();
                                    loadingUtils.hide();
                                }
                            } else {
                                loadingUtils.hide();
                                if (getActivity() != null) {
                                    // A 200 response whose body converts to null is reported as
                                    // Data Not Found, and the step does not advance.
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
                        // Status 440 shows the session alert; the callback is not called.
                        commonAlertDialog.showSessionAlert();

                    } else {
                        // Unlike the loader, no error code is exempt here: every parsed error body
                        // shows its data with a Retry that resends the save.
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse errorResponse = new GeneralResponse();
                        try {
                            errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            if (getActivity() != null) {
                                new Alert(getActivity(), "" + errorResponse.getData(), getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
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
                            // A failure to read the error body, or a null parse, shows a generic
                            // alert with no retry.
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
                    // Same failure handling as the loader: the loader is hidden first, and
                    // SocketTimeoutException is tested before its superclass IOException.
                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException) {
                        if (getActivity() != null) {
                            new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.retry), getActivity().getString(R.string.settings), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    saveBeneficiaryDetailsNew(Callback);
                                }

                                @Override
                                public void onCancel() {
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    // The settings button opens the wireless settings and then
                                    // finishes the host activity.
                                    getActivity().finish();
                                }
                            }).show();
                        }
                    } else if (t instanceof IOException) {
                        if (getActivity() != null) {
                            new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    // Retry after an I/O failure resends with the same callback,
                                    // so a later success still advances the stepper.
                                    saveBeneficiaryDetailsNew(Callback);
                                }

                                @Override
                                public void onCancel() {
                                    getActivity().finish();
                                }
                            }).show();
                        }


                    } else {
                        if (getActivity() != null) {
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
            // Exceptions raised while building the body are only printed; the loader shown at the
            // start of this method stays up, and the step does not advance.
            e.printStackTrace();
        }
    }
}
