/*
 * Binds MyEscalationsRow items to rows of my_escalations_layout, showing the escalated person's
 * name, type, ID, date and status. As in the other adapters, views are inflated once and their
 * child views kept in a Holder set as the view's tag. The escalation date is formatted twice: as a
 * time only, for a view that is then hidden, and as a full date and time with an "On " prefix.
 * Errors while binding are printed, and the row is returned as filled so far.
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

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.MyEscalationsRow;
import com.talratix.anvayaacaremanager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MyEscalationsAdapter extends BaseAdapter {
	Context context;
	private List<MyEscalationsRow> rowDetails;
	private static LayoutInflater inflater = null;

	/**
	 * listviewrow is not stored; the adapter keeps the given list itself, so getCount follows its
	 * current size.
	 */
	public MyEscalationsAdapter(FragmentActivity activity, int listviewrow, List<MyEscalationsRow> rowItems) {
		rowDetails = rowItems;
		context = activity;
	}

	/**
	 * Caches the child views of one inflated row so later calls for a recycled view reuse them.
	 */
	public class Holder {
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		TextView tv6;
		TextView tv7;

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
			convertView = inflater.inflate(R.layout.my_escalations_layout, null);
			holder = new Holder();
			holder.tv1 = convertView.findViewById(R.id.EscalatedTime);
			holder.tv2 = convertView.findViewById(R.id.EscalatedName);
			holder.tv3 = convertView.findViewById(R.id.EscalatedType);
			holder.tv4 = convertView.findViewById(R.id.EscalatedIDText);
			holder.tv5 = convertView.findViewById(R.id.EscalatedID);
			holder.tv6 = convertView.findViewById(R.id.EscalatedDate);
			holder.tv7 = convertView.findViewById(R.id.EscalatedStatus);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Log.v("row details", "" + String.valueOf(rowDetails.get(position)));
		// Fetched outside the try block, so a bad position throws instead of being caught below.
		final MyEscalationsRow rowItem = rowDetails.get(position);
		try {
			// The escalation date is in seconds, so 1600000000 becomes 1600000000000 ms. Both
			// formatters use the device's default zone. A row without a date shows "Not Found".
			Long escalatedDate = rowItem.getEscalatedDate();
			TimeZone timezone = Calendar.getInstance().getTimeZone();
			SimpleDateFormat DateFormat = new SimpleDateFormat("hh:mm a");
			DateFormat.setTimeZone(timezone);
			// A null date gives an empty time string rather than throwing on the multiplication.
			String formattedDate = escalatedDate == null ? "" : DateFormat.format(new Date(escalatedDate * 1000));

			holder.tv1.setText(formattedDate);
			// The time-only text is written but the view is hidden, so the visible time comes from
			// tv6.
			holder.tv1.setVisibility(View.GONE);
			holder.tv2.setText(rowItem.getName());
			holder.tv3.setText(rowItem.getEscalationtype());
			holder.tv5.setText(rowItem.getEscalationID());

			timezone = Calendar.getInstance().getTimeZone();
			// A second formatter is built because this view needs the full day, month name, year
			// and time.
			DateFormat = new SimpleDateFormat("dd MMMM yyyy hh:mm a");
			DateFormat.setTimeZone(timezone);
			holder.tv6.setText(escalatedDate == null ? "Not Found" : "On " + DateFormat.format(new Date(escalatedDate * 1000)));
			holder.tv7.setText(rowItem.getStatus());
		}
		catch (Exception e) {
			// Failures are only printed, so any view not yet set keeps the text it had from the
			// previous row.
			e.printStackTrace();
		}
		return convertView;
	}
}
