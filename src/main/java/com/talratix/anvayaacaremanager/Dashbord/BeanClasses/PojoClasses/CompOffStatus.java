/*
 * Holds three string lists, UpdateCompOffs, ViewMyCompOffs and ViewTeamCompOffs, alongside code
 * and type strings. Setters store the given list itself and getters return it, so the caller and
 * this object share one list. Each field starts as null.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;

public class CompOffStatus {
    /**
     * Lists are stored by reference; adding to the list passed to the setter also changes what the
     * getter returns.
     */
    private ArrayList<String> UpdateCompOffs;

    private ArrayList<String> ViewMyCompOffs;

    private String code;

    private ArrayList<String> ViewTeamCompOffs;

    private String type;

    public ArrayList<String> getUpdateCompOffs ()
    {
        return UpdateCompOffs;
    }

    public void setUpdateCompOffs (ArrayList<String> UpdateCompOffs)
    {
        this.UpdateCompOffs = UpdateCompOffs;
    }

    public ArrayList<String> getViewMyCompOffs ()
    {
        return ViewMyCompOffs;
    }

    public void setViewMyCompOffs (ArrayList<String> ViewMyCompOffs)
    {
        this.ViewMyCompOffs = ViewMyCompOffs;
    }

    public String getCode ()
    {
        return code;
    }

    public void setCode (String code)
    {
        this.code = code;
    }

    public ArrayList<String> getViewTeamCompOffs ()
    {
        return ViewTeamCompOffs;
    }

    public void setViewTeamCompOffs (ArrayList<String> ViewTeamCompOffs)
    {
        this.ViewTeamCompOffs = ViewTeamCompOffs;
    }

    public String getType ()
    {
        return type;
    }

    public void setType (String type)
    {
        this.type = type;
    }

    /**
     * Each ArrayList prints its elements in brackets, for example [a, b], and a null list prints
     * as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [UpdateCompOffs = "+UpdateCompOffs+", ViewMyCompOffs = "+ViewMyCompOffs+", code = "+code+", ViewTeamCompOffs = "+ViewTeamCompOffs+", type = "+type+"]";
    }
}
