/*
 * Lists the children entered on the biography step and lets each row be edited or removed. The
 * data that counts is the static JSON list BiographyFragment.childDeatils. The SpouseModel rows
 * here are rebuilt from its ChildrenName, ChildrenComment and Expired keys after every change.
 * Both the edit handler and the remove handler delete the JSON entry at the row's position, build
 * a fresh ChildrenAdapter and install it on BiographyFragment.rv_child_list. For that reason the
 * fragment's static views must already exist before any row is tapped.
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

public class ChildrenAdapter extends RecyclerView.Adapter<ChildrenAdapter.MyViewHolder>
{
    private List<SpouseModel> rowDetails;
    private FragmentActivity activity;

    public ChildrenAdapter(FragmentActivity avtivity, List<SpouseModel> details)
    {
        rowDetails = details;
        this.activity = avtivity;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Rows reuse the dementia_medication layout, whose two text views and edit and remove
        // icons are bound below.
        View valuesview = activity.getLayoutInflater().inflate(R.layout.dementia_medication, parent,false);
        return new MyViewHolder(valuesview);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        String name = rowDetails.get(position).getName();
        // The second text view shows the Expired value taken from the model.
        String mobile = rowDetails.get(position).getExpired();

        holder.hppc_name.setText(name);
        holder.hppc_mobile.setText(mobile);

        // The position is captured at bind time. Each edit or remove swaps in a new adapter built
        // from the shortened list, so rows are bound again with fresh positions before the next
        // tap.
        holder.editmedication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BiographyFragment.childDeatils.size() > 0) {
                    JSONObject obj = null;
                    try {
                        // Edit works as remove-then-prefill: the entry is read, taken out of the
                        // shared list, and its values are written into the form below. Editing the
                        // second of three children leaves two rows and puts that child's name,
                        // comment and status into the inputs.
                        obj = BiographyFragment.childDeatils.get(position);
                        BiographyFragment.childDeatils.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(0, rowDetails.size());

                        // Rebuilds the rows from the remaining JSON. An entry missing any of the
                        // three keys is skipped after its stack trace is printed.
                        rowDetails = new ArrayList<>();
                        for (int i = 0; i < BiographyFragment.childDeatils.size(); i++) {
                            JSONObject medObject = BiographyFragment.childDeatils.get(i);
                            try {
                                SpouseModel spouseModel = new SpouseModel(medObject.getString("ChildrenName"), "", medObject.getString("ChildrenComment"), medObject.getString("Expired"));
                                rowDetails.add(spouseModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        BiographyFragment.childAdapter = new ChildrenAdapter(activity, rowDetails);
                        BiographyFragment.rv_child_list.setAdapter(BiographyFragment.childAdapter);
                        BiographyFragment.rv_child_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

                        // obj was read before the removal, so it still holds the values of the
                        // child being edited.
                        BiographyFragment.child.setText(obj.getString("ChildrenName"));
                        BiographyFragment.childComments.setText(obj.getString("ChildrenComment"));
                        // The spinner is set to the index of the Expired text within list1.
                        BiographyFragment.childStatus.setSelection(BiographyFragment.list1.indexOf(obj.getString("Expired")));

                    } catch (JSONException e) {
                        Log.e("ERROR", "@@@@@@@@" + e.getLocalizedMessage());
                        e.printStackTrace();
                    }

                }
            }
        });

        holder.removemedication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size check guards only the removal. The rebuild and adapter swap below run
                // even when the list was already empty, which gives an adapter with no rows.
                if (BiographyFragment.childDeatils.size() > 0) {
                    BiographyFragment.childDeatils.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(0, rowDetails.size());
                }

                rowDetails = new ArrayList<>();
                rowDetails.clear();
                for (int i = 0; i < BiographyFragment.childDeatils.size(); i++) {
                    JSONObject medObject = BiographyFragment.childDeatils.get(i);
                    try {
                        SpouseModel spouseModel = new SpouseModel(medObject.getString("ChildrenName"), "", medObject.getString("ChildrenComment"), medObject.getString("Expired"));
                        rowDetails.add(spouseModel);
                    } catch (JSONException e) {
                        Log.e("ERROR", "@@@@@@@@" + e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }
                // Same swap as the edit path, but the form fields are left untouched.
                BiographyFragment.childAdapter = new ChildrenAdapter(activity, rowDetails);
                BiographyFragment.rv_child_list.setAdapter(BiographyFragment.childAdapter);
                BiographyFragment.rv_child_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows rowDetails, which both click handlers replace, not the JSON list
        // directly.
        return rowDetails.size();
    }

    protected class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView hppc_name, hppc_mobile;
        ImageView editmedication, removemedication;

        public MyViewHolder(View itemView)
        {
            super(itemView);

            hppc_name = itemView.findViewById(R.id.hppc_name);
            hppc_mobile = itemView.findViewById(R.id.hppc_mobile);
            editmedication = itemView.findViewById(R.id.editmedication);
            removemedication = itemView.findViewById(R.id.removemedication);

        }
    }

}
