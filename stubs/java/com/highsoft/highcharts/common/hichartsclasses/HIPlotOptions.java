/*
 * Stand-in for com.highsoft.highcharts.common.hichartsclasses.HIPlotOptions of Highcharts Android (not
 * served here): defaults per series type; the code sets the column defaults.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HIPlotOptions {

    private HIColumn column;

    public HIColumn getColumn() {
        return column;
    }

    public void setColumn(HIColumn column) {
        this.column = column;
    }
}
