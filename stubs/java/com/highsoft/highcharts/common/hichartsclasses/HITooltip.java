/*
 * Stand-in for com.highsoft.highcharts.common.hichartsclasses.HITooltip of Highcharts Android (not
 * served here): the tooltip formats and switches, kept with the options (the text view shows no tooltips).
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HITooltip {

    private String headerFormat;
    private String pointFormat;
    private String footerFormat;
    private Boolean shared;
    private Boolean useHTML;

    public String getHeaderFormat() {
        return headerFormat;
    }

    public void setHeaderFormat(String headerFormat) {
        this.headerFormat = headerFormat;
    }

    public String getPointFormat() {
        return pointFormat;
    }

    public void setPointFormat(String pointFormat) {
        this.pointFormat = pointFormat;
    }

    public String getFooterFormat() {
        return footerFormat;
    }

    public void setFooterFormat(String footerFormat) {
        this.footerFormat = footerFormat;
    }

    public Boolean getShared() {
        return shared;
    }

    public void setShared(Boolean shared) {
        this.shared = shared;
    }

    public Boolean getUseHTML() {
        return useHTML;
    }

    public void setUseHTML(Boolean useHTML) {
        this.useHTML = useHTML;
    }
}
