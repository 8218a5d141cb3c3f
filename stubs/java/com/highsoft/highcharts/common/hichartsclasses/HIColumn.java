/*
 * Stand-in for com.highsoft.highcharts.common.hichartsclasses.HIColumn of Highcharts Android (not
 * served here): a column series, also used as the column defaults of HIPlotOptions; the padding and border width are kept with the options.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HIColumn extends HISeries {

    private Number pointPadding;
    private Number borderWidth;

    public Number getPointPadding() {
        return pointPadding;
    }

    public void setPointPadding(Number pointPadding) {
        this.pointPadding = pointPadding;
    }

    public Number getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(Number borderWidth) {
        this.borderWidth = borderWidth;
    }
}
