/*
 * Shows emergency request rows with time, customer name, request id, status and photo, plus two
 * actions per row: a call button and a map button. getView inflates emergency_task_list once per
 * recycled view, caches its children in a Holder tag and rebinds them from the EmergencyRequestRow
 * at that position. The call button dials the row's mobile number when CALL_PHONE is granted and
 * asks for that permission otherwise. The map button opens the row's coordinates in Google Maps.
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

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.EmergencyRequestRow;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class OpsEmergencyRequestsAdapter extends BaseAdapter {
    /**
     * Request code passed when asking for CALL_PHONE; the activity's onRequestPermissionsResult
     * receives this value, 1.
     */
    public static int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    private static LayoutInflater inflater = null;
    /**
     * A single instance field rewritten on every bind, so it holds only the most recently bound
     * row's formatted time.
     */
    String formattedDate1;
    private List<EmergencyRequestRow> rowDetails;
    Context context;

    /**
     * Keeps the caller's list itself, not a copy; the list must not be null, since getCount and
     * getView read it directly.
     */
    public OpsEmergencyRequestsAdapter(Context context, int resource, List<EmergencyRequestRow> rowDetails) {

        this.rowDetails = rowDetails;
        this.context = context;
    }

    @Override
    public int getCount() {

        return rowDetails.size();
    }

    @Override
    public Object getItem(int please) {
        return please;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.emergency_task_list, null);
            holder = new Holder();
            holder.tv1 = (TextView) convertView.findViewById(R.id.EmeRequestedTime);
            holder.tv2 = (TextView) convertView.findViewById(R.id.EmeCustName);
            holder.tv3 = (TextView) convertView.findViewById(R.id.EmeRequestID);
            holder.tv4 = (TextView) convertView.findViewById(R.id.EmeRequestStatus);
            holder.Image = (ImageView) convertView.findViewById(R.id.EmeCustImage);
            holder.call = (ImageView) convertView.findViewById(R.id.EmeCall);
            holder.map = (ImageView) convertView.findViewById(R.id.EmeRootMap);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Log.v("row details",""+rowDetails.get(position));
        final EmergencyRequestRow rowDetail = rowDetails.get(position);

        try {
            // The date arrives as text. "N/A" is shown as is; anything else is parsed as epoch
            // seconds. A non-numeric value is shown as is and the rest of the row is still bound.
            if (rowDetail.getDate().equals("N/A")){
                formattedDate1 = "N/A";
            }else {
                try {
                Long times = Long.parseLong(rowDetail.getDate());

                TimeZone tz = Calendar.getInstance().getTimeZone();
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                timeFormat.setTimeZone(tz);
                formattedDate1 = timeFormat.format(new Date((times) * 1000L));
                } catch (NumberFormatException nfe) {
                    formattedDate1 = rowDetail.getDate();
                }

            }



            holder.tv1.setText(formattedDate1);
            holder.tv2.setText(rowDetail.getName());
            holder.tv3.setText(rowDetail.getRequestID());
            // The status "EmergencyCarePlanActivated" is shown as "EmergencyAssistanceActivated";
            // other statuses appear as received.
            if(rowDetail.getStatus().equals("EmergencyCarePlanActivated"))
            {
                holder.tv4.setText("EmergencyAssistanceActivated");
            }
            else
            {
                holder.tv4.setText(rowDetail.getStatus());
            }

            // The account drawable shows while the photo loads and stays if loading fails.
            Glide.with(context)
                    .load(rowDetail.getImage())
                    .centerCrop()
                    .fitCenter()
                    .circleCrop()
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .into(holder.Image);


            // Captures this row's rowDetail, so each bind gives a recycled view a listener for its
            // new row.
            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Permission is checked at tap time, not at bind time, so granting it later
                    // takes effect on the next tap.
                    if (context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        // "N/A", the literal text "null" and the empty string all count as no
                        // number; anything else goes into a tel: URI as is.
                        if(!rowDetail.getMobile().equals("N/A")&&!rowDetail.getMobile().equals("null")&&!rowDetail.getMobile().equals("")) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + rowDetail.getMobile()));
                            ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
                            context.startActivity(intent);
                        }
                        else{
                            Toast.makeText(context, "Mobile Number Not Found", Toast.LENGTH_SHORT).show();
                        }
                    }   else{
                        Toast.makeText(context, "No Permission", Toast.LENGTH_LONG).show();
                        // The call is not placed once the user grants the permission, so they must
                        // tap again. This cast needs context to be an Activity.
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                    }

                }
            });
            holder.map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Double lat = rowDetail.getLat();
                    Double longi = rowDetail.getLong();
                    // 0,0 is treated as no location; any other pair, even one with a single zero
                    // coordinate, opens the map.
                    if(lat==0&&longi==0){
                        Toast.makeText(context,"Location Not Found",Toast.LENGTH_LONG).show();
                    }

                    else {
                        // setClassName targets the Google Maps activity directly, so that app must
                        // be installed; startActivity throws ActivityNotFoundException if it is
                        // not.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?q=loc:" + lat + "," + longi));
                        intent.setClassName("com.google.android.apps.maps",
                                "com.google.android.maps.MapsActivity");
                        context.startActivity(intent);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", e.toString());
        }
        return convertView;
    }

    @Override
    public long getItemId(int please) {
        return please;
    }

    public class Holder {
        ImageView Image;
        ImageView call;
        ImageView map;

        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
    }
}
