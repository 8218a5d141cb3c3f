/*
 * Lists nearest super-specialty hospitals as rows of name and mobile number with edit and remove
 * icons. The backing model objects also carry a cardiac cath lab / acute neurocare flag as a
 * string. Clicks work on the JSON list in static fields of the NearestSuperSpecialtyHospitals
 * fragment: the clicked entry is removed, the rows are rebuilt from the remaining JSON objects,
 * and a new adapter of this class is set on the fragment's list view. Edit also loads the removed
 * entry into the fragment's name, number, address and coordinate fields and its flag checkbox. Row
 * positions index the JSON list directly, so both lists must keep the same order.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models.SuperSpecialtyHospital;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.NearestSuperSpecialtyHospitals.HpnshAddress;
import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.NearestSuperSpecialtyHospitals.HpnshMobileNumber;
import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.NearestSuperSpecialtyHospitals.HpnshName;
import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.NearestSuperSpecialtyHospitals.Hpnshlat;
import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.NearestSuperSpecialtyHospitals.Hpnshlong;
import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.NearestSuperSpecialtyHospitals.adapter;
import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.NearestSuperSpecialtyHospitals.hpnshList;
import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.NearestSuperSpecialtyHospitals.nsh_cardiac_cath_check;
import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.NearestSuperSpecialtyHospitals.superSpecialtyHospital;

public class SuperSpecialtyHospitalAdapter extends RecyclerView.Adapter<SuperSpecialtyHospitalAdapter.MyViewHolder> {

    /**
     * Rows on display. The list passed in is kept as it is, and each click swaps in a rebuilt
     * list.
     */
    private List<SuperSpecialtyHospital> rowDetails;
    private FragmentActivity activity;

    /**
     * Holds the views of one point_of_contacts row, with the extra edit text view hidden for every
     * row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView hppc_name, hppc_mobile;
        TextView hppc_editview;
        ImageView delete,edit;
        public MyViewHolder(View view) {
            super(view);
            hppc_name = (TextView) view.findViewById(R.id.hppc_name);
            hppc_mobile = (TextView) view.findViewById(R.id.hppc_mobile);
            hppc_editview = (TextView) view.findViewById(R.id.hppc_editview);
            hppc_editview.setVisibility(View.GONE);
            edit = (ImageView) view.findViewById(R.id.edithppc);
            delete = (ImageView) view.findViewById(R.id.removehppc);
        }
    }


    /**
     * Stores the caller's list itself, not a copy, and the activity used for inflating rows and
     * creating layout managers.
     */
    public SuperSpecialtyHospitalAdapter(FragmentActivity activity,
                                         List<SuperSpecialtyHospital> heartList) {
        this.rowDetails = heartList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = activity.getLayoutInflater();
        //inflate your layout and pass it to view holder
        View itemView = li.inflate(R.layout.point_of_contacts, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String name = rowDetails.get(position).getName();
        String mobile_no = rowDetails.get(position).getMobileNumber();
        String address =rowDetails.get(position).getAddress();
        String lat  = rowDetails.get(position).getLat();
        String lng = rowDetails.get(position).getLng();

        holder.hppc_name.setText(name);
        holder.hppc_mobile.setText(mobile_no);
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty JSON list makes edit do nothing.
                if (superSpecialtyHospital.size() > 0) {
                    try {
                        JSONObject employees = superSpecialtyHospital.get(position);
                        // This read happens before the removal. An entry without LatLong uses an
                        // empty object, so the location fields are filled with empty text.
                        JSONObject latlng = employees.has("LatLong") ? employees.getJSONObject("LatLong") : new JSONObject();
                        // Example: with four entries and edit on row 2 whose flag text is "true",
                        // entry 2 is read and then removed. Three rows are rebuilt, and the form
                        // shows entry 2 with the checkbox ticked.
                        superSpecialtyHospital.remove(position);
                        notifyItemRemoved(position);
                        // rowDetails is not yet rebuilt here, so this range uses the row count
                        // from before the removal.
                        notifyItemRangeChanged(0, rowDetails.size());
                        rowDetails = new ArrayList<>();
                        for (int ii = 0; ii < superSpecialtyHospital.size(); ii++) {
                            JSONObject employee = superSpecialtyHospital.get(ii);
                            try {
                                JSONObject latlong = new JSONObject();
                                String lats = "";
                                String longs = "";
                                // Coordinates default to empty strings, but the flag key
                                // IsCardiacCathlabAcuteNeurocare is required. An entry without it,
                                // or without Name, ContactNumber or Address, throws and is left
                                // out of the rows while staying in the JSON list.
                                if (employee.has("LatLong")) {
                                    latlong  = employee.getJSONObject("LatLong");
                                    lats = latlong.getString("Lat");
                                    longs = latlong.getString("Long");
                                }
                                SuperSpecialtyHospital pop = new SuperSpecialtyHospital(employee.getString("Name"), employee.getString("ContactNumber"), employee.getString("Address"),lats, longs, employee.getString("IsCardiacCathlabAcuteNeurocare"));
                                rowDetails.add(pop);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Replaces the fragment's shared adapter and resets the list view's
                        // adapter and vertical layout manager, so the rebuilt rows appear through
                        // a new instance.
                        adapter = new SuperSpecialtyHospitalAdapter(activity, rowDetails);
                        hpnshList.setAdapter(adapter);
                        hpnshList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

                        // Filled after the removal and rebuild. A missing key in the removed entry
                        // stops the fill at that field, and the entry is not restored.
                        HpnshName.setText(employees.getString("Name"));
                        HpnshMobileNumber.setText(employees.getString("ContactNumber"));
                        HpnshAddress.setText(employees.getString("Address"));
                        // optString on the empty fallback object yields empty text for both
                        // coordinates.
                        Hpnshlat.setText(latlng.optString("Lat"));
                        Hpnshlong.setText(latlng.optString("Long"));

                        // If the flag key is missing, the exception is thrown here after the text
                        // fields are filled, and the checkbox keeps its previous state.
                        String topo = employees.getString("IsCardiacCathlabAcuteNeurocare");
                        // The flag is stored as a string and only the exact text "true" counts.
                        // Any other value clears the checkbox.
                        nsh_cardiac_cath_check.setChecked("true".equals(topo));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On an empty JSON list the removal is skipped, but the rows are still rebuilt
                // below and a new adapter is installed.
                if (superSpecialtyHospital.size() > 0) {
                    superSpecialtyHospital.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(0, rowDetails.size());
                }
                // Same rebuild as in edit: empty coordinates by default, and entries that throw
                // are skipped.
                rowDetails = new ArrayList<>();
                for (int ii = 0; ii < superSpecialtyHospital.size(); ii++) {
                    JSONObject employee = superSpecialtyHospital.get(ii);
                    try {
                        JSONObject latlong = new JSONObject();
                        String lats = "";
                        String longs = "";
                        if (employee.has("LatLong")) {
                            latlong  = employee.getJSONObject("LatLong");
                            lats = latlong.getString("Lat");
                            longs = latlong.getString("Long");
                        }
                        SuperSpecialtyHospital pop = new SuperSpecialtyHospital(employee.getString("Name"), employee.getString("ContactNumber"), employee.getString("Address"),lats, longs, employee.getString("IsCardiacCathlabAcuteNeurocare"));
                        rowDetails.add(pop);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adapter = new SuperSpecialtyHospitalAdapter(activity, rowDetails);
                hpnshList.setAdapter(adapter);
                hpnshList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            }
        });
    }

    /**
     * Counts this adapter's current rows, which after a click is the rebuilt list.
     */
    @Override
    public int getItemCount() {
        return rowDetails.size();
    }

}
