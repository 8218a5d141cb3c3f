/*
 * Shows service categories as RecyclerView rows, each with a title and an image, and narrows them
 * by a typed query. The adapter keeps two lists: mServicesList, the full set given to the
 * constructor, and servicesListFiltered, which the item count, binding and clicks all read. The
 * Filter from getFilter builds a visible list from the full set, and publishResults swaps it in
 * and redraws. Positions passed to the click listener therefore index the filtered list, not the
 * full one.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.OtherServicesRow;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AllCategoriesAdapter extends RecyclerView.Adapter<AllCategoriesAdapter.MyViewHolder> implements Filterable {
    /**
     * The list currently displayed; it starts as the same object as mServicesList, and after
     * filtering it is either that object again (empty query) or a newly built list.
     */
    ArrayList<OtherServicesRow> servicesListFiltered;
    private ArrayList<OtherServicesRow> mServicesList;
    private OnItemClickListener<OtherServicesRow> mOnItemClickListener;
    private Context mContext;

    public AllCategoriesAdapter(Context context, ArrayList<OtherServicesRow> servicesList) {
        mServicesList = servicesList;
        mContext = context;
        // Both fields point at the caller's list, so until a filter runs, the adapter reads the
        // caller's list directly.
        servicesListFiltered = servicesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.services, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.onBindViewHolder(servicesListFiltered.get(position));
    }

    @Override
    public int getItemCount() {
        return servicesListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Filter runs this off the UI thread; it reads only mServicesList and builds a
                // result, leaving servicesListFiltered untouched until publishResults.
                String charString = charSequence.toString();
                ArrayList<OtherServicesRow> result;


                // An empty query restores the full list object itself rather than a copy.
                if (charString.isEmpty()) {

                    result = mServicesList;
                } else {
                    ArrayList<OtherServicesRow> filteredList = new ArrayList<>();
                    for (OtherServicesRow row : mServicesList) {

                        // Case-insensitive substring match on the name: the query "care" keeps
                        // both "Home Care" and "Caregiver".
                        if (row.getOtherName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, so the list swap and the full redraw happen where the
                // RecyclerView reads them.
                servicesListFiltered = (ArrayList<OtherServicesRow>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public void setOnItemClickListener(OnItemClickListener<OtherServicesRow> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView Othertitle;
        private ImageView OtherImage;

        private MyViewHolder(View itemView) {
            super(itemView);
            Othertitle = itemView.findViewById(R.id.Othertitle);
            OtherImage = itemView.findViewById(R.id.OtherImage);

            // The holder is its own click listener, so a click finds its row through the layout
            // position rather than through a captured row object.
            itemView.setOnClickListener(this);
        }

        public void onBindViewHolder(final OtherServicesRow row) {
            // Only the title view is null-checked, so a layout without Othertitle still binds its
            // image.
            if (Othertitle != null) {
                Othertitle.setText(row.getOtherName());
            }

            // Shows service_default while the image loads and the logo drawable if the load fails.
            Glide.with(mContext)
                    .load(row.getOtherImage())
                    .centerCrop()

                    .fitCenter()
                    .placeholder(R.drawable.service_default)
                    .error(R.drawable.logo)
                    .into(OtherImage);


        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // getLayoutPosition indexes servicesListFiltered, so after a filter the callback
                // gets the filtered row and its position within the filtered list.
                mOnItemClickListener.onItemClick(servicesListFiltered.get(getLayoutPosition()), getLayoutPosition());
            }
        }

    }
}
