// Stand-in for MPAndroidChart's LineChart: keeps its parts and data and draws the lines plainly. It shows no markers and
// takes no touch, so the marker and scale settings are not kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawMarkers(boolean enabled) { }

    public void setScaleEnabled(boolean enabled) { }

    public Description getDescription() { return mDescription; }

    public Legend getLegend() { return mLegend; }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public void setData(LineData data) { mData = data; }

    public LineData getData() { return mData; }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without data this stub draws nothing, where MPAndroidChart shows its no-data text.
        if (mData == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                minX = Math.min(minX, set.getEntryForIndex(i).getX());
                maxX = Math.max(maxX, set.getEntryForIndex(i).getX());
            }
        }
        if (minX > maxX) return;
        float density = getResources().getDisplayMetrics().density;
        float pad = 24 * density, w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
        float spanX = maxX > minX ? maxX - minX : 1f;
        mPaint.setStrokeWidth(density);
        for (ILineDataSet set : mData.getDataSets()) {
            YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
            // The range comes only from set limits: unset, both stay 0 and the span falls back to
            // 1, whereas MPAndroidChart computes an unset axis range from the data.
            float spanY = axis.getAxisMaximum() > axis.getAxisMinimum() ? axis.getAxisMaximum() - axis.getAxisMinimum() : 1f;
            mPaint.setColor(set.getColor());
            float lastX = 0, lastY = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = pad + w * (e.getX() - minX) / spanX;
                float y = pad + h - h * (e.getY() - axis.getAxisMinimum()) / spanY;
                if (i > 0) canvas.drawLine(lastX, lastY, x, y, mPaint);
                canvas.drawCircle(x, y, 3 * density, mPaint);
                lastX = x;
                lastY = y;
            }
        }
        if (!mXAxis.isEnabled() || mXAxis.getValueFormatter() == null || mData.getDataSets().isEmpty()) return;
        ILineDataSet first = mData.getDataSets().get(0);
        mPaint.setColor(mXAxis.getTextColor());
        mPaint.setTextSize(mXAxis.getTextSize() * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // One label per entry of the first data set; MPAndroidChart places labels by its label
        // count instead.
        for (int i = 0; i < first.getEntryCount(); i++) {
            float value = first.getEntryForIndex(i).getX();
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(value, mXAxis),
                    pad + w * (value - minX) / spanX, getHeight() - pad / 3, mPaint);
        }
    }
}
