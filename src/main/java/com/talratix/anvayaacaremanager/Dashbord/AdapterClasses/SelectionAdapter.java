/*
 * Renders SelectionModel items as tiles from selection_view, each with a name, an image and a
 * border that turns black when the item is selected. The item list is a public static field, so
 * every instance and any other class reading it share one list. Both the constructor and
 * updateRecords replace that list, and updateRecords also tells the attached view to redraw.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.SelectionModel;
import com.talratix.anvayaacaremanager.R;

import java.util.List;

public class SelectionAdapter extends BaseAdapter {
    Context context;

    /**
     * Static and public: assigning it in one adapter changes what every SelectionAdapter instance
     * counts and binds.
     */
    public static List<SelectionModel> rowDetails;
    private static LayoutInflater inflater = null;


    public class Holder {
        TextView tv1;
        ImageView selection_image_view;
        LinearLayout selection_layout;
    }

    /**
     * The int argument is not stored; the activity is kept as the Context used for inflation.
     */
    public SelectionAdapter(Activity customerDatails, int customerdetail, List<SelectionModel> row) {
        this.rowDetails = row;
        this.context = customerDatails;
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

    /**
     * Swaps in the new list and calls notifyDataSetChanged so the view asks getCount and getView
     * again against it.
     */
    public void updateRecords(List<SelectionModel> rowDetails) {
        this.rowDetails = rowDetails;

        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.selection_view, null);
            holder = new Holder();




            holder.tv1 = (TextView) convertView.findViewById(R.id.selection_text_view);
            holder.selection_image_view = convertView.findViewById(R.id.selection_image_view);
            holder.selection_layout = convertView.findViewById(R.id.selection_layout);


            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        SelectionModel rowDetail = rowDetails.get(i);


        try {
            holder.tv1.setText(rowDetail.getItemName());

            // getImageSrc is used as a drawable resource id.
            holder.selection_image_view.setImageResource(rowDetail.getImageSrc());
            // The background is set in both branches, so a recycled tile never keeps the previous
            // item's highlight.
            if (rowDetail.isSelected() == true){
                holder.selection_layout.setBackgroundResource(R.drawable.black_border_bg);
            }
            else {
                holder.selection_layout.setBackgroundResource(R.drawable.light_border_style);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
