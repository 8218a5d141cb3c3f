/*
 * Lists insurance policies as rows showing who or what the policy covers, the provider and the
 * policy ID. Each row's edit icon reports the row's model and position to an optional listener
 * registered through setOnItemClickListener. The attachment icon opens the policy file in one of
 * two viewer activities, chosen by file type. The adapter hands the work of binding to a method on
 * the holder.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.WebViewActivity;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models.InsuranceModel;
import com.talratix.anvayaacaremanager.Dashbord.ViewSingleReport;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;

public class InsuranceDetailsAdapter extends RecyclerView.Adapter<InsuranceDetailsAdapter.ViewHolder> {
    private ArrayList<InsuranceModel> mInsuranceData;
    /**
     * Replaced by the parent's context each time a holder is created, so it ends up as the
     * RecyclerView's context.
     */
    private Context mContext;
    /**
     * Optional; edit clicks are ignored until a listener is set.
     */
    private OnItemClickListener<InsuranceModel> mOnItemClickListener;

    public InsuranceDetailsAdapter(FragmentActivity activity, ArrayList<InsuranceModel> insuranceData) {
        mContext = activity;
        mInsuranceData = insuranceData;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView insurance_for,insurance_name,insurance_id;
        private ImageView editid,viewAttachment;
        private RelativeLayout itemRow;

        public ViewHolder(View view) {
            super(view);
            insurance_for = (TextView) view.findViewById(R.id.insurance_for);
            insurance_name = (TextView) view.findViewById(R.id.insurance_name);
            insurance_id = (TextView) view.findViewById(R.id.insurance_id);
            editid = (ImageView) view.findViewById(R.id.editid);
            viewAttachment = view.findViewById(R.id.viewAttachment);

            // Only the edit icon goes through onClick. The attachment icon gets its own listener
            // at each bind.
            editid.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getLayoutPosition gives the row's current position in the layout. That position
                // is used both to look up the model and as the reported index.
                mOnItemClickListener.onItemClick(mInsuranceData.get(getLayoutPosition()), getLayoutPosition());
            }
        }

        public void onBindViewHolder(InsuranceModel insuranceModel) {
            String healthInsurance = insuranceModel.getInsuranceType();
            // A type of exactly "Health" gets a "Health Insurance For - " label followed by the
            // insured person's name. Any other type shows the type string alone.
            if (healthInsurance.equals("Health")){
                insurance_for.setText("Health Insurance For - "+insuranceModel.getName());
            }else {
                insurance_for.setText(healthInsurance);
            }
            insurance_for.setTextColor(mContext.getResources().getColor(R.color.requested));
            insurance_name.setText(insuranceModel.getInsuranceProvider());
            insurance_id.setText(insuranceModel.getInsurancePolicyID());
            // Each bind replaces the previous listener, so a recycled holder opens the file of the
            // model it currently shows.
            viewAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the exact value "PDF" goes to the web viewer. Any other value,
                    // including "pdf", opens the single-report viewer. Both viewers receive the
                    // file under the same extra key.
                    if(insuranceModel.getFileType().equals("PDF")){
                        Intent pdfViewer = new Intent(mContext, WebViewActivity.class);
                        pdfViewer.putExtra("healthRecordImageURL",insuranceModel.getPolicyFile());
                        mContext.startActivity(pdfViewer);
                    }else{
                        Intent viewSingleReport = new Intent(mContext, ViewSingleReport.class);
                        viewSingleReport.putExtra("healthRecordImageURL",insuranceModel.getPolicyFile());
                        mContext.startActivity(viewSingleReport);
                    }
                }
            });
        }
    }




    @Override
    public InsuranceDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.insurance_details_row, parent, false);
        // Overwrites the context given to the constructor, which the holder's color lookup and
        // intents then use.
        mContext = parent.getContext();
        return new InsuranceDetailsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InsuranceDetailsAdapter.ViewHolder holder, int position) {

        // Hands all view filling to the holder's own bind method.
        holder.onBindViewHolder(mInsuranceData.get((position)));

    }




    @Override
    public int getItemCount() {
        return mInsuranceData.size();
    }

    public void setOnItemClickListener(OnItemClickListener<InsuranceModel> onItemClickListener)
    {
        mOnItemClickListener = onItemClickListener;
    }


}
