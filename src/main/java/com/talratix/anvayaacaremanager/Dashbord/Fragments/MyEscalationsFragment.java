/*
 * Fetches a list of escalations from a server with the session token and shows them in a
 * swipe-to-refresh list whose rows open a detail screen. Setup in onActivityCreated reads the
 * navigation origin from the host intent and then calls MyEscalation, which runs again on each
 * swipe and on each Retry button in the error dialogs. MyEscalation sends one GET through a queue
 * kept in a field, parses the reply into rows plus a parallel array of escalation ids, and binds
 * both to the list view. onDestroy stops that queue and clears the field, so a later load builds a
 * new one.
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
import android.widget.Button;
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
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.CreateEscalations;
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

public class MyEscalationsFragment extends Fragment {


    SwipeRefreshLayout myEscalationsswipeRefreshLayout;
    /**
     * Replaced with a fresh list on every MyEscalation call, so a refresh never appends to the
     * rows from an earlier load.
     */
    List<MyEscalationsRow> rowDetails ;
    CommonAlertDialog commonAlertDialog;
    PreferencesUtil preferencesUtil;
    LoadingUtils loadingUtils;
    UserSession userSession;
    ListView listView;
    /**
     * Read from the session at the start of each load and read again by getHeaders when Volley
     * sends the request.
     */
    String Token=null;
    /**
     * Nav is copied into every detail intent as the "Nav" extra.
     */
    String EscalationOn, Nav;
    Button create_escaltion_nav_btn;
    /**
     * Created lazily by MyEscalation and reused by later loads; onDestroy stops it and sets it
     * back to null.
     */
    private RequestQueue requestQueue;

    /**
     * Puts the given number into the arguments bundle under "argsInstance"; setArguments keeps
     * that bundle when the fragment is recreated.
     */
    public static MyEscalationsFragment newInstance(int instance) {
        Bundle args = new Bundle();

        args.putInt("argsInstance", instance);
        MyEscalationsFragment fragment = new MyEscalationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs after onCreateView, so the fragment's views are already in the activity's hierarchy and
     * the findViewById calls on the activity can find them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        create_escaltion_nav_btn = getActivity().findViewById(R.id.create_escaltion_nav_btn);
        // The button is hidden straight after its click listener is built, so it cannot be tapped
        // unless other code shows it again.
        create_escaltion_nav_btn.setVisibility(View.GONE);
        create_escaltion_nav_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent move = new Intent(getActivity(), CreateEscalations.class);
                startActivity(move);

            }
        });

        // The extras come from the activity's launch intent, not from this fragment's arguments.
        Bundle bundle = getActivity().getIntent().getExtras();
        // With no extras, Nav becomes "Home"; with extras but no "Nav" key, getString returns null
        // and null is passed on to the detail screen.
        if(bundle == null){
            Nav = "Home";
        }else{
            Nav = bundle.getString("Nav");
        }
        // The first load is started here, before the swipe listener is attached.
        MyEscalation();
        myEscalationsswipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.myEscalationsswipeRefreshLayout);
        myEscalationsswipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OnRefresh();
                // Clears the swipe spinner as soon as the request is queued rather than when it
                // finishes; progress is shown through loadingUtils until a callback hides it.
                myEscalationsswipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void OnRefresh() {
        MyEscalation();
    }

    /**
     * Every exit path in both callbacks calls loadingUtils.hide(), balancing the show() at the
     * top; a Retry calls this method again and so shows the indicator again.
     */
    public void MyEscalation(){

        loadingUtils.show();
        Token = userSession.getUserToken();
        rowDetails = new ArrayList<>();
        listView = getActivity().findViewById(R.id.my_escalations_list_view);

        // Reuses one queue across loads; a new one is made only on the first call or after
        // onDestroy has cleared the field.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        RequestQueue rq = requestQueue;
        // The appended "MyEscalations" completes the endpoint path; the null body makes this a
        // plain GET.
        JsonObjectRequest jobreq = new JsonObjectRequest(Request.Method.GET, Constants.ViewMyEscalations + "MyEscalations", (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply can arrive after the fragment has been detached; with no activity, the
                // adapter, toasts and intents below cannot be built, so it only hides the
                // indicator and returns.
                if (getActivity() == null) {
                    loadingUtils.hide();
                    return;
                }
                try {
                    // A missing "code" key throws JSONException, which ends in the catch block
                    // below with the parsing-issue toast.
                    String code = response.getString("code");
                    JSONArray js = new JSONArray();
                    JSONObject escalations = new JSONObject();
                    JSONArray eid = new JSONArray();
                    // "S001" is the only code that builds the list; every other code leaves the
                    // list view as it was.
                    if (code.equals("S001")){
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each field starts as "Not Found" (the date as null) and is
                            // overwritten only when the key is present, so a partial object still
                            // makes a row.
                            String Name = "Not Found";
                            String EscalationID = "Not Found";
                            String Status = "Not Found";
                            Long EscalatedDate = null;
                            String EscalationOn = "Not Found";
                            JSONObject jb = jsonArray.getJSONObject(i);

                            if(jb.has("Name")){
                                Name = jb.getString("Name");
                            }
                            if(jb.has("EscalationOn")){
                                // Each of the characters - + . ^ : , _ becomes a space, so
                                // "Home_Visit-Check" is shown as "Home Visit Check".
                                EscalationOn = jb.getString("EscalationOn").replaceAll("[-+.^:,_]"," ");
                            }
                            if(jb.has("EscalatedDate")){
                                // getLong throws if the value is not numeric, which aborts the
                                // whole list and shows the parsing-issue toast.
                                EscalatedDate = jb.getLong("EscalatedDate");
                            }
                            if(jb.has("EscalationID")){
                                EscalationID = jb.getString("EscalationID");
                            }
                            // An id is pushed for every row, "Not Found" included, so index i in
                            // eid always matches index i in rowDetails and the list position.
                            eid.put(EscalationID);
                            if(jb.has("Status")){
                                Status = jb.getString("Status");
                            }

                            MyEscalationsRow rows = new MyEscalationsRow(Name, EscalationOn, EscalationID, EscalatedDate, Status);
                            rowDetails.add(rows);
                        }
                        // The adapter is given the list built in this call, so a refresh replaces
                        // the rows instead of adding to them.
                        MyEscalationsAdapter escalationsAdapter =  new MyEscalationsAdapter(getActivity(),R.layout.my_escalations_layout, rowDetails);
                        listView.setAdapter(escalationsAdapter);
                        // The listener is set again on every load; it reads eid, the array from
                        // this load, so a clicked position maps to the id of that row.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    Intent mov = new Intent(getActivity(), ViewEscalation.class);
                                    // getString throws JSONException if the position lies outside
                                    // eid; the catch only prints the trace and no screen opens.
                                    mov.putExtra("EscalationID", eid.getString(position));
                                    mov.putExtra("Nav", Nav);
                                    mov.putExtra("NavEs", "MyEscalations");
                                    startActivity(mov);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        loadingUtils.hide();
                    }
                    else if(code.equals("S002")){
                        // In this branch "data" holds a message string; if it is not there, the
                        // catch below hides the indicator and shows the parsing-issue toast.
                        String message = response.getString("data");
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        loadingUtils.hide();
                    }
                    else if (code.equals("V002") || code.equals("V001")) {
                        // Codes "V001" and "V002" go to the shared session alert in
                        // commonAlertDialog.
                        if(getActivity() != null)
                            commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    }
                    else if (code.equals("FT01")) {
                        // For "FT01" the indicator is hidden first, then a dialog that cannot be
                        // cancelled offers only Continue, which starts Home.
                        loadingUtils.hide();
                        if(getActivity() != null) {
                            new AlertDialog.Builder(getActivity())
                                    .setIcon(R.drawable.message)
                                    .setTitle("Message")
                                    .setMessage("No Tasks Found.")
                                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent move = new Intent(getActivity(), Home.class);
                                            startActivity(move);
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }

                    }
                    else{
                        // Any other code also expects a message in "data"; if it is absent, the
                        // catch block handles it.
                        loadingUtils.hide();
                        String message = response.getString("data");
                        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Rows already added before the failure stay in rowDetails but are never bound
                    // to the list, because the adapter is set only after the loop.
                    e.printStackTrace();
                    loadingUtils.hide();
                    Toast.makeText(getActivity(), Constants.parsing_issue, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The error is logged before the type checks, so every failure appears in the log
                // whichever branch handles it.
                Log.e("Error", error.toString());

                error.printStackTrace();

                // With the retry policy below allowing no retries, a single request that passes
                // the 10 second limit lands here.
                if (error instanceof TimeoutError) {
                    if(getActivity() != null)
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.message)
                                .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Opens the system wireless settings screen; the list is
                                        // not reloaded when the user comes back.
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry runs the whole load again, including a new row
                                        // list.
                                        MyEscalation();
                                    }
                                })
                                .create()
                                .show();
                    loadingUtils.hide();

                } else if (error instanceof NoConnectionError) {
                    if(getActivity() != null)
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
                    loadingUtils.hide();

                } else if (error instanceof AuthFailureError) {
                    if(getActivity() != null)
                        commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();

                } else if (error instanceof ServerError) {
                    if(getActivity() != null)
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
                    loadingUtils.hide();

                } else if (error instanceof NetworkError) {
                    if(getActivity() != null)
                        Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();

                } else if (error instanceof ParseError) {
                    if(getActivity() != null)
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
                                    // An empty handler still works because AlertDialog closes
                                    // itself when either button is pressed.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .create()
                                .show();
                    loadingUtils.hide();

                } else {
                    if(getActivity() != null)
                        Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();

                }


            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }
        };
        // A 10 second timeout with zero retries means exactly one attempt; the backoff multiplier
        // has no effect when there are no retries.
        jobreq.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(jobreq);

    }

    /**
     * Stopping the queue halts its dispatcher threads; clearing the field makes a later
     * MyEscalation call build a new queue rather than use a stopped one.
     */
    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_escalations, container, false);
    }
}
