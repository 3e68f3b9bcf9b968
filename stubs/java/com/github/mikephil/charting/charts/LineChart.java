package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineChart (served only from JitPack): a view that draws one line through the given
 * points, scaled to its size, with a description text under it.
 */
public class LineChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Float> xValues = new ArrayList<>();
    private List<Float> yValues = new ArrayList<>();
    private int lineColor = Color.BLUE;
    private String description = "";

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The points (x, y pairs by index) and the line's colour. */
    public void setData(List<Float> xValues, List<Float> yValues, int color) {
        // MPAndroidChart's setData takes a LineData object, whereas this stub takes two float
        // lists and a colour.
        this.xValues = new ArrayList<>(xValues);
        this.yValues = new ArrayList<>(yValues);
        this.lineColor = color;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike MPAndroidChart, which also draws axes, grid lines and a legend, this stub draws
        // only the line and the description text.
        int n = Math.min(xValues.size(), yValues.size());
        float textSize = 12 * getResources().getDisplayMetrics().density;
        float h = getHeight() - textSize * 1.5f;
        if (n > 0) {
            float minX = xValues.get(0), maxX = minX, maxY = 0;
            for (int i = 0; i < n; i++) {
                minX = Math.min(minX, xValues.get(i));
                maxX = Math.max(maxX, xValues.get(i));
                maxY = Math.max(maxY, yValues.get(i));
            }
            paint.setColor(lineColor);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            float px = 0, py = 0;
            for (int i = 0; i < n; i++) {
                float x = maxX == minX ? getWidth() / 2f : (xValues.get(i) - minX) / (maxX - minX) * getWidth();
                float y = maxY == 0 ? h : h - yValues.get(i) / maxY * h;
                if (i > 0) {
                    canvas.drawLine(px, py, x, y, paint);
                }
                px = x;
                py = y;
            }
        }
        paint.setColor(Color.GRAY);
        paint.setTextSize(textSize);
        canvas.drawText(description, 0, getHeight() - textSize / 3, paint);
    }
}
