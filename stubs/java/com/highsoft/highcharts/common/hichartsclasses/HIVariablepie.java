/*
 * Stand-in for com.highsoft.highcharts.common.hichartsclasses.HIVariablepie of Highcharts Android (not
 * served here): a variable-radius pie series; its points are maps with "name" and "y". The ring and size settings are kept with the options.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HIVariablepie extends HISeries {

    private String innerSize;
    private Number minPointSize;
    private Number zMin;

    public String getInnerSize() {
        return innerSize;
    }

    public void setInnerSize(String innerSize) {
        this.innerSize = innerSize;
    }

    public Number getMinPointSize() {
        return minPointSize;
    }

    public void setMinPointSize(Number minPointSize) {
        this.minPointSize = minPointSize;
    }

    public Number getZMin() {
        return zMin;
    }

    public void setZMin(Number zMin) {
        this.zMin = zMin;
    }
}
