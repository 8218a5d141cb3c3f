/*
 * Fills a ListView with dementia members, one row for each AllCustRow, showing name, plan, the
 * sponsor's circular image and an expiry line. Rows are inflated only when no recycled view is
 * offered, and their child views are kept in a Holder attached as the tag. The expiry text is
 * chosen by turning the expiry, given in seconds, into milliseconds and comparing it with the
 * current time.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.AllCustRow;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DementiaAdapter extends BaseAdapter {

    private List<AllCustRow> rowDetails;
    Context context;
    private static LayoutInflater inflater;
    /**
     * Holds the last formatted expiry. This one field is shared by all rows, but the try block in
     * getView sets it before reading it.
     */
    String formattedDate1 = "N/A";
    public DementiaAdapter(Context context, int fragment, List<AllCustRow> details)
    {
        rowDetails= details;
        this.context              = context;
    }

    @Override
    public int getCount() {
        return rowDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View vi, ViewGroup parent) {
        Holder holder = null;
        if (vi == null) {
            // Inflation and view lookup happen only for a new row; a recycled row reuses its
            // tagged Holder.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.dementia_member_row, null);
            holder = new Holder();


            holder.tv1 = (TextView) vi.findViewById(R.id.NewName);
            holder.tv2 = (TextView) vi.findViewById(R.id.Newrole);
            holder.tv3 = (TextView) vi.findViewById(R.id.NewDate);
            holder.CustImage = (ImageView) vi.findViewById(R.id.NewCustImage);

            vi.setTag(holder);
        } else
            holder = (Holder) vi.getTag();

        Log.v("row details", String.valueOf(rowDetails.get(position)));

        final AllCustRow row = rowDetails.get(position);

        try {
            holder.tv1.setText(row.getName());
            holder.tv2.setText(row.getPlan());
            Glide.with(context)
                    .load(row.getSponsorProfileImageURL())
                    .centerCrop()
                    .fitCenter()
                    .circleCrop()
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .into(holder.CustImage);

            long now = System.currentTimeMillis();
            Long dateExp = now;

            // "NA" leaves dateExp equal to now, so the comparison below is false and the row reads
            // "Expiring On N/A".
            if (row.getExpDate().equals("NA")) {
                formattedDate1 = "N/A";
            } else {

                // Seconds become milliseconds: 90 becomes 90000, which is earlier than now, so
                // that row reads "Expired On" followed by the date.
                dateExp = Long.parseLong(row.getExpDate())*1000;
                Calendar calendar = Calendar.getInstance();
                TimeZone tz = calendar.getTimeZone();
                // Only the day, month and year are shown, in the device's current default time
                // zone.
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                sdf.setTimeZone(tz);
                formattedDate1 = sdf.format(new Date(dateExp));
            }

            // An expiry equal to the current millisecond counts as expiring, not expired.
            if (dateExp < now) {
                holder.tv3.setText("Expired On " + formattedDate1);
            } else {
                holder.tv3.setText("Expiring On " + formattedDate1);
            }

        } catch (Exception e) {
            // A missing (null) or non-numeric expiry ends up here; the row shows N/A (its image
            // was already requested above).
            e.printStackTrace();
            holder.tv3.setText("N/A");
        }
        return vi;
    }

    public class Holder {

        TextView tv1;
        TextView tv2;
        TextView tv3;
        ImageView taskImg;
        ImageView CustImage;
        TextView accept_assigned_request;

    }
}
