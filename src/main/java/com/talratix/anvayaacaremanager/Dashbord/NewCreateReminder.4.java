package com.talratix.anvayaacaremanager.Dashbord;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Activity for creating and updating reminders.
public class NewCreateReminder extends AppCompatActivity {
    EditText StartDate_timeText, GeneralReminderMessage, SocailEventDate, SocailEventRemindeMeOn;
    EditText EndDate_timeText;
    AutoCompleteTextView autoCompleteTextView;
    CommonAlertDialog commonAlertDialog;
    LoadingUtils loadingUtils;
    String CategoryID, CustReqID, KinCustrecID = null;
    AlertDialog category_alertDialog;
    AlertDialog create_alertDialog;
    String Type_of_reminder, ReminderName, ReminderID;
    String PlanExpireDate, Token, Category_Name = null;
    String CreateReminder = Constants.Url + "/api/remainder/createRemainder";
    String UpdateReminder = Constants.Url + "/api/remainder/updateRemainder";
    final ArrayList<String> Ben1 = new ArrayList<>();
    final ArrayList<String> Ben2 = new ArrayList<>();
    final ArrayList<String> Kin1 = new ArrayList<>();
    final ArrayList<String> CM = new ArrayList<>();
    final ArrayList<String> KinHowToFlag = new ArrayList<>();
    final ArrayList<String> Ben1HowToFlag = new ArrayList<>();
    final ArrayList<String> Ben2HowToFlag = new ArrayList<>();
    final ArrayList<String> CMHowToFlag = new ArrayList<>();

    ArrayList<String> reminder_frequency = new ArrayList<>();
    ArrayList<String> listdata = new ArrayList<>();

    final ArrayList<String> selected_days = new ArrayList<>();
    final ArrayList<Object> RemainderSchedules = new ArrayList<>();
    final ArrayList<String> Receivers = new ArrayList<>();
    final ArrayList<Object> ReceiversDetails = new ArrayList<>();
    final ArrayList<Object> RemindersDetailsArray = new ArrayList<>();
    /**
     * url and method start in create mode, POST to createRemainder. RemainderID holds the literal
     * text "null" until an existing reminder is loaded for update.
     */
    String url = Constants.Url + "/api/remainder/createRemainder";
    int method = Request.Method.POST;
    String Status = "";
    String RemainderID = "null";

