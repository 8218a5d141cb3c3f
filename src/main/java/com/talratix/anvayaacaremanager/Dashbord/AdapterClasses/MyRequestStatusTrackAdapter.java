/*
 * Shows the status history of a request: each MyRequestStatusTrackRow becomes a row of
 * my_requests_status_track with its date and time, status text, a status icon and colour, and a
 * comments button. The button opens a dialog showing that row's description. The Holder keeps the
 * row's child views together with the status text colour and icon the layout was inflated with.
 * Those are restored when a status matches none of the known names, so a reused row does not keep
 * the previous row's look. The description text view is hidden at creation and never made visible
 * here.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.MyRequestStatusTrackRow;
import com.talratix.anvayaacaremanager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MyRequestStatusTrackAdapter extends BaseAdapter {
	Context context;
	private List<MyRequestStatusTrackRow> rowDetails;
	private static LayoutInflater inflater = null;

	public MyRequestStatusTrackAdapter(Context activity, int listviewrow, List<MyRequestStatusTrackRow> rowItems) {
		rowDetails = rowItems;
		context = activity;
	}



	/**
	 * Child views of one row plus the layout's own status colour and icon, kept for restoring on
	 * recycled views.
	 */
	public class Holder {
		TextView tv1;
		TextView tv2;
		TextView tv3;
		ImageView Img;
		ImageView CareManagerComments;
		ColorStateList defaultStatusColor;
		Drawable defaultStatusImage;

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
		Holder holder;
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.my_requests_status_track, null);
			holder = new Holder();
			holder.tv1 = convertView.findViewById(R.id.StatusTrackDate);
			holder.tv2 = convertView.findViewById(R.id.StatusTrackStatus);
			holder.Img = convertView.findViewById(R.id.StatusTrckImage);
			holder.tv3 = convertView.findViewById(R.id.DescriptionStatus);
			holder.CareManagerComments = convertView.findViewById(R.id.CareManagerComments);
			// Taken before any row changes them, so these hold the layout's own values.
			holder.defaultStatusColor = holder.tv2.getTextColors();
			holder.defaultStatusImage = holder.Img.getDrawable();
			// The description stays hidden in the row and is reached only through the comments
			// dialog.
			holder.tv3.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Log.v("row details", "" + String.valueOf(rowDetails.get(position)));
		// Obtained outside the try block, so an out-of-range position is not caught below.
		final MyRequestStatusTrackRow rowItem = rowDetails.get(position);
		try {
			TimeZone timezone = Calendar.getInstance().getTimeZone();
			SimpleDateFormat DateFormat = new SimpleDateFormat("dd/MMM/yyyy hh:mm a");
			DateFormat.setTimeZone(timezone);
			// The date is in seconds, so 1600000000 becomes 1600000000000 ms before formatting in
			// the device's default zone.
			String formattedDate = DateFormat.format(new Date(rowItem.getDate() * 1000));

			holder.tv1.setText(formattedDate);
			holder.tv2.setText(rowItem.getStatus());
			holder.tv3.setText("Description : " + rowItem.getDescription());
			// A new listener is set on every bind, so a reused row's button shows the current
			// row's description, captured through the final rowItem.
			holder.CareManagerComments.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The dialog builder takes the context of the clicked view's root view.
					AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());
					builder.setTitle("Care Manager Message");
					builder.setMessage(rowItem.getDescription());
					builder.setIcon(R.drawable.message);
					// Set Alert Dialog Buttons
					builder.setPositiveButton("Ok", null);

					// Show AlertDialog
					builder.show();
				}
			});
			// Matching is exact and case-sensitive. An unlisted status gets the layout's own icon
			// and text colour back.
			if (rowItem.getStatus().equals("Pending")) {
				// Each known status sets both the icon and the text colour, so no state is left
				// over from the previous row shown in this view.
				holder.Img.setImageResource(R.drawable.pending);
				holder.tv2.setTextColor(Color.parseColor("#FF5722"));
			} else if (rowItem.getStatus().equals("Processing")) {
				holder.Img.setImageResource(R.drawable.inprogress);
				holder.tv2.setTextColor(Color.parseColor("#337ab7"));
			} else if (rowItem.getStatus().equals("Canceled")) {
				holder.Img.setImageResource(R.drawable.cancel);
				holder.tv2.setTextColor(Color.parseColor("#CC0000"));
			} else if (rowItem.getStatus().equals("Completed")) {
				holder.Img.setImageResource(R.drawable.completed);
				holder.tv2.setTextColor(Color.parseColor("#00a553"));
			} else if (rowItem.getStatus().equals("Rescheduled")) {
				holder.Img.setImageResource(R.drawable.rescheduled);
				holder.tv2.setTextColor(Color.parseColor("#914573"));
			} else if (rowItem.getStatus().equals("Requested")) {
				holder.Img.setImageResource(R.drawable.requested);
				holder.tv2.setTextColor(Color.parseColor("#33CCCC"));
			} else {
				holder.Img.setImageDrawable(holder.defaultStatusImage);
				holder.tv2.setTextColor(holder.defaultStatusColor);
			}
		} catch (Exception e) {
			// An exception is only printed, so a row that fails partway keeps values set on the
			// view for an earlier row.
			e.printStackTrace();
		}
		return convertView;
	}
}
