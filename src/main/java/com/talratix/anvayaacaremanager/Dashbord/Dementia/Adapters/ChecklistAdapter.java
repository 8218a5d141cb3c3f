/*
 * Fills a ListView with checklist task rows, one for each AllTaskRow in the list given to the
 * constructor. getView inflates dementia_checklist_row only when no recycled view is offered. It
 * stores the row's child views in a Holder kept as the view's tag, so later calls only rebind text
 * and image. Each row shows the task name, the beneficiary name joined to a local date-time, and a
 * circular profile image loaded through Glide.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.AllTaskRow;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ChecklistAdapter extends BaseAdapter {

    /**
     * The list is kept as passed in, so getCount and getView read whatever the caller's list holds
     * when they run.
     */
    private List<AllTaskRow> rowDetails;
    Context context;
    private static LayoutInflater inflater;

    public ChecklistAdapter(Context context, int fragment, List<AllTaskRow> details)
    {
        rowDetails= details;
        this.context              = context;
    }

    @Override
    public int getCount() {
        return rowDetails.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position number itself rather than the AllTaskRow at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View vi, ViewGroup parent) {
        Holder holder = null;
        // A null view means nothing can be recycled, so a row is inflated and its views are looked
        // up once; otherwise the Holder saved in the tag is reused.
        if (vi == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.dementia_checklist_row, null);
            holder = new Holder();


            holder.tv1 = (TextView) vi.findViewById(R.id.NewName);
            holder.tv2 = (TextView) vi.findViewById(R.id.Newrole);
            holder.CustImage = (ImageView) vi.findViewById(R.id.NewCustImage);

            vi.setTag(holder);
        } else
            holder = (Holder) vi.getTag();

        Log.v("row details", String.valueOf(rowDetails.get(position)));

        AllTaskRow row = rowDetails.get(position);

        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = calendar.getTimeZone();
            // The formatter uses the device's current default time zone, taken from a fresh
            // Calendar.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
            sdf.setTimeZone(tz);
            // getDate() is in seconds and Date takes milliseconds, so 90 becomes 90000. The
            // pattern's hh is the 12-hour field with an am/pm marker, so 14:05 shows as 02:05 PM.
            String localTime = sdf.format(new Date(row.getDate()*1000));

            holder.tv1.setText(row.getName());
            // The second line is the beneficiary name, a space, a dash, two spaces and then the
            // formatted time.
            holder.tv2.setText(row.getBenName() + " -  " + localTime);
            Glide.with(context)
                    .load(row.getImage())
                    .centerCrop()
                    .fitCenter()
                    .circleCrop()
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .into(holder.CustImage);



        } catch (Exception e) {
            // A failure while binding is only printed. The view is returned with whatever text it
            // already held, which for a recycled view is an earlier row's.
            e.printStackTrace();
        }
        return vi;
    }

    public class Holder {

        TextView tv1;
        TextView tv2;
        TextView tv3;
        ImageView taskImg;
        ImageView CustImage;
        TextView accept_assigned_request;
    }
}
