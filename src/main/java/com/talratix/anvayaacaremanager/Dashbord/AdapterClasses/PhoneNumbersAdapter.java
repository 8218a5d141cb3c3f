/*
 * Lists emergency contacts by name; tapping either the name or its call icon phones that contact.
 * getView inflates phone_numbers once per recycled view and caches the name text and icon in a
 * Holder tag. It then attaches to both views listeners that run the same call flow. With
 * CALL_PHONE granted and a usable number, the flow starts an ACTION_CALL intent; with no number,
 * it shows a toast; without the permission, it shows a toast and requests the permission.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PhoneNumbersRow;
import com.talratix.anvayaacaremanager.R;

import java.util.List;

public class PhoneNumbersAdapter extends BaseAdapter {
    /**
     * Request code passed when asking for CALL_PHONE; the activity's onRequestPermissionsResult
     * receives this value, 1.
     */
    public static int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    private static LayoutInflater inflater = null;
    private List<PhoneNumbersRow> rowDetails;
    Context context;

    /**
     * Takes a FragmentActivity, which is an Activity, so the (Activity) casts in the listeners
     * hold for any non-null activity passed here.
     */
    public PhoneNumbersAdapter(FragmentActivity activity, int resource, List<PhoneNumbersRow> rowDetails) {

        this.rowDetails = rowDetails;
        this.context = activity;
    }

    @Override
    public int getCount() {

        return rowDetails.size();
    }

    @Override
    public Object getItem(int please) {
        // Returns the position as a boxed Integer, not the PhoneNumbersRow.
        return please;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.phone_numbers, null);
            holder = new Holder();
            holder.tv1 = (TextView) convertView.findViewById(R.id.eme_contact);
            holder.tv2 = (ImageView) convertView.findViewById(R.id.eme_contact_call);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final PhoneNumbersRow rowDetail = rowDetails.get(position);

        try {
            holder.tv1.setText(rowDetail.getName());
            // Captures this row's rowDetail, so each bind gives a recycled view a listener for its
            // new row.
            holder.tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Permission is checked at tap time, so granting it later takes effect on the
                    // next tap.
                    if (context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        // "N/A", the literal text "null" and "" all count as no number; anything
                        // else goes into a tel: URI unchanged.
                        if(!rowDetail.getPhoneNumber().equals("N/A")&&!rowDetail.getPhoneNumber().equals("null")&&!rowDetail.getPhoneNumber().equals("")) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + rowDetail.getPhoneNumber()));
                            ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
                            context.startActivity(intent);
                        }
                        else{
                            Toast.makeText(context, "Mobile Number Not Found", Toast.LENGTH_SHORT).show();
                        }
                    }   else{
                        // The call is not placed once the user grants the permission; they must
                        // tap again.
                        Toast.makeText(context, "No Permission", Toast.LENGTH_LONG).show();
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                    }

                }
            });
            // Same flow as the name's listener, so the icon and the name behave identically.
            holder.tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        if(!rowDetail.getPhoneNumber().equals("N/A")&&!rowDetail.getPhoneNumber().equals("null")&&!rowDetail.getPhoneNumber().equals("")) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + rowDetail.getPhoneNumber()));
                            ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
                            context.startActivity(intent);
                        }
                        else{
                            Toast.makeText(context, "Mobile Number Not Found", Toast.LENGTH_SHORT).show();
                        }
                    }   else{
                        Toast.makeText(context, "No Permission", Toast.LENGTH_LONG).show();
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public long getItemId(int please) {
        return please;
    }


    /**
     * Views found once per inflated row and kept as its tag; tv2 holds the call icon, an
     * ImageView.
     */
    public class Holder {
        TextView tv1;
        ImageView tv2;
    }
}
