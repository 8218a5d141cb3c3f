/*
 * Receives a broadcast for a posted notification. It first cancels that notification by the id in
 * the NID extra, then dispatches on the code extra to open a matching screen. Most codes parse the
 * JSON text in the data extra to fill the next screen's extras. For the service-request and
 * operations codes, the request and customer-record ids fall back to the intent's own extras.
 * Service requests are routed by status to the today's, processing or completed task screens,
 * emergencies go to the request list, and a missing or unrecognised status returns to Home.
 */
package com.talratix.anvayaacaremanager.Dashbord.Notifications;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talratix.anvayaacaremanager.Dashbord.Chat.ChatActivity;
import com.talratix.anvayaacaremanager.Dashbord.Common.shared.UpdateRequest;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewCompletedTask;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewEscalation;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewProcessingTask;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewTodaysTask;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.Dashbord.ViewRequestHandling;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each branch starts its screen from the receiver's context, so each intent sets
 * FLAG_ACTIVITY_NEW_TASK. A code matching none of the branches, such as XX01, only cancels the
 * notification and logs.
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String RequestID = intent.getStringExtra("RequestID");
        String CustRecID = intent.getStringExtra("CustRecID");
        String response = intent.getStringExtra("data");
        String ticket = intent.getStringExtra("code");
        // A missing NID extra yields 0, so cancel then targets notification id 0 rather than
        // skipping the cancel.
        int NID = intent.getIntExtra("NID",0);
        String Status = intent.getStringExtra("Status");

        String SCN = intent.getStringExtra("SubCategoryName");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling happens before dispatch, so the notification is removed even when the payload
        // later fails to parse.
        notificationManager.cancel(NID);

        Log.e("NOTRESPONSE",ticket+" ++++++ "+response);

        // A null code is checked first because the equals calls below would throw on null; it
        // falls back to Home.
        if (ticket==null){
            Intent intent0 = new Intent(context, Home.class);
            intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent0);
        }else if (ticket.equals("CH01")){
            JSONObject jsonObject = null;
            String chat_id=null;
            try {
                jsonObject = new JSONObject(response);
                // If the payload is not valid JSON or lacks chatID, chat_id stays null and the
                // chat screen still opens with a null ChatID extra.
                chat_id = jsonObject.getString("chatID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent0 = new Intent(context, ChatActivity.class);
            intent0.putExtra("ChatID", chat_id);
            intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent0);
        }else if(ticket.equals("SR01")){

            // Values from the intent stay in place for any field the payload lacks
            String custrecid=CustRecID,requestid = RequestID,status = null,scn=SCN;
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                // Each getString throws on a missing key and skips the rest. For example, the
                // payload {"RequestID":"R1","CustRecID":"C1"} sets those two ids, leaves status
                // null and leaves scn at the intent value; unless that value is EMERGENCY, the
                // request ends on Home.
                requestid = jsonObject.getString("RequestID");
                custrecid = jsonObject.getString("CustRecID");
                status = jsonObject.getString("Status");
                scn = jsonObject.getString("SubCategoryName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Emergency requests go to the request list whatever their status, and that intent
            // carries no request or customer id.
            if("EMERGENCY".equals(scn)){
                Intent intent0 = new Intent(context, ViewRequestHandling.class);
                intent0.putExtra("Msg", "Emergency Tasks");
                intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent0);

            }else {
                if ("Requested".equals(status) || "Assigned".equals(status)){
                    // The status update sends the intent's Status extra, while the branch was
                    // chosen by the parsed status, so the two values can differ.
                    UpdateRequest.updateRequestStatus(context, requestid, Status);
                    Intent intent0 = new Intent(context, ViewTodaysTask.class);
                    intent0.putExtra("RequestID", requestid);
                    intent0.putExtra("CustRecID", custrecid);
                    intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent0);
                } else if ("Processing".equals(status)){
                    Intent intent0 = new Intent(context, ViewProcessingTask.class);
                    intent0.putExtra("RequestID", requestid);
                    intent0.putExtra("CustRecID", custrecid);
                    intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent0);
                } else if ("Completed".equals(status) || "Canceled".equals(status)){
                    Intent intent0 = new Intent(context, ViewCompletedTask.class);
                    intent0.putExtra("RequestID", requestid);
                    intent0.putExtra("CustRecID", custrecid);
                    intent0.putExtra("HideFlag", "No");
                    intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent0);
                } else {
                    Intent intent0 = new Intent(context, Home.class);
                    intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent0);
                }
            }
        }else if (ticket.equals("OM01")){
            // Only the request and customer-record ids fall back to intent extras. custid and name
            // stay null unless the payload supplies them before a missing key stops parsing.
            String requestid = RequestID,custid = null, custrecid = CustRecID, name = null;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                requestid = jsonObject.getString("RequestID");
                custid = jsonObject.getString("CustID");
                custrecid = jsonObject.getString("CustRecID");
                name = jsonObject.getString("Name");
                jsonObject.getString("SubCategoryName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent0 = new Intent(context, Operations.class);
            intent0.putExtra("RequestID", requestid);
            intent0.putExtra("CustID", custid);
            intent0.putExtra("CustRecID", custrecid);
            intent0.putExtra("Name", name);
            intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent0);

        }else if (ticket.equals("ES01")){
            JSONObject jsonObject = null;
            String ES=null;
            try {
                // Building and starting the escalation screen happen inside the try, so bad JSON
                // or a missing EscalationID or Status key means no screen opens.
                jsonObject = new JSONObject(response);
                Intent intent0;
                intent0 = new Intent(context, ViewEscalation.class);
                intent0.putExtra("EscalationID", jsonObject.getString("EscalationID"));
                intent0.putExtra("NavEs", jsonObject.getString("Status"));
                if ("services".equals(ES))
                intent0.putExtra("Nav", "Home");
                else
                    intent0.putExtra("Nav", "Operations");
                intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if(ticket.equals("CS01")){
            try {
                // This code opens no screen; the parsed payload is only written to the log.
                JSONObject jsonObject = new JSONObject(response);
                Log.e("RESPONSE","CompOffRESPONSE  : "+jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(ticket.equals("CI01")){

            // Opens Home without reading the payload.
            Intent intent0 = new Intent(context, Home.class);
            intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent0);
        }
    }



}
