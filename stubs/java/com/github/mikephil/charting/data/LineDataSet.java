// Stand-in for MPAndroidChart's LineDataSet: one line's points, colour and axis. The stand-in chart draws every point
// as a plain dot in the line's colour and no value text, so the label and the other looks are not kept.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> mValues;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private int mColor = 0xFF8CEAFF;

    public LineDataSet(List<Entry> yVals, String label) {
        mValues = yVals;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }

    public void setValueTextColor(int color) { }

    public void setValueTextSize(float size) { }

    public void setCircleColor(int color) { }

    public void setColor(int color) { mColor = color; }

    public void setDrawValues(boolean enabled) { }

    public void setDrawCircleHole(boolean enabled) { }

    @Override
    public int getEntryCount() { return mValues.size(); }

    @Override
    public Entry getEntryForIndex(int index) { return mValues.get(index); }

    @Override
    public int getColor() { return mColor; }

    @Override
    public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
}
