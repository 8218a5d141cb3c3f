/*
 * Loads the escalations assigned to the signed-in user from the server, lists them, and opens
 * ViewEscalation for a tapped row. onActivityCreated sets up the helpers, records Nav from the
 * host activity's intent, runs MyEscalation and makes swipe-to-refresh run it again. MyEscalation
 * sends one authenticated GET on a queue kept for the fragment's life. Its listeners either fill
 * the ListView or show a toast, a session alert or a retry dialog, chosen by the response code or
 * the Volley error type. onDestroy stops the queue and drops it.
 */
package com.talratix.anvayaacaremanager.Dashbord.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.MyEscalationsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.MyEscalationsRow;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewEscalation;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignedEscalationsFragment extends Fragment {
    ListView listView;
    /**
     * Token is read at the start of each MyEscalation call and sent by getHeaders. Nav comes from
     * the host activity's intent and is passed on to ViewEscalation.
     */
    String Token=null,Nav,EscalationOn;
    LoadingUtils loadingUtils;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    CommonAlertDialog commonAlertDialog;
    /**
     * Replaced by a fresh list on each request, so a refresh shows only the latest response.
     */
    List<MyEscalationsRow> rowDetails;
    SwipeRefreshLayout myEscalationsswipeRefreshLayout;
    /**
     * Created on the first request and reused for refreshes and retries until onDestroy stops it
     * and sets it back to null.
     */
    private RequestQueue requestQueue;

    public AssignedEscalationsFragment() {
        // Required empty public constructor
    }


    /**
     * Stores param1 in the arguments bundle under argsInstance; the framework keeps arguments set
     * this way when it recreates the fragment.
     */
    public static AssignedEscalationsFragment newInstance(int param1) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", param1);
        AssignedEscalationsFragment fragment = new AssignedEscalationsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        Bundle extras = getActivity().getIntent().getExtras();
        // With no extras, Nav becomes Home. With extras that lack a Nav key, Bundle.getString
        // yields null, and that null is passed on.
        if (extras == null) {
            Nav = "Home";
        }
        else{
            Nav = extras.getString("Nav");
        }
        MyEscalation();
        myEscalationsswipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.assEscalationsswipeRefreshLayout);
        myEscalationsswipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        OnRefresh();
                        // The swipe spinner stops as soon as the request is queued, not when the
                        // answer arrives; loadingUtils shows progress for the request itself.
                        myEscalationsswipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    private void OnRefresh(){
        MyEscalation();
    }

    /**
     * Each call reads the token afresh, starts a new row list, and sends one GET on the
     * fragment's RequestQueue.
     */
    public void MyEscalation() {
        // Every response code, the JSON catch, every error type and the detached-fragment path
        // below hide this again.
        loadingUtils.show();
        Token = userSession.getUserToken();
        rowDetails = new ArrayList<MyEscalationsRow>();
        listView = (ListView) getActivity().findViewById(R.id.ass_escalations_list_view);
        if (requestQueue == null) {
            // Built from the application context, so the queue holds no reference to the activity.
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        RequestQueue queue = requestQueue;
        // GET on Constants.ViewMyEscalations with MyAssignedEscalations appended. The response is
        // read as a JSON object with a code field and a data field.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Constants.ViewMyEscalations+"MyAssignedEscalations",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // These are reset for each item, so an item missing a field falls
                        // back to "Not Found" or a null date.
                        String code, name = "Not Found",escalationID = "Not Found", status = "Not Found";
                        String EscalationOn = "Not Found";
                        Long date = null;
                        try {
                            code = response.getString("code");
                            JSONArray tasksJsArr = new JSONArray();
                            JSONObject tasksJsObj = new JSONObject();
                            // Holds ids in arrival order; index i matches list position i,
                            // since every item adds one entry ("Not Found" when it has no
                            // EscalationID).
                            JSONArray EscalationId = new JSONArray();
                            // S001 carries a data array of escalations; the branches below handle
                            // every other code.
                            if (code.equals("S001")) {
                                tasksJsArr = response.getJSONArray("data");
                                // An empty data array gives an empty list. The adapter is still
                                // set, so any earlier rows are cleared.
                                for (int i = 0; i < tasksJsArr.length(); i++) {
                                    tasksJsObj = tasksJsArr.getJSONObject(i);
                                    name = "Not Found";
                                    EscalationOn = "Not Found";
                                    escalationID = "Not Found";
                                    status = "Not Found";
                                    date = null;

                                    if (tasksJsObj.has("Name")) {
                                        name = tasksJsObj.getString("Name");
                                    }
                                    if (tasksJsObj.has("EscalationOn")) {
                                        // Each of - + . ^ : , _ becomes a space, so
                                        // HOME_VISIT-CALL is shown as HOME VISIT CALL.
                                        EscalationOn = tasksJsObj.getString("EscalationOn").replaceAll("[-+.^:,_]"," ");
                                    }

                                    if (tasksJsObj.has("EscalatedDate")) {
                                        // getLong throws JSONException when the value cannot be
                                        // read as a number. That abandons the whole response and
                                        // shows the parsing-issue toast from the catch below.
                                        date = tasksJsObj.getLong("EscalatedDate");
                                    }
                                    if (tasksJsObj.has("EscalationID")) {
                                        escalationID = tasksJsObj.getString("EscalationID");
                                    }
                                    EscalationId.put(escalationID);

                                    if (tasksJsObj.has("Status")) {
                                        status = tasksJsObj.getString("Status");
                                    }
                                    // date stays null when EscalatedDate is absent, so the row
                                    // receives a null Long.
                                    MyEscalationsRow row = new MyEscalationsRow(name,EscalationOn,escalationID,date,status);
                                    rowDetails.add(row);
                                }
                                // If the fragment was detached while the request was out, only the
                                // loader is hidden and no views are touched.
                                if (getActivity() == null) {
                                    loadingUtils.hide();
                                    return;
                                }
                                MyEscalationsAdapter rowAdapter = new MyEscalationsAdapter(getActivity(), R.layout.my_escalations_layout, rowDetails);
                                listView.setAdapter(rowAdapter);
                                loadingUtils.hide();
                                // Set again on every successful load; each listener reads the
                                // EscalationId array built for its own response.
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                                        try {
                                            Intent i = new Intent(getActivity(), ViewEscalation.class);
                                            // getString throws JSONException only for a position
                                            // outside the array, and the row and id counts match,
                                            // so that cannot happen here; the catch just prints
                                            // it.
                                            i.putExtra("EscalationID", EscalationId.getString(position));
                                            i.putExtra("Nav", Nav);
                                            i.putExtra("NavEs", "AssignedEscalations");
                                            startActivity(i);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else if (code.equals("S002")) {
                                loadingUtils.hide();
                                String data = response.getString("data");
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                                }

                            } else if (code.equals("V002") || code.equals("V001")) {
                                if (getActivity() != null) {
                                    commonAlertDialog.showSessionAlert();
                                }
                                loadingUtils.hide();
                            } else if (code.equals("FT01")) {
                                loadingUtils.hide();
                                if (getActivity() != null) {
                                    new AlertDialog.Builder(getActivity()).setIcon(R.drawable.message).setTitle("Message").setMessage("No Tasks Found.").setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialogInterface, final int n) {
                                            final Intent i = new Intent(getActivity(), Home.class);
                                            startActivity(i);
                                        }
                                    }).setCancelable(false)
                                            .show();
                                }
                            }
                            else {
                                loadingUtils.hide();
                                String data = response.getString("data");
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                                }

                            }
                        } catch (JSONException e) {
                            // Covers JSON failures from every branch above, including a missing
                            // code field.
                            e.printStackTrace();
                            loadingUtils.hide();
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), Constants.parsing_issue, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", error.toString());
                        error.printStackTrace();

                        // A timeout arrives after a single 10-second attempt, because the retry
                        // policy below allows no retries.
                        if (error instanceof TimeoutError) {
                            if (getActivity() != null) {
                                new AlertDialog.Builder(getActivity()).setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.").setCancelable(false)
                                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface d, final int which) {
                                                d.dismiss();
                                                // Opens the system wireless settings screen.
                                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            }
                                        }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface arg0, final int arg2) {
                                        // Retry reruns the whole request, showing the loader again
                                        // and rebuilding the list.
                                        MyEscalation();
                                    }
                                })
                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();

                        }
                        else if(error instanceof NoConnectionError) {
                            if (getActivity() != null) {
                                new AlertDialog.Builder(getActivity()).setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please check your internet connection. Network is unreachable. Please Try Again.").setCancelable(false)
                                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface d, final int which) {
                                                d.dismiss();
                                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            }
                                        }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface arg0, final int arg2) {
                                        MyEscalation();
                                    }
                                })
                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();

                        }

                        else if (error instanceof AuthFailureError) {
                            if (getActivity() != null) {
                                commonAlertDialog.showSessionAlert();

                            }
                            loadingUtils.hide();

                        } else if (error instanceof ServerError) {
                            if (getActivity() != null) {
                                new AlertDialog.Builder(getActivity()).setTitle("Message").setIcon(R.drawable.message).setMessage("Server Couldn't Connect Right Now. Please Try Again Later.").setCancelable(false)
                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int which) {
                                                MyEscalation();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();

                        }

                        else if (error instanceof NetworkError) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                            }
                            loadingUtils.hide();
                        } else if (error instanceof ParseError) {
                            if (getActivity() != null) {
                                // Cancel only closes the dialog; the list keeps whatever it showed
                                // before.
                                new AlertDialog.Builder(getActivity()).setTitle("Message").setIcon(R.drawable.message).setCancelable(false)
                                        .setMessage(Constants.parsing_issue)
                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int which) {
                                                MyEscalation();
                                            }
                                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int which) {
                                    }
                                })
                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();

                        } else {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_LONG).show();
                            }
                            loadingUtils.hide();
                        }
                    }
                }

        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                param.put("Content-Type", "application/json");
                param.put("x-fiftyaccess-token", Token);
                return param;
            }
        };
        // A 10000 ms timeout with 0 retries allows one attempt only, so a slow server goes
        // straight to the TimeoutError branch.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_assigned_escalations, container, false);
    }
    @Override
    public void onDestroy() {
        // Stops the queue's dispatchers and drops the reference, so a later MyEscalation call
        // would build a new queue.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
