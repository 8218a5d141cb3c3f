/*
 * Supplies a ListView with one row per FamilyInteractionsModel, showing the customer's name,
 * customer id, a formatted date and a round profile picture. getView inflates
 * family_interaction_view only when no recycled row is passed in, caching its views in a Holder
 * kept in the row's tag, then fills them from the model at that position. Glide loads the picture,
 * showing the account drawable while it loads and when the load fails.
 */
package com.talratix.anvayaacaremanager.Dashbord.FamilyInteraction;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FamilyInteractionsAdapter extends BaseAdapter {

    private List<FamilyInteractionsModel> rowDetails;

    Context context;

    private static LayoutInflater inflater=null;

    public FamilyInteractionsAdapter(Context context, int resource, List<FamilyInteractionsModel> objects){
        this.rowDetails = objects;
        this.context =  context;
    }

    @Override
    public int getCount() {
        return rowDetails.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class Holder {
        TextView tv1,tv2,tv3,tv4,tv5,tv6;
        ImageView taskImg,CustImage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;
        if(convertView==null){
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.family_interaction_view, null);
            holder.tv1 = (TextView) rowView.findViewById(R.id.fiCustName);
            holder.tv2 = (TextView) rowView.findViewById(R.id.fiCustID);
            holder.tv3 = (TextView) rowView.findViewById(R.id.fiCreatedDate);
            holder.CustImage = (ImageView) rowView.findViewById(R.id.fiCustImage);

            rowView.setTag(holder);
        }else{
            rowView = convertView;
            holder = (Holder) rowView.getTag();
        }
        Log.v("row details", ""+ rowDetails.get(position));

        FamilyInteractionsModel rowData = rowDetails.get(position);

        // If anything in this block throws, the rest of it is skipped and only a stack trace is
        // printed. A recycled row can then keep the previous item's text.
        try{
            // stored date is in seconds
            TimeZone zone = Calendar.getInstance().getTimeZone();
            // Gives a 12-hour clock with an AM/PM marker, formatted in the device's current time
            // zone.
            SimpleDateFormat d = new SimpleDateFormat("dd MMM yyyy hh:mm a");
            d.setTimeZone(zone);
            // Turns seconds into the milliseconds Date expects: a stored 1600000000 becomes
            // 1600000000000.
            String strDate = d.format(new Date(rowData.getDate()*1000L));

            holder.tv1.setText(rowData.getName());
            holder.tv2.setText(rowData.getCustId());
            holder.tv3.setText(strDate);



            // circleCrop gives the round picture, and the account drawable covers both the loading
            // and the failed case.
            Glide.with(context)
                    .load(rowData.getProfileImage())
                    .centerCrop()
              .fitCenter()
            .circleCrop()
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .into(holder.CustImage);


        }catch (Exception w){
            w.printStackTrace();
        }
        return rowView;
    }

}
