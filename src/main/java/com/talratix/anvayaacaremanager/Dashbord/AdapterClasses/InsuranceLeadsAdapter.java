/*
 * Lists insurance leads, one row per InsuranceLeadRow, showing name, insurance category, contact
 * number, city, relation, a readable status and a circular profile photo. The adapter inflates
 * each row, takes the parent's context for Glide and has its ViewHolder fill the views. A tap
 * anywhere on the row sends the item at that layout position, with the position, to the listener
 * set through setOnItemClickListener.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.InsuranceLeadRow;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class InsuranceLeadsAdapter extends RecyclerView.Adapter<InsuranceLeadsAdapter.ViewHolder> {

    /**
     * The caller's list is stored by reference, not copied, so the row count and contents come
     * from that list as it stands at each call.
     */
    private ArrayList<InsuranceLeadRow> mInsuranceData;
    private Context mContext;
    /**
     * Optional; while it is null, row taps are ignored.
     */
    private OnItemClickListener<InsuranceLeadRow> mOnItemClickListener;

    public InsuranceLeadsAdapter(Context context, ArrayList<InsuranceLeadRow> insuranceList)
    {
        mContext = context;
        mInsuranceData = insuranceList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.insurance_lead_row, parent, false);
        // This overwrites the context given to the constructor, so Glide binds with the parent
        // view's context from the first created holder onward.
        mContext = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.onBindViewHolder(mInsuranceData.get(position));
    }

    @Override
    public int getItemCount() {
        return mInsuranceData.size();
    }

    public void setOnItemClickListener(OnItemClickListener<InsuranceLeadRow> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private LinearLayout insuranceRowLayout;
        private TextView insurorName;
        private TextView insurorType;
        private TextView contactNumber;
        private TextView city;
        private TextView status;
        private ImageView insurorImage;
        private TextView relation;

        public ViewHolder(View view)
        {
            super(view);
            insurorName = view.findViewById(R.id.insurorName);
            insurorType = view.findViewById(R.id.insurorType);
            contactNumber = view.findViewById(R.id.contactNumber);
            city = view.findViewById(R.id.city);
            status = view.findViewById(R.id.status);
            relation = view.findViewById(R.id.relation);
            insurorImage = view.findViewById(R.id.insurorImage);
            insuranceRowLayout = view.findViewById(R.id.insuranceRowLayout);
            // The whole row layout is the click target, so a tap on any field in the row reports
            // the same item.
            insuranceRowLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(mOnItemClickListener!=null)
            {
                // The position is read when the tap happens rather than at bind time, so the
                // listener gets the item this row shows now, for example mInsuranceData.get(5) and
                // 5 for the sixth row.
                mOnItemClickListener.onItemClick(mInsuranceData.get(getLayoutPosition()),getLayoutPosition());
            }
        }

        public void onBindViewHolder(InsuranceLeadRow insuranceData)
        {
            insurorName.setText(insuranceData.getName());
            insurorType.setText(insuranceData.getInsuranceCategory());
            contactNumber.setText(insuranceData.getContactNumber());
            city.setText(insuranceData.getCity());
            relation.setText(insuranceData.getRelation());
            // Underscores are shown as spaces, so a status of NOT_CONTACTED displays as NOT
            // CONTACTED. The pattern "_" has no special regex meaning, so it matches literally.
            status.setText(insuranceData.getStatus().replaceAll("_"," "));
            // circleCrop runs after the crop and fit steps, giving a round avatar. The same
            // account drawable appears while the image loads and when loading fails.
            Glide.with(mContext)
                    .load(insuranceData.getProfileImage()).centerCrop().fitCenter().circleCrop()
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .into(insurorImage);
        }
    }
}
