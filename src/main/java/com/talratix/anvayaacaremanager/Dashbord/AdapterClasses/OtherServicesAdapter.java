/*
 * Shows each OtherServicesRow as a service name with its image from the services layout. getView
 * inflates the layout once per recycled view, keeps its child views in a Holder tag, and rebinds
 * the name and image from the row at that position. The service_default drawable shows while the
 * image loads and if loading fails.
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

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.OtherServicesRow;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class OtherServicesAdapter extends BaseAdapter {
    private static LayoutInflater inflater = null;
    private List<OtherServicesRow> rowDetails;
    Context context;

    /**
     * Keeps the caller's list itself; it must not be null, since getCount and getView read it
     * directly.
     */
    public OtherServicesAdapter(Context context, int resource, List<OtherServicesRow> rowDetails) {

        this.rowDetails = rowDetails;
        this.context = context;
    }

    @Override
    public int getCount() {

        return rowDetails.size();
    }

    @Override
    public Object getItem(int please) {
        // Returns the position as a boxed Integer, not the OtherServicesRow.
        return please;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.services, null);
            holder = new Holder();
            holder.Image = (ImageView) convertView.findViewById(R.id.OtherImage);
            holder.tv1 = (TextView) convertView.findViewById(R.id.Othertitle);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Log.v("row details",""+rowDetails.get(position));
        final OtherServicesRow rowDetail = rowDetails.get(position);

        // An exception here, for example from a null row, is printed, and the view is returned
        // still showing whatever it held before.
        try {
            holder.tv1.setText(rowDetail.getOtherName());
            Glide.with(context)
                    .load(rowDetail.getOtherImage())
                    .centerCrop()
                    .fitCenter()
                    .placeholder(R.drawable.service_default)
                    .error(R.drawable.service_default)
                    .into(holder.Image);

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
     * Child views are looked up once per inflated row and kept as its tag, so rebinding skips
     * findViewById.
     */
    public class Holder {
        ImageView Image;

        TextView tv1;
        TextView tv2;
    }
}
