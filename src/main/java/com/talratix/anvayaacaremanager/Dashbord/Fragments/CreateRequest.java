/*
 * Shows the care manager's customers, filterable by organization, and sends a tapped customer to a
 * services screen according to that customer's subscription state. Setup loads the organization
 * list into a spinner. The spinner's selection then drives AllCustomers, which fetches either all
 * customers or one organization's customers, and loadCustomerData fills the list and caches the
 * response in preferences. A tap on a row passes that row's customer and service area ids to
 * validateUserSubscription, whose flags choose between a message dialog and
 * ViewCustomerWiseServices, with or without a renewal marker. All requests share one LoadingUtils
 * indicator and the same handling for HTTP 440, error bodies with retry, and network failures.
 */
package com.talratix.anvayaacaremanager.Dashbord.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.AllCustomersAdapter;
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.MyCustomersAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.AllCustRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.MyCustomers;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.OrganizationList;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.ValidateSubscription;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.CreateOfficeRequest;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewCustomerWiseServices;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
 * Views are looked up on the host activity rather than on the inflated root, so the ids used in
 * onActivityCreated must be in the activity's hierarchy once this fragment's view is attached.
 */
public class CreateRequest extends Fragment {
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    private LoadingUtils loadingUtils;
    ListView listView;
    AllCustomersAdapter adapter;
    /**
     * Rows shown by the list. loadCustomerData recreates it on each online load and
     * loadOfflineData appends to it, so index i lines up with the id arrays built in the same
     * pass.
     */
    List<AllCustRow> rowDetails;
    /**
     * Read once at setup; each request below reads the token from userSession again rather than
     * using this copy.
     */
    String Token;
    Button CreateOfficeRequests;
    CommonAlertDialog commonAlertDialog;
    Spinner selectOrganizationList;
    /**
     * Every row built by either loader is appended here, and it is not reset in this class, unlike
     * rowDetails.
     */
    ArrayList<AllCustRow> myCustData = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Shadowed by the local Name in both loaders, so rows never get this text.
     */
    String Name = "Name Not Found";
    /**
     * Empty text stored in the id arrays when a customer record lacks CustRecID or ServiceAreaID,
     * keeping those arrays the same length as the rows.
     */
    String NA = "";
    String SelectedOrganization = "";

    /**
     * The instance number goes into the arguments bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static CreateRequest newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        CreateRequest fragment = new CreateRequest();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helpers need the activity, so they are made here rather than at construction.
        // getOrganizationList uses loadingUtils, userSession and commonAlertDialog, so these must
        // be set before it is called.
        loadingUtils = new LoadingUtils(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        commonAlertDialog = new CommonAlertDialog(getActivity());
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        // The request is only queued here and answered later. Its callback fills
        // selectOrganizationList and the customer load fills listView, so those lookups must stay
        // in this method.
        getOrganizationList();

        swipeRefreshLayout = getActivity().findViewById(R.id.CustomersSwipeRefreshLayout);
        Token = userSession.getUserToken();
        CreateOfficeRequests = getActivity().findViewById(R.id.CreateOfficeRequest);
        listView = getActivity().findViewById(R.id.custmersListView);
        // Hidden until loadCustomerData has rows to show; every failure path in AllCustomers hides
        // it again.
        listView.setVisibility(View.GONE);
        selectOrganizationList = getActivity().findViewById(R.id.selectOrganizationList);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OnRefresh();
                // The swipe spinner is stopped at once; progress for the reload is shown by
                // loadingUtils instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        CreateOfficeRequests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click can arrive after the fragment has detached, when getActivity() is null.
                if (getActivity() == null) return;
                ChangeActivityHelper.changeActivity(getActivity(), CreateOfficeRequest.class, true);
            }
        });
    }

    /**
     * A refresh restarts from the organization list; installing the rebuilt spinner adapter then
     * reloads customers through its selection listener.
     */
    private void OnRefresh() {
        getOrganizationList();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the shared indicator so it does not stay on screen after the view is gone, or
        // after a pause while a request is still running.
        loadingUtils.hide();
    }

    @Override
    public void onPause() {
        super.onPause();
        loadingUtils.hide();
    }

