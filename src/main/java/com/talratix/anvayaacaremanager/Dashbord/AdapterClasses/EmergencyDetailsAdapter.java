/*
 * Feeds a ListView from one mixed list: each EmergencyDetailsRow entry becomes a contact row, and
 * every other entry is shown as a section header string. The view type is worked out from the
 * entry's class on each call, so getItemViewType, getViewTypeCount and getView must agree on the
 * two type codes. Each contact row shows name, mobile and address, and wires three buttons: one
 * dials the number directly, one opens the stored coordinates in Google Maps, and one shares the
 * details as plain text through a chooser.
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

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.EmergencyDetailsRow;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;

public class EmergencyDetailsAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    /**
     * Entries are either EmergencyDetailsRow objects or header Strings. getView casts every
     * non-row entry to String, so any other type placed here throws ClassCastException when it is
     * bound.
     */
    ArrayList<Object> list;
    /**
     * Request code sent with the CALL_PHONE permission request below. The hosting activity gets it
     * back in its permission-result callback.
     */
    public static int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    /**
     * Both codes must lie in the range 0 to getViewTypeCount() - 1, because ListView uses them as
     * indexes into its recycle pools.
     */
    private static final int CLASS_ITEM=0;
    private static final int HEADRE=1;

    public EmergencyDetailsAdapter(Context context, ArrayList<Object> list) {
        this.list=list;
        this.context = context;
        // A single inflater is taken from the context here and reused for every row this adapter
        // creates.
        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a detail row counts as a header, including a null entry, because
        // instanceof is false for null.
        if(list.get(position) instanceof EmergencyDetailsRow)
            return CLASS_ITEM;
        else
            return HEADRE;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct codes getItemViewType returns. ListView then recycles
        // each type separately and never passes a header view in for a contact row.
        return 2;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView=view;
        // A layout is inflated only when ListView has no recycled view to offer. A recycled view
        // comes from the pool of the same type, so it already has the right layout.
        if (rowView == null) {

            int type = getItemViewType(i);

            switch (type) {
                case CLASS_ITEM:
                    rowView = inflater.inflate(R.layout.eme_item_view, null);
                    break;

                case HEADRE:
                    rowView = inflater.inflate(R.layout.eme_header_view, null);
                    break;
            }
        }
        // Binding runs for both new and recycled views. No holder is kept, so the child views are
        // looked up again on every call.
        int type = getItemViewType(i);
        switch (type) {
            case CLASS_ITEM:
                TextView txtName = rowView.findViewById(R.id.eme_name);
                TextView txtMobile=rowView.findViewById(R.id.eme_mobile);
                TextView txtAddress=rowView.findViewById(R.id.eme_address);
                ImageView txtCall = rowView.findViewById(R.id.eme_call);
                ImageView txtLocation=rowView.findViewById(R.id.eme_map);
                ImageView txtShare=rowView.findViewById(R.id.eme_share);
                // The row's values are copied into final locals so that the anonymous click
                // listeners below can read them.
                final String Name = ((EmergencyDetailsRow) list.get(i)).getName();
                final String Mobile = ((EmergencyDetailsRow) list.get(i)).getMobile();
                final String Address = ((EmergencyDetailsRow) list.get(i)).getAddress();
                final double lng=((EmergencyDetailsRow) list.get(i)).getLng();
                final double lat=((EmergencyDetailsRow) list.get(i)).getLat();
                txtName.setText(Name);
                txtMobile.setText(Mobile);
                txtAddress.setText(Address);
                txtCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The call is placed only if CALL_PHONE is already granted. Otherwise a
                        // toast is shown and the permission is requested, which casts the context
                        // to Activity, so the adapter must be built with an Activity.
                        if (context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED) {
                            // The text "N/A", the literal text "null" and the empty string all
                            // mean there is no number, and a toast is shown instead of a call.
                            if (Mobile.equals("N/A") || Mobile.equals("null") || Mobile.equals("")) {
                                Toast.makeText(context, "Mobile Number Not Found", Toast.LENGTH_SHORT).show();
                            } else {
                                // ACTION_CALL places the call at once, without a dialer
                                // confirmation screen. For example, a mobile of 12345 produces the
                                // URI tel:12345.
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + Mobile));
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
                txtLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The coordinates 0.0, 0.0 are taken to mean that no location was stored.
                        if(lat==0.0 && lng==0.0){
                            Toast.makeText(context,"Location Not Found",Toast.LENGTH_LONG).show();
                        }
                        else {
                            // Builds a loc: query from the coordinates. For example, lat 12.5 and
                            // lng 77.25 give maps?q=loc:12.5,77.25.
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://maps.google.com/maps?q=loc:"+lat+","+lng));
                            // Sends the intent straight to the Maps activity by class name. If no
                            // such component exists, startActivity throws
                            // ActivityNotFoundException.
                            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                            context.startActivity(intent);
                        }

                    }
                });
                txtShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                        // The same maps link the location button opens is added to the shared
                        // text, so whoever receives it can open the spot.
                        share.putExtra(Intent.EXTRA_TEXT, "Name : "+Name+"\n Contact Number : "+Mobile+"\n Address In Text: "+Address+
                                "\n Address In Maps: http://maps.google.com/maps?q=loc:"+lat+","+lng);
                        context.startActivity(Intent.createChooser(share, "Share via"));

                    }
                });
                break;
            // A header entry is its own title string.
            case HEADRE:
                ((TextView) rowView.findViewById(R.id.sectionViewHeader)).setText((String)list.get(i));
                break;
        }

        return rowView;
    }
}
