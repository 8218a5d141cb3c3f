package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

/**
 * Returning unsettled funds: Amount and TalratixPaymentID are the form values the screen sends,
 * code and data the reply.
 */
public class UnsettledPaymentRequest {

    public String Amount;

    public String TalratixPaymentID;

    private String code;

    private Object data;

    public String getCode ()
    {
        return code;
    }

    public Object getData ()
    {
        return data;
    }

    /**
     * The payment the funds were returned against (TalratixPaymentID).
     */
    public String getPaymenID ()
    {
        return TalratixPaymentID;
    }
}
