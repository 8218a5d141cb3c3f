package com.talratix.anvayaacaremanager.Dashbord;

import android.app.Activity;

/**
 * Date then time, as CustomDateTimePicker; CustomeTimeDate.ICustomDateTimeListener is that
 * class's listener.
 */
public class CustomeTimeDate extends CustomDateTimePicker {

    public CustomeTimeDate(Activity activity, ICustomDateTimeListener listener) {
        super(activity, listener, true);
    }
}
