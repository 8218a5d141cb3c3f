/*
 * Lists languages with a check icon on the selected ones and filters them by name as the user
 * types. mStudentList holds the full list. studentsListFiltered is the list actually shown and
 * counted. The Filter builds a result from the full list and swaps it in as the shown list. Row
 * clicks report the item taken from the shown list, so positions match what is on screen.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.LanguageModel;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;

public class LanguageAdapters extends RecyclerView.Adapter<LanguageAdapters.MyViewHolder> implements Filterable {

    ArrayList<LanguageModel> studentsListBundle;
    /**
     * The filter always searches this full list; filtering never replaces it.
     */
    private ArrayList<LanguageModel> mStudentList;
    private Context mContext;
    private OnItemClickListener<LanguageModel> mOnItemClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView language_name;
        private LinearLayout llL1;
        private ImageView selected_language, imgCheck;

        private MyViewHolder(View itemView) {
            super(itemView);
            language_name = (TextView) itemView.findViewById(R.id.language_name);
            selected_language = (ImageView) itemView.findViewById(R.id.selected_language);
            // The check icon starts hidden; binding sets it from isSelected.
            selected_language.setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(this);
        }

        public void onBindViewHolder(LanguageModel localBean) {
            if (language_name != null)
                language_name.setText(localBean.getLanguage());

            // Visibility is set in both branches because a recycled holder may still show the
            // previous row's check.
            if (localBean.isSelected()) {
                selected_language.setVisibility(View.VISIBLE);
            } else {
                selected_language.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // Reads from the shown list, not the full one, so a click on a filtered row
                // reports the language actually shown there.
                mOnItemClickListener.onItemClick(studentsListFiltered.get(getLayoutPosition()), getLayoutPosition());
            }
        }
    }

    public LanguageAdapters(Context mContext, ArrayList<LanguageModel> studentsListBundle, ArrayList<LanguageModel> studentsListFiltered) {
        this.mStudentList = studentsListBundle;
        this.mContext = mContext;
        // At first the shown list is the same object as the full list.
        this.studentsListFiltered = studentsListBundle;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rView = LayoutInflater.from(mContext).inflate(R.layout.language_item,
                parent, false);
        return new MyViewHolder(rView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.onBindViewHolder(studentsListFiltered.get(position));
    }

    @Override
    public int getItemCount() {
        return studentsListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<LanguageModel> resultList;
                if (charString.isEmpty()) {
                    resultList = mStudentList;
                } else {
                    ArrayList<LanguageModel> filteredList = new ArrayList<>();
                    for (LanguageModel row : mStudentList) {
                        if (row.getLanguage().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the result and redraws every row, because the old and new lists can
                // differ anywhere.
                studentsListFiltered = (ArrayList<LanguageModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public void setOnItemClickListener(OnItemClickListener<LanguageModel> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface ContactsAdapterListener {
        void onContactSelected(LanguageModel contact);
    }

    /**
     * Read by getItemCount, binding and click handling; publishResults replaces it.
     */
    ArrayList<LanguageModel> studentsListFiltered;
}
