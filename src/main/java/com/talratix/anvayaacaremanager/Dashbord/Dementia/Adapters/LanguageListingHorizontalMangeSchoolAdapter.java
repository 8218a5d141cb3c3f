/*
 * Shows the chosen languages as a horizontal row of bordered chips, each with a remove icon. Only
 * a tap on that icon reports the item and its position to the listener, which decides what happens
 * next.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.LanguageModel;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;

public class LanguageListingHorizontalMangeSchoolAdapter extends RecyclerView.Adapter<LanguageListingHorizontalMangeSchoolAdapter.ViewHolder> {
    private ArrayList<LanguageModel> mStudents;
    private OnItemClickListener<LanguageModel> mOnItemClickListener;
    /**
     * Set from the parent in onCreateViewHolder. Binding needs it for the text colour, and
     * RecyclerView creates a holder before it binds one.
     */
    private Context mContext;

    public LanguageListingHorizontalMangeSchoolAdapter(ArrayList<LanguageModel> localBeen) {
        // The list is kept as given, not copied, so changes made to it appear after the adapter is
        // notified.
        mStudents = localBeen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listiing_horizontal_item_view, parent, false);
        mContext = parent.getContext();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.onBindViewHolder(mStudents.get(position));
    }

    @Override
    public int getItemCount() {

        return mStudents.size();
    }

    public void setOnItemClickListener(OnItemClickListener<LanguageModel> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txtStudentName;
        private RelativeLayout itemRow;
        private ImageView imgRemove;

        public ViewHolder(View itemView) {
            super(itemView);
            txtStudentName = (TextView) itemView.findViewById(R.id.txt_student_name);
            itemRow = (RelativeLayout) itemView.findViewById(R.id.item_view);
            imgRemove = (ImageView) itemView.findViewById(R.id.img_remove);
            // Only the remove icon is clickable; tapping elsewhere on the chip reports nothing.
            imgRemove.setOnClickListener(this);
        }

        public void onBindViewHolder(LanguageModel students) {
            String language;
            language = students.getLanguage();
            txtStudentName.setText(language);
            // Every chip gets the same border and colour, applied again on each bind.
            itemRow.setBackgroundResource(R.drawable.button_border);
            txtStudentName.setTextColor(mContext.getResources().getColor(R.color.requested));
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // Uses the position at the last layout to find the tapped language in mStudents.
                mOnItemClickListener.onItemClick(mStudents.get(getLayoutPosition()), getLayoutPosition());
            }
        }
    }
}
