/*
 * Loads closed escalations for the user behind the session token and shows them in a
 * pull-to-refresh list, opening a detail screen when a row is tapped. Once the host activity
 * exists, the fragment builds its helpers, reads the navigation origin from the activity's intent,
 * and calls ClosedEscalation. The refresh gesture and every Retry button call that same method
 * again. ClosedEscalation sends one GET through a shared Volley queue; the success listener
 * branches on the body's code field, the error listener branches on the Volley error type, and
 * every branch hides the loading indicator. The queue is stopped when the fragment is destroyed.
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

public class MyClosedEscalationsFragment extends Fragment {
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    CommonAlertDialog commonAlertDialog;
    String  EscalationOn;
    List<MyEscalationsRow> rowDetails;
    ListView listView;
    /**
     * Stays null until ClosedEscalation copies the session token into it; getHeaders reads this
     * field, not the session, when Volley sends the request.
     */
    String Token=null;
    /**
     * Navigation origin that is passed on to the detail screen so it knows where it was opened
     * from.
     */
    String Nav;
    SwipeRefreshLayout myEscalationsswipeRefreshLayout;
    LoadingUtils loadingUtils;
    /**
     * Created lazily by ClosedEscalation and cleared in onDestroy, so its lifetime is tied to this
     * fragment.
     */
    private RequestQueue requestQueue;

    /**
     * Packs the given number into the arguments bundle under "argsInstance" before the fragment is
     * attached.
     */
    public static MyClosedEscalationsFragment  newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        MyClosedEscalationsFragment fragment = new MyClosedEscalationsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These helpers must be set up before ClosedEscalation runs below, because it shows the
        // loader and reads the token straight away.
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        Bundle bundle = getActivity().getIntent().getExtras();


        // With no extras on the activity's intent, the origin defaults to "Home"; if extras exist
        // but lack a "Nav" key, Bundle.getString gives null and that null is forwarded as-is.
        if (bundle == null) {
            Nav = "Home";

        } else {
            Nav = bundle.getString("Nav");

        }


        // Runs before the refresh listener is attached, so the first load starts as soon as the
        // activity is ready.
        ClosedEscalation();

        // Looked up through the activity rather than the fragment's own view, which works here
        // because the fragment layout is already part of the activity's view tree by this
        // callback.
        myEscalationsswipeRefreshLayout = (SwipeRefreshLayout)getActivity().findViewById(R.id.closedEscalationsswipeRefreshLayout);
        myEscalationsswipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OnRefresh();
                // Clears the spinner as soon as the request is queued, not when the response
                // arrives; the LoadingUtils indicator covers the wait instead.
                myEscalationsswipeRefreshLayout.setRefreshing(false);
            }


        });

    }
    private void OnRefresh(){
        ClosedEscalation();
    }



    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself.
     */
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate layout for this fragment
        View view=inflater.inflate(R.layout.fragment_my_closed_escalations, container, false);
        return view;
    }
    /**
     * Runs a full reload: it replaces the row list, queues one GET, and lets the listeners fill
     * the list view or show an error. Each call builds a new list and a new id array, so an older
     * response cannot change the data behind the current click listener.
     */
    public void ClosedEscalation(){
        loadingUtils.show();
        // The token is read again on every call, so a retry after re-login sends the current
        // value.
        Token = userSession.getUserToken();
        rowDetails=new ArrayList<>();
        listView = (ListView)getActivity().findViewById(R.id.closed_escalations_list_view);
        // One request queue is created on the first call and reused by each refresh and each Retry tap.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        RequestQueue queue = requestQueue;
        // The endpoint is the shared escalations base URL with "MyClosedEscalations" appended.
        JsonObjectRequest mJsonArrayRequest=new JsonObjectRequest(Request.Method.GET, Constants.ViewMyEscalations+"MyClosedEscalations", new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try
                {
                    // A body without a code field throws JSONException here, which lands in the
                    // catch that shows the parsing message.
                    String code=response.getString("code");
                    JSONArray jsonArray1 = new JSONArray();
                    JSONObject jsonObject1 = new JSONObject();
                    // Ids are kept in a separate array, beside the row objects, and the click
                    // listener below captures this array.
                    final JSONArray EscalationId = new JSONArray();


                    // S001 is the only code that fills the list; each other code shows a message
                    // and leaves the previous adapter in place.
                    if(code.equals("S001")){
                        JSONArray jsonArray=response.getJSONArray("data");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject c=jsonArray.getJSONObject(i);
                            // These defaults are set for each row, so a row that lacks a field
                            // shows "Not Found".
                            String Name="Not Found";
                            String esId="Not Found";
                            String vDescription="Not Found";
                            String eStatus="Not Found";
                            // Stays null when the row has no date, so the adapter must accept a
                            // missing timestamp.
                            Long EscalateDate=null;

                            if(c.has("Name")){
                                Name=c.getString("Name");
                            }
                            if(c.has("EscalationOn")){
                                // Each of the characters - + . ^ : , _ becomes a space, so a value
                                // such as "Fall_Risk" is shown as "Fall Risk".
                                vDescription=c.getString("EscalationOn").replaceAll("[-+.^:,_]"," ");
                            }
                            if(c.has("EscalatedDate")){
                                EscalateDate=c.getLong("EscalatedDate");

                            }
                            if(c.has("EscalationID")){
                                esId=c.getString("EscalationID");
                            }
                            // An id is added for every row, as every row is added to rowDetails,
                            // so the list position matches the row's id.
                            EscalationId.put(esId);
                            if(c.has("Status")){
                                eStatus=c.getString("Status");
                            }
                            MyEscalationsRow user = new MyEscalationsRow(Name,vDescription,esId,EscalateDate,eStatus);
                            rowDetails.add(user);
                        }
                        // The response can arrive after the fragment has been detached; with no
                        // activity there is no context for the adapter, so the loader is hidden
                        // and nothing is drawn.
                        if(getActivity()==null){
                            loadingUtils.hide();
                            return;
                        }
                        // Rows are shown in the same order the server sent them.
                        MyEscalationsAdapter adapter = new MyEscalationsAdapter(getActivity(), R.layout.my_escalations_layout, rowDetails);
                        listView.setAdapter(adapter);
                        loadingUtils.hide();
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                try {
                                    Intent intent = new Intent(getActivity(), ViewEscalation.class);
                                    // Position 2 reads index 2 of the id array, which holds the id
                                    // of the third server row because ids and rows are added in
                                    // the same loop.
                                    intent.putExtra("EscalationID", EscalationId.getString(position));
                                    intent.putExtra("Nav", Nav);
                                    intent.putExtra("NavEs", "ClosedEscalations");
                                    startActivity(intent);


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else if (code.equals("S002")) {
                        loadingUtils.hide();
                        String data=response.getString("data");
                        if(getActivity()!=null) {
                            Toast.makeText(getActivity(),data,Toast.LENGTH_SHORT).show();
                        }

                    }else if(code.equals("V002")||code.equals("V001")){
                        if(getActivity()!=null) {
                            commonAlertDialog.showSessionAlert();
                        }
                        loadingUtils.hide();
                    }else if(code.equals("FT01")){
                        loadingUtils.hide();
                        if(getActivity()!=null){

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setIcon(R.drawable.message);
                            alertDialog.setTitle("Message");
                            alertDialog.setMessage("No Tasks Found.");
                            alertDialog.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getActivity(), Home.class);
                                    startActivity(intent);
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        }
                    }else{
                        loadingUtils.hide();
                        String data=response.getString("data");
                        if(getActivity()!=null) {
                            Toast.makeText(getActivity(),data,Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingUtils.hide();
                    if(getActivity()!=null) {
                        Toast.makeText(getActivity(), Constants.parsing_issue, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                error.printStackTrace();
                // A timeout offers network settings or Retry, and Retry starts a complete new load
                // through ClosedEscalation.
                if(error instanceof TimeoutError ){
                    if(getActivity()!=null) {
                        AlertDialog.Builder alertOrderConfirmationDialog = new AlertDialog.Builder(getActivity());
                        alertOrderConfirmationDialog.setTitle("No Internet..!");
                        alertOrderConfirmationDialog.setIcon(R.drawable.message);
                        alertOrderConfirmationDialog.setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.");
                        alertOrderConfirmationDialog.setCancelable(false);
                        alertOrderConfirmationDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));

                            }
                        });
                        alertOrderConfirmationDialog.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ClosedEscalation();

                            }
                        });

                        AlertDialog alert = alertOrderConfirmationDialog.create();
                        alert.show();
                    }
                    loadingUtils.hide();
                } else if(error instanceof NoConnectionError ){
                    if(getActivity()!=null) {
                        AlertDialog.Builder alertOrderConfirmationDialog = new AlertDialog.Builder(getActivity());
                        alertOrderConfirmationDialog.setTitle("No Internet..!");
                        alertOrderConfirmationDialog.setIcon(R.drawable.message);
                        alertOrderConfirmationDialog.setMessage("Please check your internet connection. Network is unreachable. Please Try Again.");
                        alertOrderConfirmationDialog.setCancelable(false);
                        alertOrderConfirmationDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));

                            }
                        });
                        alertOrderConfirmationDialog.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ClosedEscalation();
                            }
                        });

                        AlertDialog alert = alertOrderConfirmationDialog.create();
                        alert.show();
                    }
                    loadingUtils.hide();

                }else if(error instanceof AuthFailureError){
                    if(getActivity()!=null) {
                        commonAlertDialog.showSessionAlert();
                    }
                    loadingUtils.hide();

                } else if(error instanceof ServerError ){
                    if(getActivity()!=null) {
                        AlertDialog.Builder alertOrderConfirmationDialog = new AlertDialog.Builder(getActivity());
                        alertOrderConfirmationDialog.setTitle("Message");
                        alertOrderConfirmationDialog.setIcon(R.drawable.message);
                        alertOrderConfirmationDialog.setMessage("Server Couldn't Connect Right Now. Please Try Again Later.");
                        alertOrderConfirmationDialog.setCancelable(false);
                        
                        alertOrderConfirmationDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ClosedEscalation();

                            }
                        });
                        AlertDialog alert = alertOrderConfirmationDialog.create();
                        alert.show();
                    }
                    loadingUtils.hide();


                }else if(error instanceof NetworkError ){
                    if(getActivity()!=null) {
                        Toast.makeText(getActivity(),"Network Error",Toast.LENGTH_LONG).show();
                    }
                    loadingUtils.hide();

                }else if(error instanceof ParseError ){
                    if(getActivity()!=null) {
                        AlertDialog.Builder alertOrderConfirmationDialog = new AlertDialog.Builder(getActivity());
                        alertOrderConfirmationDialog.setTitle("Message");
                        alertOrderConfirmationDialog.setIcon(R.drawable.message);
                        alertOrderConfirmationDialog.setCancelable(false);
                        alertOrderConfirmationDialog.setMessage(Constants.parsing_issue);
                        alertOrderConfirmationDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ClosedEscalation();
                            }
                        });
                        alertOrderConfirmationDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog alert = alertOrderConfirmationDialog.create();
                        alert.show();
                    }
                    loadingUtils.hide();
                }
                else {
                    if(getActivity()!=null) {
                        Toast.makeText(getActivity(),"Internal Server Error",Toast.LENGTH_LONG).show();
                    }
                    loadingUtils.hide();
                }
            }
        }){

            // Volley calls this when the request is sent, so it uses whatever Token held at that
            // time.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token",Token);
                return headers;
            }
        };
        // A 10 second timeout with zero retries and a backoff multiplier of 1 means a slow server
        // gives a TimeoutError after one attempt, and recovery is left to the Retry button.
        mJsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1));
        queue.add(mJsonArrayRequest);
    }
    /**
     * Stops the queue's dispatchers and drops the reference, so a later ClosedEscalation call
     * would build a new queue.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
