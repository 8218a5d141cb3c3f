package com.talratix.anvayaacaremanager.Dashbord.Common.Rest;

import android.os.Handler;
import android.os.Looper;

import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the WebApi of the server at Constants.Url. Bodies go through the application's Gson, and
 * the RxJava 2 adapter serves the one method that returns a Single. Callbacks run on the main
 * thread, as the screens that answer them touch their views.
 */
public class RestClient {
    private static WebApi webApi;
    private static String baseUrl;

    /**
     * Built on first use and again whenever Constants.Url has changed since.
     */
    public static synchronized WebApi getWebApi() {
        if (webApi == null || !Constants.Url.equals(baseUrl)) {
            baseUrl = Constants.Url;
            webApi = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create(MyApplication.getMyApplicationInstance().getGsonBuilder()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(WebApi.class);
        }
        return webApi;
    }
}
