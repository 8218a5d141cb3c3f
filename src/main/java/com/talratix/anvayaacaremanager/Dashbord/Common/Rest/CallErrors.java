package com.talratix.anvayaacaremanager.Dashbord.Common.Rest;

import android.app.Activity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Response;

/**
 * How the Retrofit screens answer a failed call, each error offering Retry.
 */
public final class CallErrors {

    private CallErrors() {
    }

    /**
     * Non-200 replies: 440 is an expired session, anything else shows the error body's data with
     * Retry.
     */
    public static void onError(Activity activity, CommonAlertDialog commonAlertDialog, Response<?> response, Runnable retry) {
        if (response.code() == 440) {
            commonAlertDialog.showSessionAlert();
            return;
        }
        try {
            GeneralResponse error = MyApplication.getMyApplicationInstance().getGsonBuilder()
                    .fromJson(response.errorBody().string(), GeneralResponse.class);
            retryAlert(activity, "" + error.getData(), retry);
        } catch (IOException | NullPointerException | JsonParseException e) {
            new Alert(activity, "Something went wrong. Please try again.").show();
        }
    }

    /**
     * A call that never got a reply: the loader hidden, a timeout told as slow internet.
     */
    public static void onFailed(Activity activity, LoadingUtils loadingUtils, Throwable t, Runnable retry) {
        loadingUtils.hide();
        retryAlert(activity, t instanceof SocketTimeoutException ? activity.getString(R.string.slow_internet) : "" + t.getLocalizedMessage(), retry);
    }

    private static void retryAlert(Activity activity, String message, final Runnable retry) {
        new Alert(activity, message, activity.getString(R.string.retry), activity.getString(R.string.cancel), new Alert.OnAlertClick() {
            @Override
            public void onOk() {
                retry.run();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }
}
