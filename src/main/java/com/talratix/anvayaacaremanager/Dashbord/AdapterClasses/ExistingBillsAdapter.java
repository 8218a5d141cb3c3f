/*
 * Lists bills that have already been uploaded, one ExistingBillsRow per uploaded_bills_row view. A
 * view holder lets recycled rows skip view lookups. Each bind shows the debit type, the amount
 * with a rupee sign, the created time converted from epoch seconds, the status and the request
 * name. A binding failure is only printed.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.ExistingBillsRow;
import com.talratix.anvayaacaremanager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ExistingBillsAdapter extends BaseAdapter {
    Context context;
    private static LayoutInflater inflater = null;
    private List<ExistingBillsRow> rowDetails;


    public  ExistingBillsAdapter(Context activity, int resource, List<ExistingBillsRow> objects) {

        rowDetails = objects;
        context = activity;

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
    public View getView(int i, View view, ViewGroup viewGroup) {

        Holder holder;
        // A new row inflates the layout once and caches its five text views in a Holder tag. A
        // recycled row reuses that Holder.
        if (view == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.uploaded_bills_row, null);
            holder = new Holder();
            holder.tv1 = view.findViewById(R.id.bill_name);
            holder.tv2 = view.findViewById(R.id.requested_amount);
            holder.tv3 = view.findViewById(R.id.created_date);
            holder.tv4 = view.findViewById(R.id.status);
            holder.tv5 = view.findViewById(R.id.request_name);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        Log.v("row details", "" + rowDetails.get(i));

        final ExistingBillsRow rowDetail = rowDetails.get(i);
        try {

            holder.tv1.setText(rowDetail.getDebitType());
            holder.tv2.setText( " \u20B9 "+rowDetail.getAmount()+"/-");

            TimeZone tz = Calendar.getInstance().getTimeZone();
            // The date is shown as an abbreviated month, day, four-digit year, then a 12-hour time
            // with AM/PM, in the device's zone.
            SimpleDateFormat df2 = new SimpleDateFormat("MMM dd, yyyy, hh:mm a");
            df2.setTimeZone(tz);
            // The created date is in seconds and is scaled to milliseconds as a long before it is
            // passed to Date.
            Date date1 = new Date(rowDetail.getCreatedDate() * 1000L);
            String formattedDate = df2.format(date1);
            holder.tv3.setText(formattedDate);

            holder.tv4.setText(rowDetail.getStatus());
            holder.tv5.setText(rowDetail.getRequestName());

        } catch (Exception ae) {
            ae.printStackTrace();
        }

        return view;
    }

    public class Holder {
        TextView tv1,tv2,tv3,tv4,tv5;
    }

}
