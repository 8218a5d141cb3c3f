/*
 * Shows one emergency request as a list that mixes contact rows and section headers, with a
 * separate layout for each. Contact rows let the user call, map or share a contact. Header rows
 * carry a switch, or a call icon for the member, that records whether that contact step is done.
 * Tapping a call or a switch sends a status update through updateEmergencyStatus. That method
 * builds a JSON body from the request ids kept in fields and posts it through RestClient. When the
 * server returns HR002 and the status is the closed one, it moves to Operations or Home depending
 * on Nav.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.EmergencyDetailsRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Items are told apart by runtime type: EmergencyDetailsRow entries are contact rows, and every
 * other item is a header that getView casts to String.
 */
public class NewEmergencyDetailsAdapter extends BaseAdapter {
    Context context;
    ArrayList<Object> list;
    /**
     * These two type values match the literal 0 and 1 cases in getView, so the constants and the
     * switch cases must change together.
     */
    private static final int CLASS_ITEM = 0;
    private static final int HEADRE = 1;
    private LayoutInflater inflater;
    String CategoryID;
    String SubCategoryID;
    String RequestID;
    String Cust_ID;
    /**
     * Request code passed when asking for CALL_PHONE from either call button.
     */
    public static int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION=1;
    String Nav;
    /**
     * Stores the switch state for each position so a recycled header view can be restored. It is
     * sized to list.size() at construction, so positions added to the list later have no slot.
     */
    boolean[] checkBoxState;
    String AmbulanceName;
    String FireStationLocation;
    String HospitalLocation;
    UserSession userSession;
    String PoliceStationLocation;
    String EmergencyContactName;
    String HospitalName;
    /**
     * Maps status keys such as "ContactedAmbulance" to status strings. Those strings are compared
     * with header labels and with the status sent to the server.
     */
    JSONObject EmergencyStatus=new JSONObject();
    /**
     * Number dialed from the "Contacted Member" header; "N/A", "null" and the empty string are all
     * treated as no number.
     */
    String MobiNumber="N/A";
    /**
     * Statuses already recorded for this request (for example "ContactedSponsor2"), used to
     * pre-check header switches.
     */
    ArrayList<String> StatusTrackStatus =new ArrayList<>();
    public NewEmergencyDetailsAdapter(Context context, ArrayList<Object> list  , String MobiNumber ,String CategoryID,String SubCategoryID,String RequestID,String Cust_ID,ArrayList<String> StatusTrackStatus ,JSONObject EmergencyStatus, String Nav) {
        this.list = list;
        this.context = context;
        this.MobiNumber=MobiNumber;
        this.CategoryID=CategoryID;
        this.SubCategoryID=SubCategoryID;
        this.RequestID=RequestID;
        this.Cust_ID=Cust_ID;
        this.StatusTrackStatus =StatusTrackStatus;
        this.EmergencyStatus =EmergencyStatus;
        this.Nav=Nav;
        // Every switch starts unchecked; getView can later force a switch on from
        // StatusTrackStatus.
        checkBoxState =new boolean[list.size()];
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The session supplies the token that updateEmergencyStatus puts in the
        // x-fiftyaccess-token header.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();

    }
    @Override
    public int getItemViewType(int position) {
        int type;
        if (list.get(position) instanceof EmergencyDetailsRow) {
            type = CLASS_ITEM;
        } else {
            type = HEADRE;
        }
        return type;
    }
    @Override
    public int getViewTypeCount() {
        // With two declared types, the ListView hands back a convertView only from a row of the
        // same type. That is why getView can skip inflating whenever convertView is not null.
        return 2;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they are not stable if the list is reordered.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type=getItemViewType(position);
        if (convertView==null){
            switch (getItemViewType(position)){
                case 0:
                    convertView=inflater.inflate(R.layout.eme_item_view,null);
                    break;
                case 1:
                    convertView=inflater.inflate(R.layout.new_eme_head,null);
                    break;
            }
        }
        switch (type){
            case 0:
                final TextView name=convertView.findViewById(R.id.eme_name);
                final TextView mobile=convertView.findViewById(R.id.eme_mobile);
                final TextView address=convertView.findViewById(R.id.eme_address);

                ImageView  e_call=convertView.findViewById(R.id.eme_call);
                ImageView e_map=convertView.findViewById(R.id.eme_map);
                ImageView e_share=convertView.findViewById(R.id.eme_share);
                // Row values are copied into final locals so the anonymous click listeners below
                // can capture them.
                final String Name=((EmergencyDetailsRow)list.get(position)).getName();
                final String Mobile=((EmergencyDetailsRow)list.get(position)).getMobile();
                final String Address=((EmergencyDetailsRow)list.get(position)).getAddress();
                final double lng=((EmergencyDetailsRow)list.get(position)).getLng();
                final double lat=((EmergencyDetailsRow)list.get(position)).getLat();
                name.setText(Name);
                mobile.setText(Mobile);
                address.setText(Address);
                e_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Checks the runtime permission before dialing, since ACTION_CALL starts
                        // the call without showing the dialer.
                        if (context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                        {
                            if(!Mobile.equals("N/A")&&!Mobile.equals("null")&&!Mobile.equals(""))
                            {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:"+Mobile));
                                ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE);
                                context.startActivity(callIntent);
                                // Sends the row's own status, with its name and address as MemName
                                // and MemLocation. If that status equals an EmergencyStatus value,
                                // updateEmergencyStatus adds matching fields such as HospitalName
                                // and HospitalLocation.
                                updateEmergencyStatus(((EmergencyDetailsRow)list.get(position)).getStatus(),Name,Address,"Active");
                                Toast.makeText(context, "Status :  "+((EmergencyDetailsRow)list.get(position)).getStatus(), Toast.LENGTH_SHORT).show();
                            }
                            else

                                Toast.makeText(context, "Mobile Number Not Found", Toast.LENGTH_SHORT).show();

                        }else {
                            Toast.makeText(context, "No Permission", Toast.LENGTH_LONG).show();
                            // The context is cast to Activity, so this adapter must be built with
                            // an Activity when the permission can be missing.
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{android.Manifest.permission.CALL_PHONE},
                                    MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                        }
                    }
                });
                e_map.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A 0.0,0.0 pair is treated as no stored location rather than as a real
                        // point.
                        if(lat==0.0&&lng==0.0)
                            Toast.makeText(context, "Location Not Found", Toast.LENGTH_LONG).show();
                        else {
                            String pack = "com.google.android.apps.maps";
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=loc:"+lat+","+lng));
                            i.setClassName(pack, "com.google.android.maps.MapsActivity");
                            context.startActivity(i);
                        }

                    }
                });
                e_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Shares a plain-text summary through the system chooser. The summary
                        // reuses the same maps link format as the map button.
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Name : "+Name+ "\n Contact Number : "+Mobile+"\n Address In Text: "+Address+ "\n Address In Maps: http://maps.google.com/maps?q=loc:"+lat+","+lng);
                        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    }
                });
                break;
            case 1:
                final TextView action=convertView.findViewById(R.id.newsectionViewHeader);
                ImageView head_status_call=convertView.findViewById(R.id.head_status_call);
                Switch head_status_check=convertView.findViewById(R.id.head_status_check);
                // The header item is its own label string, which is also compared with status
                // strings below.
                action.setText((String) list.get(position));
                // The stored state is restored first because convertView may come from another
                // header. The loop below can only turn the switch on, never off.
                head_status_check.setChecked(checkBoxState[position]);
                // The member header is the only one that dials (using MobiNumber) instead of
                // showing a switch.
                if (list.get(position).equals("Contacted Member")) {
                    head_status_check.setVisibility(View.GONE);
                    head_status_call.setVisibility(View.VISIBLE);
                } else {
                    head_status_check.setVisibility(View.VISIBLE);
                    head_status_call.setVisibility(View.GONE);
                }

                // Turns each tracked status into label form: first digits are removed, then a
                // space goes before each capital that follows a character. For example,
                // "ContactedPreferredHospital2" becomes "ContactedPreferredHospital" and then
                // "Contacted Preferred Hospital", which checks a header with that exact text.
                for (int i=0;i<StatusTrackStatus.size();i++){
                    if (StatusTrackStatus.get(i).replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2").equals(list.get(position)))
                        head_status_check.setChecked(true);
                    try {

                        // The switch is also checked when the tracked status is this exact raw key
                        // and the header text equals that key's EmergencyStatus value. Because of
                        // &&, getString runs only for a tracked key. If that key is missing, the
                        // JSONException skips the remaining checks for this status only.
                        if (StatusTrackStatus.get(i).equals("ContactedAmbulance")&&list.get(position).equals(EmergencyStatus.getString("ContactedAmbulance")))
                            head_status_check.setChecked(true) ;
                        if (StatusTrackStatus.get(i).equals("ContactedPreferredHospital")&&list.get(position).equals(EmergencyStatus.getString("ContactedPreferredHospital")))
                            head_status_check.setChecked(true) ;
                        if (StatusTrackStatus.get(i).equals("ContactedNearestHospital")&&list.get(position).equals(EmergencyStatus.getString("ContactedNearestHospital")))
                            head_status_check.setChecked(true) ;
                        if (StatusTrackStatus.get(i).equals("ContactedPoliceStation")&&list.get(position).equals(EmergencyStatus.getString("ContactedPoliceStation")))
                            head_status_check.setChecked(true);
                        if (StatusTrackStatus.get(i).equals("ContactedFireStation")&&list.get(position).equals(EmergencyStatus.getString("ContactedFireStation")))
                            head_status_check.setChecked(true) ;
                        if (StatusTrackStatus.get(i).equals("ContactedEmergencyPointofContacts")&&list.get(position).equals(EmergencyStatus.getString("ContactedEmergencyPointofContacts")))
                            head_status_check.setChecked(true) ;
                        if (StatusTrackStatus.get(i).equals("ContactedSponsor")&&list.get(position).equals(EmergencyStatus.getString("ContactedSponsor")))
                            head_status_check.setChecked(true) ;
                        if (StatusTrackStatus.get(i).equals("ContactedNeighbours")&&list.get(position).equals(EmergencyStatus.getString("ContactedNeighbours")))
                            head_status_check.setChecked(true) ;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                head_status_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Works like the contact-row call, but uses the member number and always
                        // sends "ContactedMember" with no name or location.
                        if (context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                              {
                            if(!MobiNumber.equals("N/A")&&!MobiNumber.equals("null")&&!MobiNumber.equals(""))
                            {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:"+MobiNumber));
                                ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE);
                                context.startActivity(callIntent);
                                updateEmergencyStatus("ContactedMember","","","Active");
                            }
                            else

                                Toast.makeText(context, "Mobile Number Not Found", Toast.LENGTH_SHORT).show();

                        }else {
                            Toast.makeText(context, "No Permission", Toast.LENGTH_LONG).show();
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{android.Manifest.permission.CALL_PHONE},
                                    MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                        }
                    }
                });
                // An OnClickListener, not a checked-change listener, so only a user tap sends an
                // update. The setChecked calls made while binding send nothing. By the time
                // onClick runs, isChecked already shows the new state.
                head_status_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         Switch chk=(Switch)view;
                         String str=list.get(position).toString();
                        if (chk.isChecked()) {
                            // Saved so that scrolling back to this header restores the user's
                            // choice.
                            checkBoxState[position] = true;
                            try {
                                // An update is sent only when the label differs from all eight
                                // EmergencyStatus values after each is put into label form. The
                                // status sent is the label with its spaces removed, so "Contacted
                                // Sponsor" becomes "ContactedSponsor". If a key is missing when it
                                // is reached, the JSONException stops the chain and nothing is
                                // sent.
                                if (!str.equals(EmergencyStatus.getString("ContactedAmbulance").replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2")))
                                    if (!str.equals(EmergencyStatus.getString("ContactedNearestHospital").replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2")))
                                        if (!str.equals(EmergencyStatus.getString("ContactedPreferredHospital").replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2")))
                                            if (!str.equals(EmergencyStatus.getString("ContactedPoliceStation").replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2")))
                                                if (!str.equals(EmergencyStatus.getString("ContactedFireStation").replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2")))
                                                    if (!str.equals(EmergencyStatus.getString("ContactedEmergencyPointofContacts").replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2")))
                                                        if (!str.equals(EmergencyStatus.getString("ContactedNeighbours").replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2")))
                                                            if (!str.equals(EmergencyStatus.getString("ContactedSponsor").replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2")))
                                                                updateEmergencyStatus(str.trim().replaceAll(" ",""),"","","Active");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {

                            // Unchecking goes through the same eight-way filter but sends
                            // "InActive" as the flag.
                            checkBoxState[position] = false ;
                            try {
                                if (!str.equals(EmergencyStatus.getString("ContactedAmbulance").replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2")))
                                    if (!str.equals(EmergencyStatus.getString("ContactedNearestHospital").replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2")))
                                        if (!str.equals(EmergencyStatus.getString("ContactedPreferredHospital").replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2")))
                                            if (!str.equals(EmergencyStatus.getString("ContactedPoliceStation").replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2")))
                                                if (!str.equals(EmergencyStatus.getString("ContactedFireStation").replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2")))
                                                    if (!str.equals(EmergencyStatus.getString("ContactedEmergencyPointofContacts").replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2")))
                                                        if (!str.equals(EmergencyStatus.getString("ContactedNeighbours").replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2")))
                                                            if (!str.equals(EmergencyStatus.getString("ContactedSponsor").replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2")))

                                                                updateEmergencyStatus(str.trim().replaceAll(" ",""),"","","InActive");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Posts a status change for the request held in the fields. Flag is "Active" or "InActive".
     * MemName and MemLocation are sent only when status matches one of the EmergencyStatus values
     * tested below.
     */
    private void updateEmergencyStatus(String status,String MemName,String MemLocation,String Flag) {
        final Context context = this.context;
        if (context != null) {
            // With no connection, the method shows an alert and returns before building any
            // request.
            if (!Utils.isConnected(context)) {
                new Alert(context, context.getString(R.string.interent_not_available)).show();
                return;
            }
            // Version 2 and the session token go in as headers, along with the JSON content type.
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("Version", "2");
            headers.put("x-fiftyaccess-token", userSession.getUserToken());

            JSONObject mainObject = new JSONObject();
            try {
                mainObject.put("CategoryID",CategoryID);
                mainObject.put("CustID",Cust_ID);
                mainObject.put("Note","");
                mainObject.put("RequestID",RequestID);
                mainObject.put("Status",status);
                mainObject.put("SubCategoryID",SubCategoryID);
                mainObject.put("Flag",Flag);
                // The first EmergencyStatus value equal to status decides which name and location
                // fields are added. Nearest and preferred hospital share the same two fields. A
                // missing key throws JSONException, which the outer catch takes, so no request is
                // sent.
                if (status.equals(EmergencyStatus.getString("ContactedAmbulance")))
                    mainObject.put("AmbulanceName",MemName);
                else if (status.equals(EmergencyStatus.getString("ContactedNearestHospital")) ||status.equals(EmergencyStatus.getString("ContactedPreferredHospital"))){
                    mainObject.put("HospitalName",MemName);
                    mainObject.put("HospitalLocation",MemLocation);
                }else if (status.equals(EmergencyStatus.getString("ContactedPoliceStation"))){
                    mainObject.put("PoliceStationName",MemName);
                    mainObject.put("PoliceStationLocation",MemLocation);
                }else if (status.equals(EmergencyStatus.getString("ContactedFireStation"))){
                    mainObject.put("FireStationName",MemName);
                    mainObject.put("FireStationLocation",MemLocation);
                }else if (status.equals(EmergencyStatus.getString("ContactedEmergencyPointofContacts")))
                    mainObject.put("EmergencyContactName",MemName);
                else if (status.equals(EmergencyStatus.getString("ContactedSponsor")))
                    mainObject.put("SponsorName",MemName);
                else if (status.equals(EmergencyStatus.getString("ContactedNeighbours")))
                    mainObject.put("NeighbourName",MemName);
                // Parsing the string form of mainObject builds a second JSONObject with the same
                // content, and only that copy is serialized.
                JSONObject finalObject = new JSONObject(String.valueOf(mainObject));
                // This uses okhttp3's RequestBody.create(MediaType, String) form, with UTF-8
                // declared in the media type.
                RequestBody mainBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), finalObject.toString());

                // The call is enqueued asynchronously. Retrofit on Android delivers its callbacks
                // on the main thread, so the dialogs and toasts below can be shown directly.
                Call<GeneralResponse> call = RestClient.getWebApi().updateEmergencyRequestStatus(headers, mainBody);
                call.enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        // Only HTTP 200 reads the normal body; every other code goes to the
                        // error-body branch.
                        if (response.code() == 200) {

                            final GeneralResponse generalResponse = response.body();
                            if (generalResponse != null) {
                                // HR002 is the only code treated as success. Any other code shows
                                // the response data as a toast.
                                if (generalResponse.getCode().equals("HR002")) {
                                    new AlertDialog.Builder(context)
                                            .setIcon(R.drawable.confirmation)
                                            .setTitle("Success")
                                            .setMessage("Emergency Request Status is Updated")
                                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {

                                                    try {
                                                        // Only the closed status leaves this screen. Nav
                                                        // "Operations" opens Operations, and any other value
                                                        // opens Home with Msg=Emergency.
                                                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work
                                                        // from any Context.
                                                        if (status.equals(EmergencyStatus.getString("EmergencyClosed")))
                                                        {
                                                            if (Nav.equals("Operations"))
                                                            {
                                                                Intent SignUp=new Intent(context, Operations.class);
                                                                SignUp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                context.startActivity(SignUp);
                                                            }
                                                            else
                                                            {
                                                                Intent SignUp=new Intent(context, Home.class);
                                                                SignUp.putExtra("Msg","Emergency");
                                                                SignUp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                context.startActivity(SignUp);
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }).setCancelable(false)
                                            .show();
                                }
                                else {
                                    // getData is converted with toString, so a null data field
                                    // throws NullPointerException here, inside the callback.
                                    String data = generalResponse.getData().toString();
                                    Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                                }


                            }
                            else
                                new Alert(context, "Something went wrong.").show();

                        } else {

                            // The error body is parsed into GeneralResponse with the application's
                            // shared Gson, and its data is shown in a retry/cancel alert whose
                            // onOk and onCancel callbacks are empty.
                            Gson gsonBuilder = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse mErrorResponse = new GeneralResponse();

                            try {
                                // Reading the error body can throw IOException, which leads to the
                                // generic alert. A null error body or a null parse result throws
                                // NullPointerException, which leads to the "try again" alert.
                                mErrorResponse = gsonBuilder.fromJson(response.errorBody().string(), GeneralResponse.class);
                                Alert dailog = new Alert(context, "" + mErrorResponse.getData(), context.getString(R.string.retry), context.getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                                dailog.show();
                            } catch (IOException e) {
                                new Alert(context, "Something went wrong.").show();

                            } catch (NullPointerException IO) {
                                new Alert(context, "Something went wrong. Please try again.").show();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        // Transport failures such as timeouts or no route reach here, not HTTP
                        // error codes. The throwable is logged and the user gets a toast.
                        Log.e("Error", t.toString());
                        Toast.makeText(context, "Check Your Internet Connection server Couldn't Connect Right Now Please Try Again",Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Any exception thrown while building or sending the request, including a missing
                // EmergencyStatus key, is printed here and nothing is sent.
                e.printStackTrace();
            }
        }
    }
}
