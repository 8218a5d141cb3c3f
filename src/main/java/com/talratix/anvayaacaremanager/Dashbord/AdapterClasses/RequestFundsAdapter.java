/*
 * Binds a list of RequestFundsRow records into rows of request_funds_layout. Each row shows the
 * customer name, request type, request id and date, plus an amount field and a checkbox. Ticking
 * the box checks the typed amount. If it is a whole number of at least 1, the row's id, amount and
 * customer record id are appended to three static lists in RequestFunds. Unticking removes the
 * entry at the same index from all three lists. Because row views are recycled, getView rebuilds
 * each row's ticked state and amount from those lists, so the three lists must stay index-aligned.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.RequestFundsRow;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.RequestFunds;
import com.talratix.anvayaacaremanager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RequestFundsAdapter extends BaseAdapter {
    Context context;

    private List<RequestFundsRow> rowDetails;
    private static LayoutInflater inflater = null;

    /**
     * Caches the row's child views so a recycled view skips findViewById; boundId holds the
     * request id this view last showed, which lets getView tell a rebind of the same request from
     * a view reused for a different one.
     */
    public class Holder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        EditText et1;
        CheckBox cb1;
        String boundId;
    }

    /**
     * The int argument is not stored; the adapter keeps the caller's list itself, so getCount and
     * getView read whatever that list holds at the time they run.
     */
    public RequestFundsAdapter(Context applicationContext, int dashboardnewAdminScreen, List<RequestFundsRow> row) {
        this.rowDetails = row;
        this.context = applicationContext;
    }

    @Override
    public int getCount() {
        return rowDetails.size();
    }

    /**
     * Returns the position boxed as an Integer rather than the row object; getItemId below
     * likewise uses the position as the id.
     */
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
        // A new view is inflated only when the list offers none to reuse, and the Holder is
        // attached as its tag so the else branch can fetch the same child views again.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.request_funds_layout, null);
            holder = new Holder();

            holder.tv1 = (TextView) convertView.findViewById(R.id.NewCustName);
            holder.tv2 = (TextView) convertView.findViewById(R.id.NewRequestedType);
            holder.tv3 = (TextView) convertView.findViewById(R.id.NewRequestID);
            holder.tv4 = (TextView) convertView.findViewById(R.id.NewRequestDate);
            holder.et1 = (EditText) convertView.findViewById(R.id.amount_req);
            holder.cb1 = (CheckBox) convertView.findViewById(R.id.amt_check);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Log.v("row details", "" + String.valueOf(rowDetails.get(i)));
        // Declared final so the checkbox listener created below captures the record bound in this
        // call, not a later one.
        final RequestFundsRow rowDetail = rowDetails.get(i);


        try {
            Calendar cal_curr = Calendar.getInstance();
            TimeZone tz_curr = cal_curr.getTimeZone();

            SimpleDateFormat sdf_curr = new SimpleDateFormat("hh:mm a");
            sdf_curr.setTimeZone(tz_curr);

            // getDate is treated as seconds since the epoch and scaled to milliseconds for Date,
            // so a value of 1000 becomes 1,000,000 ms.
            String str_curr = sdf_curr.format(new Date(rowDetail.getDate() * 1000));

            holder.tv1.setText(rowDetail.getName());
            holder.tv2.setText(rowDetail.getType());
            holder.tv3.setText(rowDetail.getId());

            Calendar cal = Calendar.getInstance();
            TimeZone tz = cal.getTimeZone();

            // Formats the request date as a two-digit day, short month name and four-digit year.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
            sdf_curr.setTimeZone(tz);
            String str = sdf.format(new Date(rowDetail.getDate() * 1000));
            holder.tv4.setText(str);

            holder.et1.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The old listener is removed first; otherwise restoring the ticked state below would
            // fire it and add or remove list entries, or clear the amount, for whichever request
            // this view showed before.
            holder.cb1.setOnCheckedChangeListener(null);
            // selIdx is this request's position in the shared lists, or -1 when it is not ticked;
            // the same index picks its amount out of amt_list.
            int selIdx = RequestFunds.requestID_list.indexOf(rowDetail.getId());
            holder.cb1.setChecked(selIdx >= 0);
            if (selIdx >= 0) {
                holder.et1.setText(RequestFunds.amt_list.get(selIdx));
            } else if (!rowDetail.getId().equals(holder.boundId)) {
                // Only a view recycled from another request drops that request's amount; a rebind
                // of the same request keeps what was typed but not yet ticked.
                holder.et1.setText("");
            }
            // Recorded after the keep-or-clear decision so the next bind of this view compares
            // against the request shown now.
            holder.boundId = rowDetail.getId();

            holder.cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // An empty trimmed amount gets "Required Amount.", and any amount that parses
                    // below 1 gets "Enter Valid Amount.". In both cases the box is unticked, which
                    // runs this listener again with false and clears the field. For example "0" or
                    // "abc" parse to 0 and are rejected, while "250" is appended to the end of
                    // each list.
                    if(isChecked) {
                        if(!holder.et1.getText().toString().trim().equals("") && holder.et1.getText().toString().trim() != null){
                            if(parseAmount(holder.et1.getText().toString().trim()) < 1){
                                holder.et1.setError("Enter Valid Amount.");
                                holder.cb1.setChecked(false);
                            }else {
                                holder.et1.setError(null);
                                // The three appends happen together, so the same index in
                                // requestID_list, amt_list and CustID describes one ticked
                                // request.
                                RequestFunds.requestID_list.add(rowDetail.getId());
                                RequestFunds.amt_list.add(holder.et1.getText().toString().trim());
                                RequestFunds.CustID.add(rowDetail.getCustRecID());
                            }
                        }else {
                            holder.et1.setError("Required Amount.");
                            holder.cb1.setChecked(false);
                        }
                    }else if(isChecked == false){
                        // Looks the request up by id and removes that one index from all three
                        // lists to keep them aligned; the amount field is cleared even when no
                        // entry was found.
                        int pos = RequestFunds.requestID_list.indexOf(rowDetail.getId());
                        if (pos >= 0) {
                            RequestFunds.requestID_list.remove(pos);
                            RequestFunds.CustID.remove(pos);
                            RequestFunds.amt_list.remove(pos);
                        }
                        holder.et1.setText("");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    // Returns 0 when the text is not a valid int, so it is treated as an invalid amount.
    private static int parseAmount(String s) {
        try {
            // Values beyond the int range also throw NumberFormatException and become 0. A leading
            // sign is accepted, so "-5" returns -5 and fails the check for at least 1.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
