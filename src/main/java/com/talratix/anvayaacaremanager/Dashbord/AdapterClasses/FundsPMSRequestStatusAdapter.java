/*
 * Lists fund transfer requests, one FundsPMSRequestsRow per requested_funds_request view, using a
 * view holder. Each bind shows the customer name, the alias name with punctuation turned into
 * spaces, and the amount. It then colours the transfer-status text according to its value. The
 * payment-status layout is hidden once when a row is inflated, and because binding never shows it,
 * recycled rows keep it hidden.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.FundsPMSRequestsRow;
import com.talratix.anvayaacaremanager.R;

import java.util.List;

public class FundsPMSRequestStatusAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater = null;
    private List<FundsPMSRequestsRow> rowDetails;

    public FundsPMSRequestStatusAdapter(Context activity, int resource, List<FundsPMSRequestsRow> objects) {
        rowDetails = objects;
        context = activity;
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // A new row inflates the layout and caches its views. A recycled row reads the cached
        // Holder from its tag.
        if (view == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.requested_funds_request, null);
            holder = new Holder();
            holder.tv1 = view.findViewById(R.id.funds_cust_name);
            holder.tv2 = view.findViewById(R.id.funds_service_name);
            holder.tv3 = view.findViewById(R.id.payment_amount);
            holder.tv4 = view.findViewById(R.id.request_payment_status);
            holder.tv5 = view.findViewById(R.id.upload_bills_funds);
            holder.request_payment_status_layout = view.findViewById(R.id.request_payment_status_layout);
            // The layout is hidden only at inflation time, and nothing in the bind makes it
            // visible again.
            holder.request_payment_status_layout.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        Log.v("row details", "" + rowDetails.get(i));
        final FundsPMSRequestsRow rowDetail = rowDetails.get(i);
        holder.tv1.setText(rowDetail.getName());
        // Each of -, +, ., ^, :, comma and _ is replaced with a space. For example,
        // "Home_Care-Visit" is shown as "Home Care Visit".
        holder.tv2.setText(rowDetail.getAliasName().replaceAll("[-+.^:,_]"," "));
        holder.tv3.setText(rowDetail.getAmount());
        // Four status values get their own colours, and any other value gets the default colour.
        // Matching is exact and case-sensitive, so "approved" takes the default colour.
        if (rowDetail.getTransferStatus().equals("Approved")) {
            holder.tv4.setTextColor(Color.parseColor("#00a553"));
        } else if (rowDetail.getTransferStatus().equals("Rejected")) {
            holder.tv4.setTextColor(Color.parseColor("#CC0000"));
        } else if (rowDetail.getTransferStatus().equals("NotApproved")) {
            holder.tv4.setTextColor(Color.parseColor("#d94141"));
        } else if (rowDetail.getTransferStatus().equals("Initiated")) {
            holder.tv4.setTextColor(Color.parseColor("#914573"));
        } else {
            holder.tv4.setTextColor(Color.parseColor("#337ab7"));
        }

        // The colour is chosen before the text is set. Every branch sets a colour, so a recycled
        // row never keeps the previous row's colour.
        holder.tv4.setText(rowDetail.getTransferStatus());
        return view;
    }

    /**
     * Caches the row's views. The status layout is kept here so it can be hidden once at
     * inflation.
     */
    public class Holder {
        TextView tv1, tv2, tv3, tv4, tv5;
        LinearLayout request_payment_status_layout;
    }
}
