/*
 * Collects one medical reminder inside a stepper step: reminder type, medicine name, frequency,
 * start and end dates, week days and time-slot rows, then posts it to the server for the customer
 * whose IDs and beneficiary JSON are read from CustomerHealthProfiling. When the view is created,
 * getCategories fetches the MEDICAL category and fills the frequency spinner and several lookup
 * maps keyed by frequency alias, which the spinner listener reads later. The save button reads
 * every slot row into RemainderSchedules, validates the form, builds one reminder JSON object into
 * RemindersDetailsArray and calls CreateReminder, whose request body reads that list only when
 * Volley sends it. The response handlers and the stepper back and next callbacks clear that shared
 * state and reset the form. All requests share one lazily built RequestQueue, which onDestroy
 * stops.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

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
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.CustomDateTimePicker;
import com.talratix.anvayaacaremanager.Dashbord.CustomeTimeDate;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.CustomerHealthProfiling;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.text.ParseException;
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
 * As a BlockingStep, the stepper calls onNextClicked and onBackClicked and moves only when this
 * class calls the callback. So this fragment decides whether the user may leave the step, and it
 * makes the rule that a started reminder must be saved or cleared first.
 */
public class MedicationReminders extends Fragment implements BlockingStep {


    Spinner Reminder_Type;
    Spinner Medical_Frequency;
    AutoCompleteTextView hpauto_complete_textview;
    LinearLayout select_days_layout;
    GridView hpViewWeeklyDays;
    TextView hpselect_days_text;
    LinearLayout hptime_slotes_layout;
    LinearLayout hpadd_time_slot;
    TextView hpadd_timeText;
    EditText ReminderStartDate;
    EditText ReminderEndDate;
    EditText GeneralReminderMessage;
    Button save_reminder;
    PreferencesUtil preferencesUtil;
    UserSession userSession;
    String CustID;
    String Token;
    CustomDateTimePicker dateTimePicker;
    CustomDateTimePicker dateTimePicker2;
    CustomeTimeDate eventData;
    CustomeTimeDate eventBeforeDate;
    CustomDateTimePicker dateTimePicker3;
    CustomeTimeDate timeDatePicker;
    /**
     * Server-side frequency Name for the alias picked in the spinner, looked up in
     * reminder_frequency_name and sent as "Frequency". It is null when the hint item or an alias
     * without a Name entry is selected.
     */
    String Reminder_Frequency;
    /**
     * FrequencyID of the selected alias, taken from reminder_frequency_id and sent as
     * "FrequencyID". It is null for the hint item.
     */
    String ReminderFrequencyID;
    /**
     * Maximum number of time-slot rows for the selected frequency, kept as text because it comes
     * straight from the server's DatesCount. The add-slot handler passes it to Integer.parseInt,
     * so it must hold digits. It starts as "0", so no row can be added before a frequency is
     * chosen.
     */
    String TimeSlotCount="0";
    /**
     * Sent as "CustRecID" at the top level of the create-reminder body, next to the reminders
     * array.
     */
    String CustRecID;
    /**
     * JSON text of the beneficiary. The save handler parses it and reads Name, EmailID,
     * MobileNumber, SecondaryContactNumber, ParentMobileNumber, CustID and Status. If any key is
     * missing, getString throws and no receiver entry is added for that save.
     */
    String Beneficiaries;
    /**
     * Alias text currently shown in the frequency spinner. Every frequency-specific branch
     * compares against it ("Weekly", "Fortnightly", "Monthly", "Daily", "Once"). It stays null
     * until the spinner first reports a selection.
     */
    String ReminderFrequency;
    ScrollView hpmedical_scroll_view;
    /**
     * FrequencyDetails array of the MEDICAL category from the latest categories response. It is
     * reset to an empty array on every successful response.
     */
    JSONArray Frequencydetails;
    /**
     * Backing list of the frequency spinner. Index 0 is the "Select Frequency" hint, which the
     * adapter disables. The remaining entries are server aliases in response order, with no
     * duplicates.
     */
    ArrayList<String> reminder_frequency = new ArrayList<>();
    /**
     * Reminder objects that the create request sends. The save handler clears it and adds one
     * object, so a request carries exactly one reminder. The response handlers empty it again by
     * remove(0) or clear().
     */
    final ArrayList<Object> RemindersDetailsArray = new ArrayList<>();
    /**
     * Alias to FrequencyID. The first value seen for an alias is kept, even across repeated
     * category loads.
     */
    final HashMap<String,String> reminder_frequency_id = new HashMap<>();
    /**
     * Alias to server frequency Name. Like the other alias maps, the first value for a key is
     * kept.
     */
    final HashMap<String,String> reminder_frequency_name = new HashMap<>();
    /**
     * Alias to DatesCount as text. An alias without DatesCount has no entry here, so TimeSlotCount
     * falls back to "0".
     */
    final HashMap<String,String> reminder_frequency_datesCount = new HashMap<>();
    /**
     * Reverse map from server frequency Name to alias. It is filled alongside
     * reminder_frequency_name.
     */
    final HashMap<String,String> reminder_alias_frequency_name = new HashMap<>();
    /**
     * Day codes from daysName that are currently toggled on in the week grid, in the order they
     * were clicked. They are sent as DaysOfWeek only for Weekly reminders.
     */
    final ArrayList<String> selected_days = new ArrayList<>();
    /**
     * Messages of every slot row, including rows whose time is still blank. It is rebuilt on each
     * save.
     */
    final ArrayList<String> msg = new ArrayList<>();
    /**
     * Message to time for each row that has a time. Rows with the same message overwrite one
     * another, so it can hold fewer entries than there are rows.
     */
    final HashMap<String,String> time_slots = new HashMap<>();
    ArrayList<String> listdata = new ArrayList<>();
    /**
     * Messages of only the rows that have a time, kept in row order.
     */
    final ArrayList<String> msg_slot = new ArrayList<>();
    /**
     * Times of only the rows that have a time. An empty list is what the save handler treats as
     * "no time slots selected".
     */
    final ArrayList<String> time_slot = new ArrayList<>();
    /**
     * One map per valid slot row, holding Message, Time and Date, plus DaysOfWeek or DatesOfMonth
     * for some frequencies. The save handler turns each map into JSON with JSONObject.wrap.
     */
    final ArrayList<Object> RemainderSchedules = new ArrayList<>();
    String OnceCurrentDate;
    CommonAlertDialog commonAlertDialog;
    ArrayAdapter<String> reminderTypeAdapter;
    /**
     * Starts as epoch seconds from CustomerHealthProfiling. onCreateView replaces it with a
     * dd-MM-yyyy date, and it is sent as "PlanExpiryDate".
     */
    String PlanExpiryDate;

