/*
 * Shows report images in a list, one e_report_images row per entry, with the ImageView cached in a
 * Holder on each recycled view. Glide loads each getEreport() value. It shows service_default
 * while loading and eme_medical_reports if loading fails. Binding errors are printed and the view
 * is still returned.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.E_ReportsRow;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class E_ReportsAdapter extends BaseAdapter {

    private List<E_ReportsRow> rowdetails;
    private static LayoutInflater inflater = null;
    PhotoViewAttacher mAttacher;
    Context context;


    /**
     * The int argument is not stored; the layout is fixed as R.layout.e_report_images.
     */
    public E_ReportsAdapter(Context context, int list_row_of_patients_details, List<E_ReportsRow> rowdetails) {
        this.rowdetails = rowdetails;
        this.context=context;
    }

    public int getCount() {
        return rowdetails.size();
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
            convertView = inflater.inflate(R.layout.e_report_images, null);
            holder = new Holder();
            holder.img = (ImageView) convertView.findViewById(R.id.E_Reports);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Logs each bind. This lookup and the next one are outside the try, so an index past the
        // list throws to the caller.
        Log.v("row details", "" + rowdetails.get(position));
        final E_ReportsRow rowDetail = rowdetails.get(position);
        try {

            Glide.with(context)
                    .load(rowDetail.getEreport())
                    .centerCrop()
                    .override(100, SIZE_ORIGINAL)
                    .fitCenter()
                    .placeholder(R.drawable.service_default)
                    .error(R.drawable.eme_medical_reports)
                    .into(holder.img);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class Holder {
        ImageView img;
    }

}
