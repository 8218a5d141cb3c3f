/*
 * Keeps the logged-in user's session data in preferences through PreferencesUtil. The profile is
 * serialized with Gson and saved as JSON under "userData", while the tokens, role, ID and name are
 * saved as plain strings under their own keys. The stop-service flag lives only in this object's
 * field, so it is not persisted and starts false for each new instance.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.sessions;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.MyProfile;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.AppLogger;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.google.gson.Gson;

public class UserSessionImpl implements UserSession {
   private PreferencesUtil mPreferencesUtil;
   private Gson mGson;
   private  static final String TAG=UserSessionImpl.class.getName();
    /**
     * These key strings address values already saved on the device, so renaming one makes earlier
     * saved data unreachable through this class.
     */
    private String USER_DATA="userData";
    private String USER_TOKEN="userToken";
    private String USER_ROLE="userRole";
   private String USER_ROLES="userRoles";

    private String USER_ID="userID";
    private String DEVICE_TOKEN="deviceToken";
    private String USER_NAME="userName";
    private boolean STOP_SERVICE=false;
    private boolean SERVICE_FLAG=false;


    public UserSessionImpl(PreferencesUtil preferencesUtil, Gson gson) {
        AppLogger.Logger.debug("UserSession","Cons");
        mPreferencesUtil = preferencesUtil;
        mGson = gson;
    }

    @Override
    public void login(MyProfile myProfile) {
         // Overwrites any previously saved profile; tokens, role, ID and name are not taken from
         // the profile and must be set through their own setters.
         mPreferencesUtil.savePreferences(USER_DATA,mGson.toJson(myProfile));
    }

    @Override
    public MyProfile getLoggedUserData() {
        // Stays null when parsing throws (the error is logged), and Gson also yields null when no
        // profile string was saved, so callers must handle a null result.
        MyProfile myProfile = null;
        try {
            myProfile = mGson.fromJson(mPreferencesUtil.getPreferences(USER_DATA), MyProfile.class);
        } catch (Exception e) {
            AppLogger.Logger.error(TAG,e.getMessage(),e);
        }
        return myProfile;
    }

    @Override
    public void setDeviceToken(String deviceToken) {
        mPreferencesUtil.savePreferences(DEVICE_TOKEN,deviceToken);
    }

    @Override
    public String getDeviceToken() {
        return mPreferencesUtil.getPreferences(DEVICE_TOKEN);
    }

    @Override
    public void setUserToken(String userToken) {
        mPreferencesUtil.savePreferences(USER_TOKEN,userToken);
    }

    @Override
    public String getUserToken() {
        return mPreferencesUtil.getPreferences(USER_TOKEN);
    }

    @Override
    public void setUserName(String userName) {
        mPreferencesUtil.savePreferences(USER_NAME,userName);
    }

    @Override
    public String getUserName() {
        return mPreferencesUtil.getPreferences(USER_NAME);
    }

    @Override
    public void setUserRole(String userRole) {
        mPreferencesUtil.savePreferences(USER_ROLE,userRole);
    }

    @Override
    public String getUserRole() {
        return mPreferencesUtil.getPreferences(USER_ROLE);
    }

    @Override
    public void setUserID(String userID) {
        mPreferencesUtil.savePreferences(USER_ID,userID);
    }

    @Override
    public String getUserID() {
        return mPreferencesUtil.getPreferences(USER_ID);
    }

    @Override
    public void setStopService(boolean stopService) {
        // Held only in memory, unlike every other value here, so it is lost when this instance
        // goes away.
        STOP_SERVICE=stopService;
    }

    @Override
    public boolean getStopSerivce() {
        return STOP_SERVICE;
    }
}
