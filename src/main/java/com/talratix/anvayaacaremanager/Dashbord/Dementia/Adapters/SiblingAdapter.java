/*
 * Shows the sibling entries held in BiographyFragment's static sibilingDeatils JSON list as rows,
 * each with a name, a second value, an edit icon and a remove icon. Both icons first change that
 * shared JSON list. They then rebuild a fresh list of Medications rows from the JSON that remains
 * and install a new SiblingAdapter on BiographyFragment.rv_sibling_list, so the rows follow the
 * shared JSON list rather than rowDetails. Edit also copies the taken entry back into the
 * fragment's sibling name, comment and expired inputs. The fragment's static views and lists must
 * be set before either icon is tapped.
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
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.Medications;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SiblingAdapter extends RecyclerView.Adapter<SiblingAdapter.MyViewHolder> {

    /**
     * Row positions are used directly as indexes into BiographyFragment.sibilingDeatils, so this
     * list must keep the same order as that JSON list; the click handlers replace it with a new
     * list instead of editing it.
     */
    private List<Medications> rowDetails;
    /**
     * Used to inflate rows and to build the layout manager for the replacement adapter.
     */
    private FragmentActivity activity;

    public SiblingAdapter(FragmentActivity activity, List<Medications> rowDetails) {
        this.rowDetails = rowDetails;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        View itemView = activity.getLayoutInflater().inflate(R.layout.dementia_medication, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        String name = rowDetails.get(position).getName();
        // The second column shows getDosage(); rows are built from the JSON keys "Name", "Expired"
        // and "SiblingComment", and the Medications constructor decides which of these it returns.
        String mobile = rowDetails.get(position).getDosage();

        holder.hppc_name.setText(name);
        holder.hppc_mobile.setText(mobile);
        // Edit moves an entry out of the list and into the form: the JSON at this position is kept
        // in sc_details, removed from the shared list, and its fields are written into the sibling
        // inputs.
        holder.editmedication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty shared list there is nothing to edit, so the tap is ignored.
                if (BiographyFragment.sibilingDeatils.size()>0){
                    try {
                    JSONObject sc_details = BiographyFragment.sibilingDeatils.get(position);
                    BiographyFragment.sibilingDeatils.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(0, rowDetails.size());
                    rowDetails = new ArrayList<>();
                    rowDetails.clear();
                    // Rebuilds the rows from the remaining JSON in order; with three entries and
                    // edit tapped on row 1, entries 0 and 2 become rows 0 and 1.
                    for (int i = 0; i < BiographyFragment.sibilingDeatils.size(); i++) {
                        JSONObject scjsonobj = BiographyFragment.sibilingDeatils.get(i);

                        Medications scObject = null;
                        try {
                            scObject = new Medications(scjsonobj.getString("Name"), scjsonobj.getString("Expired"),
                                    scjsonobj.getString("SiblingComment"));
                            rowDetails.add(scObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A new adapter is set on the shared RecyclerView instead of updating this
                    // one, so every row gets click handlers bound to its new position.
                    BiographyFragment.siblingAdapter = new SiblingAdapter(activity, rowDetails);
                    BiographyFragment.rv_sibling_list.setAdapter(BiographyFragment.siblingAdapter);
                    BiographyFragment.rv_sibling_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    BiographyFragment.sibiling.setText(sc_details.getString("Name"));
                    BiographyFragment.sibilingComments.setText(sc_details.getString("SiblingComment"));
                    // The expired spinner is positioned by looking up the stored text in
                    // BiographyFragment.list2, so that text must equal one of list2's entries to
                    // be selected.
                    BiographyFragment.siblingExpired.setSelection(BiographyFragment.list2.indexOf(sc_details.getString("Expired")));
                }catch (JSONException e){
                    e.printStackTrace();
                    }
                }
            }
        });
        // Remove deletes the entry at this row's position from the shared JSON list and rebuilds
        // the rows from what remains, without touching the form inputs.
        holder.removemedication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BiographyFragment.sibilingDeatils.size()>0) {
                    BiographyFragment.sibilingDeatils.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(0, rowDetails.size());

                }
                // The rebuild also runs when the shared list was already empty, which installs an
                // adapter with no rows.
                rowDetails = new ArrayList<>();
                rowDetails.clear();
                for (int i = 0; i < BiographyFragment.sibilingDeatils.size(); i++) {
                    JSONObject scjsonobj = BiographyFragment.sibilingDeatils.get(i);
                    Medications scObject = null;
                    try {
                        scObject = new Medications(scjsonobj.getString("Name"),  scjsonobj.getString("Expired"),
                                scjsonobj.getString("SiblingComment"));
                        rowDetails.add(scObject);
                    } catch (JSONException e) {
                        Log.e("ERROR","SIBLING @@@@@@@"+e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }
                BiographyFragment.siblingAdapter = new SiblingAdapter(activity, rowDetails);
                BiographyFragment.rv_sibling_list.setAdapter(BiographyFragment.siblingAdapter);
                BiographyFragment.rv_sibling_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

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
