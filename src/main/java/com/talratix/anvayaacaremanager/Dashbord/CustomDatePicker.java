package com.talratix.anvayaacaremanager.Dashbord;

import android.app.Activity;

/**
 * Date only (dates of birth); the listener is CustomDateTimePicker's, and its time fields carry
 * the time of the calendar given to setDate.
 */
public class CustomDatePicker extends CustomDateTimePicker {

    public CustomDatePicker(Activity activity, ICustomDateTimeListener listener) {
        super(activity, listener, false);
    }
}
