/*
 * Binds ServiceTransactionsDetails records to rows of service_transactions_details. Each row shows
 * the payment id, the amount with "/-" appended, the debit type, the creation date and time, and
 * the status. The status is coloured green for "Approved" and red for anything else. A bills label
 * is shown only for records whose isBills is true. Child views are cached in a Holder tag for
 * recycled rows.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.ServiceTransactionsDetails;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewServicePaymentManagementTransactions;
import com.talratix.anvayaacaremanager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ServiceTransactionsAdapter extends BaseAdapter {
    Context context;

    private List<ServiceTransactionsDetails> rowDetails;
    private static LayoutInflater inflater = null;

    public class Holder {

        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        TextView tv7;
    }

    /**
     * Takes the transactions screen itself as the Context; the int argument is not stored.
     */
    public ServiceTransactionsAdapter(ViewServicePaymentManagementTransactions context1, int dashboardnewAdminScreen, List<ServiceTransactionsDetails> row) {
        this.rowDetails = row;
        this.context = context1;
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
    public View getView(int i, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.service_transactions_details, null);
            holder = new Holder();

            holder.tv1 = (TextView) convertView.findViewById(R.id.servicePaymentID);
            holder.tv2 = (TextView) convertView.findViewById(R.id.debitAmount);
            holder.tv3 = (TextView) convertView.findViewById(R.id.Balance);
            holder.tv4 = (TextView) convertView.findViewById(R.id.debitType);
            holder.tv5 = (TextView) convertView.findViewById(R.id.txn_data);
            holder.tv6 = (TextView) convertView.findViewById(R.id.debit_status);
            holder.tv7 = (TextView) convertView.findViewById(R.id.billsEnable);
            // Hidden when first inflated; the binding below sets its visibility on every call
            // either way.
            holder.tv7.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Log.v("row details", "" + String.valueOf(rowDetails.get(i)));
        ServiceTransactionsDetails rowDetail = rowDetails.get(i);


        try {

            holder.tv1.setText(rowDetail.getTalratixPaymentID());
            // An amount of 1500 is shown as "1500/-".
            holder.tv3.setText(rowDetail.getAmount() + "/-");
            holder.tv4.setText(rowDetail.getDebitType());

            // A null creation date shows "Not Found" instead of being formatted.
            if (rowDetail.getPaymentCreatedDate() == null) {
                holder.tv5.setText("Not Found");
            } else {
                Calendar cal = Calendar.getInstance();
                TimeZone tz = cal.getTimeZone();

                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                sdf.setTimeZone(tz);

                // The stored value is taken as seconds and scaled to milliseconds, then shown as
                // day, short month, year and a 12-hour time with AM/PM in the device's default
                // time zone.
                String str = sdf.format(new Date(rowDetail.getPaymentCreatedDate() * 1000));
                holder.tv5.setText(str);
            }
            // The comparison is exact and case-sensitive, so any other text, including "approved",
            // gets the red colour.
            if (rowDetail.getStatus().equals("Approved")) {

                holder.tv6.setTextColor(Color.parseColor("#00a553"));

            } else {
                holder.tv6.setTextColor(Color.parseColor("#CC0000"));
            }
            holder.tv6.setText(rowDetail.getStatus());
            // Visibility is set in both branches because a recycled row may still show the label
            // from a previous record.
            if (rowDetail.isBills()) {
                holder.tv7.setVisibility(View.VISIBLE);
            } else {
                holder.tv7.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
