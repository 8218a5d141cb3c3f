/*
 * Lists friends, stored as Medications rows, showing each one's name and the value from getDosage,
 * with edit and remove icons on every row. Both icons remove the record at the row's bound
 * position from the static list BiographyFragment.friendsDeatils. They then rebuild the rows from
 * the records that remain and install a new adapter and layout manager on
 * BiographyFragment.rv_frnds_list. Edit also copies the removed record into the fragment's name,
 * comment and type fields so it can be entered again. Row positions and friendsDeatils indexes
 * must therefore line up one for one.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.MyViewHolder> {

    /**
     * Expected to match friendsDeatils index for index, because a row's position is used to remove
     * from that list.
     */
    private List<Medications> rowDetails;
    private FragmentActivity activity;


    public FriendsAdapter(FragmentActivity activity, List<Medications> rowDetails) {
        this.rowDetails = rowDetails;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rView = activity.getLayoutInflater().inflate(R.layout.dementia_medication,
                parent, false);
        return new MyViewHolder(rView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // position is captured when the row is bound; both click handlers act on that index.
        final String name = rowDetails.get(position).getName();
        final String dosage = rowDetails.get(position).getDosage();

        holder.hppc_name.setText(name);
        holder.hppc_mobile.setText(dosage);

        holder.editmedication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the static list is empty, edit does nothing.
                if (BiographyFragment.friendsDeatils.size() > 0) {
                    try {
                        // The record is read before it is removed, so the form can still be filled
                        // from it below.
                        JSONObject data = BiographyFragment.friendsDeatils.get(position);
                        BiographyFragment.friendsDeatils.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(0, rowDetails.size());

                        // Each remaining record becomes a row, taking PastFriendsComment when
                        // present and PresentFriendsComment otherwise. A record missing a needed
                        // key throws JSONException and is logged and skipped, so there can be
                        // fewer rows than records.
                        rowDetails = new ArrayList<>();
                        rowDetails.clear();
                        for (int i = 0; i < BiographyFragment.friendsDeatils.size(); i++) {
                            JSONObject data2 = BiographyFragment.friendsDeatils.get(i);
                            try {
                                if (data2.has("PastFriendsComment")) {
                                    String comments = data2.getString("PastFriendsComment");
                                    Medications medications = new Medications(data2.getString("Name"),
                                            data2.getString("FriendType"), comments);
                                    rowDetails.add(medications);
                                } else {
                                    String comments = data2.getString("PresentFriendsComment");
                                    Medications friends = new Medications(data2.getString("Name"),
                                            data2.getString("FriendType"), comments);
                                    rowDetails.add(friends);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("ERROR", "FRIENDS !!!!!!!" + e.getLocalizedMessage());
                            }
                        }
                        // This adapter is replaced on the shared RecyclerView, and the new one
                        // holds the rebuilt list.
                        BiographyFragment.friendsAdapter = new FriendsAdapter(activity, rowDetails);
                        BiographyFragment.rv_frnds_list.setAdapter(BiographyFragment.friendsAdapter);
                        BiographyFragment.rv_frnds_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

                        BiographyFragment.friendName.setText(data.getString("Name"));
                        String comment = "";
                        if (data.has("PastFriendsComment")) {
                            comment = data.getString("PastFriendsComment");
                        } else {
                            comment = data.getString("PresentFriendsComment");
                        }
                        BiographyFragment.friendsComments.setText(comment);

                        // Selects the spinner entry whose text equals the record's FriendType;
                        // indexOf gives -1 when list5 has no such entry.
                        BiographyFragment.friendsTypes.setSelection(BiographyFragment.list5.indexOf(data.getString("FriendType")));
                    } catch (JSONException e) {
                        Log.e("ERROR", "222222 " + e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }
            }
        });

        // Unlike edit, the rebuild here runs even when the list is empty. For example, with
        // records A, B and C, removing position 1 leaves A and C, shown as rows 0 and 1 of a new
        // adapter.
        holder.removemedication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (BiographyFragment.friendsDeatils.size() > 0) {
                    BiographyFragment.friendsDeatils.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(0, rowDetails.size());
                }

                rowDetails = new ArrayList<>();
                rowDetails.clear();

                for (int i = 0; i < BiographyFragment.friendsDeatils.size(); i++) {
                    JSONObject data2 = BiographyFragment.friendsDeatils.get(i);
                    try {
                        if (data2.has("PastFriendsComment")) {
                            String comments = data2.getString("PastFriendsComment");
                            Medications medications = new Medications(data2.getString("Name"),
                                    data2.getString("FriendType"), comments);
                            rowDetails.add(medications);
                        } else {
                            String comments = data2.getString("PresentFriendsComment");
                            Medications friends = new Medications(data2.getString("Name"),
                                    data2.getString("FriendType"), comments);
                            rowDetails.add(friends);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                BiographyFragment.friendsAdapter = new FriendsAdapter(activity, rowDetails);
                BiographyFragment.rv_frnds_list.setAdapter(BiographyFragment.friendsAdapter);
                BiographyFragment.rv_frnds_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            }
        });
    }

    @Override
    public int getItemCount() {
        return rowDetails.size();
    }

    protected class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * hppc_mobile shows the value from getDosage.
         */
        TextView hppc_name, hppc_mobile;
        ImageView editmedication, removemedication;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.hppc_name = (TextView) itemView.findViewById(R.id.hppc_name);
            this.hppc_mobile = (TextView) itemView.findViewById(R.id.hppc_mobile);
            this.editmedication = (ImageView) itemView.findViewById(R.id.editmedication);
            this.removemedication = (ImageView) itemView.findViewById(R.id.removemedication);
        }
    }
}
