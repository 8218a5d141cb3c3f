/*
 * Shows medical records as list rows with four text fields taken from each MedicalRecordsRow:
 * customer name, record name, record type and generated date. A row is inflated only when no
 * recycled view arrives; its Holder is stored as the view's tag and fetched back on reuse, so each
 * later call only resets the four texts.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.MedicalRecordsRow;
import com.talratix.anvayaacaremanager.R;

import java.util.List;

public class MedicalRecordsAdapter extends BaseAdapter {
    /**
     * Static, so every instance shares one inflater reference, which is reassigned whenever a new
     * row is inflated.
     */
    private static LayoutInflater inflater=null;
    private List<MedicalRecordsRow> rowDetails;
    Context context;

    public MedicalRecordsAdapter(Context activity, int resourceId, List<MedicalRecordsRow> rowItems )
    {
        rowDetails = rowItems;
        context = activity;
    }
    /*view holder class*/
    public class Holder
    {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
    }
    @Override
    public int getCount() {
        return rowDetails.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the record, so callers that need the record must
        // index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Reuse relies on every recycled view carrying a Holder tag, which holds while this
        // adapter inflates a single layout.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.view_medical_records, null);
            holder = new Holder();

            holder.tv1              = (TextView) convertView.findViewById(R.id.MedCustomerName);
            holder.tv2              = (TextView) convertView.findViewById(R.id.MedRecordName);
            holder.tv3              = (TextView) convertView.findViewById(R.id.MedRecordType);
            holder.tv4              = (TextView) convertView.findViewById(R.id.MedReportGeneratedDate);


            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        Log.v("row details",""+String.valueOf(rowDetails.get(position)));
        final MedicalRecordsRow rowDetail = rowDetails.get(position);

        // A failed setText is printed and skipped; on a recycled row, any field not reached keeps
        // the previous record's text.
        try
        {
            holder.tv1.setText(rowDetail.getName());
            holder.tv2.setText(rowDetail.getRecordName());
            holder.tv3.setText(rowDetail.getRecordType());
            holder.tv4.setText(rowDetail.getDate());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return convertView;
    }


}
