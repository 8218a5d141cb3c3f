/*
 * Shows report thumbnails in a ListView, with a play badge over entries whose type is video.
 * getView recycles rows through a Holder kept in the view tag and binds each AllReportsRow. An
 * image string of "null" selects a fixed form icon; any other value is loaded as a URL through
 * Glide.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.AllReportsRow;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class AllReportsAdapter extends BaseAdapter {
    Context context;
    /**
     * Static, so every instance of this adapter shares it; each new inflation reassigns it from
     * the current context.
     */
    private static LayoutInflater inflater = null;
    private List<AllReportsRow> rowDetails;

    public AllReportsAdapter(Context context, int allNotifications, List<AllReportsRow> details1) {
        this.rowDetails = details1;
        this.context = context;

    }

    public int getCount() {
        return rowDetails.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Holder holder;

        View row = convertView;

        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.all_reports, null);
            holder = new Holder();
            holder.Image = (ImageView) row.findViewById(R.id.ReportImageView);
            holder.play = (ImageView) row.findViewById(R.id.play);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }
        Log.v("row details", "" + rowDetails.get(position));
        AllReportsRow rowDetail = rowDetails.get(position);
        Log.e("URLAlex", rowDetail.getImage());
        try {

            // The literal text "null", not a Java null, marks a report without an image.
            if(rowDetail.getImage().equals("null")){
                holder.Image.setImageResource(R.drawable.form);
            }else{
                Glide.with(context)
                        .load(rowDetail.getImage())
                        .centerCrop()
                        .fitCenter()
                        .placeholder(R.drawable.loading_image)
                        .error(R.drawable.error_loading_image)
                        .into(holder.Image);
            }

            // Case-insensitive, so "Video" and "VIDEO" both show the play icon; every other type
            // hides it, which also clears it on recycled rows.
            if (rowDetail.getType().equalsIgnoreCase("video")) {
                holder.play.setVisibility(View.VISIBLE);
              }else{
                holder.play.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // A failure leaves the remaining views showing whatever the recycled row last
            // displayed.
            e.printStackTrace();
            Log.e("Error", String.valueOf(e));
        }

        return row;
    }

    /**
     * Holds the two image views of an inflated row so they are looked up once and reused through
     * the row's tag.
     */
    public class Holder {
        ImageView Image;
        ImageView play;
    }
}
