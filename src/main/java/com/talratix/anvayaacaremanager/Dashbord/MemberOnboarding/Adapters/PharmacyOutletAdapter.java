/*
 * Shows the pharmacy outlets stored as JSON objects in NearestPharmacyOutlet.pharmacyOutlet as
 * rows with a name and a contact number, using a matching list of PharmacyOutlet models. The edit
 * and delete buttons both remove the JSON entry at the row's bound index. Edit also fills the
 * fragment's static Name, ContactNumber, Address, latitude and longitude fields and the
 * IsAvailable24Hours checkbox from the removed entry. Each handler then rebuilds the models from
 * the JSON list and installs a new adapter and vertical layout manager on
 * NearestPharmacyOutlet.hppoList. Row i is taken to stand for JSON entry i throughout.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.NearestPharmacyOutlet;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models.PharmacyOutlet;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PharmacyOutletAdapter extends RecyclerView.Adapter<PharmacyOutletAdapter.MyViewHolder> {
    /**
     * Inflates the rows, and is handed to the replacement adapter and layout manager that the
     * click handlers create.
     */
    private FragmentActivity activity;



    /**
     * The models shown as rows, kept in the same order as the static JSON list that the handlers
     * index by position. A handler replaces this list with a new one on each edit or delete.
     */
    private List<PharmacyOutlet> rowDetails;

    public PharmacyOutletAdapter(FragmentActivity activity, List<PharmacyOutlet> rowDetails) {
        this.rowDetails = rowDetails;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same point_of_contacts layout as the neighbour and point-of-contact
        // adapters. The RecyclerView attaches the view, hence false.
        View itemView7 = activity.getLayoutInflater().inflate(R.layout.point_of_contacts, parent, false);
        return new MyViewHolder(itemView7);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        String name = rowDetails.get(position).getName();
        String mobile = rowDetails.get(position).getMobileNumber();
        String address = rowDetails.get(position).getAddress();
        String lat1 = rowDetails.get(position).getLat();
        String lng = rowDetails.get(position).getLng();


        // The row shows only the name and the contact number. The holder hides the layout's third
        // text view.
        holder.hppc_name.setText(name);
        holder.hppc_mobile.setText(mobile);

        // The final position is fixed when the row is bound. Example: with outlets A, B, C,
        // tapping edit on C removes index 2 and loads C into the form.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty JSON list makes the edit click do nothing. Delete, by contrast, still
                // runs its rebuild.
                if (NearestPharmacyOutlet.pharmacyOutlet.size() > 0) {
                    try {
                        // take the entry out of the list and load it back into the form for editing
                        JSONObject obj1 = NearestPharmacyOutlet.pharmacyOutlet.get(position);
                        // Read before the removal below. An entry without a LatLong object gives
                        // null here and gets empty latitude and longitude in the form.
                        JSONObject datecenterobj = obj1.optJSONObject("LatLong");

                        NearestPharmacyOutlet.pharmacyOutlet.remove(position);

                        // These notifications go to the adapter that is replaced a few lines
                        // below. rowDetails still refers to the old list at this point.
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(0, rowDetails.size());

                        // Rebuilt from the JSON list after the removal. Example: editing C in A,
                        // B, C leaves rows A at 0 and B at 1.
                        rowDetails = new ArrayList<>();


                        for (int i = 0; i < NearestPharmacyOutlet.pharmacyOutlet.size(); i++) {
                            JSONObject obj = NearestPharmacyOutlet.pharmacyOutlet.get(i);
                            try {

                                JSONObject sectionobj = new JSONObject();
                                String lat1 = "", lng = "";
                                // No LatLong object means empty coordinates. A LatLong missing Lat
                                // or Long makes getString throw, and the outlet is then skipped.
                                if (obj.has("LatLong")) {
                                    sectionobj = obj.getJSONObject("LatLong");
                                    lat1 = sectionobj.getString("Lat");
                                    lng = sectionobj.getString("Long");
                                }


                                // IsAvailable24Hours is read with getString and passed as the last
                                // argument, after the coordinates.
                                PharmacyOutlet pharmacyOutlet = new PharmacyOutlet(obj.getString("Name"),
                                        obj.getString("ContactNumber"), obj.getString("Address"),
                                        lat1, lng,obj.getString("IsAvailable24Hours"));

                                rowDetails.add(pharmacyOutlet);
                            } catch (JSONException e) {
                                // An outlet lacking Name, ContactNumber, Address or
                                // IsAvailable24Hours, or with a LatLong that is not an object, is
                                // logged and dropped from the rows. It stays in the JSON list.
                                e.printStackTrace();
                            }
                        }

                        // A new adapter makes every row bind again, so each listener captures the
                        // row's index in the shortened list. The static adapter field is updated
                        // to point at it.
                        NearestPharmacyOutlet.adapter = new PharmacyOutletAdapter(activity, rowDetails);
                        NearestPharmacyOutlet.hppoList.setAdapter(NearestPharmacyOutlet.adapter);
                        NearestPharmacyOutlet.hppoList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

                        // These reads come after the entry has left the list. If any key is
                        // missing, the throw leaves the fields filled so far in place and does not
                        // put the entry back.
                        NearestPharmacyOutlet.HppoName.setText(obj1.getString("Name"));
                        NearestPharmacyOutlet.HppoMobileNumber.setText(obj1.getString("ContactNumber"));
                        NearestPharmacyOutlet.HppoAddress.setText(obj1.getString("Address"));
                        NearestPharmacyOutlet.Hppolat.setText(datecenterobj != null ? datecenterobj.getString("Lat") : "");
                        NearestPharmacyOutlet.Hppolong.setText(datecenterobj != null ? datecenterobj.getString("Long") : "");

                        // getBoolean accepts a JSON boolean or the strings "true"/"false". The box
                        // is set to match the entry, checked or cleared. A throw here comes after the
                        // entry is removed and the text fields are filled.
                        NearestPharmacyOutlet.po_home_delivery_check.setChecked(obj1.getBoolean("IsAvailable24Hours"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty list skips the removal, but the code below still rebuilds and installs
                // an empty adapter.
                if (NearestPharmacyOutlet.pharmacyOutlet.size() > 0) {

                    // remove the object at this position
                    NearestPharmacyOutlet.pharmacyOutlet.remove(position);

                    // Sent to the adapter that is replaced below, while rowDetails still holds the
                    // old rows.
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(0, rowDetails.size());

                }

                // Same rebuild as in edit: one model per outlet with all required keys, empty
                // coordinates when LatLong is absent, malformed outlets logged and skipped.
                rowDetails = new ArrayList<>();

                for (int i = 0; i < NearestPharmacyOutlet.pharmacyOutlet.size(); i++) {
                    JSONObject obj = NearestPharmacyOutlet.pharmacyOutlet.get(i);
                    try {


                        JSONObject sectionobj = new JSONObject();
                        String lat1 = "", lng = "";
                        if (obj.has("LatLong")) {
                            sectionobj = obj.getJSONObject("LatLong");
                            lat1 = sectionobj.getString("Lat");
                            lng = sectionobj.getString("Long");
                        }
                        PharmacyOutlet pharmacyOutlet = new PharmacyOutlet(obj.getString("Name"),
                                obj.getString("ContactNumber"),
                                obj.getString("Address"), lat1,
                                lng,obj.getString("IsAvailable24Hours"));

                        rowDetails.add(pharmacyOutlet);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Installing a fresh adapter rebinds all rows, so their captured positions line up
                // with the JSON list after the removal.
                NearestPharmacyOutlet.adapter = new PharmacyOutletAdapter(activity, rowDetails);
                NearestPharmacyOutlet.hppoList.setAdapter(NearestPharmacyOutlet.adapter);
                NearestPharmacyOutlet.hppoList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            }

        });
    }

    @Override
    public int getItemCount() {
        // Counts the model rows, which are fewer than the JSON entries when some were skipped.
        return rowDetails.size();
    }

    /**
     * Views of one row from the shared layout. The neighbour and point-of-contact adapters use the
     * same holder.
     */
    protected class MyViewHolder extends RecyclerView.ViewHolder {
        TextView hppc_name, hppc_mobile,hppc_editview;
        ImageView edit, delete;

        public MyViewHolder(View view) {
            super(view);

            hppc_name = view.findViewById(R.id.hppc_name);
            hppc_mobile = view.findViewById(R.id.hppc_mobile);
            hppc_editview = view.findViewById(R.id.hppc_editview);
            // Hidden for every outlet row, so the layout shows only two text lines.
            hppc_editview.setVisibility(View.GONE);
            edit = view.findViewById(R.id.edithppc);
            delete = view.findViewById(R.id.removehppc);

        }
    }


}
