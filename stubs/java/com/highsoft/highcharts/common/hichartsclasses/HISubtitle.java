/*
 * Stand-in for com.highsoft.highcharts.common.hichartsclasses.HISubtitle of Highcharts Android (not
 * served here): the subtitle text, kept for HIChartView to show.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HISubtitle {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
