/*
 * Shows each UnsetteledFunds entry as a list row with its name, mobile number, amount and coloured
 * initial, plus a checkbox that records which customers are selected. The selection lives in two
 * static collections on ReturnOfficeFunds, not in the adapter. Checking a box adds the customer
 * record ID to UnsetteledCustID and stores an amount-and-ID map under that ID in UnsetteledData.
 * Unchecking removes the ID from both. Each bind restores the checkbox from UnsetteledCustID, so
 * the shared set stays the only record of the selection while row views are reused.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.UnsetteledFunds;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ReturnOfficeFunds;
import com.talratix.anvayaacaremanager.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UnsetteledFundsAdapter extends BaseAdapter {
	/**
	 * Static and reassigned every time a fresh row is inflated, so it is just the most recently
	 * fetched inflater.
	 */
	private static LayoutInflater inflater = null;
	Context context;
	private List<UnsetteledFunds> rowDetails;
	int[] AndroidColors;
	/**
	 * androidColors is the palette for the initial's background and needs at least one entry. With
	 * an empty array, nextInt(0) throws inside the try block, and the catch skips the rest of the
	 * bind.
	 */
	public UnsetteledFundsAdapter(Context context, int[] androidColors,
								  int textViewResourceId, List<UnsetteledFunds> rowDetails) {
		this.rowDetails = rowDetails;
		this.context = context;
		this.AndroidColors = androidColors;
	}

	@Override
	public int getCount() {
		return rowDetails.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the UnsetteledFunds object, so callers of
		// getItem get an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		Holder holder = null;
		// A view is inflated only when the list offers no recycled view; otherwise the cached
		// Holder is taken back from the tag.
		if (rowView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.unsetteled_row_view, null);
			holder = new Holder();

			holder.nameText = (TextView) rowView.findViewById(R.id.NewCustName);
			holder.mobileText = (TextView) rowView.findViewById(R.id.NewMobileNumber);
			holder.amountText = (TextView) rowView.findViewById(R.id.unsetteledAmount);
			holder.initialText = (TextView) rowView.findViewById(R.id.unsetteled_img);
			holder.checkBox = (CheckBox) rowView.findViewById(R.id.unsettled_amt_check);
			rowView.setTag(holder);
		} else {
			holder = (Holder) rowView.getTag();
		}

		Log.v("row details", "" + String.valueOf(rowDetails.get(position)));

		final UnsetteledFunds rowDetail = rowDetails.get(position);

		try {

			holder.nameText.setText(rowDetail.getName());

			holder.mobileText.setText(rowDetail.getMobileNumber());

			holder.amountText.setText("Amount : "+rowDetail.getUnsettledAmount()+"/-");

			// An empty name makes charAt(0) throw, and the catch then leaves the colour and
			// checkbox from the row this view last showed.
			String str = String.valueOf(rowDetail.getName().charAt(0));
			holder.initialText.setText(str.toUpperCase());
			Random randomno = new Random();
			// A new random colour is picked on every bind, so a row can change colour when it
			// scrolls back into view.
			int anycolor = AndroidColors[randomno.nextInt(AndroidColors.length)];
			holder.initialText.setBackgroundColor(anycolor);

			// The old listener is detached first so that setChecked on a recycled view does not
			// fire the previous row's listener and add or remove the wrong customer ID.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(ReturnOfficeFunds.UnsetteledCustID.contains(rowDetail.getCustRecID()));
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked)
					{
						ReturnOfficeFunds.UnsetteledCustID.add(rowDetail.getCustRecID());
						// Keys are "Amount" and "CustRecID"; checking an already-stored ID
						// replaces its map.
						Map<String,Object> detailsMap = new HashMap<>();
						detailsMap.put("Amount",rowDetail.getUnsettledAmount());
						detailsMap.put("CustRecID",rowDetail.getCustRecID());
						ReturnOfficeFunds.UnsetteledData.put(rowDetail.getCustRecID(),detailsMap);
					}
					else if(!isChecked)
					{
						ReturnOfficeFunds.UnsetteledCustID.remove(rowDetail.getCustRecID());
						ReturnOfficeFunds.UnsetteledData.remove(rowDetail.getCustRecID());

					}
				}
			});


			
		} catch (Exception e) {
			// Any exception during binding is only printed, and the partly bound row is still
			// returned.
			e.printStackTrace();
		}

		return rowView;
	}


	/**
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	public class Holder {
		TextView nameText,mobileText,amountText,initialText;
		CheckBox checkBox;
	}
}
