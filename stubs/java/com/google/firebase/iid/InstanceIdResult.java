// Stand-in for com.google.firebase.iid.InstanceIdResult: what FirebaseInstanceId.getInstanceId() hands back
// (see FirebaseInstanceId for why this is a stand-in).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
