/*
 * Builds one list row per ManagersRow, showing name, employee ID, contact number, work status, a
 * readable role and up to three task counts, and links each row to other screens and system apps.
 * Each getView call inflates a fresh managers_row layout, fills it from the row at that position,
 * and attaches click handlers that capture that row and the navigation tag given to the
 * constructor. Count labels open task lists, a role-gated location icon opens GPS tracking, a
 * share icon sends the contact details as text, and a call icon opens a dialog whose actions dial
 * or send mail.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.ManagersRow;
import com.talratix.anvayaacaremanager.Dashbord.CompletedTaskList;
import com.talratix.anvayaacaremanager.Dashbord.Operations.EmployeesGPSTrack;
import com.talratix.anvayaacaremanager.Dashbord.Operations.ProcessingTasksList;
import com.talratix.anvayaacaremanager.Dashbord.Operations.ReportingCareManagersList;
import com.talratix.anvayaacaremanager.Dashbord.Operations.TodaysTasksList;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The adapter keeps the list it is given by reference, so rows added to or removed from that list
 * appear here once the list view is refreshed.
 */
public class ManagersListAdapter extends BaseAdapter {

    /**
     * getCount and getItem read this list directly, so it must not be null when the list view
     * first asks for its size.
     */
    private List<ManagersRow> rowDetails;
    /**
     * Used for inflating rows, loading images, showing toasts and starting activities; the call
     * actions also cast it to Activity to request a permission, which holds because the
     * constructor only accepts the activity type.
     */
    Context context;
    /**
     * Passed unchanged as the "Navi" extra to all three task-list screens so they know which flow
     * opened them.
     */
    String Navi;

    /**
     * Given to ActivityCompat.requestPermissions when CALL_PHONE is asked for, so the hosting
     * activity receives the value 1 in its permission-result callback.
     */
    public static int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    /**
     * Stores the rows, the activity used as context and the navigation tag; nothing is inflated or
     * loaded until getView runs.
     */
    public ManagersListAdapter(ReportingCareManagersList activity, int resourceId, List<ManagersRow> rowItems,String Navigation)
    {
        rowDetails = rowItems;
        context = activity;
        Navi = Navigation;
    }

    /*view holder class*/
    public class Holder
    {
        /**
         * Holds the views found in one inflated row; getView builds a new Holder on every call and
         * never sets it as the view's tag, so it lives only for that call.
         */
        TextView Name;
        TextView EmployeeID;
        TextView ContactNumber;
        TextView WorkStatus;
        TextView Role;

        /**
         * Each label is hidden when its count is "Not Found", otherwise shows prefixed text and
         * opens a task list when tapped.
         */
        TextView todaytasks;
        TextView processingtasks;
        TextView completedtasks;

        /**
         * Shows a coloured dot chosen from the raw work status.
         */
        ImageView statusImage;
        ImageView mngrImage;
        ImageView mngr_call;
        ImageView mngr_share;
        /**
         * Hidden by default and made visible only for two roles.
         */
        ImageView mgnr_location;
    }

    @Override
    public int getCount() {
        // The row count is simply the size of the backing list.
        return rowDetails.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the ManagersRow itself; a position outside the list throws
        // IndexOutOfBoundsException.
        return rowDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.managers_row, null);
        holder = new Holder();

        holder.Name                     = (TextView) convertView.findViewById(R.id.mngr_Name);
        holder.EmployeeID               = (TextView) convertView.findViewById(R.id.mngr_emp_id);
        holder.ContactNumber            = (TextView) convertView.findViewById(R.id.mngr_contact);
        holder.WorkStatus               = (TextView) convertView.findViewById(R.id.mngr_work_status);
        holder.Role                     = (TextView) convertView.findViewById(R.id.mngr_role);

        holder.todaytasks               = (TextView) convertView.findViewById(R.id.mngr_new_Task_count);
        holder.processingtasks          = (TextView) convertView.findViewById(R.id.mngr_processing_Task_count);
        holder.completedtasks           = (TextView) convertView.findViewById(R.id.mngr_completed_Task_count);

        holder.statusImage              = (ImageView)convertView.findViewById(R.id.mngr_work_status_dots);
        holder.mngrImage                = (ImageView) convertView.findViewById(R.id.mngr_Image);
        holder.mngr_call                = (ImageView) convertView.findViewById(R.id.mngr_call);
        holder.mngr_share               = (ImageView) convertView.findViewById(R.id.mngr_share_details);
        holder.mgnr_location            = (ImageView) convertView.findViewById(R.id.mngr_location_details);

