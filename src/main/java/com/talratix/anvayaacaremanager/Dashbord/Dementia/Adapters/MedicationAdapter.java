/*
 * Lists medications by name and dosage, each row with edit and remove buttons that act on shared
 * static state in MedicalHistory. The rows are rebuilt from the JSON list
 * MedicalHistory.medicationDeatils, so that list and rowDetails correspond index by index. Edit
 * and remove both delete the JSON entry at the row's bound position and rebuild Medications
 * objects from the entries that remain. They then install a fresh MedicationAdapter with a new
 * vertical LinearLayoutManager on MedicalHistory.dementiaMedicationsList. Edit also writes the
 * removed entry's name and dosage back into MedicalHistory's input fields.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments.MedicalHistory;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.Medications;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicationAdapter extends RecyclerView.Adapter <MedicationAdapter.MyViewHolder>{
    private List<Medications> rowDetails;
    private FragmentActivity activity;


    public MedicationAdapter(FragmentActivity activity, List<Medications> rowDetails) {
        this.rowDetails = rowDetails;
        this.activity = activity;
    }

    @Override
    public MedicationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = activity.getLayoutInflater().inflate(R.layout.dementia_medication, parent, false);
        return new MedicationAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Whatever the view names say, the first view shows the medication name and the second
        // shows its dosage.
        String name=rowDetails.get(position).getName();
        String contact=rowDetails.get(position).getDosage();

        holder.hppc_name.setText(name);
        holder.hppc_mobile.setText(contact);


        // Editing removes the entry from the list and loads it back into the input fields
        holder.editmedication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With an empty JSON list, edit does nothing at all; otherwise the entry at the
                // position captured at bind time is read before removal so its values can go back
                // into the inputs.
                if (MedicalHistory.medicationDeatils.size() > 0) {
                    JSONObject medication_Obj;
                    try {

                        medication_Obj= MedicalHistory.medicationDeatils.get(position);
                        MedicalHistory.medicationDeatils.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(0, rowDetails.size());

                        // The Medications list is rebuilt from the remaining JSON entries, taking
                        // NAME_OF_MEDICATION as the name, DOSAGE as the dosage and an empty third
                        // value; an entry missing either key is skipped after its stack trace is
                        // printed. With entries A, B, C and edit pressed on B at position 1, the
                        // rebuilt list is A, C.
                        rowDetails=new ArrayList<>();

                        for (int i=0;i<MedicalHistory.medicationDeatils.size();i++){

                            JSONObject medicationObj=MedicalHistory.medicationDeatils.get(i);

                            Medications medications = null;
                            try {
                                medications = new Medications(medicationObj.getString("NAME_OF_MEDICATION"),medicationObj.getString("DOSAGE"),"");

                                rowDetails.add(medications);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                        // A new adapter and layout manager are placed on the shared list view
                        // rather than updating this one, so MedicalHistory.medicationAdapter
                        // refers to the adapter now showing the rows.
                        MedicalHistory.medicationAdapter = new MedicationAdapter(activity, rowDetails);
                        MedicalHistory.dementiaMedicationsList.setAdapter(MedicalHistory.medicationAdapter);

                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                        MedicalHistory.dementiaMedicationsList.setLayoutManager(mLayoutManager);



                        // The inputs are filled last; if the removed entry lacks either key, the
                        // exception comes after the rebuild, so the entry stays removed and the
                        // inputs stay unfilled.
                        MedicalHistory.demenitiaMedication.setText(medication_Obj.getString("NAME_OF_MEDICATION"));
                        MedicalHistory.demenitiaMedicationDosage.setText(medication_Obj.getString("DOSAGE"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            }
        });

        holder.removemedication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With an empty JSON list nothing is removed, but the rebuild below still runs and
                // installs an adapter with no rows.
                if (MedicalHistory.medicationDeatils.size() > 0) {

                    MedicalHistory.medicationDeatils.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(0, rowDetails.size());
                }

                // Same rebuild as in edit, leaving the input fields untouched.
                rowDetails=new ArrayList<>();

                for (int i=0;i<MedicalHistory.medicationDeatils.size();i++){

                    JSONObject medicationObj=MedicalHistory.medicationDeatils.get(i);

                    Medications medications = null;
                    try {
                        medications = new Medications(medicationObj.getString("NAME_OF_MEDICATION"),medicationObj.getString("DOSAGE"),"");

                        rowDetails.add(medications);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                MedicalHistory.medicationAdapter = new MedicationAdapter(activity, rowDetails);
                MedicalHistory.dementiaMedicationsList.setAdapter(MedicalHistory.medicationAdapter);

                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                MedicalHistory.dementiaMedicationsList.setLayoutManager(mLayoutManager);
            }
        });

    }

    @Override
    public int getItemCount() {
        return rowDetails.size();
    }


    protected class MyViewHolder extends RecyclerView.ViewHolder{
        TextView hppc_name,hppc_mobile;
        ImageView editmedication,removemedication;

        public MyViewHolder(View view) {
            super(view);

            hppc_name = (TextView) view.findViewById(R.id.hppc_name);
            hppc_mobile = (TextView) view.findViewById(R.id.hppc_mobile);
            editmedication = (ImageView) view.findViewById(R.id.editmedication);
            removemedication=(ImageView) view.findViewById(R.id.removemedication);

        }
    }

}
