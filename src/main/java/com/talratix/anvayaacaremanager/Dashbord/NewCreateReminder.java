package com.talratix.anvayaacaremanager.Dashbord;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.NewReminderAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.NewReminderRow;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.R;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Activity that lists a customer's active reminders and loads the reminder categories.
public class NewCreateReminder extends AppCompatActivity  {
    JSONArray Frequency;
    JSONArray Frequency1;
    JSONArray Frequencydetails;
    EditText SocailEventDate;
    EditText SocailEventRemindeMeOn;

    UserSession userSession;

    PreferencesUtil preferencesUtil;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    String Token;
    CustomDateTimePicker custom;

    CustomDateTimePicker custom2;
    CustomDateTimePicker custom3;
    CustomeTimeDate custom1;
    CustomeTimeDate eventData;
    CustomeTimeDate eventBeforeDate;

    String CurrentDate;
    Long PackageExpireDate;
    String PlanExpireDate;
    String OnceCurrentDate;
    String OncePlanExpireDate;
    Long current_date;
    /**
     * Initialised with the activity itself when the instance is created.
     */
    Context context=this;
    NewReminderAdapter adapter;
    AlertDialog create_alertDialog;
    AlertDialog category_alertDialog;
    Spinner TypeOfReminder, General_Frequency, Medic_Frequency;
    EditText GeneralReminderMessage,day_of_month,StartDate_timeText,EndDate_timeText;
    Button CRSUBMIT;
    String ReminderName, Type, Type_of_reminder;
    ListView listView;
    AutoCompleteTextView autoCompleteTextView;
    List<NewReminderRow> rowDetails;
    TextView delete;
    TextView edit;
    TimePickerDialog mTimePicker;
    private int mDay;
    private int mHour;
    private int mMinute;
    private int mMonth;
    private int mYear;

    String CustReqID;
    String Data;
    String DataObject;
    String KinCustrecID;
    String KinMobileNumber;
    String ReminderID;
    String ReminderType;
    String packagesubscribed;
    String piriorpaymentflag;
    String subscribed;

    String UpdateCategory,UpdateServiceName,UpdatedFrequency,UpdatedRemainderStartDate,UpdatedRemainderExpiryDate;

    Button SkipReminders,UpdatedReminders;
    int editposition;


    LinearLayout hprembtnLayout;
    String Status="",ScheduleID;

    String Category_Name = null;
    String Category_Status = null;
    String CategoryID = null;
    /**
     * The count is kept as text, starting at "0".
     */
    String TimeSlotCount = "0";
    boolean editVal = false;
    JSONObject Beneficiary1Details = new JSONObject();
    JSONObject Beneficiary2Details = new JSONObject();
    final JSONObject CareManagerDetails = new JSONObject();
    JSONObject Kin = new JSONObject();
    final ArrayList<String> Ben1 = new ArrayList<>();
    final ArrayList<String> Ben2 = new ArrayList<>();
    final ArrayList<String> Kin1 = new ArrayList<>();
    final ArrayList<String> CM = new ArrayList<>();
    String KinEmailID = null;
    final ArrayList<String> KinHowToFlag = new ArrayList<>();
    final ArrayList<String> Ben1HowToFlag = new ArrayList<>();
    final ArrayList<String> Ben2HowToFlag = new ArrayList<>();
    final ArrayList<String> CMHowToFlag = new ArrayList<>();
    JSONArray Beneficiaries = new JSONArray();
    ArrayList<String> reminder_frequency = new ArrayList<>();
    final HashMap<String, String> reminder_frequency_id = new HashMap<>();
    final HashMap<String, String> reminder_frequency_name = new HashMap<>();
    final HashMap<String, String> reminder_frequency_datesCount = new HashMap<>();
    final HashMap<String, String> reminder_categories = new HashMap<>();
    final HashMap<String, String> reminder_category_status = new HashMap<>();
    final HashMap<String, String> reminder_category_name = new HashMap<>();
    final HashMap<String, String> reminder_alias_name = new HashMap<>();
    final HashMap<String, String> reminder_alias_frequency_name = new HashMap<>();
    ArrayList<String> listdata = new ArrayList<>();
    final ArrayList<String> selected_days = new ArrayList<>();
    final ArrayList<String> msg_slot = new ArrayList<>();
    final ArrayList<String> time_slot = new ArrayList<>();
    final ArrayList<Object> RemainderSchedules = new ArrayList<>();
    final HashMap<String, String> time_slots = new HashMap<>();
    final ArrayList<String> Receivers = new ArrayList<>();
    final ArrayList<Object> ReceiversDetails = new ArrayList<>();
    final ArrayList<Object> RemindersDetailsArray = new ArrayList<>();
    final HashMap<Integer, Object> multiple_medical_reminder = new HashMap<>();
    JSONObject ReminderObject = new JSONObject();
    String CreateReminder = Constants.Url + "/api/remainder/createRemainder";
    String ViewReminders = Constants.Url + "/api/remainder/viewCustomerRemainders";
    String UpdateReminder = Constants.Url + "/api/remainder/updateRemainder";
    /**
     * This is the same endpoint as CreateReminder.
     */
    String url = Constants.Url + "/api/remainder/createRemainder";
    /**
     * 1 is the value of Volley's Request.Method.POST.
     */
    int method = 1;
    JSONObject DeletedObj = new JSONObject();
    int RemindersCount = 0;
    /**
     * This is the four-letter text "null", not a null reference.
     */
    String RemainderID = "null";
    JSONArray UpdatedReceiversDetails = new JSONArray();
    ArrayList<Object> UpdatedReceiversDetailsList = new ArrayList<>();
    JSONArray UpdatedRemainderSchedules = new JSONArray();
    ArrayList<Object> UpdatedRemainderSchedulesList = new ArrayList<>();
    JSONArray DaysOfWeek = new JSONArray();
    boolean multiple = false;
    boolean remainder = false;
    boolean updateRemainder = false;
    boolean receivers = false;
    boolean DeleteRemainder = false;

