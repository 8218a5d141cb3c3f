package com.talratix.anvayaacaremanager.Dashbord;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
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
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.DaysAdapter;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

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
    int method = Request.Method.POST;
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
        RequestQueue requestQueue = getRequestQueue();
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

                                   // Create loads the categories and opens the add-reminder dialog.
                                   getCategories();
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

                                getCategories();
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
                            // Retry calls ViewAllReminders again, which sends a new request on the
                            // activity's shared queue.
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
        RequestQueue requestQueue = getRequestQueue();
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

                            // listdata is cleared first, so each successful call holds a single
                            // set with one placeholder.
                            listdata.clear();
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


    /**
     * Builds the category and receiver dialog and wires its checkboxes, then fetches the
     * customer's details. The dialog is shown only from the success response, once the
     * subscription check passes. Every Retry button calls this method again.
     */
    public void AddReminder() {
        AlertDialog.Builder builder = new  AlertDialog.Builder(context);
        View view = LayoutInflater.from(this).inflate(R.layout.type_of_reminder, null);
        builder.setView(view);
        TypeOfReminder = view.findViewById(R.id.reminder_type);
        TextView cls_reminder = view.findViewById(R.id.cls_reminder),
                reminders_for_text = view.findViewById(R.id.reminders_for_text),
                Rkin=view.findViewById(R.id.RKin),
                Rben1=view.findViewById(R.id.Rben1),
                Rben2=view.findViewById(R.id.Rben2),
                care_manager=view.findViewById(R.id.care_manager),
                create_reminder = view.findViewById(R.id.createReminder);
        LinearLayout RkinLayout=view.findViewById(R.id.RKinLayout1),
                Rben1Layout=view.findViewById(R.id.Rben1Layout1),
                Rben2Layout=view.findViewById(R.id.Rben2Layout1),
                care_managerLayout=view.findViewById(R.id.care_managerLayout1);
        Button continue_reminder = view.findViewById(R.id.continue_reminder);
        CheckBox RkinEmail = view.findViewById(R.id.RkinEmail1),
                Rben1Email = view.findViewById(R.id.Rben1Email1),
                Rben2Email = view.findViewById(R.id.Rben2Email1),
                care_managerEmail = view.findViewById(R.id.care_managerEmail1);
        CheckBox RKinSms = view.findViewById(R.id.RKinSms1),
                Rben1Sms = view.findViewById(R.id.Rben1Sms1),
                Rben2Sms = view.findViewById(R.id.Rben2Sms1),
                care_managerSms = view.findViewById(R.id.care_managerSms1);
        CheckBox RKinWhatsApp = view.findViewById(R.id.RKinWhatsApp1),
                Rben1WhatsApp = view.findViewById(R.id.Rben1WhatsApp1),
                Rben2WhatsApp = view.findViewById(R.id.Rben2WhatsApp1),
                care_managerWhatsApp = view.findViewById(R.id.care_managerWhatsApp1);
        // Create the adapter and set it to the spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(NewCreateReminder.this, android.R.layout.simple_spinner_item, listdata);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        TypeOfReminder.setAdapter(dataAdapter);
        // In edit mode the saved category is turned into its spinner label and preselected.
        if(UpdateCategory!=null){
            String cat = reminder_alias_name.get(UpdateCategory);
            int position = dataAdapter.getPosition(cat);
            TypeOfReminder.setSelection(position);
        }
        if(UpdateServiceName!=null){
            // Names longer than 15 characters are cut to the first 15 plus "..."; e.g. a
            // 20-character name shows 18 characters.
            if(UpdateServiceName.length()>15){
                create_reminder.setText(UpdateServiceName.substring(0,15)+"...");
            }else {
                create_reminder.setText(UpdateServiceName);
            }
        }
        // Turning the label black clears the red highlight set when continue was pressed with no
        // receivers. The other checkboxes below follow the same pattern for their own receiver's
        // list.
        RkinEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox)view;
                if (checkBox.isChecked()){
                    KinHowToFlag.add("Email");//For rkin
                    reminders_for_text.setTextColor(Color.parseColor("#000000"));

                }else if(!checkBox.isChecked()){
                    KinHowToFlag.remove("Email");
                    RkinEmail.setChecked(false);
                }
            }
        });
        RKinSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox)view;
                if(checkBox.isChecked()){
                    KinHowToFlag.add("SMS");//For rkin
                    reminders_for_text.setTextColor(Color.parseColor("#000000"));

                }else if(!checkBox.isChecked()){
                    KinHowToFlag.remove("SMS");
                    RKinSms.setChecked(false);
                }
            }
        });
        RKinWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox)view;
                if(checkBox.isChecked()){
                    KinHowToFlag.add("WhatsApp");//For rkin
                    reminders_for_text.setTextColor(Color.parseColor("#000000"));


                }else if(!checkBox.isChecked()){
                    KinHowToFlag.remove("WhatsApp");
                    RKinWhatsApp.setChecked(false);
                }
            }
        });
        Rben1Email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox)view;
                if(checkBox.isChecked()){
                    Ben1HowToFlag.add("Email");//For rbne1
                    reminders_for_text.setTextColor(Color.parseColor("#000000"));

                }else if(!checkBox.isChecked()){
                    Ben1HowToFlag.remove("Email");
                    Rben1Email.setChecked(false);
                }
            }
        });
        Rben1Sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox)view;
                if (checkBox.isChecked()){
                    Ben1HowToFlag.add("SMS");//For rbne1
                    reminders_for_text.setTextColor(Color.parseColor("#000000"));


                }else if(!checkBox.isChecked()){
                    Ben1HowToFlag.remove("SMS");
                    Rben1Sms.setChecked(false);
                }
            }
        });
        Rben1WhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox)view;
                if(checkBox.isChecked()){
                   Ben1HowToFlag.add("WhatsApp");//For rbne1
                   reminders_for_text.setTextColor(Color.parseColor("#000000"));


                }else if(!checkBox.isChecked()){
                   Ben1HowToFlag.remove("WhatsApp");
                   Rben1WhatsApp.setChecked(false);
                }
            }
        });
        Rben2Email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox)view;
                if (checkBox.isChecked()){
                    Ben2HowToFlag.add("Email");//For rbne2
                    reminders_for_text.setTextColor(Color.parseColor("#000000"));

                }else if(!checkBox.isChecked()){
                    Ben2HowToFlag.remove("Email");
                    Rben2Email.setChecked(false);
                }

            }
        });
        Rben2Sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox =(CheckBox)view;
                if(checkBox.isChecked()){
                    Ben2HowToFlag.add("SMS");//For rbne2
                    reminders_for_text.setTextColor(Color.parseColor("#000000"));

                }else if(!checkBox.isChecked()){
                    Ben2HowToFlag.remove("SMS");
                    Rben2Sms.setChecked(false);
                }

            }
        });
        Rben2WhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox =(CheckBox)view;
                if (checkBox.isChecked()){
                    Ben2HowToFlag.add("WhatsApp");//For rbne2
                    reminders_for_text.setTextColor(Color.parseColor("#000000"));

                }else if(!checkBox.isChecked()){
                    Ben2HowToFlag.remove("WhatsApp");
                    Rben2WhatsApp.setChecked(false);
                }
            }
        });
        care_managerEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox)view;
                if (checkBox.isChecked()){
                    CMHowToFlag.add("Email");//For carem
                    reminders_for_text.setTextColor(Color.parseColor("#000000"));

                }else if(!checkBox.isChecked()){
                    CMHowToFlag.remove("Email");
                    care_managerEmail.setChecked(false);
                }
            }
        });
        care_managerSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox)view;
                if (checkBox.isChecked()){
                    CMHowToFlag.add("SMS");//For carem
                    reminders_for_text.setTextColor(Color.parseColor("#000000"));

                }else if(!checkBox.isChecked()){
                    CMHowToFlag.remove("SMS");
                    care_managerSms.setChecked(false);
                }
            }
        });
        care_managerWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox)view;
                if(checkBox.isChecked()){
                    CMHowToFlag.add("WhatsApp");//For carem
                    reminders_for_text.setTextColor(Color.parseColor("#000000"));

                }else if (!checkBox.isChecked()){
                    CMHowToFlag.remove("WhatsApp");
                    care_managerWhatsApp.setChecked(false);
                }
            }
        });

        TypeOfReminder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The label is kept for the continue check. On the placeholder "Reminder Category"
                // the category fields keep their previous values.
                Type_of_reminder = TypeOfReminder.getSelectedItem().toString().trim();
                // The frequency list is rebuilt on every selection, with the hint always at index
                // 0.
                reminder_frequency.clear();
                reminder_frequency.add("Select Frequency");
                if (!Type_of_reminder.equals("Reminder Category")) {
                    CategoryID = reminder_categories.get(Type_of_reminder);
                    Category_Status = reminder_category_status.get(Type_of_reminder);
                    Category_Name = reminder_category_name.get(Type_of_reminder);
                    try {
                        // The category is written into the shared ReminderObject, replacing the
                        // previous selection. Status is always sent as "Active".
                        ReminderObject.put("CategoryID",CategoryID);
                        ReminderObject.put("CategoryName",Category_Name);
                        ReminderObject.put("Status","Active");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Frequency1= new JSONArray();
                    Frequency = new JSONArray();
                    // Spinner position i pairs with Frequencydetails entry i - 1, so the labels
                    // run one ahead of the array; e.g. the third label (i = 2) reads entry 1.
                    // Position 0 has no entry: get(-1) throws, and the catch leaves only "Select
                    // Frequency" in the list.
                    Frequency.put((JSONArray) Frequencydetails.get(i - 1));
                    for (int i1 = 0; i1 < Frequency.length(); i1++) {
                        Frequency1 = Frequency.getJSONArray(i1);
                        for (int i2 = 0; i2 < Frequency1.length(); i2++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject = Frequency1.getJSONObject(i2);
                            if (jsonObject.has("AliasName"))
                                reminder_frequency.add(jsonObject.getString("AliasName"));
                            if (jsonObject.has("FrequencyID"))
                                reminder_frequency_id.put(jsonObject.getString("AliasName"), jsonObject.getString("FrequencyID"));
                            if (jsonObject.has("DatesCount"))
                                reminder_frequency_datesCount.put(jsonObject.getString("AliasName"), jsonObject.getString("DatesCount"));
                            if (jsonObject.has("Name")) {
                                reminder_frequency_name.put(jsonObject.getString("AliasName"), jsonObject.getString("Name"));
                                reminder_alias_frequency_name.put(jsonObject.getString("Name"), jsonObject.getString("AliasName"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        continue_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Type_of_reminder.equals("Reminder Category")) {
                    // The selected view comes from simple_spinner_item, a TextView, so the
                    // placeholder row itself is turned into the red error text until another item
                    // is chosen.
                    TextView errorText = (TextView) TypeOfReminder.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);
                    errorText.setText("Select Reminder Category");//changes the selected item text to this
                } else if (KinHowToFlag.size() == 0 && Ben1HowToFlag.size() == 0 && Ben2HowToFlag.size() == 0 && CMHowToFlag.size() == 0) {

                    reminders_for_text.setTextColor(Color.parseColor("#CC0000"));
                    Toast.makeText(getApplicationContext(), "Select Reminder Recivers", Toast.LENGTH_SHORT).show();
                } else {
                    // MEDICAL, SOCIAL and GENERAL all use the same handler. Any other category
                    // name does nothing on continue.
                    if (Category_Name.equals("MEDICAL")) {
                        medical_reminder();
                    } else if (Category_Name.equals("SOCIAL")) {
                        medical_reminder();
                    } else if (Category_Name.equals("GENERAL")) {
                        medical_reminder();
                    }
                }
            }
        });
        category_alertDialog = builder.create();
        category_alertDialog.setCancelable(false);
        cls_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing resets all create and edit state so the next opening starts as a new
                // reminder: POST to createRemainder, no RemainderID, no update fields, and empty
                // receiver and mode lists. listdata backs the spinner adapter and is left empty.
                method = Request.Method.POST;
                url = Constants.Url+"/api/remainder/createRemainder";
                ReminderObject.remove("RemainderID");
                Ben2HowToFlag.clear();
                Ben1HowToFlag.clear();
                KinHowToFlag.clear();
                category_alertDialog.dismiss();
                reminder_frequency.clear();
                listdata.clear();
                Receivers.clear();
                Ben1.clear();
                Ben2.clear();
                Kin1.clear();
                CMHowToFlag.clear();
                updateRemainder = false;
                ReceiversDetails.clear();
                UpdateCategory=null;
                UpdateServiceName=null;
                remainder=false;
                RemainderID = "null";
                UpdatedFrequency=null;
                UpdatedRemainderStartDate=null;
                UpdatedRemainderExpiryDate=null;
                UpdatedReceiversDetailsList.clear();
                UpdatedRemainderSchedulesList.clear();
            }
        });
        // Every call, including each Retry that calls AddReminder, uses the activity's shared
        // request queue.
        RequestQueue rQueue = getRequestQueue();
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, Constants.viewUserDetails, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject Receiver1,Receiver2,Receiver3,Subscrptn;
                Receiver1 = new JSONObject();
                Receiver2 = new JSONObject();
                Receiver3 = new JSONObject();
                Subscrptn = new JSONObject();
                JSONArray recivername = new JSONArray(),recieveremail = new JSONArray(),recievercustId = new JSONArray(),RecieverStatus = new JSONArray(),MessageMode = new JSONArray(),recivernumber=new JSONArray();
                try {
                    String resStatus = response.getString("code");
                    switch (resStatus) {
                        case "S001":
                            JSONObject jsonObject = response.getJSONObject("data");
                            if (jsonObject.has("subscription")) {
                                Subscrptn = jsonObject.getJSONObject("subscription");
                                if(Subscrptn.has("subscribed"))
                                    subscribed=Subscrptn.getString("subscribed");
                                if(Subscrptn.has("packagesubscribed"))
                                    packagesubscribed=Subscrptn.getString("packagesubscribed");
                                if(Subscrptn.has("piriorpaymentflag"))
                                    piriorpaymentflag=Subscrptn.getString("piriorpaymentflag");
                                if(Subscrptn.has("data"))
                                    Data=Subscrptn.getString("data");
                                if(Subscrptn.has("type"))
                                    Type=Subscrptn.getString("type");
                                // The subscription flags arrive as strings and are compared to
                                // "true" and "false". Data equal to the string "null" separates a
                                // customer who never subscribed from one whose plan is inactive.
                                // Each blocking case shows a non-cancelable message whose only
                                // button goes to Home, and the reminder dialog is not shown.
                                if(piriorpaymentflag.equals("false") && packagesubscribed.equals("false") && subscribed.equals("false") && Data.equals("null")){
                                    AlertDialog.Builder builder=new AlertDialog.Builder(NewCreateReminder.this,R.style.MyAlertDialogStyle);
                                    builder.setIcon(R.drawable.message);
                                    builder.setTitle("Careline Message");
                                    builder.setMessage("Currently this customer not subscribed to any plan...Please subscribe.");
                                    builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Boolean RedirectReminders=true;
                                            ChangeActivityHelper.changeActivity(NewCreateReminder.this,Home.class,RedirectReminders);
                                        }
                                    });
                                    builder.setCancelable(false);
                                    builder.show();
                                    loadingUtils.hide();
                                }else if(piriorpaymentflag.equals("false") && packagesubscribed.equals("false") && subscribed.equals("false") && !Data.equals("null")){
                                    AlertDialog.Builder builder=new AlertDialog.Builder(NewCreateReminder.this,R.style.MyAlertDialogStyle);
                                    builder.setIcon(R.drawable.message);
                                    builder.setTitle("Careline Message");
                                    builder.setMessage("Currently this customer plan is inactive.Please contact Careline.");
                                    builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Boolean RedirectReminders=true;
                                            ChangeActivityHelper.changeActivity(NewCreateReminder.this,Home.class,RedirectReminders);
                                        }
                                    });
                                    builder.setCancelable(false);
                                    builder.show();
                                    loadingUtils.hide();
                                }else if(piriorpaymentflag.equals("false") && packagesubscribed.equals("false") && subscribed.equals("true") && Type.equals("package")){
                                    AlertDialog.Builder builder=new AlertDialog.Builder(NewCreateReminder.this,R.style.MyAlertDialogStyle);
                                    builder.setIcon(R.drawable.message);
                                    builder.setTitle("Careline Message");
                                    builder.setMessage("Currently This Customer Plan Is Expired. Please Renewal The Plan.");
                                    builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Boolean RedirectReminders=true;
                                            ChangeActivityHelper.changeActivity(NewCreateReminder.this,Home.class,RedirectReminders);
                                        }
                                    });
                                    builder.setCancelable(false);
                                    builder.show();
                                    loadingUtils.hide();
                                }else {
                                    JSONObject customerdetails = jsonObject.getJSONObject("customer");
                                    // PackageDetails can come as an empty string instead of an
                                    // object, so it is read as an object only when it is
                                    // non-empty.
                                    if(customerdetails.has("PackageDetails") && !(customerdetails.getString("PackageDetails").equals(""))){
                                        JSONObject details=customerdetails.getJSONObject("PackageDetails");
                                        // Individual_Services carries its end date in
                                        // SubscriptionExpiryDate. Every other package uses
                                        // PackageExpiryDate.
                                        if(details.getString("Name").equals("Individual_Services")){
                                            if(details.has("SubscriptionExpiryDate")) {
                                                PackageExpireDate = details.getLong("SubscriptionExpiryDate");
                                                if(PackageExpireDate != null){
                                                    Calendar calendar = Calendar.getInstance();
                                                    TimeZone tz = calendar.getTimeZone();
                                                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                                    SimpleDateFormat ode = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                                                    sdf.setTimeZone(tz);
                                                    // The expiry is in seconds and Date takes
                                                    // milliseconds, hence * 1000 in long arithmetic;
                                                    // e.g. 86400 becomes 86400000, one day after the
                                                    // epoch. PlanExpireDate keeps the day only.
                                                    // OncePlanExpireDate adds a 12-hour time with AM/PM.
                                                    // Both are in the device time zone.
                                                    PlanExpireDate = sdf.format(new Date(PackageExpireDate * 1000));
                                                    OncePlanExpireDate = ode.format(new Date(PackageExpireDate * 1000));
                                                }
                                            }
                                        }else {
                                            if(details.has("PackageExpiryDate")) {
                                                PackageExpireDate = details.getLong("PackageExpiryDate");
                                                if(PackageExpireDate != null){
                                                    Calendar calendar = Calendar.getInstance();
                                                    TimeZone tz = calendar.getTimeZone();
                                                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                                    SimpleDateFormat ode = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                                                    sdf.setTimeZone(tz);
                                                    PlanExpireDate = sdf.format(new Date(PackageExpireDate * 1000));
                                                    OncePlanExpireDate = ode.format(new Date(PackageExpireDate * 1000));
                                                }
                                            }
                                        }

                                    }
                                    if(customerdetails.has("Name")){
                                        String Kname=customerdetails.getString("Name");
                                        Rkin.setText(Kname);
                                        Kin.put("Name",customerdetails.getString("Name"));
                                    }
                                    if(customerdetails.has("EmailID")){
                                        KinEmailID = customerdetails.getString("EmailID");
                                        Kin.put("EmailID",customerdetails.getString("EmailID"));
                                    }

                                    if(customerdetails.has("CustRecID")){
                                        KinCustrecID =customerdetails.getString("CustRecID");
                                        Kin.put("ID",customerdetails.getString("CustRecID"));
                                        // The layout tag holds the receiver ID so that, when
                                        // editing, saved receivers can be matched back to this
                                        // row.
                                        RkinLayout.setTag(KinCustrecID);//for update
                                    }
                                    if(customerdetails.has("Status"))
                                        Kin.put("Status",customerdetails.getString("Status"));
                                    if(customerdetails.has("MobileNumber")){
                                        KinMobileNumber = customerdetails.getString("MobileNumber");
                                        Kin.put("ContactNumber",customerdetails.getString("MobileNumber"));
                                    }
                                    // The customer is always sent with role "Kin". Beneficiaries
                                    // use "Beneficiary" and the care manager uses "RM".
                                    Kin.put("ReceiverRole","Kin");
                                    if(customerdetails.has("Beneficiaries")){
                                        Beneficiaries = customerdetails.getJSONArray("Beneficiaries");
                                    }
                                    // The lists below are filled in parallel and read by position,
                                    // so index 0 is beneficiary 1 and index 1 is beneficiary 2.
                                    // They stay aligned only while every beneficiary carries all
                                    // of Name, EmailID, MobileNumber, CustID and Status.
                                    if(Beneficiaries.length() >= 1) {
                                        for (int i = 0; i < Beneficiaries.length(); i++) {
                                            JSONObject ben = new JSONObject();
                                            ben = Beneficiaries.getJSONObject(i);
                                            if(ben.has("Name"))
                                                recivername.put(ben.getString("Name"));
                                            if(ben.has("EmailID"))
                                                recieveremail.put(ben.getString("EmailID"));
                                            if(ben.has("MobileNumber"))
                                                recivernumber.put(ben.getString("MobileNumber"));
                                            if(ben.has("CustID"))
                                                recievercustId.put(ben.getString("CustID"));
                                            if(ben.has("Status"))
                                                RecieverStatus.put(ben.getString("Status"));
                                        }
                                        // Exactly two beneficiaries fill both rows, and a blank
                                        // name hides its row.
                                        if (Beneficiaries.length() == 2) {
                                            if(recivername.getString(0).equals("") || recivername.getString(0).equals(null)) {
                                                Rben1.setVisibility(View.GONE);
                                                Rben1Layout.setVisibility(View.GONE);
                                            }else {
                                                Rben1.setText(recivername.getString(0));
                                            }
                                            if(recivername.getString(1).equals("") || recivername.getString(1).equals(null)) {
                                                Rben2.setVisibility(View.GONE);
                                                Rben2Layout.setVisibility(View.GONE);
                                            }else {
                                                Rben2.setText(recivername.getString(1));
                                            }
                                            Beneficiary1Details.put("Name", recivername.get(0));
                                            // The email "null" arrives as a literal string. In
                                            // that case the kin's email is sent for this
                                            // beneficiary.
                                            if (!(recieveremail.get(0).equals("null"))) {
                                                Beneficiary1Details.put("EmailID", recieveremail.get(0));
                                            } else {
                                                Beneficiary1Details.put("EmailID", KinEmailID);
                                            }
                                            Beneficiary1Details.put("ContactNumber", recivernumber.get(0));
                                            Beneficiary1Details.put("ID", recievercustId.get(0));
                                            Rben1Layout.setTag(recievercustId.get(0));//for update
                                            for (int j = 0; j < Ben1HowToFlag.size(); j++) {
                                                Beneficiary1Details.put("MessageMode",Ben1HowToFlag.get(j));
                                            }
                                            Beneficiary1Details.put("ReceiverRole","Beneficiary");
                                            Beneficiary1Details.put("Status",RecieverStatus.get(0));
                                            // An inactive beneficiary is hidden from the dialog,
                                            // but its details object is still filled.
                                            if(RecieverStatus.get(0).equals("InActive")){
                                                Rben1Layout.setVisibility(View.GONE);
                                                Rben1.setVisibility(View.GONE);
                                            }
                                            Beneficiary2Details.put("Name", recivername.get(1));
                                            if (!(recieveremail.get(1).equals("null"))) {
                                                Beneficiary2Details.put("EmailID", recieveremail.get(1));
                                            } else {
                                                Beneficiary2Details.put("EmailID", KinEmailID);
                                            }
                                            Beneficiary2Details.put("ContactNumber", recivernumber.get(1));
                                            Beneficiary2Details.put("ID", recievercustId.get(1));
                                            Rben2Layout.setTag(recievercustId.get(1));//for update
                                            for (int j = 0; j < Ben2HowToFlag.size(); j++) {
                                                Beneficiary2Details.put("MessageMode",Ben2HowToFlag.get(j));
                                            }
                                            Beneficiary2Details.put("ReceiverRole","Beneficiary");
                                            Beneficiary2Details.put("Status",RecieverStatus.get(1));
                                            if(RecieverStatus.get(1).equals("InActive")){
                                                Rben2Layout.setVisibility(View.GONE);
                                                Rben2.setVisibility(View.GONE);
                                            }
                                        }else if(Beneficiaries.length() ==1){
                                            // With a single beneficiary the second row is always
                                            // hidden.
                                            Rben2Layout.setVisibility(View.GONE);
                                            Rben2.setVisibility(View.GONE);
                                            if(recivername.getString(0).equals("") || recivername.getString(0).equals(null)) {
                                                Rben1.setVisibility(View.GONE);
                                                Rben1Layout.setVisibility(View.GONE);
                                            }else {
                                                Rben1.setText(recivername.getString(0));
                                            }
                                            Beneficiary1Details.put("ContactNumber", recivernumber.get(0));
                                            Beneficiary1Details.put("ID", recievercustId.get(0));
                                            Rben1Layout.setTag(recievercustId.get(0));//for update
                                            if (!(recieveremail.get(0).equals("null"))) {
                                                Beneficiary1Details.put("EmailID", recieveremail.get(0));
                                            } else {
                                                Beneficiary1Details.put("EmailID", KinEmailID);
                                            }
                                            Beneficiary1Details.put("Name", recivername.get(0));
                                            Beneficiary1Details.put("ReceiverRole","Beneficiary");
                                            Beneficiary1Details.put("Status",RecieverStatus.get(0));
                                            if(RecieverStatus.get(0).equals("InActive")){
                                                Rben1Layout.setVisibility(View.GONE);
                                                Rben1.setVisibility(View.GONE);
                                            }
                                        }
                                    }else{
                                        // With no beneficiaries both beneficiary rows are hidden,
                                        // leaving only the kin and the care manager.
                                        Rben1Layout.setVisibility(View.GONE);
                                        Rben2Layout.setVisibility(View.GONE);
                                        Rben2.setVisibility(View.GONE);
                                        Rben1.setVisibility(View.GONE);
                                    }
                                    // DedicatedFieldEmployeeDetails may be the literal string
                                    // "null". Only an object value fills the care manager row.
                                    if (customerdetails.has("DedicatedFieldEmployeeDetails")){
                                        if (!(customerdetails.getString("DedicatedFieldEmployeeDetails").equals("null"))) {
                                            JSONObject DedicatedFieldEmployeeDetails = new JSONObject();
                                            DedicatedFieldEmployeeDetails = customerdetails.getJSONObject("DedicatedFieldEmployeeDetails");
                                            if(DedicatedFieldEmployeeDetails.has("FirstName")) {
                                                String name = DedicatedFieldEmployeeDetails.getString("FirstName");
                                                if (name.equals("") || name.equals(null)) {
                                                    care_managerLayout.setVisibility(View.GONE);
                                                } else {
                                                    care_manager.setText(name);
                                                }
                                            }else {
                                                care_managerLayout.setVisibility(View.GONE);
                                            }
                                            // Missing fields default to "N/A", so
                                            // CareManagerDetails always gets all six keys.
                                            String cm_Name = "N/A";
                                            if(DedicatedFieldEmployeeDetails.has("FirstName")){
                                                cm_Name = DedicatedFieldEmployeeDetails.getString("FirstName");
                                            }
                                            String cm_Email = "N/A";
                                            if(DedicatedFieldEmployeeDetails.has("EmailID")){
                                                cm_Email = DedicatedFieldEmployeeDetails.getString("EmailID");
                                            }
                                            String cm_number = "N/A";
                                            if(DedicatedFieldEmployeeDetails.has("PrimaryMobileNumber")){
                                                cm_number = DedicatedFieldEmployeeDetails.getString("PrimaryMobileNumber");
                                            }
                                            String RecieverStatus_CareManager = "N/A";
                                            if(DedicatedFieldEmployeeDetails.has("Status")){
                                                RecieverStatus_CareManager = DedicatedFieldEmployeeDetails.getString("Status");
                                            }
                                            String cm_custId = "N/A";
                                            if(DedicatedFieldEmployeeDetails.has("EmployeeID")){
                                                cm_custId = DedicatedFieldEmployeeDetails.getString("EmployeeID");
                                            }
                                            CareManagerDetails.put("Name",cm_Name);
                                            CareManagerDetails.put("EmailID",cm_Email);
                                            CareManagerDetails.put("ContactNumber",cm_number);
                                            CareManagerDetails.put("ReceiverRole","RM");
                                            CareManagerDetails.put("Status",RecieverStatus_CareManager);
                                            CareManagerDetails.put("ID",cm_custId);
                                            // A care manager whose status is InActive or absent is
                                            // hidden, though its details stay filled.
                                            if(RecieverStatus_CareManager.equals("InActive")||RecieverStatus_CareManager.equals("N/A")){
                                                care_managerLayout.setVisibility(View.GONE);
                                                care_manager.setVisibility(View.GONE);
                                            }
                                        }else {
                                            care_managerLayout.setVisibility(View.GONE);
                                            response.getString("data");
                                        }
                                    }else {
                                        care_managerLayout.setVisibility(View.GONE);
                                    }
                                    // A non-empty UpdatedReceiversDetailsList means an existing
                                    // reminder is being edited. Its receivers' saved modes are
                                    // restored into the flag lists and ticked on the checkboxes.
                                    if (UpdatedReceiversDetailsList.size() != 0){
                                        JSONObject jsonOBJ = new JSONObject();
                                        for (int i = 0; i < UpdatedReceiversDetails.length(); i++) {
                                            // A malformed receiver entry is skipped; the rest are still applied
                                            try {
                                                JSONArray messgeflag = new JSONArray();
                                                jsonOBJ = (JSONObject) UpdatedReceiversDetailsList.get(i);
                                                messgeflag = jsonOBJ.getJSONArray("MessageMode");
                                                String receivrole = jsonOBJ.getString("ReceiverRole");
                                                String id = jsonOBJ.getString("ID");
                                                // The care manager row is matched by the ID
                                                // containing "AKCE", while the kin and beneficiary
                                                // rows are matched against the tags stored on their
                                                // layouts.
                                                if (id.contains("AKCE")){
                                                    for (int j = 0; j < messgeflag.length(); j++) {
                                                        String mM = messgeflag.getString(j);
                                                        CMHowToFlag.add(mM);
                                                        if(mM.equals("Email")) {
                                                            // setChecked does not fire the OnClickListener set
                                                            // above. So each restored mode is added to the flag
                                                            // list explicitly, and the continue check then sees
                                                            // this receiver as having modes.
                                                            care_managerEmail.setChecked(true);
                                                        }else if(mM.equals("SMS")){
                                                            care_managerSms.setChecked(true);
                                                        }else if(mM.equals("WhatsApp")){
                                                            care_managerWhatsApp.setChecked(true);
                                                        }
                                                    }
                                                }
                                                // Matching uses the layout tags set earlier in this
                                                // same response, so this pre-fill must stay after
                                                // the receiver rows are populated. Any beneficiary
                                                // count above 1 takes this branch, which checks the
                                                // kin and both beneficiary rows.
                                                if(Beneficiaries.length()>1){
                                                    if(RkinLayout.getTag().equals(id)){
                                                        for(int j=0; j<messgeflag.length(); j++) {
                                                            String mM = messgeflag.getString(j);
                                                            KinHowToFlag.add(mM);
                                                            if(mM.equals("Email")) {
                                                                RkinEmail.setChecked(true);
                                                            }else if(mM.equals("SMS")){
                                                                RKinSms.setChecked(true);
                                                            }else if(mM.equals("WhatsApp")){
                                                                RKinWhatsApp.setChecked(true);
                                                            }
                                                        }
                                                    }
                                                    if(Rben1Layout.getTag().equals(id)){
                                                        for(int j=0; j<messgeflag.length(); j++) {
                                                            String mM = messgeflag.getString(j);
                                                            Ben1HowToFlag.add(mM);
                                                            if(mM.equals("Email")) {
                                                                Rben1Email.setChecked(true);
                                                            }else if(mM.equals("SMS")){
                                                                Rben1Sms.setChecked(true);
                                                            }else if(mM.equals("WhatsApp")){
                                                                Rben1WhatsApp.setChecked(true);
                                                            }
                                                        }
                                                    }
                                                    if(Rben2Layout.getTag().equals(id)){
                                                        for(int j=0; j<messgeflag.length(); j++) {
                                                            String mM = messgeflag.getString(j);
                                                            Ben2HowToFlag.add(mM);
                                                            if(mM.equals("Email")) {
                                                                Rben2Email.setChecked(true);
                                                            }else if(mM.equals("SMS")){
                                                                Rben2Sms.setChecked(true);
                                                            }else if(mM.equals("WhatsApp")){
                                                                Rben2WhatsApp.setChecked(true);
                                                            }
                                                        }
                                                    }
                                                }else if(Beneficiaries.length()==1){
                                                    if(RkinLayout.getTag().equals(id)){
                                                        for(int j=0; j<messgeflag.length(); j++) {
                                                            String mM = messgeflag.getString(j);
                                                            KinHowToFlag.add(mM);
                                                            if(mM.equals("Email")) {
                                                                RkinEmail.setChecked(true);
                                                            }else if(mM.equals("SMS")){
                                                                RKinSms.setChecked(true);
                                                            }else if(mM.equals("WhatsApp")){
                                                                RKinWhatsApp.setChecked(true);
                                                            }
                                                        }
                                                    }
                                                    if(Rben1Layout.getTag().equals(id)){
                                                        for(int j=0; j<messgeflag.length(); j++) {
                                                            String mM = messgeflag.getString(j);
                                                            Ben1HowToFlag.add(mM);
                                                            if(mM.equals("Email")) {
                                                                Rben1Email.setChecked(true);
                                                            }else if(mM.equals("SMS")){
                                                                Rben1Sms.setChecked(true);
                                                            }else if(mM.equals("WhatsApp")){
                                                                Rben1WhatsApp.setChecked(true);
                                                            }
                                                        }
                                                    }
                                                }else if(Beneficiaries.length()==0){
                                                    if(RkinLayout.getTag().equals(id)){
                                                        for(int j=0; j<messgeflag.length(); j++) {
                                                            String mM = messgeflag.getString(j);
                                                            KinHowToFlag.add(mM);
                                                            if(mM.equals("Email")) {
                                                                RkinEmail.setChecked(true);
                                                            }else if(mM.equals("SMS")){
                                                                RKinSms.setChecked(true);
                                                            }else if(mM.equals("WhatsApp")){
                                                                RKinWhatsApp.setChecked(true);
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // The dialog is shown only here, after rows, tags and
                                    // pre-filled checkboxes are all set. Every other path ends
                                    // without showing it.
                                    category_alertDialog.show();
                                    loadingUtils.hide();
                                }
                            } else {
                                // With no subscription block in the data, Retry starts a fresh
                                // instance of this activity on top of the current one. Cancel only
                                // closes the message.
                                new AlertDialog.Builder(NewCreateReminder.this)
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setCancelable(false)
                                        .setMessage(Constants.parsing_issue)
                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                Intent intent = new Intent(NewCreateReminder.this, NewCreateReminder.class);
                                                startActivity(intent);
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                            }
                                        })
                                        .create()
                                        .show();
                                loadingUtils.hide();
                            }

                            break;

                        // V001 and V002 both end in the session alert.
                        case "V002":
                        case "V001":
                            commonAlertDialog.showSessionAlert();
                            loadingUtils.hide();
                            break;
                        default:
                            // Any other code shows the server's data text as the message.
                            String msg = response.getString("data");

                            Toast.makeText(getApplicationContext(), msg + " Please try Again", Toast.LENGTH_SHORT).show();
                            loadingUtils.hide();
                    }
                } catch (JSONException e) {
                    // A missing key or wrong type anywhere in the success handling lands here.
                    // Retry runs AddReminder again, which re-inflates the dialog and re-sends the
                    // request.
                    e.printStackTrace();
                    loadingUtils.hide();
                    new AlertDialog.Builder(NewCreateReminder.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue + " 1")
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    AddReminder();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Type", "Reminders");
                                    // Cancel returns to the Reminders screen with Type set to
                                    // "Reminders".
                                    ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class, true, bundle);
                                }
                            })
                            .create()
                            .show();
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                error.printStackTrace();
                // NoConnectionError is a subclass of NetworkError in Volley, so it has to be
                // tested before the NetworkError branch below. Otherwise the generic "Network
                // Error" toast would take it.
                if (error instanceof TimeoutError) {
                    new AlertDialog.Builder(NewCreateReminder.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    // On timeout, Settings also finishes this activity. On
                                    // no-connection below it does not, so the user comes back
                                    // here.
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();

                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    AddReminder();
                                }
                            }).create().show();
                    loadingUtils.hide();
                }else if (error instanceof NoConnectionError) {
                    new AlertDialog.Builder(NewCreateReminder.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));

                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    AddReminder();
                                }
                            }).create().show();
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    // An auth failure is handled the same way as an expired-session response code.
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    // Server and parse errors offer Retry, which calls AddReminder again, or
                    // Cancel back to Reminders.
                    new AlertDialog.Builder(NewCreateReminder.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    AddReminder();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Type", "Reminders");
                                    ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class, true, bundle);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    // Any other network failure only shows a toast, and the dialog stays closed.
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();

                } else if (error instanceof ParseError) {
                    new AlertDialog.Builder(NewCreateReminder.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue + " 2")
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    AddReminder();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Type", "Reminders");
                                    ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class, true, bundle);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                }
                else {
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject object = new JSONObject();
                try {
                    object.put("CustRecID", CustReqID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.v("logindeatils", "" + object);
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                return object.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // The session token travels in this header on every user-details request.
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }

        };
        // One attempt with a 10000 ms timeout and zero retries. A slow server fails after about 10
        // seconds into the TimeoutError branch, and the backoff multiplier never comes into play.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(postRequest);
    }

    /**
     * Builds and shows the create or edit dialog for the current category. Category_Name must be
     * non-null and one of MEDICAL, GENERAL or SOCIAL, because it is compared with equals
     * throughout. The Updated fields, when set, pre-fill an existing reminder.
     */
    public void medical_reminder() {
        ArrayList msg = new ArrayList();
        final ArrayList<String> list1 = new ArrayList<>();
        final String[] daysName = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
        // Single-slot holders so the listeners below can reach these views.
        final TextView[] select_days_text = new TextView[1];
        final LinearLayout[] add_time_slot = new LinearLayout[1];
        final TextView[] add_timeText = new TextView[1];
        ScrollView medical_scroll_view;
        LinearLayout time_slotes_layout, multiple_medical_layout;
        String[] ss = {"Acetaminophen", "Adderall", "Alprazolam", "Amitriptyline", "Amlodipine",  "Amoxicillin", "Azithromycin", "Ciprofloxacin", "Citalopram", "Clindamycin", "Cymbalta",  "Cyclobenzaprine", "Metronidazole", "Hydrochlorothiazide", "Ibuprofen", "Lexapro", "Lisinopril", "Pantoprazole", "Prednisone", "Paracetamol"};

        LinearLayout close_reminder;
        final GridView ViewWeeklyDays;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View convertView = LayoutInflater.from(this).inflate(R.layout.medical_reminder, null);
        builder.setView(convertView);
        create_alertDialog = builder.create();
        // Back press and outside taps do not close the dialog, so closing always goes through
        // close_reminder, where the create-mode reset runs.
        create_alertDialog.setCancelable(false);
        create_alertDialog.show();
        close_reminder = convertView.findViewById(R.id.close_reminder);
        autoCompleteTextView = (AutoCompleteTextView) convertView.findViewById(R.id.auto_complete_textview);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, ss);
        autoCompleteTextView.setAdapter(arrayAdapter);
        // Suggestions from the fixed medicine list appear after the first typed character.
        autoCompleteTextView.setThreshold(1);

        final TextView save_reminder = (TextView) convertView.findViewById(R.id.save_reminder);
        final TextView add_reminder = (TextView) convertView.findViewById(R.id.add_reminder);

        // Listing several medicines at once is offered only for MEDICAL, and only when creating.
        add_reminder.setVisibility(View.INVISIBLE);
        time_slotes_layout = (LinearLayout) convertView.findViewById(R.id.time_slotes_layout);
        multiple_medical_layout = (LinearLayout) convertView.findViewById(R.id.multiple_medical_layout);
        ImageView add_timeSlot = convertView.findViewById(R.id.add_timeSlot);
        GeneralReminderMessage = convertView.findViewById(R.id.GeneralReminderMessage);
        GeneralReminderMessage.setVisibility(View.GONE);
        medical_scroll_view = convertView.findViewById(R.id.medical_scroll_view);
        add_time_slot[0] = convertView.findViewById(R.id.add_time_slot);
        ViewWeeklyDays = convertView.findViewById(R.id.ViewWeeklyDays);
        ViewWeeklyDays.setVisibility(View.GONE);
        add_timeText[0] = convertView.findViewById(R.id.add_timeText);
        Medic_Frequency = convertView.findViewById(R.id.Medic_Frequency);
        General_Frequency = convertView.findViewById(R.id.General_Frequency);
        General_Frequency.setVisibility(View.GONE);
        select_days_text[0] = convertView.findViewById(R.id.select_days_text);
        select_days_text[0].setVisibility(View.GONE);
        // One-element arrays let the anonymous listeners below refer to these locals, which Java
        // requires to be effectively final, while the slot itself can still change. daysAdapter[0]
        // is replaced when stored week days are restored.
        final DaysAdapter[] daysAdapter = {new DaysAdapter(getApplicationContext(), daysName, list1)};
        ViewWeeklyDays.setAdapter(daysAdapter[0]);
        EndDate_timeText = convertView.findViewById(R.id.EndDate_timeText);
        StartDate_timeText = convertView.findViewById(R.id.StartDate_timeText);
        SocailEventDate = convertView.findViewById(R.id.SocailEventDate);
        SocailEventDate.setVisibility(View.GONE);
        SocailEventRemindeMeOn = convertView.findViewById(R.id.SocailEventRemindeMeOn);
        SocailEventRemindeMeOn.setVisibility(View.GONE);
        TextView remainderName = convertView.findViewById(R.id.remainderName);
        remainderName.setText(Type_of_reminder+" Reminder");
        // equals is called on Category_Name here and throughout, so it must be non-null before
        // this method runs.
        if (Category_Name.equals("MEDICAL")) {
            add_reminder.setVisibility(View.VISIBLE);
            if(updateRemainder) {
                add_reminder.setVisibility(View.INVISIBLE);
            }
        }
        if (UpdateServiceName != null){
            if (UpdateServiceName != null) {
                // Long names are cut for the title: a 20-character name shows its first 15
                // characters followed by "...".
                if (UpdateServiceName.length() > 15) {
                    remainderName.setText(UpdateServiceName.substring(0,15)+"...");
                } else {
                    remainderName.setText(UpdateServiceName);
                }
            }
            if (Category_Name.equals("MEDICAL")) {
                autoCompleteTextView.setText(UpdateServiceName);
            } else{
                GeneralReminderMessage.setText(UpdateServiceName);
            }
        } else {
            // A new SOCIAL reminder starts with a stock greeting as its message.
            if(Category_Name.equals("SOCIAL")){
                GeneralReminderMessage.setText("Happy Anniversary/ Birthday of");
            }
        }
        // GENERAL uses the free-text message with the general frequencies and time slots. SOCIAL
        // also swaps the date range for the event date and the remind-me-on fields.
        if(Category_Name.equals("GENERAL")){
            GeneralReminderMessage.setVisibility(View.VISIBLE);
            autoCompleteTextView.setVisibility(View.GONE);
            General_Frequency.setVisibility(View.VISIBLE);
            Medic_Frequency.setVisibility(View.GONE);
            add_time_slot[0].setVisibility(View.VISIBLE);
        }else if(Category_Name.equals("SOCIAL")){
            GeneralReminderMessage.setVisibility(View.VISIBLE);
            autoCompleteTextView.setVisibility(View.GONE);
            General_Frequency.setVisibility(View.VISIBLE);
            Medic_Frequency.setVisibility(View.GONE);
            add_time_slot[0].setVisibility(View.GONE);
            StartDate_timeText.setVisibility(View.GONE);
            EndDate_timeText.setVisibility(View.GONE);
            SocailEventDate.setVisibility(View.VISIBLE);
            SocailEventRemindeMeOn.setVisibility(View.VISIBLE);
        }
        // Tapping a day toggles its code in selected_days and swaps the cell background. Position
        // 0 maps to "SUN" and position 6 to "SAT", in the order of daysName.
        ViewWeeklyDays.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONArray jsArray = new JSONArray(daysName);
                    TextView week_day1 = (TextView)view.findViewById(R.id.week_day);
                    if(selected_days.contains(jsArray.getString(position))){
                        selected_days.remove(jsArray.getString(position));
                        week_day1.setBackgroundResource(R.drawable.day_bg);
                    }else {
                        selected_days.add(jsArray.getString(position));
                        week_day1.setBackgroundResource(R.drawable.selected_day_bg);
                    }
                    // Puts the hint back to black after validation has turned it red for an empty
                    // day selection.
                    select_days_text[0].setTextColor(Color.parseColor("#000000"));
                    select_days_text[0].setText("Select Week Days");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Both spinners share one adapter over reminder_frequency, so frequency names and
        // positions are identical in either one.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, reminder_frequency);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        if (Category_Name.equals("MEDICAL")) {
            Medic_Frequency.setAdapter(dataAdapter);
            if (UpdatedFrequency != null) {
                autoCompleteTextView.setEnabled(true);
                // UpdatedFrequency holds an alias such as "ONCE" or "YEARLY", and the alias map
                // turns it into the display name. getPosition returns -1 when that name is not in
                // the list.
                final String frequency_name = reminder_alias_frequency_name.get(UpdatedFrequency);
                final int position = dataAdapter.getPosition(frequency_name);
                Medic_Frequency.setSelection(position);
            }
        } else{
            General_Frequency.setAdapter(dataAdapter);
            if(UpdatedFrequency != null) {
                final int position = dataAdapter.getPosition(reminder_alias_frequency_name.get(UpdatedFrequency));
                General_Frequency.setSelection(position);
            }
        }
        if(Category_Name.equals("SOCIAL")){
                if (UpdatedRemainderExpiryDate == null) {
                    SocailEventDate.setText(OnceCurrentDate);
                    SocailEventRemindeMeOn.setText(OncePlanExpireDate);
                } else {
                    // A stored reminder's expiry date is shown as the event date, and its start
                    // date goes to the remind-me-on field, mirroring how the save handler writes
                    // them for SOCIAL and GENERAL Once and Yearly.
                    SocailEventDate.setText(UpdatedRemainderExpiryDate);
                    SocailEventRemindeMeOn.setText(UpdatedRemainderStartDate);
                }
        } else {
            if (UpdatedFrequency != null) {
                // && binds tighter than ||, so this reads as GENERAL with ONCE, or GENERAL with
                // YEARLY. Those two keep their dates in the event fields.
                if(Category_Name.equals("GENERAL") && UpdatedFrequency.equals("ONCE") || Category_Name.equals("GENERAL") && UpdatedFrequency.equals("YEARLY") ){
                    if (UpdatedRemainderExpiryDate == null) {
                        SocailEventDate.setText(OnceCurrentDate);
                        SocailEventRemindeMeOn.setText(OncePlanExpireDate);
                    } else {
                        SocailEventDate.setText(UpdatedRemainderExpiryDate);
                    }
                    SocailEventRemindeMeOn.setText(UpdatedRemainderStartDate);
                }else {
                    // With no stored dates, the range defaults to CurrentDate through
                    // PlanExpireDate.
                    if (UpdatedRemainderStartDate == null && UpdatedRemainderExpiryDate == null) {
                        StartDate_timeText.setText(CurrentDate);
                        EndDate_timeText.setText(PlanExpireDate);
                    } else {
                        StartDate_timeText.setText(UpdatedRemainderStartDate);
                        EndDate_timeText.setText(UpdatedRemainderExpiryDate);
                    }
                }
            } else {
                if (UpdatedRemainderStartDate == null && UpdatedRemainderExpiryDate == null){
                    StartDate_timeText.setText(CurrentDate);
                    EndDate_timeText.setText(PlanExpireDate);
                } else {
                    StartDate_timeText.setText(UpdatedRemainderStartDate);
                    EndDate_timeText.setText(UpdatedRemainderExpiryDate);
                }
            }
        }

        // get Current Date
        final Calendar c = Calendar.getInstance();
        // The pickers below open on today's date.
        mYear = c.get(Calendar.YEAR); // current year
        mMonth = c.get(Calendar.MONTH); // current month
        mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        // date picker dialog
        final DatePickerDialog startDateDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    // monthOfYear is 0-based, hence the +1: January arrives as 0 and is written as
                    // 1.
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        StartDate_timeText.setText(checkDigit(dayOfMonth) + "-" +  checkDigit(monthOfYear + 1) + "-" + checkDigit(year));
                    }
                }, mYear, mMonth, mDay);
        final DatePickerDialog endDateDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        EndDate_timeText.setText(checkDigit(dayOfMonth) + "-" + checkDigit(monthOfYear + 1) + "-" + checkDigit(year));
                        //error = null because "please select date" message is shown when error is not null
                        EndDate_timeText.setError(null);
                    }
                }, mYear, mMonth, mDay);
        // Returning true consumes the touch, so the EditText never takes focus or shows the
        // keyboard, and the picker is the only way to enter a date.
        StartDate_timeText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("Date","current_date : "+current_date+" PackageExpireDate : "+PackageExpireDate);
                // The bounds are set again on each touch, so they follow whatever values
                // current_date and PackageExpireDate hold at that moment.
                startDateDialog.getDatePicker().setMinDate(current_date);
                // PackageExpireDate is held in seconds and the picker takes milliseconds, so
                // 86,400 becomes 86,400,000. current_date is passed unscaled and so must already
                // be in milliseconds. A customer without a package expiry leaves no maximum.
                if (PackageExpireDate != null) {
                    startDateDialog.getDatePicker().setMaxDate(PackageExpireDate*1000L);
                }
                startDateDialog.show();
                return true;
            }
        });
        EndDate_timeText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                endDateDialog.getDatePicker().setMinDate(current_date);
                if (PackageExpireDate != null) {
                    endDateDialog.getDatePicker().setMaxDate(PackageExpireDate*1000L);
                }
                endDateDialog.show();
                return true;
            }
        });

        // Picker for the event date on every frequency except Once. Choosing a date also fills the
        // remind-me-on field with the same time two days earlier.
        eventData = new CustomeTimeDate(this, new CustomeTimeDate.ICustomDateTimeListener() {
            @Override
            public void onSet(Dialog dialog, Calendar calendarSelected,
                              Date dateSelected, int year, String monthFullName,
                              String monthShortName, int monthNumber, int date,
                              String weekDayFullName, String weekDayShortName,
                              int hour24, int hour12, int min, int sec,
                              String AM_PM) {
                // The text is written in the exact "dd-MM-yyyy hh:mm a" shape so the parse below
                // can read it back. The year is already four digits and is not passed through
                // checkDigit.
                SocailEventDate.setText(checkDigit(calendarSelected.get(Calendar.DATE)) + "-"
                        + checkDigit(monthNumber + 1) + "-" + year + " "
                        + checkDigit(hour12) + ":" + checkDigit(min) + " " + AM_PM);
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                Date eventDate = null;
                try {
                    // If the text does not parse, for example because of a locale-specific AM/PM
                    // marker, the ParseException is only logged and the remind-me-on field keeps
                    // its old text.
                    eventDate = format.parse(SocailEventDate.getText().toString().trim());
                    Calendar cal = Calendar.getInstance();
                    // cal.add rolls across month and year ends. An event on day 1 moves to the
                    // second-to-last day of the previous month, keeping the same clock time.
                    cal.setTime(eventDate);
                    //remove 2 day from calender
                    cal.add(Calendar.DAY_OF_MONTH, -2);

                    // Calendar.AM_PM is 0 for AM and 1 for PM, and Calendar.HOUR runs 0 to 11. So
                    // twelve o'clock reaches checkDigit as 0, and the marker is added by hand to
                    // match the "a" field of the parse pattern.
                    int ampm = cal.get(Calendar.AM_PM);
                    if(ampm == 0){
                        String dateString = checkDigit(cal.get(Calendar.DAY_OF_MONTH)) + "-" +
                                checkDigit(cal.get(Calendar.MONTH) + 1) + "-" +
                                checkDigit(cal.get(Calendar.YEAR)) + " " +
                                checkDigit(cal.get(Calendar.HOUR)) + ":" +
                                checkDigit(cal.get(Calendar.MINUTE)) + " AM";
                        SocailEventRemindeMeOn.setText(dateString);
                    }else if(ampm == 1){
                        String dateString = checkDigit(cal.get(Calendar.DAY_OF_MONTH)) + "-" +
                                checkDigit(cal.get(Calendar.MONTH) + 1) + "-" +
                                checkDigit(cal.get(Calendar.YEAR)) + " " +
                                checkDigit(cal.get(Calendar.HOUR)) + ":" +
                                checkDigit(cal.get(Calendar.MINUTE)) + " PM";
                        SocailEventRemindeMeOn.setText(dateString);

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Clears the "Enter Event Date" error once a date has been chosen.
                SocailEventDate.setError(null);
            }

            @Override
            public void onCancel() {

            }
        });
        //Set Default Date
        eventData.set24HourFormat(false);
        eventData.setDate(Calendar.getInstance());

        // Same behaviour as eventData, but used when the frequency is Once.
        custom2 = new CustomDateTimePicker(this, new CustomDateTimePicker.ICustomDateTimeListener() {

            @Override
            public void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year, String monthFullName, String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName, int hour24, int hour12, int min, int sec, String AM_PM) {
                SocailEventDate.setText(checkDigit(calendarSelected.get(Calendar.DATE)) + "-"
                        + checkDigit(monthNumber+1) + "-" + year + " "
                        + checkDigit(hour12) + ":" + checkDigit(min) + " " + AM_PM);
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                Date eventDate = null;
                try {
                    eventDate = format.parse(SocailEventDate.getText().toString().trim());
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(eventDate);
                    //remove 2 day from calender
                    cal.add(Calendar.DAY_OF_MONTH, -2);

                    int ampm = cal.get(Calendar.AM_PM);
                    if(ampm == 0){
                        String dateString = checkDigit(cal.get(Calendar.DAY_OF_MONTH)) + "-" +
                                checkDigit(cal.get(Calendar.MONTH) + 1) + "-" +
                                checkDigit(cal.get(Calendar.YEAR)) + " " +
                                checkDigit(cal.get(Calendar.HOUR)) + ":" +
                                checkDigit(cal.get(Calendar.MINUTE)) + " AM";
                        SocailEventRemindeMeOn.setText(dateString);
                    }else if(ampm == 1){
                        String dateString = checkDigit(cal.get(Calendar.DAY_OF_MONTH)) + "-" +
                                checkDigit(cal.get(Calendar.MONTH) + 1) + "-" +
                                checkDigit(cal.get(Calendar.YEAR)) + " " +
                                checkDigit(cal.get(Calendar.HOUR)) + ":" +
                                checkDigit(cal.get(Calendar.MINUTE)) + " PM";
                        SocailEventRemindeMeOn.setText(dateString);

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SocailEventDate.setError(null);
            }

            @Override
            public void onCancel() {

            }
        });

        //Set Default Date
        custom2.set24HourFormat(false);
        custom2.setDate(Calendar.getInstance());

        SocailEventDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ReminderType is set by the frequency spinner callbacks, so it must be assigned
                // before this field is touched. Once uses the CustomDateTimePicker variant and
                // every other type uses CustomeTimeDate.
                if(ReminderType.equals("Once")){
                    custom2.showDialog();
                }else {
                    eventData.showDialog();
                }
                // Consuming the touch keeps the keyboard away from this field.
                return true;
            }
        });
        // Picks the remind-me-on time directly. Unlike the event-date pickers, it writes numbers
        // without checkDigit and with two spaces before the time.
        eventBeforeDate = new CustomeTimeDate(this, new CustomeTimeDate.ICustomDateTimeListener() {
            @Override
            public void onSet(Dialog dialog, Calendar calendarSelected,
                              Date dateSelected, int year, String monthFullName,
                              String monthShortName, int monthNumber, int date,
                              String weekDayFullName, String weekDayShortName,
                              int hour24, int hour12, int min, int sec,
                              String AM_PM) {
                TextView dateTimeTextView = SocailEventRemindeMeOn;
                dateTimeTextView.setText(calendarSelected.get(Calendar.DATE)
                        + "-" + (monthNumber + 1) + "-" + year + "  "
                        + hour12 + ":" + min + " " + AM_PM);
            }

            @Override
            public void onCancel() {

            }
        });

        //Set Default Date
        eventBeforeDate.set24HourFormat(false);
        eventBeforeDate.setDate(Calendar.getInstance());
        custom3 = new CustomDateTimePicker(this, new CustomDateTimePicker.ICustomDateTimeListener() {

            @Override
            public void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year, String monthFullName, String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName, int hour24, int hour12, int min, int sec, String AM_PM) {
                TextView dateTimeTextView = SocailEventRemindeMeOn;
                dateTimeTextView.setText(calendarSelected.get(Calendar.DATE)
                        + "-" + (monthNumber + 1) + "-" + year + "  "
                        + hour12 + ":" + min + " " + AM_PM);
            }

            @Override
            public void onCancel() {

            }
        });

        //Set Default Date
        custom3.set24HourFormat(false);
        custom3.setDate(Calendar.getInstance());

        SocailEventRemindeMeOn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same split as the event-date field: Once uses custom3, all other types use
                // eventBeforeDate.
                if(ReminderType.equals("Once")){
                    custom3.showDialog();
                }else {
                    eventBeforeDate.showDialog();
                }
                return true;
            }
        });
        Medic_Frequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The end-date bounds are reset on every frequency change so they follow the
                // current plan expiry.
                endDateDialog.getDatePicker().setMinDate(current_date);
                if (PackageExpireDate != null) {
                    endDateDialog.getDatePicker().setMaxDate(PackageExpireDate*1000L);
                }
                ReminderType = Medic_Frequency.getSelectedItem().toString();
                // Spinners report their first selection once laid out, so this first callback
                // (shared by both frequency spinners through remainder) leaves the time-slot rows
                // restored from an edited reminder in place. Only later selection changes wipe the
                // rows and any collected schedules.
                if(remainder){
                    time_slotes_layout.removeAllViews();
                    RemainderSchedules.clear();
                }
                remainder = true;
                // The placeholder leaves ReminderID, ReminderName and TimeSlotCount at their
                // previous values. The lookups assume every other spinner entry is a key in the
                // three frequency maps.
                if (!ReminderType.equals("Select Frequency")) {
                    ReminderID = reminder_frequency_id.get(ReminderType);
                    ReminderName = reminder_frequency_name.get(ReminderType);
                    TimeSlotCount = reminder_frequency_datesCount.get(ReminderType);
                }
                // Weekly shows the day grid along with the range and time slots. Switching to it
                // empties the event fields, so previously entered event dates are lost.
                if (ReminderType.equals("Weekly")) {
                    select_days_text[0].setVisibility(View.VISIBLE);
                    ViewWeeklyDays.setVisibility(View.VISIBLE);
                    add_time_slot[0].setVisibility(View.VISIBLE);
                    StartDate_timeText.setVisibility(View.VISIBLE);
                    EndDate_timeText.setVisibility(View.VISIBLE);
                    SocailEventDate.setVisibility(View.GONE);
                    SocailEventRemindeMeOn.setVisibility(View.GONE);
                    SocailEventDate.setText("");
                    SocailEventRemindeMeOn.setText("");
                } else if (ReminderType.equals("Monthly") || ReminderType.equals("Daily") || ReminderType.equals("Fortnightly")) {
                    // These types use the date range and time slots but no day grid, and any
                    // chosen days are dropped so they cannot leak into the saved schedules.
                    select_days_text[0].setVisibility(View.GONE);
                    ViewWeeklyDays.setVisibility(View.GONE);
                    selected_days.clear();
                    add_time_slot[0].setVisibility(View.VISIBLE);
                    StartDate_timeText.setVisibility(View.VISIBLE);
                    EndDate_timeText.setVisibility(View.VISIBLE);
                    SocailEventDate.setVisibility(View.GONE);
                    SocailEventRemindeMeOn.setVisibility(View.GONE);
                    SocailEventDate.setText("");
                    SocailEventRemindeMeOn.setText("");
                } else if (ReminderType.equals("Once") || ReminderType.equals("Yearly")) {
                    //hide Time Slote and Day Select option
                    add_time_slot[0].setVisibility(View.GONE);
                    //hide Start Date and End Date option
                    StartDate_timeText.setVisibility(View.GONE);
                    // Once and Yearly use the event and remind-me-on fields instead of the range.
                    // The range texts are emptied, so switching back starts with blank dates.
                    StartDate_timeText.setText("");
                    EndDate_timeText.setVisibility(View.GONE);
                    EndDate_timeText.setText("");
                    //show event date and remind-me-on date option
                    SocailEventDate.setVisibility(View.VISIBLE);
                    SocailEventRemindeMeOn.setVisibility(View.VISIBLE);
                    select_days_text[0].setVisibility(View.GONE);
                    ViewWeeklyDays.setVisibility(View.GONE);
                    selected_days.clear();
                } else {
                    // Any other entry, including the placeholder, shows the range and hides the
                    // day grid.
                    StartDate_timeText.setVisibility(View.VISIBLE);
                    EndDate_timeText.setVisibility(View.VISIBLE);
                    select_days_text[0].setVisibility(View.GONE);
                    ViewWeeklyDays.setVisibility(View.GONE);
                    selected_days.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Mirrors the medical spinner's handler, with the same first-callback rule on remainder.
        General_Frequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                endDateDialog.getDatePicker().setMinDate(current_date);
                if (PackageExpireDate != null) {
                    endDateDialog.getDatePicker().setMaxDate(PackageExpireDate*1000L);
                }
                ReminderType = General_Frequency.getSelectedItem().toString();
                if(remainder){
                    time_slotes_layout.removeAllViews();
                    RemainderSchedules.clear();
                }
                remainder = true;
                if (!ReminderType.equals("Select Frequency")) {
                    ReminderID = reminder_frequency_id.get(ReminderType);
                    ReminderName = reminder_frequency_name.get(ReminderType);
                    TimeSlotCount = reminder_frequency_datesCount.get(ReminderType);
                }

                if (ReminderType.equals("Weekly")) {
                    select_days_text[0].setVisibility(View.VISIBLE);
                    ViewWeeklyDays.setVisibility(View.VISIBLE);
                    add_time_slot[0].setVisibility(View.VISIBLE);
                    StartDate_timeText.setVisibility(View.VISIBLE);
                    EndDate_timeText.setVisibility(View.VISIBLE);
                    SocailEventDate.setVisibility(View.GONE);
                    SocailEventRemindeMeOn.setVisibility(View.GONE);
                    SocailEventDate.setText("");
                    SocailEventRemindeMeOn.setText("");
                } else if (ReminderType.equals("Monthly") || ReminderType.equals("Daily") || ReminderType.equals("Fortnightly")) {
                    select_days_text[0].setVisibility(View.GONE);
                    ViewWeeklyDays.setVisibility(View.GONE);
                    selected_days.clear();
                    add_time_slot[0].setVisibility(View.VISIBLE);
                    StartDate_timeText.setVisibility(View.VISIBLE);
                    EndDate_timeText.setVisibility(View.VISIBLE);
                    SocailEventDate.setVisibility(View.GONE);
                    SocailEventRemindeMeOn.setVisibility(View.GONE);
                    SocailEventDate.setText("");
                    SocailEventRemindeMeOn.setText("");
                } else if (ReminderType.equals("Once") || ReminderType.equals("Yearly")) {
                    //hide Time Slote and Day Select option
                    add_time_slot[0].setVisibility(View.GONE);
                    //hide Start Date and End Date option
                    StartDate_timeText.setVisibility(View.GONE);
                    StartDate_timeText.setText("");
                    EndDate_timeText.setVisibility(View.GONE);
                    EndDate_timeText.setText("");
                    //show event date and remind-me-on date option
                    SocailEventDate.setVisibility(View.VISIBLE);
                    SocailEventRemindeMeOn.setVisibility(View.VISIBLE);
                    select_days_text[0].setVisibility(View.GONE);
                    ViewWeeklyDays.setVisibility(View.GONE);
                    selected_days.clear();
                } else {
                    // Unlike the medical handler, this leaves the visibility of the date-range
                    // fields unchanged.
                    select_days_text[0].setVisibility(View.GONE);
                    ViewWeeklyDays.setVisibility(View.GONE);
                    selected_days.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // When editing, the stored schedules are rebuilt as time-slot rows. Once and Yearly
        // reminders keep their two schedules in the event fields instead, so they add no rows.
        // UpdatedFrequency must be non-null whenever this list is non-empty.
        if(UpdatedRemainderSchedulesList.size() != 0) {
            if (UpdatedFrequency.equals("ONCE") || UpdatedFrequency.equals("YEARLY")) {
            }else {
                // Each stored schedule becomes one time-slot row with its own picker and remove
                // button, built the same way as a row added by hand.
                for (int i = 0; i < UpdatedRemainderSchedules.length(); i++) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // A fresh row per schedule, so every listener below closes over its own
                        // views.
                        final View[] finalView = {LayoutInflater.from(this).inflate(R.layout.time_slot_row, null)};
                        finalView[0].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        final ImageView[] btnRemove = {(ImageView) finalView[0].findViewById(R.id.btnRemove)};
                        final EditText[] edit_one = {(EditText) finalView[0].findViewById(R.id.message)};
                        final EditText[] time_one = {(EditText) finalView[0].findViewById(R.id.time)};
                        time_one[0].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The time field's picker depends on ReminderType at tap time.
                                // Weekly, Daily and Fortnightly take a 12-hour clock time, Once
                                // takes a full date and time, and Monthly takes a day of month
                                // plus a time. Yearly opens nothing.
                                if (ReminderType.equals("Weekly") || ReminderType.equals("Daily") || ReminderType.equals("Fortnightly")) {
                                    final Calendar c = Calendar.getInstance();
                                    int hour = c.get(Calendar.HOUR_OF_DAY);
                                    int minute = c.get(Calendar.MINUTE);

                                    // Launch Time Picker Dialog
                                    mTimePicker = new TimePickerDialog(NewCreateReminder.this,
                                            new TimePickerDialog.OnTimeSetListener() {
                                                @Override
                                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                                    // Hours 12 to 23 are shifted down by 12 and tagged
                                                    // PM, so 13 becomes 1 PM and 0 to 11 stay as AM.
                                                    if (hourOfDay < 12){
                                                        time_one[0].setText(checkDigit(hourOfDay) + ":" + checkDigit(minute) + " AM");
                                                        time_one[0].setError(null);
                                                    }else {
                                                        time_one[0].setText(checkDigit(hourOfDay - 12) + ":" + checkDigit(minute) + " PM");
                                                        time_one[0].setError(null);

                                                    }

                                                }
                                            }, hour, minute, false);
                                    mTimePicker.setTitle("Select Time");
                                    mTimePicker.show();

                                } else if (ReminderType.equals("Once")) {
                                    // A new picker is built on each tap, so the result always
                                    // lands in this row's own time field.
                                    custom = new CustomDateTimePicker(NewCreateReminder.this, new CustomDateTimePicker.ICustomDateTimeListener() {

                                        @Override
                                        public void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year, String monthFullName, String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName, int hour24, int hour12, int min, int sec, String AM_PM) {
                                            time_one[0].setText(calendarSelected.get(Calendar.DATE)
                                                    + "-" + (monthNumber + 1) + "-" + year + "  "
                                                    + hour12 + ":" + min + " " + AM_PM);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });

                                    //Set Default Date
                                    custom.set24HourFormat(false);
                                    custom.setDate(Calendar.getInstance());

                                    custom.showDialog();
                                } else if (ReminderType.equals("Monthly")) {
                                    // The Monthly text has the form "day/h:m AM_PM", which is the
                                    // shape the save path splits on "/".
                                    custom1 = new CustomeTimeDate(NewCreateReminder.this, new CustomeTimeDate.ICustomDateTimeListener() {
                                        @Override
                                        public void onSet(Dialog dialog, Calendar calendarSelected,
                                                          Date dateSelected, int year, String monthFullName,
                                                          String monthShortName, int monthNumber, int date,
                                                          String weekDayFullName, String weekDayShortName,
                                                          int hour24, int hour12, int min, int sec,
                                                          String AM_PM) {
                                            time_one[0].setText(calendarSelected.get(Calendar.DATE)
                                                    + "/" + hour12 + ":" + min + " " + AM_PM);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    //Set Default Date
                                    custom1.set24HourFormat(false);
                                    custom1.setDate(Calendar.getInstance());

                                    custom1.showDialog();
                                }

                            }
                        });
                        btnRemove[0].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                time_slotes_layout.removeView(finalView[0]);
                                for (int i = 0; i <= time_slotes_layout.getChildCount(); i++) {
                                    LinearLayout tempView = (LinearLayout) time_slotes_layout.getChildAt(i);
                                    msg.remove(edit_one[0].getText().toString());
                                    time_slots.remove(edit_one[0].getText().toString().trim());
                                    time_slot.remove(edit_one[0].getText().toString().trim());
                                    time_slot.remove(time_one[0].getText().toString().trim());

                                }
                            }
                        });
                        JSONObject json = (JSONObject) UpdatedRemainderSchedules.get(i);

                        if (finalView[0].getParent() != null) {
                            ((ViewGroup) finalView[0].getParent()).removeView(finalView[0]);
                        } else {
                            time_slotes_layout.addView(finalView[0]);
                            // getString throws if Message or Time is missing, which skips the rest
                            // of this schedule while its row stays added.
                            String Msg = json.getString("Message");
                            String time = json.getString("Time");
                            edit_one[0].setText(Msg);
                            time_one[0].setText(time);
                            // DaysOfWeek is overwritten by each schedule, so after the loop it
                            // holds the last schedule's days, which are then used to preselect the
                            // grid.
                            DaysOfWeek = json.getJSONArray("DaysOfWeek");
                            if (json.has("DatesOfMonth")) {
                                JSONArray DatesOfMonth = json.getJSONArray("DatesOfMonth");
                                // Monthly schedules are redisplayed as "day/time", the same form
                                // the Monthly picker writes, so saving splits them back unchanged.
                                time_one[0].setText(DatesOfMonth.get(0) + "/" + time);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Restored days go both to list1, which the grid adapter receives, and to
            // selected_days, which is what gets saved.
            for (int i = 0; i < DaysOfWeek.length(); i++) {
                try {
                    list1.add(DaysOfWeek.getString(i));
                    selected_days.add(DaysOfWeek.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A new adapter is needed so the grid picks up the filled list1.
            daysAdapter[0] = new DaysAdapter(getApplicationContext(), daysName, list1);
            ViewWeeklyDays.setAdapter(daysAdapter[0]);
        }

        add_time_slot[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no frequency chosen, no row is added. Instead the spinner's shown item
                // turns red with an error marker.
                if(ReminderType.equals("Select Frequency")){
                    if(Category_Name.equals("GENERAL")) {
                        // getSelectedView is the spinner's current item view, cast to TextView as
                        // the simple_spinner_item layout provides.
                        TextView errorText = (TextView) General_Frequency.getSelectedView();
                        errorText.setError("");
                        errorText.setTextColor(Color.RED);//just to highlight that this is an error
                        errorText.setText("Select Frequency");//changes the selected item text to this
                    }else if(Category_Name.equals("MEDICAL")){
                        TextView errorText = (TextView) Medic_Frequency.getSelectedView();
                        errorText.setError("");
                        errorText.setTextColor(Color.RED);//just to highlight that this is an error
                        errorText.setText("Select Frequency");//changes the selected item text to this
                    }
                } else {
                    // The row count is capped by the frequency's allowed slot count: with
                    // TimeSlotCount "3", three rows can be added and a fourth tap shows "Limit
                    // Exceeds".
                    if (time_slotes_layout.getChildCount() < Integer.parseInt(TimeSlotCount)) {
                        add_timeText[0].setTextColor(Color.parseColor("#000000"));
                        final View[] finalView = {LayoutInflater.from(NewCreateReminder.this).inflate(R.layout.time_slot_row, null)};
                        finalView[0].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        final ImageView[] btnRemove = {(ImageView) finalView[0].findViewById(R.id.btnRemove)};
                        final EditText[] edit = {(EditText) finalView[0].findViewById(R.id.message)};
                        final EditText[] time = {(EditText) finalView[0].findViewById(R.id.time)};
                        // A new row's message is pre-filled from the current reminder message or
                        // medicine name. It can be edited per row.
                        if (Category_Name.equals("GENERAL")) {
                            edit[0].setText(GeneralReminderMessage.getText().toString().trim());
                        } else if(Category_Name.equals("MEDICAL")) {
                            edit[0].setText(autoCompleteTextView.getText().toString().trim());
                        }
                        // Same per-type picker choice as the restored rows. It also clears any
                        // "Select Timr Slot" error once a time is set.
                        time[0].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ReminderType.equals("Weekly") || ReminderType.equals("Daily") || ReminderType.equals("Fortnightly")) {
                                    final Calendar c = Calendar.getInstance();
                                    int hour = c.get(Calendar.HOUR_OF_DAY);
                                    int minute = c.get(Calendar.MINUTE);

                                    // Launch Time Picker Dialog
                                    mTimePicker = new TimePickerDialog(NewCreateReminder.this,
                                            new TimePickerDialog.OnTimeSetListener() {
                                                @Override
                                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                                    if (hourOfDay < 12){
                                                        time[0].setText(checkDigit(hourOfDay) + ":" + checkDigit(minute) + " AM");
                                                        time[0].setError(null);
                                                    }else {
                                                        time[0].setText(checkDigit(hourOfDay - 12) + ":" + checkDigit(minute) + " PM");
                                                        time[0].setError(null);

                                                    }


                                                }
                                            }, hour, minute, false);
                                    mTimePicker.setTitle("Select Time");
                                    mTimePicker.show();

                                } else if (ReminderType.equals("Once")) {
                                    custom = new CustomDateTimePicker(NewCreateReminder.this, new CustomDateTimePicker.ICustomDateTimeListener() {

                                        @Override
                                        public void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year, String monthFullName, String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName, int hour24, int hour12, int min, int sec, String AM_PM) {
                                            time[0].setText(calendarSelected.get(Calendar.DATE)
                                                    + "-" + (monthNumber + 1) + "-" + year + "  "
                                                    + hour12 + ":" + min + " " + AM_PM);
                                            time[0].setError(null);

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    //Set Default Date
                                    custom.set24HourFormat(false);
                                    custom.setDate(Calendar.getInstance());
                                    custom.showDialog();
                                } else if (ReminderType.equals("Monthly")) {
                                    custom1 = new CustomeTimeDate(NewCreateReminder.this, new CustomeTimeDate.ICustomDateTimeListener() {
                                        @Override
                                        public void onSet(Dialog dialog, Calendar calendarSelected,
                                                          Date dateSelected, int year, String monthFullName,
                                                          String monthShortName, int monthNumber, int date,
                                                          String weekDayFullName, String weekDayShortName,
                                                          int hour24, int hour12, int min, int sec,
                                                          String AM_PM) {
                                            time[0].setText(calendarSelected.get(Calendar.DATE)
                                                    + "/" + hour12 + ":" + min + " " + AM_PM);
                                            time[0].setError(null);

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    //Set Default Date
                                    custom1.set24HourFormat(false);
                                    custom1.setDate(Calendar.getInstance());
                                    custom1.showDialog();
                                }

                            }
                        });
                        btnRemove[0].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                time_slotes_layout.removeView(finalView[0]);
                                for (int i = 0; i <= time_slotes_layout.getChildCount(); i++) {
                                    LinearLayout tempView = (LinearLayout) time_slotes_layout.getChildAt(i);
                                    msg.remove(edit[0].getText().toString());
                                    time_slots.remove(edit[0].getText().toString().trim());
                                    time_slot.remove(edit[0].getText().toString().trim());
                                    time_slot.remove(time[0].getText().toString().trim());

                                }
                            }
                        });
                        // The row is added before the scroll is posted, so the scroll sees the new
                        // child.
                        time_slotes_layout.addView(finalView[0]);
                        // Posting defers the scroll until after the layout pass that measures the
                        // new row. Scrolling right away would use the old height.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                medical_scroll_view.scrollTo(0, medical_scroll_view.getBottom());
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(), "Limit Exceeds", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // When editing, closing just hides the dialog and keeps the loaded state. When creating,
        // the shared lists, flags and Updated fields are reset so the next dialog starts empty.
        close_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(updateRemainder) {
                    create_alertDialog.dismiss();
                } else{
                    // These lists and maps are fields that outlive the dialog, so without this
                    // reset a later reminder would carry over days, receivers and rows.
                    selected_days.clear();
                    create_alertDialog.dismiss();
                    RemainderSchedules.clear();
                    Receivers.clear();
                    receivers = false;
                    updateRemainder=false;
                    remainder = false;
                    ReceiversDetails.clear();
                    UpdateCategory = null;
                    UpdateServiceName = null;
                    UpdatedFrequency = null;
                    UpdatedRemainderStartDate = null;
                    UpdatedRemainderExpiryDate = null;
                    UpdatedReceiversDetailsList.clear();
                    UpdatedRemainderSchedulesList.clear();
                    multiple = false;
                    multiple_medical_layout.removeAllViews();
                    multiple_medical_reminder.clear();
                    RemindersCount = 0;
                    Receivers.clear();
                }
            }
        });

        // Validates the form as one medicine, stores it as a new entry in
        // multiple_medical_reminder with a summary row, then clears the form for the next
        // medicine.
        add_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final View[] finalView = {LayoutInflater.from(NewCreateReminder.this).inflate(R.layout.new_reminders_row, null)};
                finalView[0].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                final ImageView[] reminderImage = {(ImageView) finalView[0].findViewById(R.id.newReminderImage)};
                reminderImage[0].setImageResource(R.drawable.capsule_reminder);
                final TextView newReminderName = (TextView)  finalView[0].findViewById(R.id.newReminderName);
                final TextView ReminderCategory = (TextView) finalView[0].findViewById(R.id.newReminderCategory);
                final TextView ReminderFrequency = (TextView) finalView[0].findViewById(R.id.newReminderFrequency);
                final TextView Edit = (TextView) finalView[0].findViewById(R.id.NREdit);
                final TextView Delete = (TextView) finalView[0].findViewById(R.id.NRDelete);
                multiple = true;
                // This local shadows the ReminderObject field, so every medicine row owns a
                // separate object. The map entry stored for one row is not touched when the next
                // row is built.
                final JSONObject ReminderObject = new JSONObject();
                Date frequency_start_date = null, frequency_end_date = null;
                // Parse failures leave these dates null. The empty-field checks further down run
                // before the dates are compared.
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    frequency_start_date = format.parse(StartDate_timeText.getText().toString().trim());
                    frequency_end_date = format.parse(EndDate_timeText.getText().toString().trim());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The raw strings are kept so identical start and end texts can be caught without
                // relying on the parsed dates.
                String start_date = StartDate_timeText.getText().toString().trim();
                String end_date = EndDate_timeText.getText().toString().trim();

                // Loads a listed row back into the form. editVal makes the next add replace that
                // row instead of appending a new one.
                Edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The tag is read at click time, so it reflects the key set when the row
                        // was last stored.
                        editposition = (int) Edit.getTag();
                        final Object RO = multiple_medical_reminder.get(editposition);
                        Log.e("multiplereminder"," "+multiple_medical_reminder.get(editposition));

                        final JSONObject jsonObject = new JSONObject();
                        final JSONArray jsonArray = new JSONArray();
                        // Entries in multiple_medical_reminder are always JSONObjects built by
                        // this handler.
                        final JSONObject Rem = (JSONObject) RO;
                        try {
                            autoCompleteTextView.setText(Rem.getString("ServiceName"));
                            StartDate_timeText.setText(Rem.getString("RemainderStartDate"));
                            EndDate_timeText.setText(Rem.getString("RemainderExpiryDate"));
                            // Frequency holds the display name written by the add path, which is
                            // looked up in the alias map here.
                            final String FrequencyID = Rem.getString("Frequency");
                            // Re-attaching the adapter resets the spinner before the stored
                            // frequency is selected again.
                            Medic_Frequency.setAdapter(dataAdapter);
                            if(FrequencyID != null) {
                                final String freq = reminder_alias_frequency_name.get(FrequencyID);
                                final int freqPosition = dataAdapter.getPosition(freq);
                                Medic_Frequency.setSelection(freqPosition);
                            }

                            // getJSONArray throws when the stored entry has no RemainderSchedules,
                            // and the catch below then skips the rest of the reload.
                            final JSONArray RemainderSchedules1 = Rem.getJSONArray("RemainderSchedules");
                            if(RemainderSchedules1.length() != 0) {
                                if (FrequencyID.equals("ONCE") || FrequencyID.equals("YEARLY")) {
                                } else {
                                    for (int i = 0; i < RemainderSchedules1.length(); i++) {
                                        try {
                                            JSONObject jsonObject1 = new JSONObject();
                                            final View[] finalView = {LayoutInflater.from(NewCreateReminder.this).inflate(R.layout.time_slot_row, null)};
                                            finalView[0].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                                            final ImageView[] btnRemove = {(ImageView) finalView[0].findViewById(R.id.btnRemove)};
                                            final EditText[] edit_one = {(EditText) finalView[0].findViewById(R.id.message)};
                                            final EditText[] time_one = {(EditText) finalView[0].findViewById(R.id.time)};
                                            time_one[0].setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (ReminderType.equals("Weekly") || ReminderType.equals("Daily") || ReminderType.equals("Fortnightly")) {
                                                        final Calendar c = Calendar.getInstance();
                                                        int hour = c.get(Calendar.HOUR_OF_DAY);
                                                        int minute = c.get(Calendar.MINUTE);

                                                        // Launch Time Picker Dialog
                                                        mTimePicker = new TimePickerDialog(NewCreateReminder.this,
                                                                new TimePickerDialog.OnTimeSetListener() {
                                                                    @Override
                                                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                                                        if (hourOfDay < 12){
                                                                            time_one[0].setText(checkDigit(hourOfDay) + ":" + checkDigit(minute) + " AM");
                                                                            time_one[0].setError(null);
                                                                        }else {
                                                                            time_one[0].setText(checkDigit(hourOfDay - 12) + ":" + checkDigit(minute) + " PM");
                                                                            time_one[0].setError(null);

                                                                        }

                                                                    }
                                                                }, hour, minute, false);
                                                        mTimePicker.setTitle("Select Time");
                                                        mTimePicker.show();

                                                    } else if (ReminderType.equals("Once")) {
                                                        custom = new CustomDateTimePicker(NewCreateReminder.this, new CustomDateTimePicker.ICustomDateTimeListener() {

                                                            @Override
                                                            public void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year, String monthFullName, String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName, int hour24, int hour12, int min, int sec, String AM_PM) {
                                                                time_one[0].setText(calendarSelected.get(Calendar.DATE)
                                                                        + "-" + (monthNumber + 1) + "-" + year + "  "
                                                                        + hour12 + ":" + min + " " + AM_PM);
                                                            }

                                                            @Override
                                                            public void onCancel() {

                                                            }
                                                        });

                                                        //Set Default Date
                                                        custom.set24HourFormat(false);
                                                        custom.setDate(Calendar.getInstance());

                                                        custom.showDialog();
                                                    } else if (ReminderType.equals("Monthly")) {
                                                        custom1 = new CustomeTimeDate(NewCreateReminder.this, new CustomeTimeDate.ICustomDateTimeListener() {
                                                            @Override
                                                            public void onSet(Dialog dialog, Calendar calendarSelected,
                                                                              Date dateSelected, int year, String monthFullName,
                                                                              String monthShortName, int monthNumber, int date,
                                                                              String weekDayFullName, String weekDayShortName,
                                                                              int hour24, int hour12, int min, int sec,
                                                                              String AM_PM) {
                                                                time_one[0].setText(calendarSelected.get(Calendar.DATE)
                                                                        + "/" + hour12 + ":" + min + " " + AM_PM);
                                                            }

                                                            @Override
                                                            public void onCancel() {

                                                            }
                                                        });

                                                        //Set Default Date
                                                        custom1.set24HourFormat(false);
                                                        custom1.setDate(Calendar.getInstance());

                                                        custom1.showDialog();
                                                    }

                                                }
                                            });
                                            btnRemove[0].setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    time_slotes_layout.removeView(finalView[0]);
                                                    for (int i = 0; i <= time_slotes_layout.getChildCount(); i++) {
                                                        LinearLayout tempView = (LinearLayout) time_slotes_layout.getChildAt(i);
                                                        msg.remove(edit_one[0].getText().toString());
                                                        time_slots.remove(edit_one[0].getText().toString().trim());
                                                        time_slot.remove(edit_one[0].getText().toString().trim());
                                                        time_slot.remove(time_one[0].getText().toString().trim());

                                                    }
                                                }
                                            });
                                            JSONObject json = (JSONObject) RemainderSchedules1.get(i);

                                            if (finalView[0].getParent() != null) {
                                                ((ViewGroup) finalView[0].getParent()).removeView(finalView[0]);
                                            } else {
                                                time_slotes_layout.addView(finalView[0]);
                                                String Msg = json.getString("Message");
                                                String time = json.getString("Time");
                                                edit_one[0].setText(Msg);
                                                time_one[0].setText(time);
                                                // As in the edit-load block, the last schedule's
                                                // DaysOfWeek wins and drives the preselected grid
                                                // days.
                                                DaysOfWeek = json.getJSONArray("DaysOfWeek");
                                                if (json.has("DatesOfMonth")) {
                                                    JSONArray DatesOfMonth = json.getJSONArray("DatesOfMonth");
                                                    time_one[0].setText(DatesOfMonth.get(0) + "/" + time);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Stored days are appended to list1 and selected_days without
                                // clearing them first.
                                for (int i = 0; i < DaysOfWeek.length(); i++) {
                                    try {
                                        list1.add(DaysOfWeek.getString(i));
                                        selected_days.add(DaysOfWeek.getString(i));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                daysAdapter[0] = new DaysAdapter(getApplicationContext(), daysName, list1);
                                ViewWeeklyDays.setAdapter(daysAdapter[0]);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Set after the form is filled, so the next add replaces the row at
                        // editposition.
                        editVal = true;
                    }
                });

                // Removes the row and its map entry by the row's own tag.
                Delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        multiple_medical_layout.removeView(finalView[0]);
                        int poss = (int) Delete.getTag();
                        Toast.makeText(getApplicationContext(),""+poss,Toast.LENGTH_SHORT).show();
                        multiple_medical_reminder.remove(poss);
                    }
                });

                // Turns every time-slot row into one schedule map. Rows without a time get an
                // error and are left out, and the checks below then see fewer schedules.
                for (int i = 0; i < time_slotes_layout.getChildCount(); i++) {
                    LinearLayout tempView = (LinearLayout) time_slotes_layout.getChildAt(i);
                    EditText edit = (EditText) tempView.findViewById(R.id.message);
                    EditText time = (EditText) tempView.findViewById(R.id.time);
                    // A new map per row, because RemainderSchedules keeps a reference to each one.
                    HashMap<String, Object> mapData = new HashMap<>();
                    msg.add(edit.getText().toString());
                    // A blank time only marks the field. The schedule count checks below decide
                    // whether the add goes ahead.
                    if (time.getText().toString().trim().equals("")){
                        time.setError("Select Timr Slot");
                        time.requestFocus();
                    }else {
                        time_slot.add(time.getText().toString().trim());
                        msg_slot.add(edit.getText().toString().trim());
                        time_slots.put(edit.getText().toString().trim(),time.getText().toString().trim());
                        // Every Weekly schedule carries the full set of chosen days, for example
                        // MON and WED give ["MON","WED"]. Other types carry no DaysOfWeek key.
                        if (ReminderType.equals("Weekly")){
                            JSONArray DaysOfWeek = new JSONArray();
                            for (int j = 0; j < selected_days.size(); j++) {
                                mapData.put("DaysOfWeek",DaysOfWeek.put(selected_days.get(j)));
                            }
                        }
                        // Only Monthly rows store DatesOfMonth, as a one-element array holding the
                        // day taken from the row text.
                        JSONArray DatesOfMonth = new JSONArray();
                        if (ReminderType.equals("Monthly")){
                            // Monthly rows hold "day/time" as written by the Monthly picker, so
                            // splitting on "/" gives the day of month and the clock text. For
                            // example "15/9:5 PM" becomes Date "15" and Time "9:5 PM". A time text
                            // without "/" leaves no second element.
                            String timeString[] = time.getText().toString().split("/");
                            String Date = timeString[0];
                            String Time = timeString[1];
                            mapData.put("Message",edit.getText().toString().trim());
                            mapData.put("Date",StartDate_timeText.getText().toString().trim());
                            mapData.put("Time",Time);
                            mapData.put("DatesOfMonth",DatesOfMonth.put(Date));
                        }else {
                            mapData.put("Message",edit.getText().toString().trim());
                            mapData.put("Time",time.getText().toString().trim());
                            mapData.put("Date",StartDate_timeText.getText().toString().trim());
                        }
                        // The schedule is appended to the shared list, which the add path clears
                        // after a new row is stored.
                        RemainderSchedules.add(mapData);
                    }
                }

                Log.e("FinalObject","RemainderSchedules : "+RemainderSchedules.toString());
                // Checks run in order and stop at the first failure: medicine name, frequency,
                // dates, then days and slots.
                if (Category_Name.equals("MEDICAL")) {
                    // A medicine name needs at least 2 characters after trimming.
                    if (autoCompleteTextView.getText().toString().trim().length() < 2) {
                        autoCompleteTextView.setError("Enter Medicine");
                    } else if (Medic_Frequency.getSelectedItem().equals("Select Frequency")) {
                        TextView errorText = (TextView) Medic_Frequency.getSelectedView();
                        errorText.setError("");
                        errorText.setTextColor(Color.RED);//just to highlight that this is an error
                        errorText.setText("Select Frequency");//changes the selected item text to this
                    }else if (Medic_Frequency.getSelectedItem().equals("Weekly")) {
                        // Start and end dates are required before they are compared.
                        if(StartDate_timeText.getText().toString().trim().equals("")){
                            StartDate_timeText.requestFocus();
                            StartDate_timeText.setError("Enter Start Date");
                        } else if(EndDate_timeText.getText().toString().trim().equals("")){
                            EndDate_timeText.requestFocus();
                            EndDate_timeText.setError("Enter End Date");
                        } else {
                            if (!EndDate_timeText.getText().toString().trim().equals("")) {
                                // The end date must lie after the start. Identical start and end
                                // texts are refused, and so is an end text equal to CurrentDate.
                                if (frequency_end_date.before(frequency_start_date) || start_date.equals(end_date) || end_date.equals(CurrentDate)) {
                                    EndDate_timeText.requestFocus();
                                    EndDate_timeText.setError("End Date should be After Start Date");
                                } else {
                                    // Weekly needs at least one day chosen. Otherwise the hint
                                    // turns red.
                                    if (selected_days.size() == 0) {
                                        select_days_text[0].setTextColor(Color.parseColor("#CC0000"));
                                        select_days_text[0].setText("Select Week Days");
                                    } else if (RemainderSchedules.size() == 0) {
                                        // Also refused when every row lacked a time, since those
                                        // rows add no schedule.
                                        add_timeText[0].setTextColor(Color.parseColor("#CC0000"));
                                    } else if (time_slot.size() == 0) {
                                        add_timeText[0].setTextColor(Color.parseColor("#CC0000"));
                                    }else {
                                        // Receivers and their detail objects are gathered into
                                        // ReminderObject inside this gate only until the first new
                                        // row has been listed. After that, receivers is true and
                                        // later rows rely on the unconditional block further down.
                                        try {
                                            //Receivers
                                            if(!receivers){
                                                // A receiver group joins only when it has at least
                                                // one flag. Its name goes into Receivers once, and
                                                // its flags are merged into that group's own list
                                                // without duplicates.
                                                if (KinHowToFlag.size() > 0) {
                                                    if (!Receivers.contains("Kin")) {
                                                        Receivers.add("Kin");
                                                    }
                                                    // Kin1 keeps its entries between calls, and a flag
                                                    // already present is not added again.
                                                    for (int i = 0; i < KinHowToFlag.size(); i++) {
                                                        if (!Kin1.contains(KinHowToFlag.get(i))) {
                                                            Kin1.add(KinHowToFlag.get(i));
                                                        }
                                                    }
                                                    try {
                                                        JSONArray messageMode = new JSONArray();
                                                        for (int i = 0; i < Kin1.size(); i++) {
                                                            // JSONArray.put returns the same array, so each pass
                                                            // stores one growing array under MessageMode. After
                                                            // the loop the key holds every entry of Kin1 in
                                                            // order, for example two flags give a two-element
                                                            // array.
                                                            Kin.put("MessageMode", messageMode.put(Kin1.get(i)));
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // The same Kin object is reused every time, so this
                                                    // check keeps a single entry for it in
                                                    // ReceiversDetails.
                                                    if (!ReceiversDetails.contains(Kin)) {
                                                        ReceiversDetails.add(Kin);
                                                    }
                                                }
                                                // Both beneficiaries share one "Beneficiary"
                                                // receiver name but keep separate detail objects.
                                                if (Ben1HowToFlag.size() > 0 || Ben2HowToFlag.size() > 0) {
                                                    if (!Receivers.contains("Beneficiary")) {
                                                        Receivers.add("Beneficiary");
                                                    }
                                                }
                                                if (Ben1HowToFlag.size() > 0) {
                                                    for (int i = 0; i < Ben1HowToFlag.size(); i++) {
                                                        if (!Ben1.contains(Ben1HowToFlag.get(i))) {
                                                            Ben1.add(Ben1HowToFlag.get(i));
                                                        }
                                                    }
                                                    try {
                                                        JSONArray messageMode = new JSONArray();
                                                        for (int i = 0; i < Ben1.size(); i++) {
                                                            Beneficiary1Details.put("MessageMode", messageMode.put(Ben1.get(i)));
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (!ReceiversDetails.contains(Beneficiary1Details)) {
                                                        ReceiversDetails.add(Beneficiary1Details);
                                                    }
                                                }
                                                if (Ben2HowToFlag.size() > 0) {
                                                    for (int i = 0; i < Ben2HowToFlag.size(); i++) {
                                                        if (!Ben2.contains(Ben2HowToFlag.get(i))) {
                                                            Ben2.add(Ben2HowToFlag.get(i));
                                                        }
                                                    }
                                                    try {
                                                        JSONArray messageMode = new JSONArray();
                                                        for (int i = 0; i < Ben2.size(); i++) {
                                                            Beneficiary2Details.put("MessageMode", messageMode.put(Ben2.get(i)));
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (!ReceiversDetails.contains(Beneficiary2Details)) {
                                                        ReceiversDetails.add(Beneficiary2Details);
                                                    }
                                                }
                                                // The care-manager group is named "RM" in Receivers.
                                                if (CMHowToFlag.size() > 0) {
                                                    if (!Receivers.contains("RM")) {
                                                        Receivers.add("RM");
                                                    }
                                                    for (int i = 0; i < CMHowToFlag.size(); i++) {
                                                        if (!CM.contains(CMHowToFlag.get(i))) {
                                                            CM.add(CMHowToFlag.get(i));
                                                        }
                                                    }
                                                    try {
                                                        JSONArray messageMode = new JSONArray();
                                                        for (int i = 0; i < CM.size(); i++) {
                                                            CareManagerDetails.put("MessageMode", messageMode.put(CM.get(i)));
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (!ReceiversDetails.contains(CareManagerDetails)) {
                                                        ReceiversDetails.add(CareManagerDetails);
                                                    }
                                                }
                                                // Receivers and ReceiversDetails are copied into
                                                // fresh arrays. When a list is empty, its key is not
                                                // written at all.
                                                try {
                                                    JSONArray ReceiversArray = new JSONArray();
                                                    for (int i = 0; i < Receivers.size(); i++) {
                                                        ReminderObject.put("Receivers", ReceiversArray.put(Receivers.get(i)));
                                                    }
                                                    JSONArray Receiversdetails = new JSONArray();
                                                    for (int i = 0; i < ReceiversDetails.size(); i++) {
                                                        ReminderObject.put("ReceiversDetails", Receiversdetails.put(ReceiversDetails.get(i)));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // JSONObject.put with a null value removes the key. So
                                            // a null CategoryID, ReminderName or ReminderID leaves
                                            // that key out of the object rather than writing JSON
                                            // null.
                                            ReminderObject.put("CategoryID", CategoryID);
                                            ReminderObject.put("CategoryName", Category_Name);
                                            ReminderObject.put("Status", "Active");
                                            try {
                                                JSONArray ReceiversArray = new JSONArray();
                                                for (int i = 0; i < Receivers.size(); i++) {
                                                    ReminderObject.put("Receivers", ReceiversArray.put(Receivers.get(i)));
                                                }
                                                JSONArray Receiversdetails = new JSONArray();
                                                for (int i = 0; i < ReceiversDetails.size(); i++) {
                                                    ReminderObject.put("ReceiversDetails", Receiversdetails.put(ReceiversDetails.get(i)));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // The range texts are stored exactly as shown,
                                            // dd-MM-yyyy.
                                            ReminderObject.put("RemainderStartDate", StartDate_timeText.getText().toString().trim());
                                            ReminderObject.put("RemainderExpiryDate", EndDate_timeText.getText().toString().trim());
                                            ReminderObject.put("PlanExpiryDate", PlanExpireDate);
                                            ReminderObject.put("CustRecID", KinCustrecID);
                                            // Frequency holds the display name and FrequencyID the
                                            // id looked up for it when the frequency was chosen.
                                            ReminderObject.put("Frequency", ReminderName);
                                            ReminderObject.put("CategoryAliasName",Type_of_reminder);
                                            ReminderObject.put("FrequencyID", ReminderID);
                                            ReminderObject.put("ServiceName", autoCompleteTextView.getText().toString().trim());
                                            // A fresh array per object, so each reminder lists
                                            // only the schedules gathered for it.
                                            JSONArray RemainderSchedulesArray = new JSONArray();
                                            //add Message, Time, Date,DaysOfWeek to ReminderObject
                                            for (int i = 0; i < RemainderSchedules.size(); i++) {
                                                // JSONObject.wrap turns each HashMap schedule into a
                                                // JSONObject. The JSONObject schedules added by the
                                                // Once and Yearly paths pass through as they are.
                                                ReminderObject.put("RemainderSchedules", RemainderSchedulesArray.put(JSONObject.wrap(RemainderSchedules.get(i))));
                                            }
                                            Log.e("FinalObject ", "===================================================================");
                                            Log.e("FinalObject ", "RemindersDetailsArray : " + RemindersDetailsArray);
                                            // The summary row takes the values before the form is
                                            // cleared just below.
                                            newReminderName.setText(autoCompleteTextView.getText().toString().trim());
                                            ReminderCategory.setText(Category_Name);
                                            ReminderFrequency.setText(ReminderName);
                                            autoCompleteTextView.setText("");
                                            StartDate_timeText.setText("");
                                            EndDate_timeText.setText("");
                                            selected_days.clear();
                                            // Goes back to the spinner's first entry, which also
                                            // fires the frequency callback and clears the
                                            // time-slot rows.
                                            Medic_Frequency.setSelection(0);
                                            select_days_text[0].setVisibility(View.GONE);
                                            ViewWeeklyDays.setVisibility(View.GONE);
                                            time_slotes_layout.removeAllViews();

                                            // Editing swaps the old row for the new one at the
                                            // same position and replaces its map entry under the
                                            // same key. The row with key 2 sits at child index 1.
                                            if(editVal){
                                                View view = multiple_medical_layout.getChildAt(editposition - 1);
                                                multiple_medical_layout.removeView(view);
                                                multiple_medical_reminder.remove(editposition);
                                                multiple_medical_layout.addView(finalView[0], editposition - 1);
                                                multiple_medical_reminder.put(editposition,ReminderObject);
                                                Delete.setTag(editposition);
                                                Edit.setTag(editposition);
                                                editVal = false;
                                            } else {
                                                // New rows go at the end and their key is the next
                                                // value of RemindersCount, so keys start at 1 and a
                                                // deleted row's key is never reused. The key goes
                                                // into multiple_medical_reminder and is the row's
                                                // Edit and Delete tag.
                                                multiple_medical_layout.addView(finalView[0],multiple_medical_layout.getChildCount());
                                                RemindersCount++;
                                                multiple_medical_reminder.put(RemindersCount,ReminderObject);
                                                Delete.setTag(RemindersCount);
                                                Edit.setTag(RemindersCount);
                                                // From the first new row on, the receiver gate above
                                                // is skipped.
                                                receivers=true;
                                                RemainderSchedules.clear();

                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Frequencies other than Weekly run the same date checks without the day
                        // selection.
                        if(StartDate_timeText.getText().toString().trim().equals("")){
                            StartDate_timeText.requestFocus();
                            StartDate_timeText.setError("Enter Start Date");
                        } else if(EndDate_timeText.getText().toString().trim().equals("")){
                            EndDate_timeText.requestFocus();
                            EndDate_timeText.setError("Enter End Date");
                        } else {
                            if (!EndDate_timeText.getText().toString().trim().equals("")) {
                                if (frequency_end_date.before(frequency_start_date) || start_date.equals(end_date) || end_date.equals(CurrentDate)) {
                                    EndDate_timeText.requestFocus();
                                    EndDate_timeText.setError("End Date should be After Start Date");
                                } else {
                                    // No time-slot row produced a schedule, so the add hint turns
                                    // red.
                                    if (RemainderSchedules.size() == 0) {
                                        add_timeText[0].setTextColor(Color.parseColor("#CC0000"));
                                    } else if (time_slot.size() == 0) {
                                        add_timeText[0].setTextColor(Color.parseColor("#CC0000"));
                                    } else {
                                        try {
                                            //Receivers
                                             if(!receivers){
                                                 if (KinHowToFlag.size() > 0) {
                                                     if (!Receivers.contains("Kin")) {
                                                         Receivers.add("Kin");
                                                     }
                                                     for (int i = 0; i < KinHowToFlag.size(); i++) {
                                                         if (!Kin1.contains(KinHowToFlag.get(i))) {
                                                             Kin1.add(KinHowToFlag.get(i));
                                                         }
                                                     }
                                                     try {
                                                         JSONArray messageMode = new JSONArray();
                                                         for (int i = 0; i < Kin1.size(); i++) {
                                                             Kin.put("MessageMode", messageMode.put(Kin1.get(i)));
                                                         }

                                                     } catch (JSONException e) {
                                                         e.printStackTrace();
                                                     }
                                                     if (!ReceiversDetails.contains(Kin)) {
                                                         ReceiversDetails.add(Kin);
                                                     }
                                                 }
                                                 if (Ben1HowToFlag.size() > 0 || Ben2HowToFlag.size() > 0) {
                                                     if (!Receivers.contains("Beneficiary")) {
                                                         Receivers.add("Beneficiary");
                                                     }
                                                 }
                                                 if (Ben1HowToFlag.size() > 0) {
                                                     for (int i = 0; i < Ben1HowToFlag.size(); i++) {
                                                         if (!Ben1.contains(Ben1HowToFlag.get(i))) {
                                                             Ben1.add(Ben1HowToFlag.get(i));
                                                         }
                                                     }
                                                     try {
                                                         JSONArray messageMode = new JSONArray();
                                                         for (int i = 0; i < Ben1.size(); i++) {
                                                             Beneficiary1Details.put("MessageMode", messageMode.put(Ben1.get(i)));
                                                         }
                                                     } catch (JSONException e) {
                                                         e.printStackTrace();
                                                     }
                                                     if (!ReceiversDetails.contains(Beneficiary1Details)) {
                                                         ReceiversDetails.add(Beneficiary1Details);
                                                     }
                                                 }
                                                 if (Ben2HowToFlag.size() > 0) {
                                                     for (int i = 0; i < Ben2HowToFlag.size(); i++) {
                                                         if (!Ben2.contains(Ben2HowToFlag.get(i))) {
                                                             Ben2.add(Ben2HowToFlag.get(i));
                                                         }
                                                     }
                                                     try {
                                                         JSONArray messageMode = new JSONArray();
                                                         for (int i = 0; i < Ben2.size(); i++) {
                                                             Beneficiary2Details.put("MessageMode", messageMode.put(Ben2.get(i)));
                                                         }

                                                     } catch (JSONException e) {
                                                         e.printStackTrace();
                                                     }
                                                     if (!ReceiversDetails.contains(Beneficiary2Details)) {
                                                         ReceiversDetails.add(Beneficiary2Details);
                                                     }
                                                 }
                                                 if (CMHowToFlag.size() > 0) {
                                                     if (!Receivers.contains("RM")) {
                                                         Receivers.add("RM");
                                                     }
                                                     for (int i = 0; i < CMHowToFlag.size(); i++) {
                                                         if (!CM.contains(CMHowToFlag.get(i))) {
                                                             CM.add(CMHowToFlag.get(i));
                                                         }
                                                     }
                                                     try {
                                                         JSONArray messageMode = new JSONArray();
                                                         for (int i = 0; i < CM.size(); i++) {
                                                             CareManagerDetails.put("MessageMode", messageMode.put(CM.get(i)));
                                                         }
                                                     } catch (JSONException e) {
                                                         e.printStackTrace();
                                                     }
                                                     if (!ReceiversDetails.contains(CareManagerDetails)) {
                                                         ReceiversDetails.add(CareManagerDetails);
                                                     }
                                                 }
                                                 try {
                                                     JSONArray ReceiversArray = new JSONArray();
                                                     for (int i = 0; i < Receivers.size(); i++) {
                                                         ReminderObject.put("Receivers", ReceiversArray.put(Receivers.get(i)));
                                                     }
                                                     JSONArray Receiversdetails = new JSONArray();
                                                     for (int i = 0; i < ReceiversDetails.size(); i++) {
                                                         ReminderObject.put("ReceiversDetails", Receiversdetails.put(ReceiversDetails.get(i)));
                                                     }
                                                 } catch (JSONException e) {
                                                     e.printStackTrace();
                                                 }
                                             }
                                             ReminderObject.put("CategoryID", CategoryID);
                                             ReminderObject.put("CategoryName", Category_Name);
                                             ReminderObject.put("Status", "Active");
                                             try {
                                                 JSONArray ReceiversArray = new JSONArray();
                                                 for (int i = 0; i < Receivers.size(); i++) {
                                                     ReminderObject.put("Receivers", ReceiversArray.put(Receivers.get(i)));
                                                 }
                                                 JSONArray Receiversdetails = new JSONArray();
                                                 for (int i = 0; i < ReceiversDetails.size(); i++) {
                                                     ReminderObject.put("ReceiversDetails", Receiversdetails.put(ReceiversDetails.get(i)));
                                                 }
                                             } catch (JSONException e) {
                                                 e.printStackTrace();
                                             }

                                             ReminderObject.put("RemainderStartDate", StartDate_timeText.getText().toString().trim());
                                             ReminderObject.put("RemainderExpiryDate", EndDate_timeText.getText().toString().trim());
                                             ReminderObject.put("PlanExpiryDate", PlanExpireDate);
                                             ReminderObject.put("CustRecID", KinCustrecID);
                                             ReminderObject.put("Frequency", ReminderName);
                                             ReminderObject.put("FrequencyID", ReminderID);
                                             ReminderObject.put("CategoryAliasName",Type_of_reminder);
                                             ReminderObject.put("ServiceName", autoCompleteTextView.getText().toString().trim());
                                             JSONArray RemainderSchedulesArray = new JSONArray();
                                             //add Message, Time, Date,DaysOfWeek to ReminderObject
                                             for (int i = 0; i < RemainderSchedules.size(); i++) {
                                                 ReminderObject.put("RemainderSchedules", RemainderSchedulesArray.put(JSONObject.wrap(RemainderSchedules.get(i))));
                                             }
                                             Log.e("FinalObject ", "===================================================================");
                                             Log.e("FinalObject ", "RemindersDetailsArray : " + RemindersDetailsArray);
                                             newReminderName.setText(autoCompleteTextView.getText().toString().trim());
                                             ReminderCategory.setText(Category_Name);
                                             ReminderFrequency.setText(ReminderName);
                                             autoCompleteTextView.setText("");
                                             StartDate_timeText.setText("");
                                             EndDate_timeText.setText("");
                                             selected_days.clear();
                                             Medic_Frequency.setSelection(0);
                                             time_slotes_layout.removeAllViews();
                                             if(editVal){
                                                 View view1 = multiple_medical_layout.getChildAt(editposition - 1);
                                                 multiple_medical_layout.removeView(view1);
                                                 multiple_medical_reminder.remove(editposition);
                                                 multiple_medical_layout.addView(finalView[0], editposition - 1);
                                                 multiple_medical_reminder.put(editposition,ReminderObject);
                                                 Delete.setTag(editposition);
                                                 Edit.setTag(editposition);
                                                 editVal = false;
                                             } else {
                                                 multiple_medical_layout.addView(finalView[0],multiple_medical_layout.getChildCount());
                                                 RemindersCount++;
                                                 multiple_medical_reminder.put(RemindersCount,ReminderObject);
                                                 Delete.setTag(RemindersCount);
                                                 Edit.setTag(RemindersCount);
                                                 receivers=true;
                                                 RemainderSchedules.clear();
                                             }
                                         } catch (JSONException e) {
                                             e.printStackTrace();
                                         }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // Rebuilds the schedules from the rows, validates by category and frequency, fills
        // ReminderObject and appends it to RemindersDetailsArray before calling CreateReminder.
        save_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("FinalObject","selected_days : "+selected_days.toString());
                // Schedules are rebuilt from the rows on every tap, so pressing save again does
                // not stack copies of the same rows.
                RemainderSchedules.clear();
                for (int i = 0; i < time_slotes_layout.getChildCount(); i++) {
                    LinearLayout tempView = (LinearLayout) time_slotes_layout.getChildAt(i);
                    EditText edit = (EditText) tempView.findViewById(R.id.message);
                    EditText time = (EditText) tempView.findViewById(R.id.time);
                    HashMap<String, Object> mapData = new HashMap<>();
                    // Every row's message is collected into msg, including rows with a blank time.
                    msg.add(edit.getText().toString());
                    if (time.getText().toString().trim().equals("")){
                        time.setError("Select Timr Slot");
                        time.requestFocus();
                    }else {
                        time_slot.add(time.getText().toString().trim());
                        msg_slot.add(edit.getText().toString().trim());
                        time_slots.put(edit.getText().toString().trim(),time.getText().toString().trim());
                        if (ReminderType.equals("Weekly")){
                            JSONArray DaysOfWeek = new JSONArray();
                            for (int j = 0; j < selected_days.size(); j++) {
                                mapData.put("DaysOfWeek",DaysOfWeek.put(selected_days.get(j)));
                            }
                        }
                        JSONArray DatesOfMonth = new JSONArray();
                        if (ReminderType.equals("Monthly")){
                            String timeString[] = time.getText().toString().split("/");
                            String Date = timeString[0];
                            String Time = timeString[1];
                            mapData.put("Message",edit.getText().toString().trim());
                            mapData.put("Date",StartDate_timeText.getText().toString().trim());
                            mapData.put("Time",Time);
                            mapData.put("DatesOfMonth",DatesOfMonth.put(Date));
                        }else {
                            mapData.put("Message",edit.getText().toString().trim());
                            mapData.put("Time",time.getText().toString().trim());
                            mapData.put("Date",StartDate_timeText.getText().toString().trim());
                        }
                        RemainderSchedules.add(mapData);
                    }
                }

                Log.e("FinalObject","RemainderSchedules : "+RemainderSchedules.toString());

                // The MEDICAL parsed dates serve only the range frequencies. Once and Yearly parse
                // their own event texts.
                if (Category_Name.equals("MEDICAL")) {
                    Date frequency_start_date = null, frequency_end_date = null;
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        frequency_start_date = format.parse(StartDate_timeText.getText().toString().trim());
                        frequency_end_date = format.parse(EndDate_timeText.getText().toString().trim());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                   final String start_date = StartDate_timeText.getText().toString().trim();
                   final String end_date = EndDate_timeText.getText().toString().trim();

                    // Once any medicine row has been listed, saving sends only the stored rows, in
                    // key order 1, 2, 3…. Whatever is still typed in the form is neither validated
                    // nor included.
                    if(multiple){
                        // Keys are taken in ascending order, so rows are sent in the order they
                        // were first listed.
                        for (int i = 1; i <= RemindersCount ; i++) {
                            if (multiple_medical_reminder.containsKey(i)) {
                                RemindersDetailsArray.add(multiple_medical_reminder.get(i));
                            }
                        }
                        Log.e("multiplereminder",""+RemindersDetailsArray.toString());
                        CreateReminder();
                    }else
                        if (autoCompleteTextView.getText().toString().trim().length() < 2) {
                        // Reached only when no rows were listed, so the form itself is the
                        // reminder.
                        autoCompleteTextView.setError("Enter Medicine");
                    } else if (Medic_Frequency.getSelectedItem().equals("Select Frequency")) {
                        TextView errorText = (TextView) Medic_Frequency.getSelectedView();
                        errorText.setError("");
                        errorText.setTextColor(Color.RED);//just to highlight that this is an error
                        errorText.setText("Select Frequency");//changes the selected item text to this
                    }else if (Medic_Frequency.getSelectedItem().equals("Weekly")) {
                        if(StartDate_timeText.getText().toString().trim().equals("")){
                            StartDate_timeText.requestFocus();
                            StartDate_timeText.setError("Enter Start Date");
                        } else if(EndDate_timeText.getText().toString().trim().equals("")){
                            EndDate_timeText.requestFocus();
                            EndDate_timeText.setError("Enter End Date");
                        } else {
                            if (!EndDate_timeText.getText().toString().trim().equals("")) {
                                if (frequency_end_date.before(frequency_start_date) || start_date.equals(end_date) || end_date.equals(CurrentDate)) {
                                    EndDate_timeText.requestFocus();
                                    EndDate_timeText.setError("End Date should be After Start Date");
                                } else {
                                    if (selected_days.size() == 0) {
                                        select_days_text[0].setTextColor(Color.parseColor("#CC0000"));
                                        select_days_text[0].setText("Select Week Days");
                                    } else if (time_slot.size() == 0) {
                                        // time_slot is filled by the row loop, so an empty list
                                        // means no row had a time.
                                        add_timeText[0].setTextColor(Color.parseColor("#CC0000"));
                                    }else {
                                        // Unlike the add path, saving gathers the receivers every
                                        // time, with no gate.
                                        try {
                                            //Receivers
                                            if (KinHowToFlag.size() > 0) {
                                                if (!Receivers.contains("Kin")) {
                                                    Receivers.add("Kin");
                                                }
                                                for (int i = 0; i < KinHowToFlag.size(); i++) {
                                                    if (!Kin1.contains(KinHowToFlag.get(i))) {
                                                        Kin1.add(KinHowToFlag.get(i));
                                                    }
                                                }
                                                try {
                                                    JSONArray messageMode = new JSONArray();
                                                    for (int i = 0; i < Kin1.size(); i++) {
                                                        Kin.put("MessageMode", messageMode.put(Kin1.get(i)));
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (!ReceiversDetails.contains(Kin)) {
                                                    ReceiversDetails.add(Kin);
                                                }
                                            }
                                            if (Ben1HowToFlag.size() > 0 || Ben2HowToFlag.size() > 0) {
                                                if (!Receivers.contains("Beneficiary")) {
                                                    Receivers.add("Beneficiary");
                                                }
                                            }
                                            if (Ben1HowToFlag.size() > 0) {
                                                for (int i = 0; i < Ben1HowToFlag.size(); i++) {
                                                    if (!Ben1.contains(Ben1HowToFlag.get(i))) {
                                                        Ben1.add(Ben1HowToFlag.get(i));
                                                    }
                                                }
                                                try {
                                                    JSONArray messageMode = new JSONArray();
                                                    for (int i = 0; i < Ben1.size(); i++) {
                                                        Beneficiary1Details.put("MessageMode", messageMode.put(Ben1.get(i)));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (!ReceiversDetails.contains(Beneficiary1Details)) {
                                                    ReceiversDetails.add(Beneficiary1Details);
                                                }
                                            }
                                            if (Ben2HowToFlag.size() > 0) {
                                                for (int i = 0; i < Ben2HowToFlag.size(); i++) {
                                                    if (!Ben2.contains(Ben2HowToFlag.get(i))) {
                                                        Ben2.add(Ben2HowToFlag.get(i));
                                                    }
                                                }
                                                try {
                                                    JSONArray messageMode = new JSONArray();
                                                    for (int i = 0; i < Ben2.size(); i++) {
                                                        Beneficiary2Details.put("MessageMode", messageMode.put(Ben2.get(i)));
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (!ReceiversDetails.contains(Beneficiary2Details)) {
                                                    ReceiversDetails.add(Beneficiary2Details);
                                                }
                                            }
                                            if (CMHowToFlag.size() > 0) {
                                                if (!Receivers.contains("RM")) {
                                                    Receivers.add("RM");
                                                }
                                                for (int i = 0; i < CMHowToFlag.size(); i++) {
                                                    if (!CM.contains(CMHowToFlag.get(i))) {
                                                        CM.add(CMHowToFlag.get(i));
                                                    }
                                                }
                                                try {
                                                    JSONArray messageMode = new JSONArray();
                                                    for (int i = 0; i < CM.size(); i++) {
                                                        CareManagerDetails.put("MessageMode", messageMode.put(CM.get(i)));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (!ReceiversDetails.contains(CareManagerDetails)) {
                                                    ReceiversDetails.add(CareManagerDetails);
                                                }
                                            }
                                            try {
                                                JSONArray ReceiversArray = new JSONArray();
                                                for (int i = 0; i < Receivers.size(); i++) {
                                                    ReminderObject.put("Receivers", ReceiversArray.put(Receivers.get(i)));
                                                }
                                                JSONArray Receiversdetails = new JSONArray();
                                                for (int i = 0; i < ReceiversDetails.size(); i++) {
                                                    ReminderObject.put("ReceiversDetails", Receiversdetails.put(ReceiversDetails.get(i)));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            ReminderObject.put("RemainderStartDate", StartDate_timeText.getText().toString().trim());
                                            ReminderObject.put("RemainderExpiryDate", EndDate_timeText.getText().toString().trim());
                                            ReminderObject.put("PlanExpiryDate", PlanExpireDate);
                                            ReminderObject.put("CustRecID", KinCustrecID);
                                            ReminderObject.put("Frequency", ReminderName);
                                            ReminderObject.put("FrequencyID", ReminderID);
                                            ReminderObject.put("CategoryAliasName",Type_of_reminder);
                                            ReminderObject.put("ServiceName", autoCompleteTextView.getText().toString().trim());
                                            JSONArray RemainderSchedulesArray = new JSONArray();
                                            //add Message, Time, Date,DaysOfWeek to ReminderObject
                                            for (int i = 0; i < RemainderSchedules.size(); i++) {
                                                ReminderObject.put("RemainderSchedules", RemainderSchedulesArray.put(JSONObject.wrap(RemainderSchedules.get(i))));
                                            }
                                            Log.e("FinalObject ", "===================================================================");
                                            Log.e("FinalObject ", "ReminderObject : " + ReminderObject);
                                            // RemindersDetailsArray is a field, so it holds this
                                            // object along with any added by earlier saves.
                                            RemindersDetailsArray.add(ReminderObject);
                                            Log.e("FinalObject ", "===================================================================");
                                            Log.e("FinalObject ", "RemindersDetailsArray : " + RemindersDetailsArray);
                                            CreateReminder();
                                        } catch (JSONException e) {
                                            e.printStackTrace();

                                        }
                                    }
                                }
                            }
                        }
                    }
                   else if(Medic_Frequency.getSelectedItem().equals("Once") || Medic_Frequency.getSelectedItem().equals("Yearly")) {
                        // Once and Yearly store two schedules, one for the event and one for the
                        // remind-me-on time, both carrying the same message.
                        SimpleDateFormat eventFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                        Date eventStartDate = null, eventEndDate = null;
                        try {
                            eventStartDate = eventFormat.parse(SocailEventDate.getText().toString().trim());
                            eventEndDate = eventFormat.parse(SocailEventRemindeMeOn.getText().toString().trim());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String socailEventDateCalender = SocailEventDate.getText().toString().trim();
                        final String eventRemindeMeOn = SocailEventRemindeMeOn.getText().toString().trim();
                        // The event date is required before the remind-me-on time is checked.
                        if (socailEventDateCalender.equals("")) {
                            SocailEventDate.requestFocus();
                            SocailEventDate.setError("Enter Event Date");
                        } else if (eventRemindeMeOn.equals("") || eventEndDate.equals(eventRemindeMeOn) || eventEndDate.after(eventStartDate) || eventRemindeMeOn.equals(CurrentDate)) {
                            // The remind-me-on time must not fall after the event. Equal times
                            // pass this part of the check.
                            SocailEventRemindeMeOn.requestFocus();
                            SocailEventRemindeMeOn.setError("Date Should Be Before Event Date");
                        } else {
                            try {
                                //Receivers
                                if (KinHowToFlag.size() > 0) {
                                    if (!Receivers.contains("Kin")) {
                                        Receivers.add("Kin");
                                    }
                                    for (int i = 0; i < KinHowToFlag.size(); i++) {
                                        if (!Kin1.contains(KinHowToFlag.get(i))) {
                                            Kin1.add(KinHowToFlag.get(i));
                                        }
                                    }
                                    try {
                                        JSONArray messageMode = new JSONArray();
                                        for (int i = 0; i < Kin1.size(); i++) {
                                            Kin.put("MessageMode", messageMode.put(Kin1.get(i)));
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (!ReceiversDetails.contains(Kin)) {
                                        ReceiversDetails.add(Kin);
                                    }
                                }
                                if (Ben1HowToFlag.size() > 0 || Ben2HowToFlag.size() > 0) {
                                    if (!Receivers.contains("Beneficiary")) {
                                        Receivers.add("Beneficiary");
                                    }
                                }
                                if (Ben1HowToFlag.size() > 0) {
                                    for (int i = 0; i < Ben1HowToFlag.size(); i++) {
                                        if (!Ben1.contains(Ben1HowToFlag.get(i))) {
                                            Ben1.add(Ben1HowToFlag.get(i));
                                        }
                                    }
                                    try {
                                        JSONArray messageMode = new JSONArray();
                                        for (int i = 0; i < Ben1.size(); i++) {
                                            Beneficiary1Details.put("MessageMode", messageMode.put(Ben1.get(i)));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (!ReceiversDetails.contains(Beneficiary1Details)) {
                                        ReceiversDetails.add(Beneficiary1Details);
                                    }
                                }
                                if (Ben2HowToFlag.size() > 0) {
                                    for (int i = 0; i < Ben2HowToFlag.size(); i++) {
                                        if (!Ben2.contains(Ben2HowToFlag.get(i))) {
                                            Ben2.add(Ben2HowToFlag.get(i));
                                        }
                                    }
                                    try {
                                        JSONArray messageMode = new JSONArray();
                                        for (int i = 0; i < Ben2.size(); i++) {
                                            Beneficiary2Details.put("MessageMode", messageMode.put(Ben2.get(i)));
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (!ReceiversDetails.contains(Beneficiary2Details)) {
                                        ReceiversDetails.add(Beneficiary2Details);
                                    }
                                }
                                if (CMHowToFlag.size() > 0) {
                                    if (!Receivers.contains("RM")) {
                                        Receivers.add("RM");
                                    }
                                    for (int i = 0; i < CMHowToFlag.size(); i++) {
                                        if (!CM.contains(CMHowToFlag.get(i))) {
                                            CM.add(CMHowToFlag.get(i));
                                        }
                                    }
                                    try {
                                        JSONArray messageMode = new JSONArray();
                                        for (int i = 0; i < CM.size(); i++) {
                                            CareManagerDetails.put("MessageMode", messageMode.put(CM.get(i)));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (!ReceiversDetails.contains(CareManagerDetails)) {
                                        ReceiversDetails.add(CareManagerDetails);
                                    }
                                }
                                try {
                                    JSONArray ReceiversArray = new JSONArray();
                                    for (int i = 0; i < Receivers.size(); i++) {
                                        ReminderObject.put("Receivers", ReceiversArray.put(Receivers.get(i)));
                                    }
                                    JSONArray Receiversdetails = new JSONArray();
                                    for (int i = 0; i < ReceiversDetails.size(); i++) {
                                        ReminderObject.put("ReceiversDetails", Receiversdetails.put(ReceiversDetails.get(i)));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // As in the other event paths, the remind-me-on text is the start
                                // date and the event text the expiry.
                                ReminderObject.put("RemainderStartDate", SocailEventRemindeMeOn.getText().toString().trim());
                                ReminderObject.put("RemainderExpiryDate", SocailEventDate.getText().toString().trim());
                                ReminderObject.put("PlanExpiryDate", PlanExpireDate);
                                ReminderObject.put("CustRecID", KinCustrecID);
                                ReminderObject.put("Frequency", ReminderName);
                                ReminderObject.put("FrequencyID", ReminderID);
                                ReminderObject.put("CategoryAliasName",Type_of_reminder);
                                ReminderObject.put("ServiceName", autoCompleteTextView.getText().toString().trim());
                                JSONArray RemainderSchedulesArray = new JSONArray();
                                // Splitting on whitespace breaks "dd-MM-yyyy hh:mm AM" into date,
                                // clock and marker.
                                String[] EventDate = socailEventDateCalender.split("\\s+");
                                String[] EventRemindeOn = eventRemindeMeOn.split("\\s+");
                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("Date", EventDate[0]);
                                jsonObject1.put("Time", EventDate[1]+" "+EventDate[2]);
                                jsonObject1.put("Message", GeneralReminderMessage.getText().toString().trim());
                                // The event schedule is listed first and the remind-me-on schedule
                                // second.
                                RemainderSchedules.add(jsonObject1);
                                JSONObject jsonObject2 = new JSONObject();
                                jsonObject2.put("Date", EventRemindeOn[0]);
                                jsonObject2.put("Time", EventRemindeOn[1]+" "+EventRemindeOn[2]);
                                jsonObject2.put("Message", GeneralReminderMessage.getText().toString().trim());
                                RemainderSchedules.add(jsonObject2);
                                for (int i = 0; i < RemainderSchedules.size(); i++) {
                                    ReminderObject.put("RemainderSchedules", RemainderSchedulesArray.put(JSONObject.wrap(RemainderSchedules.get(i))));
                                }
                                RemindersDetailsArray.add(ReminderObject);
                                CreateReminder();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Daily, Monthly, Fortnightly and other range frequencies follow the
                        // Weekly checks without the day selection.
                        if(StartDate_timeText.getText().toString().trim().equals("")){
                            StartDate_timeText.requestFocus();
                            StartDate_timeText.setError("Enter Start Date");
                        } else if(EndDate_timeText.getText().toString().trim().equals("")){
                            EndDate_timeText.requestFocus();
                            EndDate_timeText.setError("Enter End Date");
                        } else {
                            if (!EndDate_timeText.getText().toString().trim().equals("")) {
                                if (frequency_end_date.before(frequency_start_date) || start_date.equals(end_date) || end_date.equals(CurrentDate)) {
                                    EndDate_timeText.requestFocus();
                                    EndDate_timeText.setError("End Date should be After Start Date");
                                } else {
                                    // Only the time-slot count is checked here.
                                    if (time_slot.size() == 0) {
                                        add_timeText[0].setTextColor(Color.parseColor("#CC0000"));
                                    } else {
                                        try {
                                            //Receivers
                                            if (KinHowToFlag.size() > 0) {
                                                if (!Receivers.contains("Kin")) {
                                                    Receivers.add("Kin");
                                                }
                                                for (int i = 0; i < KinHowToFlag.size(); i++) {
                                                    if (!Kin1.contains(KinHowToFlag.get(i))) {
                                                        Kin1.add(KinHowToFlag.get(i));
                                                    }
                                                }
                                                try {
                                                    JSONArray messageMode = new JSONArray();
                                                    for (int i = 0; i < Kin1.size(); i++) {
                                                        Kin.put("MessageMode", messageMode.put(Kin1.get(i)));
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (!ReceiversDetails.contains(Kin)) {
                                                    ReceiversDetails.add(Kin);
                                                }
                                            }
                                            if (Ben1HowToFlag.size() > 0 || Ben2HowToFlag.size() > 0) {
                                                if (!Receivers.contains("Beneficiary")) {
                                                    Receivers.add("Beneficiary");
                                                }
                                            }
                                            if (Ben1HowToFlag.size() > 0) {
                                                for (int i = 0; i < Ben1HowToFlag.size(); i++) {
                                                    if (!Ben1.contains(Ben1HowToFlag.get(i))) {
                                                        Ben1.add(Ben1HowToFlag.get(i));
                                                    }
                                                }
                                                try {
                                                    JSONArray messageMode = new JSONArray();
                                                    for (int i = 0; i < Ben1.size(); i++) {
                                                        Beneficiary1Details.put("MessageMode", messageMode.put(Ben1.get(i)));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (!ReceiversDetails.contains(Beneficiary1Details)) {
                                                    ReceiversDetails.add(Beneficiary1Details);
                                                }
                                            }
                                            if (Ben2HowToFlag.size() > 0) {
                                                for (int i = 0; i < Ben2HowToFlag.size(); i++) {
                                                    if (!Ben2.contains(Ben2HowToFlag.get(i))) {
                                                        Ben2.add(Ben2HowToFlag.get(i));
                                                    }
                                                }
                                                try {
                                                    JSONArray messageMode = new JSONArray();
                                                    for (int i = 0; i < Ben2.size(); i++) {
                                                        Beneficiary2Details.put("MessageMode", messageMode.put(Ben2.get(i)));
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (!ReceiversDetails.contains(Beneficiary2Details)) {
                                                    ReceiversDetails.add(Beneficiary2Details);
                                                }
                                            }
                                            if (CMHowToFlag.size() > 0) {
                                                if (!Receivers.contains("RM")) {
                                                    Receivers.add("RM");
                                                }
                                                for (int i = 0; i < CMHowToFlag.size(); i++) {
                                                    if (!CM.contains(CMHowToFlag.get(i))) {
                                                        CM.add(CMHowToFlag.get(i));
                                                    }
                                                }
                                                try {
                                                    JSONArray messageMode = new JSONArray();
                                                    for (int i = 0; i < CM.size(); i++) {
                                                        CareManagerDetails.put("MessageMode", messageMode.put(CM.get(i)));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (!ReceiversDetails.contains(CareManagerDetails)) {
                                                    ReceiversDetails.add(CareManagerDetails);
                                                }
                                            }
                                            try {
                                                JSONArray ReceiversArray = new JSONArray();
                                                for (int i = 0; i < Receivers.size(); i++) {
                                                    ReminderObject.put("Receivers", ReceiversArray.put(Receivers.get(i)));
                                                }
                                                JSONArray Receiversdetails = new JSONArray();
                                                for (int i = 0; i < ReceiversDetails.size(); i++) {
                                                    ReminderObject.put("ReceiversDetails", Receiversdetails.put(ReceiversDetails.get(i)));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            ReminderObject.put("RemainderStartDate", StartDate_timeText.getText().toString().trim());
                                            ReminderObject.put("RemainderExpiryDate", EndDate_timeText.getText().toString().trim());
                                            ReminderObject.put("PlanExpiryDate", PlanExpireDate);
                                            ReminderObject.put("CustRecID", KinCustrecID);
                                            ReminderObject.put("Frequency", ReminderName);
                                            ReminderObject.put("FrequencyID", ReminderID);
                                            ReminderObject.put("CategoryAliasName",Type_of_reminder);
                                            ReminderObject.put("ServiceName", autoCompleteTextView.getText().toString().trim());
                                            JSONArray RemainderSchedulesArray = new JSONArray();
                                            //add Message, Time, Date,DaysOfWeek to ReminderObject
                                            for (int i = 0; i < RemainderSchedules.size(); i++) {
                                                ReminderObject.put("RemainderSchedules", RemainderSchedulesArray.put(JSONObject.wrap(RemainderSchedules.get(i))));
                                            }
                                            Log.e("FinalObject ", "===================================================================");
                                            Log.e("FinalObject ", "ReminderObject : " + ReminderObject);
                                            RemindersDetailsArray.add(ReminderObject);
                                            Log.e("FinalObject ", "===================================================================");
                                            Log.e("FinalObject ", "RemindersDetailsArray : " + RemindersDetailsArray);
                                            CreateReminder();
                                        } catch (JSONException e) {
                                            e.printStackTrace();

                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (Category_Name.equals("GENERAL")){
                     // The GENERAL range is parsed ahead of time. The Once and Yearly branch
                     // ignores it and parses its own event fields.
                     Date  start_date=null,end_date=null;
                     SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy");
                     try {
                         start_date = format2.parse(StartDate_timeText.getText().toString().trim());
                         end_date = format2.parse(EndDate_timeText.getText().toString().trim());
                     } catch (ParseException e) {
                         e.printStackTrace();
                     }
                     final String gen_start_date = StartDate_timeText.getText().toString().trim();
                     final String gen_end_date = EndDate_timeText.getText().toString().trim();
                     // A general message needs at least 2 characters after trimming.
                     if (GeneralReminderMessage.getText().toString().trim().length() < 2) {
                        GeneralReminderMessage.setError("Enter Reminder Message");
                    } else if (General_Frequency.getSelectedItem().equals("Select Frequency")) {
                         TextView errorText = (TextView) General_Frequency.getSelectedView();
                         errorText.setError("");
                         errorText.setTextColor(Color.RED);//just to highlight that this is an error
                         errorText.setText("Select Frequency");//changes the selected item text to this
                     } else if (General_Frequency.getSelectedItem().equals("Weekly")) {
                        // Start and end dates are required before the range comparison.
                        if(StartDate_timeText.getText().toString().trim().equals("")){
                            StartDate_timeText.requestFocus();
                            StartDate_timeText.setError("Enter Start Date");
                        } else if(EndDate_timeText.getText().toString().trim().equals("")){
                            EndDate_timeText.requestFocus();
                            EndDate_timeText.setError("Enter End Date");
                        } else {
                            if (!EndDate_timeText.getText().toString().trim().equals("")) {
                                // Same range rules as MEDICAL: the end must be after the start,
                                // must differ from it as text, and must not equal CurrentDate.
                                if (end_date.before(start_date) || gen_start_date.equals(gen_end_date) || gen_end_date.equals(CurrentDate)) {
                                    EndDate_timeText.requestFocus();
                                    EndDate_timeText.setError("End Date should be After Start Date");
                                } else {
                                    if (selected_days.size() == 0) {
                                        select_days_text[0].setTextColor(Color.parseColor("#CC0000"));
                                        select_days_text[0].setText("Select Week Days");
                                    } else if (time_slot.size() == 0) {
                                        add_timeText[0].setTextColor(Color.parseColor("#CC0000"));
                                    }else {
                                        try {
                                            //Receivers
                                            if (KinHowToFlag.size() > 0) {
                                                if (!Receivers.contains("Kin")) {
                                                    Receivers.add("Kin");
                                                }
                                                for (int i = 0; i < KinHowToFlag.size(); i++) {
                                                    if (!Kin1.contains(KinHowToFlag.get(i))) {
                                                        Kin1.add(KinHowToFlag.get(i));
                                                    }
                                                }
                                                try {
                                                    JSONArray messageMode = new JSONArray();
                                                    for (int i = 0; i < Kin1.size(); i++) {
                                                        Kin.put("MessageMode", messageMode.put(Kin1.get(i)));
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (!ReceiversDetails.contains(Kin)) {
                                                    ReceiversDetails.add(Kin);
                                                }
                                            }
                                            if (Ben1HowToFlag.size() > 0 || Ben2HowToFlag.size() > 0) {
                                                if (!Receivers.contains("Beneficiary")) {
                                                    Receivers.add("Beneficiary");
                                                }
                                            }
                                            if (Ben1HowToFlag.size() > 0) {
                                                for (int i = 0; i < Ben1HowToFlag.size(); i++) {
                                                    if (!Ben1.contains(Ben1HowToFlag.get(i))) {
                                                        Ben1.add(Ben1HowToFlag.get(i));
                                                    }
                                                }
                                                try {
                                                    JSONArray messageMode = new JSONArray();
                                                    for (int i = 0; i < Ben1.size(); i++) {
                                                        Beneficiary1Details.put("MessageMode", messageMode.put(Ben1.get(i)));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (!ReceiversDetails.contains(Beneficiary1Details)) {
                                                    ReceiversDetails.add(Beneficiary1Details);
                                                }
                                            }
                                            if (Ben2HowToFlag.size() > 0) {
                                                for (int i = 0; i < Ben2HowToFlag.size(); i++) {
                                                    if (!Ben2.contains(Ben2HowToFlag.get(i))) {
                                                        Ben2.add(Ben2HowToFlag.get(i));
                                                    }
                                                }
                                                try {
                                                    JSONArray messageMode = new JSONArray();
                                                    for (int i = 0; i < Ben2.size(); i++) {
                                                        Beneficiary2Details.put("MessageMode", messageMode.put(Ben2.get(i)));
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (!ReceiversDetails.contains(Beneficiary2Details)) {
                                                    ReceiversDetails.add(Beneficiary2Details);
                                                }
                                            }
                                            if (CMHowToFlag.size() > 0) {
                                                if (!Receivers.contains("RM")) {
                                                    Receivers.add("RM");
                                                }
                                                for (int i = 0; i < CMHowToFlag.size(); i++) {
                                                    if (!CM.contains(CMHowToFlag.get(i))) {
                                                        CM.add(CMHowToFlag.get(i));
                                                    }
                                                }
                                                try {
                                                    JSONArray messageMode = new JSONArray();
                                                    for (int i = 0; i < CM.size(); i++) {
                                                        CareManagerDetails.put("MessageMode", messageMode.put(CM.get(i)));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (!ReceiversDetails.contains(CareManagerDetails)) {
                                                    ReceiversDetails.add(CareManagerDetails);
                                                }
                                            }
                                            try {
                                                JSONArray ReceiversArray = new JSONArray();
                                                for (int i = 0; i < Receivers.size(); i++) {
                                                    ReminderObject.put("Receivers", ReceiversArray.put(Receivers.get(i)));
                                                }
                                                JSONArray Receiversdetails = new JSONArray();
                                                for (int i = 0; i < ReceiversDetails.size(); i++) {
                                                    ReminderObject.put("ReceiversDetails", Receiversdetails.put(ReceiversDetails.get(i)));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            ReminderObject.put("RemainderStartDate", StartDate_timeText.getText().toString().trim());
                                            ReminderObject.put("RemainderExpiryDate", EndDate_timeText.getText().toString().trim());
                                            ReminderObject.put("PlanExpiryDate", PlanExpireDate);
                                            ReminderObject.put("CustRecID", KinCustrecID);
                                            ReminderObject.put("Frequency", ReminderName);
                                            ReminderObject.put("FrequencyID", ReminderID);
                                            ReminderObject.put("CategoryAliasName",Type_of_reminder);
                                            // For GENERAL the message doubles as the ServiceName.
                                            ReminderObject.put("ServiceName", GeneralReminderMessage.getText().toString().trim());
                                            JSONArray RemainderSchedulesArray = new JSONArray();
                                            //add Message, Time, Date,DaysOfWeek to ReminderObject
                                            for (int i = 0; i < RemainderSchedules.size(); i++) {
                                                ReminderObject.put("RemainderSchedules", RemainderSchedulesArray.put(JSONObject.wrap(RemainderSchedules.get(i))));
                                            }
                                            Log.e("FinalObject ", "===================================================================");
                                            Log.e("FinalObject ", "ReminderObject : " + ReminderObject);
                                            RemindersDetailsArray.add(ReminderObject);
                                            Log.e("FinalObject ", "===================================================================");
                                            Log.e("FinalObject ", "RemindersDetailsArray : " + RemindersDetailsArray);
                                            CreateReminder();
                                        } catch (JSONException e) {
                                            e.printStackTrace();

                                        }
                                    }
                                }
                            }
                        }
                    }else {
                        // GENERAL Once and Yearly use the event fields the same way as SOCIAL.
                        if(General_Frequency.getSelectedItem().equals("Once") || General_Frequency.getSelectedItem().equals("Yearly")) {
                            String socailEventDateCalender = SocailEventDate.getText().toString().trim();
                            final String eventRemindeMeOn = SocailEventRemindeMeOn.getText().toString().trim();
                            SimpleDateFormat eventFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                            SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
                            Date eventStartDate = null, eventEndDate = null;
                            try {
                                // Values loaded from a stored reminder may be a bare dd-MM-yyyy
                                // date, while picker output carries a time and AM/PM. Only the
                                // event date is tested, and the remind-me-on text is parsed with
                                // whichever format the event date matched.
                                if (socailEventDateCalender.matches("\\d{2}-\\d{2}-\\d{4}")) {
                                    eventStartDate = format1.parse(SocailEventDate.getText().toString().trim());
                                    eventEndDate = format1.parse(SocailEventRemindeMeOn.getText().toString().trim());
                                } else {
                                    eventStartDate = eventFormat.parse(SocailEventDate.getText().toString().trim());
                                    eventEndDate = eventFormat.parse(SocailEventRemindeMeOn.getText().toString().trim());
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Date dNow = new Date();
                            // This overwrites the shared CurrentDate with today's date alone, as
                            // dd-MM-yyyy. The date-range checks of later saves compare against
                            // this value.
                            CurrentDate = format2.format(dNow);
                            CurrentDate = CurrentDate.replace("am","AM").replace("pm","PM");
                            // The event date is required before the remind-me-on time is compared.
                            if (socailEventDateCalender.equals("")) {
                                SocailEventDate.requestFocus();
                                SocailEventDate.setError("Enter Event Date");
                            } else if (eventRemindeMeOn.equals("") || eventEndDate.equals(eventRemindeMeOn) || eventEndDate.after(eventStartDate) || eventRemindeMeOn.equals(CurrentDate)) {
                                SocailEventRemindeMeOn.requestFocus();
                                SocailEventRemindeMeOn.setError("Date Should Be Before Event Date");
                            } else {
                                try {
                                    //Receivers
                                    if (KinHowToFlag.size() > 0) {
                                        if (!Receivers.contains("Kin")) {
                                            Receivers.add("Kin");
                                        }
                                        for (int i = 0; i < KinHowToFlag.size(); i++) {
                                            if (!Kin1.contains(KinHowToFlag.get(i))) {
                                                Kin1.add(KinHowToFlag.get(i));
                                            }
                                        }
                                        try {
                                            JSONArray messageMode = new JSONArray();
                                            for (int i = 0; i < Kin1.size(); i++) {
                                                Kin.put("MessageMode", messageMode.put(Kin1.get(i)));
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (!ReceiversDetails.contains(Kin)) {
                                            ReceiversDetails.add(Kin);
                                        }
                                    }
                                    if (Ben1HowToFlag.size() > 0 || Ben2HowToFlag.size() > 0) {
                                        if (!Receivers.contains("Beneficiary")) {
                                            Receivers.add("Beneficiary");
                                        }
                                    }
                                    if (Ben1HowToFlag.size() > 0) {
                                        for (int i = 0; i < Ben1HowToFlag.size(); i++) {
                                            if (!Ben1.contains(Ben1HowToFlag.get(i))) {
                                                Ben1.add(Ben1HowToFlag.get(i));
                                            }
                                        }
                                        try {
                                            JSONArray messageMode = new JSONArray();
                                            for (int i = 0; i < Ben1.size(); i++) {
                                                Beneficiary1Details.put("MessageMode", messageMode.put(Ben1.get(i)));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (!ReceiversDetails.contains(Beneficiary1Details)) {
                                            ReceiversDetails.add(Beneficiary1Details);
                                        }
                                    }
                                    if (Ben2HowToFlag.size() > 0) {
                                        for (int i = 0; i < Ben2HowToFlag.size(); i++) {
                                            if (!Ben2.contains(Ben2HowToFlag.get(i))) {
                                                Ben2.add(Ben2HowToFlag.get(i));
                                            }
                                        }
                                        try {
                                            JSONArray messageMode = new JSONArray();
                                            for (int i = 0; i < Ben2.size(); i++) {
                                                Beneficiary2Details.put("MessageMode", messageMode.put(Ben2.get(i)));
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (!ReceiversDetails.contains(Beneficiary2Details)) {
                                            ReceiversDetails.add(Beneficiary2Details);
                                        }
                                    }
                                    if (CMHowToFlag.size() > 0) {
                                        if (!Receivers.contains("RM")) {
                                            Receivers.add("RM");
                                        }
                                        for (int i = 0; i < CMHowToFlag.size(); i++) {
                                            if (!CM.contains(CMHowToFlag.get(i))) {
                                                CM.add(CMHowToFlag.get(i));
                                            }
                                        }
                                        try {
                                            JSONArray messageMode = new JSONArray();
                                            for (int i = 0; i < CM.size(); i++) {
                                                CareManagerDetails.put("MessageMode", messageMode.put(CM.get(i)));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (!ReceiversDetails.contains(CareManagerDetails)) {
                                            ReceiversDetails.add(CareManagerDetails);
                                        }
                                    }
                                    try {
                                        JSONArray ReceiversArray = new JSONArray();
                                        for (int i = 0; i < Receivers.size(); i++) {
                                            ReminderObject.put("Receivers", ReceiversArray.put(Receivers.get(i)));
                                        }
                                        JSONArray Receiversdetails = new JSONArray();
                                        for (int i = 0; i < ReceiversDetails.size(); i++) {
                                            ReminderObject.put("ReceiversDetails", Receiversdetails.put(ReceiversDetails.get(i)));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // For GENERAL Once and Yearly, the remind-me-on text is stored
                                    // as the start date and the event text as the expiry. The load
                                    // block at the top of this method reads them back the same way
                                    // round.
                                    ReminderObject.put("RemainderStartDate", SocailEventRemindeMeOn.getText().toString().trim());
                                    ReminderObject.put("RemainderExpiryDate", SocailEventDate.getText().toString().trim());
                                    ReminderObject.put("PlanExpiryDate", PlanExpireDate);
                                    ReminderObject.put("CustRecID", KinCustrecID);
                                    ReminderObject.put("Frequency", ReminderName);
                                    ReminderObject.put("FrequencyID", ReminderID);
                                    ReminderObject.put("CategoryAliasName",Type_of_reminder);
                                    ReminderObject.put("ServiceName", GeneralReminderMessage.getText().toString().trim());
                                    JSONArray RemainderSchedulesArray = new JSONArray();
                                    // Each text splits into date, clock and AM/PM marker, so a
                                    // date-only value gives a single element.
                                    String[] EventDate = socailEventDateCalender.split("\\s+");
                                    String[] EventRemindeOn = eventRemindeMeOn.split("\\s+");
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("Date", EventDate[0]);
                                    // Time joins the clock and marker: "07:30" and "PM" give
                                    // "07:30 PM".
                                    jsonObject1.put("Time", EventDate[1]+" "+EventDate[2]);
                                    jsonObject1.put("Message", GeneralReminderMessage.getText().toString().trim());
                                    RemainderSchedules.add(jsonObject1);
                                    JSONObject jsonObject2 = new JSONObject();
                                    jsonObject2.put("Date", EventRemindeOn[0]);
                                    jsonObject2.put("Time", EventRemindeOn[1]+" "+EventRemindeOn[2]);
                                    jsonObject2.put("Message", GeneralReminderMessage.getText().toString().trim());
                                    RemainderSchedules.add(jsonObject2);
                                    for (int i = 0; i < RemainderSchedules.size(); i++) {
                                        ReminderObject.put("RemainderSchedules", RemainderSchedulesArray.put(JSONObject.wrap(RemainderSchedules.get(i))));
                                    }
                                    RemindersDetailsArray.add(ReminderObject);
                                    CreateReminder();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else {
                            // The other GENERAL frequencies use the date range and time slots.
                            if (StartDate_timeText.getText().toString().trim().equals("")) {
                                StartDate_timeText.requestFocus();
                                StartDate_timeText.setError("Enter Start Date");
                            } else if (EndDate_timeText.getText().toString().trim().equals("")) {
                                EndDate_timeText.requestFocus();
                                EndDate_timeText.setError("Enter End Date");
                            } else {
                                if (!EndDate_timeText.getText().toString().trim().equals("")) {
                                    // Same range rules as the Weekly branch.
                                    if (end_date.before(start_date) || gen_start_date.equals(gen_end_date) || gen_end_date.equals(CurrentDate)) {
                                        EndDate_timeText.requestFocus();
                                        EndDate_timeText.setError("End Date should be After Start Date");
                                    } else {
                                        if (time_slot.size() == 0) {
                                            add_timeText[0].setTextColor(Color.parseColor("#CC0000"));
                                        } else {
                                            try {
                                                //Receivers
                                                if (KinHowToFlag.size() > 0) {
                                                    if (!Receivers.contains("Kin")) {
                                                        Receivers.add("Kin");
                                                    }
                                                    for (int i = 0; i < KinHowToFlag.size(); i++) {
                                                        if (!Kin1.contains(KinHowToFlag.get(i))) {
                                                            Kin1.add(KinHowToFlag.get(i));
                                                        }
                                                    }
                                                    try {
                                                        JSONArray messageMode = new JSONArray();
                                                        for (int i = 0; i < Kin1.size(); i++) {
                                                            Kin.put("MessageMode", messageMode.put(Kin1.get(i)));
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (!ReceiversDetails.contains(Kin)) {
                                                        ReceiversDetails.add(Kin);
                                                    }
                                                }
                                                if (Ben1HowToFlag.size() > 0 || Ben2HowToFlag.size() > 0) {
                                                    if (!Receivers.contains("Beneficiary")) {
                                                        Receivers.add("Beneficiary");
                                                    }
                                                }
                                                if (Ben1HowToFlag.size() > 0) {
                                                    for (int i = 0; i < Ben1HowToFlag.size(); i++) {
                                                        if (!Ben1.contains(Ben1HowToFlag.get(i))) {
                                                            Ben1.add(Ben1HowToFlag.get(i));
                                                        }
                                                    }
                                                    try {
                                                        JSONArray messageMode = new JSONArray();
                                                        for (int i = 0; i < Ben1.size(); i++) {
                                                            Beneficiary1Details.put("MessageMode", messageMode.put(Ben1.get(i)));
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (!ReceiversDetails.contains(Beneficiary1Details)) {
                                                        ReceiversDetails.add(Beneficiary1Details);
                                                    }
                                                }
                                                if (Ben2HowToFlag.size() > 0) {
                                                    for (int i = 0; i < Ben2HowToFlag.size(); i++) {
                                                        if (!Ben2.contains(Ben2HowToFlag.get(i))) {
                                                            Ben2.add(Ben2HowToFlag.get(i));
                                                        }
                                                    }
                                                    try {
                                                        JSONArray messageMode = new JSONArray();
                                                        for (int i = 0; i < Ben2.size(); i++) {
                                                            Beneficiary2Details.put("MessageMode", messageMode.put(Ben2.get(i)));
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (!ReceiversDetails.contains(Beneficiary2Details)) {
                                                        ReceiversDetails.add(Beneficiary2Details);
                                                    }
                                                }
                                                if (CMHowToFlag.size() > 0) {
                                                    if (!Receivers.contains("RM")) {
                                                        Receivers.add("RM");
                                                    }
                                                    for (int i = 0; i < CMHowToFlag.size(); i++) {
                                                        if (!CM.contains(CMHowToFlag.get(i))) {
                                                            CM.add(CMHowToFlag.get(i));
                                                        }
                                                    }
                                                    try {
                                                        JSONArray messageMode = new JSONArray();
                                                        for (int i = 0; i < CM.size(); i++) {
                                                            CareManagerDetails.put("MessageMode", messageMode.put(CM.get(i)));
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (!ReceiversDetails.contains(CareManagerDetails)) {
                                                        ReceiversDetails.add(CareManagerDetails);
                                                    }
                                                }
                                                try {
                                                    JSONArray ReceiversArray = new JSONArray();
                                                    for (int i = 0; i < Receivers.size(); i++) {
                                                        ReminderObject.put("Receivers", ReceiversArray.put(Receivers.get(i)));
                                                    }
                                                    JSONArray Receiversdetails = new JSONArray();
                                                    for (int i = 0; i < ReceiversDetails.size(); i++) {
                                                        ReminderObject.put("ReceiversDetails", Receiversdetails.put(ReceiversDetails.get(i)));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                ReminderObject.put("RemainderStartDate", StartDate_timeText.getText().toString().trim());
                                                ReminderObject.put("RemainderExpiryDate", EndDate_timeText.getText().toString().trim());
                                                ReminderObject.put("PlanExpiryDate", PlanExpireDate);
                                                ReminderObject.put("CustRecID", KinCustrecID);
                                                ReminderObject.put("Frequency", ReminderName);
                                                ReminderObject.put("FrequencyID", ReminderID);
                                                ReminderObject.put("CategoryAliasName",Type_of_reminder);
                                                ReminderObject.put("ServiceName", GeneralReminderMessage.getText().toString().trim());
                                                JSONArray RemainderSchedulesArray = new JSONArray();
                                                //add Message, Time, Date,DaysOfWeek to ReminderObject
                                                for (int i = 0; i < RemainderSchedules.size(); i++) {
                                                    ReminderObject.put("RemainderSchedules", RemainderSchedulesArray.put(JSONObject.wrap(RemainderSchedules.get(i))));
                                                }
                                                Log.e("FinalObject ", "===================================================================");
                                                Log.e("FinalObject ", "ReminderObject : " + ReminderObject);
                                                RemindersDetailsArray.add(ReminderObject);
                                                Log.e("FinalObject ", "===================================================================");
                                                Log.e("FinalObject ", "RemindersDetailsArray : " + RemindersDetailsArray);
                                                CreateReminder();
                                            } catch (JSONException e) {
                                                e.printStackTrace();

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (Category_Name.equals("SOCIAL")) {
                    // The texts are read once and parsed with a date-only or date-and-time
                    // pattern, chosen by the event date's shape.
                    final String socailEventDateCalender = SocailEventDate.getText().toString().trim();
                    final String eventRemindeMeOn = SocailEventRemindeMeOn.getText().toString().trim();
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                    SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
                    Date eventStartDate = null, eventEndDate = null;
                    try {
                        if (socailEventDateCalender.matches("\\d{2}-\\d{2}-\\d{4}")) {
                            eventStartDate = format1.parse(SocailEventDate.getText().toString().trim());
                            eventEndDate = format1.parse(SocailEventRemindeMeOn.getText().toString().trim());
                        } else {
                            eventStartDate = format.parse(SocailEventDate.getText().toString().trim());
                            eventEndDate = format.parse(SocailEventRemindeMeOn.getText().toString().trim());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A SOCIAL message needs at least 2 characters after trimming.
                    if (GeneralReminderMessage.getText().toString().trim().length() < 2) {
                        GeneralReminderMessage.setError("Enter Reminder Message");
                    } else if (General_Frequency.getSelectedItem().equals("Select Frequency")) {
                        TextView errorText = (TextView) General_Frequency.getSelectedView();
                        errorText.setError("");
                        errorText.setTextColor(Color.RED);//just to highlight that this is an error
                        errorText.setText("Select Frequency");//changes the selected item text to this
                    } else if (General_Frequency.getSelectedItem().equals("Yearly")) {
                        // The texts are read again from the fields, so the values used below match
                        // what is on screen at this point.
                        final String socailEventDateCalender1 = SocailEventDate.getText().toString().trim();
                        final String eventRemindeMeOn1 = SocailEventRemindeMeOn.getText().toString().trim();
                        final Date dNow1 = new Date();
                        // This overwrites the shared CurrentDate field with today's date and time
                        // in the event pattern. Every later comparison against CurrentDate in this
                        // dialog sees the new value.
                        CurrentDate = format.format(dNow1);
                        // Depending on locale, the "a" field may come out in lower case, while the
                        // pickers write "AM" and "PM". Upper-casing lets a remind-me-on text equal
                        // to now match.
                        CurrentDate = CurrentDate.replace("am","AM").replace("pm","PM");
                        if (socailEventDateCalender1.equals("")){
                            SocailEventDate.requestFocus();
                            SocailEventDate.setError("Enter Event Date");
                        } else if (eventRemindeMeOn1.equals("") || eventEndDate.equals(eventRemindeMeOn1) || eventEndDate.after(eventStartDate) || eventRemindeMeOn1.equals(CurrentDate)) {
                            // Refused when empty, when the remind-me-on time is after the event,
                            // or when it equals the current date and time.
                            SocailEventRemindeMeOn.requestFocus();
                            SocailEventRemindeMeOn.setError("Date Should Be Before Event Date");
                        } else {
                            try {
                                //Receivers
                                if (KinHowToFlag.size() > 0) {
                                    if (!Receivers.contains("Kin")) {
                                        Receivers.add("Kin");
                                    }
                                    for (int i = 0; i < KinHowToFlag.size(); i++) {
                                        if (!Kin1.contains(KinHowToFlag.get(i))) {
                                            Kin1.add(KinHowToFlag.get(i));
                                        }
                                    }
                                    try {
                                        JSONArray messageMode = new JSONArray();
                                        for (int i = 0; i < Kin1.size(); i++) {
                                            Kin.put("MessageMode", messageMode.put(Kin1.get(i)));
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (!ReceiversDetails.contains(Kin)) {
                                        ReceiversDetails.add(Kin);
                                    }
                                }
                                if (Ben1HowToFlag.size() > 0 || Ben2HowToFlag.size() > 0) {
                                    if (!Receivers.contains("Beneficiary")) {
                                        Receivers.add("Beneficiary");
                                    }
                                }
                                if (Ben1HowToFlag.size() > 0) {
                                    for (int i = 0; i < Ben1HowToFlag.size(); i++) {
                                        if (!Ben1.contains(Ben1HowToFlag.get(i))) {
                                            Ben1.add(Ben1HowToFlag.get(i));
                                        }
                                    }
                                    try {
                                        JSONArray messageMode = new JSONArray();
                                        for (int i = 0; i < Ben1.size(); i++) {
                                            Beneficiary1Details.put("MessageMode", messageMode.put(Ben1.get(i)));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (!ReceiversDetails.contains(Beneficiary1Details)) {
                                        ReceiversDetails.add(Beneficiary1Details);
                                    }
                                }
                                if (Ben2HowToFlag.size() > 0) {
                                    for (int i = 0; i < Ben2HowToFlag.size(); i++) {
                                        if (!Ben2.contains(Ben2HowToFlag.get(i))) {
                                            Ben2.add(Ben2HowToFlag.get(i));
                                        }
                                    }
                                    try {
                                        JSONArray messageMode = new JSONArray();
                                        for (int i = 0; i < Ben2.size(); i++) {
                                            Beneficiary2Details.put("MessageMode", messageMode.put(Ben2.get(i)));
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (!ReceiversDetails.contains(Beneficiary2Details)) {
                                        ReceiversDetails.add(Beneficiary2Details);
                                    }
                                }
                                if (CMHowToFlag.size() > 0) {
                                    if (!Receivers.contains("RM")) {
                                        Receivers.add("RM");
                                    }
                                    for (int i = 0; i < CMHowToFlag.size(); i++) {
                                        if (!CM.contains(CMHowToFlag.get(i))) {
                                            CM.add(CMHowToFlag.get(i));
                                        }
                                    }
                                    try {
                                        JSONArray messageMode = new JSONArray();
                                        for (int i = 0; i < CM.size(); i++) {
                                            CareManagerDetails.put("MessageMode", messageMode.put(CM.get(i)));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (!ReceiversDetails.contains(CareManagerDetails)) {
                                        ReceiversDetails.add(CareManagerDetails);
                                    }
                                }
                                try {
                                    JSONArray ReceiversArray = new JSONArray();
                                    for (int i = 0; i < Receivers.size(); i++) {
                                        ReminderObject.put("Receivers", ReceiversArray.put(Receivers.get(i)));
                                    }
                                    JSONArray Receiversdetails = new JSONArray();
                                    for (int i = 0; i < ReceiversDetails.size(); i++) {
                                        ReminderObject.put("ReceiversDetails", Receiversdetails.put(ReceiversDetails.get(i)));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // As in the GENERAL event path, the remind-me-on text is the start
                                // and the event text the expiry.
                                ReminderObject.put("RemainderStartDate", SocailEventRemindeMeOn.getText().toString().trim());
                                ReminderObject.put("RemainderExpiryDate", SocailEventDate.getText().toString().trim());
                                ReminderObject.put("PlanExpiryDate", PlanExpireDate);
                                ReminderObject.put("CustRecID", KinCustrecID);
                                ReminderObject.put("Frequency", ReminderName);
                                ReminderObject.put("FrequencyID", ReminderID);
                                ReminderObject.put("CategoryAliasName",Type_of_reminder);
                                ReminderObject.put("ServiceName", GeneralReminderMessage.getText().toString().trim());
                                JSONArray RemainderSchedulesArray = new JSONArray();
                                String[] EventDate = socailEventDateCalender1.split("\\s+");
                                String[] EventRemindeOn = eventRemindeMeOn1.split("\\s+");
                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("Date", EventDate[0]);
                                jsonObject1.put("Time", EventDate[1]+" "+EventDate[2]);
                                jsonObject1.put("Message", GeneralReminderMessage.getText().toString().trim());
                                RemainderSchedules.add(jsonObject1);
                                JSONObject jsonObject2 = new JSONObject();
                                jsonObject2.put("Date", EventRemindeOn[0]);
                                jsonObject2.put("Time", EventRemindeOn[1]+" "+EventRemindeOn[2]);
                                jsonObject2.put("Message", GeneralReminderMessage.getText().toString().trim());
                                RemainderSchedules.add(jsonObject2);
                                for (int i = 0; i < RemainderSchedules.size(); i++) {
                                    ReminderObject.put("RemainderSchedules", RemainderSchedulesArray.put(JSONObject.wrap(RemainderSchedules.get(i))));
                                }
                                // The object goes into the shared list before CreateReminder is
                                // called.
                                RemindersDetailsArray.add(ReminderObject);
                                CreateReminder();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the queued reminders or the edited reminder, depending on method and url. The loading
     * indicator is shown here and hidden in every response and error branch.
     */
    public void CreateReminder() {

        /**
         * Progress UI
         */
        loadingUtils.show();

        RequestQueue  requestQueue = getRequestQueue();
        JsonObjectRequest saveOrder = new JsonObjectRequest(method, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject resultObject) {
                try {
                    String ResponseCode = resultObject.getString("code");
                    // D002 marks a successful create. Both dialogs are closed and every selection
                    // list is emptied before moving on, so a later form starts clean.
                    if (ResponseCode.equals("D002")){
                    category_alertDialog.dismiss();
                    create_alertDialog.dismiss();
                    // remove(0) drops only the first queued reminder. It throws
                    // IndexOutOfBoundsException on an empty list, so this branch relies on at
                    // least one reminder having been queued.
                    RemindersDetailsArray.remove(0);
                    RemainderSchedules.clear();
                    selected_days.clear();
                    Ben2HowToFlag.clear();
                    Ben1HowToFlag.clear();
                    KinHowToFlag.clear();
                    CMHowToFlag.clear();
                    listdata.clear();
                    reminder_frequency.clear();
                    Receivers.clear();
                    Ben1.clear();
                    Ben2.clear();
                    Kin1.clear();
                    CM.clear();
                    ReceiversDetails.clear();
                    Toast.makeText(getApplicationContext(),resultObject.getString("data"),Toast.LENGTH_SHORT).show();
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateReminder.this);
                    builder.setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Reminder Created Successfully.")
                            .setCancelable(false)
                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Continue goes to the reminders list with Type "Reminders",
                                    // the same extra the back navigation passes.
                                    Intent intent = new Intent(NewCreateReminder.this,Reminders.class);
                                    intent.putExtra("Type","Reminders");
                                    startActivity(intent);
                                }
                            })
                            .create().show();
                    loadingUtils.hide();
                } else if (ResponseCode.equals("U002")){
                        category_alertDialog.dismiss();
                        create_alertDialog.dismiss();
                        RemindersDetailsArray.remove(0);
                        RemainderSchedules.clear();
                        selected_days.clear();
                        Ben2HowToFlag.clear();
                        Ben1HowToFlag.clear();
                        KinHowToFlag.clear();
                        CMHowToFlag.clear();
                        listdata.clear();
                        reminder_frequency.clear();
                        Receivers.clear();
                        Ben1.clear();
                        Ben2.clear();
                        Kin1.clear();
                        CM.clear();
                        // An update success puts RemainderID, url and method back to their
                        // create-mode values, so the next submission is a POST to createRemainder.
                        RemainderID = "null";
                        url = Constants.Url + "/api/remainder/createRemainder";
                        ReceiversDetails.clear();
                    Toast.makeText(getApplicationContext(),resultObject.getString("data"),Toast.LENGTH_SHORT).show();
                        method = Request.Method.POST;
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateReminder.this);
                        builder.setTitle("Message")
                                .setIcon(R.drawable.message)
                                .setMessage("Your Details Are uploaded Successfully.")
                                .setCancelable(false)
                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(NewCreateReminder.this,Reminders.class);
                                        intent.putExtra("Type","Reminders");
                                        startActivity(intent);
                                    }
                                })
                                .create().show();
                        loadingUtils.hide();
                    }
                 else if (ResponseCode.equals("S002")){
                        // S002 and any unknown code get the same treatment: the server's message
                        // plus a retry hint, with Okay to clear the queue or Cancel to restart
                        // this screen.
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateReminder.this);
                    builder.setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage(resultObject.getString("data") + " Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Clearing the queued reminders makes the next attempt start
                                    // from an empty list instead of resending these.
                                    RemindersDetailsArray.clear();

                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel starts a fresh instance of this screen without
                                    // finishing the current one.
                                    Intent intent = new Intent(NewCreateReminder.this,NewCreateReminder.class);
                                    startActivity(intent);
                                }
                            })
                            .create().show();
                    Toast.makeText(getApplicationContext(),resultObject.getString("data"),Toast.LENGTH_SHORT).show();
                    loadingUtils.hide();
                } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateReminder.this);
                    builder.setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage(resultObject.getString("data") + " Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RemindersDetailsArray.clear();

                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(NewCreateReminder.this,NewCreateReminder.class);
                                    startActivity(intent);
                                }
                            })
                            .create().show();
                    Toast.makeText(getApplicationContext(),resultObject.getString("data"),Toast.LENGTH_SHORT).show();
                    loadingUtils.hide();
                }
                Log.e("Response", resultObject.toString());
                Log.e("Response", RemindersDetailsArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                error.printStackTrace();
                if (error instanceof TimeoutError) {
                    AlertDialog.Builder alertbuilder = new AlertDialog.Builder(NewCreateReminder.this);
                    alertbuilder.setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setNegativeButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface alertdialog, int which) {
                                    alertdialog.dismiss();
                                    // Opens the system wireless settings and finishes this screen,
                                    // so the user does not return to the half-filled form.
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                            })
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Okay keeps the user on the form and discards the queued
                                    // reminders.
                                    RemindersDetailsArray.clear();
                                }
                            })
                            .create().show();
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    AlertDialog.Builder alertbuilder = new AlertDialog.Builder(NewCreateReminder.this);
                    alertbuilder.setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setNegativeButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface alertdialog, int which) {
                                    alertdialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                            })
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RemindersDetailsArray.clear();
                                }
                            })
                            .create().show();
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    // An auth failure is treated as an expired session; the shared dialog handles
                    // it and the form state is left as is.
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    AlertDialog.Builder alertbuilder = new AlertDialog.Builder(NewCreateReminder.this);
                    alertbuilder.setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RemindersDetailsArray.clear();
                                }
                            })
                            .create().show();
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                    RemindersDetailsArray.clear();
                } else if (error instanceof ParseError) {
                    AlertDialog.Builder alertbuilder = new AlertDialog.Builder(NewCreateReminder.this);
                    alertbuilder.setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RemindersDetailsArray.clear();
                                }
                            })
                            .create().show();
                    loadingUtils.hide();
                } else {
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                    RemindersDetailsArray.clear();
                }
            }
        }){
            @Override
            public byte[] getBody() {
                JSONObject PostParams = new JSONObject();

                try {
                    // POST sends the new reminders; otherwise the edited reminder's fields are sent
                    if (method == Request.Method.POST) {
                        // POST carries every queued reminder plus the customer record ID; the
                        // other fields are only sent for an update.
                        JSONArray newArray = new JSONArray();
                        for (int i = 0; i < RemindersDetailsArray.size(); i++) {
                            // The same JSONArray is put again on every pass, so the final value
                            // holds all entries. If RemindersDetailsArray is empty the loop never
                            // runs and "RemaindersArr" is left out of the body entirely rather
                            // than sent as an empty array.
                            PostParams.put("RemaindersArr", newArray.put(RemindersDetailsArray.get(i)));
                        }
                        PostParams.put("CustRecID", KinCustrecID);
                    } else {
                        PostParams.put("RemainderID", RemainderID);
                        PostParams.put("CategoryID", CategoryID);
                        PostParams.put("CategoryName", Category_Name);
                        // An update always sends the status "Active".
                        PostParams.put("Status", "Active");
                        PostParams.put("PlanExpiryDate", PlanExpireDate);
                        PostParams.put("CustRecID", KinCustrecID);
                        PostParams.put("Frequency", ReminderName);
                        PostParams.put("FrequencyID", ReminderID);
                        PostParams.put("CategoryAliasName", Type_of_reminder);
                        // Category_Name and ReminderName must be non-null in update mode. equals
                        // on null throws NullPointerException, which the JSONException handlers
                        // here do not catch. SOCIAL, ONCE and YEARLY reminders take both dates
                        // from the social event fields, all others from the start and end fields.
                        if (Category_Name.equals("SOCIAL") || ReminderName.equals("ONCE") || ReminderName.equals("YEARLY")) {
                            PostParams.put("RemainderStartDate", SocailEventRemindeMeOn.getText().toString().trim());
                            PostParams.put("RemainderExpiryDate", SocailEventDate.getText().toString().trim());
                        } else {
                            PostParams.put("RemainderStartDate", StartDate_timeText.getText().toString().trim());
                            PostParams.put("RemainderExpiryDate", EndDate_timeText.getText().toString().trim());
                        }
                        if (Category_Name.equals("MEDICAL")) {
                            PostParams.put("ServiceName", autoCompleteTextView.getText().toString().trim());
                        } else {
                            PostParams.put("ServiceName", GeneralReminderMessage.getText().toString().trim());
                        }
                        try {
                            JSONArray newArray = new JSONArray();
                            for (int i = 0; i < Receivers.size(); i++) {
                                // As with "RemaindersArr", an empty Receivers or ReceiversDetails
                                // list means the key is absent from the body, not an empty array.
                                PostParams.put("Receivers", newArray.put(Receivers.get(i)));
                            }
                            JSONArray RecArray = new JSONArray();
                            for (int i = 0; i < ReceiversDetails.size(); i++) {
                                PostParams.put("ReceiversDetails", RecArray.put(ReceiversDetails.get(i)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONArray newArray = new JSONArray();
                        for (int i = 0; i < RemainderSchedules.size(); i++) {
                            // Each schedule entry goes through JSONObject.wrap, which turns maps
                            // and collections into JSON objects and arrays. The receiver lists are
                            // put as they are. An empty RemainderSchedules leaves the key out.
                            PostParams.put("RemainderSchedules", newArray.put(JSONObject.wrap(RemainderSchedules.get(i))));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("PostParams", PostParams.toString());
                // getBytes() uses the platform default charset, which is UTF-8 on Android, and
                // matches the JSON Content-Type header.
                return PostParams.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                // The session token goes in this header on every call. An auth failure response
                // lands in the AuthFailureError branch.
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };
        // 10000 ms timeout with 0 retries: one attempt only, and a slow server surfaces as a
        // TimeoutError instead of the POST being resent. The backoff multiplier of 1.0 has no
        // effect with zero retries.
        saveOrder.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        requestQueue.add(saveOrder);
    }

    private RequestQueue volleyQueue;

    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return volleyQueue;
    }

    @Override
    protected void onDestroy() {
        if (volleyQueue != null) {
            volleyQueue.stop();
            volleyQueue = null;
        }
        super.onDestroy();
    }

    public String checkDigit(int number) {
        // Pads to two digits for date and time text: 7 gives "07", 12 gives "12", 0 gives "00".
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one, menu);
        // Both menu resources are inflated into the same menu, so their items appear together.
        getMenuInflater().inflate(R.menu.create_reminder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // These checks are independent ifs, and super.onOptionsItemSelected is still called after
        // any of them has handled the item.
        if (item.getItemId() == R.id.add_reminder) {
            getCategories();
        }
        if (item.getItemId() == android.R.id.home) {
            // Status is initialised to an empty string, so the Reminders route runs only if Status
            // has been set to null. Otherwise the user goes to ViewRequestHandling with the
            // "Todays Tasks" message.
            if (Status == null){
                       Bundle bundle = new Bundle();
                       bundle.putString("Type","Reminders");
                       ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class,true,bundle);
                       }
            else {
                       Bundle bundle = new Bundle();
                       bundle.putString("Msg","Todays Tasks");
                       ChangeActivityHelper.changeActivity(NewCreateReminder.this, ViewRequestHandling.class,true,bundle);
                   }
        }
        if (id == R.id.Home) {
            ChangeActivityHelper.changeActivity(NewCreateReminder.this, Home.class,true);
        }
        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(NewCreateReminder.this, MyAccount.class,false);
        }
        if (id == R.id.action_settings){
            ChangeActivityHelper.changeActivity(NewCreateReminder.this, Settings.class,false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Same routing as the home button, so back and up lead to the same screen.
        if (Status == null){
            Bundle bundle = new Bundle();
            bundle.putString("Type","Reminders");
            ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class,true,bundle);
        }
        else {
            Bundle bundle = new Bundle();
            bundle.putString("Msg","Todays Tasks");
            ChangeActivityHelper.changeActivity(NewCreateReminder.this, ViewRequestHandling.class,true,bundle);
        }
    }

    /**
     * Shows the loader and sends one POST. Every response and error branch below hides the loader
     * again, so a new branch must do the same or the loader stays on screen.
     */
    public void updateHealthProfileStatus(String ScheduleID, String HPStatus) {
        loadingUtils.show();
        // Each call, including each Retry below, uses the activity's shared queue.
        RequestQueue queue = getRequestQueue();
        JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.POST,
                Constants.updateHealthProfile, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Throws JSONException when "code" is absent, which lands in the parsing-issue
                    // dialog in the catch block.
                    String code = response.getString("code");
                    // Only "S001" counts as success; the server's "data" text is shown as the
                    // message.
                    if (code.equals("S001")) {
                        loadingUtils.hide();
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateReminder.this);
                        builder.setIcon(R.drawable.message);
                        builder.setTitle("Message");
                        // A missing "data" also throws here, after the loader was already hidden;
                        // the catch block hides it again, which is harmless.
                        builder.setMessage(response.getString("data"));
                        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Bundle bundle = new Bundle();
                                bundle.putString("Type","Reminders");
                                ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class, true, bundle);
                            }
                        });
                        // Not cancelable, so the user can only leave through Continue, which opens
                        // Reminders with Type "Reminders".
                        builder.setCancelable(false);
                        builder.show();
                    } else if(code.equals("V002") || code.equals("V001")) {
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    } else {
                        loadingUtils.hide();
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateReminder.this);
                        builder.setIcon(R.drawable.cancel);
                        builder.setTitle("Alert");
                        builder.setMessage(response.getString("data"));
                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Retry calls this method again with the same arguments, which
                                // shows the loader and sends a new request.
                                updateHealthProfileStatus(ScheduleID,HPStatus);
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Bundle bundle = new Bundle();
                                bundle.putString("Type","Reminders");
                                ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class, true, bundle);
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }
                } catch (JSONException e) {
                    // Reached when the response lacks "code" or "data" as a string.
                    AlertDialog alertDialog = new AlertDialog.Builder(NewCreateReminder.this)

                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    updateHealthProfileStatus(ScheduleID,HPStatus);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Type","Reminders");
                                    ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class, true, bundle);
                                }
                            })
                            .create();
                    alertDialog.show();
                    loadingUtils.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                error.printStackTrace();
                // Order matters: in Volley, NoConnectionError is a subclass of NetworkError, so it
                // has to be tested before the NetworkError branch or its Settings/Retry dialog
                // would never show.
                if (error instanceof TimeoutError) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateReminder.this);
                    builder.setTitle("No Internet..!");
                    builder.setIcon(R.drawable.message);
                    builder.setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            NewCreateReminder.this.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            // Unlike the NoConnectionError branch, this also finishes the activity
                            // after opening wireless settings.
                            NewCreateReminder.this.finish();
                        }
                    });
                    builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            updateHealthProfileStatus(ScheduleID,HPStatus);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    loadingUtils.hide();
                }else if (error instanceof NoConnectionError) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateReminder.this);
                    builder.setTitle("No Internet..!");
                    builder.setIcon(R.drawable.message);
                    builder.setMessage("Please check your internet connection. Network is unreachable. Please Try Again.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            NewCreateReminder.this.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    });
                    builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            updateHealthProfileStatus(ScheduleID,HPStatus);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    // Volley reports HTTP 401 and 403 as AuthFailureError, so these go to the
                    // session alert instead of a retry dialog.
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    AlertDialog alertDialog = new AlertDialog.Builder(NewCreateReminder.this)

                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    updateHealthProfileStatus(ScheduleID,HPStatus);
                                }
                            })
                            .create();
                    alertDialog.show();
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    // Only NetworkError cases other than NoConnectionError get here; a toast is
                    // shown with no retry.
                    Toast.makeText(NewCreateReminder.this.getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    AlertDialog alertDialog = new AlertDialog.Builder(NewCreateReminder.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    updateHealthProfileStatus(ScheduleID,HPStatus);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Type","Reminders");
                                    ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class, true, bundle);
                                }
                            })
                            .create();
                    alertDialog.show();
                    loadingUtils.hide();
                } else {
                    // Any remaining VolleyError type ends here.
                    Toast.makeText(NewCreateReminder.this.getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject paramsObject = new JSONObject();
                try {

                    paramsObject.put("ScheduleID", ScheduleID);
                    paramsObject.put("Status", HPStatus);
                    // Note is always sent as an empty string.
                    paramsObject.put("Note", "");


                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("geoDetails", "" + paramsObject);
                // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
                return paramsObject.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                // The session token goes in this custom header; a null Token is put into the map
                // as it is.
                headers.put("x-fiftyaccess-token",Token);
                return headers;
            }
        };
        // Timeout is 10000 ms with 0 retries, so the backoff multiplier of 1 never applies. A
        // server that is silent for 10 s ends in the TimeoutError branch, and any further attempt
        // comes only from the user's Retry button.
        movieReq.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
                (float) 1));
        queue.add(movieReq);
    }
}