        // Every view here is new, but the icon starts hidden so that only the role check further
        // down can reveal it.
        holder.mgnr_location.setVisibility(View.GONE);

        // Logs the row's string form at verbose level before binding.
        Log.v("rowdetails",""+String.valueOf(rowDetails.get(position)));
        final ManagersRow rowDetail = rowDetails.get(position);

        // Any exception from here on, such as a null field reaching equals or replaceAll, skips
        // the rest of the binding, leaving later labels and click handlers unset, while the row is
        // still returned.
        try
        {
            holder.Name.setText(rowDetail.getName());
            holder.EmployeeID.setText(rowDetail.getEmployeeID());
            holder.ContactNumber.setText(rowDetail.getContactNumber());
            // The character class turns each of - + . ^ : , and _ into a space, so "Not_Working"
            // is shown as "Not Working"; a null status throws here.
            holder.WorkStatus.setText(rowDetail.getWorkStatus().replaceAll("[-+.^:,_]", " "));

            // Three exact, case-sensitive role values get fixed labels; any other role has the
            // same punctuation replaced, so "field_executive" shows as "field executive".
            if(rowDetail.getRole().equals("operationalmanager"))
            {
                holder.Role.setText("Operations Manager");
            }else if(rowDetail.getRole().equals("accounts"))
            {
                holder.Role.setText("Accounts");
            }else if(rowDetail.getRole().equals("Care_Manager"))
            {
                    holder.Role.setText("Care Manager");
            }else{
                holder.Role.setText(rowDetail.getRole().replaceAll("[-+.^:,_]"," "));
            }

            // "Care_Manager" must match exactly, while "seniorexecutiveoperations" matches in any
            // case, so "SeniorExecutiveOperations" also reveals the location icon.
            if(rowDetail.getRole().equals("Care_Manager") || rowDetail.getRole().equalsIgnoreCase("seniorexecutiveoperations"))
            {
                holder.mgnr_location.setVisibility(View.VISIBLE);
            }


                // Compares the raw status, underscores included, not the displayed text; a status
                // other than these two leaves the dot image as the layout defines it.
                if (rowDetail.getWorkStatus().equals("Not_Working"))
                {

                    // Both placeholder and error fall back to the account drawable.
                    Glide.with(context)
                            .load(R.drawable.green_dots)
                            .centerCrop()
                            .fitCenter()
                            .circleCrop()
                            .placeholder(R.drawable.account)
                            .error(R.drawable.account)
                            .into(holder.statusImage);

                } else if (rowDetail.getWorkStatus().equals("Working")) {

                    Glide.with(context)
                            .load(R.drawable.orange_dots)
                            .centerCrop()
                            .fitCenter()
                            .circleCrop()
                            .placeholder(R.drawable.account)
                            .error(R.drawable.account)
                            .into(holder.statusImage);
                }


            // "Not Found" acts as the marker for a missing count; any other value is shown as
            // text, so a count of 3 reads "New Tasks 3".
            if(rowDetail.getTodayTasks().equals("Not Found"))
            {
                holder.todaytasks.setVisibility(View.GONE);
            }else{
                holder.todaytasks.setText("New Tasks " + rowDetail.getTodayTasks());
            }

            if(rowDetail.getProcessingTasks().equals("Not Found"))
            {
                holder.processingtasks.setVisibility(View.GONE);
            }else{
                holder.processingtasks.setText("Processing Tasks " + rowDetail.getProcessingTasks());
            }

            if(rowDetail.getCompletedtasks().equals("Not Found"))
            {
                holder.completedtasks.setVisibility(View.GONE);
            }else{
                holder.completedtasks.setText("Completed Tasks " + rowDetail.getCompletedtasks());
            }

            // Loads the profile image from the row's URL; while it loads or if it fails, the
            // account drawable is shown.
            Glide.with(context)
                    .load(rowDetail.getEmployeeProfielImageURL())
                    .centerCrop()
                    .fitCenter()
                    .circleCrop()
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .into(holder.mngrImage);

            // The count is parsed when tapped, not during binding, so this parse runs outside
            // getView's try block. A count of "0" shows "No Task Found", while "4" opens
            // TodaysTasksList with Navi and EmployeeID extras.
            holder.todaytasks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Integer.parseInt(rowDetail.getTodayTasks()) > 0)
                    {
                        Intent intent = new Intent(context, TodaysTasksList.class);
                        intent.putExtra("Navi", Navi);
                        intent.putExtra("EmployeeID", rowDetail.getEmployeeID());
                        context.startActivity(intent);
                    }else {
                        Toast.makeText(context, "No Task Found", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Same rule as today's tasks: only a parsed count above zero opens
            // ProcessingTasksList, with the same two extra keys.
            holder.processingtasks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Integer.parseInt(rowDetail.getProcessingTasks()) > 0)
                    {
                        Intent intent = new Intent(context, ProcessingTasksList.class);
                        intent.putExtra("EmployeeID", rowDetail.getEmployeeID());
                        intent.putExtra("Navi", Navi);
                        context.startActivity(intent);
                    }else {
                        Toast.makeText(context, "No Task Found", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // This screen receives the employee under the key "EmpID" instead of "EmployeeID",
            // plus HideFlag "Yes", so these keys must match what CompletedTaskList reads.
            holder.completedtasks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Integer.parseInt(rowDetail.getCompletedtasks()) > 0)
                    {
                        Intent intent = new Intent(context, CompletedTaskList.class);
                        intent.putExtra("EmpID",rowDetail.getEmployeeID());
                        intent.putExtra("Navi", Navi);
                        intent.putExtra("HideFlag", "Yes");
                        context.startActivity(intent);
                    }else {
                        Toast.makeText(context, "No Task Found", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Repeats the role test used for visibility; for any other role the intent is built
            // but never started.
            holder.mgnr_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context,EmployeesGPSTrack.class);
                    if(rowDetail.getRole().equals("Care_Manager") || rowDetail.getRole().equalsIgnoreCase("seniorexecutiveoperations"))
                    {
                        intent.putExtra("EmployeeID",rowDetail.getEmployeeID());
                        intent.putExtra("MobileNumber",rowDetail.getContactNumber());
                        intent.putExtra("Name",rowDetail.getName());
                        context.startActivity(intent);

                    }

                }
            });


