/*
 * A Gson envelope whose data, code and message fields all share the type parameter T.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.Rest;

import com.google.gson.annotations.SerializedName;

public class GlobalApiObject<T> {

    @SerializedName("data")
    public T data;
    public T code;
    public T message;
}
