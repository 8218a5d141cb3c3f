/*
 * Callback for a finished selection, delivering either the chosen languages or the chosen
 * activities as a map keyed by string.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.interfaces;

import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.LanguageModel;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.MastersActivities;

import java.util.HashMap;

public interface OnDoneClickListener<T> {
    void onDoneClick(HashMap<String, LanguageModel> languageList);
    void onDoneClicked(HashMap<String, MastersActivities> activityList);
}
