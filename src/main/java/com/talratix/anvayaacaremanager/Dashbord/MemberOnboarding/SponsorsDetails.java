/*
 * Loads a customer's own name, phone, birth date, anniversary, partner and children from the
 * server, lets the user fill the date fields through pickers and add more children, posts the
 * whole set back, and then moves on to choosing a beneficiary. onCreate wires the views and sends
 * the first Volley request keyed by the CustRecID extra; its handler fills the form and appends
 * the server's children to the static childrensDob list. The save button runs
 * updateMemberProfiling over Retrofit, and a success there calls viewBeneficiaries. That method
 * either sends the user to create a beneficiary or shows a grid whose tap opens
 * CustomerHealthProfiling. Back and Up go to UpdateCustomersLocation when Type is "Update" and to
 * ViewRequestHandling otherwise.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.BeneficiariesAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.BeneficiariesTaskRow;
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
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.CreateBeneficiary;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Adapters.ChildrensAdapter;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models.ChildrensModel;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.Dashbord.ViewRequestHandling;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Views and request state are kept in fields because the anonymous listeners and network callbacks
 * below read and replace them after onCreate has returned.
 */
public class SponsorsDetails extends AppCompatActivity {
    /**
     * CustRecID, ScheduleID, Type and Navi come from the intent extras and are copied into the
     * bundles built for the next screens. Token is read from the session once in onCreate and sent
     * by both Volley requests. PackageExpiryDate is only set once viewBeneficiaries has parsed a
     * successful reply.
     */
    String Token,PackageExpiryDate,CustRecID, ScheduleID,Type,Navi;
    LoadingUtils loadingUtils;
    UserSession userSession;
    CommonAlertDialog commonAlertDialog;
    /**
     * All of these except PartnersName are disabled in onCreate, so their text comes only from the
     * server reply or from the date pickers and cannot be typed.
     */
    EditText SponsorName, SponsorPhoneNumber,SponsorDOB,PartnersName,SponsorpartnerDOB,SponsorAnniversary;
    /**
     * Holds the pending child date chosen in the fourth picker until add_dob moves it into
     * childrensDob. Being static, it refers to the view of the most recently created instance.
     */
    public static EditText SponsorChildrenDob;
    LinearLayout SponsorDOBlayout,SponsorpartnerDOBlayout,SponsorAnniversarylayout,SponsorChildrenDoblayout,SponsorBenelayout;
    /**
     * Replaced by the "customer" object of each successful viewBeneficiaries reply.
     */
    JSONObject customerdata = new JSONObject();
    /**
     * Today's date at onCreate, used as the initial selection of all four pickers; mMonth is
     * zero-based, as Calendar.MONTH returns it.
     */
    private int mYear, mMonth, mDay;
    ImageView Sponsor_select_date,Sponsorpartner_select_date,SponsorAnniversary_select_date, SponsorChildren_select_date;
    public static EditText ChildrensName;
    /**
     * Epoch milliseconds taken once in onCreate and applied as the maximum date of every picker,
     * so no day after the moment the screen opened can be chosen.
     */
    Long current_date ;
    PreferencesUtil preferencesUtil;
    /**
     * The beneficiary array from the latest viewBeneficiaries reply; a grid tap reads the entry at
     * the tapped position and forwards its JSON text.
     */
    JSONArray Beneficiaries = new JSONArray();
    /**
     * Rows for the beneficiary grid, rebuilt as a new list at the start of every viewBeneficiaries
     * reply.
     */
    List<BeneficiariesTaskRow> rowDetails;
    GridView listView;
    /**
     * Number of beneficiaries in the latest reply; zero leads to the create-beneficiary prompt,
     * otherwise it is forwarded as BenLength.
     */
    int  beBeneficiariesLen;
    /**
     * Filled side by side with custName in the beneficiary loop, in the same order as the grid
     * rows, and read at the tapped grid position. Each successful viewBeneficiaries pass appends
     * to both.
     */
    final JSONArray custID = new JSONArray();
    final JSONArray custName = new JSONArray();
    BeneficiariesAdapter adapter;
    /**
     * Field initializers run during construction, so this is the activity itself; it is the
     * context handed to the connectivity checks and alerts.
     */
    Context context = this;
    NestedScrollView SponsorDetailsScrollView;
    private int mHour, mMinute;
    /**
     * The children list view, given a fresh adapter and layout manager every time the child rows
     * are rebuilt.
     */
    public static RecyclerView childAnniList;
    List<ChildrensModel> childRowDetails;
   /**
    * childrensDob is static, so it outlives this activity and is shared by every instance. Both
    * the server load and the add button append to it, and updateMemberProfiling sends its whole
    * content as ChildrenDOB. That is why onCreate clears it before anything is appended.
    * Without the clear, the next instance would append the server's children after the ones left
    * over from the last visit.
    */
   public static final ArrayList<JSONObject> childrensDob = new ArrayList<>();
    /**
     * Null until the first rebuild of the children list, then replaced by a new adapter on each
     * rebuild rather than updated in place.
     */
    public static ChildrensAdapter childrensAdapter = null;
    /**
     * beneficiaryID maps a beneficiary name to its CustID, with a placeholder entry from "" to "".
     * Two beneficiaries with the same name keep only the later ID. beneficiaryName starts with the
     * placeholder "Select beneficiary", so with beneficiaries A and B it reads ["Select
     * beneficiary", "A", "B"]; real names sit one index later than their grid rows.
     */
    public static HashMap<String, String> beneficiaryID = new HashMap<>();
    public static ArrayList<String> beneficiaryName = new ArrayList<>();
    /**
     * add_dob stays hidden until a child date is picked, cust_details_Skip is shown only for the
     * "Update" type, and select_hpBen_Details starts the save.
     */
    Button select_hpBen_Details,add_dob,cust_details_Skip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        childrensDob.clear();
        setContentView(R.layout.activity_sponsors_details);
        setTitle("Northwind Operations");
        // The loader and the common dialog helper are bound to this activity, while the session
        // and preferences come from the application instance and outlive it.
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus, so
        // it does not open over the form on arrival.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Captured before the pickers are built; every picker uses this same value as its upper
        // limit.
        current_date = System.currentTimeMillis();
        // Read once here; updateMemberProfiling fetches the token from the session again on each
        // call.
        Token = userSession.getUserToken();
        SponsorName = findViewById(R.id.SponsorName);
        SponsorName.setEnabled(false);
        add_dob = findViewById(R.id.add_dob);
        // Made visible only by onDateSetListener4, so a child can be added only after a child date
        // has been picked.
        add_dob.setVisibility(View.GONE);
        SponsorPhoneNumber = findViewById(R.id.SponsorPhoneNumber);
        SponsorPhoneNumber.setEnabled(false);
        SponsorDOB = findViewById(R.id.SponsorDOB);
        SponsorDOB.setEnabled(false);
        PartnersName= findViewById(R.id.PartnersName);
        SponsorpartnerDOB= findViewById(R.id.SponsorpartnerDOB);
        SponsorpartnerDOB.setEnabled(false);
        SponsorAnniversary= findViewById(R.id.SponsorAnniversary);
        SponsorAnniversary.setEnabled(false);
        SponsorChildrenDob= findViewById(R.id.SponsorChildrenDob);
        SponsorChildrenDob.setEnabled(false);
        ChildrensName= findViewById(R.id.ChildrensName);
        Sponsor_select_date = findViewById(R.id.Sponsor_select_date);
        Sponsorpartner_select_date = findViewById(R.id.Sponsorpartner_select_date);
        SponsorAnniversary_select_date = findViewById(R.id.SponsorAnniversary_select_date);
        SponsorChildren_select_date= findViewById(R.id.SponsorChildren_select_date);
        childAnniList= findViewById(R.id.childAnniList);
        SponsorDOBlayout= findViewById(R.id.SponsorDOBlayout);
        SponsorpartnerDOBlayout= findViewById(R.id.SponsorpartnerDOBlayout);
        SponsorAnniversarylayout= findViewById(R.id.SponsorAnniversarylayout);
        SponsorChildrenDoblayout= findViewById(R.id.SponsorChildrenDoblayout);
        SponsorBenelayout= findViewById(R.id.SponsorBenelayout);
        // Hidden until viewBeneficiaries receives a non-empty beneficiary list and shows it.
        SponsorBenelayout.setVisibility(View.GONE);
        select_hpBen_Details= findViewById(R.id.select_hpBen_Details);
        cust_details_Skip= findViewById(R.id.cust_details_Skip);
        cust_details_Skip.setVisibility(View.GONE);
        listView = findViewById(R.id.ViewHPBeneficiariesDetails);
        SponsorDetailsScrollView = findViewById(R.id.sponsorDetailsScrollView);
        // Shown before the first request goes out; every branch of that request's success and
        // error handlers hides it again.
        loadingUtils.show();
        // If no extras were passed, CustRecID, ScheduleID, Type and Navi all stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            CustRecID = bundle.getString("CustRecID");
            ScheduleID = bundle.getString("ScheduleID");
            Type = bundle.getString("Type");
            Navi = bundle.getString("Navi");
            // Type is compared with the text "null" and then with "Update"; only "Update" reveals
            // the Skip button.
            if(!Type.equals("null")){
                if(Type.equals("Update")){
                    cust_details_Skip.setVisibility(View.VISIBLE);
                }
            }

        }

        // Skip loads the beneficiaries directly, without posting the form fields first.
        cust_details_Skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               viewBeneficiaries();
            }
        });

        // Today's date becomes the starting selection of the four pickers built below.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Each picker dialog is built once and reused. Because the same DatePicker view is kept,
        // reopening it shows the last date picked in it instead of today.
        DatePickerDialog SponsorDOBDialog = new DatePickerDialog(this,onDateSetListener1, mYear, mMonth, mDay);

        // A touch, not a click, opens the picker. Returning true consumes the event, so nothing
        // else on the icon receives it.
        Sponsor_select_date.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The limit is set again on each touch, using the time from onCreate, not the time
                // of the touch.
                SponsorDOBDialog.getDatePicker().setMaxDate(current_date);
                SponsorDOBDialog.show();
                return true;
            }
        });
        // The partner picker writes through onDateSetListener2 into SponsorpartnerDOB.
        DatePickerDialog SponsorpartnerDOBDialog = new DatePickerDialog(this,onDateSetListener2, mYear, mMonth, mDay);

        Sponsorpartner_select_date.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SponsorpartnerDOBDialog.getDatePicker().setMaxDate(current_date);
                SponsorpartnerDOBDialog.show();
                return true;
            }
        });
        // The anniversary picker writes through onDateSetListener3 into SponsorAnniversary.
        DatePickerDialog SponsorAnniversaryDialog = new DatePickerDialog(this,onDateSetListener3, mYear, mMonth, mDay);

        SponsorAnniversary_select_date.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SponsorAnniversaryDialog.getDatePicker().setMaxDate(current_date);
                SponsorAnniversaryDialog.show();
                return true;
            }
        });

        // The children picker writes through onDateSetListener4, which also reveals add_dob.
        DatePickerDialog   SponsorChildrenDobDialog = new DatePickerDialog(this,onDateSetListener4, mYear, mMonth, mDay);
        SponsorChildren_select_date.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SponsorChildrenDobDialog.getDatePicker().setMaxDate(current_date);
                SponsorChildrenDobDialog.show();
                return true;
            }
        });
        add_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before the date, so only the first empty field gets an error
                // and focus. The text is trimmed, so a name made only of spaces counts as empty.
                if (ChildrensName.getText().toString().trim().isEmpty()) {
                    ChildrensName.setError("Required Children Name");
                    ChildrensName.requestFocus();
                } else if (SponsorChildrenDob.getText().toString().trim().isEmpty()) {
                    SponsorChildrenDob.setError("Required Children Date of birth");
                    SponsorChildrenDob.requestFocus();
                } else {
                    // Uses the same "Name" and "DOB" keys as the children in the server reply, so
                    // added and loaded children are shown and posted by the same code.
                    JSONObject  childObj = new JSONObject();
                    try {
                        childObj.put("Name", ChildrensName.getText().toString().trim());
                        childObj.put("DOB", SponsorChildrenDob.getText().toString().trim());
                        // Added children go after any loaded from the server, and nothing checks
                        // for duplicates, so adding the same name and date twice gives two rows.
                        childrensDob.add(childObj);
                        // The whole row list is rebuilt from childrensDob on every add. For
                        // example, two children loaded from the server plus one added here give
                        // three rows, in that order.
                        childRowDetails = new ArrayList<>();
                        // Both inputs are cleared after the append so the next child starts blank;
                        // add_dob stays visible.
                        ChildrensName.getText().clear();
                        SponsorChildrenDob.getText().clear();
                        if (childrensDob.size() > 0) {
                            for (int a = 0; a < childrensDob.size(); a++) {
                                JSONObject json = childrensDob.get(a);
                                ChildrensModel hotelDetails = new ChildrensModel(json.getString("Name"), json.getString("DOB"));
                                childRowDetails.add(hotelDetails);
                            }
                            // A new adapter replaces the old one instead of being notified of one
                            // insert. The application context is passed to it, not the activity.
                            childrensAdapter = new ChildrensAdapter(getApplicationContext(), childRowDetails);
                            childAnniList.setAdapter(childrensAdapter);
                            childAnniList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                           childrensAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Saving posts the form and, on success, goes on to the beneficiary step.
        select_hpBen_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMemberProfiling();
            }
        });


                // The first request fetches the customer's registered details, using the queue
                // shared by all instances.
                RequestQueue MyRequestQueue = getRequestQueue();

                // POST to Constants.Url plus ViewRegisteredUserUrl. No JSON object is passed to
                // the constructor; the body comes from the getBody override below.
                JsonObjectRequest MyStringRequest = new JsonObjectRequest(Request.Method.POST, Constants.Url + Constants.ViewRegisteredUserUrl,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                String status;
                                try {
                                    JSONArray parent_code_details = new JSONArray();
                                    JSONArray payment_details_array = new JSONArray();

                                    // The "code" field picks the branch. getString throws when it
                                    // is missing, which lands in the catch below and shows the
                                    // exception message.
                                    status = response.getString("code");

                                    if (status.equals("S001")) {
                                        JSONObject mDetails = new JSONObject();

                                        JSONObject jsonObject = response.getJSONObject("data");
                                        // Each of the four values defaults to an empty string, so
                                        // a key missing from the reply leaves its field blank
                                        // instead of failing.
                                        String Name="";
                                        String MobileNumber="";
                                        String DOB="";
                                        String Anniversary="";
                                        if(jsonObject.has("Name")) {
                                             Name = jsonObject.getString("Name");
                                        }
                                        if(jsonObject.has("MobileNumber")) {
                                            MobileNumber = jsonObject.getString("MobileNumber");
                                        }
                                        if(jsonObject.has("DOB")) {
                                            DOB = jsonObject.getString("DOB");
                                        }
                                        if(jsonObject.has("Anniversary")) {
                                            Anniversary= jsonObject.getString("Anniversary");
                                        }
                                        // Only the first partner entry is read. A first entry that
                                        // lacks Name or DOB throws and ends up in the catch below.
                                        if(jsonObject.has("PartnersDobAnni")) {
                                            JSONArray PartnersDobAnni = jsonObject.getJSONArray("PartnersDobAnni");
                                            if(PartnersDobAnni.length()>0){
                                                JSONObject pardetails = PartnersDobAnni.getJSONObject(0);

                                                // PartnersName is the one editable field filled
                                                // here, so a value typed by the user is overwritten
                                                // if the reply arrives afterwards.
                                                PartnersName.setText(pardetails.getString("Name"));
                                                SponsorpartnerDOB.setText(pardetails.getString("DOB"));
                                            }

                                        }

                                        SponsorName.setText(Name);
                                        SponsorPhoneNumber.setText(MobileNumber);
                                        SponsorDOB.setText(DOB);
                                        SponsorAnniversary.setText(Anniversary);

                                        // Children from the server are appended to the static
                                        // list. The list starts empty because onCreate clears it.
                                        if (jsonObject.has("ChildrenDobAnni")) {
                                            JSONArray ChildrenDobAnni = jsonObject.getJSONArray("ChildrenDobAnni");
                                            if(ChildrenDobAnni.length()>0){
                                                for (int a = 0; a < ChildrenDobAnni.length(); a++) {
                                                    JSONObject json = ChildrenDobAnni.getJSONObject(a);
                                                    childrensDob.add(json);
                                                }
                                                if (childrensDob.size() > 0) {
                                                    childRowDetails = new ArrayList<>();
                                                    for (int a = 0; a < childrensDob.size(); a++) {
                                                        JSONObject json = childrensDob.get(a);
                                                        // A server child without Name or DOB throws here,
                                                        // after it has already been appended to
                                                        // childrensDob.
                                                        ChildrensModel hotelDetails = new ChildrensModel(json.getString("Name"), json.getString("DOB"));
                                                        childRowDetails.add(hotelDetails);
                                                    }
                                                    childrensAdapter = new ChildrensAdapter(getApplicationContext(), childRowDetails);
                                                    childAnniList.setAdapter(childrensAdapter);
                                                    childAnniList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                                                    childrensAdapter.notifyDataSetChanged();
                                                }
                                            }

                                        }
                                        // The loader is hidden only after every field and list has
                                        // been filled.
                                        loadingUtils.hide();
                                    } else if (status.equals("V002") || status.equals("V001")) {
                                        commonAlertDialog.showSessionAlert();
                                        loadingUtils.hide();
                                    } else if (status.equals("FT01")) {
                                        loadingUtils.hide();
                                        new AlertDialog.Builder(SponsorsDetails.this)
                                                .setIcon(R.drawable.message)
                                                .setTitle("Message")
                                                .setMessage("No Tasks Found.")
                                                .setPositiveButton("Continue", null)
                                                .setCancelable(false)
                                                .show();
                                    } else {
                                        // Any other code shows the server's "data" text as a short
                                        // toast.
                                        loadingUtils.hide();
                                        String toast = response.getString("data");
                                        Toast.makeText(SponsorsDetails.this, toast, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    new Alert(SponsorsDetails.this, "" + e.getLocalizedMessage())
                                            .show();
                                    loadingUtils.hide();

                                }

                            }
                        }, new Response.ErrorListener() {
                    // The branches are tested in order, and NoConnectionError extends NetworkError
                    // in Volley, so it must come before the NetworkError test or it would only get
                    // the toast.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", error.toString());
                        if (error instanceof TimeoutError) {
                            // Settings opens the wireless settings screen; Retry goes to Home
                            // instead of sending this request again.
                            new AlertDialog.Builder(SponsorsDetails.this)
                                    .setTitle("No Internet..!")
                                    .setIcon(R.drawable.message)
                                    .setMessage("Please Check Your Internet Connection. " +
                                            "It Seems Too slow. " +
                                            "Server Couldn't Connect Right Now Please Try Again.")
                                    .setCancelable(false)
                                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                        }
                                    })
                                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            ChangeActivityHelper.changeActivity(SponsorsDetails.this, Home.class, true);
                                        }
                                    })
                                    .create()
                                    .show();
                            loadingUtils.hide();
                        } else if (error instanceof NoConnectionError) {
                            new AlertDialog.Builder(SponsorsDetails.this)
                                    .setTitle("No Internet..!")
                                    .setIcon(R.drawable.message)
                                    .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                    .setCancelable(false)
                                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                        }
                                    })
                                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            ChangeActivityHelper.changeActivity(SponsorsDetails.this, Home.class, true);
                                        }
                                    })
                                    .create()
                                    .show();
                            loadingUtils.hide();
                        } else if (error instanceof AuthFailureError) {
                            // An authentication failure is handled like the V001 and V002 codes,
                            // with the session alert.
                            commonAlertDialog.showSessionAlert();
                            loadingUtils.hide();
                        } else if (error instanceof ServerError) {
                            new AlertDialog.Builder(SponsorsDetails.this)
                                    .setTitle("Message")
                                    .setIcon(R.drawable.message)
                                    .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                    .setCancelable(false)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            ChangeActivityHelper.changeActivity(SponsorsDetails.this, Home.class, true);
                                        }
                                    })
                                    .create().show();
                            loadingUtils.hide();
                        } else if (error instanceof NetworkError) {
                            // Any other NetworkError that is not a NoConnectionError only shows a
                            // toast; the screen stays as it is.
                            Toast.makeText(SponsorsDetails.this, "Network Error", Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        } else if (error instanceof ParseError) {
                            new AlertDialog.Builder(SponsorsDetails.this)
                                    .setTitle("Message")
                                    .setIcon(R.drawable.message)
                                    .setMessage(Constants.parsing_issue)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            ChangeActivityHelper.changeActivity(SponsorsDetails.this, Home.class,true);
                                        }
                                    })
                                    .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Cancel calls finishAffinity, which closes this
                                            // activity together with the activities below it in
                                            // the same task.
                                            finishAffinity();
                                        }
                                    })
                                    .create()
                                    .show();
                            loadingUtils.hide();
                        } else {
                            Toast.makeText(SponsorsDetails.this, "Internal Server Error", Toast.LENGTH_LONG).show();
                            loadingUtils.hide();

                        }
                    }
                }) {
                    @Override
                    public byte[] getBody() {
                        // With a null CustRecID, JSONObject.put drops the key, so the body is sent
                        // as {}.
                        JSONObject params = new JSONObject();
                        try {
                            params.put("CustRecID", CustRecID);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.v("logindeatils", "" + params);

                        // String.getBytes uses the platform default charset, which is UTF-8 on
                        // Android.
                        return params.toString().getBytes();
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> header = new HashMap<>();
                        header.put("Content-Type", "application/json");
                        header.put("x-fiftyaccess-token", Token);
                        return header;
                    }
                };
                // 10-second socket timeout with zero retries and a backoff of 1.0, so a slow
                // server produces a TimeoutError after about ten seconds instead of a repeated
                // POST.
                MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));

                MyRequestQueue.add(MyStringRequest);

    }
    /**
     * Fetches the customer record and either sends the user to create a beneficiary or shows the
     * beneficiary grid. It never shows the loader itself: it relies on the loader already being up
     * from updateMemberProfiling, and it hides it in every branch.
     */
    public void  viewBeneficiaries(){
        // When offline, the loader is hidden and an alert is shown before any request is built.
        if (context != null && !Utils.isConnected(context)) {
            loadingUtils.hide();
            new Alert(context, getString(R.string.interent_not_available)).show();
            return;
        }
        RequestQueue BentaskRequestQueue = getRequestQueue();

        JsonObjectRequest RegistrationRequest = new JsonObjectRequest(Request.Method.POST, Constants.viewUserDetails,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Reset before the code is read, so the rows from an earlier reply are
                            // dropped even when this reply fails.
                            rowDetails = new ArrayList<>();
                            String status = response.getString("code");
                            if (status.equals("S001")) {
                                JSONObject jsonObject = new JSONObject();
                                String data = "data";
                                jsonObject = response.getJSONObject(data);
                                // Reaching PackageExpiryDate needs data, customer and
                                // PackageDetails to all be present; a missing level throws and
                                // goes to the parse dialog in the catch below.
                                customerdata = jsonObject.getJSONObject("customer");
                              PackageExpiryDate  = customerdata.getJSONObject("PackageDetails").getString("PackageExpiryDate");

                                // Both an empty Beneficiaries array and a missing key lead to a
                                // dialog that cannot be cancelled and opens CreateBeneficiary.
                                if (customerdata.has("Beneficiaries")) {
                                    Beneficiaries = customerdata.getJSONArray("Beneficiaries");
                                    beBeneficiariesLen = Beneficiaries.length();

                                    if (beBeneficiariesLen == 0) {

                                        new android.app.AlertDialog.Builder(SponsorsDetails.this)
                                                .setIcon(R.drawable.message)
                                                .setTitle("Attention")
                                                .setMessage("Enter your parent’s date of birth, and we can help you surprise them on their Birthdays and Anniversaries.")
                                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("CustRecID", CustRecID);
                                                        bundle.putString("Type", Type);
                                                        bundle.putString("Navi", Navi);
                                                        ChangeActivityHelper.changeActivity(SponsorsDetails.this, CreateBeneficiary.class, false, bundle);
                                                    }
                                                })
                                                .setCancelable(false)
                                                .show();
                                        loadingUtils.hide();

                                    } else {
                                        // Both static lists are emptied and seeded with the
                                        // placeholder before the loop, so they hold only this
                                        // reply's beneficiaries.
                                        beneficiaryName.clear();
                                        beneficiaryID.clear();
                                        beneficiaryName.add("Select beneficiary");
                                        beneficiaryID.put("", "");
                                        // Each beneficiary must carry CustID, Name and
                                        // BeneficiaryProfileImageURL. A missing one throws
                                        // part-way through, and the grid adapter is then never
                                        // set.
                                        for (int i = 0; i < Beneficiaries.length(); i++) {
                                            jsonObject = Beneficiaries.getJSONObject(i);
                                            custID.put(jsonObject.getString("CustID"));
                                            custName.put(jsonObject.getString("Name"));

                                            String BenCustID = jsonObject.getString("CustID");
                                            String BenCustName = jsonObject.getString("Name");
                                            String BeneficiaryProfileImageURL=jsonObject.getString("BeneficiaryProfileImageURL");

                                            beneficiaryName.add(BenCustName);
                                            beneficiaryID.put(BenCustName, BenCustID);
                                            BeneficiariesTaskRow hotelDetails = new BeneficiariesTaskRow(BeneficiaryProfileImageURL,BenCustName,BenCustID);

                                            rowDetails.add(hotelDetails);
                                        }
                                        // Each grid row is built from the image URL, name and
                                        // CustID of one beneficiary, using the
                                        // beneficiaries_details layout.
                                        adapter = new BeneficiariesAdapter(getApplicationContext(), R.layout.beneficiaries_details, rowDetails);

                                        listView.setAdapter(adapter);
                                        // The section is made visible before focusOnView posts its
                                        // scroll, so the scroll runs after the grid has been laid
                                        // out.
                                        SponsorBenelayout.setVisibility(View.VISIBLE);
                                        focusOnView();
                                        loadingUtils.hide();
                                        // A tap asks for confirmation before opening the health
                                        // profile of the tapped beneficiary.
                                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                                view.setSelected(true);
                                                try {
                                                    // The grid position indexes custName, custID and
                                                    // Beneficiaries, because all of them and rowDetails
                                                    // are filled by the same loop in the same order.
                                                    final String cust_name = custName.getString(position);
                                                    final String cust_ID = custID.getString(position);
                                                    new android.app.AlertDialog.Builder(SponsorsDetails.this)
                                                            .setTitle("Message")
                                                            .setIcon(R.drawable.message)
                                                            .setMessage("Are you sure want to create health profile for " + cust_name)
                                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                                    try {
                                                                        Bundle bundle = new Bundle();
                                                                        bundle.putString("CustRecID", CustRecID);
                                                                        bundle.putString("CustID", cust_ID);
                                                                        bundle.putString("ScheduleID", ScheduleID);
                                                                        // BenLength is the total number of beneficiaries and
                                                                        // PlanExpiryDate comes from PackageDetails, both
                                                                        // taken from this reply.
                                                                        bundle.putInt("BenLength", beBeneficiariesLen);
                                                                        bundle.putString("PlanExpiryDate", PackageExpiryDate);
                                                                        bundle.putString("Beneficiaries", Beneficiaries.get(position).toString());
                                                                        bundle.putString("Type",Type);
                                                                        bundle.putString("Navi", Navi);
                                                                        // The static children list is cleared just before
                                                                        // leaving, so the next instance of this screen
                                                                        // starts without the current children.
                                                                        childrensDob.clear();
                                                                        ChangeActivityHelper.changeActivity(SponsorsDetails.this, CustomerHealthProfiling.class, true, bundle);
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }

                                                                }

                                                            })
                                                            .setNegativeButton("No", null)
                                                            .create()
                                                            .show();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                        });

                                    }

                                } else {
                                    new android.app.AlertDialog.Builder(SponsorsDetails.this)
                                            .setIcon(R.drawable.message)
                                            .setTitle("Attention")
                                            .setMessage("Enter your parent’s date of birth, and we can help you surprise them on their Birthdays and Anniversaries.")
                                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("CustRecID", CustRecID);
                                                    bundle.putString("Type", Type);
                                                    bundle.putString("Navi", Navi);
                                                    childrensDob.clear();
                                                    ChangeActivityHelper.changeActivity(SponsorsDetails.this, CreateBeneficiary.class, true, bundle);
                                                }
                                            })
                                            .setCancelable(false)
                                            .show();
                                    loadingUtils.hide();

                                }
                            } else if (status.equals("V001") || status.equals("V002")) {
                                loadingUtils.hide();
                                commonAlertDialog.showSessionAlert();
                            } else if (status.equals("UA01") || status.equals("PD01")) {
                                // UA01 and PD01 show the server's "data" text in a permission
                                // dialog; Okay only closes it.
                                new android.app.AlertDialog.Builder(SponsorsDetails.this)
                                        .setTitle("Permission Message")
                                        .setIcon(R.drawable.message)
                                        .setMessage(response.getString("data"))
                                        .setCancelable(false)
                                        .setPositiveButton("Okay", null)
                                        .create()
                                        .show();
                                loadingUtils.hide();
                            } else {
                                // Any other code shows the server's "data" text as a long toast. A
                                // reply without "data" throws into the catch below.
                                String toast = response.getString("data");
                                Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_LONG).show();
                                loadingUtils.hide();
                            }
                        } catch (JSONException e1) {
                            // Any parse failure offers Retry, which reopens this screen with
                            // CustRecID, Type and Navi, or Cancel, which clears the children and
                            // finishes.
                            new android.app.AlertDialog.Builder(SponsorsDetails.this)
                                    .setTitle("Message")
                                    .setIcon(R.drawable.message)
                                    .setCancelable(false)
                                    .setMessage(Constants.parsing_issue)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            childrensDob.clear();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("CustRecID", CustRecID);
                                            bundle.putString("Type", Type);
                                            bundle.putString("Navi", Navi);
                                            ChangeActivityHelper.changeActivity(SponsorsDetails.this, SponsorsDetails.class, true, bundle);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            childrensDob.clear();
                                            finish();
                                        }
                                    })
                                    .create()
                                    .show();
                            loadingUtils.hide();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (error instanceof TimeoutError) {
                    new android.app.AlertDialog.Builder(SponsorsDetails.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. " +
                                    "It Seems Too slow. " +
                                    "Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    childrensDob.clear();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("CustRecID", CustRecID);
                                    bundle.putString("Type", Type);
                                    bundle.putString("Navi", Navi);
                                    ChangeActivityHelper.changeActivity(SponsorsDetails.this, SponsorsDetails.class, true, bundle);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    new android.app.AlertDialog.Builder(SponsorsDetails.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    childrensDob.clear();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("CustRecID", CustRecID);
                                    bundle.putString("Type", Type);
                                    bundle.putString("Navi", Navi);
                                    ChangeActivityHelper.changeActivity(SponsorsDetails.this, SponsorsDetails.class, true, bundle);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();
                } else if (error instanceof ServerError) {
                    new android.app.AlertDialog.Builder(SponsorsDetails.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    childrensDob.clear();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("CustRecID", CustRecID);
                                    bundle.putString("Type", Type);
                                    bundle.putString("Navi", Navi);
                                    ChangeActivityHelper.changeActivity(SponsorsDetails.this, SponsorsDetails.class, true, bundle);
                                }
                            }).create()
                            .show();
                    loadingUtils.hide();

                } else if (error instanceof NetworkError) {
                    // Reached only for NetworkError types not caught above; it shows a long toast
                    // and leaves the screen in place.
                    Toast.makeText(getApplicationContext(), "Network Error. PLease Try Again Later.", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    new android.app.AlertDialog.Builder(SponsorsDetails.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    childrensDob.clear();
                                    ChangeActivityHelper.changeActivity(SponsorsDetails.this, Home.class,true);
                                }
                            })
                            .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    childrensDob.clear();
                                    finish();
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();

                } else {
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();

                }
            }
        }


        ) {
            @Override
            public byte[] getBody() {
                // The body carries only CustRecID, the same as the first request's body.
                JSONObject params = new JSONObject();
                try {
                    params.put("CustRecID", CustRecID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.v("logindeatils", "" + params);
                return params.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/json");
                header.put("x-fiftyaccess-token", Token);
                return header;
            }
        };
        // Same policy as the first request: ten seconds and no retries.
        RegistrationRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        BentaskRequestQueue.add(RegistrationRequest);}


    /**
     * One queue shared by every instance of this activity and created on first use.
     */
    private static RequestQueue sharedRequestQueue;

    /**
     * The queue is created lazily from the application context, so the shared static queue holds
     * no reference to any single activity.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Posts the scroll to the main thread's queue, so it runs after the current layout pass. It
     * scrolls by the scroll view's own bottom coordinate, and NestedScrollView limits that to its
     * content.
     */
    private void focusOnView(){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                SponsorDetailsScrollView.scrollTo(0, SponsorDetailsScrollView.getBottom());

            }
        });
    }
    private DatePickerDialog.OnDateSetListener onDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // The day, the month plus one (DatePicker months start at zero) and the year are each
            // passed through Constants.checkDigit and joined with dashes. For example, picking 5
            // March 1960 gives monthOfYear 2, so the month part comes from checkDigit(3).
            String DOB = Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit((monthOfYear + 1)) + "-" + Constants.checkDigit(year);
            SponsorDOB.setText(DOB);
            // Clears any earlier error on the field now that it has a value.
            SponsorDOB.setError(null);
        }
    };
    private DatePickerDialog.OnDateSetListener onDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // Same day-month-year format as the sponsor's own date, written into the partner's
            // date field.
            String DOB = Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit((monthOfYear + 1)) + "-" + Constants.checkDigit(year);
            SponsorpartnerDOB.setText(DOB);
            SponsorpartnerDOB.setError(null);
        }
    };
    private DatePickerDialog.OnDateSetListener onDateSetListener3 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // Same format again, written into the anniversary field.
            String DOB = Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit((monthOfYear + 1)) + "-" + Constants.checkDigit(year);
            SponsorAnniversary.setText(DOB);
            SponsorAnniversary.setError(null);
        }
    };
    private DatePickerDialog.OnDateSetListener onDateSetListener4 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // Same format, written into the pending child date that add_dob later reads.
            String DOB = Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit((monthOfYear + 1)) + "-" + Constants.checkDigit(year);
           SponsorChildrenDob.setText(DOB);
            SponsorChildrenDob.setError(null);
            // The add button appears once a child date exists; the name is still checked when it
            // is clicked.
            add_dob.setVisibility(View.VISIBLE);
        }
    };

    /**
     * super.onBackPressed runs first and finishes this activity; the children list is then cleared
     * and the next screen is opened explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        childrensDob.clear();
        if(Type.equals("Update")){
            // The "Update" path passes all four extras, ScheduleID included, back to
            // UpdateCustomersLocation.
            Bundle bundle = new Bundle();
            bundle.putString("CustRecID", CustRecID);
            bundle.putString("ScheduleID", ScheduleID);
            bundle.putString("Type", Type);
            bundle.putString("Navi", Navi);
            ChangeActivityHelper.changeActivity(SponsorsDetails.this, UpdateCustomersLocation.class, true,bundle);
        }else {
            // Any other type goes to ViewRequestHandling with only the "Msg" extra set.
            Bundle bundle = new Bundle();
            bundle.putString("Msg", "Todays Tasks");
            ChangeActivityHelper.changeActivity(SponsorsDetails.this, ViewRequestHandling.class, true, bundle);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_one; returning true makes the menu show.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The Up arrow follows the same routing as onBackPressed, but does not call super first.
        if (item.getItemId() == android.R.id.home) {
            childrensDob.clear();
            if(Type.equals("Update")){
                Bundle bundle = new Bundle();
                bundle.putString("CustRecID", CustRecID);
                bundle.putString("ScheduleID", ScheduleID);
                bundle.putString("Type", Type);
                bundle.putString("Navi", Navi);
                ChangeActivityHelper.changeActivity(SponsorsDetails.this, UpdateCustomersLocation.class, true,bundle);
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("Msg", "Todays Tasks");
                ChangeActivityHelper.changeActivity(SponsorsDetails.this, ViewRequestHandling.class, true, bundle);
            }
        }
        // The menu ids are distinct, so at most one of the following blocks runs, and Home clears
        // the static child list before leaving.
        if (id == R.id.Home) {
            childrensDob.clear();
            ChangeActivityHelper.changeActivity(SponsorsDetails.this, Home.class, true);
        }
        // Account and Settings open on top of this screen and leave childrensDob as it is.
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(this, MyAccount.class, false);
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(SponsorsDetails.this, Settings.class, false);
        }
        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts the form as a "Kin" record through Retrofit and, on success, goes on to the
     * beneficiary step. Every retry path calls this method again, which rebuilds the body from the
     * fields as they are at that moment.
     */
    private void updateMemberProfiling() {
        // The offline check runs before the loader is shown, so this early return has nothing to
        // hide.
        if (context != null && !Utils.isConnected(context)) {
            new Alert(context, getString(R.string.interent_not_available)).show();
            return;
        }

        loadingUtils.show();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The token is read from the session again on each call, not taken from the Token field.
        headers.put("x-fiftyaccess-token",userSession.getUserToken());
        // Disabled fields are still sent, with whatever the server reply or the pickers put into
        // them.
        JSONObject requestobj = new JSONObject();
        try {
            requestobj.put("CustRecID", CustRecID);
            requestobj.put("Type", "Kin");
            requestobj.put("Name", SponsorName.getText().toString().trim());
            requestobj.put("DOB", SponsorDOB.getText().toString().trim());
            requestobj.put("MobileNumber", SponsorPhoneNumber.getText().toString().trim());
            requestobj.put("Anniversary", SponsorAnniversary.getText().toString().trim());
            // The partner array always holds exactly one object, even when both partner fields are
            // empty.
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("Name", PartnersName.getText().toString().trim() );
            jsonObject3.put("DOB", SponsorpartnerDOB.getText().toString().trim());
            jsonArray.put(jsonObject3);
            requestobj.put("PartnersDOB", jsonArray);

            // Every object in childrensDob is sent, server-loaded and user-added alike. The same
            // objects are reused, so the puts write into the list's own entries, and an entry
            // lacking Name or DOB throws into the outer catch.
            JSONArray childsarray = new JSONArray();
            for (int i = 0; i < childrensDob.size(); i++) {
                JSONObject jsonObject = childrensDob.get(i);
                jsonObject.put("Name", jsonObject.getString("Name"));
                jsonObject.put("DOB", jsonObject.getString("DOB"));
                childsarray.put(jsonObject);
            }
            requestobj.put("ChildrenDOB", childsarray);


            // The request is serialised, parsed back into a new JSONObject and serialised again,
            // then wrapped in an OkHttp body with a JSON, UTF-8 media type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(requestobj)).toString());
            Call<GeneralResponse> responseCall = RestClient.getWebApi().UpdateMemberProfiling(headers, body);

            // enqueue sends the call asynchronously; the callbacks below decide what the user
            // sees.
            responseCall.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                    // The success path needs all of these: HTTP 200, isSuccessful, a non-null body
                    // and the code S001.
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            GeneralResponse generalResponse = response.body();

                            if (generalResponse != null) {
                                if (generalResponse.getCode().equals("S001")) {
                                    // The loader is left up here; viewBeneficiaries hides it when
                                    // its own request finishes.
                                    viewBeneficiaries();

                                } else {
                                    // Any other code shows the server's data. Retry runs the whole
                                    // save again, and Cancel clears the children and goes to Home.
                                    new AlertDialog.Builder(SponsorsDetails.this)
                                            .setTitle("Message")
                                            .setIcon(R.drawable.logo)
                                            .setMessage(""+generalResponse.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    updateMemberProfiling();
                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    childrensDob.clear();
                                                    ChangeActivityHelper.changeActivity(SponsorsDetails.this, Home.class, true);
                                                }
                                            })
                                            .create()
                                            .show();
                                    loadingUtils.hide();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(SponsorsDetails.this, "Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(SponsorsDetails.this, "Data Not Found.").show();
                        }
                    } else if (response.code() == 440) {
                        // HTTP 440 is treated as an expired session.
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        // For other HTTP codes the error body is parsed into a GeneralResponse to
                        // show its data.
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse errorResp = new GeneralResponse();

                        try {
                            // A null errorBody, or an empty body for which Gson returns null,
                            // makes the next line throw a NullPointerException, which the catch
                            // below turns into a generic alert.
                            errorResp = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            // Retry sends the save again; Cancel only closes the alert.
                            new Alert(SponsorsDetails.this, "" + errorResp.getData(), getString(R.string.retry), getString(R.string.cancel),new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    updateMemberProfiling();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();

                        } catch (IOException e) {
                            new Alert(SponsorsDetails.this, "Something went wrong.").show();

                        } catch (NullPointerException e) {
                            new Alert(SponsorsDetails.this, "Something went wrong. please try again.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    // The loader is hidden before the throwable is checked, so every failure
                    // branch leaves it hidden.
                    loadingUtils.hide();
                    // SocketTimeoutException is itself an IOException, so it has to be tested
                    // before the IOException branch to get the slow-connection message.
                    if (t instanceof SocketTimeoutException) {
                        new Alert(SponsorsDetails.this, getString(R.string.slow_internet), getString(R.string.retry), getString(R.string.settings), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateMemberProfiling();
                            }

                            @Override
                            public void onCancel() {
                                // The second button opens the wireless settings and finishes this
                                // screen, without clearing childrensDob.
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }
                        }).show();
                    } else if (t instanceof IOException) {
                        // Other I/O failures show their own message, with Retry or a Cancel that
                        // finishes this screen.
                        new Alert(SponsorsDetails.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateMemberProfiling();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        }).show();
                    } else {
                        // Any other throwable gets the same Retry and Cancel choices, with its
                        // message shown after an empty-string prefix.
                        new Alert(SponsorsDetails.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateMemberProfiling();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        }).show();
                    }
                }
            });

        } catch (Exception e) {
            // JSON errors while building the body land here: the loader is hidden and a generic
            // alert is shown, and no request is sent.
            e.printStackTrace();
            loadingUtils.hide();
            new Alert(SponsorsDetails.this, "Something went wrong. please try again.").show();
        }

    }
}
