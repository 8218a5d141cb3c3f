/*
 * Stand-in for com.highsoft.highcharts.core.HIChartView of Highcharts Android (not served here).
 * Not a chart renderer: a text view that keeps the HIOptions it is given and shows the chart's
 * title, subtitle, y axis title and, for each series, its name and its points (category or point
 * name with the value), one per line. Each setOptions call redraws the text from the options as
 * they are then.
 */
package com.highsoft.highcharts.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.highsoft.highcharts.common.hichartsclasses.HIOptions;
import com.highsoft.highcharts.common.hichartsclasses.HISeries;
import com.highsoft.highcharts.common.hichartsclasses.HIXAxis;
import com.highsoft.highcharts.common.hichartsclasses.HIYAxis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HIChartView extends TextView {

    /** Chart modules the page would load (e.g. "variable-pie"); every series type shows as text here. */
    public ArrayList<String> plugins;

    private HIOptions options;

    public HIChartView(Context context) {
        super(context);
    }

    public HIChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HIOptions getOptions() {
        return options;
    }

    public void setOptions(HIOptions options) {
        this.options = options;
        setText(describe(options));
    }

    private static String describe(HIOptions options) {
        StringBuilder text = new StringBuilder();
        if (options.getTitle() != null) {
            line(text, options.getTitle().getText());
        }
        if (options.getSubtitle() != null) {
            line(text, options.getSubtitle().getText());
        }
        List<HIYAxis> yAxes = options.getYAxis();
        if (yAxes != null && !yAxes.isEmpty() && yAxes.get(0).getTitle() != null) {
            String yTitle = yAxes.get(0).getTitle().getText();
            if (yTitle != null && !yTitle.isEmpty()) {
                line(text, "Y axis: " + yTitle);
            }
        }
        List<HIXAxis> xAxes = options.getXAxis();
        List<String> categories = xAxes == null || xAxes.isEmpty() ? null : xAxes.get(0).getCategories();
        List<HISeries> series = options.getSeries();
        if (series != null) {
            for (HISeries s : series) {
                line(text, (s.getName() == null ? "Series" : s.getName()) + ":");
                List<?> data = s.getData();
                if (data == null) {
                    continue;
                }
                for (int i = 0; i < data.size(); i++) {
                    Object point = data.get(i);
                    String label;
                    Object value;
                    if (point instanceof Map) {
                        label = String.valueOf(((Map<?, ?>) point).get("name"));
                        value = ((Map<?, ?>) point).get("y");
                    } else {
                        label = categories != null && i < categories.size() ? categories.get(i) : String.valueOf(i + 1);
                        value = point;
                    }
                    line(text, "  " + label + ": " + value);
                }
            }
        }
        return text.toString().trim();
    }

    private static void line(StringBuilder text, String line) {
        if (line != null && !line.isEmpty()) {
            text.append(line).append('\n');
        }
    }
}
