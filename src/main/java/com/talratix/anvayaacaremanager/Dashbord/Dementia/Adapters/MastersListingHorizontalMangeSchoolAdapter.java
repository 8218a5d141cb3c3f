/*
 * Shows MastersActivities as removable chips, each with the alias name, a bordered background and
 * a fixed text colour. Only the remove image reacts to taps. It reports the item at the holder's
 * layout position to the listener set through setOnItemClickListener, and the adapter itself does
 * not change its list.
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
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.MastersActivities;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;

public class MastersListingHorizontalMangeSchoolAdapter extends RecyclerView.Adapter<MastersListingHorizontalMangeSchoolAdapter.ViewHolder> {
    private ArrayList<MastersActivities> mStudents;
    private Context mContext;
    private OnItemClickListener<MastersActivities> mOnItemClickListener;
    /**
     * The list is kept by reference, so changes the caller makes to it appear only once the caller
     * notifies this adapter.
     */
    public MastersListingHorizontalMangeSchoolAdapter(ArrayList<MastersActivities> students){
        mStudents = students;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listiing_horizontal_item_view, parent, false);
        // The context is taken here because onBindViewHolder needs it for the text colour;
        // RecyclerView creates a holder before binding it, so the context is set before its first
        // use.
        mContext = parent.getContext();
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MastersActivities student =mStudents.get(position);

        holder.onBindViewHolder(student);
    }

    @Override
    public int getItemCount() {
        return mStudents.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView txtStudentName;
        private RelativeLayout itemRow;
        private ImageView imgRemove;
        public ViewHolder(View itemView) {
            super(itemView);
            txtStudentName = (TextView) itemView.findViewById(R.id.txt_student_name);
            itemRow = (RelativeLayout) itemView.findViewById(R.id.item_view);
            imgRemove = (ImageView) itemView.findViewById(R.id.img_remove);
            // Only the remove image gets this listener, so taps elsewhere on the chip do nothing.
            imgRemove.setOnClickListener(this);

            }
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null){
                mOnItemClickListener.onItemClick(mStudents.get(getLayoutPosition()),getLayoutPosition());
            }
        }

        public void onBindViewHolder(MastersActivities student) {
            String studentName = student.getAliasname();
            txtStudentName.setText(studentName);
            // Background and colour are set on every bind, so a reused holder always shows the
            // same look whatever it held before.
            itemRow.setBackgroundResource(R.drawable.button_border);
            txtStudentName.setTextColor(mContext.getResources().getColor(R.color.requested));

        }
    }

    public void setOnItemClickListener(OnItemClickListener<MastersActivities> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
