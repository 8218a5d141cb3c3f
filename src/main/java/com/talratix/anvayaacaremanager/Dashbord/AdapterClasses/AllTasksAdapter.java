/*
 * Lists care requests in a ListView. Each row shows the request time and date, customer and
 * beneficiary names, a display label for the request type, the id, the status, a colored dot for
 * the task kind and the customer photo. Rows in status "Assigned" get an accept action that
 * confirms in a dialog, marks the request "Accepted" through UpdateRequest, then opens Home or
 * Operations depending on the role string passed to the constructor. getView recycles rows through
 * the Holder in the view tag and rebinds every field and listener on each call.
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

import androidx.fragment.app.FragmentActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.AllTaskRow;
import com.talratix.anvayaacaremanager.Dashbord.Common.shared.UpdateRequest;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AllTasksAdapter extends BaseAdapter {
    Context context;
    /**
     * Static, so it is shared by all instances and reassigned from the current context on each
     * inflation.
     */
    private static LayoutInflater inflater = null;
    private List<AllTaskRow> rowDetails;
    /**
     * Role string chosen by the caller; only "care_manager" and "operations" lead to a screen
     * change after accepting.
     */
    private String Type;

    public AllTasksAdapter(FragmentActivity context, int allReports, List<AllTaskRow> details1, String type) {
        this.rowDetails = details1;
        this.context = context;
        Type=type;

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Holder holder;

        View row = convertView;

        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.all_tasks, null);
            holder = new Holder();
            holder.tv1 = (TextView) row.findViewById(R.id.NewRequestedTime);
            holder.tv2 = (TextView) row.findViewById(R.id.NewCustName);
            holder.tv3 = (TextView) row.findViewById(R.id.NewRequestedType);
            holder.tv4 = (TextView) row.findViewById(R.id.NewRequestID);
            holder.tv5 = (TextView) row.findViewById(R.id.NewRequestDate);
            holder.tv6 = (TextView) row.findViewById(R.id.NewRequestStatus);
            holder.tv7 = (TextView) row.findViewById(R.id.NewBenName);
            holder.CustImage = (ImageView) row.findViewById(R.id.NewCustImage);
            holder.taskImg = (ImageView) row.findViewById(R.id.taskImg);
            holder.accept_assigned_request = (TextView) row.findViewById(R.id.accept_assigned_request);
            // Starts INVISIBLE rather than GONE, so the row keeps the button's space even while it
            // is hidden.
            holder.accept_assigned_request.setVisibility(View.INVISIBLE);
            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }
        Log.v("row details", "" + rowDetails.get(position));
        final AllTaskRow rowDetail = rowDetails.get(position);


        try {
            // getDate is in seconds and is scaled to milliseconds: 3600 becomes 3600000 ms, shown
            // as "01:00 AM" in a UTC zone.
            TimeZone tz = Calendar.getInstance().getTimeZone();
            SimpleDateFormat sdf = new SimpleDateFormat ("hh:mm a");
            sdf.setTimeZone(tz);
            String formattedDate = sdf.format(new Date(rowDetail.getDate() * 1000));
            holder.tv1.setText(formattedDate);
            holder.tv2.setText(rowDetail.getName());

            // Only an exact empty string hides the beneficiary line; every other value is shown
            // after the "Beneficiary : " prefix.
            if (!"".equals(rowDetail.getBenName())){
                holder.tv7.setText("Beneficiary : " + rowDetail.getBenName());
                holder.tv7.setVisibility(View.VISIBLE);
            } else{
                holder.tv7.setVisibility(View.GONE);
            }

            // Order decides the label. "Member Profiling" always wins; next, any subtype longer
            // than one character is appended in parentheses; only after that is the dementia
            // assessment renamed. Type "Visit" with subtype "Home" shows "Visit (Home)", a
            // one-letter subtype is dropped, and the dementia type with a subtype keeps its raw
            // name plus the subtype.
            if (rowDetail.getType().equals("Member Profiling")){
                holder.tv3.setText("Member Onboarding");
            }else if  (rowDetail.getSubRequestType() != null && rowDetail.getSubRequestType().length()>1) {
                holder.tv3.setText(rowDetail.getType() + " (" + rowDetail.getSubRequestType() + ")");
            }else if (rowDetail.getType().equals("Initial Assessment Model(Dementia)")){
                holder.tv3.setText("Intake (Dementia)");
            } else{
                holder.tv3.setText(rowDetail.getType());
            }

            holder.tv4.setText("    "+rowDetail.getId());

            TimeZone tz2 = Calendar.getInstance().getTimeZone();
            SimpleDateFormat sdf2 = new SimpleDateFormat ("dd MMM yyyy");
            sdf.setTimeZone(tz2);
            // The same seconds value as the time line, formatted as a calendar date such as "01
            // Jan 1970".
            String formattedDate2 = sdf2.format(new Date(rowDetail.getDate() * 1000));

            holder.tv5.setText(formattedDate2);
            // Visibility is set on every bind, so a recycled row that showed an Assigned task does
            // not keep the button.
            if (rowDetail.getStatus().equals("Assigned")){
                holder.accept_assigned_request.setVisibility(View.VISIBLE);
            }else {
                holder.accept_assigned_request.setVisibility(View.INVISIBLE);
            }
            // The listener is replaced on each bind and captures this row's final rowDetail, so
            // the button on a recycled view acts on the request now shown.
            holder.accept_assigned_request.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    AlertDialog.Builder ab = new AlertDialog.Builder(v.getRootView().getContext());
                    ab.setMessage("Are you sure want to accept this request.");
                    ab.setTitle("Message");
                    ab.setIcon(R.drawable.message);
                    ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The status update is called first and the role screen is started
                            // after it, with FLAG_ACTIVITY_NEW_TASK on the intent; any other role
                            // value only updates the status.
                            UpdateRequest.updateRequestStatus(context, rowDetail.getId(), "Accepted");

                            if (Type.equals("care_manager")) {
                                Intent intent = new Intent(context, Home.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } else if(Type.equals("operations")){
                                Intent intent = new Intent(context, Operations.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }





                        }
                    });
                    // No has no listener, so it only closes the dialog and leaves the request
                    // unchanged.
                    ab.setNegativeButton("No", null);
                    ab.show();
                }
            });
            holder.tv6.setText(rowDetail.getStatus());

            // Dot color by task kind: "Servive" and any unlisted kind get green,
            // "ServiceNotification" gets orange and "Delegate" gets red.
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
            } else if(rowDetail.getTaskType().equals("Delegate")){
                Glide.with(context)
                        .load(R.drawable.red_dots)
                        .centerCrop()
                        .fitCenter()
                        .circleCrop()
                        .into(holder.taskImg);
            } else{
                Glide.with(context)
                        .load(R.drawable.green_dots)
                        .centerCrop()
                        .fitCenter()
                        .circleCrop()
                        .into(holder.taskImg);
            }

            // The customer photo falls back to the account drawable both while loading and when
            // the load fails.
            Glide.with(context)
                    .load(rowDetail.getImage())
                    .centerCrop()
                    .fitCenter()
                    .circleCrop()
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .into(holder.CustImage);

        } catch (Exception e) {
            // An exception stops binding at that step; earlier fields keep their new values and
            // later ones keep what the recycled row showed.
            e.printStackTrace();
        }

        return row;
    }

    /**
     * One per inflated row, stored in its tag so its views are found once and reused on later
     * binds.
     */
    public class Holder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        TextView   tv7;
        ImageView CustImage;
        ImageView taskImg;
        TextView accept_assigned_request;
    }
}
