/*
 * Loads the dementia care plan members from the web API, turns each returned JSON item into an
 * AllCustRow and shows the rows in a ListView through DementiaAdapter. onViewCreated builds the
 * helpers and session objects first and then calls AllCustomers, whose asynchronous callbacks use
 * those helpers. While parsing, two JSONArrays are filled in step with the row list, so a tapped
 * list position also indexes the customer ID and service area ID, which go to
 * validateUserSubscription. That method sends a second request and, from three string flags,
 * either shows a message or opens ViewCustomerWiseServices with a Bundle. Every failure path shows
 * an Alert, and its retry choice runs the same request again; loadCustomerData builds the same
 * list from a MyCustomers object and saves that object in preferences.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.AllCustRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.MyCustomers;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.ValidateSubscription;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters.DementiaAdapter;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewCustomerWiseServices;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MembersFragment extends Fragment {
    /**
     * Rows bound to the adapter; each load replaces the list, so list position i is row i of the
     * latest response.
     */
    List<AllCustRow> rowDetails;
    LoadingUtils loadingUtils;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    String NA = "";
    /**
     * Assigned in onViewCreated; the callbacks fill it, show it on success and set it to GONE on
     * most failure paths of the member request.
     */
    ListView newTaskList;
    CommonAlertDialog commonAlertDialog;
    /**
     * Creates the fragment with the given int saved in its argument bundle under the key
     * "argsInstance".
     */
    public static MembersFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        MembersFragment fragment = new MembersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Passing false lets the fragment framework attach the inflated view to the container, so it
     * is not added twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dementia_members, container, false);
    }
    /**
     * The helpers and the session are set before AllCustomers runs, because its callbacks and
     * header building read loadingUtils, commonAlertDialog and userSession.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        newTaskList = view.findViewById(R.id.newTaskList);
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        AllCustomers();
    }
    /**
     * Requests the member list, parses it into rows and the two parallel ID arrays, and installs
     * the adapter and the click listener. Retry choices in the failure alerts call this method
     * again, which rebuilds everything from scratch.
     */
    private void AllCustomers() {
        // With no host activity (fragment detached) nothing runs, not even the offline alert.
        if (getActivity()!=null){
            // When Utils.isConnected reports no connection, only the "internet not available"
            // alert in the else branch is shown and no request is sent.
            if(Utils.isConnected(getActivity())){
                loadingUtils.show();
                // A new list on each call keeps a retry from adding rows to those of an earlier
                // attempt.
                rowDetails = new ArrayList<AllCustRow>();
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // The session token goes in the custom header on every request in this class; both
                // requests build the same two headers.
                headers.put("x-fiftyaccess-token", userSession.getUserToken());
                try {
                    // enqueue runs the call in the background, and Retrofit on Android delivers
                    // onResponse and onFailure on the main thread, which is why they can touch
                    // views directly.
                    RestClient.getWebApi().getDementiacareplanMembers(headers).enqueue(new Callback<GeneralResponse>() {
                        @SuppressLint("RestrictedApi")
                        @Override
                        public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                            // Only HTTP 200 reaches parsing; 440 has its own branch, and any other
                            // status is read from the error body below.
                            if (response.code() == 200) {
                                if (response.isSuccessful()) {
                                    GeneralResponse resource = response.body();
                                    if (resource != null) {
                                        String responseCode = resource.getCode();
                                        // Only the application code "S001" fills the list; any
                                        // other code is treated like an empty body and shows the
                                        // "Customers Data Not Found." alert.
                                        if (responseCode.equals("S001")) {
                                            // The data object is serialized back to JSON text so
                                            // org.json can walk it; the text must be a JSON array,
                                            // or the JSONArray constructor throws and the catch
                                            // below only prints the trace.
                                            String jsonObject = new Gson().toJson(resource.getData());
                                            try {
                                                JSONArray jsonArray = new JSONArray(jsonObject);
                                                // Each loop pass puts exactly one value into
                                                // CustRecID and one into ServiceAreaID, "NA" when
                                                // the key is missing, so index i in both arrays
                                                // belongs to row i.
                                                JSONArray CustRecID = new JSONArray();
                                                JSONArray ServiceAreaID = new JSONArray();
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject1 = new JSONObject();
                                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                                    JSONObject jsonObject3 = new JSONObject();
                                                    // Defaults used when a key is absent; an item
                                                    // without CustomerDetails gets "NA" for image, name
                                                    // and customer ID.
                                                    String img ="NA", name = "NA";
                                                    // Example: CustomerDetails with Name but no
                                                    // CustRecID gives the row that name, puts "NA" in
                                                    // CustRecID, and the image stays "NA" unless
                                                    // SponsorProfileImageURL is present.
                                                    if(jsonObject2.has("CustomerDetails")){
                                                        jsonObject3 = jsonObject2.getJSONObject("CustomerDetails");
                                                        if(jsonObject3.has("Name")){
                                                            name = jsonObject3.getString("Name");
                                                        }
                                                        if(jsonObject3.has("CustRecID")){
                                                            String customerId = jsonObject3.getString("CustRecID");
                                                            CustRecID.put(customerId);
                                                        }else {
                                                            CustRecID.put("NA");
                                                        }
                                                        if(jsonObject3.has("SponsorProfileImageURL")){
                                                            img = jsonObject3.getString("SponsorProfileImageURL");
                                                        }
                                                    }else {
                                                        CustRecID.put("NA");
                                                    }
                                                    if(jsonObject2.has("ServiceAreaID")){
                                                        String serviceId = jsonObject2.getString("ServiceAreaID");
                                                        ServiceAreaID.put(serviceId);
                                                    }else {
                                                        ServiceAreaID.put("NA");
                                                    }
                                                    // The AliasName value is held in age and passed as
                                                    // the third constructor argument.
                                                    String age ="NA";
                                                    if(jsonObject2.has("AliasName")){
                                                        age = jsonObject2.getString("AliasName");
                                                    }
                                                    // Stays null when the key is missing, and the row
                                                    // then gets a null expiry string; getLong throws for
                                                    // a value that cannot be read as a number, which
                                                    // ends parsing of the whole list.
                                                    Long expDate = null;
                                                    if(jsonObject2.has("PackageExpiryDate")){
                                                        expDate = jsonObject2.getLong("PackageExpiryDate");
                                                    }
                                                    String location = "";
                                                    String serviceName = "";
                                                    String serviceType = "";
                                                    // Example: PackageExpiryDate 12345 becomes the
                                                    // string "12345"; location, serviceName and
                                                    // serviceType are always empty strings on this path.
                                                    AllCustRow allCustRow = new AllCustRow(img, name, age,
                                                            expDate != null ? expDate.toString() : null,
                                                            location, serviceName, serviceType);
                                                    rowDetails.add(allCustRow);
                                                }
                                                DementiaAdapter adapter = new DementiaAdapter(getActivity(), R.layout.dementia_member_row,
                                                        rowDetails);
                                                newTaskList.setAdapter(adapter);
                                                newTaskList.setVisibility(View.VISIBLE);
                                                // The loader is hidden only after the adapter is set
                                                // and the list is visible.
                                                loadingUtils.hide();
                                                // The listener reads both ID arrays at the tapped
                                                // position; position 2 passes CustRecID[2] and
                                                // ServiceAreaID[2], which may be "NA".
                                                newTaskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                        try {
                                                            String reqId = CustRecID.getString(position);
                                                            String serviceAreaID = ServiceAreaID.getString(position);
                                                            validateUserSubscription(reqId, serviceAreaID);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // Shared failure handling: hide the loader, hide the
                                            // list and show a message alert if the fragment is
                                            // still attached.
                                            loadingUtils.hide();
                                            newTaskList.setVisibility(View.GONE);
                                            if(getActivity() != null) {
                                                new Alert(getActivity(), "Customers Data Not Found.").show();
                                            }
                                        }
                                    } else {
                                        loadingUtils.hide();
                                        newTaskList.setVisibility(View.GONE);
                                        if(getActivity() != null) {
                                            new Alert(getActivity(), "Customers Data Not Found.").show();
                                        }
                                    }
                                } else {
                                    loadingUtils.hide();
                                    newTaskList.setVisibility(View.GONE);
                                    if(getActivity() != null) {
                                        new Alert(getActivity(), "Customers Data Not Found.").show();
                                    }
                                }
                            } else if (response.code() == 440) {
                                loadingUtils.hide();
                                newTaskList.setVisibility(View.GONE);
                                commonAlertDialog.showSessionAlert();
                            } else {
                                loadingUtils.hide();
                                newTaskList.setVisibility(View.GONE);
                                // Any other status: the error body is read once as a string and
                                // parsed into a GeneralResponse whose data is shown as the
                                // message.
                                Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                                GeneralResponse errMessage = new GeneralResponse();
                                try {
                                    // string() consumes the body, so it can be read only once.
                                    errMessage = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                    if(getActivity() != null) {
                                        // Concatenating with "" shows "null" when the data field
                                        // is missing; onOk reruns AllCustomers and onCancel does
                                        // nothing.
                                        new Alert(getActivity(), errMessage.getData()+"", getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                AllCustomers();
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        }).show();
                                    }
                                } catch (IOException | RuntimeException e) {
                                    if(getActivity() != null) {
                                        new Alert(getActivity(), "Something went wrong.").show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GeneralResponse> call, Throwable t) {
                            loadingUtils.hide();
                            newTaskList.setVisibility(View.GONE);
                            if (t instanceof SocketTimeoutException) {
                                if(getActivity() != null) {
                                    new Alert(getActivity(),
                                            getString(R.string.slow_internet),
                                            getActivity().getString(R.string.settings),
                                            getActivity().getString(R.string.retry),
                                            new Alert.OnAlertClick() {
                                                @Override
                                                public void onOk() {
                                                    // onOk opens the system wireless settings and then
                                                    // finishes the host activity, so the user returns to
                                                    // the settings screen rather than this list.
                                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                                    getActivity().finish();
                                                }

                                                @Override
                                                public void onCancel() {
                                                    // onCancel retries the whole member request.
                                                    AllCustomers();
                                                }
                                            }).show();
                                }
                            } else if (t instanceof IOException) {
                                if(getActivity() != null) {
                                    // For other I/O errors the exception's own localized message
                                    // is shown, with the same settings and retry choices.
                                    new Alert(getActivity(),
                                            t.getLocalizedMessage(), getString(R.string.settings),
                                            getString(R.string.retry), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void onCancel() {
                                            AllCustomers();
                                        }
                                    }).show();
                                }
                            } else {
                                if(getActivity() != null) {
                                    // Concatenating with "" turns a null message into the text
                                    // "null" instead of passing null to the Alert.
                                    new Alert(getActivity(),
                                            "" + t.getLocalizedMessage(),
                                            getString(R.string.settings),
                                            getString(R.string.retry), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void onCancel() {
                                            AllCustomers();
                                        }
                                    }).show();
                                }
                            }
                        }
                    });
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                // Offline case: a single alert and no loader, since the request is never made.
                new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            }
        }
    }
    /**
     * Builds the same row list and ID arrays as AllCustomers, but from an already-parsed
     * MyCustomers object. It also stores the whole object as JSON in preferences, then binds the
     * adapter and click listener in the same way.
     */
    private void loadCustomerData(MyCustomers myCustomers) {
        rowDetails = new ArrayList<AllCustRow>();
        Gson gson = new Gson();
        ArrayList<String> myNewsList = new ArrayList<>();
        JSONArray CustRecID = new JSONArray();
        JSONArray ServiceAreaID = new JSONArray();
        ArrayList<MyCustomers.Data> custList = myCustomers.getData();
        // The old "CustomerData" value is cleared before the new JSON is saved, so the key ends up
        // holding only this object.
        preferencesUtil.clearPreferences("CustomerData");
        String custData = gson.toJson(myCustomers);
        preferencesUtil.savePreferences("CustomerData", custData);
        for (int i = 0; i < custList.size(); i++) {
            // Each Data entry is serialized on its own and reparsed with org.json, so key checks
            // with has() work on whatever fields Gson wrote.
            String object = new Gson().toJson(custList.get(i));
            try {
                JSONObject custObj = new JSONObject(object);
                JSONObject custData1 = new JSONObject();
                // "NA" defaults for alias, image and name, as in AllCustomers; here age also holds
                // the AliasName value.
                String age ="NA", img ="NA", name = "NA";
                if(custObj.has("CustomerDetails")){
                    custData1 = custObj.getJSONObject("CustomerDetails");
                    if(custData1.has("Name")){
                        name = custData1.getString("Name");
                    }
                    // Each entry adds one value to CustRecID and one to ServiceAreaID, using "NA"
                    // when the key is absent.
                    if(custData1.has("CustRecID")){
                        String customerId = custData1.getString("CustRecID");
                        CustRecID.put(customerId);
                    }else {
                        CustRecID.put("NA");
                    }
                    if(custData1.has("SponsorProfileImageURL")){
                        img = custData1.getString("SponsorProfileImageURL");
                    }
                }else {
                    CustRecID.put("NA");
                }
                if(custObj.has("ServiceAreaID")){
                    String serviceId = custObj.getString("ServiceAreaID");
                    ServiceAreaID.put(serviceId);
                }else {
                    ServiceAreaID.put("NA");
                }
                if(custObj.has("AliasName")){
                    age = custObj.getString("AliasName");
                }
                // Unlike AllCustomers, the expiry is read with getString, so any value type is
                // passed on as its text form.
                String expDate = null;
                if(custObj.has("PackageExpiryDate")){
                    expDate = custObj.getString("PackageExpiryDate");
                }
                // A missing PiriorPaymentFlag gives the literal text "null", and a missing
                // CurrentPMSBalance gives "NA"; these fill the fifth and sixth constructor slots,
                // where AllCustomers passes empty strings.
                String serviceName = custObj.has("PiriorPaymentFlag") ? custObj.getString("PiriorPaymentFlag") : "null";
                String serviceType = custObj.has("CurrentPMSBalance") ? custObj.getString("CurrentPMSBalance") : "NA";
                // PlanExpiryFlag, or "NA", fills the seventh slot of AllCustRow.
                String rateStatus = "NA";
                if(custObj.has("PlanExpiryFlag")){
                    rateStatus = custObj.getString("PlanExpiryFlag");
                }
                AllCustRow allCustRow = new AllCustRow(img, name, age, expDate,
                        serviceName, serviceType, rateStatus);
                rowDetails.add(allCustRow);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        DementiaAdapter adapter = new DementiaAdapter(getActivity(), R.layout.dementia_member_row,
                rowDetails);
        newTaskList.setAdapter(adapter);
        newTaskList.setVisibility(View.VISIBLE);
        loadingUtils.hide();
        // Same position-indexed lookup as in AllCustomers: the tapped row's IDs are read from the
        // two parallel arrays.
        newTaskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String reqId = CustRecID.getString(position);
                    String serviceAreaID = ServiceAreaID.getString(position);
                    validateUserSubscription(reqId, serviceAreaID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Sends a subscription check with only the customer ID in the body; ServiceAreaID is not sent
     * and is only passed on to the next screen. Both values are final so the callbacks can reuse
     * them for retries.
     */
    private void validateUserSubscription(final String CustRecID, final String ServiceAreaID) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        ValidateSubscription validateSubscription = new ValidateSubscription();
        validateSubscription.setCustRecID(CustRecID);
        Call<GeneralResponse> call = RestClient.getWebApi().validateSubscription(headers, validateSubscription);
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // The loader is hidden as soon as any response arrives, before the status is
                // checked.
                loadingUtils.hide();
                if(response.code()==200){
                    if(response.isSuccessful()){
                        GeneralResponse resource = response.body();
                        if(resource != null){
                            String responseCode = resource.getCode();
                            // Only code "SB00" is acted on; any other code in a non-null body does
                            // nothing visible.
                            if(responseCode.equals("SB00")){
                                // The data is serialized and reparsed as a JSONObject; getString
                                // throws JSONException if any of the three keys is missing, and
                                // that is only printed.
                                String jsonObject = new Gson().toJson(resource.getData());
                                try {
                                    JSONObject jsonObject1 = new JSONObject(jsonObject);
                                    // getString also turns a JSON boolean into the text "true" or
                                    // "false", so the string comparisons below work for both
                                    // boolean and string flags.
                                    String subscribed = jsonObject1.getString("subscribed");
                                    String packagesubscribed = jsonObject1.getString("packagesubscribed");
                                    String piriorpaymentflag = jsonObject1.getString("piriorpaymentflag");
                                    // All three flags "false" shows a plain message dialog and
                                    // opens nothing.
                                    if (subscribed.equals("false") && packagesubscribed.equals("false") && piriorpaymentflag.equals("false")) {
                                        loadingUtils.hide();
                                        if(getActivity() != null) {
                                            new AlertDialog.Builder(getActivity())
                                                    .setIcon(R.drawable.message)
                                                    .setTitle("Message")
                                                    .setMessage("This Customer Is Not Subscribed To Any Package.")
                                                    .setPositiveButton("Okay", null).show();
                                        }
                                    } else if(subscribed.equals("true") && packagesubscribed.equals("true") &&
                                            piriorpaymentflag.equals("false")){
                                        loadingUtils.hide();
                                        Bundle bundle = new Bundle();
                                        // The key is spelled "CustReqID" while the value is
                                        // CustRecID; the receiving screen must use the same key.
                                        bundle.putString("CustReqID", CustRecID);
                                        bundle.putString("Renewal", "");
                                        bundle.putString("Msg", "Services");
                                        bundle.putString("ServiceAreaID", ServiceAreaID);
                                        if(getActivity() != null) {
                                            ChangeActivityHelper.changeActivity(getActivity(), ViewCustomerWiseServices.class, true, bundle);
                                        }
                                    } else if(subscribed.equals("true") && packagesubscribed.equals("false") &&
                                            piriorpaymentflag.equals("false")){
                                        loadingUtils.hide();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("CustReqID", CustRecID);
                                        bundle.putString("Renewal", "");
                                        bundle.putString("Msg", "Services");
                                        bundle.putString("ServiceAreaID", ServiceAreaID);
                                        if(getActivity() != null) {
                                            ChangeActivityHelper.changeActivity(getActivity(), ViewCustomerWiseServices.class, true, bundle);
                                        }
                                    } else if (piriorpaymentflag.equals("true") && packagesubscribed.equals("true") &&
                                            subscribed.equals("true")) {
                                        loadingUtils.hide();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("CustReqID", CustRecID);
                                        bundle.putString("Renewal", "Renewal");
                                        bundle.putString("Msg", "Services");
                                        bundle.putString("ServiceAreaID", ServiceAreaID);
                                        if(getActivity() != null) {
                                            ChangeActivityHelper.changeActivity(getActivity(), ViewCustomerWiseServices.class, true, bundle);
                                        }
                                    } else if (piriorpaymentflag.equals("true") && packagesubscribed.equals("false") &&
                                            subscribed.equals("true")) {
                                        loadingUtils.hide();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("CustReqID", CustRecID);
                                        bundle.putString("Renewal", "Renewal");
                                        bundle.putString("Msg", "Services");
                                        bundle.putString("ServiceAreaID", ServiceAreaID);
                                        if(getActivity() != null) {
                                            ChangeActivityHelper.changeActivity(getActivity(), ViewCustomerWiseServices.class, true, bundle);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if(getActivity() != null){
                                new Alert(getActivity(), "Customers Data Not Found.").show();
                            }
                        }
                    }else {
                        if(getActivity() != null){
                            new Alert(getActivity(), "Customers Data Not Found.").show();
                        }
                    }
                }else if(response.code() == 440){
                    commonAlertDialog.showSessionAlert();
                }else{
                    // Other statuses show the server's data text; onOk resends the check with the
                    // same two IDs and onCancel does nothing.
                    Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse errMessage = new GeneralResponse();
                    try {
                        errMessage = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                        if(getActivity() != null) {
                            new Alert(getActivity(), errMessage.getData()+"", getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    validateUserSubscription(CustRecID, ServiceAreaID);
                                }
                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        }
                    } catch (IOException e) {
                        if(getActivity() != null){
                            new Alert(getActivity(), "Something went wrong.").show();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                loadingUtils.hide();
                // Checked before IOException because SocketTimeoutException is a subclass of it.
                if (t instanceof SocketTimeoutException) {
                    if(getActivity() != null) {
                        new Alert(getActivity(),
                                getString(R.string.slow_internet),
                                getActivity().getString(R.string.settings),
                                getActivity().getString(R.string.retry),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        validateUserSubscription(CustRecID, ServiceAreaID);
                                    }
                                }).show();
                    }
                } else if (t instanceof IOException) {
                    if(getActivity() != null) {
                        new Alert(getActivity(),
                                t.getLocalizedMessage(), getString(R.string.settings),
                                getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                getActivity().finish();
                            }
                            @Override
                            public void onCancel() {
                                validateUserSubscription(CustRecID, ServiceAreaID);
                            }
                        }).show();
                    }
                } else {
                    if(getActivity() != null) {
                        // Prefixing "" turns a null localized message into the text "null".
                        new Alert(getActivity(),
                                "" + t.getLocalizedMessage(), getString(R.string.settings),
                                getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                getActivity().finish();
                            }
                            @Override
                            public void onCancel() {
                                validateUserSubscription(CustRecID, ServiceAreaID);
                            }
                        }).show();
                    }
                }
            }
        });
    }
}
