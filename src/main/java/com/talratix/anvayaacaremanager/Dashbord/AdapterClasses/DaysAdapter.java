/*
 * Shows a fixed array of day names as weekly_days_rows rows and gives the selected_day_bg
 * background to those also found in the selected-days list. The days array sets the count, and
 * getItem returns the name at that position.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;

public class DaysAdapter extends BaseAdapter {


    private final Context mContext;
    private final String[] daysName;
    private ArrayList<String> updatedDays = new ArrayList<>();
    private LayoutInflater inflater;

    public DaysAdapter(Context c, String[] strDays,ArrayList<String> selDays) {
        mContext = c;
        daysName = strDays;
        // Keeps the caller's list reference, so later changes to it appear on the next redraw.
        updatedDays=selDays;
    }

    public int getCount() {
        return daysName.length;
    }

    public Object getItem(int position) {
        return daysName[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.weekly_days_rows, null);
        }

        TextView dayTv = (TextView) convertView.findViewById(R.id.week_day);

        dayTv.setText( daysName[position]);

        // highlight the day if it is among the selected days
        for (int i=0;i<updatedDays.size();i++){
            // equals is case-sensitive, so "Mon" and "mon" do not match. A duplicate in the list
            // just sets the same background twice.
            if (daysName[position].equals(updatedDays.get(i))){
                dayTv.setBackgroundResource(R.drawable.selected_day_bg);
            }
        }
        return convertView;
    }



}
