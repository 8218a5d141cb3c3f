/*
 * Stand-in for com.highsoft.highcharts.common.hichartsclasses.HIExporting of Highcharts Android (not
 * served here): whether the export menu is on; kept with the options (the text view has no export menu).
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HIExporting {

    private Boolean enabled;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
