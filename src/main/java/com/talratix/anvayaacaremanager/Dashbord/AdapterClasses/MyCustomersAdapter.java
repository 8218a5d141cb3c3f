/*
 * Fills each row of a customer list from a list of AllCustRow items with name, plan, a plan-expiry
 * line, balance and a round profile image. getView inflates new_customer_list only when no view is
 * offered for reuse. It stores the looked-up child views in a Holder attached as the view's tag,
 * so reused views skip the lookups. The expiry line starts hidden and is shown only when the row's
 * expiry flag is "true". Any exception while binding is logged, and the view is returned with
 * whatever was set before it.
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

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.AllCustRow;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MyCustomersAdapter extends BaseAdapter {
	Context context;
	private List<AllCustRow> rowDetails;
	private static LayoutInflater inflater = null;
	/**
	 * Holds the text of the last formatted expiry date; each getView call overwrites it before
	 * reading it, so one row's date never carries into another.
	 */
	String formattedDate1 = "N/A";

	/**
	 * listviewrow is not kept, and the list is held rather than copied, so later changes to it
	 * show up in getCount and getView.
	 */
	public MyCustomersAdapter(Context mainActivity, int listviewrow, List<AllCustRow> rowItems) {
		rowDetails = rowItems;
		context = mainActivity;
	}

	public MyCustomersAdapter(FragmentActivity activity, int listviewrow, List<AllCustRow> rowItems) {
		rowDetails = rowItems;
		context = activity;
	}

	/**
	 * Caches a row's child views so recycled rows are rebound without calling findViewById again.
	 */
	public class Holder {
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv5;
		ImageView Image;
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
		Holder holder = null;
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.new_customer_list, null);
			holder = new Holder();
			holder.tv1 = convertView.findViewById(R.id.custName);
			holder.tv2 = convertView.findViewById(R.id.custPlan);
			holder.tv3 = convertView.findViewById(R.id.custExpiredDate);
			// Hidden at creation; the expiry-flag checks below decide visibility per row, and a
			// flag other than "true", "NA" or "false" leaves whatever visibility the reused view
			// already had.
			holder.tv3.setVisibility(View.GONE);
			holder.tv5 = convertView.findViewById(R.id.CurrentPMSBalance);
			holder.Image = convertView.findViewById(R.id.createRequestCustImg);

			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		Log.v("row details", "" + String.valueOf(rowDetails.get(position)));
		// Read outside the try block, so a position outside the list throws to the caller rather
		// than being logged.
		final AllCustRow rowItem = rowDetails.get(position);
		try {
			holder.tv1.setText(rowItem.getName());
			holder.tv2.setText(rowItem.getPlan());

			long now = System.currentTimeMillis();
			// time defaults to now, so a row with "NA" fails the time < now test below and gets
			// "Expiring On N/A".
			Long time = now;


			// Any value other than "NA" is parsed as a number; a non-numeric value throws,
			// skipping the plan-expiry, balance and image steps for this row.
			if (!rowItem.getExpDate().equals("NA")) {
				// expiry date is given in seconds
				time = Long.parseLong(rowItem.getExpDate()) * 1000;
				TimeZone timezone = Calendar.getInstance().getTimeZone();
				SimpleDateFormat DateFormat1 = new SimpleDateFormat("dd MMM yyyy");
				DateFormat1.setTimeZone(timezone);
				formattedDate1 = DateFormat1.format(new Date(time));
			} else {
				formattedDate1 = "N/A";
			}

			// A past expiry reads "Expired On", and a current or future one reads "Expiring On".
			if(time < now) {

				holder.tv3.setText("Expired On " + formattedDate1);
			} else {
				holder.tv3.setText("Expiring On " + formattedDate1);
			}
			if (rowItem.getPlanExpiryFlag().equals("true"))
					holder.tv3.setVisibility(View.VISIBLE);
			else if(rowItem.getPlanExpiryFlag().equals("NA")){
				holder.tv3.setVisibility(View.GONE);
				holder.tv2.setText("Not Subscribed");
			}
			else if(rowItem.getPlanExpiryFlag().equals("false"))
				holder.tv3.setVisibility(View.GONE);

			// A balance of 500 shows as "500/-".
			holder.tv5.setText(rowItem.getCurrentPMSBalance() + "/-");
			// Shows the sponsor image cropped to a circle, with the account drawable shown while
			// it loads and when it fails.
			Glide.with(context)
					.load(rowItem.getSponsorProfileImageURL())
					.centerCrop()
					.fitCenter()
					.circleCrop()
					.placeholder(R.drawable.account)
					.error(R.drawable.account)
					.into(holder.Image);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("e", e.toString());
		}
		return convertView;
	}
}
