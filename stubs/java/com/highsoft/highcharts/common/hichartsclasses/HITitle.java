/*
 * Stand-in for com.highsoft.highcharts.common.hichartsclasses.HITitle of Highcharts Android (not
 * served here): the text of a chart, axis or subtitle title, kept for HIChartView to show.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HITitle {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
