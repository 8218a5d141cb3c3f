/*
 * Shows an escalation thread as chat bubbles. Messages whose creator id matches the signed-in
 * employee use my_msg_view, and all others use their_msg_row. No separate view types are declared,
 * so getView inflates a new row on every call instead of reusing the recycled one. Each row shows
 * the note and a "By : name, On:date" line built from the message time in epoch seconds.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.EscalationsMessageRow;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewEscalation;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class EscalationMessageAdapter extends BaseAdapter {

    Context context;
    String EmployeeID;
    private static LayoutInflater inflater = null;
    private List<EscalationsMessageRow> rowDetails;

    /**
     * The ViewEscalation screen is the context used to get the inflater.
     */
    public EscalationMessageAdapter(ViewEscalation messages, int my_msg_view, List<EscalationsMessageRow> objects) {

        rowDetails = objects;
        context = messages;

    }

    @Override
    public int getCount() {
        return rowDetails.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final EscalationsMessageRow msgRow = rowDetails.get(i);
        // The signed-in employee's id, from the session.
        EmployeeID = MyApplication.getMyApplicationInstance().getUserSession().getUserID();
        Holder holder;
        if (view != null) {

            holder = (Holder) view.getTag();
        }
        // Own messages and others' messages use different row layouts, so a fresh row is inflated every time
        if (msgRow.getCreatedPersonID().equals(EmployeeID)) {
            // A fresh row is inflated here, and its two text views are cached in a new Holder.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.my_msg_view, null);
            holder = new Holder();
            holder.tv1 = view.findViewById(R.id.my_msg_textview);
            holder.tv2 = view.findViewById(R.id.my_msg_textviewdetails);
            view.setTag(holder);
        } else {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.their_msg_row, null);
            holder = new Holder();
            holder.tv1 = view.findViewById(R.id.their_msg_textview);
            holder.tv2 = view.findViewById(R.id.their_msg_textviewdetails);
            view.setTag(holder);
        }

        try {

            // The note is set first, so it still shows if the time formatting below throws.
            holder.tv1.setText(msgRow.getNote());
            TimeZone tz = Calendar.getInstance().getTimeZone();
            // The date is shown as day, full month name, two-digit year, then a 12-hour time with
            // AM/PM, in the device's time zone.
            SimpleDateFormat df2 = new SimpleDateFormat("dd MMMM yy hh:mm a");
            df2.setTimeZone(tz);
            // The time is in seconds. Multiplying by 1000L makes the product a long count of
            // milliseconds.
            Date date1 = new Date(msgRow.getTime() * 1000L);
            String formattedDate = df2.format(date1);
            holder.tv2.setText("By : " + msgRow.getCreatedPersonName() + ", On:" + formattedDate);

        } catch (Exception ae) {
            // On failure the exception is only printed, and the details line keeps whatever text
            // the layout gave it.
            ae.printStackTrace();
        }

        return view;
    }

    /**
     * Holds the note view and the author/time view for whichever layout was inflated.
     */
    public class Holder {
        TextView tv1, tv2;
    }

}
