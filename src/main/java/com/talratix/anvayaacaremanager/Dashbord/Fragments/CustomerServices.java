/*
 * Shows a customer's service categories as a searchable three-column grid and lets the user open a
 * service request or raise an emergency for that customer. On view creation it copies the customer
 * record ID, renewal flag and service area from static fields of ViewCustomerWiseServices. It then
 * fetches the customer's beneficiaries with Volley and fetches the categories with Retrofit into
 * servidessListBundle, the list it shares with AllCategoriesAdapter. Tapping a category runs
 * validate_Service, which either opens RequestService with the validation result or offers to
 * create a beneficiary. The emergency button lists the fetched beneficiaries, or asks for
 * confirmation when there are none, and posts through createEmergencyRequest. Each response code
 * and failure is mapped to a dialog, a toast or a return to Home.
 */
package com.talratix.anvayaacaremanager.Dashbord.Fragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.AllCategoriesAdapter;
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.BeneficiariesAdapter;
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.OtherServicesAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.BeneficiariesTaskRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.OtherServicesRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.AllCategoriesDetails;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.ServiceDetails;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnServiceDoneClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.CreateBeneficiary;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.RequestService;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewCustomerWiseServices;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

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
 * All request state lives in plain fields. CustReqID, Renewal and ServiceAreaID are copied once in
 * onCreateView, so a later change to the static source fields is not seen until the view is
 * created again.
 */
public class CustomerServices extends Fragment {

    /**
     * Token is read from the session once, in onCreateView, and only EmergencyRequest's header
     * uses it. The other requests read the session token again at the moment they are sent.
     */
    String Token,CustReqID,Renewal;
    String ServiceAreaID;
    String packagesubscribed = "false";
    String subscribed = "false";
    String piriorpaymentflag  = "false";
    String type = "";
    String Data = "null";
    String Pdata = "null";
    final JSONArray CategoryID = new JSONArray();
    final JSONArray CategoryTypeID = new JSONArray();
    final JSONArray SubCategoryName = new JSONArray();
    String ValidatePlan,ValidateService;
    String validateServiceCode = null;
    OtherServicesAdapter adapter;
    List<OtherServicesRow> rowDetails;
    ArrayList<OtherServicesRow> array_sort = new ArrayList<>();
    GridView listView;
    LoadingUtils loadingUtils;
    LinearLayout emergency_layout;
    CommonAlertDialog commonAlertDialog;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Only the beneficiary picker is stored here. The session, confirmation and result dialogs are
     * built and shown inline, so dismissing this field never closes them.
     */
    AlertDialog category_alertDialog;
    /**
     * Stays empty until viewuserDetails gets an S001 reply and replaces it with that reply's
     * Beneficiaries array. The emergency click reads it at tap time, so a tap before that reply
     * takes the no-beneficiary confirmation path.
     */
    JSONArray Beneficiaries = new JSONArray();
    String ValidateServiceData;
    RecyclerView rv_category_list;
    AllCategoriesAdapter allCategoriesAdapter;
    EditText edt_search;
    ImageView img_cross;
    private HashMap<String, OtherServicesRow> mServicesMap = new HashMap<>();
    /**
     * setAdapter hands this same list instance to AllCategoriesAdapter, so OtherServiceNew appends
     * to it and then notifies the adapter; reassigning the field would leave the adapter showing
     * the old list. The list is never cleared, so on a refresh only the contains check keeps rows
     * from repeating.
     */
    private ArrayList<OtherServicesRow> servidessListBundle = new ArrayList<>();
    private OnServiceDoneClickListener<HashMap<String, OtherServicesRow>> onServiceDoneClickListener;

    /**
     * Puts the instance number into the arguments bundle under argsInstance. setArguments has to
     * be called before the fragment is attached, which is why it happens here, right after
     * construction.
     */
    public static CustomerServices newInstance(int instance) {

        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);

