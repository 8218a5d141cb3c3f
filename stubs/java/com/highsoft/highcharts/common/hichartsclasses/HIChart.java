/*
 * Stand-in for com.highsoft.highcharts.common.hichartsclasses.HIChart of Highcharts Android (not
 * served here): the chart's type ("column", ...), kept for HIChartView to show.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HIChart {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
