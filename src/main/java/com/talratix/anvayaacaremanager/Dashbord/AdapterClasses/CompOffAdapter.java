/*
 * Binds comp-off rows to comp_off_row list items, caching the six looked-up TextViews in a Holder
 * on each recycled view. Each row shows the employee name, what the comp-off is for, its id, the
 * hours worked and a dated "Service On" line. The status text is then coloured by its value. Dates
 * from getCompOffDate() are formatted in the device's default time zone. Binding errors are
 * printed, and the partly filled view is still returned.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.CompOffsRow;
import com.talratix.anvayaacaremanager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CompOffAdapter extends BaseAdapter {

    private List<CompOffsRow> rowDetails;
    private static LayoutInflater inflater = null;
    Context context;

    /**
     * The int argument is ignored; the layout is fixed as R.layout.comp_off_row.
     */
    public CompOffAdapter(FragmentActivity activity, int list_row_of_patients_details, List<CompOffsRow> rowDetails) {
        this.rowDetails = rowDetails;
        this.context = activity;
    }

    public int getCount() {
        return rowDetails.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup p) {
        Holder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.comp_off_row, null);
            holder = new Holder();
            holder.tv1 = (TextView) convertView.findViewById(R.id.empName);
            holder.tv2 = (TextView) convertView.findViewById(R.id.CompOffFor);
            holder.tv3 = (TextView) convertView.findViewById(R.id.CompOffID);
            holder.tv4 = (TextView) convertView.findViewById(R.id.CompOffStatus);
            holder.tv5 = (TextView) convertView.findViewById(R.id.CompOffDate);
            holder.tv6 = (TextView) convertView.findViewById(R.id.CompOffTime);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Logs the row's toString output on every bind, which includes rebinding while scrolling.
        Log.v("row details", "" + rowDetails.get(position));
        // Outside the try, so an index past the list throws to the caller.
        final CompOffsRow rowDetail = rowDetails.get(position);
        try {

            Calendar mcurrentTime = Calendar.getInstance();
            TimeZone tz1 = mcurrentTime.getTimeZone();
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            sdf.setTimeZone(tz1);
            // getCompOffDate() holds seconds. Multiplying by 1000 gives the milliseconds Date
            // expects, so 3600 becomes 3600000. A row without a date shows "Not Found".
            Long compOffDate = rowDetail.getCompOffDate();
            String time_text1 = compOffDate == null ? "" : sdf.format(new Date(compOffDate * 1000));


            holder.tv1.setText(rowDetail.getName());
            holder.tv2.setText(rowDetail.getCompOffFor());
            holder.tv3.setText(rowDetail.getCompOffID());
            // Appends a fixed suffix, so 8 becomes "8 Hours Worked".
            holder.tv6.setText(rowDetail.getHours() + " Hours Worked");

            Calendar date = Calendar.getInstance();
            TimeZone tz = date.getTimeZone();
            // dd MMM yyyy prints a two-digit day, a short month name and a four-digit year, for
            // example 05 Mar followed by the year.
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy");
            sdf.setTimeZone(tz);

            String date_text = compOffDate == null ? "Not Found" : sdf1.format(new Date(compOffDate * 1000));
            holder.tv5.setText("Service On - "+date_text);

            // Statuses are matched by exact string. A null status throws here and is caught below,
            // so a recycled row keeps its earlier status colour and text.
            if (rowDetail.getStatus().equals("Approved")){
                holder.tv4.setTextColor(Color.parseColor("#00a553"));
            }else if (rowDetail.getStatus().equals("Rejected")){
                holder.tv4.setTextColor(Color.parseColor("#CC0000"));
            }else if (rowDetail.getStatus().equals("Cancelled")){
                holder.tv4.setTextColor(Color.parseColor("#d94141"));
            }else {
                holder.tv4.setTextColor(Color.parseColor("#337ab7"));
            }
            holder.tv4.setText(rowDetail.getStatus());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class Holder {
        TextView tv1, tv2, tv3, tv4,tv5, tv6,tv7;
    }
}
