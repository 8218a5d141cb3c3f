/*
 * Contract for the logged-in user's session: saving and reading the profile, user token, device
 * token, role, ID and name, plus a stop-service flag; UserSessionImpl backs it with stored
 * preferences.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.sessions;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.MyProfile;

public interface UserSession {
    void login(MyProfile myProfile);
    MyProfile getLoggedUserData();
    void setUserToken(String userToken);
    String getUserToken();
    void setDeviceToken(String deviceToken);
    String getDeviceToken();
    void setUserRole(String userRole);
    String getUserRole();
    void setUserID(String userID);
    String getUserID();
    void setUserName(String userName);
    String getUserName();
    void setStopService(boolean isStop);
    boolean getStopSerivce();
}
