/*
 * Shows member profiles as list rows with a name, a contact number and a round-cropped image taken
 * from each MemberProfileRow. A row is inflated only when no recycled view arrives; its Holder is
 * kept as the view's tag, so reuse only rebinds the two texts and restarts the image load.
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

import androidx.fragment.app.FragmentActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.MemberProfileRow;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class MemberProfileAdapter extends BaseAdapter {
    /**
     * Static, so all instances share this inflater reference, which is reassigned on each fresh
     * inflate.
     */
    private static LayoutInflater inflater=null;
    private List<MemberProfileRow> rowDetails;
    Context context;

    public MemberProfileAdapter(FragmentActivity activity, int resourceId, List<MemberProfileRow> rowItems )
    {
        rowDetails = rowItems;
        context = activity;
    }
    /*view holder class*/
    public class Holder
    {
        TextView tv1;
        TextView tv2;
        ImageView Image;
    }
    @Override
    public int getCount() {
        return rowDetails.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the MemberProfileRow, so callers must look the row up
        // in their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row and Holder are built only when the list view has no recycled view to offer;
        // otherwise the Holder comes back from the tag.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.member_profile_list, null);
            holder = new Holder();

            holder.tv1              = (TextView) convertView.findViewById(R.id.memberCustName);
            holder.tv2              = (TextView) convertView.findViewById(R.id.memberCustMobileNumber);
            holder.Image            = (ImageView) convertView.findViewById(R.id.memberCustImg);


            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        Log.v("row details",""+String.valueOf(rowDetails.get(position)));
        final MemberProfileRow rowDetail = rowDetails.get(position);

        try
        {
            holder.tv1.setText(rowDetail.getName());
            holder.tv2.setText(rowDetail.getContact());

            // Glide cancels any earlier request bound to the same ImageView, so a recycled row
            // does not later show the previous member's image; the account drawable covers both
            // loading and failure.
            Glide.with(context)
                    .load(rowDetail.getImage())
                    .centerCrop()
                    .fitCenter()
                    .circleCrop()
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .into(holder.Image);

        }
        catch(Exception e)
        {
            // A binding failure is printed and the row is returned as far as it got.
            e.printStackTrace();
        }
        return convertView;
    }


}
