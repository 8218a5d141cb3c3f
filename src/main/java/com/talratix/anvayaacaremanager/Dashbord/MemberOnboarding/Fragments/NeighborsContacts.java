/*
 * Runs one blocking step of a stepstone stepper that gathers neighbour contacts for the customer
 * whose IDs are read from CustomerHealthProfiling's static fields. On view creation it fetches the
 * stored records and appends the neighbours it finds to the static neighborsContact list, and the
 * Add button appends validated form entries to the same list. Each load or addition rebuilds
 * NeighborContact rows and a new adapter for the RecyclerView from that whole list. Next is
 * refused while the list is empty; otherwise the whole list is posted, and the stepper advances on
 * an S001 reply. Fetch and save each also exist in a Volley form.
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
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Adapters.NeighborContactAdapter;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.CustomerHealthProfiling;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models.NeighborContact;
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
 * Because this is a BlockingStep, the stepper does not move on by itself. onNextClicked receives a
 * callback, and the step advances only when that callback's goToNextStep is called, which happens
 * inside a save response handler after an S001 reply.
 */
public class NeighborsContacts extends Fragment implements BlockingStep {

    /**
     * These form fields are static, so they belong to the class rather than to one fragment
     * instance. Each onCreateView points them at the widgets of the newest inflated layout.
     */
    public static EditText HpnbName, HpnbMobileNumber, HpnbAlterMobileNumber, HpnbAddress;
    public static EditText Hpnblat, Hpnblong;
    String  lat, lang;

