/*
 * Shows fund requests from MyRequestFunds in my_requested_funds rows. Each row has an initial
 * badge in a colour drawn at random from the given palette, a signed amount, the requested date,
 * the payment status, the customer name and an unsettled amount. The Holder keeps the row's child
 * views and the status view's original colours. Payment status is applied after the Credit/Debit
 * colouring, so for rejected rows its colours win. Exceptions are printed, and the row is returned
 * partly filled.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.MyRequestFunds;
import com.talratix.anvayaacaremanager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class MyRequestFundsAdapter extends BaseAdapter {
	Context context;
	/**
	 * Palette of colour ints for the initial badge; an empty array makes nextInt throw, which the
	 * catch in getView absorbs.
	 */
	int[] AndroidColors;

	private List<MyRequestFunds> rowDetails;
	private static LayoutInflater inflater = null;

	public MyRequestFundsAdapter(Context activity,int[] AndroidColors, int listviewrow, List<MyRequestFunds> rowItems) {
		rowDetails = rowItems;
		context = activity;
		this.AndroidColors=AndroidColors;
	}

	public class Holder {
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		TextView tv6;
		/**
		 * The status view's colours as inflated, kept so a reused row can go back to them after
		 * being set to red.
		 */
		ColorStateList tv4Colors;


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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.my_requested_funds, null);
			holder = new Holder();
			holder.tv1 = convertView.findViewById(R.id.img);
			holder.tv2 = convertView.findViewById(R.id.total_requested_amount);
			holder.tv3 = convertView.findViewById(R.id.requested_date);
			holder.tv4 = convertView.findViewById(R.id.payment_staus);
			// Captured right after lookup, before any row has changed the colour.
			holder.tv4Colors = holder.tv4.getTextColors();
			holder.tv5 = convertView.findViewById(R.id.payment_cust_name);
			holder.tv6 = convertView.findViewById(R.id.unsettledAmount);


			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Log.v("row details", "" + String.valueOf(rowDetails.get(position)));
		final MyRequestFunds rowItem = rowDetails.get(position);
		try {

			// Only the first character of the name is used, upper-cased; an empty name throws here
			// and stops the rest of the binding.
			String first = String.valueOf(rowItem.getName().charAt(0));
			holder.tv1.setText(first.toUpperCase());
			// A fresh Random on each bind means a row's badge colour can change every time it is
			// redrawn.
			Random rnd = new Random();
			int color = AndroidColors[rnd.nextInt(AndroidColors.length)];
			holder.tv1.setBackgroundColor(color);
			holder.tv4.setText(rowItem.getPaymentStatus());
			holder.tv5.setText(rowItem.getName());
			// The requested date is in seconds and is multiplied by 1000 for Date; a null date
			// shows "N/A".
			if(rowItem.getRequestedDate()!=null){
			TimeZone timezone = Calendar.getInstance().getTimeZone();
			SimpleDateFormat DateFormat = new SimpleDateFormat("MMM dd, yyyy, hh:mm a");
			DateFormat.setTimeZone(timezone);
			String formattedDate = DateFormat.format(new Date(rowItem.getRequestedDate() * 1000));

			holder.tv3.setText(formattedDate);
			}else {
				holder.tv3.setText("N/A");
			}

			// With an amount of 250, "Credit" shows "+₹ 250" and "Debit" shows "-₹ 250". Any other
			// type shows no sign and keeps the view's current text colour.
			if (rowItem.getType().equals("Credit")) {
				holder.tv2.setText("+" + "\u20B9"+" "+rowItem.getRequestedAmount());

				holder.tv2.setTextColor(Color.parseColor("#00a553"));
			}else if(rowItem.getType().equals("Debit")) {
				holder.tv2.setText("-" + "\u20B9"+" "+rowItem.getRequestedAmount());

				holder.tv2.setTextColor(Color.parseColor("#CC0000"));
			}else {
				holder.tv2.setText("\u20B9"+" "+rowItem.getRequestedAmount());
			}


			// This runs after the type colouring, so black overrides green or red for these
			// statuses. tv4 is coloured red here, and other statuses get the view's original
			// colour back.
			if(rowItem.getPaymentStatus().equals("Rejected") || rowItem.getPaymentStatus().equals("NotApproved")){
				holder.tv6.setText("-");
				holder.tv4.setTextColor(Color.parseColor("#CC0000"));
				holder.tv2.setTextColor(Color.parseColor("#000000"));
			}
			else{
				holder.tv4.setTextColor(holder.tv4Colors);
				// The settlement status is shown after the rupee sign as the unsettled amount.
				holder.tv6.setText("\u20B9"+" "+rowItem.getSettlementStatus());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
