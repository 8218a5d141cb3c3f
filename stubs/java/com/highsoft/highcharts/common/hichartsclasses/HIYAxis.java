/*
 * Stand-in for com.highsoft.highcharts.common.hichartsclasses.HIYAxis of Highcharts Android (not
 * served here): the y axis: its lowest value and its title, which HIChartView shows.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HIYAxis {

    private Number min;
    private HITitle title;

    public Number getMin() {
        return min;
    }

    public void setMin(Number min) {
        this.min = min;
    }

    public HITitle getTitle() {
        return title;
    }

    public void setTitle(HITitle title) {
        this.title = title;
    }
}
