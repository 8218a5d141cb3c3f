/*
 * Binds customer records into ListView rows showing name, plan, profile image and, for customers
 * due for renewal, an expiry date and a Request Renewal action. getView reuses recycled rows
 * through a Holder stored in the row's tag, then fills the views from the AllCustRow at that
 * position. The renewal string picks which of three layouts a row gets. The expiry string is
 * either "NA" or a Unix time in seconds.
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
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.AllCustRow;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AllCustomersAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    Context context;
    private List<AllCustRow> rowDetails;
    /**
     * Shared by every getView call and overwritten on each bind; it only carries the expiry text
     * for the row being built.
     */
    String formattedDate1="N/A";

    /**
     * Both constructors only keep the context and the list; the inflater is fetched in getView
     * when a row is first inflated.
     */
    public AllCustomersAdapter(Context activity, int kavachCustomerSponserLayout, List<AllCustRow> details1) {
        this.rowDetails = details1;
        context = activity;

    }
    public AllCustomersAdapter( FragmentActivity activity, int kavachCustomerSponserLayout, List<AllCustRow> details1) {
        this.rowDetails = details1;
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
        // A new row is inflated only when no recycled view is offered; otherwise the Holder saved
        // in the tag is reused, so visibility set for an earlier row carries over.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.customer_list, null);
            holder = new Holder();
            holder.tv1 = (TextView) row.findViewById(R.id.custName);
            holder.tv2 = (TextView) row.findViewById(R.id.custPlan);
            holder.tv3 = (TextView) row.findViewById(R.id.custExpiredDate);
            // Expiry and renewal views start hidden; only the "true" renewal branch shows the
            // expiry and renewal lines again.
            holder.tv3.setVisibility(View.GONE);
            holder.tv4 = (TextView) row.findViewById(R.id.custPlanRenual);
            holder.tv4.setVisibility(View.GONE);
            holder.Image = (ImageView) row.findViewById(R.id.createRequestCustImg);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }
        Log.v("row details", "" + rowDetails.get(position));
        AllCustRow rowDetail = rowDetails.get(position);

        try {
            holder.tv1.setText(rowDetail.getName());
            holder.tv2.setText(rowDetail.getPlan());

            if (rowDetail.getExpDate().equals("NA")){
                formattedDate1 = "N/A";
            }else {
                // Seconds since the epoch are scaled to milliseconds: "86400" becomes 86400000 ms,
                // shown as "02 Jan 1970" when the device zone is UTC. A non-numeric value throws
                // here and is caught below.
                Long timestamp = Long.parseLong(rowDetail.getExpDate() );
                TimeZone tz = Calendar.getInstance().getTimeZone();
                SimpleDateFormat sdf = new SimpleDateFormat ("dd MMM yyyy");
                sdf.setTimeZone(tz);
                formattedDate1 = sdf.format(new Date(timestamp * 1000));
            }
            holder.tv3.setText("Expiring On " + formattedDate1);

            // Only these three exact strings change visibility; any other value leaves tv3 and tv4
            // as the recycled row had them.
            if(rowDetail.getRenual().equals("true")){
                holder.tv3.setVisibility(View.VISIBLE);
                holder.tv4.setVisibility(View.VISIBLE);
                holder.tv4.setText("Request Renewal");
                holder.tv4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Toast.makeText(context,"Request Customer to Renewal Their Plan",Toast.LENGTH_LONG).show();
                    }
                });
            }else if(rowDetail.getRenual().equals("NA")){
                holder.tv3.setVisibility(View.GONE);
                holder.tv4.setVisibility(View.GONE);
                holder.tv2.setText("Not Subscribed");

            } else if(rowDetail.getRenual().equals("false")){
                holder.tv3.setVisibility(View.GONE);
                holder.tv4.setVisibility(View.GONE);

            }
            Glide.with(context)
                    .load(rowDetail.getSponsorProfileImageURL())
                    .centerCrop()
                    .fitCenter()
                    .circleCrop()
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .into(holder.Image);

        } catch (Exception e) {
            // Steps before the failure stay applied and later ones are skipped, so a recycled row
            // can still show values bound for an earlier position.
            e.printStackTrace();
            Log.e("e",""+e);
        }

        return row;
    }

    /**
     * Caches the row's views so findViewById runs only once per inflated row.
     */
    public class Holder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        ImageView Image;
    }
}
