/*
 * Shows a list of MastersActivities rows, each with its alias name and a check mark, and narrows
 * that list by a text query. The adapter keeps a full list and a separate displayed list. Binding,
 * item count and clicks read the displayed list, while the filter scans the full list and swaps in
 * a new displayed list when results are published. A click hands the displayed item and its layout
 * position to the listener set through setOnItemClickListener.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.MastersActivities;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;

public class MastersAdapter extends RecyclerView.Adapter<MastersAdapter.MyViewHolder> implements Filterable {

    ArrayList<MastersActivities> studentsListBundle;
    /**
     * The list actually shown, so binding and click positions index into it rather than into
     * mStudentList; each published filter result replaces it.
     */
    ArrayList<MastersActivities> studentsListFiltered;

    private Context mContext;
    private ArrayList<MastersActivities> mStudentList;
    private OnItemClickListener<MastersActivities> mOnItemClickListener;
    /**
     * Both lists start as the same studentList object, so every row is shown until a filter result
     * arrives.
     */
    public MastersAdapter(Context context, ArrayList<MastersActivities> studentList, ArrayList<MastersActivities> studentListBundle){
        mStudentList = studentList;
        mContext = context;
        studentsListFiltered = studentList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.language_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MastersActivities student =studentsListFiltered.get(position);

        holder.onBindViewHolder(student);
    }

    @Override
    public int getItemCount() {
        return studentsListFiltered.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView language_name;
        private ImageView imgCheck,selected_language;
        private LinearLayout llL1;

        private MyViewHolder(View view) {
            super(view);
            language_name = (TextView) view.findViewById(R.id.language_name);
            selected_language = (ImageView) view.findViewById(R.id.selected_language);
            // The check mark starts hidden and becomes visible only when a bound item is selected.
            selected_language.setVisibility(View.INVISIBLE);
            view.setOnClickListener(this);
        }


        public void onBindViewHolder(MastersActivities student) {
            if(language_name!= null)
                language_name.setText(student.getAliasname());
            // Visibility is set in both branches because holders are reused; without the else, a
            // row could keep the check mark of a selected item bound to it earlier.
            if (student.isSelected())
                selected_language.setVisibility(View.VISIBLE);
            else
                selected_language.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // After filtering, the listener gets the filtered item and its position in the
                // filtered list, not in the full list.
                mOnItemClickListener.onItemClick(studentsListFiltered.get(getLayoutPosition()), getLayoutPosition());
            }
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<MastersActivities> result;
                // An empty query returns the full list object itself, which restores every row.
                if (charString.isEmpty()) {
                    result = mStudentList;
                } else {
                    ArrayList<MastersActivities> filteredList = new ArrayList<>();
                    // Matching uses the activity name while rows show the alias name; for names
                    // Music and Walking, the query MU becomes mu and keeps only Music.
                    for (MastersActivities row : mStudentList) {
                        // case-insensitive match on the activity name
                        if (row.getActivityName().toLowerCase().contains(charString.toLowerCase())) {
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
                // This runs on the main thread after performFiltering finishes on a worker thread,
                // so the displayed list is swapped only here and then fully refreshed.
                studentsListFiltered = (ArrayList<MastersActivities>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public void setOnItemClickListener(OnItemClickListener<MastersActivities> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface ContactsAdapterListener {
        void onContactSelected(MastersActivities contact);
    }
}
