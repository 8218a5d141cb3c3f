/*
 * Shows one customer's details: a name, a sponsor profile image, a PMS balance and the current
 * plan's name, price and expiry. onCreate reads the customer record id from the intent extras,
 * sends it in a JSON POST along with the session token, and fills the views from the response
 * callback. When the intent has no extras, no request is made and the layout keeps its default
 * contents. The success and error listeners share the activity's fields, and every branch of both
 * hides the loading indicator shown before the request. The request is tagged with the activity so
 * onDestroy can cancel it, and the menu handlers open other screens.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCustDetails extends AppCompatActivity {
    TextView CustManagerFullName, PMS_Left, plan_type, plan_price, plan_expiry;
    ImageView sponsorProfielPicImageURL;
    LoadingUtils loadingUtils;
    LinearLayout my_caer_plan_details;

    /**
     * getBody reads CustRecID and getHeaders reads Token when the request is sent, so both must be
     * set before the request is added to the queue.
     */
    String CustID, CustRecID, RequestID, Token;
    String subscribed, packagesubscribed;
    /**
     * Boxed Long so that null can mark an expiry the response did not include; the display code
     * checks for null before converting.
     */
    Long PackageExpiryDate, SubscriptionExpiryDate;
    String piriorpaymentflag, AliasName, TotalPrice;
    /**
     * type starts as an empty string so the equals checks further down never run on null when the
     * subscription has no type; in that case neither expiry branch matches.
     */
    String type = "", Pdata, Data;
    CommonAlertDialog commonAlertDialog;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cust_details);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);

        my_caer_plan_details = findViewById(R.id.my_caer_plan_details);
        CustManagerFullName = findViewById(R.id.CustManagerFullName);
        sponsorProfielPicImageURL = findViewById(R.id.sponsorProfielPicImageURL);
        PMS_Left = findViewById(R.id.PMS_Left);
        plan_type = findViewById(R.id.plan_type);
        plan_price = findViewById(R.id.plan_price);
        plan_expiry = findViewById(R.id.plan_expiry);

        // The token is read once here, and every header built for this request reuses it.
        Token = MyApplication.getMyApplicationInstance().getUserSession().getUserToken();
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // The extra is read under the key "CustReqID" and stored in CustRecID, which getBody
            // then sends under the key "CustRecID".
            CustRecID = extras.getString("CustReqID");
            loadingUtils.show();
            // A new queue is created for each activity instance, and onDestroy stops it again.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            JsonObjectRequest jsonobj = new JsonObjectRequest(Request.Method.POST, Constants.viewUserDetails, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {

                    // cust and beni start as empty objects so the has() check and the log below
                    // still work when the response has no customer.
                    JSONObject cust = new JSONObject();
                    JSONObject beni = new JSONObject();

                    try {
                        // Views are filled only when the response's code equals "S001"; any other
                        // code gives a toast and no update.
                        if (jsonObject.getString("code").equals("S001")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // PMS_Amount defaults to "0" so the balance line still shows a number
                            // when the key pmsbalance is absent.
                            String CustManagerFullName, sponsorProfielPicImage, PMS_Amount = "0";

                            // Getting PMS Amount from Parent Object Data
                            if (data.has("pmsbalance")) {
                                // For a JSON null value getString returns the text "null", which
                                // is why the display step compares against that string.
                                PMS_Amount = data.getString("pmsbalance");
                            }

                            if (data.has("customer")) {
                                cust = data.getJSONObject("customer");

                                if (cust.has("Name")) {
                                    CustManagerFullName = cust.getString("Name");
                                } else {
                                    CustManagerFullName = "Not Found";
                                }

                                if (cust.has("SponsorProfileImageURL")) {
                                    sponsorProfielPicImage = cust.getString("SponsorProfileImageURL");
                                } else {
                                    sponsorProfielPicImage = "Not Found";
                                }

                            } else {
                                // Without a customer object, both name and image fall back to "Not
                                // Found", and the title becomes "Not Found Details".
                                CustManagerFullName = "Not Found";
                                sponsorProfielPicImage = "Not Found";
                            }

                            setTitle(CustManagerFullName + " Details");

                            if (cust.has("Beneficiaries")) {

                                // With exactly two beneficiaries the first is used, otherwise
                                // element 0 is taken. An empty array makes getJSONObject(0) throw
                                // JSONException, which reaches the catch at the end and shows the
                                // error toast.
                                if (cust.getJSONArray("Beneficiaries").length() == 2) {

                                    JSONArray beneficiaries = cust.getJSONArray("Beneficiaries");
                                    beni = beneficiaries.getJSONObject(0);
                                    beneficiaries.getJSONObject(1);

                                } else {

                                    beni = cust.getJSONArray("Beneficiaries").getJSONObject(0);
                                }
                            }

                            Log.e("Beneficiaries", beni.toString());

                            // The qualified name is needed because the local String
                            // CustManagerFullName hides the TextView field of the same name.
                            MyCustDetails.this.CustManagerFullName.setText(CustManagerFullName);
                            if (PMS_Amount.equals("null")) {

                                PMS_Left.setText("PMS Amount : \n" + "0" + "/-");

                            } else {

                                PMS_Left.setText("PMS Amount : " + PMS_Amount + "/-");
                            }

                            // When no image URL was found, the string "Not Found" is passed to
                            // Glide as the model. A failed load shows the my_account drawable, and
                            // loading_gif is shown while the request is pending.
                            Glide.with(getApplicationContext())
                                    .load(sponsorProfielPicImage)
                                    .centerCrop()
                                    .override(100, Target.SIZE_ORIGINAL)
                                    .fitCenter()
                                    .circleCrop()
                                    .placeholder(R.drawable.loading_gif)
                                    .error(R.drawable.my_account)
                                    .into(sponsorProfielPicImageURL);

                            // Getting My Plan Details
                            if (data.has("subscription")) {

                                // The subscription is first read as a string so that a JSON null,
                                // which comes back as the text "null", can be detected before
                                // getJSONObject is tried.
                                String typestring = data.getString("subscription");

                                if (typestring.equals("null")) {

                                    plan_expiry.setText("Not Found");
                                    plan_price.setText("Not Found");
                                    plan_type.setText("Not Found");

                                    // With no subscription, all three plan fields show "Not Found"
                                    // and a non-cancelable dialog appears. Retry opens Home and
                                    // Cancel only closes the dialog.
                                    new AlertDialog.Builder(MyCustDetails.this).setTitle("Message").setIcon(R.drawable.message).setCancelable(false).setMessage(Constants.parsing_issue).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent logouted = new Intent(MyCustDetails.this, Home.class);
                                            startActivity(logouted);
                                        }
                                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).create().show();
                                } else {
                                    JSONObject subscriptions = data.getJSONObject("subscription");

                                    if (subscriptions.has("type")) {
                                        MyCustDetails.this.type = subscriptions.getString("type");
                                    } else {
                                        // With no type, the plan section is hidden. The price and
                                        // alias lines further down are still set, and neither
                                        // expiry branch runs because type stays empty.
                                        my_caer_plan_details.setVisibility(View.GONE);
                                    }

                                    if (subscriptions.has("data")) {

                                        String typestring_sub = subscriptions.getString("data");
                                        if (!typestring_sub.equals("null") && typestring_sub != null) {
                                            // A nested data value that is not an object throws
                                            // JSONException here, which ends up in the catch.
                                            JSONObject dataobj = subscriptions.getJSONObject("data");

                                            if (dataobj.has("AliasName")) {
                                                MyCustDetails.this.AliasName = dataobj.getString("AliasName");
                                            } else {
                                                MyCustDetails.this.AliasName = "Not Found";
                                            }

                                            if (dataobj.has("TotalPrice")) {
                                                MyCustDetails.this.TotalPrice = dataobj.getString("TotalPrice");
                                            } else {
                                                MyCustDetails.this.TotalPrice = "Not Found";
                                            }

                                            if (dataobj.has("PackageExpiryDate")) {
                                                MyCustDetails.this.PackageExpiryDate = dataobj.getLong("PackageExpiryDate");
                                            } else {
                                                // Missing expiry values are stored as null so the
                                                // display step can show "Not Found" in place of a
                                                // converted time.
                                                MyCustDetails.this.PackageExpiryDate = null;
                                            }

                                            if (dataobj.has("SubscriptionExpiryDate")) {
                                                MyCustDetails.this.SubscriptionExpiryDate = dataobj.getLong("SubscriptionExpiryDate");
                                            } else {
                                                MyCustDetails.this.SubscriptionExpiryDate = null;
                                            }

                                        } else {
                                            my_caer_plan_details.setVisibility(View.GONE);
                                        }

                                    } else {
                                        // Without a data key, the plan line reads "Not Found/-"
                                        // and the expiry shows "Not Found" for either type.
                                        MyCustDetails.this.AliasName = "Not Found";
                                        MyCustDetails.this.TotalPrice = "Not Found";
                                        MyCustDetails.this.PackageExpiryDate = null;
                                        MyCustDetails.this.SubscriptionExpiryDate = null;
                                    }

                                    // Package plans show PackageExpiryDate and subscription plans
                                    // show SubscriptionExpiryDate. Any other type leaves
                                    // plan_expiry with its layout text.
                                    if (MyCustDetails.this.type.equals("package")) {

                                        // The zone comes from the device's default Calendar, so
                                        // the expiry is shown in whatever zone the device is set
                                        // to, whatever the variable name says.
                                        TimeZone istTimeZone = Calendar.getInstance().getTimeZone();
                                        SimpleDateFormat dfIST = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                                        dfIST.setTimeZone(istTimeZone);

                                        if (MyCustDetails.this.PackageExpiryDate != null) {
                                            // The stored value is taken as seconds and multiplied
                                            // by 1000 to get the milliseconds that Date expects.
                                            // For example, 90 becomes 90000 ms. The result is
                                            // formatted like "dd-MMM-yyyy hh:mm a" with a 12-hour
                                            // clock and an AM/PM marker.
                                            String date = dfIST.format(new Date(MyCustDetails.this.PackageExpiryDate * 1000));
                                            MyCustDetails.this.plan_expiry.setText(date);
                                        } else {
                                            MyCustDetails.this.plan_expiry.setText("Not Found");
                                        }

                                    } else if (MyCustDetails.this.type.equals("subscription")) {

                                        TimeZone istTimeZone = Calendar.getInstance().getTimeZone();
                                        SimpleDateFormat dfIST = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                                        dfIST.setTimeZone(istTimeZone);

                                        if (MyCustDetails.this.SubscriptionExpiryDate != null) {
                                            String date = dfIST.format(new Date(MyCustDetails.this.SubscriptionExpiryDate * 1000));
                                            MyCustDetails.this.plan_expiry.setText(date);
                                        } else {
                                            MyCustDetails.this.plan_expiry.setText("Not Found");
                                        }
                                    }

                                    // The "/-" suffix is always appended, so a missing price reads
                                    // "Not Found/-".
                                    MyCustDetails.this.plan_price.setText(MyCustDetails.this.TotalPrice + "/-");
                                    MyCustDetails.this.plan_type.setText(MyCustDetails.this.AliasName);

                                }

                            }

                            // The indicator is hidden on every success path, including those where
                            // the subscription key is absent and no plan field is changed.
                            loadingUtils.hide();

                        } else {

                            Toast.makeText(getApplicationContext(), "Something Went Wrong. PLease Try again.", Toast.LENGTH_SHORT).show();
                            loadingUtils.hide();
                        }

                    } catch (JSONException e) {
                        // Any JSON parsing failure inside the success path ends up here. Views
                        // already set before the failure keep their new values.
                        e.printStackTrace();
                        loadingUtils.hide();
                        Toast.makeText(getApplicationContext(), "Something Went Wrong. Please Try again.", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.e("Error", error.toString());
                    error.printStackTrace();
                    // Order matters. In Volley, NoConnectionError is a subclass of NetworkError,
                    // so it must be tested before the NetworkError branch, which then catches only
                    // the other network failures.
                    if (error instanceof TimeoutError) {

                        // On a timeout, Settings opens the wireless settings and finishes this
                        // activity, while Retry opens Home and does not resend this request.
                        new AlertDialog.Builder(MyCustDetails.this).setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.").setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                finish();

                            }
                        }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent logouted = new Intent(MyCustDetails.this, Home.class);
                                startActivity(logouted);
                            }
                        }).create().show();

                        loadingUtils.hide();
                    } else if (error instanceof NoConnectionError) {

                        // Unlike the timeout dialog, Settings here leaves this activity open under
                        // the settings screen.
                        new AlertDialog.Builder(MyCustDetails.this).setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please check your internet connection. Network is unreachable. Please Try Again.").setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));

                            }
                        }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent logouted = new Intent(MyCustDetails.this, Home.class);
                                startActivity(logouted);
                            }
                        }).create().show();
                        loadingUtils.hide();
                    } else if (error instanceof AuthFailureError) {
                        // An authentication failure is handed to the shared session alert, and
                        // nothing more is shown here.
                        commonAlertDialog.showSessionAlert();

                        loadingUtils.hide();
                    } else if (error instanceof ServerError) {

                        new AlertDialog.Builder(MyCustDetails.this).setTitle("Message").setIcon(R.drawable.message).setMessage("Server Couldn't Connect Right Now. Please Try Again Later.").setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent logouted = new Intent(MyCustDetails.this, Home.class);
                                startActivity(logouted);
                            }
                        }).create().show();

                        loadingUtils.hide();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    } else if (error instanceof ParseError) {
                        // On a parse error, Retry opens Home and Cancel finishes this activity.
                        new AlertDialog.Builder(MyCustDetails.this).setTitle("Message").setIcon(R.drawable.message).setCancelable(false).setMessage(Constants.parsing_issue).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent logouted = new Intent(MyCustDetails.this, Home.class);
                                startActivity(logouted);
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create().show();
                        loadingUtils.hide();
                    } else {
                        // Any error type not matched above falls through to this toast.
                        Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    }

                }
            }) {

                @Override
                public byte[] getBody() {

                    // JsonObjectRequest is built without a body object, so this override supplies
                    // the body: a single-key JSON object. In org.json, putting a null value
                    // removes the key, so a missing extra sends "{}".
                    JSONObject postparam = new JSONObject();

                    try {
                        postparam.put("CustRecID", CustRecID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.e("PostDetails", postparam.toString());

                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    return postparam.toString().getBytes();
                }


                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    // The session token goes in a custom header. A null Token puts a null value
                    // into this map.
                    headers.put("x-fiftyaccess-token", Token);

                    return headers;
                }

            };
            // The 10000 ms timeout with 0 retries means exactly one attempt, and a slow server
            // produces the TimeoutError dialog after about ten seconds.
            int socketTimeout = 10000;
            RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonobj.setRetryPolicy(retryPolicy);
            // Tagging with the activity lets onDestroy cancel this request by the same tag.
            jsonobj.setTag(this);
            requestQueue.add(jsonobj);
        }
    }

    @Override
    protected void onDestroy() {
        // The queue is null when the intent had no extras, since no request was made. Cancelling
        // by tag keeps the listeners from running against a destroyed activity.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // The up button finishes the activity. The ids below are checked one after another, not as
        // a chain, and the method always returns the superclass's result.
        if (item.getItemId() == android.R.id.home) {

            finish();
        }

        // Home is started on top of the back stack, and this activity stays open.
        if (id == R.id.Home) {
            Intent mIntent = new Intent(MyCustDetails.this, Home.class);
            startActivity(mIntent);
        }
        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            startActivity(new Intent(MyCustDetails.this, MyAccount.class));
        }
        if (id == R.id.action_settings) {
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this activity directly, without the superclass's default handling.
        finish();
    }

}
