/*
 * Shows the tasks of a dementia visit in a RecyclerView, one row for each DementiaVisitRow, with
 * activity name, task name and a bulleted instruction list. Tapping anywhere on a row passes the
 * row and its position to the listener set through setOnItemClickListener. Tapping the upload icon
 * instead opens UpdateAndUploadActivityDetails, with the row's customer, request, task and
 * activity identifiers and names as extras. The adapter's onBindViewHolder hands each row to the
 * holder's own onBindViewHolder, which does the actual binding.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.DementiaVisitRow;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.UpdateAndUploadActivityDetails;
import com.talratix.anvayaacaremanager.R;

import java.util.List;

import org.json.JSONException;

public class DementiaVisitTaskAdapter extends RecyclerView.Adapter<DementiaVisitTaskAdapter.MyViewHolder> {
    private List<DementiaVisitRow> rowDetails;
    private FragmentActivity activity;
    /**
     * Stays null until setOnItemClickListener is called, so row taps do nothing before then.
     */
    private OnItemClickListener<DementiaVisitRow> mOnItemClickListener;

    public DementiaVisitTaskAdapter(FragmentActivity activity, List<DementiaVisitRow> details)
    {
        rowDetails= details;
        this.activity = activity;

    }

    @Override
    public DementiaVisitTaskAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View valuesview = activity.getLayoutInflater().inflate(R.layout.dementia_visit_task_row, parent,false);

        return new DementiaVisitTaskAdapter.MyViewHolder(valuesview);
    }


    @Override
    public void onBindViewHolder(DementiaVisitTaskAdapter.MyViewHolder holder, int position)
    {
        holder.onBindViewHolder(rowDetails.get(position), position);

    }

    @Override
    public int getItemCount() {
        return rowDetails.size();
    }

    public void setOnItemClickListener(final OnItemClickListener<DementiaVisitRow> mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    protected class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView activityname, taskName, taskInstructions;
        ImageView uploadFiles;

        public MyViewHolder(View itemView) {
            super(itemView);

            activityname = itemView.findViewById(R.id.activityname);
            taskName = itemView.findViewById(R.id.taskName);
            taskInstructions = itemView.findViewById(R.id.taskInstructions);
            uploadFiles = itemView.findViewById(R.id.uploadFiles);
            // The whole row is the click target; the upload icon gets its own listener each time
            // the row is bound.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // The layout position is read when the tap happens, so the row passed is the one
                // shown at that spot now, not one captured at bind time.
                mOnItemClickListener.onItemClick(rowDetails.get(getLayoutPosition()), getLayoutPosition());
            }
        }

        /**
         * The parameter has the same name as the adapter's list field and hides it, so inside this
         * method rowDetails is the single row being bound.
         */
        public void onBindViewHolder(final DementiaVisitRow rowDetails, int position) {

            activityname.setText(rowDetails.getActivityName());
            taskName.setText(rowDetails.getTaskName());
            Log.e("ERROR", "DEMENTIA" + "  " + rowDetails.getInstruction());
            // The instruction array is joined into dash bullets: ["Walk","Eat"] becomes "- Walk\n-
            // Eat", and an empty array leaves only "- ".
            String taskInstru = "- ";

            for (int i = 0; i < rowDetails.getInstruction().length(); i++) {

                try {
                    if (i == 0)
                        taskInstru = taskInstru + rowDetails.getInstruction().getString(i);
                    else
                        taskInstru = taskInstru + "\n- " + rowDetails.getInstruction().getString(i);

                } catch (JSONException e) {
                    // An element that cannot be read is logged and skipped, and the loop still
                    // appends the ones after it.
                    e.printStackTrace();
                    Log.e("ERROR", "DEMENTIA" + e.getLocalizedMessage());
                }
            }
            taskInstructions.setText(taskInstru);


            // The listener is set on every bind, so a tap always opens the screen for the row this
            // holder currently shows.
            uploadFiles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, UpdateAndUploadActivityDetails.class);
                    // Each extra is put under a key equal to its field name, and the started
                    // screen has to read these same keys.
                    intent.putExtra("CustRecID", rowDetails.getCustRecID());
                    intent.putExtra("CustID", rowDetails.getCustID());
                    intent.putExtra("RequestID", rowDetails.getRequestID());
                    intent.putExtra("TaskID", rowDetails.getTaskID());
                    intent.putExtra("ActivityID", rowDetails.getActivityID());
                    intent.putExtra("ActivityName", rowDetails.getActivityName());
                    intent.putExtra("TaskName", rowDetails.getTaskName());
                    activity.startActivity(intent);
                }
            });
        }
    }

}