    /**
     * ID, Name and AliasName of the MEDICAL category from the categories response. They stay null
     * until that response arrives, and they are sent as CategoryID, CategoryName and
     * CategoryAliasName.
     */
    String CategoryID;
    String Name;
    String AliasName;
    ArrayAdapter<String> frequencyAdapter;
    /**
     * Replaced by a new dialog on each tap of a Weekly, Daily or Fortnightly time field.
     */
    TimePickerDialog mTimePicker;
    /**
     * Shared by both requests and created on first use by getRequestQueue. onDestroy resets it to
     * null.
     */
    private RequestQueue requestQueue;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    LoadingUtils loadingUtils;
    /**
     * Order matters: a grid position indexes this array in the item-click handler. The codes
     * picked here are what selected_days holds and what DaysOfWeek sends.
     */
    final String[] daysName =
            {
                    "SUN",
                    "MON",
                    "TUE",
                    "WED",
                    "THU",
                    "FRI",
                    "SAT"};
    /**
     * Index 0 is a hint that the adapter disables. The chosen label is sent as "Type" with spaces
     * replaced by underscores, so "Daily Medications" becomes "Daily_Medications".
     */
    final String[] reminder_types =
            {
                    "Select Reminder Type",
                    "Daily Medications",
                    "Supplements",
                    "Health Parameters",
                    "Diagnostic Services",
                    "Exercise",
                    "Others"};
    /**
     * Passed to each new DaysAdapter. This class adds no entries to it.
     */
    final ArrayList<String> UpdatedDays = new ArrayList<>();
    /**
     * Today as dd-MM-yyyy text. An end date whose text equals it is rejected on save.
     */
    String CurrentDate;
    /**
     * Receiver list sent as "ReceiversDetails". Each save removes its first entry before it may
     * append one new receiver, so the array never holds more than one entry.
     */
    JSONArray BeneficiaryDetails = new JSONArray();
    /**
     * Delivery modes for the beneficiary. Each save resets it to SMS and WhatsApp, and Email is
     * added when the beneficiary has an address.
     */
    final ArrayList<String> MessageMode = new ArrayList<>();


