package com.talratix.anvayaacaremanager.Dashbord;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSessionImpl;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Notifications.AppNotifications;

/**
 * The registered Application. AppNotifications still creates the notification channels; on top
 * of that this class holds the one preferences file, session and Gson that every screen shares.
 */
public class MyApplication extends AppNotifications {
    private static MyApplication myApplicationInstance;
    private PreferencesUtil preferencesUtil;
    private UserSession userSession;
    private Gson gson;
    /**
     * Read by the push service, so a chat message is not notified while its screen is open.
     */
    private volatile boolean chatScreenOpen;

    @Override
    public void onCreate() {
        myApplicationInstance = this;
        super.onCreate();
        // Untyped values such as GeneralResponse.data keep whole numbers as 5, not 5.0, when the
        // screens write them back to JSON and read them with org.json.
        gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        preferencesUtil = new PreferencesUtil(getSharedPreferences(Constants.PREFERENCE_NAME, Constants.PREFERENCE_MODE));
        // One session object for the whole process: its stop-service flag lives only in memory.
        userSession = new UserSessionImpl(preferencesUtil, gson);
    }

    public static MyApplication getMyApplicationInstance() {
        return myApplicationInstance;
    }

    public static Context getContext() {
        return myApplicationInstance;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public PreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }

    /**
     * Despite the name this returns the Gson itself, the same one RestClient converts with.
     */
    public Gson getGsonBuilder() {
        return gson;
    }

    public void setChatScreenOpen(boolean chatScreenOpen) {
        this.chatScreenOpen = chatScreenOpen;
    }

    public boolean isChatScreenOpen() {
        return chatScreenOpen;
    }
}
