/*
 * Shows a list of task rows, one view per AllTaskRow, with time, date, customer and beneficiary
 * names, task type, id, status, a colored task-type dot and the customer's photo. getView inflates
 * all_tasks once per recycled view, caches its child views in a Holder tag, then rebinds every
 * field from the row at that position. Rows whose status is "Assigned" also show an accept button.
 * Confirming its dialog sends an "Accepted" status update and opens the Operations screen.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.AllTaskRow;
import com.talratix.anvayaacaremanager.Dashbord.Common.shared.UpdateRequest;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class OpsAllTasksAdapter extends BaseAdapter {
    /**
     * Static, so one field serves every instance of the adapter; it is fetched again from the
     * context whenever a row view is inflated.
     */
    private static LayoutInflater inflater = null;
    private List<AllTaskRow> rowDetails;
    Context context;

    /**
     * Keeps the caller's list itself, not a copy, so later changes show once the list view is told
     * the data changed; the list must not be null.
     */
    public OpsAllTasksAdapter(Context context, int resource, List<AllTaskRow> rowDetails) {

        this.rowDetails = rowDetails;
        this.context = context;
    }

    @Override
    public int getCount() {

        return rowDetails.size();
    }

    /**
     * Returns the position as a boxed Integer, not the AllTaskRow; getItemId likewise returns the
     * position.
     */
    @Override
    public Object getItem(int please) {
        return please;
    }

    /**
     * A recycled convertView keeps its Holder tag and its earlier content, so every field has to
     * be set again here or it would show the previous row's value.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.all_tasks, null);
            holder = new Holder();
            holder.tv1 = (TextView) convertView.findViewById(R.id.NewRequestedTime);
            holder.tv2 = (TextView) convertView.findViewById(R.id.NewCustName);
            holder.tv3 = (TextView) convertView.findViewById(R.id.NewRequestedType);
            holder.tv4 = (TextView) convertView.findViewById(R.id.NewRequestID);
            holder.tv5 = (TextView) convertView.findViewById(R.id.NewRequestDate);
            holder.tv6 = (TextView) convertView.findViewById(R.id.NewRequestStatus);
            holder.tv7 = (TextView) convertView.findViewById(R.id.NewBenName);
            holder.CustImage = (ImageView) convertView.findViewById(R.id.NewCustImage);
            holder.taskImg = (ImageView) convertView.findViewById(R.id.taskImg);
            holder.accept_assigned_request = (TextView) convertView.findViewById(R.id.accept_assigned_request);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Log.v("row details",""+rowDetails.get(position));
        final AllTaskRow rowDetail = rowDetails.get(position);

        // Reset before binding, so a bind that aborts early never leaves the previous row's
        // accept button or listener on this row.
        holder.accept_assigned_request.setVisibility(View.INVISIBLE);
        holder.accept_assigned_request.setOnClickListener(null);
        try {

            // getDate() holds epoch seconds; multiplying by 1000L in long arithmetic gives
            // milliseconds, so 3600 becomes 3600000. The pattern gives a 12-hour time with AM/PM
            // in the device's default time zone.
            TimeZone tz = Calendar.getInstance().getTimeZone();
            SimpleDateFormat timeFormat= new SimpleDateFormat("hh:mm a");
            timeFormat.setTimeZone(tz);
            String formattedTime = timeFormat.format(new Date((rowDetail.getDate()) * 1000L));

            holder.tv1.setText(formattedTime);

            if(rowDetail.getBenName()!="")
            {
                holder.tv2.setText(rowDetail.getName());
            }
            else
            {
                holder.tv2.setText(rowDetail.getName());
            }
            // An empty beneficiary name hides the line with GONE so it takes no space; otherwise
            // the line is made visible again, since a recycled view may have hidden it.
            if(!"".equals(rowDetail.getBenName()))
            {
                holder.tv7.setVisibility(View.VISIBLE);
                holder.tv7.setText("Beneficiary : "+rowDetail.getBenName());
            }
            else
            {
                holder.tv7.setVisibility(View.GONE);
            }

            // The type "Member Profiling" is shown as "Member Onboarding"; any other type is shown
            // as received.
            if(rowDetail.getType().equals("Member Profiling"))
            {
                holder.tv3.setText("Member Onboarding");
            }    else
            {
                holder.tv3.setText(rowDetail.getType());
            }
            holder.tv4.setText("    "+rowDetail.getId());

            TimeZone tz1 = Calendar.getInstance().getTimeZone();
            // Same seconds value as above, shown as day, short month name and year.
            SimpleDateFormat timeFormat1= new SimpleDateFormat("dd MMM yyyy");
            timeFormat.setTimeZone(tz1);
            String formattedDate = timeFormat1.format(new Date((rowDetail.getDate()) * 1000L));

            holder.tv5.setText(formattedDate);

            // INVISIBLE rather than GONE keeps the button's space, so rows line up whether or not
            // they can be accepted.
            if(rowDetail.getStatus().equals("Assigned")){
                holder.accept_assigned_request.setVisibility(View.VISIBLE);
            }else{
                holder.accept_assigned_request.setVisibility(View.INVISIBLE);
            }

            // Attached on every bind, but tappable only while the button is visible, which happens
            // only for "Assigned" rows. It captures this row's rowDetail, so a recycled view gets
            // a listener for its new row.
            holder.accept_assigned_request.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vv) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(vv.getRootView().getContext());
                    alertDialogBuilder.setMessage("Are you sure want to accept this request.");
                    alertDialogBuilder.setTitle("Message");
                    alertDialogBuilder.setIcon(R.drawable.message);
                    alertDialogBuilder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {

                                    // Sends the "Accepted" status for this row's id, then opens
                                    // Operations; FLAG_ACTIVITY_NEW_TASK lets startActivity work
                                    // even when context is not an Activity.
                                    UpdateRequest.updateRequestStatus(context, rowDetail.getId(), "Accepted");
                                    Intent i = new Intent(context, Operations.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(i);
                                }
                            });
                    alertDialogBuilder.setNegativeButton("No", null);
                    alertDialogBuilder.show();
                }
            });
            holder.tv6.setText(rowDetail.getStatus());
            // Dot color by task type: "ServiceNotification" gets orange, "Delegate" red, and
            // "Servive" or any other type green.
            if(rowDetail.getTaskType().equals("Servive")){
                Glide.with(context)
                        .load(R.drawable.green_dots)
                        .centerCrop()
                        .fitCenter()
                        .circleCrop()
                        .into(holder.taskImg);
            }else if(rowDetail.getTaskType().equals("ServiceNotification")){
                Glide.with(context)
                        .load(R.drawable.orange_dots)
                        .centerCrop()
                        .fitCenter()
                        .circleCrop()
                        .into(holder.taskImg);
            }else if(rowDetail.getTaskType().equals("Delegate")){
                Glide.with(context)
                        .load(R.drawable.red_dots)
                        .centerCrop()
                        .fitCenter()
                        .circleCrop()
                        .into(holder.taskImg);
            }else{
                Glide.with(context)
                        .load(R.drawable.green_dots)
                        .centerCrop()
                        .fitCenter()
                        .circleCrop()
                        .into(holder.taskImg);
            }

            // The account drawable shows while the photo loads and stays if it fails to load.
            Glide.with(context)
                    .load(rowDetail.getImage())
                    .centerCrop()
                    .fitCenter()
                    .circleCrop()
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .into(holder.CustImage);
        } catch (Exception e) {
            // Any exception while binding is swallowed. The accept button was reset before binding;
            // other views keep whatever the recycled view showed from that point on.
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public long getItemId(int please) {
        return please;
    }


    /**
     * Child views are looked up once per inflated row and kept as its tag: tv1 time, tv2 customer
     * name, tv3 type, tv4 id, tv5 date, tv6 status, tv7 beneficiary line.
     */
    public class Holder {
        ImageView CustImage;
        TextView accept_assigned_request;

        ImageView taskImg;

        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        TextView tv7;
    }
}