    /**
     * Setup order matters here. The loader, session token and views are all created before
     * getCategories starts its request, because the response callback uses loadingUtils and the
     * frequency spinner, and the request headers use Token.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        loadingUtils = new LoadingUtils(getActivity());
        // Used only to show the session alert when the create request fails with an
        // AuthFailureError.
        commonAlertDialog = new CommonAlertDialog(getActivity());
        View view = inflater.inflate(R.layout.fragment_medication_reminders, container, false);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        // Read once here, then sent as the x-fiftyaccess-token header by both requests. A token
        // changed later in the session is not picked up by this fragment instance.
        Token = userSession.getUserToken();
        // Uses the same dd-MM-yyyy pattern as the date fields, so the two can be compared as text.
        CurrentDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        //Initialises
        Medical_Frequency =((Spinner)  view.findViewById(R.id.Medical_Frequency));
        Reminder_Type =((Spinner) view.findViewById(R.id.Reminder_Type));

        // Initializations
        select_days_layout = ((LinearLayout)  view.findViewById(R.id.select_days_layout));
        // The days, slot list and add-slot panels stay hidden until the frequency listener shows
        // them for a recognised alias.
        select_days_layout.setVisibility(View.GONE);
        hptime_slotes_layout = ((LinearLayout)view.findViewById(R.id.hptime_slotes_layout));
        hptime_slotes_layout.setVisibility(View.GONE);
        hpadd_time_slot = ((LinearLayout)  view.findViewById(R.id.hpadd_time_slot));
        hpadd_time_slot.setVisibility(View.GONE);
        hpauto_complete_textview = ((AutoCompleteTextView)  view.findViewById(R.id.hpauto_complete_textview));
        hpmedical_scroll_view = ((ScrollView)  view.findViewById(R.id.hpmedical_scroll_view));
        hpViewWeeklyDays = ((GridView)  view.findViewById(R.id.hpViewWeeklyDays));
        hpselect_days_text = ((TextView) view.findViewById(R.id.hpselect_days_text));
        hpadd_timeText = ((TextView)  view.findViewById(R.id.hpadd_timeText));
        ReminderStartDate = ((EditText) view.findViewById(R.id.ReminderStartDate));
        ReminderEndDate = ((EditText) view.findViewById(R.id.ReminderEndDate));
        GeneralReminderMessage = ((EditText) view.findViewById(R.id.GeneralReminderMessage));
        save_reminder = ((Button)  view.findViewById(R.id.save_reminder));

        // Get Customer ID
        CustRecID = CustomerHealthProfiling.HPCustRecID;
        CustID = CustomerHealthProfiling.HPCustID;
        // Read once per view creation. A later change in CustomerHealthProfiling is not seen until
        // the view is rebuilt.
        Beneficiaries = CustomerHealthProfiling.HPBeneficiaries;
        PlanExpiryDate = CustomerHealthProfiling.HPPlanExpiryDate;

        // Plan expiry comes as epoch seconds
        if (PlanExpiryDate != null) {
            // Multiplying by 1000 turns seconds into the milliseconds that Date expects. The date
            // is then formatted in the device time zone. For example, "86400" becomes 86,400,000
            // ms, which is 02-01-1970 in a UTC zone. A value that is not a number makes
            // Long.parseLong throw a NumberFormatException.
            TimeZone tz1 = Calendar.getInstance().getTimeZone();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "dd-MM-yyyy");
            sdf.setTimeZone(tz1);
            PlanExpiryDate = sdf.format(new Date(Long.parseLong(CustomerHealthProfiling.HPPlanExpiryDate)*1000));
        }

        // Spinner adapter whose hint row at position 0 cannot be picked from the dropdown. The
        // spinner still starts on it, and the validation code detects the hint by comparing its
        // label text.
        reminderTypeAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_dropdown_item, reminder_types){
            @Override
            public boolean isEnabled(int position) {
                // Returning false for position 0 blocks the hint row from being selected in the
                // dropdown list.
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Greys out and disables the hint's dropdown view. Other rows are set back to
                // black explicitly because dropdown views can be recycled and might still carry
                // the grey colour.
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                    mTextView.setEnabled(false);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }
        };
        reminderTypeAdapter. setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Reminder_Type.setAdapter(reminderTypeAdapter);
        // Both date pickers open on today's date.
        final Calendar cal = Calendar.getInstance();
        final int pYear = cal.get(Calendar.YEAR); // current year
        final int pMonth = cal.get(Calendar.MONTH); // current month
        final int pDay = cal.get(Calendar.DAY_OF_MONTH); // current day
        // Writes the picked date back as day-month-year text joined with "-". DatePicker reports
        // months from 0, which is why one is added to the month.
        final DatePickerDialog startDatePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        ReminderStartDate.setText(Constants.checkDigit(dayOfMonth)+"-"+ Constants.checkDigit(monthOfYear + 1)+"-"+ Constants.checkDigit(year));
                        // Clears any "Enter Start Date" or "Select Start Date" error left by
                        // earlier validation.
                        ReminderStartDate.setError(null);
                    }
                }, pYear, pMonth, pDay);
        // Same format as the start picker. Its minimum date is set from the start field each time
        // the end field is touched.
        final DatePickerDialog endDatePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        ReminderEndDate.setText(Constants.checkDigit(dayOfMonth)+"-"+ Constants.checkDigit(monthOfYear + 1)+"-"+ Constants.checkDigit(year));
                        ReminderEndDate.setError(null);
                    }
                }, pYear, pMonth, pDay);

        // A fresh DaysAdapter is built here and again in every reset path. The reset paths pair it
        // with clearing selected_days to clear the day selection.
        DaysAdapter[] adapters = new DaysAdapter[]{
                new DaysAdapter(getActivity(), daysName, UpdatedDays)
        };
        hpViewWeeklyDays.setAdapter(adapters[0]);
        // Asynchronous call. Until its response arrives, the frequency spinner has no adapter and
        // the alias maps are empty.
        getCategories();

        // Copies the chosen alias's server name, ID and slot limit into fields. The hint item has
        // no map entries, so the name and ID become null and the slot limit becomes "0" when it is
        // selected.
        Medical_Frequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For an alias that is not in the maps, the lookups below return null. The null
                // check keeps TimeSlotCount parseable.
                ReminderFrequency = Medical_Frequency.getSelectedItem().toString();
                Reminder_Frequency = reminder_frequency_name.get(ReminderFrequency);
                ReminderFrequencyID = reminder_frequency_id.get(ReminderFrequency);
                TimeSlotCount = reminder_frequency_datesCount.get(ReminderFrequency);
                if (TimeSlotCount == null) {
                    TimeSlotCount = "0";
                }

                // Only these four aliases change which panels are shown. Other aliases such as
                // "Once" leave the panels as they were. Days chosen before switching away from
                // Weekly stay in selected_days, but only Weekly schedules send them.
                if(ReminderFrequency.equals("Weekly")) {
                    select_days_layout.setVisibility(View.VISIBLE);
                    hptime_slotes_layout.setVisibility(View.VISIBLE);
                    hpadd_time_slot.setVisibility(View.VISIBLE);
                }else  if(ReminderFrequency.equals("Fortnightly")) {
                    select_days_layout.setVisibility(View.GONE);
                    hpadd_time_slot.setVisibility(View.VISIBLE);
                hptime_slotes_layout.setVisibility(View.VISIBLE);
                }
                else  if(ReminderFrequency.equals("Monthly")) {
                    select_days_layout.setVisibility(View.GONE);
                    hpadd_time_slot.setVisibility(View.VISIBLE);
                    hptime_slotes_layout.setVisibility(View.VISIBLE);
                }
                else  if(ReminderFrequency.equals("Daily")) {
                    select_days_layout.setVisibility(View.GONE);
                    hpadd_time_slot.setVisibility(View.VISIBLE);
                    hptime_slotes_layout.setVisibility(View.VISIBLE);
                }
            }

            // Leaves all fields as they were.
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });
        // Opens the start picker with 01-01-2015 as its earliest date. Returning true consumes the
        // touch, so the text field does not handle it and stays under the picker's control.
        ReminderStartDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date date2 = null;
                try {
                    // The pattern and text are constants, so this parse is expected to succeed and
                    // date2 to be non-null.
                    date2 = sdf.parse("01-01-2015");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long startDate = date2.getTime();
                startDatePickerDialog.getDatePicker().setMinDate(startDate);
                startDatePickerDialog.show();
                return true;
            }
        });
        // The end picker needs a start date. Without one it only marks the start field. With one,
        // the picker's minimum becomes the start day, so the dialog will not offer an earlier end
        // date. The save handler still checks the dates.
        ReminderEndDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String start_date = ReminderStartDate.getText().toString().trim();
                if (start_date.isEmpty()) {
                    ReminderStartDate.setError("Select Start Date");
                    ReminderStartDate.requestFocus();
                } else {
                    ReminderStartDate.setError(null);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    Date date2 = null;
                    try {
                        // The start text comes from the start picker in the same dd-MM-yyyy form,
                        // so it parses back to that day at midnight.
                        date2 = sdf.parse(start_date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long startDate = date2.getTime();
                    endDatePickerDialog.getDatePicker().setMinDate(startDate);
                    endDatePickerDialog.show();
                }
                return true;
            }
        });
        // The save flow runs in order: reset the per-save collections, read the slot rows, work
        // out the earliest allowed end date for the frequency, validate the fields (Weekly has its
        // own branch with a day check), build the reminder JSON and call CreateReminder. Any
        // failed check stops before the request.
        save_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the receiver appended by the previous save, so the receiver built below
                // is the only one sent.
                BeneficiaryDetails.remove(0);
                msg.clear();
                time_slot.clear();
                msg_slot.clear();
                time_slots.clear();
                RemainderSchedules.clear();
                // The mode list is rebuilt on each save so that Email, added below when an address
                // exists, does not pile up across saves.
                MessageMode.clear();
                MessageMode.add("SMS");
                MessageMode.add("WhatsApp");

                // Each child of the slot layout is one row inflated by the add-slot handler. A row
                // with a blank time gets an error and is skipped, but the loop goes on. For
                // example, with two rows where only the first has a time, only the first is
                // scheduled, and the save can still go ahead.
                for (int i = 0; i < hptime_slotes_layout.getChildCount(); i++) {
                    LinearLayout child = (LinearLayout) hptime_slotes_layout.getChildAt(i);
                    EditText message = child.findViewById(R.id.message);
                    EditText time = child.findViewById(R.id.time);
                    // A new map per row, so each schedule entry is separate in RemainderSchedules.
                    Map<String, Object> dataMap = new HashMap<>();
                    msg.add(message.getText().toString());
                    if (time.getText().toString().trim().equals("")) {
                        time.setError("Select Time Slot");
                        time.requestFocus();
                    } else {
                        time_slot.add(time.getText().toString().trim());
                        msg_slot.add(message.getText().toString().trim());
                        // Keyed by message text, so two rows with the same message leave a single
                        // entry holding the later row's time.
                        time_slots.put(message.getText().toString().trim(), time.getText().toString().trim());
                        // Each pass puts the same my_days array after appending one more day. The
                        // map ends up with every selected day in click order, for example
                        // ["MON","THU"]. With no days selected, no DaysOfWeek key is added.
                        if (ReminderFrequency.equals("Weekly")) {
                            JSONArray my_days = new JSONArray();
                            for (int j = 0; j < selected_days.size(); j++) {
                                dataMap.put("DaysOfWeek", my_days.put(selected_days.get(j)));
                            }
                        }
                        JSONArray dates= new JSONArray();
                        // Monthly rows hold text like "15/09:30 AM", written by the Monthly
                        // picker. Splitting at "/" gives DatesOfMonth ["15"] and Time "09:30 AM".
                        // The parsing depends on the row text containing a "/".
                        if(ReminderFrequency.equals("Monthly")){
                            String Dates = time.getText().toString();
                            String Time[] = Dates.split("/");
                            String Date_of_month = Time[0];
                            String times = Time[1];
                            dataMap.put("Message", message.getText().toString().trim());
                            dataMap.put("Date", ReminderStartDate.getText().toString().trim());
                            dataMap.put("Time", times);
                            dataMap.put("DatesOfMonth", dates.put(Date_of_month));
                        }else{
                        dataMap.put("Message", message.getText().toString().trim());
                            dataMap.put("Time", time.getText().toString().trim());
                            dataMap.put("Date", ReminderStartDate.getText().toString().trim());}

                        RemainderSchedules.add(dataMap);

                    }
                }
                // Each date field can be empty here. A parse failure leaves these values null, but
                // the blank-field checks below run before the values are used.
                Date StartDate = null, EndDate = null;
                Date CustomerPlanExpirydate=null;
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                // Works out the earliest allowed end date: the start date plus 30 days for
                // Monthly, 15 for Fortnightly, 7 for Weekly and 1 for Daily. For example, a Weekly
                // start of 01-03-2024 gives 08-03-2024. Any other alias leaves the value null, and
                // no minimum applies.
                Calendar c = Calendar.getInstance();
                try {
                    StartDate = formatter.parse(ReminderStartDate.getText().toString().trim());
                    EndDate = formatter.parse(ReminderEndDate.getText().toString().trim());
                    c.setTime(formatter.parse(ReminderStartDate.getText().toString().trim()));
                    if("Monthly".equals(ReminderFrequency)){
                        c.add(Calendar.DATE, 30);
                        CustomerPlanExpirydate = formatter.parse(formatter.format(c.getTime()));
                    } else     if("Fortnightly".equals(ReminderFrequency)){
                        c.add(Calendar.DATE, 15);
                        CustomerPlanExpirydate = formatter.parse(formatter.format(c.getTime()));
                    } else    if("Weekly".equals(ReminderFrequency)){
                        c.add(Calendar.DATE, 7);
                        CustomerPlanExpirydate = formatter.parse(formatter.format(c.getTime()));
                    }else    if("Daily".equals(ReminderFrequency)){
                        c.add(Calendar.DATE, 1);
                        CustomerPlanExpirydate = formatter.parse(formatter.format(c.getTime()));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Kept as text so that equal start and end dates, and an end date equal to today,
                // can be detected by plain string comparison.
                String Start = ReminderStartDate.getText().toString().trim();
                String End = ReminderEndDate.getText().toString().trim();

                // The checks run in a fixed order: reminder type, a medicine name of at least
                // three characters (so "Ab" fails), a frequency that has been reported at least
                // once, and then that frequency not being the hint.
                if (Reminder_Type.getSelectedItem().equals("Select Reminder Type")) {
                    // The spinner's selected view is a TextView, so the hint is shown in red in
                    // place instead of in a separate message.
                    TextView errorText = (TextView) Reminder_Type.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);
                    errorText.setText("Select Reminder Type");
                }else if (hpauto_complete_textview.getText().toString().trim().length() < 3) {
                    hpauto_complete_textview.setError("Enter Medicine Name");
                    hpauto_complete_textview.requestFocus();

                } else if (ReminderFrequency == null) {
                    Toast.makeText(getActivity(), "Select Frequency", Toast.LENGTH_LONG).show();
                } else if (Medical_Frequency.getSelectedItem().equals("Select Frequency")) {
                    TextView errorText = (TextView) Medical_Frequency.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);
                    errorText.setText("Select Frequency");
                } else {
                    // Weekly has its own branch because it also needs at least one week day
                    // selected.
                    if(Medical_Frequency.getSelectedItem().equals("Weekly")){
                        if (ReminderStartDate.getText().toString().trim().equals("")) {
                            ReminderStartDate.requestFocus();
                            ReminderStartDate.setError("Enter Start Date");
                            Toast.makeText(getActivity(), "Enter Start Date", Toast.LENGTH_LONG).show();
                        } else if (ReminderEndDate.getText().toString().trim().equals("")) {
                            ReminderEndDate.setError("Enter End Date");
                            Toast.makeText(getActivity(), "Enter End Date", Toast.LENGTH_LONG).show();
                            ReminderEndDate.requestFocus();
                        } else if (!ReminderEndDate.getText().toString().trim().equals("")) {
                        // A Weekly end date is rejected if it is before the start, the same day as
                        // the start, today, or earlier than start plus 7 days. For example, a
                        // start of 01-03-2024 rejects 07-03-2024 and accepts 08-03-2024. The
                        // Weekly case always sets the minimum date, so it is not null here.
                        if (EndDate.before(StartDate) || Start.equals(End) || End.equals(CurrentDate) || EndDate.before(CustomerPlanExpirydate)) {
                            ReminderEndDate.requestFocus();
                                ReminderEndDate.setError("End Date should be After 7 days of Start Date");
                                Toast.makeText(getActivity(), "End Date should be After Start Date", Toast.LENGTH_LONG).show();
                            }else {
                            // The day check comes before the slot check, so a form missing both
                            // shows only the days error first.
                            if (selected_days.size() == 0) {
                                hpselect_days_text.setTextColor(Color.parseColor("#CC0000"));
                                hpselect_days_text.setText("Select Week Days");
                                Toast.makeText(getActivity(), "Select Week Days", Toast.LENGTH_LONG).show();
                            } else if (time_slot.size() == 0) {
                                hpadd_timeText.setTextColor(Color.parseColor("#CC0000"));
                                hpadd_timeText.setText("Select Time Slots Here");
                                Toast.makeText(getActivity(), "Select Time Slots", Toast.LENGTH_LONG).show();
                            } else {
                                // Emptied first so that the request body built in getBody carries
                                // only the reminder built below.
                                RemindersDetailsArray.clear();
                                JSONObject RemindersArray = new JSONObject();
                                try {
                                    JSONObject ReceiverDetails = new JSONObject();
                                    try {
                                        // A parse failure is caught inside this block. The
                                        // reminder is still built and sent, but without a receiver
                                        // added by this save.
                                        JSONObject json = new JSONObject(Beneficiaries);
                                        ReceiverDetails.put("Name", json.getString("Name"));
                                        ReceiverDetails.put("EmailID", json.getString("EmailID"));
                                        // Email is added only when the address is non-empty and is
                                        // not the text "null".
                                        if(!json.getString("EmailID").equals("")&&json.getString("EmailID")!=null&&!json.getString("EmailID").equals("null")){
                                            MessageMode.add("Email");
                                        }
                                        ReceiverDetails.put("ContactNumber", json.getString("MobileNumber"));
                                        ReceiverDetails.put("SecondaryContactNumber", json.getString("SecondaryContactNumber"));
                                        ReceiverDetails.put("ParentMobileNumber", json.getString("ParentMobileNumber"));
                                        ReceiverDetails.put("ID", json.getString("CustID"));
                                        ReceiverDetails.put("ReceiverRole", "Beneficiary");
                                        ReceiverDetails.put("Status", json.getString("Status"));
                                        // Copies the modes in order, for example
                                        // ["SMS","WhatsApp","Email"] when an email address exists.
                                        JSONArray MessageModes = new JSONArray();//Message Modes for Beneficiary
                                        for(int j = 0 ; j< MessageMode.size(); j++) {
                                            MessageModes.put(MessageMode.get(j));
                                        }
                                        ReceiverDetails.put("MessageMode", MessageModes);
                                        BeneficiaryDetails.put(ReceiverDetails);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The receiver role list always holds just "Beneficiary",
                                    // matching the single ReceiverRole set above.
                                    JSONArray Receivers = new JSONArray();//Create Remainder Beneficiary Profile
                                    Receivers.put("Beneficiary");
                                    RemindersArray.put("Receivers", Receivers);
                                    RemindersArray.put("ReceiversDetails", BeneficiaryDetails);
                                    RemindersArray.put("CategoryID", CategoryID);
                                    RemindersArray.put("CategoryName",Name);
                                    // Sends the label with spaces replaced by underscores, using
                                    // the selected item of the type spinner.
                                    RemindersArray.put("Type", Reminder_Type.getSelectedItem().toString().replaceAll(" ", "_"));
                                    RemindersArray.put("Note", GeneralReminderMessage.getText().toString().trim());
                                    RemindersArray.put("Status", "Active");
                                    RemindersArray.put("RemainderStartDate", ReminderStartDate.getText().toString().trim());
                                    RemindersArray.put("RemainderExpiryDate", ReminderEndDate.getText().toString().trim());
                                    RemindersArray.put("PlanExpiryDate", PlanExpiryDate);
                                    // Frequency and FrequencyID are the server values for the
                                    // alias, not the alias text shown to the user.
                                    RemindersArray.put("Frequency",Reminder_Frequency);
                                    RemindersArray.put("FrequencyID",ReminderFrequencyID);
                                    RemindersArray.put("CategoryAliasName", AliasName);
                                    RemindersArray.put("ServiceName", hpauto_complete_textview.getText().toString().trim());
                                    // Each pass puts the same remainderSchedules array after
                                    // appending one more entry. The key ends up holding every
                                    // schedule in row order.
                                    JSONArray remainderSchedules = new JSONArray();
                                    for (int k = 0; k < RemainderSchedules.size(); k++) {
                                        RemindersArray.put("RemainderSchedules", remainderSchedules.put(JSONObject.wrap(RemainderSchedules.get(k))));
                                    }

                                    RemindersDetailsArray.add(RemindersArray);

                                    Log.e("FinalObject ", "===================================================================");
                                    Log.e("FinalObject ", "RemindersDetailsArray : " + RemindersDetailsArray);
                                    // The reminder is handed over through RemindersDetailsArray
                                    // rather than as an argument, because getBody reads that list
                                    // when the request is sent.
                                    CreateReminder();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    }else if (ReminderStartDate.getText().toString().trim().equals("")) {
                        ReminderStartDate.requestFocus();
                        ReminderStartDate.setError("Enter Start Date");
                    } else if (ReminderEndDate.getText().toString().trim().equals("")) {
                        ReminderEndDate.requestFocus();
                        ReminderEndDate.setError("Enter End Date");
                    } else if (!ReminderEndDate.getText().toString().trim().equals("")) {
                        // The same end-date rules as Weekly, with a minimum of 15 days for
                        // Fortnightly, 30 for Monthly and 1 for Daily. For example, a Fortnightly
                        // start of 01-03-2024 needs an end date of 16-03-2024 or later. For an
                        // alias without a minimum, such as "Once", only the start, same-day and
                        // today checks apply.
                        if (EndDate.before(StartDate) || Start.equals(End) || End.equals(CurrentDate) || (CustomerPlanExpirydate != null && EndDate.before(CustomerPlanExpirydate))) {
                            ReminderEndDate.requestFocus();
                            // Only Fortnightly, Monthly and Daily have a message. Any other
                            // rejected alias only moves focus to the end field.
                            if (ReminderFrequency.equals("Fortnightly")) {
                                ReminderEndDate.setError("End Date should be After 15 days of Start Date");
                                Toast.makeText(getActivity(), "End Date should be After 15 days of Start Date", Toast.LENGTH_LONG).show();
                            }else if (ReminderFrequency.equals("Monthly")){
                                ReminderEndDate.setError("End Date should be After 30 days of Start Date");
                                Toast.makeText(getActivity(), "End Date should be After 30 days of Start Date", Toast.LENGTH_LONG).show();
                            }else if (ReminderFrequency.equals("Daily")){
                                ReminderEndDate.setError("End Date should be After Start Date");
                                Toast.makeText(getActivity(), "End Date should be After Start Date", Toast.LENGTH_LONG).show();
                            }
                        } else if (time_slot.size() == 0) {
                            hpadd_timeText.setTextColor(Color.parseColor("#CC0000"));
                            hpadd_timeText.setText("Select Time Slots Here");
                            Toast.makeText(getActivity(), "Select Time Slots", Toast.LENGTH_LONG).show();
                        } else {
                            // Builds the same payload as the Weekly branch. The schedules carry no
                            // DaysOfWeek here because that key is added only for Weekly.
                            RemindersDetailsArray.clear();
                            JSONObject RemindersArray = new JSONObject();
                            try {
                                JSONObject ReceiverDetails = new JSONObject();
                                try {
                                    JSONObject json = new JSONObject(Beneficiaries);
                                    ReceiverDetails.put("Name", json.getString("Name"));
                                    ReceiverDetails.put("EmailID", json.getString("EmailID"));
                                    if(!json.getString("EmailID").equals("")&&json.getString("EmailID")!=null&&!json.getString("EmailID").equals("null")){
                                        MessageMode.add("Email");
                                    }
                                    ReceiverDetails.put("ContactNumber", json.getString("MobileNumber"));
                                    ReceiverDetails.put("SecondaryContactNumber", json.getString("SecondaryContactNumber"));
                                    ReceiverDetails.put("ParentMobileNumber", json.getString("ParentMobileNumber"));
                                    ReceiverDetails.put("ID", json.getString("CustID"));
                                    ReceiverDetails.put("ReceiverRole", "Beneficiary");
                                    ReceiverDetails.put("Status", json.getString("Status"));
                                    JSONArray MessageModes = new JSONArray();//Message Modes for Beneficiary
                                    for(int j = 0 ; j< MessageMode.size(); j++) {
                                        MessageModes.put(MessageMode.get(j));
                                    }
                                    ReceiverDetails.put("MessageMode", MessageModes);
                                    BeneficiaryDetails.put(ReceiverDetails);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                JSONArray Receivers = new JSONArray();//Create Remainder Beneficiary Profile
                                Receivers.put("Beneficiary");
                                RemindersArray.put("Receivers", Receivers);
                                RemindersArray.put("ReceiversDetails", BeneficiaryDetails);
                                RemindersArray.put("CategoryID", CategoryID);
                                RemindersArray.put("CategoryName",Name);
                                RemindersArray.put("Type", Reminder_Type.getSelectedItem().toString().replaceAll(" ", "_"));
                                RemindersArray.put("Note", GeneralReminderMessage.getText().toString().trim());
                                RemindersArray.put("Status", "Active");
                                RemindersArray.put("RemainderStartDate", ReminderStartDate.getText().toString().trim());
                                RemindersArray.put("RemainderExpiryDate", ReminderEndDate.getText().toString().trim());
                                RemindersArray.put("PlanExpiryDate", PlanExpiryDate);
                                RemindersArray.put("Frequency",Reminder_Frequency);
                                RemindersArray.put("FrequencyID",ReminderFrequencyID);
                                RemindersArray.put("CategoryAliasName", AliasName);
                                RemindersArray.put("ServiceName", hpauto_complete_textview.getText().toString().trim());
                                JSONArray remainderSchedules = new JSONArray();
                                for (int k = 0; k < RemainderSchedules.size(); k++) {
                                    RemindersArray.put("RemainderSchedules", remainderSchedules.put(JSONObject.wrap(RemainderSchedules.get(k))));
                                }

                                RemindersDetailsArray.add(RemindersArray);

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
        });
        // Toggles the tapped day in selected_days and swaps its background to match. The position
        // indexes daysName through a temporary JSONArray. Resetting the label to black removes the
        // red "Select Week Days" prompt set by a failed save.
        hpViewWeeklyDays.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    JSONArray jsonData = new JSONArray(daysName);
                    TextView week_day = ((TextView) view.findViewById(R.id.week_day));
                    // Membership in selected_days, not the background, decides whether a tap
                    // selects or deselects the day.
                    if (selected_days.contains(jsonData.getString(position))) {
                        selected_days.remove(jsonData.getString(position));
                        week_day.setBackgroundResource(R.drawable.day_bg);
                    } else {
                        selected_days.add(jsonData.getString(position));
                        week_day.setBackgroundResource(R.drawable.selected_day_bg);
                    }
                    hpselect_days_text.setTextColor(Color.parseColor("#000000"));
                    hpselect_days_text.setText("Select Week Days");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        //on plus click of time slots text view
        hpadd_time_slot.setOnClickListener(new View.OnClickListener() {
            // Adds one slot row. The row's time field opens a picker chosen by the frequency at
            // tap time, and its remove button deletes the row and its list entries.
            public void onClick(View v) {
                // The number of rows is capped by the server DatesCount for the chosen frequency.
                // A frequency without DatesCount leaves TimeSlotCount at "0", so no row can be
                // added.
                if(hptime_slotes_layout.getChildCount() < Integer.parseInt(TimeSlotCount)){
                // Inflated with no parent, so layout parameters are set explicitly to make the row
                // fill the width.
                final View finalView = LayoutInflater.from(getActivity()).inflate(R.layout.time_slot_row, null);
                finalView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                final ImageView mBtnRemove = finalView.findViewById(R.id.btnRemove);
                final EditText message = finalView.findViewById(R.id.message);
                final EditText time = finalView.findViewById(R.id.time);
                // Each new row's message starts as the current medicine name. It can be edited
                // afterwards.
                message.setText(hpauto_complete_textview.getText().toString().trim());
                time.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View vi) {
                        // Weekly, Daily and Fortnightly rows take only a time of day, written as
                        // 12-hour text. A tap with any frequency not handled below does nothing.
                        if(ReminderFrequency.equals("Weekly") || ReminderFrequency.equals("Daily") || ReminderFrequency.equals("Fortnightly")){
                        final Calendar cldr = Calendar.getInstance();
                        int hour = cldr.get(Calendar.HOUR_OF_DAY);
                        int minutes = cldr.get(Calendar.MINUTE);
                        mTimePicker = new TimePickerDialog(getActivity(),
                                new TimePickerDialog.OnTimeSetListener() {

                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                        // Converts 24-hour values to 12-hour text. Hour 0 becomes
                                        // "12:xx AM", 11 becomes "11:xx AM", 12 becomes "12:xx PM"
                                        // and 13 becomes "01:xx PM".
                                        if (hourOfDay < 12) {
                                            time.setText(checkDigit(hourOfDay == 0 ? 12 : hourOfDay) + ":" + checkDigit(minute) + " AM");
                                            time.setError(null);
                                        } else {
                                            time.setText(checkDigit(hourOfDay == 12 ? 12 : hourOfDay - 12) + ":" + checkDigit(minute) + " PM");
                                            time.setError(null);
                                        }

                                    }
                                }, hour, minutes, false);
                        mTimePicker.setTitle("Select Time");
                        mTimePicker.show();}
                        else if(ReminderFrequency.equals("Once") ) {

                            dateTimePicker = new CustomDateTimePicker(getActivity(),
                                    new CustomDateTimePicker.ICustomDateTimeListener() {

                                        @Override
                                        public void onSet(Dialog dialog, Calendar calendarSelected,
                                                          Date dateSelected, int year, String monthFullName,
                                                          String monthShortName, int monthNumber, int date,
                                                          String weekDayFullName, String weekDayShortName,
                                                          int hour24,int hour12,int min,int sec,
                                                          String AM_PM) {
                                            time.setText(calendarSelected
                                                    .get(Calendar.DAY_OF_MONTH)
                                                    + "-"
                                                    + (monthNumber+1)
                                                    + "-"
                                                    + year
                                                    + "  "
                                                    + checkDigit(hour12)
                                                    + ":"
                                                    + checkDigit(min)
                                                    + " "
                                                    + AM_PM);
                                            time.setError(null);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            dateTimePicker.set24HourFormat(false);
                            dateTimePicker.setDate(Calendar.getInstance());
                            dateTimePicker.showDialog();
                        }
                        else if(ReminderFrequency.equals("Monthly") ) {
                            timeDatePicker = new CustomeTimeDate(getActivity(),
                                    new CustomeTimeDate.ICustomDateTimeListener() {

                                        @Override
                                        public void onSet(Dialog dialog, Calendar calendarSelected,
                                                          Date dateSelected, int year, String monthFullName,
                                                          String monthShortName, int monthNumber, int date,
                                                          String weekDayFullName, String weekDayShortName,
                                                          int hour24,int hour12,int min,int sec,
                                                          String AM_PM) {
                                            time.setText(calendarSelected
                                                    .get(Calendar.DAY_OF_MONTH)
                                                    +"/"
                                                    + checkDigit(hour12)
                                                    + ":"
                                                    + checkDigit(min)
                                                    + " "
                                                    + AM_PM);
                                            time.setError(null);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            timeDatePicker.set24HourFormat(false);
                            timeDatePicker.setDate(Calendar.getInstance());
                            timeDatePicker.showDialog();
                        }
                    }
                });
                // Removes the row view, then removes its message and time from the lists by value,
                // so rows sharing the same text can lose their entries as well. The save handler
                // rebuilds these lists from the rows still in the layout, so only the remaining
                // row views count at save time.
                mBtnRemove.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        hptime_slotes_layout.removeView(finalView);
                        for (int i = 0 ;i<= hptime_slotes_layout.getChildCount();i++){
                            LinearLayout child1 = (LinearLayout) hptime_slotes_layout.getChildAt(i);
                            msg.remove(message.getText().toString());
                            time_slots.remove(message.getText().toString().trim());
                            time_slot.remove(message.getText().toString().trim());
                            time_slot.remove(time.getText().toString().trim());
                        }
                    }
                });

                // Adding the row changes the child count that the limit check compares against
                // TimeSlotCount.
                hptime_slotes_layout.addView(finalView);

                // Posted so that the scroll runs after the new row has been laid out, letting the
                // view scroll to include it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        hpmedical_scroll_view.scrollTo(0, hpmedical_scroll_view.getBottom());
                    }
                });
            }else{
                    // Shown when the row count has reached the frequency's DatesCount, including
                    // the case where that count is "0".
                    Toast.makeText(getActivity(),"Limit Exceeds",Toast.LENGTH_SHORT).show();
                }
            }
        });


        return view;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    /**
     * Returning null lets the stepper treat the step as valid. The actual gate is in
     * onNextClicked.
     */
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onError(VerificationError error) {

    }

