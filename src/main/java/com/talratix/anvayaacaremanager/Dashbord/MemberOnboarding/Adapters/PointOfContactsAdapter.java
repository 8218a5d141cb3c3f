/*
 * Shows the points of contact stored as JSON objects in PointOfContact.pointOfContact as rows with
 * a name and a mobile number, using a matching list of PointOfContacts models. Delete removes the
 * JSON entry at the row's bound index. Edit removes it too and copies its Name, ContactNumber and
 * LatLong coordinates into the fragment's static form fields. Both handlers then rebuild the model
 * list from the JSON list and set a new adapter, created with type "PointOfContact", and a
 * vertical layout manager on PointOfContact.hppcList. Rows and JSON entries are matched by index.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.PointOfContact;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models.PointOfContacts;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PointOfContactsAdapter extends RecyclerView.Adapter<PointOfContactsAdapter.MyViewHolder> {
    /**
     * Inflates the rows, and is passed to the adapter and layout manager that replace this one
     * after a click.
     */
    private FragmentActivity activity;
    /**
     * Stored by the constructor. The click handlers create each replacement adapter with the value
     * "PointOfContact".
     */
    private String type;



    /**
     * The models shown as rows. Row i must stand for entry i of PointOfContact.pointOfContact,
     * because the handlers index that list with the row's position.
     */
    private List<PointOfContacts> rowDetails;

    public PointOfContactsAdapter(FragmentActivity activity,String type, List<PointOfContacts> rowDetails) {
        this.rowDetails = rowDetails;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same point_of_contacts layout is used by the neighbour and pharmacy adapters. It is
        // not attached here because the RecyclerView does that.
        View itemView7 = activity.getLayoutInflater().inflate(R.layout.point_of_contacts, parent, false);
        return new MyViewHolder(itemView7);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        String name = rowDetails.get(position).getName();
        String mobile = rowDetails.get(position).getMobileNumber();
        String lat1 = rowDetails.get(position).getLat();
        String lng = rowDetails.get(position).getLng();


            // The row shows only the name and the mobile number. The third text view in the layout
            // is hidden by the holder.
            holder.hppc_name.setText(name);
            holder.hppc_mobile.setText(mobile);

        // The captured final position is the index at the row's last bind. Example: in A, B,
        // tapping edit on A removes index 0 and loads A's values.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With an empty JSON list, the edit click does nothing. Delete still rebuilds in
                // that case.
                if(PointOfContact.pointOfContact.size() > 0)
                {
                    try {
                        // take the entry out of the list and load it back into the form for editing
                        JSONObject obj1 = PointOfContact.pointOfContact.get(position);
                        // Read before the removal below. An entry without a LatLong object gives
                        // null here and gets empty latitude and longitude in the form.
                        JSONObject datecenterobj = obj1.optJSONObject("LatLong");

                        PointOfContact.pointOfContact.remove(position);

                        // Notifies the outgoing adapter. rowDetails is still the old list until
                        // the next line replaces it.
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(0,rowDetails.size());

                        // Rebuilt from the shortened JSON list. Example: editing A in A, B leaves
                        // a single row, B at index 0.
                        rowDetails= new ArrayList<>();



                        for (int i = 0; i < PointOfContact.pointOfContact.size(); i++) {
                            JSONObject obj = PointOfContact.pointOfContact.get(i);
                            try {

                                JSONObject sectionobj = new JSONObject();
                                // Without LatLong, sectionobj stays empty and the coordinates
                                // are left empty, as in the other adapters, so the entry keeps
                                // its row and positions stay aligned with the source list.
                                if(obj.has("LatLong"))
                                {
                                    sectionobj = obj.getJSONObject("LatLong");
                                }

                                // optString returns an empty string for a missing Lat or Long, so
                                // only a missing Name or ContactNumber, or a LatLong that is not
                                // an object, makes an entry throw and be skipped.
                                PointOfContacts pointOfContacts = new PointOfContacts(obj.getString("Name"),
                                        obj.getString("ContactNumber"),
                                sectionobj.optString("Lat"), sectionobj.optString("Long"));

                                rowDetails.add(pointOfContacts);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A new adapter rebinds every row, so each listener captures its index in
                        // the shortened list. The static adapter field now points to it.
                        PointOfContact.adapter = new PointOfContactsAdapter(activity, "PointOfContact",rowDetails);
                        PointOfContact.hppcList.setAdapter(PointOfContact.adapter);
                        PointOfContact.hppcList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

                        // Read after the entry is removed and the rows are rebuilt. Here getString
                        // on Lat and Long throws if either key is missing, unlike the rebuild's
                        // optString, and the entry stays removed.
                        PointOfContact.HppcName.setText(obj1.getString("Name"));
                        PointOfContact.HppcMobileNumber.setText(obj1.getString("ContactNumber"));
                        PointOfContact.Hppclat.setText(datecenterobj != null ? datecenterobj.getString("Lat") : "");
                        PointOfContact.Hppclong.setText(datecenterobj != null ? datecenterobj.getString("Long") : "");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty list skips the removal, but the rebuild below still runs and installs
                // an adapter with no rows.
                if(PointOfContact.pointOfContact.size() > 0)
                {

                    // remove the object at this position
                    PointOfContact.pointOfContact.remove(position);

                    notifyItemRemoved(position);
                    notifyItemRangeChanged(0,rowDetails.size());

                }

                // Same rebuild as in edit: one model per entry, with Lat and Long read through
                // optString so missing coordinates become empty strings.
                rowDetails= new ArrayList<>();

                for (int i = 0; i < PointOfContact.pointOfContact.size(); i++) {
                    JSONObject obj = PointOfContact.pointOfContact.get(i);
                    try {


                        JSONObject sectionobj = new JSONObject();
                        if(obj.has("LatLong"))
                        {
                            sectionobj = obj.getJSONObject("LatLong");
                        }
                        PointOfContacts pointOfContacts = new PointOfContacts(obj.getString("Name"),
                                obj.getString("ContactNumber"),
                                sectionobj.optString("Lat"),sectionobj.optString("Long"));

                        rowDetails.add(pointOfContacts);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Setting a fresh adapter rebinds all rows, so their captured indexes match the
                // JSON list after the removal.
                PointOfContact.adapter = new PointOfContactsAdapter(activity,"PointOfContact", rowDetails);
                PointOfContact.hppcList.setAdapter(PointOfContact.adapter);
                PointOfContact.hppcList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            }

        });
    }

    @Override
    public int getItemCount() {
        // Counts the model rows, not the JSON entries. The two differ when an entry was skipped
        // during a rebuild.
        return rowDetails.size();
    }

    /**
     * Views of one row. The holder is identical in the neighbour and pharmacy adapters.
     */
    protected class MyViewHolder extends RecyclerView.ViewHolder {
        TextView hppc_name, hppc_mobile,hppc_editview;
        ImageView edit, delete;

        public MyViewHolder(View view) {
            super(view);

            hppc_name = view.findViewById(R.id.hppc_name);
            hppc_mobile = view.findViewById(R.id.hppc_mobile);
            hppc_editview = view.findViewById(R.id.hppc_editview);
            // Hidden for every row, so only the name and the mobile number are shown.
            hppc_editview.setVisibility(View.GONE);
            edit = view.findViewById(R.id.edithppc);
            delete = view.findViewById(R.id.removehppc);

        }
    }


}
