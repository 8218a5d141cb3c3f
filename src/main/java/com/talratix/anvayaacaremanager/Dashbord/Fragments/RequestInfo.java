/*
 * Shows one customer request's service usage as a list, with the customer's name above it, after
 * fetching it from the server. onCreateView sets up the views and session objects, takes the
 * request id from a static field of ViewCustomerWiseServices, and starts request_info.
 * request_info sends that id with the session token and handles the reply asynchronously. A
 * success code passes the reply to loadRequestInfo, which turns each service into a RequestInfoRow
 * and binds the list through RequestInfoAdapter; other outcomes end in an alert, some of them
 * offering Retry. Pulling down the swipe layout repeats the same request.
 */
package com.talratix.anvayaacaremanager.Dashbord.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.RequestInfoAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.Request_Info;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.RequestInfoRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models.Request_Info_Body;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewCustomerWiseServices;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestInfo extends Fragment {

    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    /**
     * Token and CustReqID are filled in onCreateView, and ServiceAreaID is copied into each
     * request body.
     */
    String Token, CustReqID, ServiceAreaID;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    TextView custName;
    /**
     * Rebuilt as a new list on every successful load, so a refresh replaces the rows instead of
     * appending to them.
     */
    List<RequestInfoRow> rowDetails;
    ListView listView;
    String packagesubscribed = "false";
    String subscribed = "false";
    String piriorpaymentflag = "false";
    String type = "";
    String Data = "null";
    String Pdata = "null";
    String Renewal;
    /**
     * Stays null until onCreateView finds the layout in the inflated view.
     */
    private SwipeRefreshLayout swipeRefreshLayout = null;
    public RequestInfo() {
        // Required empty public constructor
    }

    /**
     * Stores argsInstance in the arguments Bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static RequestInfo newInstance(int argsInstance) {

        Bundle bundle = new Bundle();
        bundle.putInt("argsInstance", argsInstance);

        RequestInfo fragment = new RequestInfo();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_info, container, false);

        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        custName = (TextView) view.findViewById(R.id.custName);
        listView = (ListView) view.findViewById(R.id.request_info_ListView);
        Token = userSession.getUserToken();
        // Read from a static field, so the value is whatever ViewCustomerWiseServices held when
        // this view was built. It has to be set before this fragment is shown.
        CustReqID = ViewCustomerWiseServices.CustReqID;

        // The request starts before the swipe layout is looked up. The response path only uses
        // loadingUtils, custName and listView, and all three are already assigned above.
        request_info(CustReqID);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.request_info_SwipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                OnRefresh(CustReqID, view);

                // The swipe spinner is cleared at once, not when the reply arrives; loadingUtils
                // shows progress for the request instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        return view;
    }
    private void OnRefresh(String CustReqID,View view)
    {
        request_info(CustReqID);
    }
    /**
     * Returns as soon as the call is queued, and results arrive later through the Retrofit
     * callback. The Retry buttons in the alerts call this method again with the same id, so a
     * retry repeats the connectivity check too.
     */
    private void request_info(String CustRecID) {
        // The offline check is skipped while the fragment is detached (getActivity() is null), so
        // in that case the request is still sent.
        if (getActivity() != null && !Utils.isConnected(getActivity())) {
            Alert alert = new Alert(getActivity(), getString(R.string.interent_not_available));
            alert.show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        // The token is read from the session again here rather than taken from the Token field, so
        // a token updated after onCreateView is the one sent.
        headerMap.put("x-fiftyaccess-token", userSession.getUserToken());
        Request_Info_Body requestBody = new Request_Info_Body();
        requestBody.setmCustRecID(CustRecID);
        requestBody.setmServiceAreaID(ServiceAreaID);

        Call<Request_Info> callPackage = RestClient.getWebApi().getCustomersServiceCount(headerMap, requestBody);

        callPackage.enqueue(new Callback<Request_Info>() {
            @Override
            public void onResponse(Call<Request_Info> call, Response<Request_Info> response) {
                // Only a 200 reply with a non-null body whose code is "S001" reaches
                // loadRequestInfo. A 200 reply with any other code, or with an empty body, shows
                // the not-found alert.
                if (response.code() == 200) {
                    if (response.isSuccessful()) {
                        Request_Info customersData = response.body();
                        if (customersData != null) {
                            if (customersData.getCode().equals("S001"))
                                loadRequestInfo(customersData);
                            else {
                                loadingUtils.hide();
                                if (getActivity() != null) {
                                    Alert alert = new Alert(getActivity(), "Customers Data Not Found.");
                                    alert.show();
                                }
                            }
                        } else {
                            loadingUtils.hide();
                            if (getActivity() != null) {
                                Alert alert = new Alert(getActivity(), "Customers Data Not Found.");
                                alert.show();
                            }
                        }
                    } else {
                        loadingUtils.hide();
                        if (getActivity() != null) {
                            Alert alert = new Alert(getActivity(), "Customers Data Not Found.");
                            alert.show();
                        }
                    }
                } else if (response.code() == 440) {
                    // Status 440 is treated as an expired session and handled by the shared
                    // session dialog.
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();

                } else {
                    loadingUtils.hide();
                    // For any other status, the error body is parsed as GeneralResponse and its
                    // data is shown with Retry and Cancel. If parsing yields null, the generic
                    // message is shown instead. Reading the body can throw IOException, which
                    // leads to a plain alert with no Retry.
                    Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse error = new GeneralResponse();
                    try {
                        error = gson.fromJson(response.errorBody().string(), GeneralResponse.class);

                        if (getActivity() != null) {
                            Alert alert = new Alert(getActivity(), error != null ? "" + error.getData() : "Something went wrong.",
                                    getActivity().getString(R.string.retry),
                                    getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    request_info(CustRecID);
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
                    }
                }
            }

            @Override
            public void onFailure(Call<Request_Info> call, Throwable t) {
                loadingUtils.hide();
                // A timeout shows the slow-internet text. Other IOExceptions, and any other
                // failure, show the exception's own message. In all three cases the first button
                // opens wireless settings and the second one retries.
                if (t instanceof SocketTimeoutException) {
                    if (getActivity() != null) {
                        Alert alert = new Alert(getActivity(), getString(R.string.slow_internet),
                                getActivity().getString(R.string.settings),
                                getActivity().getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                // Finishing after launching settings closes the hosting activity,
                                // so the user leaves this screen completely instead of returning
                                // to it.
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                getActivity().finish();
                            }

                            @Override
                            public void onCancel() {
                                request_info(CustRecID);
                            }
                        });
                        alert.show();
                    }
                } else if (t instanceof IOException) {
                    if (getActivity() != null) {
                        Alert alert = new Alert(getActivity(), t.getLocalizedMessage(),
                                getString(R.string.settings),
                                getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                getActivity().finish();
                            }

                            @Override
                            public void onCancel() {
                                request_info(CustRecID);
                            }
                        });
                        alert.show();
                    }
                } else {
                    if (getActivity() != null) {
                        // The "" + prefix turns a null message into the text "null" instead of
                        // passing null to Alert.
                        Alert alert = new Alert(getActivity(), "" + t.getLocalizedMessage(),
                                getString(R.string.settings),
                                getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                getActivity().finish();
                            }

                            @Override
                            public void onCancel() {
                                request_info(CustRecID);
                            }
                        });
                        alert.show();
                    }
                }
            }
        });
    }

    /**
     * Builds one row per service, puts the customer's name in the header, and binds the list. Any
     * previous adapter is replaced rather than updated.
     */
    private void loadRequestInfo(Request_Info customersData) {
        rowDetails = new ArrayList<RequestInfoRow>();
        ArrayList<Request_Info.Services> data = new ArrayList<>();
        // The empty list created on the line above is discarded and replaced by the list from the
        // response.
        data = customersData.getData().getServices();
        custName.setText(customersData.getData().getName());

        String jsonElement;

        // These are declared inside the loop, so a row missing a key shows the default value.

        for (int i = 0; i < data.size(); i++) {
            String ServiceName = "Not Found", TotalLimit = "0", Used = "0", AvailableLimit = "0", AdditionalServices = "0";
            // Each service is written back to JSON with a new Gson so its fields can be checked by
            // key. Gson leaves out null fields by default, so a null field counts as absent and
            // the row keeps the default. For example, {"ServiceName":"Nursing","Used":2} gives the
            // row Nursing, 0, "2", 0, 0, because getString turns the number 2 into "2".
            jsonElement = new Gson().toJson(data.get(i));
            try {
                JSONObject jsonObject = new JSONObject(jsonElement);

                if (jsonObject.has("ServiceName")) {
                    ServiceName = jsonObject.getString("ServiceName");
                }
                if (jsonObject.has("TotalLimit")) {
                    TotalLimit = jsonObject.getString("TotalLimit");
                }
                if (jsonObject.has("Used")) {
                    Used = jsonObject.getString("Used");
                }
                if (jsonObject.has("AvailableLimit")) {
                    AvailableLimit = jsonObject.getString("AvailableLimit");
                }
                if (jsonObject.has("AdditionalServices")) {
                    AdditionalServices = jsonObject.getString("AdditionalServices");
                }

                RequestInfoRow data1 = new RequestInfoRow(ServiceName, TotalLimit, Used, AvailableLimit, AdditionalServices);
                rowDetails.add(data1);

            } catch (JSONException e) {
                // A service that fails to parse is skipped, so the list can show fewer rows than
                // the response contains.
                e.printStackTrace();
            }
        }

        RequestInfoAdapter adapter = new RequestInfoAdapter(getActivity(), R.layout.request_info, rowDetails);
        listView.setAdapter(adapter);
        // The loading indicator is hidden only after the adapter is set, so the success path keeps
        // it visible until the rows are in place.
        loadingUtils.hide();
    }

}
