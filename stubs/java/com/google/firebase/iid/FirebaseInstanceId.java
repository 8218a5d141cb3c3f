// Stand-in for com.google.firebase.iid.FirebaseInstanceId: the served firebase-iid only works against
// Firebase's servers, which cannot be had here. This one makes a random device token once per install,
// keeps it in the app's SharedPreferences and hands out the same token until the app's data is cleared.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final String PREFS = "com.google.firebase.iid.stand-in";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;

    private final SharedPreferences preferences;

    private FirebaseInstanceId(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Firebase finds the app without being given a Context; so does this, through the running process. */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(currentApplication());
        }
        return instance;
    }

    public synchronized String getToken() {
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[48];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            preferences.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String token = getToken();
        return Tasks.forResult((InstanceIdResult) new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }

    private static Application currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Application) app;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("FirebaseInstanceId: cannot find the running application", e);
        }
        throw new IllegalStateException("FirebaseInstanceId: no application is running yet");
    }
}
