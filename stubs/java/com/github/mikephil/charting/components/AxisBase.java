// Stand-in for MPAndroidChart's AxisBase: range and formatter of an axis. The stand-in chart draws no axis line, grid or
// label count, so those settings are not kept.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mAxisValueFormatter;
    protected float mAxisMinimum = 0f;
    protected float mAxisMaximum = 0f;

    public void setDrawAxisLine(boolean enabled) { }

    public void setDrawGridLines(boolean enabled) { }

    public void setValueFormatter(IAxisValueFormatter f) { mAxisValueFormatter = f; }

    public IAxisValueFormatter getValueFormatter() { return mAxisValueFormatter; }

    public void setAxisMinimum(float min) { mAxisMinimum = min; }

    public float getAxisMinimum() { return mAxisMinimum; }

    public void setAxisMaximum(float max) { mAxisMaximum = max; }

    public float getAxisMaximum() { return mAxisMaximum; }

    public void setLabelCount(int count) { }

    public void setLabelCount(int count, boolean force) { }
}