    /**
     * Sends the queued reminders or the edited reminder, depending on method and url. The loading
     * indicator is shown here and hidden in every response and error branch.
     */
    public void CreateReminder() {

        /**
         * Progress UI
         */
        loadingUtils.show();

        RequestQueue  requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest saveOrder = new JsonObjectRequest(method, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject resultObject) {
                try {
                    String ResponseCode = resultObject.getString("code");
                    // D002 marks a successful create. Both dialogs are closed and every selection
                    // list is emptied before moving on, so a later form starts clean.
                    if (ResponseCode.equals("D002")){
                    category_alertDialog.dismiss();
                    create_alertDialog.dismiss();
                    // remove(0) drops only the first queued reminder. It throws
                    // IndexOutOfBoundsException on an empty list, so this branch relies on at
                    // least one reminder having been queued.
                    RemindersDetailsArray.remove(0);
                    RemainderSchedules.clear();
                    selected_days.clear();
                    Ben2HowToFlag.clear();
                    Ben1HowToFlag.clear();
                    KinHowToFlag.clear();
                    CMHowToFlag.clear();
                    listdata.clear();
                    reminder_frequency.clear();
                    Receivers.clear();
                    Ben1.clear();
                    Ben2.clear();
                    Kin1.clear();
                    CM.clear();
                    ReceiversDetails.clear();
                    Toast.makeText(getApplicationContext(),resultObject.getString("data"),Toast.LENGTH_SHORT).show();
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateReminder.this);
                    builder.setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Reminder Created Successfully.")
                            .setCancelable(false)
                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Continue goes to the reminders list with Type "Reminders",
                                    // the same extra the back navigation passes.
                                    Intent intent = new Intent(NewCreateReminder.this,Reminders.class);
                                    intent.putExtra("Type","Reminders");
                                    startActivity(intent);
                                }
                            })
                            .create().show();
                    loadingUtils.hide();
                } else if (ResponseCode.equals("U002")){
                        category_alertDialog.dismiss();
                        create_alertDialog.dismiss();
                        RemindersDetailsArray.remove(0);
                        RemainderSchedules.clear();
                        selected_days.clear();
                        Ben2HowToFlag.clear();
                        Ben1HowToFlag.clear();
                        KinHowToFlag.clear();
                        CMHowToFlag.clear();
                        listdata.clear();
                        reminder_frequency.clear();
                        Receivers.clear();
                        Ben1.clear();
                        Ben2.clear();
                        Kin1.clear();
                        CM.clear();
                        // An update success puts RemainderID, url and method back to their
                        // create-mode values, so the next submission is a POST to createRemainder.
                        RemainderID = "null";
                        url = Constants.Url + "/api/remainder/createRemainder";
                        ReceiversDetails.clear();
                    Toast.makeText(getApplicationContext(),resultObject.getString("data"),Toast.LENGTH_SHORT).show();
                        method = Request.Method.POST;
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateReminder.this);
                        builder.setTitle("Message")
                                .setIcon(R.drawable.message)
                                .setMessage("Your Details Are uploaded Successfully.")
                                .setCancelable(false)
                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(NewCreateReminder.this,Reminders.class);
                                        intent.putExtra("Type","Reminders");
                                        startActivity(intent);
                                    }
                                })
                                .create().show();
                        loadingUtils.hide();
                    }
                 else if (ResponseCode.equals("S002")){
                        // S002 and any unknown code get the same treatment: the server's message
                        // plus a retry hint, with Okay to clear the queue or Cancel to restart
                        // this screen.
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateReminder.this);
                    builder.setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage(resultObject.getString("data") + " Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Clearing the queued reminders makes the next attempt start
                                    // from an empty list instead of resending these.
                                    RemindersDetailsArray.clear();

                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel starts a fresh instance of this screen without
                                    // finishing the current one.
                                    Intent intent = new Intent(NewCreateReminder.this,NewCreateReminder.class);
                                    startActivity(intent);
                                }
                            })
                            .create().show();
                    Toast.makeText(getApplicationContext(),resultObject.getString("data"),Toast.LENGTH_SHORT).show();
                    loadingUtils.hide();
                } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewCreateReminder.this);
                    builder.setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage(resultObject.getString("data") + " Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RemindersDetailsArray.clear();

                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(NewCreateReminder.this,NewCreateReminder.class);
                                    startActivity(intent);
                                }
                            })
                            .create().show();
                    Toast.makeText(getApplicationContext(),resultObject.getString("data"),Toast.LENGTH_SHORT).show();
                    loadingUtils.hide();
                }
                Log.e("Response", resultObject.toString());
                Log.e("Response", RemindersDetailsArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                error.printStackTrace();
                if (error instanceof TimeoutError) {
                    AlertDialog.Builder alertbuilder = new AlertDialog.Builder(NewCreateReminder.this);
                    alertbuilder.setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setNegativeButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface alertdialog, int which) {
                                    alertdialog.dismiss();
                                    // Opens the system wireless settings and finishes this screen,
                                    // so the user does not return to the half-filled form.
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                            })
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Okay keeps the user on the form and discards the queued
                                    // reminders.
                                    RemindersDetailsArray.clear();
                                }
                            })
                            .create().show();
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    AlertDialog.Builder alertbuilder = new AlertDialog.Builder(NewCreateReminder.this);
                    alertbuilder.setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setNegativeButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface alertdialog, int which) {
                                    alertdialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                            })
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RemindersDetailsArray.clear();
                                }
                            })
                            .create().show();
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    // An auth failure is treated as an expired session; the shared dialog handles
                    // it and the form state is left as is.
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    AlertDialog.Builder alertbuilder = new AlertDialog.Builder(NewCreateReminder.this);
                    alertbuilder.setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RemindersDetailsArray.clear();
                                }
                            })
                            .create().show();
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                    RemindersDetailsArray.clear();
                } else if (error instanceof ParseError) {
                    AlertDialog.Builder alertbuilder = new AlertDialog.Builder(NewCreateReminder.this);
                    alertbuilder.setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RemindersDetailsArray.clear();
                                }
                            })
                            .create().show();
                    loadingUtils.hide();
                } else {
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                    RemindersDetailsArray.clear();
                }
            }
        }){
            @Override
            public byte[] getBody() {
                JSONObject PostParams = new JSONObject();

                try {
                    // POST sends the new reminders; otherwise the edited reminder's fields are sent
                    if (method == Request.Method.POST) {
                        // POST carries every queued reminder plus the customer record ID; the
                        // other fields are only sent for an update.
                        JSONArray newArray = new JSONArray();
                        for (int i = 0; i < RemindersDetailsArray.size(); i++) {
                            // The same JSONArray is put again on every pass, so the final value
                            // holds all entries. If RemindersDetailsArray is empty the loop never
                            // runs and "RemaindersArr" is left out of the body entirely rather
                            // than sent as an empty array.
                            PostParams.put("RemaindersArr", newArray.put(RemindersDetailsArray.get(i)));
                        }
                        PostParams.put("CustRecID", KinCustrecID);
                    } else {
                        PostParams.put("RemainderID", RemainderID);
                        PostParams.put("CategoryID", CategoryID);
                        PostParams.put("CategoryName", Category_Name);
                        // An update always sends the status "Active".
                        PostParams.put("Status", "Active");
                        PostParams.put("PlanExpiryDate", PlanExpireDate);
                        PostParams.put("CustRecID", KinCustrecID);
                        PostParams.put("Frequency", ReminderName);
                        PostParams.put("FrequencyID", ReminderID);
                        PostParams.put("CategoryAliasName", Type_of_reminder);
                        // Category_Name and ReminderName must be non-null in update mode. equals
                        // on null throws NullPointerException, which the JSONException handlers
                        // here do not catch. SOCIAL, ONCE and YEARLY reminders take both dates
                        // from the social event fields, all others from the start and end fields.
                        if (Category_Name.equals("SOCIAL") || ReminderName.equals("ONCE") || ReminderName.equals("YEARLY")) {
                            PostParams.put("RemainderStartDate", SocailEventRemindeMeOn.getText().toString().trim());
                            PostParams.put("RemainderExpiryDate", SocailEventDate.getText().toString().trim());
                        } else {
                            PostParams.put("RemainderStartDate", StartDate_timeText.getText().toString().trim());
                            PostParams.put("RemainderExpiryDate", EndDate_timeText.getText().toString().trim());
                        }
                        if (Category_Name.equals("MEDICAL")) {
                            PostParams.put("ServiceName", autoCompleteTextView.getText().toString().trim());
                        } else {
                            PostParams.put("ServiceName", GeneralReminderMessage.getText().toString().trim());
                        }
                        try {
                            JSONArray newArray = new JSONArray();
                            for (int i = 0; i < Receivers.size(); i++) {
                                // As with "RemaindersArr", an empty Receivers or ReceiversDetails
                                // list means the key is absent from the body, not an empty array.
                                PostParams.put("Receivers", newArray.put(Receivers.get(i)));
                            }
                            JSONArray RecArray = new JSONArray();
                            for (int i = 0; i < ReceiversDetails.size(); i++) {
                                PostParams.put("ReceiversDetails", RecArray.put(ReceiversDetails.get(i)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONArray newArray = new JSONArray();
                        for (int i = 0; i < RemainderSchedules.size(); i++) {
                            // Each schedule entry goes through JSONObject.wrap, which turns maps
                            // and collections into JSON objects and arrays. The receiver lists are
                            // put as they are. An empty RemainderSchedules leaves the key out.
                            PostParams.put("RemainderSchedules", newArray.put(JSONObject.wrap(RemainderSchedules.get(i))));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("PostParams", PostParams.toString());
                // getBytes() uses the platform default charset, which is UTF-8 on Android, and
                // matches the JSON Content-Type header.
                return PostParams.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                // The session token goes in this header on every call. An auth failure response
                // lands in the AuthFailureError branch.
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };
        // 10000 ms timeout with 0 retries: one attempt only, and a slow server surfaces as a
        // TimeoutError instead of the POST being resent. The backoff multiplier of 1.0 has no
        // effect with zero retries.
        saveOrder.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        requestQueue.add(saveOrder);
    }

    public String checkDigit(int number) {
        // Pads to two digits for date and time text: 7 gives "07", 12 gives "12", 0 gives "00".
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one, menu);
        // Both menu resources are inflated into the same menu, so their items appear together.
        getMenuInflater().inflate(R.menu.create_reminder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // These checks are independent ifs, and super.onOptionsItemSelected is still called after
        // any of them has handled the item.
        if (item.getItemId() == R.id.add_reminder) {
            Intent intent = new Intent(NewCreateReminder.this, UpdateReminder.class);
            intent.putExtra("CustRecID",CustReqID);
            startActivity(intent);
        }
        if (item.getItemId() == android.R.id.home) {
            // Status is initialised to an empty string, so the Reminders route runs only if Status
            // has been set to null. Otherwise the user goes to ViewRequestHandling with the
            // "Todays Tasks" message.
            if (Status == null){
                       Bundle bundle = new Bundle();
                       bundle.putString("Type","Reminders");
                       ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class,true,bundle);
                       }
            else {
                       Bundle bundle = new Bundle();
                       bundle.putString("Msg","Todays Tasks");
                       ChangeActivityHelper.changeActivity(NewCreateReminder.this, ViewRequestHandling.class,true,bundle);
                   }
        }
        if (id == R.id.Home) {
            ChangeActivityHelper.changeActivity(NewCreateReminder.this, Home.class,true);
        }
        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(NewCreateReminder.this, MyAccount.class,false);
        }
        if (id == R.id.action_settings){
            ChangeActivityHelper.changeActivity(NewCreateReminder.this, Settings.class,false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Same routing as the home button, so back and up lead to the same screen.
        if (Status == null){
            Bundle bundle = new Bundle();
            bundle.putString("Type","Reminders");
            ChangeActivityHelper.changeActivity(NewCreateReminder.this, Reminders.class,true,bundle);
        }
        else {
            Bundle bundle = new Bundle();
            bundle.putString("Msg","Todays Tasks");
            ChangeActivityHelper.changeActivity(NewCreateReminder.this, ViewRequestHandling.class,true,bundle);
        }
    }
}
