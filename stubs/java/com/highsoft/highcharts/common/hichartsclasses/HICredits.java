/*
 * Stand-in for com.highsoft.highcharts.common.hichartsclasses.HICredits of Highcharts Android (not
 * served here): whether the credits line is on; kept with the options (the text view shows no credits).
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HICredits {

    private Boolean enabled;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
