/*
 * Binds TodaysTaskRow records to rows of todays_task_list. Each row shows the request time,
 * customer name, alias name, request id, date and status. Six known status strings each pick a
 * status icon and text colour. The customer's picture is loaded from a URL with Glide into a round
 * image. Child views are cached in a Holder tag so recycled rows skip the lookups.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.TodaysTaskRow;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TodaysTaskAdapter extends BaseAdapter {
    Context context;

    private List<TodaysTaskRow> rowDetails;
    private static LayoutInflater inflater = null;

    public class Holder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        ImageView Image;
        ImageView CustImage;
    }

    /**
     * The activity serves as the Context for inflation and for Glide; the int argument is not
     * stored.
     */
    public TodaysTaskAdapter(FragmentActivity activity, int dashboardnewAdminScreen, List<TodaysTaskRow> row) {
        this.rowDetails = row;
        this.context = activity;
    }

    @Override
    public int getCount() {
        return rowDetails.size();
    }

    @Override
    public Object getItem(int position) {
        // The position is returned instead of the record, both here and as the item id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final Holder holder;
        // A new view is inflated and its children looked up only when none is offered for reuse.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.todays_task_list, null);
            holder = new Holder();

            holder.tv1 = (TextView) convertView.findViewById(R.id.RequestedTime);
            holder.tv2 = (TextView) convertView.findViewById(R.id.CustName);
            holder.tv3 = (TextView) convertView.findViewById(R.id.RequestedCategory);
            holder.tv4 = (TextView) convertView.findViewById(R.id.RequestID);
            holder.tv5 = (TextView) convertView.findViewById(R.id.RequestDate);
            holder.tv6 = (TextView) convertView.findViewById(R.id.RequestStatus);
            holder.Image = (ImageView) convertView.findViewById(R.id.RequestedStatusImage);
            holder.CustImage = (ImageView) convertView.findViewById(R.id.CustImage);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Log.v("row details", "" + String.valueOf(rowDetails.get(i)));
        TodaysTaskRow rowDetail = rowDetails.get(i);


        try {


            Calendar cal_curr = Calendar.getInstance();
            TimeZone tz_curr = cal_curr.getTimeZone();

            SimpleDateFormat sdf_curr = new SimpleDateFormat("hh:mm a");
            sdf_curr.setTimeZone(tz_curr);

            // getRequestedDate is taken as seconds and scaled to milliseconds; this line renders
            // only the time of day as a 12-hour clock with an AM/PM marker.
            String str_curr = sdf_curr.format(new Date(rowDetail.getRequestedDate() * 1000));

            holder.tv1.setText(str_curr);
            holder.tv2.setText(rowDetail.getName());
            holder.tv3.setText(rowDetail.getAliasName());
            // Four leading spaces pad the id, and the status below is padded the same way; the
            // status checks further down read getStatus directly, so the padding does not affect
            // them.
            holder.tv4.setText("    " + rowDetail.getRequestID());


            Calendar cal = Calendar.getInstance();
            TimeZone tz = cal.getTimeZone();

            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
            sdf_curr.setTimeZone(tz);

            // The same timestamp also fills the date view, as a two-digit day, full month name and
            // four-digit year.
            String str = sdf.format(new Date(rowDetail.getRequestedDate() * 1000));

            holder.tv5.setText(str);
            holder.tv6.setText("    " + rowDetail.getStatus());

            // Matching is exact and case-sensitive against six values. Any other status leaves the
            // icon and text colour as they were from this view's previous bind.
            if (rowDetail.getStatus().equals("Pending")) {
                holder.Image.setImageResource(R.drawable.pending);
                holder.tv6.setTextColor(Color.parseColor("#d94141"));
            } else if (rowDetail.getStatus().equals("Processing")) {
                holder.Image.setImageResource(R.drawable.inprogress);
                holder.tv6.setTextColor(Color.parseColor("#337ab7"));
            } else if (rowDetail.getStatus().equals("Canceled")) {
                holder.Image.setImageResource(R.drawable.cancel);
                holder.tv6.setTextColor(Color.parseColor("#CC0000"));
            } else if (rowDetail.getStatus().equals("Completed")) {
                holder.Image.setImageResource(R.drawable.completed);
                holder.tv6.setTextColor(Color.parseColor("#00a553"));
            } else if (rowDetail.getStatus().equals("Rescheduled")) {
                holder.Image.setImageResource(R.drawable.rescheduled);
                holder.tv6.setTextColor(Color.parseColor("#914573"));
            } else if (rowDetail.getStatus().equals("Requested")) {
                holder.Image.setImageResource(R.drawable.requested);
                holder.tv6.setTextColor(Color.parseColor("#2FC3D1"));
            }


            // The profile image URL is loaded with the account drawable shown while loading and on
            // failure, and circleCrop is the last transformation requested, so the picture is
            // drawn round. Glide drops any earlier load aimed at the same ImageView, so a recycled
            // row shows the new customer's picture once this load starts.
            Glide.with(context)
                    .load(rowDetail.getSponsorProfileImageURL())
                    .centerCrop()
                    .fitCenter()
                    .circleCrop()
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account).into(holder.CustImage);

        } catch (Exception e) {
            // Exceptions during binding are printed, and the view is returned with whatever was
            // set before the failure.
            e.printStackTrace();
        }
        return convertView;
    }
}
