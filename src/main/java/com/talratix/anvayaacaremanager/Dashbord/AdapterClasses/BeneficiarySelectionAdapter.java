/*
 * Feeds a list of beneficiary models into an AdapterView, inflating one beneficiary_selection row
 * per item and recycling rows through a Holder kept as the view's tag. Each row shows the customer
 * name and a circular photo loaded by Glide, with the account drawable as placeholder and
 * fallback. A dark or light border shows whether the model's selected flag is set. updateRecords
 * swaps the backing list and calls notifyDataSetChanged so the view redraws. The list field is
 * static, so every instance of the adapter shares it.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.BeneficiarySelectionModel;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class BeneficiarySelectionAdapter extends BaseAdapter {

    public static List<BeneficiarySelectionModel> rowDetails;
    private static LayoutInflater inflater = null;
    Context context;

    /**
     * The int argument is not stored; rows always use R.layout.beneficiary_selection.
     */
    public BeneficiarySelectionAdapter(Activity context, int list_row_of_patients_details, List<BeneficiarySelectionModel> rowDetails) {
        this.rowDetails = rowDetails;
        this.context = context;
    }

    public int getCount() {
        return rowDetails.size();
    }

    /**
     * Returns the boxed position rather than the model, so getItem(3) yields 3.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list reference rather than copying it; notifyDataSetChanged makes the
     * AdapterView call getCount and getView again against the new list.
     */
    public void updateRecords(List<BeneficiarySelectionModel> dummy) {
        rowDetails = dummy;
        notifyDataSetChanged();
    }

    @SuppressLint("RestrictedApi")
    public View getView(final int position, View convertView, ViewGroup p) {
        Holder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.beneficiary_selection, null);
            holder = new Holder();

            holder.tv1 = (TextView) convertView.findViewById(R.id.selection_text_view);
            holder.selection_image_view = (ImageView) convertView.findViewById(R.id.selection_image_view);
            holder.selection_layout = (LinearLayout) convertView.findViewById(R.id.selection_layout);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Read outside the try, so a position beyond the list throws instead of being caught
        // below.
        final BeneficiarySelectionModel rowDetail = rowDetails.get(position);
        try {
            String strName = rowDetail.getCustName();
            holder.tv1.setText(strName);

            Glide.with(context)
                    .load(rowDetail.getImageSrc())
                    .centerCrop()
                    .fitCenter()
                    .circleCrop()
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .into(holder.selection_image_view);

            // Both branches set a background because a recycled row may still carry the previous
            // item's border.
            if (rowDetail.isSelected()) {
                holder.selection_layout.setBackgroundResource(R.drawable.black_border_bg);
            } else {
                holder.selection_layout.setBackgroundResource(R.drawable.light_border_style);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class Holder {
        TextView tv1;
        ImageView selection_image_view;
        LinearLayout selection_layout;
    }

}
