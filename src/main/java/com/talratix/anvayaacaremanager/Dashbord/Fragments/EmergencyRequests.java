/*
 * Loads the signed-in field employee's emergency requests from the REST service, lists them, and
 * opens a detail screen when one is tapped. On activity creation it takes the session and helpers
 * from the application singleton and starts the first fetch; pull-to-refresh repeats the same
 * fetch. The asynchronous callback picks a path by HTTP status and failure type, showing alerts
 * whose buttons can retry, open wireless settings or close the host activity. A successful
 * response goes to loadEmergencyTask, which builds the display rows plus parallel JSON arrays
 * indexed by list position. The item click listener reads those arrays to fill the Bundle sent to
 * ViewEmergencyRequest.
 */
package com.talratix.anvayaacaremanager.Dashbord.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.EmergencyRequestsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.EmergencyRequestRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyTasks;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewEmergencyRequest;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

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

public class EmergencyRequests extends Fragment {

    public EmergencyRequests() {
    }

    /**
     * Puts the given int into the arguments Bundle under "argsInstance" and attaches it with
     * setArguments, so the framework restores it if it recreates the fragment.
     */
    public static EmergencyRequests newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);

        EmergencyRequests emergencyRequests = new EmergencyRequests();
        emergencyRequests.setArguments(args);
        return emergencyRequests;
    }

    ListView listView;
    /**
     * Replaced by a new list on every successful load, so each adapter gets only the rows from the
     * latest response.
     */
    List<EmergencyRequestRow> rowDetails;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    private SwipeRefreshLayout swipeRefreshLayout = null;

    /**
     * Views are found through the activity rather than the fragment's own view, so both ids must
     * be unique in the host activity's hierarchy. The helpers must be assigned before
     * emergencyTaskList runs, because it uses loadingUtils and userSession at once.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        listView = getActivity().findViewById(R.id.emergencyTaskList);

        emergencyTaskList();

        swipeRefreshLayout = getActivity().findViewById(R.id.emergencySwipeRefreshLayout);
        // The swipe spinner is cleared right after the fetch is enqueued, not when it finishes;
        // during the request only loadingUtils shows progress.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        OnRefresh();

                        swipeRefreshLayout.setRefreshing(false);

                    }
                }
        );
    }

    private void OnRefresh() {
        emergencyTaskList();
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emergency_requests, container, false);
    }

    /**
     * Does nothing if the fragment is detached. When offline it shows an alert and returns before
     * the loader is shown, so no indicator is left running.
     */
    private void emergencyTaskList() {
        if (getActivity() != null) {
            if (!Utils.isConnected(getActivity())) {
                new Alert(getActivity(), getString(R.string.interent_not_available)).show();
                return;
            }
            loadingUtils.show();

            HashMap<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            // The session token goes in a custom header on every call, including retries, which
            // read userSession again.
            header.put("x-fiftyaccess-token", userSession.getUserToken());

            Call<EmergencyTasks> callFun = RestClient.getWebApi().viewfieldemployeeemergencyrequests(header);

            callFun.enqueue(new Callback<EmergencyTasks>() {
                @Override
                public void onResponse(Call<EmergencyTasks> call, Response<EmergencyTasks> response) {
                    // The response can arrive after the fragment is detached; the loader is then
                    // hidden and no UI is touched.
                    if (getActivity() == null) {
                        loadingUtils.hide();
                        return;
                    }
                    // Only a 200 whose body is non-null and whose code is "S001" reaches
                    // loadEmergencyTask, which hides the loader itself once the list is bound.
                    // Every other outcome in this branch hides the loader and shows the same
                    // not-found alert.
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            EmergencyTasks emergencyTasks = response.body();
                            if (emergencyTasks != null) {
                                if (emergencyTasks.getCode().equals("S001")) {
                                    loadEmergencyTask(emergencyTasks);
                                } else {
                                    loadingUtils.hide();
                                    new Alert(getActivity(), "Request Data Not Found.").show();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(getActivity(), "Request Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(getActivity(), "Request Data Not Found.").show();
                        }
                    } else if (response.code() == 440) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        // Any other status is read from the error body as a GeneralResponse, and
                        // its data field is shown with Retry (fetches again) and Cancel (does
                        // nothing). An IOException while reading the body, or a
                        // NullPointerException from a missing body or parse result, falls back to
                        // a generic alert.
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse emergencyResponse = new GeneralResponse();
                        try {
                            emergencyResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);

                            new Alert(getActivity(), "" + emergencyResponse.getData(),
                                    getActivity().getString(R.string.retry),
                                    getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    emergencyTaskList();
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(getActivity(), "Something went wrong.").show();
                        } catch (NullPointerException e) {
                            new Alert(getActivity(), "Something went wrong. Please try again.").show();
                        }
                    }

                }

                // Called for transport or conversion failures. The SocketTimeoutException test
                // must come before the IOException test: the timeout is a subclass of IOException,
                // so swapping them would send timeouts to the generic IO message.
                @Override
                public void onFailure(Call<EmergencyTasks> call, Throwable t) {
                    if (getActivity() == null) {
                        loadingUtils.hide();
                        return;
                    }
                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException) {
                        // For a timeout, the first button opens wireless settings and finishes the
                        // host activity, and the second retries the fetch.
                        new Alert(getActivity(), getString(R.string.slow_internet),
                                getActivity().getString(R.string.settings),
                                getActivity().getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                getActivity().finish();
                            }

                            @Override
                            public void onCancel() {
                                emergencyTaskList();
                            }
                        }).show();
                    } else if (t instanceof IOException) {
                        new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                getActivity().finish();
                            }

                            @Override
                            public void onCancel() {
                                emergencyTaskList();
                            }
                        }).show();
                    } else if (t instanceof JsonSyntaxException) {
                        // For malformed JSON, the button roles are reversed compared with the
                        // network cases: the first button retries and the second finishes the host
                        // activity.
                        new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                emergencyTaskList();
                            }

                            @Override
                            public void onCancel() {
                                getActivity().finish();
                            }
                        }).show();
                    } else {
                        // Any other throwable gets the network-style alert; the empty-string
                        // prefix turns a null message into the text "null" rather than a null
                        // argument.
                        new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                getActivity().finish();
                            }

                            @Override
                            public void onCancel() {
                                emergencyTaskList();
                            }
                        }).show();
                    }
                }
            });
        }
    }

    /**
     * A JSONException anywhere in the loop ends the whole load: it is only logged, and the list
     * keeps whatever adapter it had before. A NullPointerException, for example from null response
     * data, shows a retry prompt instead.
     */
    private void loadEmergencyTask(EmergencyTasks emergencyTasks) {
        try {
            rowDetails = new ArrayList<EmergencyRequestRow>();
            JSONObject jo = new JSONObject();
            JSONObject Requester = new JSONObject();
            JSONObject RequestorDetails = new JSONObject();
            JSONArray mCategory = new JSONArray();
            JSONArray mCustomer = new JSONArray();
            JSONArray mSponsor = new JSONArray();
            JSONArray mServiceName = new JSONArray();
            JSONArray mSchDate = new JSONArray();

            JSONArray CustRecId = new JSONArray();
            JSONArray CustData = new JSONArray();
            JSONArray StatusTrackArray = new JSONArray();

            JSONArray nameArray = new JSONArray();
            JSONArray mobileArray = new JSONArray();

            List<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();

            ArrayList<EmergencyTasks.Data> emergencyRequestList = emergencyTasks.getData();

            // OBJ, StatusTrackArray, CustData and CustRecId each get exactly one entry per item,
            // with a missing key filled by "N/A". This keeps index i in every array aligned with
            // row i of the list, which the click listener relies on.
            JSONArray OBJ = new JSONArray();

            for (int i = 0; i < emergencyRequestList.size(); i++) {
                // Each item is turned back into JSON with Gson and then parsed as a JSONObject.
                // This lets each field be probed by name with has(), using the key names Gson
                // writes for the Data class.
                String json = new Gson().toJson(emergencyRequestList.get(i));
                JSONObject o = new JSONObject(json);

                OBJ.put(o);

                if (o.has("CategoryID")) {
                    mCategory.put(o.getString("CategoryID"));
                } else {
                    mCategory.put("N/A");
                }

                if (o.has("CustRecID")) {
                    CustRecId.put(o.getString("CustRecID"));
                } else {
                    CustRecId.put("N/A");
                }

                // These defaults stay in place for any field that is absent, so a row still shows
                // with "N/A" text and coordinates 0.0, 0.0.
                String CustomerName = "N/A";
                String ProfileImageUrl = "N/A";
                String MobileNumber = "N/A";
                String RequestID = "N/A";
                double Latitude = 0.0;
                double Longitude = 0.0;

                String RequestStatus = "N/A";
                if (o.has("Status")) {
                    RequestStatus = o.getString("Status");
                }


                // When StatusTrack is missing, the string "N/A" is stored in its slot. Tapping
                // that row makes getJSONArray throw a JSONException, which is logged, and no
                // screen opens.
                if (o.has("StatusTrack")) {
                    StatusTrackArray.put(o.getJSONArray("StatusTrack"));
                } else {
                    StatusTrackArray.put("N/A");
                }

                RequestID = "N/A";
                if (o.has("RequestID")) {
                    RequestID = o.getString("RequestID");
                }
                String RequestedDate = "N/A";
                if (o.has("RequestedDate")) {
                    RequestedDate = o.getString("RequestedDate");
                }

                if (o.has("CustomerDetails")) {
                    // Beneficiaries is read with getJSONArray, which throws if the key is absent.
                    // So a CustomerDetails without it aborts the whole load, not just that row.
                    RequestorDetails = o.getJSONObject("CustomerDetails");


                    CustData.put(RequestorDetails.getJSONArray("Beneficiaries"));

                    if (RequestorDetails.has("Name")) {
                        CustomerName = RequestorDetails.getString("Name");
                        nameArray.put(RequestorDetails.getString("Name"));
                    } else {
                        nameArray.put("N/A");
                    }
                    if (RequestorDetails.has("MobileNumber")) {
                        MobileNumber = RequestorDetails.getString("MobileNumber");
                        mobileArray.put(RequestorDetails.getString("MobileNumber"));
                    } else {
                        mobileArray.put("N/A");
                    }


                    if (RequestorDetails.has("SponsorProfileImageURL")) {
                        ProfileImageUrl = RequestorDetails.getString("SponsorProfileImageURL");
                    }

                    // Coordinates are read only when Location and each key exist. org.json's
                    // getDouble also accepts numeric strings, so "12.9" parses to 12.9.
                    if (RequestorDetails.has("Location")) {
                        JSONObject LocationObj = RequestorDetails.getJSONObject("Location");
                        if (LocationObj.has("Lat")) {
                            Latitude = LocationObj.getDouble("Lat");
                        }
                        if (LocationObj.has("Long")) {
                            Longitude = LocationObj.getDouble("Long");
                        }
                    }
                } else {
                    // Without CustomerDetails, CustData gets "N/A" instead of an array, so tapping
                    // that row fails in the same logged way as a missing StatusTrack.
                    CustData.put("N/A");
                }


                EmergencyRequestRow emergencyRequestRow = new EmergencyRequestRow(CustomerName, ProfileImageUrl, RequestID, RequestStatus, RequestedDate,
                        MobileNumber, Latitude, Longitude);

                rowDetails.add(emergencyRequestRow);
            }

            // A new adapter is built on every load, so a refresh replaces the list contents
            // instead of appending to them.
            EmergencyRequestsAdapter emergencyRequestsAdapter = new EmergencyRequestsAdapter(getActivity(), R.layout.emergency_task_list,
                    rowDetails);
            listView.setAdapter(emergencyRequestsAdapter);
            // The loader started in emergencyTaskList is hidden only after the adapter is bound,
            // so it stays visible for the whole conversion.
            loadingUtils.hide();

            // The listener is registered again on each load, so it captures the arrays from that
            // load. Position p therefore reads entry p of the same response the row came from.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        Bundle data = new Bundle();
                        // The full item JSON, its status history, the beneficiaries array and the
                        // customer record id are each passed as strings. The detail screen
                        // receives the raw data rather than the reduced row.
                        data.putString("OBJ", OBJ.getJSONObject(position).toString());
                        data.putString("StatusTrack", StatusTrackArray.getJSONArray(position).toString());
                        data.putString("CustData", CustData.getJSONArray(position).toString());
                        data.putString("CustRecID", CustRecId.getString(position).toString());
                        // Marks the list screen as the origin, so the detail activity can tell
                        // where it was opened from.
                        data.putString("Nav", "Home");

                        // The check guards against a tap arriving while the fragment is detaching.
                        // The false flag is passed through to ChangeActivityHelper unchanged.
                        if (getActivity() != null)
                            ChangeActivityHelper.changeActivity(getActivity(), ViewEmergencyRequest.class, false, data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("Error", "Eme Request " + e.toString());
                    }
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("NEWTASKDATA", e.getMessage());
        } catch (NullPointerException e) {
            // This is reached, for example, when getData() returns null before the loop, or when
            // getActivity() is null at adapter creation.
            new Alert(getActivity(), "Something went wrong. Please try again.").show();
        }
    }
}
