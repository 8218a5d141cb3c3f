/*
 * Shows a list of RequestInfoRow records, one per service, in rows of request_info. Each row has
 * the service name followed by four limit figures: total, used, available and additional. Views
 * are cached in a Holder tag so recycled rows skip the lookups.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.RequestInfoRow;
import com.talratix.anvayaacaremanager.R;

import java.util.List;

public class RequestInfoAdapter extends BaseAdapter {
    Context context;

    private List<RequestInfoRow> rowDetails;
    private static LayoutInflater inflater = null;

    public class Holder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
    }

    /**
     * Only the list and the activity, used as the Context for inflation, are kept; the int
     * argument is not stored.
     */
    public RequestInfoAdapter(FragmentActivity activity, int dashboardnewAdminScreen, List<RequestInfoRow> row) {
        this.rowDetails = row;
        this.context = activity;
    }

    @Override
    public int getCount() {
        return rowDetails.size();
    }

    @Override
    public Object getItem(int position) {
        // The position itself, not the record, is returned here and as the item id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final Holder holder;
        // Inflation and view lookup run only for a new view; a recycled view's Holder comes back
        // from its tag.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.request_info, null);
            holder = new Holder();

            holder.tv1 = (TextView) convertView.findViewById(R.id.serviceName);
            holder.tv2 = (TextView) convertView.findViewById(R.id.TotalLimit);
            holder.tv3 = (TextView) convertView.findViewById(R.id.Used);
            holder.tv4 = (TextView) convertView.findViewById(R.id.AvailableLimit);
            holder.tv5 = (TextView) convertView.findViewById(R.id.AdditionalServices);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Log.v("row details", "" + String.valueOf(rowDetails.get(i)));
        RequestInfoRow rowDetail = rowDetails.get(i);


        try {
            holder.tv1.setText(rowDetail.getServiceName());
            // Each figure is wrapped the same way, so a total limit of 5000 is shown as ": 5000
            // Only".
            holder.tv2.setText(": "+rowDetail.getTotalLimit() + " Only");
            holder.tv3.setText(": "+rowDetail.getUsed() + " Only");
            holder.tv4.setText(": "+rowDetail.getAvailableLimit() + " Only");
            holder.tv5.setText(": "+rowDetail.getAdditionalLimit() + " Only");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
