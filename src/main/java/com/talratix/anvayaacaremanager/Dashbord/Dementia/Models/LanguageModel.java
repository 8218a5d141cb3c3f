/*
 * Pairs a language name with a selected flag, which callers can toggle through setSelected.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Models;

public class LanguageModel {

    private String Language;
    private boolean Selected;

    public LanguageModel(String language, boolean selected) {
        Language = language;
        Selected = selected;
    }

    /**
     * Leaves Language null and Selected false until the setters run.
     */
    public LanguageModel() {
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }
}
