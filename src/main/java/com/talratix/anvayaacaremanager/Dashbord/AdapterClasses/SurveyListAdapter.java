/*
 * Lists SurveyListModel records in rows of survey_row. Each row shows the survey name, the status
 * in the view found under surveyAreaName, the survey id and the start date. Child views are looked
 * up once per inflated view and reused through a Holder tag.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.SurveyListModel;
import com.talratix.anvayaacaremanager.Dashbord.Survey.SurveyList;
import com.talratix.anvayaacaremanager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SurveyListAdapter extends BaseAdapter {
    Context context;

    private List<SurveyListModel> rowDetails;
    private static LayoutInflater inflater = null;

    public class Holder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
    }

    /**
     * The survey list screen serves as the Context for inflation; the int argument is not stored.
     */
    public SurveyListAdapter(SurveyList surveyList, int dashboardnewAdminScreen, List<SurveyListModel> row) {
        this.rowDetails = row;
        this.context = surveyList;
    }

    @Override
    public int getCount() {
        return rowDetails.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the record; getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final Holder holder;
        // Only a view the list cannot recycle is inflated, and its Holder is stored as the tag for
        // later reuse.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.survey_row, null);
            holder = new Holder();

            holder.tv1 = (TextView) convertView.findViewById(R.id.surveyName);
            holder.tv2 = (TextView) convertView.findViewById(R.id.surveyAreaName);
            holder.tv3 = (TextView) convertView.findViewById(R.id.surveyID);
            holder.tv4 = (TextView) convertView.findViewById(R.id.surveyStartDate);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Log.v("row details", "" + String.valueOf(rowDetails.get(i)));
        SurveyListModel rowDetail = rowDetails.get(i);


        try {
            holder.tv1.setText(rowDetail.getSurveyName());
            holder.tv2.setText(rowDetail.getStatus());
            // A single leading space separates the id from the label beside it in the layout.
            holder.tv3.setText(" " + rowDetail.getSurveyID());




            Calendar cal = Calendar.getInstance();
            TimeZone tz = cal.getTimeZone();

            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
            sdf.setTimeZone(tz);
            // The long literal 1000L makes the multiplication run in long arithmetic, so large
            // second counts scale to milliseconds without wrapping. The date is shown as a
            // two-digit day, full month name and four-digit year in the device's default time
            // zone.
            String str = sdf.format(new Date(rowDetail.getSurveyStartDate() * 1000L));
            holder.tv4.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
