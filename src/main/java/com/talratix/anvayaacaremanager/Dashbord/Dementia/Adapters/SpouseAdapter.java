/*
 * Shows the spouse entries held in BiographyFragment's static scDeatils JSON list as rows, each
 * with a name, an expired value, an edit icon and a remove icon. Both icons first change that
 * shared list. They then rebuild SpouseModel rows from the remaining JSON and install a new
 * SpouseAdapter on BiographyFragment.rv_sc_list, so the rows follow the JSON list. Edit also
 * writes the taken entry into the spouse name and comment fields and sets the expired and
 * marital-status spinners. The fragment's static views and lists must be set before any tap.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments.BiographyFragment;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.SpouseModel;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpouseAdapter extends RecyclerView.Adapter<SpouseAdapter.MyViewHolder> {

    /**
     * Row positions are used directly as indexes into BiographyFragment.scDeatils, so this list
     * must keep the same order as that JSON list; the click handlers replace it with a new list
     * instead of editing it.
     */
    private List<SpouseModel> rowDetails;
    /**
     * Used to inflate rows and to build the layout manager for the replacement adapter.
     */
    private FragmentActivity activity;

    public SpouseAdapter(FragmentActivity activity, List<SpouseModel> rowDetails) {
        this.rowDetails = rowDetails;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as SiblingAdapter; its two icons serve as edit and remove.
        View itemView = activity.getLayoutInflater().inflate(R.layout.dementia_medication, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        String name = rowDetails.get(position).getName();
        // The second column shows getExpired(); rows are built from "SpouseName",
        // "Marital_Status", "SpouseComment" and "Expired" in that argument order.
        String mobile = rowDetails.get(position).getExpired();

        holder.hppc_name.setText(name);
        holder.hppc_mobile.setText(mobile);
        // Edit takes the JSON at this position, removes it from the shared list, rebuilds the rows
        // and loads the taken values into the spouse form so they can be changed.
        holder.editmedication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty shared list there is nothing to edit, so the tap is ignored.
                if (BiographyFragment.scDeatils.size()>0){
                    try {
                    JSONObject sc_details = BiographyFragment.scDeatils.get(position);
                    BiographyFragment.scDeatils.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(0, rowDetails.size());
                    rowDetails = new ArrayList<>();
                    // Rebuilds the rows from the remaining JSON in order; with two entries and
                    // edit tapped on row 0, entry 1 becomes row 0.
                    for (int i = 0; i < BiographyFragment.scDeatils.size(); i++) {
                        JSONObject scjsonobj = BiographyFragment.scDeatils.get(i);

                        SpouseModel scObject = null;
                        try {
                            scObject = new SpouseModel(scjsonobj.getString("SpouseName"), scjsonobj.getString("Marital_Status"),
                                    scjsonobj.getString("SpouseComment"), scjsonobj.getString("Expired"));
                            rowDetails.add(scObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A new adapter replaces this one so every row's click handlers capture its
                    // new position.
                    BiographyFragment.spouseAdapter = new SpouseAdapter(activity, rowDetails);
                    BiographyFragment.rv_sc_list.setAdapter(BiographyFragment.spouseAdapter);
                    BiographyFragment.rv_sc_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    BiographyFragment.spouse.setText(sc_details.getString("SpouseName"));
                    BiographyFragment.spouseComments.setText(sc_details.getString("SpouseComment"));
                    // Both spinners are positioned by text lookup, "Expired" in list1 for scTypes
                    // and "Marital_Status" in list for marital_status, so each stored string must
                    // equal an entry of its list to be selected.
                    BiographyFragment.scTypes.setSelection(BiographyFragment.list1.indexOf(sc_details.getString("Expired")));
                    BiographyFragment.marital_status.setSelection(BiographyFragment.list.indexOf(sc_details.getString("Marital_Status")));
                }catch (JSONException e){
                        Log.e("ERROR", "@@@@@@@@"+e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }

            }
        });
        // Remove deletes the entry at this row's position from the shared JSON list and rebuilds
        // the rows from what remains, leaving the form untouched.
        holder.removemedication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BiographyFragment.scDeatils.size()>0) {
                    BiographyFragment.scDeatils.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(0, rowDetails.size());

                }
                // The rebuild also runs when the shared list was already empty, which then
                // installs an adapter with no rows.
                rowDetails = new ArrayList<>();
                rowDetails.clear();
                for (int i = 0; i < BiographyFragment.scDeatils.size(); i++) {
                    JSONObject scjsonobj = BiographyFragment.scDeatils.get(i);
                    SpouseModel scObject = null;
                    try {
                        scObject = new SpouseModel(scjsonobj.getString("SpouseName"), scjsonobj.getString("Marital_Status"),
                                scjsonobj.getString("SpouseComment"), scjsonobj.getString("Expired"));
                        rowDetails.add(scObject);
                    } catch (JSONException e) {
                        Log.e("ERROR","@@@@@@@@"+e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }
                BiographyFragment.spouseAdapter = new SpouseAdapter(activity, rowDetails);
                BiographyFragment.rv_sc_list.setAdapter(BiographyFragment.spouseAdapter);
                BiographyFragment.rv_sc_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            }
        });

    }

    @Override
    public int getItemCount() {
        return rowDetails.size();
    }

    /**
     * Holds the two text views and two icons of one row, looked up once when the row view is
     * created.
     */
    protected class MyViewHolder extends RecyclerView.ViewHolder {

        TextView hppc_name, hppc_mobile;
        ImageView editmedication, removemedication;

        public MyViewHolder(View view) {
            super(view);

            hppc_name = (TextView) view.findViewById(R.id.hppc_name);
            hppc_mobile = (TextView) view.findViewById(R.id.hppc_mobile);
            editmedication = (ImageView) view.findViewById(R.id.editmedication);
            removemedication = (ImageView) view.findViewById(R.id.removemedication);

        }
    }
}