    /**
     * Moves on only when the form is untouched: blank medicine name and both spinners on their
     * hints. In that case it clears leftover selections and advances. A partly filled form gets a
     * field error, and a fully filled one gets a prompt to save first. After a successful save,
     * the Continue button resets the form, which then lets Next advance.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {

        if ((hpauto_complete_textview.getText().toString().trim().length() <= 0) && Reminder_Type.getSelectedItem().equals("Select Reminder Type") && Medical_Frequency.getSelectedItem().equals("Select Frequency")) {
            RemainderSchedules.clear();
            RemindersDetailsArray.clear();
            selected_days.clear();
            DaysAdapter[] adapters = new DaysAdapter[]{
                    new DaysAdapter(getActivity(), daysName, UpdatedDays)
            };
            hpViewWeeklyDays.setAdapter(adapters[0]);
            hptime_slotes_layout.removeAllViews();
            select_days_layout.setVisibility(View.GONE);
            Medical_Frequency.setSelection(0);
            Reminder_Type.setSelection(0);
            callback.goToNextStep();

        }else  if (Reminder_Type.getSelectedItem().equals("Select Reminder Type")) {
            TextView errorText = (TextView) Reminder_Type.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(Color.RED);
            errorText.setText("Select Reminder Type");

        } else if (hpauto_complete_textview.getText().toString().trim().length() < 3) {
            hpauto_complete_textview.setError("Enter Medicine Name");
            hpauto_complete_textview.requestFocus();

        } else if (Medical_Frequency.getSelectedItem().equals("Select Frequency")) {
            TextView errorText = (TextView) Medical_Frequency.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(Color.RED);
            errorText.setText("Select Frequency");
        } else {
            Toast.makeText(getActivity(), "Click on Save Reminder to save reminder", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Goes back first, then clears the schedules, days, slot rows and spinners. The date fields,
     * medicine name and note keep their text.
     */
    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
        RemainderSchedules.clear();
        selected_days.clear();
        DaysAdapter[] adapters = new DaysAdapter[]{
                new DaysAdapter(getActivity(), daysName, UpdatedDays)
        };
        hpViewWeeklyDays.setAdapter(adapters[0]);
        hptime_slotes_layout.removeAllViews();
        select_days_layout.setVisibility(View.GONE);
        RemindersDetailsArray.clear();
        Medical_Frequency.setSelection(0);
        Reminder_Type.setSelection(0);
    }
    // pads single-digit day/time values with a leading zero
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    //==============================Get Reminder categories========================================
    public void getCategories() {
        if (getActivity() != null) {
            if (!Utils.isConnected(getActivity())) {
                loadingUtils.hide();
                new Alert(getActivity(), getString(R.string.interent_not_available)).show();
                return;
            }
        }
        RequestQueue volleyRequest = getRequestQueue();

        // Success is code "S001" with a non-empty "data" array. Only a category named "MEDICAL" is
        // used, and if more than one appears, the last one's IDs win.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                Constants.Reminder_Category,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray Categories = new JSONArray();
                        try {
                            String Code = response.getString("code");
                            Log.e("Response", response.toString());
                            if (Code.equals("S001")) {
                                // Reset on each successful response, before the category scan.
                                Frequencydetails =new JSONArray();
                                Categories = response.getJSONArray("data");
                                if (Categories.length() > 0) {
                                    for (int i = 0; i < Categories.length(); i++) {
                                        JSONObject json = Categories.getJSONObject(i);
                                            if(json.has("Name")){
                                                if(json.getString("Name").equals("MEDICAL")){
                                                    CategoryID= json.getString("CategoryID");
                                                    AliasName= json.getString("AliasName");
                                                    Name= json.getString("Name");
                                                    if(json.has("FrequencyDetails")){
                                                        Frequencydetails = json.getJSONArray("FrequencyDetails");
                                                        // The list and maps are fields that survive repeated
                                                        // calls, so the contains checks stop duplicates. The
                                                        // hint is added once, aliases are appended in
                                                        // response order, and the first value for an alias
                                                        // is kept.
                                                        if(!reminder_frequency.contains("Select Frequency")){
                                                            reminder_frequency.add("Select Frequency");
                                                        }
                                                        for(int j = 0; j< Frequencydetails.length(); j++){
                                                            JSONObject freqDetails = Frequencydetails.getJSONObject(j);
                                                            // Every map is keyed by AliasName, the text the
                                                            // spinner shows, so the selection listener can look
                                                            // values up directly from the selected item.
                                                            if(freqDetails.has("AliasName")&& !reminder_frequency.contains(freqDetails.getString("AliasName"))){
                                                                reminder_frequency.add(freqDetails.getString("AliasName"));
                                                            }
                                                            if(freqDetails.has("FrequencyID")&& !reminder_frequency_id.containsKey(freqDetails.getString("AliasName"))){
                                                                reminder_frequency_id.put(freqDetails.getString("AliasName"), freqDetails.getString("FrequencyID"));

                                                            }
                                                            if(freqDetails.has("DatesCount")&& !reminder_frequency_datesCount.containsKey(freqDetails.getString("AliasName"))){
                                                                reminder_frequency_datesCount.put(freqDetails.getString("AliasName"), freqDetails.getString("DatesCount"));

                                                            }
                                                            if (freqDetails.has("Name")) {
                                                                if (!reminder_frequency_name.containsKey(freqDetails.getString("AliasName"))) {
                                                                    reminder_frequency_name.put(freqDetails.getString("AliasName"), freqDetails.getString("Name"));
                                                                }
                                                                if (!reminder_alias_frequency_name.containsKey(freqDetails.getString("Name"))) {
                                                                    reminder_alias_frequency_name.put(freqDetails.getString("Name"), freqDetails.getString("AliasName"));
                                                                }
                                                            }


                                                        }
                                                        // Same hint-disabled behaviour as the type adapter.
                                                        // Setting it makes the spinner report its initial
                                                        // selection, the hint, which sets ReminderFrequency
                                                        // to "Select Frequency" instead of null.
                                                        frequencyAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_dropdown_item, reminder_frequency){
                                                            @Override
                                                            public boolean isEnabled(int position) {
                                                                if (position == 0) {
                                                                    return false;
                                                                } else {
                                                                    return true;
                                                                }
                                                            }

                                                            @Override
                                                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                                View mView = super.getDropDownView(position, convertView, parent);
                                                                TextView mTextView = (TextView) mView;
                                                                if (position == 0) {
                                                                    mTextView.setTextColor(Color.GRAY);
                                                                    mTextView.setEnabled(false);
                                                                } else {
                                                                    mTextView.setTextColor(Color.BLACK);
                                                                }
                                                                return mView;
                                                            }
                                                        };
                                                        frequencyAdapter. setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                        Medical_Frequency.setAdapter(frequencyAdapter);

                                                    }
                                                }
                                            }
                                    }
                                    // The loader is hidden on every path of this response,
                                    // including a JSON error.
                                    loadingUtils.hide();

                                } else {
                                    // Shown when the code is "S001" but "data" holds no
                                    // categories.
                                    Toast.makeText(getActivity(), "Something Went Wrong Please Try again", Toast.LENGTH_SHORT).show();
                                    loadingUtils.hide();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Something Went Wrong Please Try again", Toast.LENGTH_SHORT).show();
                                loadingUtils.hide();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingUtils.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        loadingUtils.hide();
                        Toast.makeText(getActivity(), "Check Your Internet Connection Server Couldn't Connect Right Now Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };
        // A 10000 ms timeout with zero retries and a 1.0 backoff multiplier, so the GET is tried
        // exactly once.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0F));
        volleyRequest.add(request);
    }

    //======================================Create Reminder================================================
    public void CreateReminder() {
        // Without a connection it returns before the loader is shown, so nothing is left to hide.
        if (getActivity() != null) {
            if (!Utils.isConnected(getActivity())) {
                new Alert(getActivity(), getString(R.string.interent_not_available)).show();
                return;
            }
        }
        // Every response branch and every error branch hides the loader again.
        loadingUtils.show();
        RequestQueue volleyRequest = getRequestQueue();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                Constants.createReminder,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String Code = response.getString("code");
                            if (Code.equals("D002")) {
                                // Removes the reminder that was just sent, so a later save starts
                                // from an empty list even though the save handler also clears it.
                                RemindersDetailsArray.remove(0);
                                RemainderSchedules.clear();
                                time_slot.clear();
                                selected_days.clear();
                                Toast.makeText(getActivity(), response.getString("data"), Toast.LENGTH_SHORT).show();
                                if (getActivity() != null) {
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("Message")
                                            .setIcon(R.drawable.message)
                                            .setMessage("Reminder Created Successfully.")
                                            .setCancelable(false)
                                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                // Continue resets the form for the next reminder:
                                                // the lists, day highlights, slot rows, spinners,
                                                // medicine name and both dates. The general note
                                                // keeps its text.
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    RemainderSchedules.clear();
                                                    time_slot.clear();
                                                    selected_days.clear();
                                                    DaysAdapter[] adapters = new DaysAdapter[]{
                                                            new DaysAdapter(getActivity(), daysName, UpdatedDays)
                                                    };
                                                    hpViewWeeklyDays.setAdapter(adapters[0]);
                                                    hptime_slotes_layout.removeAllViews();
                                                    select_days_layout.setVisibility(View.GONE);
                                                    Medical_Frequency.setSelection(0);
                                                    Reminder_Type.setSelection(0);
                                                    hpauto_complete_textview.setText("");
                                                    ReminderStartDate.setText("");
                                                    ReminderEndDate.setText("");

                                                }
                                            }).create().show();
                                }
                                loadingUtils.hide();
                            } else if (Code.equals("U002")) {
                                RemindersDetailsArray.remove(0);
                                RemainderSchedules.clear();
                                time_slot.clear();
                                selected_days.clear();
                                if (getActivity() != null) {
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("Message")
                                            .setIcon(R.drawable.message)
                                            .setMessage("Your Details Are uploaded Successfully.")
                                            .setCancelable(false)
                                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    RemainderSchedules.clear();
                                                    time_slot.clear();
                                                    selected_days.clear();
                                                    DaysAdapter[] adapters = new DaysAdapter[]{
                                                            new DaysAdapter(getActivity(), daysName, UpdatedDays)
                                                    };
                                                    hpViewWeeklyDays.setAdapter(adapters[0]);
                                                    hptime_slotes_layout.removeAllViews();
                                                    select_days_layout.setVisibility(View.GONE);
                                                    Medical_Frequency.setSelection(0);
                                                    Reminder_Type.setSelection(0);
                                                    hpauto_complete_textview.setText("");
                                                    ReminderStartDate.setText("");
                                                    ReminderEndDate.setText("");

                                                }
                                            }).create().show();
                                }
                                loadingUtils.hide();
                            } else if (Code.equals("S002")) {
                                if (getActivity() != null) {
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("Message")
                                            .setIcon(R.drawable.message)
                                            .setMessage(response.getString("data") + " Please Try Again Later.")
                                            .setCancelable(false)
                                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    RemindersDetailsArray.clear();
                                                    RemainderSchedules.clear();
                                                }
                                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            RemindersDetailsArray.remove(0);
                                            RemainderSchedules.clear();
                                            time_slot.clear();
                                            selected_days.clear();
                                            DaysAdapter[] adapters = new DaysAdapter[]{
                                                    new DaysAdapter(getActivity(), daysName, UpdatedDays)
                                            };
                                            hpViewWeeklyDays.setAdapter(adapters[0]);
                                            hptime_slotes_layout.removeAllViews();
                                            select_days_layout.setVisibility(View.GONE);
                                            Medical_Frequency.setSelection(0);
                                            Reminder_Type.setSelection(0);
                                            hpauto_complete_textview.setText("");
                                            ReminderStartDate.setText("");
                                            ReminderEndDate.setText("");

                                        }
                                    }).create().show();
                                }
                                Toast.makeText(getActivity(), response.getString("data"), Toast.LENGTH_SHORT).show();
                                loadingUtils.hide();
                            } else {
                                if (getActivity() != null) {
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("Message")
                                            .setIcon(R.drawable.message)
                                            .setMessage(response.getString("data") + " Please Try Again Later.")
                                            .setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    RemindersDetailsArray.clear();
                                                    RemainderSchedules.clear();
                                                }
                                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            RemindersDetailsArray.remove(0);
                                            RemainderSchedules.clear();
                                            time_slot.clear();
                                            selected_days.clear();
                                            DaysAdapter[] adapters = new DaysAdapter[]{
                                                    new DaysAdapter(getActivity(), daysName, UpdatedDays)
                                            };
                                            hpViewWeeklyDays.setAdapter(adapters[0]);
                                            hptime_slotes_layout.removeAllViews();
                                            select_days_layout.setVisibility(View.GONE);
                                            Medical_Frequency.setSelection(0);
                                            Reminder_Type.setSelection(0);
                                            hpauto_complete_textview.setText("");
                                            ReminderStartDate.setText("");
                                            ReminderEndDate.setText("");

                                        }
                                    }).create().show();
                                }
                                Toast.makeText(getActivity(), response.getString("data"), Toast.LENGTH_SHORT).show();
                                loadingUtils.hide();
                            }
                            // These logs run after the branch has done its work, so they show the
                            // payload list after its clearing or removal.
                            Log.e("Response", response.toString());
                            Log.e("Response", RemindersDetailsArray.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Branches on the Volley error type. TimeoutError and NoConnectionError
                        // are checked before NetworkError because NoConnectionError is a subclass
                        // of NetworkError and would otherwise be caught by that broader branch.
                        Log.e("Error", error.toString());
                        error.printStackTrace();
                        if (error instanceof TimeoutError) {
                            if (getActivity() != null) {
                                new AlertDialog.Builder(getActivity()).setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.").setCancelable(false)
                                        .setNegativeButton("Settings", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Opens the system wireless settings so the user can
                                                // turn on a connection. The form and payload stay as
                                                // they were.
                                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            }
                                        }).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        RemindersDetailsArray.clear();
                                        RemainderSchedules.clear();
                                    }
                                }).create().show();
                            }
                            loadingUtils.hide();
                        } else if (error instanceof NoConnectionError) {
                            if (getActivity() != null) {
                                new AlertDialog.Builder(getActivity()).setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please check your internet connection. Network is unreachable. Please Try Again.").setCancelable(false)
                                        .setNegativeButton("Settings", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            }
                                        }).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        RemindersDetailsArray.clear();
                                        RemainderSchedules.clear();
                                    }
                                }).create().show();
                            }
                            loadingUtils.hide();
                        } else if (error instanceof AuthFailureError) {
                            if (getActivity() != null) {
                                commonAlertDialog.showSessionAlert();
                            }
                            loadingUtils.hide();
                        } else if (error instanceof ServerError) {
                            if (getActivity() != null) {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                        .setCancelable(false)
                                        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                RemindersDetailsArray.clear();
                                                RemainderSchedules.clear();
                                            }
                                        }).create().show();
                            }
                            loadingUtils.hide();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        } else if (error instanceof ParseError) {
                            if (getActivity() != null) {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setCancelable(false)
                                        .setMessage(Constants.parsing_issue)
                                        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                RemindersDetailsArray.clear();
                                                RemainderSchedules.clear();
                                            }
                                        }).create().show();
                            }
                            loadingUtils.hide();
                        } else {
                            Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                            RemindersDetailsArray.clear();
                            RemainderSchedules.clear();
                        }
                    }
                }) {
            @Override
            public byte[] getBody() {
                JSONObject params = new JSONObject();

                try {
                    JSONArray RemindersArr = new JSONArray();
                    for(int i = 0 ;i< RemindersDetailsArray.size();i++){
                    params.put("RemaindersArr", RemindersArr.put(RemindersDetailsArray.get(i)));}
                    params.put("CustRecID", CustRecID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("PostParams", params.toString());
                return params.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };
        // Same single-attempt policy as the categories request: 10000 ms, no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0F));
        volleyRequest.add(request);
    }

    /**
     * Builds the queue on first use and reuses it. It uses the application context so that the
     * queue does not hold on to the activity. getActivity() must be non-null when the queue is
     * first built.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

}