        CustomerServices fragment =new CustomerServices();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds nothing to the base behaviour; all setup happens in onCreateView, once a view
        // exists to bind to.
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Also only defers to the base class. The category and beneficiary requests start in
        // onCreateView, not in this callback.
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Wires the views, then calls viewuserDetails, initRecyclerView and, depending on Renewal,
     * OtherServiceNew. initRecyclerView must run before any search text change or category reply,
     * because both use allCategoriesAdapter. The static fields of ViewCustomerWiseServices must
     * already be set when this runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_services, container, false);

        // Both helpers are built for the current activity. Request callbacks that arrive later
        // still reach them through these fields.
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        // Session and preferences come from the application object, not from this fragment. The
        // session supplies the token each Retrofit request puts in its headers.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        emergency_layout = (LinearLayout)view.findViewById(R.id.emergency_layout);
        rv_category_list = view.findViewById(R.id.rv_category_list);
        img_cross = view.findViewById(R.id.img_cross);
        edt_search = view.findViewById(R.id.edt_search);
        ImageView img = (ImageView)view.findViewById(R.id.EmergencyButton);
        // Glide loads the animated emergency drawable into the button. The beneficiary picker
        // loads the same animation into its own image.
        Glide.with(getActivity())
                .load(R.drawable.emergency_gif)
                .into(img);
        Token = userSession.getUserToken();
        // These values come from static fields rather than from the arguments bundle. Renewal
        // decides below whether categories load at start, and CustReqID goes into every request
        // body.
        CustReqID = ViewCustomerWiseServices.CustReqID;
        Renewal = ViewCustomerWiseServices.Renewal;
        ServiceAreaID = ViewCustomerWiseServices.ServiceAreaID;

        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText fires onTextChanged synchronously with an empty string. That call hides
                // the cross and filters with an empty query before the notify below runs.
                edt_search.setText("");
                img_cross.setVisibility(View.GONE);
                allCategoriesAdapter.notifyDataSetChanged();
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The cross follows the text. Typing "a" shows it, and deleting back to empty
                // hides it again.
                if (img_cross != null) {
                    if (s.toString().isEmpty()) {
                        img_cross.setVisibility(View.GONE);
                    } else {
                        img_cross.setVisibility(View.VISIBLE);
                    }
                }

                // Each change sends the full current text to the adapter's filter, not just the
                // typed character. How rows are matched is decided inside AllCategoriesAdapter.
                allCategoriesAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts the beneficiary fetch first. It runs asynchronously and never shows the loader
        // itself, so its reply may arrive before or after the category list.
        viewuserDetails();

        // Creates the grid and the adapter over servidessListBundle. The search watcher above and
        // the category callback both depend on that adapter existing.
        initRecyclerView();

        // Only two values load categories here. "Renewal" loads them and shows the expiry notice,
        // "" loads them silently, and any other value leaves the grid empty until the user swipes
        // to refresh.
        if(Renewal.equals("Renewal")){
            OtherServiceNew();
            if(getActivity()!= null) {
                // The notice has one Continue button with no listener, so it only closes the
                // dialog. The category request started on the line above goes on whether or not
                // the notice is read.
                new AlertDialog.Builder(getActivity())
                        .setIcon(R.drawable.logo)
                        .setTitle("Talratix")
                        .setMessage("Package is going to expired in few days. Please Inform Customer to Renuwal Package. Click Continue to create request.")
                        .setPositiveButton("Continue", null)
                        .show();
            }
        }else if(Renewal.equals("")){
            OtherServiceNew();
        }

        // The swipe layout is looked up after the initial requests have started. Its listener only
        // ever reloads categories, not beneficiaries.
        swipeRefreshLayout  = (SwipeRefreshLayout) view.findViewById(R.id.OtherswipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OnRefresh(view);
                // The swipe spinner is cleared right away, not when the request ends. Progress
                // while the request runs is shown by loadingUtils inside OtherServiceNew.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        emergency_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The path depends on Beneficiaries as it stands at tap time. A non-empty array
                // opens a picker; an empty array asks for confirmation and sends the request with
                // the customer record ID only.
                if(Beneficiaries.length() > 0){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.eme_alert, null);
                    builder.setView(dialogView);

                    GridView beneficiarygridview = (GridView) dialogView.findViewById(R.id.eme_bene_alert);
                    Button close = (Button)dialogView.findViewById(R.id.eme_cancel);
                    ImageView img = (ImageView)dialogView.findViewById(R.id.eme_alert_img);
                    Glide.with(getActivity())
                            .load(R.drawable.emergency_gif)
                            .into(img);
                    // This local list shadows the field of the same name. A new list is built on
                    // each tap, so the picker matches the current Beneficiaries.
                    final List<BeneficiariesTaskRow> rowDetails = new ArrayList<>();
                    JSONObject jsonObjectData = new JSONObject();
                    // custID and rowDetails are filled in step: each beneficiary adds to both, or
                    // to neither when a key is missing, because every getString runs before the
                    // put and the add. So grid position n maps to custID index n. For example,
                    // with three entries where the second lacks Name, the grid shows two items and
                    // position 1 holds the third entry's CustID.
                    final JSONArray custID = new JSONArray();

                    for(int j = 0; j< Beneficiaries.length(); j++){

                        try {

                            jsonObjectData = Beneficiaries.getJSONObject(j);

                            String BeneficiaryUrl = jsonObjectData.getString("BeneficiaryProfileImageURL");
                            String BeneficiaryName = jsonObjectData.getString("Name");
                            custID.put(jsonObjectData.getString("CustID"));
                            String BeneficiaryDays = "";
                            rowDetails.add(new BeneficiariesTaskRow(BeneficiaryUrl,BeneficiaryName,BeneficiaryDays));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The adapter is created per tap and only lives as long as this dialog. It
                    // shadows the field adapter, which this code leaves untouched.
                    BeneficiariesAdapter adapter = new BeneficiariesAdapter(getActivity(),R.layout.beneficiaries_details,rowDetails);
                    beneficiarygridview.setAdapter(adapter);
                    beneficiarygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            view.setSelected(true);

                            try {
                                // Sends the chosen beneficiary under the key CustID.
                                // createEmergencyRequest adds the customer record ID next to it.
                                String CustIDD = custID.getString(position);
                                createEmergencyRequest("CustID",CustIDD);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Kept in a field so that createEmergencyRequest (and EmergencyRequest) can
                    // close it on success or on a server message. Because it is not cancelable,
                    // only the close button or such a dismissal removes it.
                    category_alertDialog = builder.create();
                    category_alertDialog.setCancelable(false);
                    category_alertDialog.show();

                    // The close listener is attached after show(). Because the dialog is not
                    // cancelable, back presses and outside taps leave it open until this button or
                    // a request result dismisses it.
                    close.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            if(category_alertDialog != null) {
                                category_alertDialog.dismiss();
                            }
                        }
                    });

                }else {
                    if(getActivity()!= null) {
                        // Confirmation for the no-beneficiary case. It cannot be cancelled by
                        // tapping outside, so the user has to choose Yes or No.
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Emergency Confirmation")
                                .setIcon(R.drawable.eme_alarm)
                                .setMessage("It Seems EMERGENCY is triggered, Do you wish to confirm ?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Here the key is CustRecID and the value is the record ID
                                        // itself. createEmergencyRequest then puts CustRecID again
                                        // with the same value, so the body holds a single field,
                                        // for example {"CustRecID":"R1"}.
                                        createEmergencyRequest("CustRecID",CustReqID);
                                    }
                                })
                                .setNegativeButton("No",null)
                                .create()
                                .show();
                    }

                }
            }
        });
        return  view;
    }

    private void OnRefresh(View view) {
        // A refresh is another OtherServiceNew call. It appends only rows that are not already in
        // servidessListBundle and does not clear the grid first.
        OtherServiceNew();
    }

    /**
     * Posts an emergency request with Volley to Constants.CreateEmergencyRequest, building the
     * same body as createEmergencyRequest: Type as the key for CustID, plus the record ID. It
     * closes category_alertDialog on EM01, AE01, ND01 and unknown codes, but not on D001 or the
     * session codes.
     */
    public void EmergencyRequest(final String Type, final String CustID){
        loadingUtils.show();
        // A new RequestQueue is created on every call. The request is added to that queue at the
        // end of the method.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.CreateEmergencyRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Both code and data are read before any branch. A reply without a data field
                    // therefore throws here and ends in the toast below, even when the code is
                    // EM01.
                    String code = response.getString("code");
                    String message = response.getString("data");
                    // EM01 closes the picker, hides the loader and shows a fixed activation
                    // message instead of the server's text.
                    if (code.equals("EM01")) {
                        if(category_alertDialog != null) {
                            category_alertDialog.dismiss();
                        }
                        loadingUtils.hide();

                        if(getActivity()!= null) {
                            new AlertDialog.Builder(getActivity())
                                    .setIcon(R.drawable.logo)
                                    .setTitle("Attention")
                                    .setMessage("Your emergency plan is activated Talratix will contact you very soon.")
                                    .setPositiveButton("Ok", null)
                                    .show();
                        }
                    } else if(code.equals("V002") || code.equals("V001")) {
                        loadingUtils.hide();
                        if(getActivity()!= null) {
                            commonAlertDialog.showSessionAlert();
                        }
                    } else if (code.equals("D001")) {
                        loadingUtils.hide();
                        if(getActivity()!= null) {
                            new AlertDialog.Builder(getActivity())
                                    .setIcon(R.drawable.logo)
                                    .setTitle("Attention")
                                    .setMessage("Your emergency plan is not activated. Please contact customer care.")
                                    .setPositiveButton("Ok", null)
                                    .show();
                        }
                    } else if (code.equals("AE01") || code.equals("ND01")){
                        loadingUtils.hide();
                        if(category_alertDialog != null) {
                            category_alertDialog.dismiss();
                        }
                        if(getActivity()!= null) {
                            new AlertDialog.Builder(getActivity())
                                    .setIcon(R.drawable.logo)
                                    .setTitle("Attention")
                                    .setMessage(message)
                                    .setPositiveButton("Ok", null)
                                    .show();
                        }
                    } else if (code.equals("V001") || code.equals("V002")){
                        if(getActivity()!= null) {
                            commonAlertDialog.showSessionAlert();
                        }
                        loadingUtils.hide();
                    } else {
                        loadingUtils.hide();
                        if(category_alertDialog != null) {
                            category_alertDialog.dismiss();
                        }
                        if(getActivity()!= null) {
                            new AlertDialog.Builder(getActivity())
                                    .setIcon(R.drawable.logo)
                                    .setTitle("Attention")
                                    .setMessage(message)
                                    .setPositiveButton("OK", null)
                                    .show();
                        }
                    }

                } catch (JSONException e) {
                    // Reached when code or data is missing or not readable as a string. The loader
                    // is hidden and a generic toast replaces any dialog.
                    e.printStackTrace();
                    loadingUtils.hide();
                    Toast.makeText(getActivity(),"Something went wrong please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                // Volley's NoConnectionError is a subclass of NetworkError, so it has to be tested
                // before the NetworkError branch. Swapping the two would send it to the plain
                // toast instead of the dialog.
                if (error instanceof TimeoutError) {
                    if(getActivity()!= null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.logo)
                                .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Opens the system wireless settings screen on top of the
                                        // app. The fragment stays where it was underneath.
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(getActivity() != null){
                                            // Retry does not resend the emergency request; it
                                            // moves to Home through ChangeActivityHelper. The null
                                            // check stops this when the fragment has already been
                                            // detached.
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }

                                    }
                                })
                                .create()
                                .show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    if(getActivity()!= null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.logo)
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

                                        if(getActivity() != null){
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    }
                                })
                                .create()
                                .show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    // An authentication failure hides the loader first, then shows the session
                    // alert if the fragment is still attached.
                    loadingUtils.hide();
                    if(getActivity() != null){
                        commonAlertDialog.showSessionAlert();
                    }
                } else if (error instanceof ServerError) {
                    // Server errors get a non-cancelable dialog with a single Retry button that
                    // leads to Home.
                    if(getActivity()!= null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Talratix")
                                .setIcon(R.drawable.logo)
                                .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                .setCancelable(false)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(getActivity() != null){
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }

                                    }
                                })
                                .create()
                                .show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    if(getActivity()!= null) {
                        // A reply that Volley cannot parse as JSON shows Constants.parsing_issue.
                        // Both of its buttons lead to Home.
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Talratix")
                                .setIcon(R.drawable.logo)
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(getActivity() != null){
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(getActivity() != null){
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    }
                                })
                                .create()
                                .show();
                    }
                    loadingUtils.hide();
                } else {
                    // Any other VolleyError subtype ends in a short toast, with no dialog.
                    Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject parameters = new JSONObject();
                try {
                    parameters.put(Type,CustID);
                    parameters.put("CustRecID",CustReqID);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed put still returns whatever was added so far. The request is sent
                    // with it after the loader is hidden.
                    loadingUtils.hide();
                }
                Log.v("EmeDetails",""+parameters);
                // String.getBytes with no argument uses the platform default charset, which is
                // UTF-8 on Android, so the body matches the JSON content type.
                return parameters.toString().getBytes();
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type","application/json");
                headers.put("x-fiftyaccess-token",Token);
                return headers;
            }
        };
        // A 10 000 ms timeout with zero retries. A slow server gives one TimeoutError after about
        // ten seconds instead of a second attempt.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    /**
     * Sends the emergency through Retrofit's createEmergencyServiceRequest. The body holds {type:
     * beneficiaryid, "CustRecID": CustReqID}, where type is "CustID" from the picker or
     * "CustRecID" from the confirmation. Success closes the picker and confirms; every failure
     * hides the loader and shows an Alert.
     */
    private void createEmergencyRequest(String type,String beneficiaryid) {

        if(getActivity() != null) {
            // The speed check runs before the loader is shown. On a slow link the method shows an
            // alert and returns, so no request is sent and no spinner is left behind.
            if (getActivity() != null && !Utils.isConnectedFast(getActivity())) {
                Alert alert = new Alert(getActivity(), getString(R.string.interent_too_slow));
                alert.show();
                return;
            }
            loadingUtils.show();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            // The token is read from the session when the request is built, so a token refreshed
            // after the view was created is picked up.
            headers.put("x-fiftyaccess-token", userSession.getUserToken());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(type, beneficiaryid);
                jsonObject.put("CustRecID", CustReqID);


                // The object is printed and parsed again before wrapping, giving the same JSON
                // text, which is sent as UTF-8 with a JSON media type. Either step can throw the
                // JSONException caught at the end.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(jsonObject)).toString());
                // With Retrofit on Android, enqueue runs the call in the background and delivers
                // onResponse or onFailure on the main thread. The dialogs below are created there.
                RestClient.getWebApi().createEmergencyServiceRequest(headers, body).enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull retrofit2.Response<GeneralResponse> response) {
                        // Only HTTP 200 reaches the code check. 440 and 401 go to the session
                        // alert, and every other status is read from the error body.
                        if (response.code() == 200) {
                            GeneralResponse objectResponse = response.body();
                            if (objectResponse != null) {
                                String code = objectResponse.getCode();
                                // S001 and EM01 both count as success: the picker closes and a
                                // fixed confirmation appears. Any other code shows the data field
                                // as text; a null data shows the word "null", because of the
                                // string concatenation.
                                if(code.equals("S001") || code.equals("EM01")){
                                    if(category_alertDialog != null) {
                                        category_alertDialog.dismiss();
                                    }
                                    if(getActivity() != null) {
                                        new AlertDialog.Builder(getActivity())
                                                .setIcon(R.drawable.logo)
                                                .setTitle("Attention")
                                                .setMessage("Your emergency plan is activated Talratix will contact you very soon.")
                                                .setPositiveButton("Ok", null)
                                                .show();
                                    }
                                    loadingUtils.hide();
                                }else {
                                    loadingUtils.hide();
                                    if (getActivity() != null) {
                                        Alert alert = new Alert(getActivity(), ""+objectResponse.getData());
                                        alert.show();
                                    }
                                }
                            } else {
                                // A 200 reply whose body could not be turned into GeneralResponse
                                // arrives as null here and gets a generic message.
                                loadingUtils.hide();
                                if (getActivity() != null) {
                                    Alert alert = new Alert(getActivity(), "Services Not Found. Something went wrong.");
                                    alert.show();
                                }
                            }
                        } else if (response.code() == 440 || response.code() == 401) {
                            // 440 and 401 both mean the session is no longer accepted. The shared
                            // session alert takes over from here.
                            loadingUtils.hide();
                            commonAlertDialog.showSessionAlert();
                        } else {
                            loadingUtils.hide();
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse objectResponse = new GeneralResponse();
                            try {
                                // The error body is parsed with the app's shared Gson. A missing
                                // error body, or one that parses to null, raises
                                // NullPointerException, which is caught below with its own
                                // message.
                                objectResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                if (getActivity() != null) {
                                    Alert alert = new Alert(getActivity(), "" + objectResponse.getData(),
                                            getActivity().getString(R.string.retry),
                                            getActivity().getString(R.string.cancel),
                                            new Alert.OnAlertClick() {
                                                // Cancel goes to Home. onOk is empty, so the retry
                                                // label here sends no new request.
                                                @Override
                                                public void onCancel() {
                                                    if (getActivity() != null) {
                                                        ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                                    }
                                                }

                                                @Override
                                                public void onOk() {
                                                }
                                            });
                                    alert.show();
                                }
                            } catch (IOException e) {
                                if (getActivity() != null) {
                                    Alert alert = new Alert(getActivity(), "Something went wrong.");
                                    alert.show();
                                }
                            } catch (NullPointerException e) {
                                if (getActivity() != null) {
                                    Alert alert = new Alert(getActivity(), "Response Details Not Found. Something went wrong.");
                                    alert.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                        // The loader is hidden first, whatever the failure type. The branches
                        // below only choose the message and buttons.
                        loadingUtils.hide();
                        // A socket timeout offers wireless settings. Its other button has an empty
                        // handler in this method.
                        if (t instanceof SocketTimeoutException) {
                            if (getActivity() != null) {
                                Alert alert = new Alert(getActivity(), getString(R.string.slow_internet),
                                        getActivity().getString(R.string.settings),
                                        getActivity().getString(R.string.retry),
                                        new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                alert.show();
                            }
                        } else if (t instanceof JsonSyntaxException || t instanceof IllegalStateException) {
                            if (getActivity() != null) {
                                Alert alert = new Alert(getActivity(), Constants.parsing_issue,
                                        getString(R.string.retry),
                                        getString(R.string.cancel),
                                        new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                            }

                                            @Override
                                            public void onCancel() {
                                                if (getActivity() != null) {
                                                    ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                                }
                                            }
                                        });
                                alert.show();
                            }
                        } else {
                            if (getActivity() != null) {
                                // Any other failure, such as an unknown host, shows the
                                // throwable's localized message. A throwable without one shows
                                // "null".
                                Alert alert = new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (getActivity() != null) {
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    }
                                });
                                alert.show();
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                // Only the body-building step throws here. No request was sent, so the loader is
                // hidden after the message is shown.
                e.printStackTrace();
                if (getActivity() != null) {
                    Alert alert = new Alert(getActivity(), "" + e.getLocalizedMessage());
                    alert.show();
                }
                loadingUtils.hide();
            }
        }
    }

    /**
     * Posts CustRecID to Constants.Url plus ViewRegisteredUserUrl and, on S001, stores the reply's
     * Beneficiaries array for the emergency picker. It never shows the loader itself; its hide
     * calls can close a loader opened by OtherServiceNew, which onCreateView starts right after
     * this.
     */
    private void viewuserDetails() {
        // Each call gets its own queue. Both callbacks stop it once a reply or error arrives,
        // which ends its worker threads.
        final RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = Constants.Url + Constants.ViewRegisteredUserUrl;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Stopping the queue first means the queue is shut down whether parsing below
                // succeeds or throws.
                queue.stop();
                try {
                    String code = response.getString("code");
                    JSONObject userDetails = new JSONObject();
                    if (code.equals("S001")) {

                        userDetails = response.getJSONObject("data");

                        // Only this branch changes Beneficiaries. A reply without a Beneficiaries
                        // array throws JSONException, which is only printed, so the previous value
                        // stays.
                        Beneficiaries = userDetails.getJSONArray("Beneficiaries");

                    } else if (code.equals("S002")) {
                        // S002 gets a generic toast. The loader is hidden here even though this
                        // method never showed it.
                        loadingUtils.hide();
                        Toast.makeText(getActivity(), "Something went wrong Please Try again", Toast.LENGTH_SHORT).show();
                    } else if(code.equals("V002") || code.equals("V001")) {
                        if(getActivity() != null) {
                            commonAlertDialog.showSessionAlert();
                        }
                        loadingUtils.hide();
                    } else {
                        // This local Data hides the field of the same name. The server's data text
                        // is toasted for any code not handled above.
                        String Data = response.getString("data");
                        Toast.makeText(getActivity(), Data, Toast.LENGTH_SHORT).show();
                        loadingUtils.hide();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                Log.e("Error", error.toString());
                error.printStackTrace();
                // The same subclass order as in EmergencyRequest applies: NoConnectionError has to
                // be matched before NetworkError.
                if (error instanceof TimeoutError) {
                    if(getActivity()!= null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Talratix")
                                .setIcon(R.drawable.logo)
                                .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        // Unlike the other Settings buttons in this class, this
                                        // one also finishes the host activity after opening the
                                        // system settings.
                                        getActivity().finish();
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        if(getActivity() != null){
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    }
                                })
                                .create()
                                .show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    if(getActivity()!= null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.logo)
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
                                        if(getActivity() != null){
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    }
                                })
                                .create()
                                .show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    if(getActivity() != null){
                        // An authentication failure shows the session alert before hiding the
                        // loader; the order differs from EmergencyRequest but the result is the
                        // same.
                        commonAlertDialog.showSessionAlert();
                    }
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    if(getActivity()!= null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Talratix")
                                .setIcon(R.drawable.logo)
                                .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                .setCancelable(false)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(getActivity() != null){
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    }
                                })
                                .create()
                                .show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    if(getActivity()!= null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Talratix")
                                .setIcon(R.drawable.logo)
                                .setCancelable(false)
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        if(getActivity() != null){
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        if(getActivity() != null){
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    }
                                })
                                .create()
                                .show();
                    }
                    loadingUtils.hide();
                } else {
                    // Any other VolleyError subtype ends in a toast that reads "Internal Server
                    // Error", with no dialog.
                    Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject parameters = new JSONObject();
                try {
                    parameters.put("CustRecID",CustReqID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.v("logindeatils","Log"+parameters);
                return parameters.toString().getBytes();
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type","application/json");
                // The token is read from the session on each send, not from the Token field.
                headers.put("x-fiftyaccess-token",userSession.getUserToken());
                return headers;
            }
        };
        // Same policy as EmergencyRequest: ten seconds, no retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    /**
     * Loads categories through Retrofit's viewAllCategoriesDetails, posting CustRecID and
     * ServiceAreaID. It appends each active, non-MISCELLANEOUS subcategory to servidessListBundle
     * and notifies the adapter. Retries from its alerts call this method again. Swipe refresh and
     * onCreateView both start here.
     */
    public void OtherServiceNew() {

        if(getActivity() != null) {
            // The speed check comes before the loader, so a slow link returns with an alert and no
            // spinner.
            if (getActivity() != null && !Utils.isConnectedFast(getActivity())) {
                Alert alert = new Alert(getActivity(), getString(R.string.interent_too_slow));
                alert.show();
                return;
            }
            loadingUtils.show();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("x-fiftyaccess-token", userSession.getUserToken());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CustRecID", CustReqID);
                // ServiceAreaID comes from the static field copied in onCreateView. Together with
                // CustRecID it is all the server receives.
                jsonObject.put("ServiceAreaID", ServiceAreaID);

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(jsonObject)).toString());

                RestClient.getWebApi().viewAllCategoriesDetails(headers, body).enqueue(new Callback<AllCategoriesDetails>() {
                    @Override
                    public void onResponse(@NonNull Call<AllCategoriesDetails> call, @NonNull retrofit2.Response<AllCategoriesDetails> response) {
                        if (response.code() == 200) {
                            AllCategoriesDetails objectResponse = response.body();
                            if (objectResponse != null) {
                                String code = objectResponse.getCode();
                                // Only S001 fills the grid. Other codes hide the loader and show
                                // "Services Not Found."
                                if(code.equals("S001")){
                                    if (objectResponse.getData() != null) {
                                        String OtherName = "",OtherImg = "";
                                        Gson gson = new Gson();
                                        String jsonString;
                                        JSONObject jsonObject;
                                        JSONObject jsonObjectService;
                                        ArrayList<AllCategoriesDetails.Subcategories> subcategoriesArrayList = objectResponse.getData().getSubcategories();
                                        for(int j=0;j<subcategoriesArrayList.size();j++) {
                                                 OtherServicesRow otherServicesRow = new OtherServicesRow();
                                                // Each Subcategories object is turned back into JSON
                                                // with Gson so its fields can be read by key.
                                                jsonString = gson.toJson(subcategoriesArrayList.get(j));
                                            try {
                                                jsonObject = new JSONObject(jsonString);
                                                 jsonObjectService = new JSONObject();
                                                // && binds tighter than ||, so a row passes when
                                                // Status is "Active", or when it is "InActive" and
                                                // named MISCELLANEOUS. The next check then drops
                                                // MISCELLANEOUS. Traced: an Active "NURSING" row is
                                                // added, an InActive "NURSING" row fails here, and
                                                // an InActive MISCELLANEOUS row passes here but is
                                                // dropped below.
                                                if(jsonObject.getString("Status").equals("Active") || jsonObject.getString("Status").equals("InActive") && jsonObject.getString("SubCategoryName").equals("MISCELLANEOUS")) {
                                                    if(!jsonObject.getString("SubCategoryName").equals("MISCELLANEOUS")){
                                                        // For kept rows the icon is OtherIconFiles'
                                                        // iosandweb entry, the label is AliasName and the ID
                                                        // is SubCategoryID. A missing key throws
                                                        // JSONException and skips only that row.
                                                        OtherImg = jsonObject.getJSONObject("OtherIconFiles").getString("iosandweb");
                                                        OtherName = jsonObject.getString("AliasName");
                                                        otherServicesRow.setOtherImage(OtherImg);
                                                        otherServicesRow.setOtherName(OtherName);
                                                        otherServicesRow.setSubCategoryID(jsonObject.getString("SubCategoryID"));
                                                        // contains uses OtherServicesRow.equals, so whether
                                                        // a refresh skips a row that is already listed
                                                        // depends on how that class defines equality.
                                                        if (!servidessListBundle.contains(otherServicesRow)) {
                                                            servidessListBundle.add(otherServicesRow);
                                                        }
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                        // The notify happens only when the list is non-empty. If
                                        // every row is filtered out on a first load, the grid
                                        // stays as it was.
                                        if(servidessListBundle.size() > 0){
                                            allCategoriesAdapter.notifyDataSetChanged();
                                        }
                                        // The loader is hidden after the whole loop, so one slow
                                        // parse keeps it up for the full list.
                                        loadingUtils.hide();
                                    }

                                }else {
                                    loadingUtils.hide();
                                    if (getActivity() != null) {
                                        Alert alert = new Alert(getActivity(), "Services Not Found.");
                                        alert.show();
                                    }
                                }
                            } else {
                                // A 200 reply whose body did not map to AllCategoriesDetails
                                // arrives as null and gets the "Something went wrong" message.
                                loadingUtils.hide();
                                if (getActivity() != null) {
                                    Alert alert = new Alert(getActivity(), "Services Not Found. Something went wrong.");
                                    alert.show();
                                }
                            }
                        } else if (response.code() == 440 || response.code() == 401) {
                            loadingUtils.hide();
                            commonAlertDialog.showSessionAlert();
                        } else {
                            loadingUtils.hide();
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse objectResponse;
                            try {
                                // The error body is read as GeneralResponse. A null body or a null
                                // parse result raises NullPointerException, which is caught below.
                                objectResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                if (getActivity() != null) {
                                    Alert alert = new Alert(getActivity(), "" + objectResponse.getData(),
                                            getActivity().getString(R.string.retry),
                                            getActivity().getString(R.string.cancel),
                                            new Alert.OnAlertClick() {
                                                @Override
                                                public void onOk() {
                                                    // Retry runs the whole load again with the current
                                                    // field values, including the speed check and a new
                                                    // loader.
                                                    OtherServiceNew();
                                                }

                                                @Override
                                                public void onCancel() {
                                                    if (getActivity() != null) {
                                                        ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                                    }
                                                }
                                            });
                                    alert.show();
                                }
                            } catch (IOException e) {
                                if (getActivity() != null) {
                                    Alert alert = new Alert(getActivity(), "Something went wrong.");
                                    alert.show();
                                }
                            } catch (NullPointerException e) {
                                if (getActivity() != null) {
                                    Alert alert = new Alert(getActivity(), "Response Details Not Found. Something went wrong.");
                                    alert.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<AllCategoriesDetails> call, @NonNull Throwable t) {
                        loadingUtils.hide();
                        if (t instanceof SocketTimeoutException) {
                            if (getActivity() != null) {
                                Alert alert = new Alert(getActivity(), getString(R.string.slow_internet),
                                        getActivity().getString(R.string.settings),
                                        getActivity().getString(R.string.retry),
                                        new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                // A timeout offers wireless settings or a retry. The
                                                // retry goes through onCancel and reloads the
                                                // categories.
                                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            }

                                            @Override
                                            public void onCancel() {
                                                OtherServiceNew();
                                            }
                                        });
                                alert.show();
                            }
                        } else if (t instanceof JsonSyntaxException || t instanceof IllegalStateException) {
                            if (getActivity() != null) {
                                // Parsing failures offer the same retry, or Cancel to leave for
                                // Home.
                                Alert alert = new Alert(getActivity(), Constants.parsing_issue,
                                        getString(R.string.retry),
                                        getString(R.string.cancel),
                                        new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                OtherServiceNew();
                                            }

                                            @Override
                                            public void onCancel() {
                                                if (getActivity() != null) {
                                                    ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                                }
                                            }
                                        });
                                alert.show();
                            }
                        } else {
                            if (getActivity() != null) {
                                // Any other throwable shows its localized message, with the same
                                // retry and Home choices.
                                Alert alert = new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        OtherServiceNew();
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (getActivity() != null) {
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    }
                                });
                                alert.show();
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                // JSONException here comes only from building the body, so no request was sent.
                e.printStackTrace();
                if (getActivity() != null) {
                    Alert alert = new Alert(getActivity(), "" + e.getLocalizedMessage());
                    alert.show();
                }
                loadingUtils.hide();
            }
        }
    }

    /**
     * Replaces any listener set earlier with the given one.
     */
    public void setOnDoneClickListener(OnServiceDoneClickListener<HashMap<String, OtherServicesRow>> onServiceDoneClickListener) {
        this.onServiceDoneClickListener = onServiceDoneClickListener;

    }

    private void initRecyclerView()
    {
        // Three columns; for example, seven services lay out as rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        rv_category_list.setLayoutManager(gridLayoutManager);
        // The default item animator animates the row changes the adapter reports when it is
        // notified.
        rv_category_list.setItemAnimator(new DefaultItemAnimator());
        setAdapter();
    }

    private void setAdapter()
    {
        // The adapter holds servidessListBundle itself, not a copy made here. This is why
        // appending and then calling notifyDataSetChanged in OtherServiceNew is enough to show new
        // rows.
        allCategoriesAdapter = new AllCategoriesAdapter(getActivity(), servidessListBundle);
        rv_category_list.setAdapter(allCategoriesAdapter);
        allCategoriesAdapter.setOnItemClickListener(new OnItemClickListener<OtherServicesRow>() {
            @Override
            public void onItemClick(OtherServicesRow otherServicesRow, int position) {
                // Each tap validates the tapped row's SubCategoryID against the current customer
                // record.
                validate_Service(otherServicesRow.getSubCategoryID(),CustReqID);
            }
        });
    }

    /**
     * Asks validateService whether the service applies to this customer. On S001 with
     * beneficiaries present, it opens RequestService with the coverage, IDs, PMSBalance value and
     * price details. Without beneficiaries, it offers CreateBeneficiary or Home. The parameter
     * CustReqID shadows the field of the same name.
     */
    private void validate_Service(final String SubCategoryID,final String CustReqID)
    {
        if(getActivity() != null) {
            // A slow link stops here with an alert, before the loader is shown.
            if (getActivity() != null && !Utils.isConnectedFast(getActivity())) {
                Alert alert = new Alert(getActivity(), getString(R.string.interent_too_slow));
                alert.show();
                return;
            }
            loadingUtils.show();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("x-fiftyaccess-token", userSession.getUserToken());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CustRecID", CustReqID);
                // The server receives the subcategory ID under the key ServiceID, and the same
                // value goes to RequestService under that key.
                jsonObject.put("ServiceID", SubCategoryID);

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(jsonObject)).toString());
                RestClient.getWebApi().validateService(headers, body).enqueue(new Callback<ServiceDetails>() {
                    @Override
                    public void onResponse(@NonNull Call<ServiceDetails> call, @NonNull retrofit2.Response<ServiceDetails> response) {
                        if (response.code() == 200) {
                            ServiceDetails objectResponse = response.body();
                            if (objectResponse != null) {
                                String code = objectResponse.getCode();
                                if (code.equals("S001")) {
                                    ServiceDetails.Data servicedetailsIds;
                                    if (objectResponse.getData() != null) {
                                        servicedetailsIds = objectResponse.getData();
                                        Gson gson = new Gson();
                                        // ServiceValidation is serialized with Gson so its
                                        // service_covered field can be read by key.
                                        String jsonString = gson.toJson(servicedetailsIds.getServiceValidation());

                                        try {
                                            JSONObject jsonObject = new JSONObject(jsonString);
                                            // A missing service_covered throws JSONException. The
                                            // catch below hides the loader and shows the exception
                                            // message.
                                            String covered = jsonObject.getString("service_covered");
                                            // Only a value equal to the string "true" opens
                                            // RequestService. A null value throws
                                            // NullPointerException, which is caught below.
                                            if(objectResponse.getData().getBeneficiaries_Available().equals("true")){
                                                Bundle bundle = new Bundle();
                                                bundle.putString("service_covered", covered);
                                                bundle.putString("CustReqID", CustReqID);
                                                bundle.putString("ServiceID", SubCategoryID);
                                                bundle.putString("PMSBalance", objectResponse.getData().getPMSBalanceExistence());
                                                // RequestService receives five string extras. The
                                                // price details are serialized back to a JSON string
                                                // with Gson so they fit in the bundle.
                                                bundle.putString("ServiceDetails", gson.toJson(objectResponse.getData().getServicePriceDetails()));
                                                ChangeActivityHelper.changeActivity(getActivity(), RequestService.class, false, bundle);
                                                // The loader is hidden only after the navigation
                                                // call, so it stays up while the next screen starts.
                                                loadingUtils.hide();
                                            }else {
                                                if(getActivity()!= null) {
                                                    new AlertDialog.Builder(getActivity())
                                                            .setIcon(R.drawable.logo)
                                                            .setTitle("Talratix")
                                                            .setMessage("Beneficiaries Details Not Found.")
                                                            .setPositiveButton("Create", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    Bundle bundle = new Bundle();
                                                                    // The field is named explicitly because the
                                                                    // parameter CustReqID shadows it here. When the call
                                                                    // comes from setAdapter, both hold the same value.
                                                                    bundle.putString("CustRecID", CustomerServices.this.CustReqID);
                                                                    // Navi carries "Home" to CreateBeneficiary
                                                                    // unchanged.
                                                                    bundle.putString("Navi","Home");
                                                                    if(getActivity()!= null) {
                                                                        ChangeActivityHelper.changeActivity(getActivity(), CreateBeneficiary.class, false, bundle);
                                                                    }
                                                                }
                                                            })
                                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    if(getActivity() != null){
                                                                        // Cancel leaves this screen for Home instead of just
                                                                        // closing the dialog.
                                                                        ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                                                    }
                                                                }
                                                            })
                                                            .show();
                                                }
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            loadingUtils.hide();
                                            if (getActivity() != null) {
                                                com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert alert = new com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert(getActivity(), "" + e.getMessage());
                                                alert.show();
                                            }
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                            loadingUtils.hide();
                                            if (getActivity() != null) {
                                                com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert alert = new com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert(getActivity(), "" + e.getMessage());
                                                alert.show();
                                            }
                                        }
                                        // This hide also covers the not-found dialog path, which
                                        // has no hide of its own. On the RequestService path the
                                        // loader is simply hidden again.
                                        loadingUtils.hide();

                                    }
                                } else {
                                    // A 200 reply with a code other than S001 shows a fixed
                                    // "Service Details Not Found." message.
                                    loadingUtils.hide();
                                    if (getActivity() != null) {
                                        Alert alert = new Alert(getActivity(), "Service Details Not Found.");
                                        alert.show();
                                    }
                                }
                            } else {
                                loadingUtils.hide();
                                if (getActivity() != null) {
                                    Alert alert = new Alert(getActivity(), "Service Details Not Found. Something went wrong.");
                                    alert.show();
                                }
                            }
                        } else if (response.code() == 440 || response.code() == 401) {
                            loadingUtils.hide();
                            commonAlertDialog.showSessionAlert();
                        } else {
                            loadingUtils.hide();
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse objectResponse;
                            try {
                                objectResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                if (getActivity() != null) {
                                    Alert alert = new Alert(getActivity(), "" + objectResponse.getData(),
                                            getActivity().getString(R.string.retry),
                                            getActivity().getString(R.string.cancel),
                                            new Alert.OnAlertClick() {
                                                @Override
                                                public void onOk() {
                                                    // Retry repeats validation with the same subcategory
                                                    // and record ID that the callback captured.
                                                    validate_Service(SubCategoryID, CustReqID);
                                                }

                                                @Override
                                                public void onCancel() {
                                                    if (getActivity() != null) {
                                                        ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                                    }
                                                }
                                            });
                                    alert.show();
                                }
                            } catch (IOException e) {
                                if (getActivity() != null) {
                                    Alert alert = new Alert(getActivity(), "Something went wrong.");
                                    alert.show();
                                }
                            } catch (NullPointerException e) {
                                if (getActivity() != null) {
                                    Alert alert = new Alert(getActivity(), "Response Details Not Found. Something went wrong.");
                                    alert.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ServiceDetails> call, @NonNull Throwable t) {
                        loadingUtils.hide();
                        if (t instanceof SocketTimeoutException) {
                            if (getActivity() != null) {
                                Alert alert = new Alert(getActivity(), getString(R.string.slow_internet),
                                        getActivity().getString(R.string.settings),
                                        getActivity().getString(R.string.retry),
                                        new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            }

                                            @Override
                                            public void onCancel() {
                                                // After a timeout, the retry goes through onCancel
                                                // and validates the same subcategory again.
                                                validate_Service(SubCategoryID, CustReqID);
                                            }
                                        });
                                alert.show();
                            }
                        } else if (t instanceof JsonSyntaxException || t instanceof IllegalStateException) {
                            if (getActivity() != null) {
                                Alert alert = new Alert(getActivity(), Constants.parsing_issue,
                                        getString(R.string.retry),
                                        getString(R.string.cancel),
                                        new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                validate_Service(SubCategoryID, CustReqID);
                                            }

                                            @Override
                                            public void onCancel() {
                                                if (getActivity() != null) {
                                                    ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                                }
                                            }
                                        });
                                alert.show();
                            }
                        } else {
                            if (getActivity() != null) {
                                Alert alert = new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        // For other failures, Retry validates again with the same
                                        // values, and Cancel leaves for Home.
                                        validate_Service(SubCategoryID, CustReqID);
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (getActivity() != null) {
                                            ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                        }
                                    }
                                });
                                alert.show();
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                // Only building the body can throw here, so no request was sent. The loader is
                // hidden after the message is shown.
                e.printStackTrace();
                if (getActivity() != null) {
                    Alert alert = new Alert(getActivity(), "" + e.getLocalizedMessage());
                    alert.show();
                }
                loadingUtils.hide();
            }
        }
    }
}
