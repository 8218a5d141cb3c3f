/*
 * Lets a fragment hand any object to its host, tagged with a fragment name.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.interfaces;

public interface OnFragmentInteraction {
    void onFragment(Object object, String fragment);
}
