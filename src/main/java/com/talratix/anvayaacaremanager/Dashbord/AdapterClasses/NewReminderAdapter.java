/*
 * Binds a list of NewReminderRow items to list-view rows, showing a category icon, a shortened
 * name, the category alias and the frequency. Each row's Edit action opens UpdateReminder for that
 * reminder. Each row's Delete action asks for confirmation, then sends a PUT to the
 * updateRemainder endpoint with the reminder's stored JSON copied over and Status set to InActive.
 * The session token is read into a shared field when the user confirms, and the request's header
 * callback reads that field later when Volley sends it. A U002 response code counts as success and
 * opens NewCreateReminder; Volley failures are turned into dialogs or toasts according to their
 * error class.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.NewReminderRow;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Login.CM_Login;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.NewCreateReminder;
import com.talratix.anvayaacaremanager.Dashbord.UpdateReminder;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewReminderAdapter extends BaseAdapter {

    /**
     * Reassigned on each inflate, so it holds only the latest inflater.
     */
    private LayoutInflater inflater = null;
    /**
     * Held by reference to the caller's list, so the row count and contents follow that list
     * whenever the view is redrawn.
     */
    private List<NewReminderRow> rowDetails;
    Context context;
    /**
     * Taken once from the application instance in the constructor; the token itself is read from
     * it only when a delete is confirmed.
     */
    UserSession userSession;
    /**
     * Shared by every row's delete request: it is set just before a request is built and read
     * again when Volley asks for headers, so it holds the token of the most recent confirmation.
     */
    String Token;

    public NewReminderAdapter(Context context, int reminderId, List<NewReminderRow> rowDetails) {
        super();
        this.rowDetails = rowDetails;
        this.context = context;
        // Relies on MyApplication already having a session; the adapter does not check for null
        // here.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
    }

    @Override
    public int getCount() {
        // Row count comes straight from the list size, so a null list would throw a
        // NullPointerException here.
        return rowDetails.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the NewReminderRow; callers that need the row must
        // index the list themselves.
        return position;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups; it is stored
     * as the row view's tag.
     */
    public class Holder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        LinearLayout ar_list_layout;
        ImageView newReminderImage;
        TextView Edit;
        TextView Delete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // A null convertView means the list has no recycled row to reuse, so a fresh one is
        // inflated and its views are looked up once.
        if (convertView == null) {

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.new_reminders_row, null);

            holder = new Holder();
            holder.newReminderImage = (ImageView) convertView.findViewById(R.id.newReminderImage);
            holder.tv1 = (TextView) convertView.findViewById(R.id.newReminderName);
            holder.tv2 = (TextView) convertView.findViewById(R.id.newReminderCategory);
            holder.tv3 = (TextView) convertView.findViewById(R.id.newReminderFrequency);
            holder.Edit = (TextView) convertView.findViewById(R.id.NREdit);
            holder.Delete = (TextView) convertView.findViewById(R.id.NRDelete);
            holder.ar_list_layout = (LinearLayout) convertView.findViewById(R.id.nr_list_layout);

            convertView.setTag(holder);
        } else {

            // The tag set when the row was first inflated, so the cast always matches for views
            // this adapter created.
            holder = (Holder) convertView.getTag();
        }
        Log.v("row details", "" + String.valueOf(rowDetails.get(position)));

        final NewReminderRow rowDetail = rowDetails.get(position);

        // Any exception while binding, for example a null category or name, is printed and the row
        // is still returned, possibly showing the values of the row it last displayed.
        try {

            // Only MEDICAL, GENERAL and SOCIAL start an icon load; any other category starts no
            // Glide request for this row.
            if (rowDetail.getReminderCategory().equals("MEDICAL")) {
                Glide.with(context).load(R.drawable.capsule_reminder).placeholder(R.drawable.loading_gif).error(R.drawable.capsule_reminder).into(holder.newReminderImage);
            } else if (rowDetail.getReminderCategory().equals("GENERAL")) {
                Glide.with(context).load(R.drawable.general_reminder).placeholder(R.drawable.loading_gif).error(R.drawable.general_reminder).into(holder.newReminderImage);
            }else if (rowDetail.getReminderCategory().equals("SOCIAL")) {
                Glide.with(context).load(R.drawable.socail_reminder).placeholder(R.drawable.loading_gif).error(R.drawable.socail_reminder).into(holder.newReminderImage);
            }

            // Names longer than 15 characters are cut to their first 15 plus an ellipsis, so
            // "Blood pressure check" (20 characters) shows as "Blood pressure ...".
            if (rowDetail.getReminderName().length() > 15) {
                holder.tv1.setText(rowDetail.getReminderName().substring(0, 15) + "...");
            } else {
                holder.tv1.setText(rowDetail.getReminderName());
            }
            holder.tv2.setText(rowDetail.getCategoryAliasName() + " Reminder");
            holder.tv3.setText(rowDetail.getReminderFrequency() + " Type Reminder");

            // Listeners are set again on every bind so that a recycled row acts on the reminder it
            // now shows, not the one it was created for.
            holder.Edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UpdateReminder.class);
                    // NEW_TASK lets the activity start even when the adapter's context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("RemainderID", rowDetail.getRemainderID());
                    intent.putExtra("CustRecID", rowDetail.getCustReqID());
                    context.startActivity(intent);
                }
            });

            holder.Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog takes its context from the clicked view's root rather than the
                    // adapter's context.
                    new AlertDialog.Builder(v.getRootView().getContext())
                            .setTitle("Alert")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage("Are you sure want to Delete this Reminder...!")
                            .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // Read at confirmation time, so a token refreshed in the
                                        // session after the list was built is still used.
                                        Token = userSession.getUserToken();
                                        // Parses the row's stored JSON string into a new object;
                                        // malformed JSON throws here, jumps to the catch below,
                                        // and no request is sent.
                                        final JSONObject DeletedObj = new JSONObject(rowDetail.getObj());
                                        DeletedObj.remove("Status");
                                        DeletedObj.put("Status", "InActive");

                                        // Each delete gets its own queue, which both listeners
                                        // stop once the single request finishes.
                                        final RequestQueue rq = Volley.newRequestQueue(context);
                                        // PUT to Constants.Url plus the update path; the body and
                                        // headers come from the overrides below, not from a
                                        // JSONObject passed to the constructor.
                                        JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT, Constants.Url + "/api/remainder/updateRemainder",
                                                new Response.Listener<JSONObject>() {
                                                    @Override
                                                    public void onResponse(JSONObject response) {
                                                        rq.stop();
                                                        try {
                                                            // Only the code U002 is treated as a successful
                                                            // delete; a response without a code string throws
                                                            // JSONException and shows nothing.
                                                            if (response.getString("code").equals("U002")) {
                                                                Toast.makeText(context, "Remainder Deleted Successfully", Toast.LENGTH_SHORT).show();
                                                                // Reopens the reminder list for the same customer so
                                                                // the deleted reminder no longer appears; the
                                                                // customer id travels under the key CustReqID.
                                                                Intent intent = new Intent(context, NewCreateReminder.class);
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                intent.putExtra("CustReqID", rowDetail.getCustReqID());
                                                                context.startActivity(intent);
                                                            }else {
                                                                // Any other code shows the server's data field to
                                                                // the user as a toast.
                                                                Toast.makeText(context, ""+response.getString("data"), Toast.LENGTH_SHORT).show();
                                                            }

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }, new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                rq.stop();
                                                Log.e("Error", error.toString());
                                                error.printStackTrace();
                                                // Order matters: in Volley, NoConnectionError is a
                                                // subclass of NetworkError, so it must be tested
                                                // before the NetworkError branch or it would only
                                                // get the plain toast.
                                                if (error instanceof TimeoutError) {
                                                    new AlertDialog.Builder(context)
                                                            .setTitle("No Internet..!")
                                                            .setIcon(R.drawable.message)
                                                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                                                            .setCancelable(false)
                                                            .setNegativeButton("Settings", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                    // Opens the system wireless settings so the user can
                                                                    // turn on a connection before trying again.
                                                                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                                                }
                                                            }).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }).create().show();
                                                } else if (error instanceof NoConnectionError) {
                                                    new AlertDialog.Builder(context)
                                                            .setTitle("No Internet..!")
                                                            .setIcon(R.drawable.message)
                                                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                                            .setCancelable(false)
                                                            .setNegativeButton("Settings", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                                                }
                                                            }).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }).create().show();
                                                } else if (error instanceof AuthFailureError) {
                                                    new AlertDialog.Builder(context)
                                                            .setTitle("Message")
                                                            .setIcon(R.drawable.message)
                                                            .setCancelable(false)
                                                            .setMessage(Constants.login_expiry)
                                                            .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    // Clears every value in the myprefrences store;
                                                                    // commit writes synchronously, so the stored session
                                                                    // is gone before the login screen starts.
                                                                    SharedPreferences sharedPreferences = context.getSharedPreferences("myprefrences", Context.MODE_PRIVATE);
                                                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                                                    editor.clear();
                                                                    editor.commit();
                                                                    Intent intent = new Intent(context, CM_Login.class);
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    context.startActivity(intent);
                                                                }
                                                            })
                                                            .create()
                                                            .show();

                                                } else if (error instanceof ServerError) {
                                                    new AlertDialog.Builder(context)
                                                            .setTitle("Message")
                                                            .setIcon(R.drawable.message)
                                                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                                            .setCancelable(false)
                                                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                }
                                                            }).create().show();
                                                } else if (error instanceof NetworkError) {
                                                    // Reached only for network errors other than
                                                    // NoConnectionError, because that subclass is caught
                                                    // earlier.
                                                    Toast.makeText(context, "Network Error", Toast.LENGTH_LONG).show();
                                                } else if (error instanceof ParseError) {
                                                    new AlertDialog.Builder(context)
                                                            .setTitle("Message")
                                                            .setIcon(R.drawable.message)
                                                            .setCancelable(false)
                                                            .setMessage(Constants.parsing_issue)
                                                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                }
                                                            })
                                                            .create()
                                                            .show();
                                                } else {
                                                    // Fallback for any VolleyError not matched above.
                                                    Toast.makeText(context, "Internal Server Error", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }) {
                                            @Override
                                            public byte[] getBody() {
                                                JSONObject params = new JSONObject();
                                                try {
                                                    // getString throws if a key is missing; that
                                                    // exception goes to the outer catch, and whatever
                                                    // was already put into params is still sent.
                                                    params.put("RemainderID", DeletedObj.getString("RemainderID"));
                                                    params.put("CategoryID", DeletedObj.getString("CategoryID"));
                                                    params.put("CategoryName", DeletedObj.getString("CategoryName"));
                                                    params.put("Status", "InActive");
                                                    params.put("PlanExpiryDate", DeletedObj.getString("PlanExpiryDate"));
                                                    params.put("Frequency", DeletedObj.getString("Frequency"));
                                                    params.put("FrequencyID", DeletedObj.getString("FrequencyID"));
                                                    params.put("CategoryAliasName", DeletedObj.getString("CategoryAliasName"));
                                                    params.put("RemainderStartDate", DeletedObj.getString("RemainderStartDate"));
                                                    params.put("RemainderExpiryDate", DeletedObj.getString("RemainderExpiryDate"));
                                                    // The customer id comes from the row, not from the
                                                    // stored JSON.
                                                    params.put("CustRecID", rowDetail.getCustReqID());
                                                    params.put("ServiceName", DeletedObj.getString("ServiceName"));
                                                    // The inner try lets a missing Receivers or
                                                    // ReceiversDetails array be skipped while the
                                                    // schedules below are still copied.
                                                    try {
                                                        JSONArray Receivers = DeletedObj.getJSONArray("Receivers");
                                                        JSONArray receiversNewArray = new JSONArray();
                                                        for (int i = 0; i < Receivers.length(); i++) {
                                                            // The same growing array is put under the key on
                                                            // each pass, so after two receivers the key holds
                                                            // both; an empty source array leaves the key out of
                                                            // the body entirely.
                                                            params.put("Receivers", receiversNewArray.put(Receivers.get(i)));
                                                        }

                                                        JSONArray ReceiversDetails = DeletedObj.getJSONArray("ReceiversDetails");
                                                        JSONArray ReceiversDetailsNewArray = new JSONArray();
                                                        for (int i = 0; i < ReceiversDetails.length(); i++) {
                                                            params.put("ReceiversDetails", ReceiversDetailsNewArray.put(ReceiversDetails.get(i)));
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // Unlike the receiver arrays, a missing
                                                    // RemainderSchedules key goes to the outer catch.
                                                    JSONArray RemainderSchedules = DeletedObj.getJSONArray("RemainderSchedules");
                                                    JSONArray RemainderSchedulesNewArray = new JSONArray();
                                                    for (int i = 0; i < RemainderSchedules.length(); i++) {
                                                        new JSONObject();
                                                        // JSONObject.wrap keeps JSON values as they are and
                                                        // converts other objects into a JSON-compatible form
                                                        // before adding them.
                                                        params.put("RemainderSchedules", RemainderSchedulesNewArray.put(JSONObject.wrap(RemainderSchedules.get(i))));
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                Log.e("Post", params.toString());
                                                // Encoded with the platform's default charset; the
                                                // matching Content-Type is set in getHeaders.
                                                return params.toString().getBytes();
                                            }

                                            @Override
                                            public Map<String, String> getHeaders() throws AuthFailureError {
                                                HashMap<String, String> headers = new HashMap<String, String>();
                                                headers.put("Content-Type", "application/json");
                                                // Sends the token captured at confirmation time
                                                // under the custom header the endpoint reads.
                                                headers.put("x-fiftyaccess-token", Token);
                                                return headers;
                                            }
                                        };
                                        // A 10-second timeout with zero retries, so a slow server
                                        // yields one TimeoutError instead of a repeated PUT; the
                                        // backoff multiplier has no effect with no retries.
                                        request.setRetryPolicy(new DefaultRetryPolicy(
                                                10000,
                                                0,
                                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                                        ));
                                        rq.add(request);
                                    } catch (JSONException e) {
                                        // Only parsing of the stored JSON reaches here; it is
                                        // printed and no request is queued.
                                        e.printStackTrace();

                                    }
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }

}
