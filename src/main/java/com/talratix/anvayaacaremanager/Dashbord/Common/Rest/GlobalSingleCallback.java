/*
 * A base RxJava single observer that checks connectivity in its constructor, calling onNoNetwork
 * when offline and showProgress otherwise. onNoNetwork therefore runs before a subclass's own
 * fields are initialized. A GlobalApiObject response whose code is "V001" or "V002" shows a
 * session-expired toast and logs out instead of reaching the subclass. Other responses go to
 * onSuccess together with the constructor's position. Errors arrive as onFailure wrapped in an
 * Exception, unless the offline path has already run.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.Rest;

import android.content.Context;

import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;

import io.reactivex.observers.DisposableSingleObserver;

public abstract class GlobalSingleCallback<T> extends DisposableSingleObserver<T> {
    private boolean isNetworkCalled = false;
    private Context mContext;
    /**
     * A caller-supplied position (0 by default) that is handed back unchanged with each successful
     * response.
     */
    int position;

    public abstract void onSuccess(T o, int position);

    public abstract void onFailure(Exception ex);

    public abstract void onNoNetwork();

    public GlobalSingleCallback() {
        this(0);
    }


    public GlobalSingleCallback(int position) {
        // Defaults to the application instance as the context for the connectivity check.
        this(MyApplication.getMyApplicationInstance(), position);
    }

    public GlobalSingleCallback(Context context, int position) {
        this.mContext = context;
        this.position = position;
        if (!Utils.isOnline(mContext)) {
            isNetworkCalled = true;
            onNoNetwork();
            return;
        } else {
            showProgress();
        }
    }

    public void showProgress() {
    }

    public void dismissProgress() {

    }

    @Override
    public void onSuccess(T response) {
        dismissProgress();
        if (response!=null && response instanceof GlobalApiObject){
            GlobalApiObject globalApiObject=((GlobalApiObject) response);
            // Calling equals on the literal lets a null or non-String code simply fail the match.
            if ("V001".equals(globalApiObject.code) || "V002".equals(globalApiObject.code)){
                Utils.showToast("Session Expired!!Please login again to continue.");
                Utils.logout();
                return;
            }
        }
        onSuccess(response, position);
    }

    @Override
    public void onError(Throwable e) {
        // isNetworkCalled stops an error from being reported a second time after onNoNetwork has
        // already run.
        if (!isNetworkCalled)
            onFailure(new Exception(e));
        dismissProgress();
    }
}
