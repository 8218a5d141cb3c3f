/*
 * Callback for a finished service selection, delivering the chosen OtherServicesRow entries in a
 * map keyed by string.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.interfaces;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.OtherServicesRow;

import java.util.HashMap;

public interface OnServiceDoneClickListener<T> {
    void onDoneClick(HashMap<String, OtherServicesRow> servicesList);
}
