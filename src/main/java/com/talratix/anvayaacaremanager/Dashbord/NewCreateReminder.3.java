package com.talratix.anvayaacaremanager.Dashbord;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import androidx.appcompat.app.AppCompatActivity;
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.DaysAdapter;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCreateReminder extends AppCompatActivity {
    /**
     * PackageExpireDate is in seconds and is scaled by 1000 wherever it bounds a picker.
     * current_date is used as is as a millisecond minimum. Both are boxed Longs, so they must be
     * set before a picker is opened.
     */
    Long PackageExpireDate, current_date;
    String PlanExpireDate;
    Spinner Medic_Frequency, General_Frequency;
    AutoCompleteTextView autoCompleteTextView;
    EditText StartDate_timeText, EndDate_timeText, SocailEventDate, SocailEventRemindeMeOn;
    CustomDateTimePicker custom, custom2, custom3;
    CustomeTimeDate custom1, eventData, eventBeforeDate;
    TimePickerDialog mTimePicker;
    EditText GeneralReminderMessage;
    String OncePlanExpireDate, OnceCurrentDate, CurrentDate;
    String ReminderID, ReminderName;
    String ReminderType;
    int editposition;
    AlertDialog  create_alertDialog;
    String UpdateServiceName, UpdateCategory;
    String UpdatedFrequency, UpdatedRemainderStartDate, UpdatedRemainderExpiryDate;
    String KinCustrecID;
    private int mYear, mMonth, mDay;
    String Category_Name = null;
    String CategoryID = null;
    Context context = this;
    ArrayList<String> reminder_frequency = new ArrayList<>();
    /**
     * Holds the three-letter day codes toggled in the week grid, in tap order. It is cleared
     * whenever a non-Weekly frequency is chosen, so only Weekly schedules carry days.
     */
    final ArrayList<String> selected_days = new ArrayList<>();
    final ArrayList<String> msg_slot = new ArrayList<>();
    final ArrayList<String> Receivers = new ArrayList<>();
    final HashMap<String,String> reminder_frequency_id = new HashMap<>();
    final HashMap<String,String> reminder_frequency_name = new HashMap<>();
    final HashMap<String,String> reminder_frequency_datesCount = new HashMap<>();
    final HashMap<String,String> reminder_alias_frequency_name = new HashMap<>();
    /**
     * Keys start at 1 and equal a row's child position plus one at the time it was listed. The
     * save handler walks keys 1 to size and skips any key that is missing.
     */
    final HashMap<Integer, Object> multiple_medical_reminder = new HashMap<>();
    final ArrayList<Object> RemindersDetailsArray = new ArrayList<>();
    String CreateReminder = Constants.Url +"/api/remainder/createRemainder";
    JSONObject ReminderObject = new JSONObject();
    int RemindersCount = 0;
    /**
     * Parsed as an int to cap the number of time-slot rows. It keeps its last value whenever the
     * placeholder frequency is selected.
     */
    String TimeSlotCount = "0";
    final ArrayList<String> time_slot = new ArrayList<>();
    final ArrayList<Object> ReceiversDetails = new ArrayList<>();
    final ArrayList<String> KinHowToFlag = new ArrayList<>();
    final ArrayList<String> Ben1HowToFlag = new ArrayList<>();
    final ArrayList<String> Ben2HowToFlag = new ArrayList<>();
    final ArrayList<String> CMHowToFlag = new ArrayList<>();
    /**
     * Maps a row's message to its time. Two rows with the same message keep only the later time.
     */
    final HashMap<String,String> time_slots = new HashMap<>();
    final ArrayList<Object> RemainderSchedules = new ArrayList<>();
    JSONObject Beneficiary1Details = new JSONObject();
    JSONObject Beneficiary2Details = new JSONObject();
    final JSONObject CareManagerDetails = new JSONObject();
    JSONObject Kin = new JSONObject();
    final ArrayList<String> Ben1 = new ArrayList<>();
    final ArrayList<String> Ben2 = new ArrayList<>();
    final ArrayList<String> Kin1 = new ArrayList<>();
    final ArrayList<String> CM = new ArrayList<>();
    String Type_of_reminder;
    TextView edit;
    boolean editVal = false;
    ArrayList<Object> UpdatedReceiversDetailsList = new ArrayList<>();
    JSONArray UpdatedRemainderSchedules = new JSONArray();
    ArrayList<Object> UpdatedRemainderSchedulesList = new ArrayList<>();
    JSONArray DaysOfWeek = new JSONArray();
    /**
     * multiple: at least one medicine row was listed. remainder: the first spinner callback has
     * happened. updateRemainder: an existing reminder is being edited. receivers: receiver lists
     * were gathered by the add handler.
     */
    boolean multiple = false, remainder = false, updateRemainder = false, receivers = false;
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
                final String frequency_name = (String) reminder_alias_frequency_name.get(UpdatedFrequency);
                final int position = dataAdapter.getPosition(frequency_name);
                Medic_Frequency.setSelection(position);
            }
        } else{
            General_Frequency.setAdapter(dataAdapter);
            if(UpdatedFrequency != null) {
                final int position = dataAdapter.getPosition((String) reminder_alias_frequency_name.get(UpdatedFrequency));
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
                }
                SocailEventRemindeMeOn.setText(UpdatedRemainderStartDate);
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
                Log.e("Date","current_date : "+current_date+" PackageExpireDate : "+PackageExpireDate*1000L);
                // The bounds are set again on each touch, so they follow whatever values
                // current_date and PackageExpireDate hold at that moment.
                startDateDialog.getDatePicker().setMinDate(current_date);
                // PackageExpireDate is held in seconds and the picker takes milliseconds, so
                // 86,400 becomes 86,400,000. current_date is passed unscaled and so must already
                // be in milliseconds. Both are unboxed here and must be set before the first
                // touch.
                startDateDialog.getDatePicker().setMaxDate(PackageExpireDate*1000L);
                startDateDialog.show();
                return true;
            }
        });
        EndDate_timeText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                endDateDialog.getDatePicker().setMinDate(current_date);
                endDateDialog.getDatePicker().setMaxDate(PackageExpireDate*1000L);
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
                TextView dateTimeTextView = (TextView) findViewById(R.id.SocailEventRemindeMeOn);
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
                TextView dateTimeTextView = (TextView) findViewById(R.id.SocailEventRemindeMeOn);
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
                endDateDialog.getDatePicker().setMaxDate(PackageExpireDate*1000L);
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
                endDateDialog.getDatePicker().setMaxDate(PackageExpireDate*1000L);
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
                                final String freq = (String) reminder_alias_frequency_name.get(FrequencyID);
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
                                                // New rows go at the end and their key is the child
                                                // count after the add, so keys start at 1. With two
                                                // rows already listed, the third sits at child index
                                                // 2 and gets key 3 in multiple_medical_reminder and
                                                // as its Edit and Delete tag.
                                                multiple_medical_layout.addView(finalView[0],multiple_medical_layout.getChildCount());
                                                multiple_medical_reminder.put(multiple_medical_layout.getChildCount(),ReminderObject);
                                                Delete.setTag(multiple_medical_layout.getChildCount());
                                                Edit.setTag(multiple_medical_layout.getChildCount());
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
                                                 multiple_medical_reminder.put(multiple_medical_layout.getChildCount(),ReminderObject);
                                                 Delete.setTag(multiple_medical_layout.getChildCount());
                                                 Edit.setTag(multiple_medical_layout.getChildCount());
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
                        for (int i = 1; i <= multiple_medical_reminder.size() ; i++) {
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
                                // Here the event text becomes the start date and the remind-me-on
                                // text the expiry.
                                ReminderObject.put("RemainderStartDate", SocailEventDate.getText().toString().trim());
                                ReminderObject.put("RemainderExpiryDate", SocailEventRemindeMeOn.getText().toString().trim());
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
                                jsonObject1.put("Time", EventDate[1]);
                                jsonObject1.put("Message", GeneralReminderMessage.getText().toString().trim());
                                // The event schedule is listed first and the remind-me-on schedule
                                // second.
                                RemainderSchedules.add(jsonObject1);
                                JSONObject jsonObject2 = new JSONObject();
                                jsonObject2.put("Date", EventRemindeOn[0]);
                                jsonObject2.put("Time", EventRemindeOn[1]);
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

}
