/*
 * Reports a change to a request's status to the server. It reads the session token and the last
 * saved "Lat" and "Long" preferences, builds a JSON body with the request ID, the status (also
 * sent as the note) and the coordinates, and posts it asynchronously through RestClient's web API.
 * The method returns before the server answers, and the caller gets no result either way.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.shared;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateRequest extends MyApplication {

    public static void updateRequestStatus(Context context, String requestID, String status) {
        UserSession userSession = MyApplication.getMyApplicationInstance().getUserSession();
        PreferencesUtil preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        String userToken = userSession.getUserToken();
        String lat=preferencesUtil.getPreferences("Lat");
        String longt=preferencesUtil.getPreferences("Long");
        // The token goes in the "x-fiftyaccess-token" header, alongside API version 2.
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("Version", "2");
        headerMap.put("x-fiftyaccess-token", userToken);

        JSONObject js = new JSONObject();
        // A JSONException here is only printed, so fields after the failing put are left out of
        // the body.
        try {
            js.put("RequestID", requestID);
            js.put("Status", status);
            js.put("Note", status);
            js.put("Latitude", lat);
            js.put("Longitude", longt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The body is the JSON re-parsed from its own string form; if that parse fails, a
            // toast is shown with context.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject(String.valueOf(js)).toString());
            RestClient.getWebApi().updateRequestStatus(headerMap, body).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    // Called for any HTTP status, error codes included; the code is read but
                    // nothing acts on it.
                    response.code();
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    // Network or conversion failures are only logged, so the status change is
                    // silently lost.
                    Log.e("ERROR", t.toString());
                }
            });
        } catch (JSONException e) {
            Toast.makeText(context, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

}