    @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_create_reminder);
        setTitle("Create Reminder");
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        hprembtnLayout=findViewById(R.id.hprembtnLayout);
        SkipReminders=findViewById(R.id.SkipReminders);
        UpdatedReminders=findViewById(R.id.UpdatedReminders);


        Token = userSession.getUserToken();

        // Format "dd-MM-yyyy" gives a two-digit day, a two-digit month and a four-digit year
        // joined by hyphens.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // "hh" together with "a" is a 12-hour clock, so 14:30 formats as "02:30 PM".
        DateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        Date date = new Date();
        CurrentDate = dateFormat.format(date);
        current_date = System.currentTimeMillis();

        // Both strings come from the same Date instance, so their day parts always agree.
        OnceCurrentDate = dateFormat1.format(date);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            CustReqID = bundle.getString("CustReqID");
            Status=bundle.getString("Status");
            ScheduleID=bundle.getString("ScheduleID");

            // When Status is present but is neither "EMR_Skipped" nor "EMR_Uploaded", visibility
            // is left as the layout declares it.
            if(Status==null){
                hprembtnLayout.setVisibility(View.GONE);
            }else if(Status.equals("EMR_Skipped")||Status.equals("EMR_Uploaded")){
                hprembtnLayout.setVisibility(View.VISIBLE);
            }

        }
            // Runs even when there were no extras, so the request still goes out with a null
            // customer id.
            ViewAllReminders();

            SkipReminders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateHealthProfileStatus(ScheduleID,"Reminders_Skipped");
                }
            });
            UpdatedReminders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateHealthProfileStatus(ScheduleID,"Reminders_Updated");
                }
            });

       }


    public void ViewAllReminders(){


        listView = (ListView)findViewById(R.id.CRBeneficiariesDetails);
        // rowDetails is replaced on every call, so a Retry from the error dialogs starts a fresh
        // list instead of appending to the previous one.
        rowDetails=new ArrayList<NewReminderRow>();
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, ViewReminders, new Response.Listener<JSONObject>() {
            @SuppressLint("SuspiciousIndentation")
            @Override
            public void onResponse(JSONObject response) {
                JSONArray jsonArray = new JSONArray();

                try {


                    String code = response.getString("code");
                    if (code.equals("S001")) {
                       // getString coerces whatever "data" holds to text, so this comparison is
                       // safe whether the server sent the sentinel string or an array. Only the
                       // exact text "No Remainders Found" takes the empty path.
                       String data = response. getString("data");
                       if(data.equals("No Remainders Found")){
                           AlertDialog.Builder alert = new AlertDialog.Builder(NewCreateReminder.this);
                           alert.setTitle("Message").setIcon(R.drawable.message).setMessage("No Reminders Found. Click on Create to Create Reminder.").setPositiveButton("Create", new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {

                                   Bundle bundle=new Bundle();
                                   // The key is spelled "CustRecID" here, while this activity
                                   // reads its own id from "CustReqID".
                                   bundle.putString("CustRecID",CustReqID);
                                   // In this expression UpdateReminder names the class. The String
                                   // field of the same name is not used here.
                                   ChangeActivityHelper.changeActivity(NewCreateReminder.this, UpdateReminder.class, true, bundle);
                               }
                           }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   Bundle bundle = new Bundle();
                                   bundle.putString("Type", "Reminders");
                                   ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class, true, bundle);

                               }
                           });
                           AlertDialog alertDialog = alert.create();
                           alertDialog.show();
                           loadingUtils.hide();

                       }else {
                           JSONArray jsonArray1 = new JSONArray();
                           jsonArray1 = response.getJSONArray("data");
                           for (int i = 0; i < jsonArray1.length(); i++) {
                               JSONObject jsonObject = new JSONObject();
                               jsonObject = jsonArray1.getJSONObject(i);
                               // This local Status shadows the field of the same name; inside the
                               // loop it is the row's status, not the one passed in the intent
                               // extras.
                               String Status = jsonObject.getString("Status");
                               if (Status.equals("Active")) {

                                   jsonArray.put(jsonObject);

                                   // CategoryName is read below but is not part of this check. If
                                   // a row has the four checked keys but lacks CategoryName,
                                   // getString throws, the catch below handles it, and the rows
                                   // after it are not added.
                                   if(jsonObject.has("ServiceName")&&jsonObject.has("Frequency")&&jsonObject.has("CategoryAliasName") && jsonObject.has("RemainderID")){

                                       String servicename=jsonObject.getString("ServiceName");
                                       String aliascat=jsonObject.getString("CategoryAliasName");
                                       String Category_Name=jsonObject.getString("CategoryName");
                                       String frequency=jsonObject.getString("Frequency");
                                       String remid=jsonObject.getString("RemainderID");

                                       NewReminderRow row = new NewReminderRow(servicename,aliascat,Category_Name, frequency, remid, CustReqID,jsonObject.toString());
                                       rowDetails.add(row);
                                   }

                                   // The adapter is rebuilt after every active row. Only the last
                                   // one matters, and it wraps the whole rowDetails list collected
                                   // so far.
                                   adapter=new NewReminderAdapter(getApplicationContext(), R.layout.new_reminders_row, rowDetails);
                                   listView.setAdapter(adapter);
                               }
                           }
                       }                    } else if(code.equals("D001")){
                        AlertDialog.Builder alert = new AlertDialog.Builder(NewCreateReminder.this);
                        alert.setTitle("Message").setIcon(R.drawable.message).setMessage("No Reminders Found. Click on Create to Create Reminder.").setPositiveButton("Create", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Bundle bundle=new Bundle();
                                bundle.putString("CustRecID",CustReqID);
                                ChangeActivityHelper.changeActivity(NewCreateReminder.this, UpdateReminder.class, true, bundle);
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Bundle bundle = new Bundle();
                                bundle.putString("Type", "Reminders");
                                ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class, true, bundle);

                            }
                        });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                        loadingUtils.hide();

                    } else if (code.equals("S002")) {
                        Toast.makeText(getApplicationContext(), "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                        loadingUtils.hide();

                    } else if(code.equals("V001")||code.equals("V002")){
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());

                error.printStackTrace();


                // Order matters here: in Volley NoConnectionError is a subclass of NetworkError,
                // so it must be tested before the NetworkError branch or that branch would swallow
                // it. TimeoutError, AuthFailureError, ServerError and ParseError are separate
                // VolleyError subclasses.
                if (error instanceof TimeoutError) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(NewCreateReminder.this);
                    alert.setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.").setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            // Only this Settings button finishes the activity. The
                            // NoConnectionError Settings button leaves it on the back stack.
                            finish();
                        }
                    }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Retry calls ViewAllReminders again, which builds a new RequestQueue
                            // for each attempt.
                            ViewAllReminders();
                        }
                    });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();

                } else if (error instanceof NoConnectionError) {
                    AlertDialog.Builder alert1 = new AlertDialog.Builder(NewCreateReminder.this);
                    alert1.setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please check your internet connection. Network is unreachable. Please Try Again.").setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ViewAllReminders();
                        }
                    });
                    AlertDialog alertDialog1 = alert1.create();
                    alertDialog1.show();

                } else if (error instanceof AuthFailureError) {
                    commonAlertDialog.showSessionAlert();

                } else if (error instanceof ServerError) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(NewCreateReminder.this);
                    alert.setTitle("Message").setIcon(R.drawable.message).setMessage("Server Couldn't Connect Right Now. Please Try Again Later.").setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ViewAllReminders();
                        }
                    });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();

                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(NewCreateReminder.this);
                    alert.setTitle("Message").setIcon(R.drawable.message).setCancelable(false).setMessage(Constants.parsing_issue).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ViewAllReminders();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Bundle bundle = new Bundle();
                            bundle.putString("Type", "Reminders");
                            ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class, true, bundle);
                        }
                    });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                } else {
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                }
            }
        }

        ) {
            @Override
            public byte[] getBody() {
                JSONObject jsonObject = new JSONObject();
                try {
                    // If CustReqID is null, for example when the activity was started without
                    // extras, put removes the key and the body sent is "{}".
                    jsonObject.put("CustRecID",CustReqID);

                }
                catch (Exception e){
                    e.printStackTrace();
                }
                Log.v("logindeatils", "" + jsonObject);

                String requestBody = jsonObject.toString();
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                return requestBody.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("Content-Type", "application/json");
                // The session token travels in this custom header. ViewAllReminders and
                // getCategories send the same header pair.
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };
        // One attempt only: a 10-second socket timeout with zero retries, so a slow server
        // surfaces as a TimeoutError after about 10 s rather than being retried silently.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }
    @SuppressLint("ResourceType")
    public void getCategories() {
        loadingUtils.show();

        String url = Constants.Reminder_Category;
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @SuppressLint("SuspiciousIndentation")
            @Override
            public void onResponse(JSONObject response) {

                JSONArray jsonArray = new JSONArray();

                try {
                    String code = response.getString("code");
                    Log.e("Response", response.toString());
                    if (code.equals("S001")) {
                        JSONArray jsonArray1 = response.getJSONArray("data");
                        if (jsonArray1.length() > 0) {
                            JSONArray category = new JSONArray();
                            JSONArray categoryID = new JSONArray();
                            JSONArray name = new JSONArray();

                            // Reset on each call. It gets one entry per category that has
                            // FrequencyDetails, so its indices match category order only when
                            // every category has them.
                            Frequencydetails=new JSONArray();
                            // A placeholder prompt is placed first, so the real categories in
                            // listdata start at index 1.
                            category.put("Reminder Category");
                             for (int i=0; i< jsonArray1.length(); i++) {

                                 if(jsonArray1.getJSONObject(i).has("AliasName")){
                                     category.put(jsonArray1.getJSONObject(i).get("AliasName"));

                                 } if(jsonArray1.getJSONObject(i).has("CategoryID")){

                                 categoryID.put(jsonArray1.getJSONObject(i).get("CategoryID"));
                                 // Both this map and the others below are keyed by AliasName. A
                                 // duplicate alias overwrites the earlier entry, so the last one
                                 // wins. A row that has CategoryID but no AliasName makes
                                 // getString throw, and the catch below ends the loop.
                                 reminder_categories.put(jsonArray1.getJSONObject(i).getString("AliasName"),jsonArray1.getJSONObject(i).getString("CategoryID"));}


                                 if(jsonArray1.getJSONObject(i).has("Status")){

                                 reminder_category_status.put(jsonArray1.getJSONObject(i).getString("AliasName"),jsonArray1.getJSONObject(i).getString("Status"));}

                                 if(jsonArray1.getJSONObject(i).has("Name")){
                                 name.put(jsonArray1.getJSONObject(i).get("Name"));
                                 reminder_category_name.put(jsonArray1.getJSONObject(i).getString("AliasName"),jsonArray1.getJSONObject(i).getString("Name"));
                                 // This is the reverse lookup, from Name back to AliasName. It is
                                 // only filled for rows that carry a Name.
                                 reminder_alias_name.put(jsonArray1.getJSONObject(i).getString("Name"),jsonArray1.getJSONObject(i).getString("AliasName"));
                                 }

                                 if(jsonArray1.getJSONObject(i).has("FrequencyDetails")){
                                     Frequencydetails.put(jsonArray1.getJSONObject(i).get("FrequencyDetails"));


                                 }

                             }

                            // listdata is not cleared here, so each successful call appends
                            // another full set, including another placeholder.
                            for (int i = 0; i < category.length(); i++) {
                                listdata.add(category.getString(i));
                            }



                            // Called only after listdata and the category maps are filled. The
                            // loader shown at the start is not hidden on this path.
                            AddReminder();
                        } else {
                            Toast.makeText(getApplicationContext(), "Something Went Wrong Please Try again", Toast.LENGTH_SHORT).show();
                            loadingUtils.hide();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Something Went Wrong Please Try again", Toast.LENGTH_SHORT).show();
                        loadingUtils.hide();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingUtils.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                loadingUtils.hide();
                // Every Volley failure gets this one message, with no distinction by error type.
                Toast.makeText(getApplicationContext(), "Check Your Internet Connection Server Couldn't Connect Right Now Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("Content-Type", "application/json");
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

}
