/*
 * Holds one visit row that links a customer record, customer, request, task, activity and stage by
 * ID and name, together with a JSON array of instructions. The constructor sets every field at
 * once. Each getter returns the stored value as is, and each setter replaces it, with no null or
 * format checks.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Models;

import org.json.JSONArray;

public class DementiaVisitRow {
    /**
     * IDs are kept as Strings, not numbers, so comparing rows by ID must use equals rather than
     * ==.
     */
    private String CustRecID;

    private String CustID;

    private String RequestID;

    private String TaskID;

    private String TaskName;

    private String ActivityID;

    private String ActivityName;

    private String StageID;

    /**
     * The array is held by reference, so changes made to the array returned by getInstruction also
     * change this row's state.
     */
    private JSONArray Instruction;

    /**
     * Arguments are positional and all eight IDs and names are Strings, so a call that swaps two
     * of them, such as taskID and activityID, still compiles and goes unnoticed.
     */
    public DementiaVisitRow(String custRecID, String custID, String requestID, String taskID, String taskName, String activityID, String activityName, String stageID, JSONArray instruction) {
        CustRecID = custRecID;
        CustID = custID;
        RequestID = requestID;
        TaskID = taskID;
        TaskName = taskName;
        ActivityID = activityID;
        ActivityName = activityName;
        StageID = stageID;
        Instruction = instruction;
    }

    public String getCustRecID() {
        return CustRecID;
    }

    public void setCustRecID(String custRecID) {
        CustRecID = custRecID;
    }

    public String getCustID() {
        return CustID;
    }

    public void setCustID(String custID) {
        CustID = custID;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }


    public String getTaskID() {
        return TaskID;
    }

    public void setTaskID(String taskID) {
        TaskID = taskID;
    }

    public String getTaskName() {
        return TaskName;
    }

    public void setTaskName(String taskName) {
        TaskName = taskName;
    }

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getStageID() {
        return StageID;
    }

    public void setStageID(String stageID) {
        StageID = stageID;
    }

    public JSONArray getInstruction() {
        return Instruction;
    }

    public void setInstruction(JSONArray instruction) {
        Instruction = instruction;
    }
}
