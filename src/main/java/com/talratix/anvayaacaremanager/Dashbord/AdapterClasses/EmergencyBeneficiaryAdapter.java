/*
 * Lists emergency beneficiaries, each shown as an emergency_ben row with a circular photo and a
 * name, recycled through a Holder kept as the view's tag. A null, empty or literal "null" image
 * string shows the account drawable directly. Otherwise Glide loads the image, using the same
 * drawable as placeholder and fallback. Each row also wires a call icon: with CALL_PHONE granted
 * it dials the beneficiary's mobile through ACTION_CALL, and otherwise it shows a toast and asks
 * the hosting activity for the permission. The call icon is set to GONE when the row is first
 * inflated.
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

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.BeneficiariesTaskRow;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class EmergencyBeneficiaryAdapter extends BaseAdapter {

    private List<BeneficiariesTaskRow> rowDetails;
    private static LayoutInflater inflater = null;
    Context context;
    /**
     * Request code passed to requestPermissions; the activity receives this value, 1, in its
     * permission result callback.
     */
    public static int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    public EmergencyBeneficiaryAdapter(FragmentActivity activity, int list_row_of_patients_details, List<BeneficiariesTaskRow> rowDetails) {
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
            convertView = inflater.inflate(R.layout.emergency_ben, null);
            holder = new Holder();
            holder.Image = (ImageView) convertView.findViewById(R.id.eme_ben);
            holder.tv1 = (TextView) convertView.findViewById(R.id.eme_ben_name);
            holder.call = (ImageView) convertView.findViewById(R.id.eme_ben_call);
            holder.call.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Log.v("row details", "" + rowDetails.get(position));
        final BeneficiariesTaskRow rowDetail = rowDetails.get(position);
        try {
            // The null check comes first so the equals calls never run on null. The text "null" is
            // treated the same as a missing image.
            if (rowDetail.getImage() == null || rowDetail.getImage().equals("") || rowDetail.getImage().equals("null")) {
                holder.Image.setImageResource(R.drawable.account);
            } else {
                Glide.with(context)
                        .load(rowDetail.getImage())
                        .centerCrop()
                        .fitCenter()
                        .circleCrop()
                        .placeholder(R.drawable.account)
                        .error(R.drawable.account)
                        .into(holder.Image);
            }
            holder.tv1.setText(rowDetail.getName());
            // A new listener is set on each bind and replaces the one from the item this recycled
            // view showed before, so a click always uses the current rowDetail.
            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a permission granted after the list was drawn
                    // takes effect on the next tap.
                    if (context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        // "N/A", "null" and an empty string all count as having no number.
                        if (rowDetail.getMobile().equals("N/A") || rowDetail.getMobile().equals("null") || rowDetail.getMobile().equals("")){
                            Toast.makeText(context,"Mobile Number Not Found",Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // The tel: URI is built from the mobile string as stored, with nothing
                            // stripped or reformatted.
                            intent.setData(Uri.parse("tel:" + rowDetail.getMobile()));
                            ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
                            context.startActivity(intent);
                        }

                    } else {
                        Toast.makeText(context, "No Permission", Toast.LENGTH_LONG).show();
                        // The cast needs an Activity, which the constructor guarantees by taking a
                        // FragmentActivity.
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{android.Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);

                    }
                }
            });

        } catch (Exception e) {
            // Errors are both printed and logged under the "Error" tag, and the view is returned
            // either way.
            e.printStackTrace();
             Log.e("Error", "Adapter Error " + e.toString());
        }
        return convertView;
    }

    public class Holder {
        TextView tv1,tv2;
        ImageView Image,call;
    }
}
