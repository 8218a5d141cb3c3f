/*
 * Shows emergency requests, one EmergencyRequestRow per row, using a view holder so that recycled
 * rows skip findViewById. Each bind turns the request time from epoch seconds into a local clock
 * time, swaps one internal status name for a display label, and loads the customer photo with
 * Glide as a circle. It also attaches call and map buttons to the row. Any exception during
 * binding is logged, and the partly bound view is still returned.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.EmergencyRequestRow;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class EmergencyRequestsAdapter extends BaseAdapter{
    Context context;
    /**
     * Taken from the context each time a new row has to be inflated.
     */
    private static LayoutInflater inflater = null;
    private List<EmergencyRequestRow> rowDetails;
    /**
     * Holds the time text for the row currently being bound. It is overwritten on every getView
     * call, so it has meaning only within one bind.
     */
    String formattedDate1;
    public static int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;


    /**
     * The activity serves as the context for inflation, Glide, toasts and starting intents. It is
     * also the Activity that the permission request is made from.
     */
    public EmergencyRequestsAdapter(FragmentActivity activity, int resource, List<EmergencyRequestRow> objects) {

        rowDetails=objects;
        context=activity;

    }

    @Override
    public int getCount() {
        return  rowDetails.size();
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

        Holder holder;
        // A new row inflates the layout once and stores its child views in a Holder tag. A
        // recycled row reads the same Holder back.
        if(view==null){
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.emergency_task_list, null);
            holder = new Holder();
            holder.tv1 = view.findViewById(R.id.EmeRequestedTime);
            holder.tv2 = view.findViewById(R.id.EmeCustName);
            holder.tv3 = view.findViewById(R.id.EmeRequestID);
            holder.tv4 = view.findViewById(R.id.EmeRequestStatus);
            holder.Image = view.findViewById(R.id.EmeCustImage);
            holder.call = view.findViewById(R.id.EmeCall);
            holder.map = view.findViewById(R.id.EmeRootMap);
            view.setTag(holder);
        }
        else{
            holder=(Holder)view.getTag();
        }
        Log.v("row details",""+rowDetails.get(i));
        // The row is captured as a final so the click listeners below act on this position's data.
        final EmergencyRequestRow rowDetail=rowDetails.get(i);
        try{
            // The date is epoch seconds as text, or "N/A". Non-numeric text is shown as is and the
            // rest of the row is still bound.
            if(rowDetail.getDate().equals("N/A")){
                formattedDate1="N/A";
            }
            else{
                try {
                // Dates are in epoch seconds, so they are multiplied by 1000 for Date, which
                // expects milliseconds. For example, "90" becomes 90000 ms and is shown as a
                // 12-hour time with AM/PM in the device's zone.
                Long date=Long.parseLong(rowDetail.getDate());
                TimeZone tz = Calendar.getInstance().getTimeZone();
                SimpleDateFormat df2 = new SimpleDateFormat("hh:mm a");
                df2.setTimeZone(tz);
                Date date1=new Date(date * 1000L);
                String formattedDate = df2.format(date1);
                formattedDate1=formattedDate;
                } catch (NumberFormatException nfe) {
                    formattedDate1 = rowDetail.getDate();
                }
            }
            holder.tv1.setText(formattedDate1);
            holder.tv2.setText(rowDetail.getName());
            holder.tv3.setText(rowDetail.getRequestID());
            // Only the status EmergencyCarePlanActivated is relabelled for display; every other
            // status is shown exactly as received.
            if(rowDetail.getStatus().equals("EmergencyCarePlanActivated")){
                holder.tv4.setText("EmergencyAssistanceActivated");
            }else{
                holder.tv4.setText(rowDetail.getStatus());
            }

            // Glide loads the image in the background and shows it round. The account drawable is
            // shown while it loads and if loading fails.
            Glide.with(context).load(rowDetail.getImage())
                    .centerCrop()
                    .fitCenter()
                    .circleCrop()
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .into(holder.Image);

            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same rule as the details list: call only when CALL_PHONE is granted,
                    // otherwise show a toast and request the permission from the Activity.
                    if (context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        // The text "N/A", the text "null" and the empty string all count as no
                        // mobile number.
                        if (rowDetail.getMobile().equals("N/A") || rowDetail.getMobile().equals("null") || rowDetail.getMobile().equals("")) {
                            Toast.makeText(context, "Mobile Number Not Found", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + rowDetail.getMobile()));
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            }
                            context.startActivity(callIntent);
                        }
                    }
                    else {
                        Toast.makeText(context, "No Permission", Toast.LENGTH_LONG).show();
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                    }

                }
            });

            holder.map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The coordinates are boxed Doubles. They are unboxed for the comparison with
                    // 0.0, and 0.0, 0.0 means no location.
                    Double lat=rowDetail.getLat();
                    Double longt=rowDetail.getLong();
                    if(lat==0.0 && longt==0.0){
                        Toast.makeText(context, "Location Not Found", Toast.LENGTH_LONG).show();
                    }
                    else {

                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?q=loc:"+lat+","+longt));
                        // Goes directly to the Maps activity. If that component is missing,
                        // startActivity throws ActivityNotFoundException.
                        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        context.startActivity(intent);
                    }

                }
            });

        }catch (Exception ae){
            // If binding throws, the fields after the failing one are not set, so a recycled row
            // can still show values from its earlier position.
            ae.printStackTrace();
            Log.e("Error",ae.toString());
        }

        return view;
    }
    /**
     * Caches the row's child views. It is stored as the view tag so rebinding does not search the
     * layout again.
     */
    public class Holder{
        TextView tv1,tv2,tv3,tv4;
        ImageView Image;
        ImageView call;
        ImageView map;
    }

}
