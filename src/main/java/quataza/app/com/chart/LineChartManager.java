/*
 * Wraps a LineChart and forwards data and a description to it. showLineChart passes on only the
 * two value lists and the line color.
 */
package quataza.app.com.chart;

import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

/**
 * 折线图：x 为小时，y 为充电次数
 */
public class LineChartManager {

    private final LineChart lineChart;

    public LineChartManager(LineChart lineChart) {
        this.lineChart = lineChart;
    }

    /**
     * min、mid、max 为 y 轴的刻度（最少、中位、最多次数）；本图只画折线，不画刻度
     */
    public void showLineChart(List<Float> xValues, List<Float> yValues, String label, int color, int min, int mid, int max) {
        lineChart.setData(xValues, yValues, color);
    }

    public void setDescription(String description) {
        lineChart.setDescription(description);
    }
}
