/*
 * Stand-in for com.highsoft.highcharts.common.hichartsclasses.HICrosshair of Highcharts Android (not
 * served here): the x axis crosshair option; the text view draws no crosshair, so it holds no settings.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HICrosshair {
}