    /**
     * Both guards return before loadingUtils.show(), so no indicator is left up when the fragment
     * is detached or offline.
     */
    private void getOrganizationList() {
        if (getActivity() == null) return;
        if (!Utils.isConnected(getActivity())) {
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> header = new HashMap<>();
        // Each request in this class sends the same two headers, with the token read from the
        // session at call time.
        header.put("Content-Type", "application/json");
        header.put("x-fiftyaccess-token", userSession.getUserToken());
        // Raw list and map. CompanyName keeps display order for the spinner and CompanyId maps
        // each shown name to its id. Both placeholders map to an empty id, which AllCustomers
        // treats as no filter, so picking All loads every customer.
        List CompanyName = new ArrayList();
        HashMap CompanyId = new HashMap();
        CompanyName.add("Select Organization");
        CompanyId.put("Select Organization", "");
        CompanyName.add("All");
        CompanyId.put("All", "");
        Gson gson = new Gson();

        // The callback runs after this method returns and the fragment may be detached by then,
        // hence the getActivity() checks before each alert.
        RestClient.getWebApi().getOrganizationList(header).enqueue(new Callback<OrganizationList>() {
            @Override
            public void onResponse(Call<OrganizationList> call, Response<OrganizationList> response) {

                if (response.code() == 200) {
                    if (response.isSuccessful()) {
                        OrganizationList resp = response.body();
                        // An empty 200 body shows the same not-found message used for customers.
                        if (resp == null) {
                            loadingUtils.hide();
                            if (getActivity() == null) return;
                            new Alert(getActivity(), "Customers Data Not Found.").show();
                            return;
                        }
                        // Only S001 with a non-empty list fills the spinner. Any other code, or an
                        // empty list, just hides the indicator and leaves the spinner as it was.
                        if (resp.getCode().equals("S001")) {
                            List<OrganizationList.Data> datas = new ArrayList<>();
                            if (resp.getData().size() > 0) {
                                datas = resp.getData();
                                for (int i = 0; i < datas.size(); i++) {
                                    // Each entry is turned back into JSON so its fields can be
                                    // read by name. An entry without CompanyName throws before
                                    // anything is added and is skipped. An entry with a name but
                                    // no CompanyId is still listed but gets no map entry, so
                                    // choosing it passes null to AllCustomers, which then loads
                                    // all customers. Two entries with the same name both appear,
                                    // but the map keeps the later id for both.
                                    String employee = gson.toJson(datas.get(i));
                                    try {
                                        JSONObject obj = new JSONObject(employee);
                                        CompanyName.add(obj.getString("CompanyName"));
                                        CompanyId.put(obj.getString("CompanyName"), obj.getString("CompanyId"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // On success the indicator is not hidden here. The spinner reports
                                // its initial selection, position 0, to the listener, which starts
                                // AllCustomers, and that request's callbacks hide it.
                                if (getActivity() == null) {
                                    loadingUtils.hide();
                                    return;
                                }
                                // The first entry is a greyed-out, non-selectable placeholder
                                ArrayAdapter<String> CompanyName_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, CompanyName) {
                                    @Override
                                    public View getDropDownView(int position, View view, ViewGroup parent) {
                                        View dropdownView = super.getDropDownView(position, view, parent);
                                        TextView tv = (TextView) dropdownView;
                                        if (position == 0) {
                                            tv.setTextColor(Color.GRAY);
                                        } else {
                                            tv.setTextColor(Color.BLACK);
                                        }
                                        return dropdownView;
                                    }

                                    @Override
                                    public boolean isEnabled(int position) {
                                        // This only stops the user from picking position 0 in the
                                        // dropdown. The spinner still starts on it, and that
                                        // initial selection still reaches the listener.
                                        if (position == 0) {
                                            return false;
                                        } else
                                            return true;
                                    }
                                };
                                CompanyName_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                selectOrganizationList.setAdapter(CompanyName_adapter);
                                selectOrganizationList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // The id is found by the shown text after trim. A server
                                        // name with leading or trailing spaces is stored
                                        // untrimmed, finds no entry and yields null, which loads
                                        // all customers.
                                        String subject = selectOrganizationList.getSelectedItem().toString().trim();
                                        String organizationId = (String) CompanyId.get(subject);
                                        AllCustomers(organizationId);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                        // Nothing selected is treated like All: an empty id loads
                                        // every customer.
                                        AllCustomers("");
                                    }
                                });
                            } else {
                                loadingUtils.hide();
                            }
                        } else {
                            loadingUtils.hide();
                        }
                    } else {
                        loadingUtils.hide();
                        if (getActivity() == null)
                            return;
                        new Alert(getActivity(), "Customers Data Not Found.").show();
                    }
                } else if (response.code() == 440) {
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();
                } else {
                    loadingUtils.hide();
                    // Non-200 replies are read as a GeneralResponse from the error body, and its
                    // data is shown with Retry as onOk and Cancel as onCancel. A body that cannot
                    // be read or parsed, including a missing one, lands in the catch and shows a
                    // generic message.
                    Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse generalResponse = new GeneralResponse();
                    try {
                        generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                        if (getActivity() == null) return;
                        new Alert(getActivity(), "" + generalResponse.getData(), getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                getOrganizationList();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } catch (IOException | RuntimeException e) {
                        if (getActivity() == null) return;
                        new Alert(getActivity(), "Something went wrong.").show();
                    }
                }

            }

            @Override
            public void onFailure(Call<OrganizationList> call, Throwable t) {
                loadingUtils.hide();
                // SocketTimeoutException is itself an IOException, so it must be tested first to
                // get the slow-network text. In these alerts the first button opens wireless
                // settings and finishes the activity, and the second, onCancel, retries.
                if (t instanceof SocketTimeoutException) {
                    if (getActivity() == null) return;
                    new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.settings), getActivity().getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            getActivity().finish();
                        }

                        @Override
                        public void onCancel() {
                            getOrganizationList();
                        }
                    }).show();
                } else if (t instanceof IOException) {

                    if (getActivity() == null) return;
                    new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            getActivity().finish();
                        }

                        @Override
                        public void onCancel() {
                            getOrganizationList();
                        }
                    }).show();
                } else {
                    if (getActivity() == null) return;
                    new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            getActivity().finish();
                        }

                        @Override
                        public void onCancel() {
                            getOrganizationList();
                        }
                    }).show();
                }

            }
        });
    }

    /**
     * Loads customers for one organization id, or all customers when the id is null, empty or
     * blank. Every path except S001 hides both the indicator and the list, so an old list never
     * stays visible after a failed reload.
     */
    private void AllCustomers(String SelectedOrganizationID) {
        if (getActivity() == null) return;
        if (!Utils.isConnected(getActivity())) {
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("x-fiftyaccess-token", userSession.getUserToken());

        // The body is {"CompanyId": id}. With a null id org.json leaves the key out. The body is
        // sent only on the by-organization branch.
        final JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("CompanyId", SelectedOrganizationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<MyCustomers> call;
        try {
            // The round trip through the object's string form leaves the JSON text unchanged.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(String.valueOf(paramObject))).toString());
            // isBlank is true for null, empty and whitespace-only ids. For example, " " takes the
            // getMyCustomers branch and no body is sent.
            if (!StringUtils.isBlank(SelectedOrganizationID) && SelectedOrganizationID.length() >= 1) {
                call = RestClient.getWebApi().getMyCustomersByOrganization(header, body);
            } else {
                call = RestClient.getWebApi().getMyCustomers(header);
            }
            // Both branches share this callback, so a retry calls AllCustomers with the same id
            // and picks the same endpoint again.
            call.enqueue(new Callback<MyCustomers>() {
                @Override
                public void onResponse(Call<MyCustomers> call, Response<MyCustomers> response) {
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            MyCustomers resp = response.body();
                            if (resp == null) {
                                loadingUtils.hide();
                                listView.setVisibility(View.GONE);
                                if (getActivity() == null)
                                    return;
                                new Alert(getActivity(), "Customers Data Not Found.").show();
                                return;
                            }
                            // Only S001 rebuilds the list. Other codes hide the list and the
                            // indicator and show a message.
                            if (resp.getCode().equals("S001")) {
                                loadCustomerData(resp);
                            } else {
                                loadingUtils.hide();
                                listView.setVisibility(View.GONE);
                                if (getActivity() == null)
                                    return;
                                new Alert(getActivity(), "Customers Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            listView.setVisibility(View.GONE);
                            if (getActivity() == null)
                                return;
                            new Alert(getActivity(), "Customers Data Not Found.").show();
                        }
                    } else if (response.code() == 440) {
                        loadingUtils.hide();
                        listView.setVisibility(View.GONE);
                        commonAlertDialog.showSessionAlert();
                    } else {
                        // Same error-body handling as getOrganizationList; Retry repeats this load
                        // with the same id.
                        loadingUtils.hide();
                        listView.setVisibility(View.GONE);
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            if (getActivity() == null) return;
                            new Alert(getActivity(), "" + generalResponse.getData(), getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    AllCustomers(SelectedOrganizationID);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException | RuntimeException e) {
                            if (getActivity() == null) return;
                            new Alert(getActivity(), "Something went wrong.").show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<MyCustomers> call, Throwable t) {
                    // The list is hidden before any alert, so old rows never show alongside a
                    // failure message.
                    loadingUtils.hide();
                    listView.setVisibility(View.GONE);
                    if (t instanceof SocketTimeoutException) {
                        if (getActivity() == null) return;
                        new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.settings), getActivity().getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                getActivity().finish();
                            }

                            @Override
                            public void onCancel() {
                                AllCustomers(SelectedOrganizationID);
                            }
                        }).show();
                    } else if (t instanceof IOException) {

                        if (getActivity() == null) return;
                        new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                getActivity().finish();
                            }

                            @Override
                            public void onCancel() {
                                AllCustomers(SelectedOrganizationID);
                            }
                        }).show();
                    } else {
                        if (getActivity() == null) return;
                        new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                getActivity().finish();
                            }

                            @Override
                            public void onCancel() {
                                AllCustomers(SelectedOrganizationID);
                            }
                        }).show();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds list rows from an S001 response and wires taps to validateUserSubscription. CustRecID
     * and ServiceAreaID are JSON arrays filled in the same loop as the rows, one value per record,
     * so a tapped position i picks that row's ids.
     */
    private void loadCustomerData(MyCustomers resp) {
        rowDetails = new ArrayList<>();
        Gson gson = new Gson();
        List<String> Nodes = new ArrayList<>();
        JSONArray CustRecID = new JSONArray();
        JSONArray ServiceAreaID = new JSONArray();
        ArrayList<MyCustomers.Data> datas = resp.getData();
        // The full response is cached under CustomerData, replacing the earlier copy;
        // loadOfflineData reads it back.
        preferencesUtil.clearPreferences("CustomerData");
        preferencesUtil.savePreferences("CustomerData", gson.toJson(resp));
        for (int i = 0; i < datas.size(); i++) {
            // Gson leaves out null fields when serializing, so a field the server sent as null
            // fails has() and gets the default below. For example, a missing Plan shows "NA" and a
            // missing PiriorPaymentFlag gives the text "null".
            String employee = new Gson().toJson(datas.get(i));
            try {
                JSONObject obj = new JSONObject(employee);
                if (obj.has("CustRecID")) {
                    String stringName = obj.getString("CustRecID");
                    CustRecID.put(stringName);
                } else {
                    String stringName = NA;
                    CustRecID.put(stringName);
                }
                if (obj.has("ServiceAreaID")) {
                    String stringName = obj.getString("ServiceAreaID");
                    ServiceAreaID.put(stringName);
                } else {
                    String stringName = NA;
                    ServiceAreaID.put(stringName);
                }
                String ProfileImage = obj.has("SponsorProfileImageURL") ? obj.getString("SponsorProfileImageURL") : "NA";
                String Name = obj.has("Name") ? obj.getString("Name") : "NA";
                String PlanName = obj.has("Plan") ? obj.getString("Plan") : "NA";
                String ExpiryDate = obj.has("PlanExpiryDate") ? obj.getString("PlanExpiryDate") : "NA";
                String DueDate = obj.has("PiriorPaymentFlag") ? obj.getString("PiriorPaymentFlag") : "null";
                String DueAmount = obj.has("CurrentPMSBalance") ? obj.getString("CurrentPMSBalance") : "NA";
                String Colour = obj.has("PlanExpiryFlag") ?  obj.getString("PlanExpiryFlag") : "NA";
                AllCustRow allCustomers = new AllCustRow(ProfileImage, Name, PlanName, ExpiryDate, DueDate, DueAmount,Colour);
                rowDetails.add(allCustomers);
                myCustData.add(allCustomers);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // A new adapter is set each time, so the list shows only this load's rows. The list is
        // made visible and the indicator hidden only after it is filled.
        MyCustomersAdapter adapter = new MyCustomersAdapter(getActivity(), R.layout.new_customer_list, rowDetails);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        loadingUtils.hide();

        // The listener captures this load's id arrays, and each reload replaces it so taps follow
        // the current rows. A getString past the end of the arrays throws JSONException and the
        // tap does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    validateUserSubscription(CustRecID.getString(i), ServiceAreaID.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Asks the server about one customer's subscription and opens the next screen from the answer.
     * Only CustRecID goes into the request; ServiceAreaID is just passed on to
     * ViewCustomerWiseServices. It neither checks connectivity nor shows the indicator, though its
     * callbacks hide it.
     */
    private void validateUserSubscription(final String CustRecID, final String ServiceAreaID) {
        HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("x-fiftyaccess-token", userSession.getUserToken());
        ValidateSubscription validateSubscription = new ValidateSubscription();
        validateSubscription.setCustRecID(CustRecID);

        RestClient.getWebApi().validateSubscription(header, validateSubscription).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                loadingUtils.hide();
                if (response.code() == 200) {
                    if (response.isSuccessful()) {
                        GeneralResponse resp = response.body();
                        if (resp == null) {
                            if (getActivity() == null) return;
                            new Alert(getActivity(), "Customers Data Not Found.").show();
                            return;
                        }
                        // Only SB00 is acted on; any other code leaves the screen unchanged.
                        if (resp.getCode().equals("SB00")) {
                            // The data is re-serialized and read as three flags. getString turns
                            // JSON booleans into the text "true" or "false", so the comparisons
                            // below work whether the server sends booleans or strings. A missing
                            // flag throws JSONException and nothing is shown.
                            String subscription = new Gson().toJson(resp.getData());
                            JSONObject object = null;
                            try {
                                object = new JSONObject(subscription);
                                String Subscribed = object.getString("subscribed");
                                String PackageSubscribed = object.getString("packagesubscribed");
                                String PriorPaymentFlag = object.getString("piriorpaymentflag");
                                // Flags are taken in the order subscribed, packagesubscribed,
                                // piriorpaymentflag. All false shows the not-subscribed dialog.
                                // Subscribed true with prior false opens services with an empty
                                // Renewal, and subscribed true with prior true opens them with
                                // Renewal set to "Renewal", whatever packagesubscribed is. Any
                                // other mix, such as subscribed false with packagesubscribed true,
                                // matches no branch and nothing happens.
                                if (Subscribed.equals("false") && PackageSubscribed.equals("false") && PriorPaymentFlag.equals("false")) {
                                    loadingUtils.hide();
                                    if (getActivity() == null) return;
                                    new AlertDialog.Builder(getActivity()).setIcon(R.drawable.message).setTitle("Message").setMessage("This Customer Is Not Subscribed To Any Package.").setPositiveButton(("Okay"), null).show();
                                } else if (Subscribed.equals("true") && PackageSubscribed.equals("true") && PriorPaymentFlag.equals("false")) {
                                    loadingUtils.hide();
                                    Bundle args = new Bundle();
                                    // The receiving screen finds the customer id under this key as
                                    // spelled, CustReqID.
                                    args.putString("CustReqID", CustRecID);
                                    args.putString("Renewal", "");
                                    args.putString("Msg", "Services");
                                    args.putString("ServiceAreaID", ServiceAreaID);
                                    if (getActivity() == null) return;
                                    ChangeActivityHelper.changeActivity(getActivity(), ViewCustomerWiseServices.class, true, args);
                                } else if (Subscribed.equals("true") && PackageSubscribed.equals("false") && PriorPaymentFlag.equals("false")) {
                                    loadingUtils.hide();
                                    Bundle args = new Bundle();
                                    args.putString("CustReqID", CustRecID);
                                    args.putString("Renewal", "");
                                    args.putString("Msg", "Services");
                                    args.putString("ServiceAreaID", ServiceAreaID);
                                    if (getActivity() == null) return;
                                    ChangeActivityHelper.changeActivity(getActivity(), ViewCustomerWiseServices.class, true, args);
                                } else if (PriorPaymentFlag.equals("true") && PackageSubscribed.equals("true") && Subscribed.equals("true")) {
                                    loadingUtils.hide();
                                    Bundle args = new Bundle();
                                    args.putString("CustReqID", CustRecID);
                                    args.putString("Renewal", "Renewal");
                                    args.putString("Msg", "Services");
                                    args.putString("ServiceAreaID", ServiceAreaID);
                                    if (getActivity() == null) return;
                                    ChangeActivityHelper.changeActivity(getActivity(), ViewCustomerWiseServices.class, true, args);
                                } else if (PriorPaymentFlag.equals("true") && PackageSubscribed.equals("false") && Subscribed.equals("true")) {
                                    loadingUtils.hide();
                                    Bundle args = new Bundle();
                                    args.putString("CustReqID", CustRecID);
                                    args.putString("Renewal", "Renewal");
                                    args.putString("Msg", "Services");
                                    args.putString("ServiceAreaID", ServiceAreaID);
                                    if (getActivity() == null) return;
                                    ChangeActivityHelper.changeActivity(getActivity(), ViewCustomerWiseServices.class, true, args);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        if (getActivity() == null)
                            return;
                        new Alert(getActivity(), "Customers Data Not Found.").show();
                    }
                } else if (response.code() == 440) {
                    // The indicator was already hidden at the top of onResponse, so only the
                    // session alert is needed here.
                    commonAlertDialog.showSessionAlert();
                } else {
                    // Retry here repeats the check for the same customer and service area.
                    Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse generalResponse = new GeneralResponse();
                    try {
                        generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                        if (getActivity() == null) return;
                        new Alert(getActivity(), "" + generalResponse.getData(), getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                validateUserSubscription(CustRecID, ServiceAreaID);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } catch (IOException | RuntimeException e) {
                        if (getActivity() == null) return;
                        new Alert(getActivity(), "Something went wrong.").show();
                    }
                }

            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                loadingUtils.hide();
                if (t instanceof SocketTimeoutException) {
                    if (getActivity() == null) return;
                    new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.settings), getActivity().getString(R.string.retry), new Alert.OnAlertClick() {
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
                } else if (t instanceof IOException) {

                    if (getActivity() == null) return;
                    new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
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
                } else {
                    if (getActivity() == null) return;
                    new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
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
        });
    }

    /**
     * Rebuilds the list from the cached CustomerData JSON instead of the network. With nothing
     * cached, gson.fromJson returns null and resp.getData() throws; the outer catch turns that,
     * and any other error, into the not-found alert.
     */
    private void loadOfflineData() {
        Gson gson = new Gson();
        try {
            MyCustomers resp = gson.fromJson(preferencesUtil.getPreferences("CustomerData"), MyCustomers.class);

            List<String> Nodes = new ArrayList<>();
            JSONArray CustRecID = new JSONArray();
            JSONArray ServiceAreaID = new JSONArray();
            ArrayList<MyCustomers.Data> datas = resp.getData();
            // Saves the parsed response back under CustomerData.
            preferencesUtil.savePreferences("CustomerData", gson.toJson(resp));
            for (int i = 0; i < datas.size(); i++) {
                String employee = new Gson().toJson(datas.get(i));
                try {
                    JSONObject obj = new JSONObject(employee);
                    if (obj.has("CustRecID")) {
                        String stringName = obj.getString("CustRecID");
                        CustRecID.put(stringName);
                    } else {
                        String stringName = NA;
                        CustRecID.put(stringName);
                    }
                    if (obj.has("ServiceAreaID")) {
                        String stringName = obj.getString("ServiceAreaID");
                        ServiceAreaID.put(stringName);
                    } else {
                        String stringName = NA;
                        ServiceAreaID.put(stringName);
                    }
                    // Defaults here are the text "null" for image, name, plan and expiry, where
                    // loadCustomerData uses "NA"; DueAmount and Colour still default to "NA".
                    String ProfileImage = obj.has("SponsorProfileImageURL") ? obj.getString("SponsorProfileImageURL") : "null";
                    String Name = obj.has("Name") ? obj.getString("Name") : "null";
                    String PlanName = obj.has("Plan") ? obj.getString("Plan") : "null";
                    String ExpiryDate = obj.has("PlanExpiryDate") ? obj.getString("PlanExpiryDate") : "null";
                    String DueDate = obj.has("PiriorPaymentFlag") ? obj.getString("PiriorPaymentFlag") : "null";
                    String DueAmount = obj.has("CurrentPMSBalance") ? obj.getString("CurrentPMSBalance") : "NA";
                    String Colour = obj.has("PlanExpiryFlag") ?  obj.getString("PlanExpiryFlag") : "NA";
                    AllCustRow allCustomers = new AllCustRow(ProfileImage, Name, PlanName, ExpiryDate, DueDate, DueAmount, Colour);
                    // Rows are appended to rowDetails without recreating it, so it must already
                    // exist from an online load. If it is still null, the NullPointerException
                    // reaches the outer catch.
                    rowDetails.add(allCustomers);
                    myCustData.add(allCustomers);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            MyCustomersAdapter adapter = new MyCustomersAdapter(getActivity(), R.layout.new_customer_list, rowDetails);
            // Unlike loadCustomerData, this does not change the list's visibility, so the rows
            // show only if the list is already visible.
            listView.setAdapter(adapter);
            loadingUtils.hide();

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        validateUserSubscription(CustRecID.getString(i), ServiceAreaID.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            if (getActivity() == null) return;
            new Alert(getActivity(), "Customers Not found. Something went wrong.").show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_create_request, container, false);
        return root;
    }
}
