/*
 * Models a response made of a code, a type and one Data object of named request and task figures.
 * The envelope fields are mapped with Gson @SerializedName and @Expose, while Data's fields carry
 * neither, so their JSON keys must equal the field names, such as "todaytasks" or
 * "emergencyrequests". Every figure is a String, so code that does arithmetic or comparisons with
 * them must parse them first.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewRequestCount {

    /**
     * Null until set or filled from a "data" key, so callers must check it before reading any
     * figure.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("type")
    @Expose
    private String type;

    /**
     *
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     *
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     *
     * @return
     *     The code
     */
    public String getCode() {
        return code;
    }

    /**
     *
     * @param code
     *     The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     *
     * @return
     *     The data
     */
    public Data getData() {
        return data;
    }

    /**
     *
     * @param data
     *     The data
     */
    public void setData(Data data) {
        this.data = data;
    }


    public class Data{

        /**
         * Text, not a number: Integer.parseInt gives 12 for "12" but throws NumberFormatException
         * for null or for text such as "abc". The same applies to every figure in this class.
         */
        private String completedtasks;

        /**
         * These accessors appear above the emergencyrequests declaration; Java resolves fields
         * regardless of their position in the class.
         */
        public String getEmergencyrequests() {
            return emergencyrequests;
        }

        public void setEmergencyrequests(String emergencyrequests) {
            this.emergencyrequests = emergencyrequests;
        }

        private String emergencyrequests;
        private String canceledtasks;
        private String processingtasks;
        private String rescheduledtasks;
        private String delegaterequests;
        private String todaytasks;
        private String pendingtasks;

        /**
        *
        * @return
        * The completedtasks
        */
        public String getCompletedtasks() {
        return completedtasks;
        }

        /**
        *
        * @param completedtasks
        * The completedtasks
        */
        public void setCompletedtasks(String completedtasks) {
        this.completedtasks = completedtasks;
        }

        /**
        *
        * @return
        * The canceledtasks
        */
        public String getCanceledtasks() {
        return canceledtasks;
        }

        /**
        *
        * @param canceledtasks
        * The canceledtasks
        */
        public void setCanceledtasks(String canceledtasks) {
        this.canceledtasks = canceledtasks;
        }

        /**
        *
        * @return
        * The processingtasks
        */
        public String getProcessingtasks() {
        return processingtasks;
        }

        /**
        *
        * @param processingtasks
        * The processingtasks
        */
        public void setProcessingtasks(String processingtasks) {
        this.processingtasks = processingtasks;
        }

        /**
        *
        * @return
        * The rescheduledtasks
        */
        public String getRescheduledtasks() {
        return rescheduledtasks;
        }

        /**
        *
        * @param rescheduledtasks
        * The rescheduledtasks
        */
        public void setRescheduledtasks(String rescheduledtasks) {
        this.rescheduledtasks = rescheduledtasks;
        }

        /**
        *
        * @return
        * The delegaterequests
        */
        public String getDelegaterequests() {
        return delegaterequests;
        }

        /**
        *
        * @param delegaterequests
        * The delegaterequests
        */
        public void setDelegaterequests(String delegaterequests) {
        this.delegaterequests = delegaterequests;
        }

        /**
        *
        * @return
        * The todaytasks
        */
        public String getTodaytasks() {
        return todaytasks;
        }

        /**
        *
        * @param todaytasks
        * The todaytasks
        */
        public void setTodaytasks(String todaytasks) {
        this.todaytasks = todaytasks;
        }

        /**
        *
        * @return
        * The pendingtasks
        */
        public String getPendingtasks() {
        return pendingtasks;
        }

        /**
        *
        * @param pendingtasks
        * The pendingtasks
        */
        public void setPendingtasks(String pendingtasks) {
        this.pendingtasks = pendingtasks;
        }

        @Override
        public String toString()
        {
            // For all fields null, the output begins "ClassPojo [completedtasks = null,
            // canceledtasks = null, …". A field shows up only if this string names it, so an added
            // field needs an entry here.
            return "ClassPojo [completedtasks = "+completedtasks+", canceledtasks = "+canceledtasks+", processingtasks = "+processingtasks+", rescheduledtasks = "+rescheduledtasks+", delegaterequests = "+delegaterequests+", todaytasks = "+todaytasks+", pendingtasks = "+pendingtasks+"]";
        }

}
}
