/*
 * Stand-in for com.highsoft.highcharts.common.hichartsclasses.HISeries of Highcharts Android (not
 * served here): one series of a chart: its name and its data points, which HIChartView lists as text.
 */
package com.highsoft.highcharts.common.hichartsclasses;

import java.util.ArrayList;

public class HISeries {

    private String name;
    private ArrayList data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Points as the callers give them: numbers, or maps with "name" and "y". */
    public ArrayList getData() {
        return data;
    }

    public void setData(ArrayList data) {
        this.data = data;
    }
}