    /**
     * Holds every neighbour entry for this step as a JSONObject with Name, ContactNumber,
     * AlternativeContactNumber, Address and a LatLong object. Because the list is static and
     * final, it outlives any single fragment view, which is why onCreateView clears it. The server
     * load and the Add button both append to it, onNextClicked checks its size, and both save
     * methods send its entries as they are.
     */
    public static final ArrayList<JSONObject> neighborsContact = new ArrayList<>();
    PreferencesUtil preferencesUtil;
    UserSession userSession;
    /**
     * CustID, CustRecID, HPScheduleID and HPType are copied from CustomerHealthProfiling in
     * onCreateView. Token is the session token captured at the same moment and is used only by the
     * Volley request headers; the Retrofit calls read the token from the session again on every
     * call.
     */
    String CustID, Token,HPType,CustRecID,HPScheduleID;
    CommonAlertDialog commonAlertDialog;
    Button add_hpnb_Details;
    LoadingUtils loadingUtils;
    /**
     * Replaced by a new adapter each time the list is redrawn, never updated in place.
     */
    public static NeighborContactAdapter neighborsAdapter = null;
    public static RecyclerView hpnbList;
    /**
     * Display copy of neighborsContact. It is rebuilt from scratch on every redraw, so its order
     * and size match the JSON list entry for entry.
     */
    List<NeighborContact> rowDetails;
    ImageView hpnblocation;
    final JSONArray point_of_contact = new JSONArray();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_neighbors_contacts, container, false);
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        Token = userSession.getUserToken();
        // The loader is shown before the load method's connectivity check. When that check fails,
        // the load method hides it again before showing the no-internet alert.
        loadingUtils.show();
        // The list is static. Without this clear, a second visit to the step would show the
        // previous visit's entries, with the server's entries appended again after them.
        neighborsContact.clear();

        HpnbName = (EditText) view.findViewById(R.id.HpnbName);
        HpnbMobileNumber = (EditText) view.findViewById(R.id.HpnbMobileNumber);
        HpnbAlterMobileNumber = (EditText) view.findViewById(R.id.HpnbAlterMobileNumber);
        HpnbAddress = (EditText) view.findViewById(R.id.HpnbAddress);
        Hpnblat = (EditText) view.findViewById(R.id.Hpnblat);
        Hpnblong = (EditText) view.findViewById(R.id.Hpnblong);
        hpnblocation = (ImageView) view.findViewById(R.id.hpnblocation);
        hpnbList = view.findViewById(R.id.hpnbList);

        add_hpnb_Details = view.findViewById(R.id.add_hpnb_Details);



        // Copies the coordinates saved under the Lat and Long preference keys into the two text
        // fields, where the user can still edit them before pressing Add. The values remain
        // strings all the way into the LatLong object.
        hpnblocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Hpnblat.setText(preferencesUtil.getPreferences("Lat"));
                Hpnblong.setText(preferencesUtil.getPreferences("Long"));

            }
        });



        // Read once per view creation. A later change to CustomerHealthProfiling's static fields
        // is not seen until the view is created again.
        CustRecID = CustomerHealthProfiling.HPCustRecID;
        CustID = CustomerHealthProfiling.HPCustID;
        HPScheduleID= CustomerHealthProfiling.HPScheduleID;
        HPType=CustomerHealthProfiling.HPType;
        viewNeighborsContactDetailsNew(view);


        // Checks the fields in a fixed order and stops at the first failure, putting an error on
        // that field and moving focus to it. Only when every check passes is a new entry built,
        // appended to neighborsContact, the form cleared and the list redrawn. The alternative
        // number is never checked and may be empty.
        add_hpnb_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The trimmed name must be at least 3 characters long. For example, "  Al " trims
                // to "Al", which has length 2 and is rejected, while "Ann" passes.
                if (HpnbName.getText().toString().trim().isEmpty() || HpnbName.getText().toString().trim().length() < 3) {

                    // setError shows the message on the field itself, and the return that follows
                    // ends the listener before anything is built.
                    HpnbName.setError("Name Required. Minimum three characters");
                    HpnbName.requestFocus();

                    return;
                } else if (HpnbMobileNumber.getText().toString().trim().isEmpty() || !Constants.isValidMobileNumber(HpnbMobileNumber.getText().toString().trim())) {

                    // Reached only when the name passes. The trimmed number must be non-empty and
                    // must be accepted by Constants.isValidMobileNumber, whose rule is defined
                    // there.
                    HpnbMobileNumber.setError("Mobile Number Required.");
                    HpnbMobileNumber.requestFocus();
                    return;
                } else if (HpnbAddress.getText().toString().trim().isEmpty() || HpnbAddress.getText().toString().trim().length() < 10) {

                    // Reached only when the number passes. The trimmed address needs at least 10
                    // characters, so "12 Main St" (exactly 10) passes and "Main St" (7) fails.
                    HpnbAddress.setError("Mobile Address Required.");
                    HpnbAddress.requestFocus();
                    return;
                } else if (!Hpnblat.getText().toString().isEmpty() && Hpnblong.getText().toString().isEmpty()) {
                    // Coordinates are optional but must come as a pair. Both empty passes, both
                    // filled passes, and a latitude of "12.9" with an empty longitude stops here.
                    // These two checks do not trim, so a field holding only spaces counts as
                    // filled, and neither value is checked to be a number.
                    Hpnblong.setError("Longitude Required.");
                    Hpnblong.requestFocus();
                    return;

                } else if (!Hpnblong.getText().toString().isEmpty() && Hpnblat.getText().toString().isEmpty()) {

                    // The mirror case, a longitude with no latitude.
                    Hpnblat.setError("Latitude Required.");
                    Hpnblat.requestFocus();
                    return;

                } else {


                    // The keys written here are the same ones the load reads back and the saves
                    // send, so typed entries and server entries have the same shape inside
                    // neighborsContact.
                    JSONObject neighborsObject = new JSONObject();

                    try {

                        neighborsObject.put("Name", HpnbName.getText().toString().trim());
                        neighborsObject.put("ContactNumber", HpnbMobileNumber.getText().toString().trim());
                        neighborsObject.put("AlternativeContactNumber", HpnbAlterMobileNumber.getText().toString().trim());
                        neighborsObject.put("Address", HpnbAddress.getText().toString().trim());

                        // A LatLong object is attached to every typed entry, holding empty strings
                        // when no coordinates were given. The readers below also fall back to
                        // empty strings when Lat or Long is absent, so both cases display the same
                        // way.
                        JSONObject locationObject =new JSONObject();
                        locationObject.put("Lat", Hpnblat.getText().toString().trim());
                        locationObject.put("Long", Hpnblong.getText().toString().trim());

                        neighborsObject.put("LatLong",locationObject );



                        // Appended after any server-loaded entries and any earlier additions.
                        // Adding the same contact twice stores two separate entries.
                        neighborsContact.add(neighborsObject);

                        rowDetails = new ArrayList<>();


                        // The fields are cleared only after their values have been copied into the
                        // JSON object, leaving the form ready for the next neighbour.
                        HpnbName.getText().clear();
                        HpnbMobileNumber.getText().clear();
                        HpnbAlterMobileNumber.getText().clear();
                        HpnbAddress.getText().clear();
                        Hpnblat.getText().clear();
                        Hpnblong.getText().clear();



                        // Redraws the whole list, not only the new row. With two entries already
                        // present, adding a third rebuilds three NeighborContact rows. The size
                        // test always holds here, because an entry was just added.
                        if (neighborsContact.size() > 0) {

                            for (int i = 0; i < neighborsContact.size(); i++) {


                                JSONObject patientsDetails = neighborsContact.get(i);
                                JSONObject htNeighbourNumber = new JSONObject();

                                String lat="";
                                String lang="";

                                // A missing LatLong, Lat or Long gives empty strings, so server
                                // entries without coordinates still produce a row.
                                if(patientsDetails.has("LatLong")){
                                    htNeighbourNumber = patientsDetails.getJSONObject("LatLong");
                                    if (htNeighbourNumber.has("Lat")){
                                        lat = htNeighbourNumber.getString("Lat");
                                    }
                                    if (htNeighbourNumber.has("Long")){
                                        lang = htNeighbourNumber.getString("Long");
                                    }

                                }

                                String lats = lat;
                                String langs = lang;
                                // Entries built by this listener always have these keys. A server
                                // entry that lacks Name, ContactNumber, AlternativeContactNumber
                                // or Address makes getString throw, and the catch below then skips
                                // the redraw even though the new entry is already in the list.
                                String alterNumber = patientsDetails.getString("AlternativeContactNumber");
                                NeighborContact neighbor = new NeighborContact(patientsDetails.getString("Name"), patientsDetails.getString("ContactNumber"), alterNumber, patientsDetails.getString("Address"),lats,langs);
                                rowDetails.add(neighbor);

                            }

                            // A new adapter is created and attached on every redraw, and the
                            // layout manager is set again as well. notifyDataSetChanged then asks
                            // the RecyclerView to rebind every row.
                            neighborsAdapter = new NeighborContactAdapter(getActivity(), rowDetails);
                            hpnbList.setAdapter(neighborsAdapter);
                            hpnbList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                            neighborsAdapter.notifyDataSetChanged();
                        }


                    } catch (JSONException e) {
                        // A JSONException only prints its trace and skips the redraw; the user
                        // sees no message.
                        e.printStackTrace();
                    }


                }
            }
        });


        return view;
    }

    /**
     * Posts CustRecID and CustID through Retrofit's GetHealthProfileSchedule, searches the
     * returned records for neighbours, and appends them to neighborsContact. The reply is handled
     * in a callback, so all work after enqueue happens later. The view argument is kept only so
     * that the retry buttons can call this method again. Each response and failure branch below
     * hides the loader.
     */
    private void viewNeighborsContactDetailsNew(View view) {
        // Connectivity is checked only while the fragment is attached. When getActivity()
        // is null, the request is still sent.
        if (getActivity() != null) {
            if (!Utils.isConnected(getActivity())) {
                loadingUtils.hide();
                Alert alert = new Alert(getActivity(), getString(R.string.interent_not_available));
                alert.show();
                return;
            }
        }

        // Shown here as well as in onCreateView, so that a retry started from a dialog also gets
        // the loader.
        loadingUtils.show();


        // The token is read from the session on each call, so a retry sends whatever token the
        // session holds at that moment.
        HashMap<String, String> mHeader = new HashMap<>();
        mHeader.put("Content-Type", "application/json");
        mHeader.put("x-fiftyaccess-token", userSession.getUserToken());

        // Only the two IDs are sent. The server returns a list of records, and this method picks
        // the neighbours out of them.
        JSONObject mParams = new JSONObject();
        try {
            mParams.put("CustRecID", CustRecID);
            mParams.put("CustID", CustID);


            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(mParams)).toString());



            // enqueue returns at once. onResponse or onFailure runs later on Retrofit's callback
            // executor, which on Android is the main thread, so those handlers can touch the views
            // directly.
            Call<GeneralResponse> listCall = RestClient.getWebApi().GetHealthProfileSchedule(mHeader, body);
            listCall.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {


                    // The status code decides the handling: 200 goes to the body checks, 440 to
                    // the session alert, and any other status has its error body parsed for a
                    // message.
                    if ( response.code()== 200) {


                        if (!response.isSuccessful()) {
                            loadingUtils.hide();
                            if (getActivity() != null) {
                                Alert alert = new Alert(getActivity(), "Data Not Found.");
                                alert.show();
                            }

                            return;
                        }

                        // A 200 reply with no parsed body is treated the same as missing data.
                        GeneralResponse generalResponse = response.body();
                        if (generalResponse == null) {
                            loadingUtils.hide();
                            if (getActivity() != null) {
                                Alert alert = new Alert(getActivity(), "Data Not Found.");
                                alert.show();
                            }
                            return;
                        }

                        // Only the code S001 is read as data. Any other code has its data field
                        // shown in a Retry/Cancel dialog instead.
                        if (generalResponse.getCode().equals("S001")) {
                            JSONArray htdata = new JSONArray();
                            // getData() is written back to JSON text with Gson and parsed again as
                            // an org.json JSONArray, so that it can be walked with has and
                            // getJSONArray. Data that is not an array throws a JSONException,
                            // which the catch below handles by hiding the loader.
                            String json = new Gson().toJson(generalResponse.getData());
                            try {
                                htdata = new JSONArray(json);


                                // Scans the records in order and stops at the first one whose
                                // neighbours get loaded. A record with a matching CustID and a
                                // non-empty Neighbours array is loaded; a matching record with an
                                // empty or absent array does not stop the scan. For example, with
                                // CustID "A" and HPType "null", given records [A with no
                                // neighbours, B with [n1]]: index 0 matches but is empty, and
                                // index 1 does not match, so it falls to the final else, which
                                // loads n1 and breaks.
                                for (int index = 0; index < htdata.length(); index++) {

                                    JSONObject displayDetails = new JSONObject();
                                    displayDetails = htdata.getJSONObject(index);

                                    // getString throws if a record has no CustID key. That ends
                                    // the scan through the JSONException catch.
                                    if (displayDetails.getString("CustID").equals(CustID)) {
                                        if (displayDetails.has("Neighbours")) {
                                            if (displayDetails.getJSONArray("Neighbours").length() > 0) {
                                                final JSONArray neighbor = displayDetails.getJSONArray("Neighbours");
                                                for (int i = 0; i < neighbor.length(); i++) {

                                                    final JSONObject neighborsObject = neighbor.getJSONObject(i);
                                                    // Server entries are appended as the same JSONObject
                                                    // references, without copying, so a later save sends
                                                    // these same objects back.
                                                    neighborsContact.add(neighborsObject);

                                                }

                                                // Rebuilt from the full list, including entries that
                                                // were already present, so the view shows all of
                                                // neighborsContact and not just this record's
                                                // neighbours.
                                                rowDetails = new ArrayList<>();
                                                if (neighborsContact.size() > 0) {

                                                    for (int i = 0; i < neighborsContact.size(); i++) {


                                                        JSONObject patientsDetails = neighborsContact.get(i);
                                                        JSONObject htNeighbourNumber = new JSONObject();

                                                        String lat="";
                                                        String lang="";

                                                        if(patientsDetails.has("LatLong")){
                                                            htNeighbourNumber = patientsDetails.getJSONObject("LatLong");
                                                            if (htNeighbourNumber.has("Lat")){
                                                                lat = htNeighbourNumber.getString("Lat");
                                                            }
                                                            if (htNeighbourNumber.has("Long")){
                                                                lang = htNeighbourNumber.getString("Long");
                                                            }


                                                        }

                                                        String lats = lat;
                                                        String langs = lang;
                                                        String alterNumber = patientsDetails.getString("AlternativeContactNumber");
                                                        NeighborContact neighborContact = new NeighborContact(patientsDetails.getString("Name"), patientsDetails.getString("ContactNumber"), alterNumber, patientsDetails.getString("Address"),lats,langs);
                                                        rowDetails.add(neighborContact);

                                                    }

                                                    neighborsAdapter = new NeighborContactAdapter(getActivity(), rowDetails);
                                                    hpnbList.setAdapter(neighborsAdapter);
                                                    hpnbList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                                    neighborsAdapter.notifyDataSetChanged();
                                                }

                                                // Leaves the scan after the first record whose
                                                // neighbours were loaded, so at most one record's
                                                // neighbours are appended per call.
                                                break;

                                            }

                                        }

                                    }else if (!HPType.equals("null")){

                                        // Look at the following record's neighbours first, then this record's
                                        JSONObject newDisplayDetails = new JSONObject();
                                        // Reached for a record whose CustID differs while HPType
                                        // is anything other than the text "null". The comparison
                                        // is with that four-letter string, not with a null
                                        // reference.
                                        newDisplayDetails = htdata.getJSONObject(index+1);

                                        if (newDisplayDetails.has("Neighbours")) {
                                            if (newDisplayDetails.getJSONArray("Neighbours").length() > 0) {
                                                final JSONArray neighbor = newDisplayDetails.getJSONArray("Neighbours");
                                                for (int i = 0; i < neighbor.length(); i++) {

                                                    final JSONObject neighborsObject = neighbor.getJSONObject(i);
                                                    neighborsContact.add(neighborsObject);

                                                }

                                                rowDetails = new ArrayList<>();
                                                if (neighborsContact.size() > 0) {

                                                    for (int i = 0; i < neighborsContact.size(); i++) {


                                                        JSONObject patientsDetails = neighborsContact.get(i);
                                                        JSONObject htNeighbourNumber = new JSONObject();

                                                        String lat="";
                                                        String lang="";

                                                        if(patientsDetails.has("LatLong")){
                                                            htNeighbourNumber = patientsDetails.getJSONObject("LatLong");
                                                            if (htNeighbourNumber.has("Lat")){
                                                                lat = htNeighbourNumber.getString("Lat");
                                                            }
                                                            if (htNeighbourNumber.has("Long")){
                                                                lang = htNeighbourNumber.getString("Long");
                                                            }

                                                        }

                                                        String lats = lat;
                                                        String langs = lang;
                                                        String alterNumber = patientsDetails.getString("AlternativeContactNumber");
                                                        NeighborContact neighborContact = new NeighborContact(patientsDetails.getString("Name"), patientsDetails.getString("ContactNumber"), alterNumber, patientsDetails.getString("Address"),lats,langs);
                                                        rowDetails.add(neighborContact);

                                                    }

                                                    neighborsAdapter = new NeighborContactAdapter(getActivity(), rowDetails);
                                                    hpnbList.setAdapter(neighborsAdapter);
                                                    hpnbList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                                    neighborsAdapter.notifyDataSetChanged();
                                                }

                                                // Ends the scan once the following record's
                                                // neighbours are loaded.
                                                break;

                                            } else  {
                                                // Fallback for when the following record has a
                                                // Neighbours key but an empty array: the current,
                                                // non-matching record's neighbours are loaded
                                                // instead. If the following record has no Neighbours
                                                // key at all, nothing is loaded and the scan moves
                                                // on to the next index.
                                                if (displayDetails.has("Neighbours")) {
                                                    if (displayDetails.getJSONArray("Neighbours").length() > 0) {
                                                        final JSONArray neighbor = displayDetails.getJSONArray("Neighbours");
                                                        for (int i = 0; i < neighbor.length(); i++) {

                                                            final JSONObject neighborsObject = neighbor.getJSONObject(i);
                                                            neighborsContact.add(neighborsObject);

                                                        }

                                                        rowDetails = new ArrayList<>();
                                                        if (neighborsContact.size() > 0) {

                                                            for (int i = 0; i < neighborsContact.size(); i++) {


                                                                JSONObject patientsDetails = neighborsContact.get(i);
                                                                JSONObject htNeighbourNumber = new JSONObject();

                                                                String lat="";
                                                                String lang="";

                                                                if(patientsDetails.has("LatLong")){
                                                                    htNeighbourNumber = patientsDetails.getJSONObject("LatLong");
                                                                    if (htNeighbourNumber.has("Lat")){
                                                                        lat = htNeighbourNumber.getString("Lat");
                                                                    }
                                                                    if (htNeighbourNumber.has("Long")){
                                                                        lang = htNeighbourNumber.getString("Long");
                                                                    }

                                                                }

                                                                String lats = lat;
                                                                String langs = lang;
                                                                String alterNumber = patientsDetails.getString("AlternativeContactNumber");
                                                                NeighborContact neighborContact = new NeighborContact(patientsDetails.getString("Name"), patientsDetails.getString("ContactNumber"), alterNumber, patientsDetails.getString("Address"),lats,langs);
                                                                rowDetails.add(neighborContact);

                                                            }

                                                            neighborsAdapter = new NeighborContactAdapter(getActivity(), rowDetails);
                                                            hpnbList.setAdapter(neighborsAdapter);
                                                            hpnbList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                                            neighborsAdapter.notifyDataSetChanged();
                                                        }

                                                        break;

                                                    }

                                                }
                                            }

                                        }


                                    } else  {
                                        // When HPType equals "null", a non-matching record's own
                                        // neighbours are loaded. In that mode the first record
                                        // with a non-empty Neighbours array is used, whatever its
                                        // CustID.
                                        if (displayDetails.has("Neighbours")) {
                                            if (displayDetails.getJSONArray("Neighbours").length() > 0) {
                                                final JSONArray neighbor = displayDetails.getJSONArray("Neighbours");
                                                for (int i = 0; i < neighbor.length(); i++) {

                                                    final JSONObject neighborsObject = neighbor.getJSONObject(i);
                                                    neighborsContact.add(neighborsObject);

                                                }

                                                rowDetails = new ArrayList<>();
                                                if (neighborsContact.size() > 0) {

                                                    for (int i = 0; i < neighborsContact.size(); i++) {


                                                        JSONObject patientsDetails = neighborsContact.get(i);
                                                        JSONObject htNeighbourNumber = new JSONObject();

                                                        String lat="";
                                                        String lang="";

                                                        if(patientsDetails.has("LatLong")){
                                                            htNeighbourNumber = patientsDetails.getJSONObject("LatLong");
                                                            if (htNeighbourNumber.has("Lat")){
                                                                lat = htNeighbourNumber.getString("Lat");
                                                            }
                                                            if (htNeighbourNumber.has("Long")){
                                                                lang = htNeighbourNumber.getString("Long");
                                                            }

                                                        }

                                                        String lats = lat;
                                                        String langs = lang;
                                                        String alterNumber = patientsDetails.getString("AlternativeContactNumber");
                                                        NeighborContact neighborContact = new NeighborContact(patientsDetails.getString("Name"), patientsDetails.getString("ContactNumber"), alterNumber, patientsDetails.getString("Address"),lats,langs);
                                                        rowDetails.add(neighborContact);

                                                    }

                                                    neighborsAdapter = new NeighborContactAdapter(getActivity(), rowDetails);
                                                    hpnbList.setAdapter(neighborsAdapter);
                                                    hpnbList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                                    neighborsAdapter.notifyDataSetChanged();
                                                }

                                                break;

                                            }

                                        }
                                    }

                                }

                                // Hidden after the scan whether or not any neighbours were found.
                                // An empty result leaves the list view as it was.
                                loadingUtils.hide();

                            } catch (JSONException j) {
                                // Malformed data ends the scan early. Entries appended before the
                                // exception stay in neighborsContact even if the redraw did not
                                // finish.
                                j.printStackTrace();
                                loadingUtils.hide();

                            }

                        } else {

                            // The dialog is shown only if the fragment is still attached when the
                            // reply arrives. The data field is shown through string concatenation,
                            // so a null value appears as "null".
                            if (getActivity() != null)
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("Message")
                                    .setIcon(R.drawable.logo)
                                    .setMessage(""+generalResponse.getData())
                                    .setCancelable(false)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Retry reruns the whole load with the same view.
                                            // Nothing was appended on this path, so the retry does
                                            // not duplicate entries.
                                            viewNeighborsContactDetailsNew(view);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {

                                            // Cancel leaves this step for the Home screen through
                                            // ChangeActivityHelper.
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    }).create().show();
                            // Runs after the dialog is shown, and also when the fragment is
                            // detached and no dialog appears, because the if above guards only the
                            // builder chain.
                            loadingUtils.hide();
                        }

                    } else if (response.code() == 440) {

                        // A 440 status skips body parsing and shows the shared session alert.
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();

                    } else {


                        loadingUtils.hide();

                        // For any other status, the error body is parsed into the same
                        // GeneralResponse shape using the application's Gson instance. Reading the
                        // body can throw IOException, and a missing body or a null code surfaces
                        // as the NullPointerException caught below. Each of those shows a generic
                        // alert with no retry.
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            // A parsed code of ND01 is passed over with no message. Any other code
                            // shows its data with Retry and Cancel, and Cancel runs no action
                            // here.
                            if (!generalResponse.getCode().equals("ND01")) {
                                if (getActivity() != null) {
                                    Alert alert = new Alert(getActivity(), "" + generalResponse.getData(), getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            viewNeighborsContactDetailsNew(view);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    alert.show();

                                }

                            }

                        } catch (IOException e) {
                            if (getActivity() != null) {
                                Alert alert = new Alert(getActivity(), "Something went wrong.");
                                alert.show();
                            }
                        } catch (NullPointerException n) {
                            if (getActivity() != null) {
                                Alert alert = new Alert(getActivity(), "Something went wrong. please try again.");
                                alert.show();
                            }
                        }


                    }

                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    // Every failure first hides the loader, then the exception type picks the
                    // dialog.
                    loadingUtils.hide();
                    // SocketTimeoutException is a subclass of IOException, so it has to be tested
                    // first; in the other order, timeouts would get the generic IOException
                    // dialog. In this alert the second button opens the wireless settings and
                    // finishes the hosting activity.
                    if (t instanceof SocketTimeoutException) {

                        if (getActivity() != null) {
                            Alert alert = new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.retry), getActivity().getString(R.string.settings), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewNeighborsContactDetailsNew(view);
                                }

                                @Override
                                public void onCancel() {
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    getActivity().finish();
                                }
                            });
                            alert.show();
                        }
                        return;
                    } else if (t instanceof IOException) {
                        // Other I/O failures show the exception's own message. Cancel finishes the
                        // hosting activity rather than just closing the alert.
                        if (getActivity() != null) {
                            Alert alert = new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewNeighborsContactDetailsNew(view);
                                }

                                @Override
                                public void onCancel() {

                                    getActivity().finish();
                                }
                            });
                            alert.show();
                        }
                        return;
                    } else {
                        // Any other throwable is shown through string concatenation, so a null
                        // message appears as "null".
                        if (getActivity() != null) {
                            Alert alert = new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewNeighborsContactDetailsNew(view);
                                }

                                @Override
                                public void onCancel() {
                                    getActivity().finish();
                                }
                            });
                            alert.show();

                        }

                        return;

                    }
                }
            });
        }catch (Exception e){
            // Catches exceptions thrown while building the body or enqueueing the call. It only
            // prints the trace, and no alert is shown.
            e.printStackTrace();
        }

    }

    /**
     * Volley form of the load. It posts the same CustRecID and CustID to
     * Constants.viewHealthProfile and runs the same record scan on the JSON reply, reading code
     * and data directly from the response object. Unlike the Retrofit form, it does not call
     * loadingUtils.show() itself, though it hides the loader on its result paths. Its headers use
     * the Token field captured in onCreateView.
     */
    private void viewNeighborsContactDetails(final View view) {
        if (getActivity() != null) {
            if (!Utils.isConnected(getActivity())) {
                loadingUtils.hide();
                Alert alert = new Alert(getActivity(), getString(R.string.interent_not_available));
                alert.show();
                return;
            }
        }

        // A new RequestQueue is created for this single request on each call, with the activity as
        // its context.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.POST, Constants.viewHealthProfile, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getString throws a JSONException when the reply has no code key, and the
                    // catch at the end then only hides the loader.
                    String code = response.getString("code");

                    if (code.equals("S001")) {
                        JSONArray data = new JSONArray();
                        JSONArray familyMemeberDetails = new JSONArray();
                        // Here data is read directly as a JSONArray. The record scan that follows
                        // has the same branches and the same stopping rule as in
                        // viewNeighborsContactDetailsNew.
                        familyMemeberDetails = response.getJSONArray("data");


                        for (int index = 0; index < familyMemeberDetails.length(); index++) {

                            JSONObject displayDetails = new JSONObject();
                            displayDetails = familyMemeberDetails.getJSONObject(index);

                            if (displayDetails.getString("CustID").equals(CustID)) {
                                if (displayDetails.has("Neighbours")) {
                                    if (displayDetails.getJSONArray("Neighbours").length() > 0) {
                                        final JSONArray neighbor = displayDetails.getJSONArray("Neighbours");
                                        for (int i = 0; i < neighbor.length(); i++) {

                                            final JSONObject neighborsObject = neighbor.getJSONObject(i);
                                            neighborsContact.add(neighborsObject);

                                        }

                                        rowDetails = new ArrayList<>();
                                        if (neighborsContact.size() > 0) {

                                            for (int i = 0; i < neighborsContact.size(); i++) {


                                                JSONObject patientsDetails = neighborsContact.get(i);
                                                JSONObject htNeighbourNumber = new JSONObject();

                                                String lat="";
                                                String lang="";

                                                if(patientsDetails.has("LatLong")){
                                                    htNeighbourNumber = patientsDetails.getJSONObject("LatLong");
                                                    if (htNeighbourNumber.has("Lat")){
                                                        lat = htNeighbourNumber.getString("Lat");
                                                    }
                                                    if (htNeighbourNumber.has("Long")){
                                                        lang = htNeighbourNumber.getString("Long");
                                                    }

                                                }

                                                String lats = lat;
                                                String langs = lang;
                                                String alterNumber = patientsDetails.getString("AlternativeContactNumber");
                                                NeighborContact neighborContact = new NeighborContact(patientsDetails.getString("Name"), patientsDetails.getString("ContactNumber"), alterNumber, patientsDetails.getString("Address"),lats,langs);
                                                rowDetails.add(neighborContact);

                                            }

                                            neighborsAdapter = new NeighborContactAdapter(getActivity(), rowDetails);
                                            hpnbList.setAdapter(neighborsAdapter);
                                            hpnbList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                            neighborsAdapter.notifyDataSetChanged();
                                        }

                                        break;

                                    }

                                }

                            }else if (!HPType.equals("null")){

                                // Look at the following record's neighbours first, then this record's
                                JSONObject newDisplayDetails = new JSONObject();
                                newDisplayDetails = familyMemeberDetails.getJSONObject(index+1);

                                if (newDisplayDetails.has("Neighbours")) {
                                    if (newDisplayDetails.getJSONArray("Neighbours").length() > 0) {
                                        final JSONArray neighbor = newDisplayDetails.getJSONArray("Neighbours");
                                        for (int i = 0; i < neighbor.length(); i++) {

                                            final JSONObject neighborsObject = neighbor.getJSONObject(i);
                                            neighborsContact.add(neighborsObject);

                                        }

                                        rowDetails = new ArrayList<>();
                                        if (neighborsContact.size() > 0) {

                                            for (int i = 0; i < neighborsContact.size(); i++) {


                                                JSONObject patientsDetails = neighborsContact.get(i);
                                                JSONObject htNeighbourNumber = new JSONObject();

                                                String lat="";
                                                String lang="";

                                                if(patientsDetails.has("LatLong")){
                                                    htNeighbourNumber = patientsDetails.getJSONObject("LatLong");
                                                    // Unlike the Retrofit form, this branch reads Lat
                                                    // and Long without has() checks. A LatLong object
                                                    // missing either key therefore throws a
                                                    // JSONException and ends the scan through the outer
                                                    // catch.
                                                    lat = htNeighbourNumber.getString("Lat");
                                                    lang = htNeighbourNumber.getString("Long");

                                                }

                                                String lats = lat;
                                                String langs = lang;
                                                String alterNumber = patientsDetails.getString("AlternativeContactNumber");
                                                NeighborContact neighborContact = new NeighborContact(patientsDetails.getString("Name"), patientsDetails.getString("ContactNumber"), alterNumber, patientsDetails.getString("Address"),lats,langs);
                                                rowDetails.add(neighborContact);

                                            }

                                            neighborsAdapter = new NeighborContactAdapter(getActivity(), rowDetails);
                                            hpnbList.setAdapter(neighborsAdapter);
                                            hpnbList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                            neighborsAdapter.notifyDataSetChanged();
                                        }

                                        break;

                                    } else  {
                                        if (displayDetails.has("Neighbours")) {
                                            if (displayDetails.getJSONArray("Neighbours").length() > 0) {
                                                final JSONArray neighbor = displayDetails.getJSONArray("Neighbours");
                                                for (int i = 0; i < neighbor.length(); i++) {

                                                    final JSONObject neighborsObject = neighbor.getJSONObject(i);
                                                    neighborsContact.add(neighborsObject);

                                                }

                                                rowDetails = new ArrayList<>();
                                                if (neighborsContact.size() > 0) {

                                                    for (int i = 0; i < neighborsContact.size(); i++) {


                                                        JSONObject patientsDetails = neighborsContact.get(i);
                                                        JSONObject htNeighbourNumber = new JSONObject();

                                                        String lat="";
                                                        String lang="";

                                                        if(patientsDetails.has("LatLong")){
                                                            htNeighbourNumber = patientsDetails.getJSONObject("LatLong");
                                                            lat = htNeighbourNumber.getString("Lat");
                                                            lang = htNeighbourNumber.getString("Long");

                                                        }

                                                        String lats = lat;
                                                        String langs = lang;
                                                        String alterNumber = patientsDetails.getString("AlternativeContactNumber");
                                                        NeighborContact neighborContact = new NeighborContact(patientsDetails.getString("Name"), patientsDetails.getString("ContactNumber"), alterNumber, patientsDetails.getString("Address"),lats,langs);
                                                        rowDetails.add(neighborContact);

                                                    }

                                                    neighborsAdapter = new NeighborContactAdapter(getActivity(), rowDetails);
                                                    hpnbList.setAdapter(neighborsAdapter);
                                                    hpnbList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                                    neighborsAdapter.notifyDataSetChanged();
                                                }

                                                break;

                                            }

                                        }
                                    }

                                }


                            } else  {
                                if (displayDetails.has("Neighbours")) {
                                    if (displayDetails.getJSONArray("Neighbours").length() > 0) {
                                        final JSONArray neighbor = displayDetails.getJSONArray("Neighbours");
                                        for (int i = 0; i < neighbor.length(); i++) {

                                            final JSONObject neighborsObject = neighbor.getJSONObject(i);
                                            neighborsContact.add(neighborsObject);

                                        }

                                        rowDetails = new ArrayList<>();
                                        if (neighborsContact.size() > 0) {

                                            for (int i = 0; i < neighborsContact.size(); i++) {


                                                JSONObject patientsDetails = neighborsContact.get(i);
                                                JSONObject htNeighbourNumber = new JSONObject();

                                                String lat="";
                                                String lang="";

                                                if(patientsDetails.has("LatLong")){
                                                    htNeighbourNumber = patientsDetails.getJSONObject("LatLong");
                                                    lat = htNeighbourNumber.getString("Lat");
                                                    lang = htNeighbourNumber.getString("Long");

                                                }

                                                String lats = lat;
                                                String langs = lang;
                                                String alterNumber = patientsDetails.getString("AlternativeContactNumber");
                                                NeighborContact neighborContact = new NeighborContact(patientsDetails.getString("Name"), patientsDetails.getString("ContactNumber"), alterNumber, patientsDetails.getString("Address"),lats,langs);
                                                rowDetails.add(neighborContact);

                                            }

                                            neighborsAdapter = new NeighborContactAdapter(getActivity(), rowDetails);
                                            hpnbList.setAdapter(neighborsAdapter);
                                            hpnbList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                            neighborsAdapter.notifyDataSetChanged();
                                        }

                                        break;

                                    }

                                }
                            }

                        }

                        loadingUtils.hide();

                    } else if (code.equals("V002") || code.equals("V001")) {
                        // V002 and V001 both lead to the session alert, which is shown only while
                        // the fragment is attached.
                        if (getActivity() != null) {
                            commonAlertDialog.showSessionAlert();
                        }
                        loadingUtils.hide();
                    } else if (code.equals("S002")) {
                        // S002 hides the loader and shows nothing, leaving the list as it is.
                        loadingUtils.hide();
                    } else {
                        // Any other code shows the reply's data string in a dialog that can only
                        // be dismissed. If data is missing, getString throws and the catch hides
                        // the loader instead.
                        loadingUtils.hide();
                        String message = response.getString("data");
                        if (getActivity() != null) {
                            new AlertDialog.Builder(getActivity())
                                    .setIcon(R.drawable.cancel)
                                    .setTitle("Alert")
                                    .setMessage(message)
                                    .setPositiveButton("Continue", null)
                                    .setCancelable(false)
                                    .show();
                        }

                    }
                } catch (JSONException j) {
                    // A malformed reply or a missing key ends here with no message to the user.
                    loadingUtils.hide();

                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Every Volley error is logged before it is classified by type.
                Log.e("Error", error.toString());

                // A TimeoutError offers the wireless settings. The dialog cannot be cancelled with
                // the back button or by tapping outside it, so the user has to pick one of its
                // buttons.
                if (error instanceof TimeoutError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.message)
                                .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create().show();
                    }

                    loadingUtils.hide();

                } else if (error instanceof NoConnectionError) {
                    // NoConnectionError extends NetworkError in Volley, so it must be tested
                    // before the NetworkError branch below. Otherwise it would only get the toast.
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.message)
                                .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create().show();
                    }

                    loadingUtils.hide();

                } else if (error instanceof AuthFailureError) {
                    // An AuthFailureError is handled like the V001/V002 codes, with the session
                    // alert.
                    if (getActivity() != null) {
                        commonAlertDialog.showSessionAlert();
                    }
                    loadingUtils.hide();

                } else if (error instanceof ServerError) {
                    if (getActivity() != null) {
                        int serverCode = error.networkResponse.statusCode;
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Message")
                                .setIcon(R.drawable.message)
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
                    // Any remaining network error gets a toast instead of a dialog.
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();

                } else if (error instanceof ParseError) {
                    if (getActivity() != null) {
                        // A ParseError, which JsonObjectRequest raises when the reply cannot be
                        // parsed as JSON, shows Constants.parsing_issue. Cancel finishes the
                        // hosting activity.
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Message")
                                .setIcon(R.drawable.message)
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

                } else {

                    // Any other VolleyError type ends in a generic toast.
                    Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }


            }
        }) {

            // Supplies the POST body. Volley asks for it when the request is sent, not when the
            // request object is built, so CustRecID and CustID are read at that moment. The bytes
            // come from String.getBytes with the platform's default charset.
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


            // Both headers are rebuilt on each call. The token is the Token field captured in
            // onCreateView, not a fresh read from the session.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };
        // A 10000 ms timeout with 0 retries gives a single attempt that gives up after ten
        // seconds. With no retries, the backoff multiplier has no effect.
        jsonObject.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObject);
    }



    /**
     * Nothing is refreshed when the stepper selects this step; the list is loaded only from
     * onCreateView.
     */
    @Override
    public void onSelected() {

    }

    /**
     * Returning null reports no verification error, so the stepper passes control to
     * onNextClicked, where the real check on the list happens.
     */
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    /**
     * At least one neighbour entry is needed before saving. With an empty list it shows an alert
     * that can only be dismissed and never calls the callback, so the stepper stays on this step.
     * Otherwise it hands the callback to the Retrofit save, which calls goToNextStep only on an
     * S001 reply.
     */
    @Override
    public void onNextClicked(final StepperLayout.OnNextClickedCallback callback) {

        if (neighborsContact.size()<1) {
            if (getActivity() != null) {
                new AlertDialog.Builder(getActivity())
                        .setIcon(R.drawable.cancel)
                        .setTitle("Alert")
                        .setMessage("Required At least One Neighbor Contact need to be added.")
                        .setPositiveButton("Continue", null)
                        .setCancelable(false)
                        .show();
            }

        } else {

            saveBeneficiaryDetailsNew(callback);

        }
    }

    /**
     * Left empty, so Complete does nothing on this step.
     */
    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    /**
     * Back returns to the previous step with no check and no save, so entries added here are not
     * sent. They remain in the static list until onCreateView clears it.
     */
    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {

        callback.goToPrevStep();

    }

    /**
     * Volley form of the save. It posts the IDs, Type HealthPlan, the schedule ID and every
     * neighbour entry to Constants.updateHealthProfileForm, and calls goToNextStep on the passed
     * callback when the reply code is S001. Its retry buttons call this same method again with the
     * same callback.
     */
    public void saveBeneficiaryDetails(final StepperLayout.OnNextClickedCallback Callback) {
        if (getActivity() != null) {
            if (!Utils.isConnected(getActivity())) {

                Alert alert = new Alert(getActivity(), getString(R.string.interent_not_available));
                alert.show();
                return;
            }
        }
        loadingUtils.show();

        // As in the Volley load, a new queue is created for this single request.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.POST, Constants.updateHealthProfileForm, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String code = response.getString("code");

                    // S001 hides the loader and advances the stepper. V002/V001 show the session
                    // alert, and any other code shows the reply's data string.
                    if (code.equals("S001")) {

                        loadingUtils.hide();
                        Callback.goToNextStep();

                    } else if (code.equals("V002") || code.equals("V001")) {
                        if (getActivity() != null) {
                            commonAlertDialog.showSessionAlert();
                        }
                        loadingUtils.hide();
                    } else {
                        loadingUtils.hide();
                        String message = response.getString("data");
                        if (getActivity() != null) {

                            new AlertDialog.Builder(getActivity())
                                    .setIcon(R.drawable.cancel)
                                    .setTitle("Alert")
                                    .setMessage(message)
                                    .setPositiveButton("Continue", null)
                                    .setCancelable(false)
                                    .show();
                        }

                    }
                } catch (JSONException j) {

                    // Unlike the Volley load, a malformed reply here shows Constants.parsing_issue
                    // with Retry and Cancel, and Cancel finishes the hosting activity.
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Message")
                                .setIcon(R.drawable.message)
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

                Log.e("Error", error.toString());

                // Errors are classified the same way as in the Volley load, except that the Retry
                // buttons here resubmit the save.
                if (error instanceof TimeoutError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.message)
                                .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry resubmits with the same callback, so a later S001
                                        // reply still advances the stepper.
                                        saveBeneficiaryDetails(Callback);
                                    }
                                }).create().show();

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
                        int serverCode = error.networkResponse.statusCode;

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
                    // Network errors only get a toast, with no retry offered.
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
                                        // Retry after a ParseError also resubmits, while Cancel
                                        // finishes the activity.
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

            // Built when Volley sends the request, so it reflects neighborsContact at that moment.
            // An exception while building is only printed, and whatever had already been put is
            // still sent.
            @Override
            public byte[] getBody() {

                JSONObject params = new JSONObject();
                try {
                    params.put("CustRecID", CustRecID);
                    params.put("CustID", CustID);
                    // Type is always the literal HealthPlan, and ScheduleID comes from
                    // CustomerHealthProfiling. The Retrofit save sends the same four fields.
                    params.put("Type", "HealthPlan");
                    params.put("ScheduleID", HPScheduleID);


                    JSONArray type = new JSONArray();

                    // Entries go into the array in list order, as the same JSONObject references,
                    // so each one keeps the keys it was loaded or built with, LatLong included.
                    for (int i = 0; i < neighborsContact.size(); i++) {
                        JSONObject neigthborJsonObject = new JSONObject();
                        neigthborJsonObject = neighborsContact.get(i);
                        type.put(neigthborJsonObject);
                    }

                    params.put("NeighboursContactDetails", type);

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
        // Same single-attempt, ten-second policy as the Volley load.
        jsonObject.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObject);
    }

    /**
     * Retrofit form of the save, called from onNextClicked. It builds the same body as the Volley
     * form, posts it through UpdateMemberProfiling, and advances the stepper only on a 200 reply
     * whose code is S001. Other outcomes show an alert while the fragment is attached, and each
     * Retry calls this method again with the same callback.
     */
    private void saveBeneficiaryDetailsNew(final StepperLayout.OnNextClickedCallback Callback) {
        if (getActivity() != null) {
            if (!Utils.isConnected(getActivity())) {

                Alert alert = new Alert(getActivity(), getString(R.string.interent_not_available));
                alert.show();
                return;
            }
        }

        // When the connectivity check fails, the method returns before the loader is shown.
        loadingUtils.show();
        HashMap<String, String> mHeader = new HashMap<>();
        mHeader.put("Content-Type", "application/json");
        mHeader.put("x-fiftyaccess-token", userSession.getUserToken());

        // The body carries CustRecID, CustID, Type HealthPlan, ScheduleID, and
        // NeighboursContactDetails holding every entry of neighborsContact. For example, one typed
        // entry gives an array of one object with Name, ContactNumber, AlternativeContactNumber,
        // Address and LatLong {Lat, Long}.
        JSONObject mParams = new JSONObject();
        try {
            mParams.put("CustRecID", CustRecID);
            mParams.put("CustID", CustID);
            mParams.put("Type", "HealthPlan");
            mParams.put("ScheduleID", HPScheduleID);

            // The array is filled at call time, so a Retry from any dialog below sends the list as
            // it stands then.
            JSONArray type = new JSONArray();
            for (int i = 0; i < neighborsContact.size(); i++) {
                JSONObject neigthborJsonObject = new JSONObject();
                neigthborJsonObject = neighborsContact.get(i);
                type.put(neigthborJsonObject);
            }

            mParams.put("NeighboursContactDetails", type);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(mParams)).toString());




            // Asynchronous like the load; the step does not advance until the callback below runs.
            Call<GeneralResponse> listCall = RestClient.getWebApi().UpdateMemberProfiling(mHeader, body);
            listCall.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {


                    // Same split on status as the load: 200, 440, and everything else.
                    if (response.code() == 200) {


                        if (!response.isSuccessful()) {
                            loadingUtils.hide();
                            if (getActivity() != null) {
                                Alert alert = new Alert(getActivity(), "Data Not Found.");
                                alert.show();
                            }
                            return;
                        }

                        GeneralResponse generalResponse = response.body();
                        if (generalResponse == null) {
                            loadingUtils.hide();
                            if (getActivity() != null) {
                                Alert alert = new Alert(getActivity(), "Data Not Found.");
                                alert.show();
                            }
                            return;
                        }

                        // Anything other than S001 shows the returned data with Retry and Cancel
                        // and leaves the stepper where it is.
                        if (generalResponse.getCode().equals("S001")) {

                            loadingUtils.hide();
                            // In this method, goToNextStep is reached only here, after an S001
                            // reply and after the loader is hidden.
                            Callback.goToNextStep();

                        } else {

                            if (getActivity() != null)
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("Message")
                                    .setIcon(R.drawable.logo)
                                    .setMessage(""+generalResponse.getData())
                                    .setCancelable(false)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Retry resends the current list with the same
                                            // callback.
                                            saveBeneficiaryDetailsNew(Callback);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {

                                            // Cancel goes to the Home screen through
                                            // ChangeActivityHelper instead of staying on the step.
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    }).create().show();
                            loadingUtils.hide();
                        }

                    } else if (response.code() == 440) {

                        // A 440 status shows the session alert without reading the body.
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();

                    } else {


                        loadingUtils.hide();

                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            // Unlike the load, no ND01 case is made here. Any parsed error body
                            // shows its data with Retry and Cancel.
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);

                                if (getActivity() != null) {
                                    Alert alert = new Alert(getActivity(), "" + generalResponse.getData(), getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            saveBeneficiaryDetailsNew(Callback);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    alert.show();

                                }



                        } catch (IOException e) {
                            if (getActivity() != null) {
                                Alert alert = new Alert(getActivity(), "Something went wrong.");
                                alert.show();
                            }
                        } catch (NullPointerException n) {
                            if (getActivity() != null) {
                                Alert alert = new Alert(getActivity(), "Something went wrong. please try again.");
                                alert.show();
                            }
                        }


                    }

                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    // Failure handling follows the load: the loader is hidden and the exception
                    // type picks the dialog.
                    loadingUtils.hide();
                    // Tested before IOException because SocketTimeoutException is one of its
                    // subclasses.
                    if (t instanceof SocketTimeoutException) {

                        if (getActivity() != null) {
                            Alert alert = new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.retry), getActivity().getString(R.string.settings), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    saveBeneficiaryDetailsNew(Callback);
                                }

                                @Override
                                public void onCancel() {
                                    // The second button of the timeout alert opens the wireless
                                    // settings and also finishes the hosting activity.
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    getActivity().finish();
                                }
                            });
                            alert.show();
                        }
                        return;
                    } else if (t instanceof IOException) {
                        if (getActivity() != null) {
                            Alert alert = new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    saveBeneficiaryDetailsNew(Callback);
                                }

                                @Override
                                public void onCancel() {

                                    // Cancel after an I/O failure finishes the activity instead of
                                    // returning to the step.
                                    getActivity().finish();
                                }
                            });
                            alert.show();
                        }
                        return;
                    } else {
                        if (getActivity() != null) {
                            Alert alert = new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    saveBeneficiaryDetailsNew(Callback);
                                }

                                @Override
                                public void onCancel() {
                                    getActivity().finish();
                                }
                            });
                            alert.show();

                        }

                        return;

                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