            // Sends the row's contact details as plain text through a chooser; string
            // concatenation turns any null field into the word "null" in the message.
            holder.mngr_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Name : " + rowDetail.getName() + "\n Email-ID : " +
                                rowDetail.getEmailID() + "\n Contact Number : " + rowDetail.getContactNumber() +
                                "\n Primary Mobile Number: " + rowDetail.getPrimaryMobileNumber() +
                                "\n Secondry Mobile Number : " + rowDetail.getSecondryMobileNumber() +
                                "\n Role : " + rowDetail.getRole());
                        sendIntent.setType("text/plain");

                        Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                        context.startActivity(shareIntent);

                }
            });

            // Opens a dialog listing the contact, primary and secondary numbers and the email
            // address, each with its own action.
            holder.mngr_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The builder takes its context from the tapped view's root, which is the
                    // window the list is shown in.
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());

                    LayoutInflater factory = LayoutInflater.from(v.getRootView().getContext());

                    final View category_textEntryView = factory.inflate(R.layout.mngr_all_contacts, null);

                    builder.setView(category_textEntryView);

                    // The dialog is shown before its fields are filled, which works because the
                    // inflated view objects are the same ones filled below; it is kept final so
                    // the close button can dismiss it.
                    final  AlertDialog category_alertDialog = builder.create();
                    category_alertDialog.show();

                    TextView mgnerContact=(TextView) category_textEntryView.findViewById(R.id.ContactNum);
                    TextView PrimaryCont=(TextView) category_textEntryView.findViewById(R.id.PrimaryContactNum);
                    TextView SecondryCont=(TextView) category_textEntryView.findViewById(R.id.SecondaryContactNum);
                    TextView MgrEmailID=(TextView) category_textEntryView.findViewById(R.id.email);

                    ImageView call=(ImageView) category_textEntryView.findViewById(R.id.ContactCall);
                    ImageView call1=(ImageView) category_textEntryView.findViewById(R.id.PrimaryCall);
                    ImageView call2=(ImageView) category_textEntryView.findViewById(R.id.SecondaryCall);
                    ImageView Email_msg=(ImageView) category_textEntryView.findViewById(R.id.mailEmail);

                    // Values are shown as stored, including placeholders such as "N/A".
                    mgnerContact.setText(rowDetail.getContactNumber());
                    PrimaryCont.setText(rowDetail.getPrimaryMobileNumber());
                    SecondryCont.setText(rowDetail.getSecondryMobileNumber());

                    MgrEmailID.setText(rowDetail.getEmailID());

                    // When CALL_PHONE is granted, "N/A", "null" and "" count as no number and give
                    // a toast; any other value is dialled at once with ACTION_CALL and a tel: URI.
                    // Without the permission a toast appears and the permission is requested, and
                    // the user must tap again after granting it.
                    call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (context.checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {

                                if(rowDetail.getContactNumber().equals("N/A") || rowDetail.getContactNumber().equals("null") || rowDetail.getContactNumber().equals("") )
                                {
                                    Toast.makeText(context, "Mobile Number Not Found", Toast.LENGTH_SHORT).show();
                                }else {
                                    Intent call = new Intent(Intent.ACTION_CALL);
                                    call.setData(Uri.parse("tel:" + rowDetail.getContactNumber()));
                                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    }
                                    context.startActivity(call);
                                }

                            } else {
                                Toast.makeText(context, "No Permission", Toast.LENGTH_LONG).show();
                                ActivityCompat.requestPermissions((Activity) context,
                                        new String[]{Manifest.permission.CALL_PHONE},
                                        MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                            }
                        }
                    });

                    // Same permission and empty-value rules as the contact number, applied to the
                    // primary mobile number.
                    call1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (context.checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {

                                if(rowDetail.getPrimaryMobileNumber().equals("N/A") || rowDetail.getPrimaryMobileNumber().equals("null") || rowDetail.getPrimaryMobileNumber().equals("") )
                                {
                                    Toast.makeText(context, "Mobile Number Not Found", Toast.LENGTH_SHORT).show();
                                }else {

                                    Intent call = new Intent(Intent.ACTION_CALL);
                                    call.setData(Uri.parse("tel:" + rowDetail.getPrimaryMobileNumber()));
                                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    }
                                    context.startActivity(call);
                                }

                            } else {
                                Toast.makeText(context, "No Permission", Toast.LENGTH_LONG).show();
                                ActivityCompat.requestPermissions((Activity) context,
                                        new String[]{Manifest.permission.CALL_PHONE},
                                        MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                            }
                        }
                    });

                    // Same permission and empty-value rules again, applied to the secondary mobile
                    // number.
                    call2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (context.checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {

                                if(rowDetail.getSecondryMobileNumber().equals("N/A") || rowDetail.getSecondryMobileNumber().equals("null") || rowDetail.getSecondryMobileNumber().equals("") )
                                {
                                    Toast.makeText(context, "Mobile Number Not Found", Toast.LENGTH_SHORT).show();
                                }else {
                                    Intent call = new Intent(Intent.ACTION_CALL);
                                    call.setData(Uri.parse("tel:" + rowDetail.getSecondryMobileNumber()));
                                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    }
                                    context.startActivity(call);
                                }

                            } else {
                                Toast.makeText(context, "No Permission", Toast.LENGTH_LONG).show();
                                ActivityCompat.requestPermissions((Activity) context,
                                        new String[]{Manifest.permission.CALL_PHONE},
                                        MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                            }
                        }
                    });


                    // The message/rfc822 type limits the chooser to mail-capable apps, and
                    // EXTRA_EMAIL takes an array holding the one recipient. If no app can handle
                    // it, ActivityNotFoundException is caught and a toast is shown.
                    Email_msg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent email = new Intent(Intent.ACTION_SEND);
                            email.setType("message/rfc822");
                            email.putExtra(Intent.EXTRA_EMAIL, new String[]{rowDetail.getEmailID()});
                            email.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
                            email.putExtra(Intent.EXTRA_TEXT, "body of email");
                            try {
                                context.startActivity(Intent.createChooser(email, "Send mail..."));
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Only this button closes the dialog from inside its layout.
                    Button Cancel_Btn = (Button) category_textEntryView.findViewById(R.id.close_contacts);
                    Cancel_Btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            category_alertDialog.dismiss();
                        }
                    });
                }
            });

        }
        catch(Exception e)
        {
            // The failure is printed and also logged at error level under the tag "ERROR".
            e.printStackTrace();
            Log.e("ERROR",e.toString());
        }
        // Returned even after a binding failure, so the list always receives a view for this
        // position.
        return convertView;
    }
}
