/*
 * Fills a ListView with beneficiaries, each row showing a circular photo, a name and a mobile
 * number from a BeneficiariesTaskRow. getView inflates a row only when none is recycled and keeps
 * its views in a Holder in the tag. It then binds the item at the given position.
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

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.BeneficiariesTaskRow;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class BeneficiariesAdapter extends BaseAdapter {
    Context context;
    /**
     * Static, so it is shared by every instance and reassigned on each inflation.
     */
    private static LayoutInflater inflater = null;
    private List<BeneficiariesTaskRow> rowDetails;

    public BeneficiariesAdapter(Context activity, int beneficiariesDetails, List<BeneficiariesTaskRow> details) {
        this.rowDetails = details;
        context = activity;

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Holder holder;

        View row = convertView;

        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.beneficiaries_details, null);
            holder = new Holder();
            holder.Image = (ImageView) row.findViewById(R.id.bencustImg);
            holder.tv1 = (TextView) row.findViewById(R.id.custName);
            holder.tv2 = (TextView) row.findViewById(R.id.custMobileNumber);
            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }
        // rowDetails is read outside the try, so an out-of-range position throws to the caller
        // instead of being caught.
        Log.v("row details", "" + rowDetails.get(position));
        BeneficiariesTaskRow rowDetail = rowDetails.get(position);
        try {
            // The photo is requested first, with the account drawable shown while loading and on
            // failure; if this call throws, the name and number keep what the recycled row had.
            Glide.with(context)
                    .load(rowDetail.getImage())
                    .centerCrop()
                    .fitCenter()
                    .circleCrop()
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .into(holder.Image);
            holder.tv1.setText(rowDetail.getName());
            holder.tv2.setText(rowDetail.getMobile());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return row;
    }

    /**
     * Caches the photo, name and number views of an inflated row so findViewById runs once per
     * row.
     */
    public class Holder {
        ImageView Image;
        TextView tv1;
        TextView tv2;

    }
}
