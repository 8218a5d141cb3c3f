/*
 * Binds task rows to new_task_list items, reusing a Holder of five TextViews and an ImageView kept
 * as each view's tag. A single timestamp from getDate() supplies both an hh:mm a time and a dd
 * MMMM yyyy date, each formatted in the device's default zone. The customer photo is loaded by
 * Glide as a circle, with the account drawable as placeholder and fallback. The int constructor
 * argument is not used, because the row layout is fixed.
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

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.NewTaskRow;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CompletedTaskAdapter extends BaseAdapter {

    private List<NewTaskRow> rowDetails;
    private static LayoutInflater inflater = null;
    Context context;

    public CompletedTaskAdapter(Context activity, int list_row_of_patients_details, List<NewTaskRow> rowDetails) {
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
            convertView = inflater.inflate(R.layout.new_task_list, null);
            holder = new Holder();
            holder.tv1 = (TextView) convertView.findViewById(R.id.NewRequestedTime);
            holder.tv2 = (TextView) convertView.findViewById(R.id.NewCustName);
            holder.tv3 = (TextView) convertView.findViewById(R.id.NewRequestedType);
            holder.tv4 = (TextView) convertView.findViewById(R.id.NewRequestID);
            holder.tv5 = (TextView) convertView.findViewById(R.id.NewRequestDate);
            holder.CustImage = (ImageView) convertView.findViewById(R.id.NewCustImage);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Logs every bind. The get(position) here and on the next line run outside the try, so an
        // index past the list is not caught.
        Log.v("row details", "" + rowDetails.get(position));
        final NewTaskRow rowDetail = rowDetails.get(position);
        try {

            Calendar mcurrentTime = Calendar.getInstance();
            TimeZone tz = mcurrentTime.getTimeZone();
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            sdf.setTimeZone(tz);
            // getDate() is treated as seconds. Multiplying by 1000 turns 90 into 90000 ms, which
            // hh:mm a shows as a 12-hour clock time with AM or PM.
            String time_text = sdf.format(new Date(rowDetail.getDate() * 1000));
            holder.tv1.setText(time_text);


            holder.tv2.setText(rowDetail.getName());
            holder.tv3.setText(rowDetail.getType());
            // Four leading spaces are prepended to the id, so id 42 shows as "    42".
            holder.tv4.setText("    " + rowDetail.getId());

            Calendar date = Calendar.getInstance();
            TimeZone tz1 = date.getTimeZone();
            // MMMM prints the full month name, unlike the short MMM form in CompOffAdapter.
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMMM yyyy");
            sdf.setTimeZone(tz1);

            String date_text = sdf1.format(new Date(rowDetail.getDate() * 1000));
            holder.tv5.setText(date_text);

            Glide.with(context)
                    .load(rowDetail.getImage())
                    .centerCrop()
                    .fitCenter()
                    .circleCrop()
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .into(holder.CustImage);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class Holder {
        TextView tv1, tv2, tv3, tv4,tv5;
        ImageView CustImage;
    }
}
