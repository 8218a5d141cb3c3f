package com.talratix.anvayaacaremanager.Dashbord;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.R;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that posts a health-profile status update for one schedule. The loadingUtils,
 * commonAlertDialog and Token fields must be assigned before updateHealthProfileStatus runs, or
 * the first use throws a NullPointerException.
 */
public class NewCreateReminder extends AppCompatActivity  {

    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    String Token;
    /**
     * Shows the loader and sends one POST. Every response and error branch below hides the loader
     * again, so a new branch must do the same or the loader stays on screen.
     */
    public void updateHealthProfileStatus(String ScheduleID, String HPStatus) {
        loadingUtils.show();
        // A new queue is built on each call, so each Retry below also gets its own queue.
        RequestQueue queue = Volley.newRequestQueue(this.getApplicationContext());
        JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.POST,
                Constants.updateHealthProfile, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Throws JSONException when "code" is absent, which lands in the parsing-issue
                    // dialog in the catch block.
                    String code = response.getString("code");
                    // Only "S001" counts as success; the server's "data" text is shown as the
                    // message.
                    if (code.equals("S001")) {
                        loadingUtils.hide();
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateReminder.this);
                        builder.setIcon(R.drawable.message);
                        builder.setTitle("Message");
                        // A missing "data" also throws here, after the loader was already hidden;
                        // the catch block hides it again, which is harmless.
                        builder.setMessage(response.getString("data"));
                        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Bundle bundle = new Bundle();
                                bundle.putString("Type","Reminders");
                                ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class, true, bundle);
                            }
                        });
                        // Not cancelable, so the user can only leave through Continue, which opens
                        // Reminders with Type "Reminders".
                        builder.setCancelable(false);
                        builder.show();
                    } else if(code.equals("V002") || code.equals("V001")) {
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    } else {
                        loadingUtils.hide();
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateReminder.this);
                        builder.setIcon(R.drawable.cancel);
                        builder.setTitle("Alert");
                        builder.setMessage(response.getString("data"));
                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Retry calls this method again with the same arguments, which
                                // shows the loader and sends a new request.
                                updateHealthProfileStatus(ScheduleID,HPStatus);
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Bundle bundle = new Bundle();
                                bundle.putString("Type","Reminders");
                                ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class, true, bundle);
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }
                } catch (JSONException e) {
                    // Reached when the response lacks "code" or "data" as a string.
                    AlertDialog alertDialog = new AlertDialog.Builder(NewCreateReminder.this)

                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    updateHealthProfileStatus(ScheduleID,HPStatus);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Type","Reminders");
                                    ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class, true, bundle);
                                }
                            })
                            .create();
                    alertDialog.show();
                    loadingUtils.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                error.printStackTrace();
                // Order matters: in Volley, NoConnectionError is a subclass of NetworkError, so it
                // has to be tested before the NetworkError branch or its Settings/Retry dialog
                // would never show.
                if (error instanceof TimeoutError) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateReminder.this);
                    builder.setTitle("No Internet..!");
                    builder.setIcon(R.drawable.message);
                    builder.setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            NewCreateReminder.this.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            // Unlike the NoConnectionError branch, this also finishes the activity
                            // after opening wireless settings.
                            NewCreateReminder.this.finish();
                        }
                    });
                    builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            updateHealthProfileStatus(ScheduleID,HPStatus);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    loadingUtils.hide();
                }else if (error instanceof NoConnectionError) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateReminder.this);
                    builder.setTitle("No Internet..!");
                    builder.setIcon(R.drawable.message);
                    builder.setMessage("Please check your internet connection. Network is unreachable. Please Try Again.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            NewCreateReminder.this.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    });
                    builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            updateHealthProfileStatus(ScheduleID,HPStatus);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    // Volley reports HTTP 401 and 403 as AuthFailureError, so these go to the
                    // session alert instead of a retry dialog.
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    AlertDialog alertDialog = new AlertDialog.Builder(NewCreateReminder.this)

                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    updateHealthProfileStatus(ScheduleID,HPStatus);
                                }
                            })
                            .create();
                    alertDialog.show();
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    // Only NetworkError cases other than NoConnectionError get here; a toast is
                    // shown with no retry.
                    Toast.makeText(NewCreateReminder.this.getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    AlertDialog alertDialog = new AlertDialog.Builder(NewCreateReminder.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    updateHealthProfileStatus(ScheduleID,HPStatus);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Type","Reminders");
                                    ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class, true, bundle);
                                }
                            })
                            .create();
                    alertDialog.show();
                    loadingUtils.hide();
                } else {
                    // Any remaining VolleyError type ends here.
                    Toast.makeText(NewCreateReminder.this.getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject paramsObject = new JSONObject();
                try {

                    paramsObject.put("ScheduleID", ScheduleID);
                    paramsObject.put("Status", HPStatus);
                    // Note is always sent as an empty string.
                    paramsObject.put("Note", "");


                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("geoDetails", "" + paramsObject);
                // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
                return paramsObject.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                // The session token goes in this custom header; a null Token is put into the map
                // as it is.
                headers.put("x-fiftyaccess-token",Token);
                return headers;
            }
        };
        // Timeout is 10000 ms with 0 retries, so the backoff multiplier of 1 never applies. A
        // server that is silent for 10 s ends in the TimeoutError branch, and any further attempt
        // comes only from the user's Retry button.
        movieReq.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
                (float) 1));
        queue.add(movieReq);
    }



}
