package com.talratix.anvayaacaremanager.Dashbord;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Asks for a date and then a time with the framework's dialogs, starting from setDate's value,
 * and hands the choice to the listener in every form the screens use. Closing either dialog
 * without choosing calls onCancel.
 */
public class CustomDateTimePicker {

    public interface ICustomDateTimeListener {
        /**
         * monthNumber is 0-based like Calendar.MONTH; hour12 runs 1-12 with AM_PM "AM" or "PM".
         */
        void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year,
                   String monthFullName, String monthShortName, int monthNumber, int date,
                   String weekDayFullName, String weekDayShortName, int hour24, int hour12,
                   int min, int sec, String AM_PM);

        void onCancel();
    }

    private final Activity activity;
    private final ICustomDateTimeListener listener;
    private final boolean pickTime;
    private final Calendar calendar = Calendar.getInstance();
    private boolean is24HourFormat;

    public CustomDateTimePicker(Activity activity, ICustomDateTimeListener listener) {
        this(activity, listener, true);
    }

    /**
     * pickTime false asks for the date only; the time fields then carry setDate's time.
     */
    CustomDateTimePicker(Activity activity, ICustomDateTimeListener listener, boolean pickTime) {
        this.activity = activity;
        this.listener = listener;
        this.pickTime = pickTime;
    }

    public void set24HourFormat(boolean is24HourFormat) {
        this.is24HourFormat = is24HourFormat;
    }

    public void setDate(Calendar calendar) {
        this.calendar.setTimeInMillis(calendar.getTimeInMillis());
    }

    public void showDialog() {
        final DatePickerDialog[] dateDialog = new DatePickerDialog[1];
        dateDialog[0] = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                if (pickTime) {
                    showTimeDialog();
                } else {
                    deliver(dateDialog[0]);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateDialog[0].setOnCancelListener(onCancel());
        dateDialog[0].show();
    }

    private void showTimeDialog() {
        final TimePickerDialog[] timeDialog = new TimePickerDialog[1];
        timeDialog[0] = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                deliver(timeDialog[0]);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), is24HourFormat);
        timeDialog[0].setOnCancelListener(onCancel());
        timeDialog[0].show();
    }

    private DialogInterface.OnCancelListener onCancel() {
        return new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        };
    }

    private void deliver(Dialog dialog) {
        Calendar selected = (Calendar) calendar.clone();
        int hour12 = selected.get(Calendar.HOUR) == 0 ? 12 : selected.get(Calendar.HOUR);
        listener.onSet(dialog, selected, selected.getTime(), selected.get(Calendar.YEAR),
                format("MMMM", selected), format("MMM", selected), selected.get(Calendar.MONTH),
                selected.get(Calendar.DAY_OF_MONTH), format("EEEE", selected), format("EEE", selected),
                selected.get(Calendar.HOUR_OF_DAY), hour12, selected.get(Calendar.MINUTE),
                selected.get(Calendar.SECOND), selected.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
    }

    private static String format(String pattern, Calendar calendar) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }
}
