package com.talratix.anvayaacaremanager.Dashbord.Common.Rest;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A Volley JSON request that carries the session token header, for the screens that call the
 * server through Volley.
 */
public class TokenRequest extends JsonObjectRequest {

    private static RequestQueue requestQueue;

    private final String token;

    public TokenRequest(int method, String url, JSONObject body, String token,
                        Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", token);
        return headers;
    }

    /**
     * Sends once, with a ten second timeout and no retries, so a slow create is never sent twice.
     * On an error the loader is hidden; 401/403 (AuthFailureError) and 440 are an expired session;
     * other errors offer Retry, and Cancel runs onCancel when there is one.
     */
    public static void sendOnce(final Activity activity, int method, String url, JSONObject body, String token,
                                Response.Listener<JSONObject> listener, final LoadingUtils loadingUtils,
                                final CommonAlertDialog commonAlertDialog, final Runnable retry, final Runnable onCancel) {
        TokenRequest request = new TokenRequest(method, url, body, token, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingUtils.hide();
                if (error instanceof AuthFailureError || (error.networkResponse != null && error.networkResponse.statusCode == 440)) {
                    commonAlertDialog.showSessionAlert();
                    return;
                }
                String message = error instanceof TimeoutError ? Constants.time_out
                        : error instanceof NoConnectionError ? Constants.no_connection : Constants.server_issue;
                new Alert(activity, message, activity.getString(R.string.retry), activity.getString(R.string.cancel), new Alert.OnAlertClick() {
                    @Override
                    public void onOk() {
                        retry.run();
                    }

                    @Override
                    public void onCancel() {
                        if (onCancel != null) onCancel.run();
                    }
                }).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Not cached: the shared queue would otherwise hold a request while another one to the same
        // URL is still in flight.
        request.setShouldCache(false);
        sharedQueue(activity).add(request);
    }

    private static synchronized RequestQueue sharedQueue(Activity activity) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        return requestQueue;
    }
}
