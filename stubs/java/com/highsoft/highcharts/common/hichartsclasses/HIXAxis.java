/*
 * Stand-in for com.highsoft.highcharts.common.hichartsclasses.HIXAxis of Highcharts Android (not
 * served here): the x axis; its categories name the points of each series in HIChartView's text.
 */
package com.highsoft.highcharts.common.hichartsclasses;

import java.util.ArrayList;

public class HIXAxis {

    private ArrayList<String> categories;
    private HICrosshair crosshair;

    public ArrayList<String> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<String> categories) {
        this.categories = categories;
    }

    public HICrosshair getCrosshair() {
        return crosshair;
    }

    public void setCrosshair(HICrosshair crosshair) {
        this.crosshair = crosshair;
    }
}
