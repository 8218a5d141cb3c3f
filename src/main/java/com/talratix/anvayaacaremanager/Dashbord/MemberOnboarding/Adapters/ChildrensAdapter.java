/*
 * Shows the children entries (name and date of birth) held by SponsorsDetails as rows, each with
 * an edit icon and a delete icon. The shared static list SponsorsDetails.childrensDob, a list of
 * JSON objects, is the source of truth. Both icons remove an entry from that list and rebuild a
 * fresh model list from what remains. They then install a new adapter and layout manager on
 * SponsorsDetails.childAnniList rather than updating this adapter. Editing also copies the removed
 * entry's Name and DOB back into the SponsorsDetails input fields, so the user can enter it again.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models.ChildrensModel;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.SponsorsDetails;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildrensAdapter extends RecyclerView.Adapter<ChildrensAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    /**
     * Row models shown by this adapter. Each edit or delete reassigns this to a fresh list,
     * although the newly created adapter takes over the display.
     */
    private List<ChildrensModel> rowDetails;
    /**
     * Kept so that the rebuilt adapter and its layout manager can be created with the same
     * context.
     */
    private Context activity ;

    public ChildrensAdapter(Context context, List<ChildrensModel> rowDetail) {
        inflater = LayoutInflater.from(context);
        rowDetails = rowDetail;
        activity = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Reuses the point-of-contact row layout. The holder hides that layout's extra text view.
        View view = inflater.inflate(R.layout.point_of_contacts, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final String name = rowDetails.get(position).getName();
        final String dob = rowDetails.get(position).getDOB();

        holder.hppc_name.setText(name);
        // The second text view, named for a mobile number, holds the date of birth here.
        holder.hppc_mobile.setText(dob);

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the shared list is empty there is nothing to pull back into the form, so
                // the click does nothing.
                if (SponsorsDetails.childrensDob.size() > 0){
                    try {
                        // Read before the removal so the form can be filled with the removed
                        // entry's values afterwards.
                        JSONObject editJsonObject = SponsorsDetails.childrensDob.get(position);
                        SponsorsDetails.childrensDob.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(0, rowDetails.size());
                        rowDetails = new ArrayList<>();
                        // Rebuilds the models from the remaining JSON objects in their current
                        // order. For example, with three entries and edit tapped on row 1, the new
                        // list holds the former rows 0 and 2.
                        for (int i = 0; i<SponsorsDetails.childrensDob.size(); i++){
                            JSONObject jsonObject = SponsorsDetails.childrensDob.get(i);
                            try {
                                ChildrensModel item = new ChildrensModel(jsonObject.getString("Name"), jsonObject.getString("DOB"));
                                rowDetails.add(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Replaces the shared adapter reference, so other code that reads
                        // SponsorsDetails.childrensAdapter sees the new adapter.
                        SponsorsDetails.childrensAdapter = new ChildrensAdapter(activity, rowDetails);
                        SponsorsDetails.childAnniList.setAdapter(SponsorsDetails.childrensAdapter);
                        SponsorsDetails.childAnniList.setLayoutManager(new LinearLayoutManager(activity,
                                LinearLayoutManager.VERTICAL, false));

                        // getString throws if the removed entry lacks a key. The outer catch then
                        // logs it and the form fields keep their previous text, even though the
                        // list has already been rebuilt and reinstalled.
                        SponsorsDetails.ChildrensName.setText(editJsonObject.getString("Name"));
                        SponsorsDetails.SponsorChildrenDob.setText(editJsonObject.getString("DOB"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes an entry only when the shared list has entries, but the rebuild below
                // runs every time. An empty list therefore still reinstalls an empty adapter.
                if (SponsorsDetails.childrensDob.size() > 0){
                    SponsorsDetails.childrensDob.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(0, rowDetails.size());
                }
                rowDetails = new ArrayList<>();
                for (int i = 0; i<SponsorsDetails.childrensDob.size(); i++){
                    JSONObject jsonObject = SponsorsDetails.childrensDob.get(i);
                    try {
                        ChildrensModel item = new ChildrensModel(jsonObject.getString("Name"), jsonObject.getString("DOB"));
                        rowDetails.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                SponsorsDetails.childrensAdapter = new ChildrensAdapter(activity , rowDetails);
                SponsorsDetails.childAnniList.setAdapter(SponsorsDetails.childrensAdapter);
                SponsorsDetails.childAnniList.setLayoutManager(new LinearLayoutManager(activity ,
                        LinearLayoutManager.VERTICAL, false));
            }
        });

    }

    @Override
    public int getItemCount() {
        return rowDetails.size();
    }


    /**
     * Holder for one row; it looks up the row's views once per inflated row.
     */
    protected class MyViewHolder extends RecyclerView.ViewHolder {

        TextView hppc_name, hppc_mobile,hppc_editview;
        ImageView edit, delete;

        public MyViewHolder(View itemView) {
            super(itemView);

            hppc_name = itemView.findViewById(R.id.hppc_name);
            hppc_mobile = itemView.findViewById(R.id.hppc_mobile);
            hppc_editview = itemView.findViewById(R.id.hppc_editview);
            // Hidden on every row, so each row shows only the name and the date.
            hppc_editview.setVisibility(View.GONE);

            edit = itemView.findViewById(R.id.edithppc);
            delete = itemView.findViewById(R.id.removehppc);


        }

    }


}
