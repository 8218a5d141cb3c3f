/*
 * Shows the logged-in user's team escalations in a list with swipe-to-refresh, fetched from the
 * server as JSON. MyEscalation sends a GET carrying the session token and branches on the response
 * "code": on success it fills rowDetails and a parallel array of escalation IDs, binds the
 * adapter, and opens ViewEscalation for the tapped row. Other codes and Volley errors show toasts
 * or dialogs, several of which offer a Retry that calls MyEscalation again. The fragment holds one
 * request queue for all fetches and stops it in onDestroy. The list and refresh views are found
 * through the host activity, so they exist only after the fragment's layout is attached.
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

public class MyTeamEscalationsFragment extends Fragment {
    /**
     * Nav comes from the host activity's intent extras and is forwarded to ViewEscalation on a row
     * tap.
     */
    String Nav, EscalationOn;
    LoadingUtils loadingUtils;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    CommonAlertDialog commonAlertDialog;
    SwipeRefreshLayout myEscalationsswipeRefreshLayout;
    List<MyEscalationsRow> rowDetails;
    /**
     * Set from the session at the start of each fetch and read by getHeaders when Volley sends the
     * request, so a request waiting in the queue picks up the value from the most recent call.
     */
    String Token = null;
    ListView listView;
    /**
     * Created lazily by the first fetch and nulled in onDestroy, so a later fetch builds a new
     * queue.
     */
    private RequestQueue requestQueue;
    /**
     * Stores argsInstance in the fragment's arguments under the key "argsInstance".
     */
    public static MyTeamEscalationsFragment newInstance(int argsInstance) {
        Bundle bundle = new Bundle();
        bundle.putInt("argsInstance", argsInstance);
        MyTeamEscalationsFragment fragment = new MyTeamEscalationsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog=new CommonAlertDialog(getActivity());
        userSession= MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil=MyApplication.getMyApplicationInstance().getPreferencesUtil();
        // With no extras Nav falls back to "Home"; with extras but no "Nav" key, Bundle.getString
        // yields null and null is forwarded.
        Bundle bundle = getActivity().getIntent().getExtras();
        if(bundle == null){
            Nav = "Home";
        }else {
            Nav = bundle.getString("Nav");
        }
        // The first fetch starts before the refresh listener is wired; both go through
        // MyEscalation.
        MyEscalation();
        myEscalationsswipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.mtassEscalationsswipeRefreshLayout);
        myEscalationsswipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OnRefresh();
                // The swipe spinner is cleared as soon as the request is queued; progress is shown
                // by the loading overlay from MyEscalation instead.
                myEscalationsswipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    private void OnRefresh() {
        MyEscalation();
    }
    /**
     * Re-reads the token on each call, so a refresh or Retry sends the current session token.
     * Every response and error branch below hides the loading overlay.
     */
    public void MyEscalation(){
        loadingUtils.show();
        Token =  userSession.getUserToken();
        // A new list on each call, so a refresh replaces rows rather than appending to the old
        // ones.
        rowDetails = new ArrayList<>();
        // Looked up in the activity's view tree, which holds the fragment's inflated layout.
        listView = (ListView) getActivity().findViewById(R.id.mtass_escalations_list_view);

        // One request queue is shared by every call and stopped when the fragment is destroyed.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        RequestQueue queue = requestQueue;
        // Sends no request body; the endpoint is a constant and the only per-user input is the
        // token header.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, Constants.ViewMyTeamEscalations,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The response can arrive after the fragment has been detached; returning
                        // early avoids building views and toasts with a null context.
                        if (getActivity() == null) {
                            loadingUtils.hide();
                            return;
                        }
                        try {
                            // getString throws JSONException when "code" is missing, which falls
                            // through to the parsing-issue toast below.
                            String code = response.getString("code");
                            JSONArray jsonArray1 = new JSONArray();
                            JSONObject object1 = new JSONObject();
                            // Collects IDs in response order, so a clicked list position can be
                            // turned back into an EscalationID. An item without one adds
                            // "Not Found", so positions line up with rowDetails.
                            JSONArray EarrayO = new JSONArray();
                            // Only this branch touches the list, so for any other code the
                            // previous adapter and rows stay on screen.
                            if(code.equals("S001")){
                                JSONArray jsonArray = response.getJSONArray("data");
                                for(int i = 0; i < jsonArray.length(); i++){
                                    // Each field defaults to "Not Found" when its key is absent,
                                    // so a partial item still yields a row.
                                    String MyFullName = "Not Found", EscalationID = "Not Found", Escalation_On = "Not Found", Status= "Not Found";
                                    Long date = null;
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if(object.has("Name")){
                                        MyFullName = object.getString("Name");
                                    }
                                    if(object.has("EscalationOn")){
                                        // Each of - + . ^ : , _ becomes a space, so
                                        // "Follow-up:Call" is shown as "Follow up Call".
                                        Escalation_On = object.getString("EscalationOn").replaceAll("[-+.^:,_]"," ");
                                    }
                                    if (object.has("EscalatedDate")){
                                        // Stays null when the key is absent, so MyEscalationsRow
                                        // receives a null date for that item.
                                        date=object.getLong("EscalatedDate");
                                    }
                                    if(object.has("EscalationID")){
                                        EscalationID = object.getString("EscalationID");
                                    }
                                    EarrayO.put(EscalationID);
                                    if(object.has("Status")){
                                        Status = object.getString("Status");
                                    }
                                    MyEscalationsRow rowData = new MyEscalationsRow(MyFullName, Escalation_On, EscalationID,date,Status);
                                    rowDetails.add(rowData);
                                }
                                // A new adapter is bound on every successful fetch instead of
                                // updating the old one.
                                MyEscalationsAdapter myEscalationsAdapter = new MyEscalationsAdapter(getActivity(), R.layout.my_escalations_layout, rowDetails);
                                listView.setAdapter(myEscalationsAdapter);
                                loadingUtils.hide();
                                //Run ListView-OnItemClick event
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        try {
                                            Intent viewEscalation = new Intent(getActivity(), ViewEscalation.class);
                                            // EarrayO.getString(position) throws JSONException
                                            // only if the position is out of range; that is caught
                                            // and logged, and nothing opens.
                                            viewEscalation.putExtra("EscalationID", EarrayO.getString(position));
                                            viewEscalation.putExtra("Nav", Nav);
                                            viewEscalation.putExtra("NavEs", "TeamEscalations");
                                            startActivity(viewEscalation);
                                        }catch (JSONException j){
                                            j.printStackTrace();
                                        }
                                    }
                                });
                            }else if (code.equals("S002")){
                                loadingUtils.hide();
                                String dataMessage = response.getString("data");
                                Toast.makeText(getActivity() , dataMessage,Toast.LENGTH_SHORT).show();

                            }else if ( code.equals("V002") || code.equals("V001")){
                                if(getActivity()!=null) {
                                    commonAlertDialog.showSessionAlert();
                                }
                                loadingUtils.hide();
                            } else if(code.equals("FT01")){
                                loadingUtils.hide();
                                if(getActivity()!=null) {
                                    new AlertDialog.Builder(getActivity())
                                            .setIcon(R.drawable.message)
                                            .setTitle("Message")
                                            .setMessage("No Tasks Found.")
                                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent home = new Intent(getActivity(), Home.class);
                                                    startActivity(home);
                                                }
                                            })
                                            .setCancelable(false)
                                            .show();
                                }
                            }else {
                                loadingUtils.hide();
                                String dataMessage = response.getString("data");
                                Toast.makeText(getActivity() , dataMessage,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingUtils.hide();
                            Toast.makeText(getActivity(), Constants.parsing_issue, Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", error.toString());
                        error.printStackTrace();
                        // Branch order matters: Volley's NoConnectionError is a subclass of
                        // NetworkError, so it must be tested before the NetworkError branch to get
                        // its own dialog.
                        if (error instanceof TimeoutError) {
                            if(getActivity()!=null) {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("No Internet..!")
                                        .setIcon(R.drawable.message)
                                        .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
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
                                                // Runs the whole fetch again on the fragment's queue,
                                                // with the loading overlay.
                                                MyEscalation();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        } else if (error instanceof NoConnectionError) {
                            if(getActivity()!=null) {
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
                                                MyEscalation();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        } else if (error instanceof AuthFailureError) {
                            if(getActivity()!=null) {
                                commonAlertDialog.showSessionAlert();
                            }
                            loadingUtils.hide();
                        } else if (error instanceof ServerError) {
                            if(getActivity()!=null) {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                        .setCancelable(false)
                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                MyEscalation();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        } else if (error instanceof NetworkError) {
                            if(getActivity()!=null)
                                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        } else if (error instanceof ParseError) {
                            if(getActivity()!=null) {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setCancelable(false)
                                        .setMessage(Constants.parsing_issue)
                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                MyEscalation();
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                            loadingUtils.hide();
                        } else {
                            if(getActivity()!=null)
                                Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }
        };
        // Waits 10000 ms and makes no retries, so a slow server reaches the TimeoutError branch
        // after one attempt.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjReq);
    }
    /**
     * Stopping the queue halts its dispatchers, so requests still queued are not processed after
     * the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_team_escalations, container, false);
        return rootView;
    }
}
