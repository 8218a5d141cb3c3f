/*
 * Holds an activity's name, alias and ID with a selected flag that callers can toggle; nothing
 * here validates the fields or links the flag to them.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Models;

public class MastersActivities {

    private String ActivityName;
    private String Aliasname;
    private String ActivityId;



    private boolean Selected;

    /**
     * The order is name, alias, ID, then flag; because the first three are all Strings, a swapped
     * call still compiles.
     */
    public MastersActivities(String activityName, String aliasname, String activityId, boolean selected) {
        ActivityName = activityName;
        Aliasname = aliasname;
        ActivityId = activityId;

        Selected = selected;
    }

    /**
     * Leaves all three Strings null and Selected false, so readers of the getters must handle
     * null.
     */
    public MastersActivities() {
    }


    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getAliasname() {
        return Aliasname;
    }

    public void setAliasname(String aliasname) {
        Aliasname = aliasname;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }
}
