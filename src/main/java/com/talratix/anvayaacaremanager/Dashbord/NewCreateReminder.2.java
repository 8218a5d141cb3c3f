package com.talratix.anvayaacaremanager.Dashbord;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that sets up a reminder. The user picks a category, then ticks Email, SMS or WhatsApp
 * for the kin, up to two beneficiaries and the care manager. The same dialog serves as the edit
 * form when the Update fields are set.
 */
public class NewCreateReminder extends AppCompatActivity {
    AlertDialog category_alertDialog;
    Spinner TypeOfReminder;
    String Type_of_reminder,Category_Name=null,Category_Status=null,CategoryID=null;
    Context context = NewCreateReminder.this;
    JSONObject Beneficiary1Details = new JSONObject(),Beneficiary2Details = new JSONObject(),CareManagerDetails = new JSONObject(),Kin = new JSONObject();
    String KinMobileNumber,KinCustrecID,KinEmailID =null,Data,Token,packagesubscribed,subscribed,PlanExpireDate,
            CustReqID,piriorpaymentflag,OncePlanExpireDate,UpdateServiceName,UpdatedRemainderExpiryDate,Type,
            UpdatedFrequency,UpdatedRemainderStartDate,UpdateCategory;
    JSONArray Beneficiaries = new JSONArray(),Frequencydetails,Frequency,Frequency1;
    LoadingUtils loadingUtils;
    /**
     * Each HowToFlag list holds the delivery modes ticked for one receiver. Ticking adds a mode
     * and unticking removes one occurrence.
     */
    ArrayList<String> reminder_frequency = new ArrayList<>(),Ben1 = new ArrayList<>(),Ben2 = new ArrayList<>(),Kin1 = new ArrayList<>(),
            KinHowToFlag = new ArrayList<>(),Ben1HowToFlag = new ArrayList<>(),Ben2HowToFlag = new ArrayList<>(),CMHowToFlag = new ArrayList<>();
    /**
     * The frequency maps are keyed by the frequency AliasName shown in the frequency list.
     */
    final HashMap<String,String> reminder_frequency_id = new HashMap<>();
    final HashMap<String,String> reminder_frequency_name = new HashMap<>();
    final HashMap<String,String> reminder_frequency_datesCount = new HashMap<>();
    /**
     * reminder_categories, reminder_category_status and reminder_category_name are keyed by the
     * spinner label. reminder_alias_name maps a saved category back to that label for edit mode.
     */
    final HashMap<String,String> reminder_categories = new HashMap<>();
    final HashMap<String,String> reminder_category_status = new HashMap<>();
    final HashMap<String,String> reminder_category_name = new HashMap<>();
    final HashMap<String,String> reminder_alias_name = new HashMap<>();
    final HashMap<String,String> reminder_alias_frequency_name = new HashMap<>();
    ArrayList<String> listdata = new ArrayList<>();
    final ArrayList<String> Receivers = new ArrayList<>();
    final ArrayList<Object> ReceiversDetails = new ArrayList<>();
    JSONObject ReminderObject = new JSONObject();
    /**
     * The default target is create by POST. The close button restores both, so an edit target set
     * elsewhere is undone there.
     */
    String url = Constants.Url+"/api/remainder/createRemainder";
    int method = Request.Method.POST;
    /**
     * The string "null", not a Java null, marks that no existing reminder is being edited. The
     * close handler resets it to the same string.
     */
    String RemainderID = "null";
    JSONArray UpdatedReceiversDetails = new JSONArray();
    ArrayList<Object> UpdatedReceiversDetailsList = new ArrayList<>();
    ArrayList<Object> UpdatedRemainderSchedulesList = new ArrayList<>();
    boolean remainder = false,updateRemainder = false;
    CommonAlertDialog commonAlertDialog;
    Long PackageExpireDate;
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
        // A new request queue is created on each call, so every Retry that calls AddReminder
        // starts its own queue.
        RequestQueue rQueue = Volley.newRequestQueue(NewCreateReminder.this);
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
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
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
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));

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

}
