/*
 * Binds NewTaskRow items to task rows in a list view. Each row shows the task's time and date,
 * formatted from a seconds timestamp in the device's time zone, along with the customer name and
 * photo, the task type, the id and an optional comp-off note. The adapter only displays data; it
 * sets no click handlers and makes no requests.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.NewTaskRow;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class NewTaskAdapter extends BaseAdapter {
    /**
     * Static, so every instance of this adapter shares and overwrites the same inflater reference.
     */
    private static LayoutInflater inflater = null;
    private List<NewTaskRow> rowDetails;
    Context context;

    public NewTaskAdapter(FragmentActivity activity, int assignMentId, List<NewTaskRow> rowDetails) {
        super();
        this.rowDetails = rowDetails;
        this.context = activity;
    }
    public NewTaskAdapter(Context context_, int assignMentId, List<NewTaskRow> rowDetails) {
        super();
        this.rowDetails = rowDetails;
        this.context = context_;
    }

    @Override
    public int getCount() {
        return rowDetails.size();
    }

    @Override
    public Object getItem(int position2) {
        // Returns the position itself rather than the NewTaskRow.
        return position2;

    }

    @Override
    public long getItemId(int position2) {
        return position2;
    }

    /**
     * Caches the row's child views, stored as the row's tag so recycled rows skip lookups.
     */
    public class Holder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        ImageView CustImage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.new_task_list, null);
            holder = new Holder();

            holder.tv1 = (TextView) convertView.findViewById(R.id.NewRequestedTime);
            holder.tv2 = (TextView) convertView.findViewById(R.id.NewCustName);
            holder.tv3 = (TextView) convertView.findViewById(R.id.NewRequestedType);
            holder.tv4 = (TextView) convertView.findViewById(R.id.NewRequestID);
            holder.tv5 = (TextView) convertView.findViewById(R.id.NewRequestDate);
            holder.tv6 = (TextView) convertView.findViewById(R.id.compOffApplied);
            holder.CustImage = (ImageView) convertView.findViewById(R.id.NewCustImage);

            convertView.setTag(holder);
        } else {

            holder = (Holder) convertView.getTag();
        }

        Log.v("row details", "" + String.valueOf(rowDetails.get(position)));
        final NewTaskRow rowDetail = rowDetails.get(position);

        try {
            TimeZone tz2 = Calendar.getInstance().getTimeZone();
            SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
            sdf2.setTimeZone(tz2); //set time zone.
            // Seconds are scaled to milliseconds; the long literal makes the product long, so
            // values above 2147483 seconds do not overflow int.
            String localTime2 = sdf2.format(new Date(rowDetail.getDate() * 1000L));
            holder.tv1.setText(localTime2);
            holder.tv2.setText(rowDetail.getName());
            // The type Member Profiling is shown to the user as Member Onboarding; every other
            // type is shown unchanged.
            if (rowDetail.getType().equals("Member Profiling")){
                holder.tv3.setText("Member Onboarding");
            }
            else {
                holder.tv3.setText(rowDetail.getType());
            }
            holder.tv4.setText("    " + rowDetail.getId());
            TimeZone tz = Calendar.getInstance().getTimeZone();
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
            sdf2.setTimeZone(tz); //set time zone.
            String localTime = sdf.format(new Date(rowDetail.getDate() * 1000L));
            holder.tv5.setText(localTime);
            // An empty status clears the comp-off text so a recycled row does not keep an old
            // note; a null status throws and is caught below.
            if (rowDetail.getStatus().equals("")) {
                holder.tv6.setText("");
            } else {
                // Each of the characters - + . ^ : , _ becomes a space, so "AM-1" is shown as
                // "Comp Off AM 1".
                String CompOffDate = rowDetail.getStatus().replaceAll("[-+.^:,_]", " ");
                holder.tv6.setText("Comp Off " + CompOffDate);
            }
            // Loads the customer image, using the account drawable both while loading and if the
            // load fails.
            Glide.with(context).load(rowDetail.getImage()).centerCrop().fitCenter().circleCrop().placeholder(R.drawable.account).error(R.drawable.account).into(holder.CustImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

}
