/*
 * Binds ViewHealthRecordsRow entries to the electronic_reports row layout. Each row shows the
 * customer name, the upper-cased record name, the record type and the report date, formatted from
 * epoch seconds in the device time zone. The record type picks a fixed drawable icon, which Glide
 * loads as a circle. Tapping a row starts ViewElectronicRecords with that row's reports string and
 * the service label "E.M.R". All binding runs inside one try block, so a failure partway leaves
 * the rest of the row as it was last bound.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.ViewHealthRecordsRow;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewElectronicRecords;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ViewHealthRecordsAdapter extends BaseAdapter {
	/**
	 * Static and reassigned whenever a new row is inflated.
	 */
	private static LayoutInflater inflater = null;
	Context context;
	private List<ViewHealthRecordsRow> rowDetails;
	/**
	 * Reset and reused by every getView call, not kept per row.
	 */
	String formattedDate;
	public ViewHealthRecordsAdapter(Context context, int textViewResourceId,
			List<ViewHealthRecordsRow> rowDetails) {
		this.rowDetails = rowDetails;
		this.context = context;
	}

	@Override
	public int getCount() {
		return rowDetails.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the ViewHealthRecordsRow.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		Holder holder = null;
		// The layout is inflated only when no recycled view is passed in; a recycled view brings
		// its Holder back through the tag.
		if (rowView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.electronic_reports, null);
			holder = new Holder();

			holder.customerNameText = (TextView) rowView
					.findViewById(R.id.CustHealthName);
			holder.recordNameText = (TextView) rowView
					.findViewById(R.id.RecordName);
			holder.recordTypeText = (TextView) rowView
					.findViewById(R.id.RecordType);
			holder.reportDateText = (TextView) rowView
					.findViewById(R.id.ReportGeneratedDate);
			holder.viewAttachments=(ImageView)rowView.findViewById(R.id.viewAttachments);
			holder.emr_image=(ImageView)rowView.findViewById(R.id.emr_image);

			holder.emr_row=(LinearLayout)rowView.findViewById(R.id.emr_row);

			rowView.setTag(holder);
		} else {
			holder = (Holder) rowView.getTag();
		}

		Log.v("row details", "" + String.valueOf(rowDetails.get(position)));

		final ViewHealthRecordsRow rowDetail = rowDetails.get(position);

		try {

			holder.customerNameText.setText(rowDetail.getCustomerName());
			// A null record name throws here, and the catch then skips the date, icon and click
			// binding for this row.
			holder.recordNameText.setText(rowDetail.getRecordName().toUpperCase());

			holder.recordTypeText.setText(rowDetail.getRecordType());

			formattedDate = "";
			if (rowDetail.getReportGeneratedDate()!= null && !rowDetail.getReportGeneratedDate().equals("")) {
				Calendar calendar = Calendar.getInstance();
				TimeZone tz = calendar.getTimeZone();
				// Uses a 12-hour clock with an AM/PM marker, in the time zone the device's
				// Calendar reports.
				SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a");
				sdf.setTimeZone(tz);
				// The stored value is in seconds; multiplying by 1000L turns it into milliseconds
				// without int overflow, for example 90 becomes 90000.
				formattedDate = sdf.format(new Date(rowDetail.getReportGeneratedDate() * 1000L));
			}

			// formattedDate is an adapter field, not a local. It is cleared for each row, so a row
			// without a date shows no date.
			holder.reportDateText.setText(formattedDate);

			// The match is exact and case-sensitive; any type other than these four strings falls
			// to the logo drawable.
			if(rowDetail.getRecordType().equals("Prescriptions")){
				// Shows loading_gif while the image loads and account if it fails; circleCrop,
				// applied last, sets the final shape.
				Glide.with(context)
						.load(R.drawable.prescriptions)
						.centerCrop()
						.fitCenter()
						.circleCrop()
						.placeholder(R.drawable.loading_gif)
						.error(R.drawable.account)
						.into((holder.emr_image));
			}
			else if(rowDetail.getRecordType().equals("Investigations")){
				Glide.with(context)
						.load(R.drawable.investigations)
						.centerCrop()
						.fitCenter()
						.circleCrop()
						.placeholder(R.drawable.loading_gif)
						.error(R.drawable.account)
						.into((holder.emr_image));
			}
			else if(rowDetail.getRecordType().equals("InpatientRecord")){
				Glide.with(context)
						.load(R.drawable.inpatientrecord)
						.centerCrop()
						.fitCenter()
						.circleCrop()
						.placeholder(R.drawable.loading_gif)
						.error(R.drawable.account)
						.into((holder.emr_image));
			}
			else if(rowDetail.getRecordType().equals("DischargeSummary")){
				Glide.with(context)
						.load(R.drawable.discharge)
						.centerCrop()
						.fitCenter()
						.circleCrop()
						.placeholder(R.drawable.loading_gif)
						.error(R.drawable.account)
						.into((holder.emr_image));
			}
			else {
				Glide.with(context)
						.load(R.drawable.logo)
						.centerCrop()
						.fitCenter()
						.circleCrop()
						.placeholder(R.drawable.loading_gif)
						.error(R.drawable.account)
						.into((holder.emr_image));
			}

			// Copied into a final local so the click listener keeps this row's reports string,
			// even after the view is reused.
			final String reports = rowDetail.getReports();

			holder.emr_row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent=new Intent(context, ViewElectronicRecords.class);
					intent.putExtra("Records", reports);
					intent.putExtra("Service", "E.M.R");
					// Required because the context may not be an Activity, and starting an
					// activity from a non-Activity context needs a new task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});

			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rowView;
	}

	/**
	 * Caches the row's child views; viewAttachments is looked up but is not bound in getView.
	 */
	public class Holder {
		TextView customerNameText,recordNameText,recordTypeText,reportDateText;
		ImageView viewAttachments,emr_image;
		LinearLayout emr_row;
	}
}
