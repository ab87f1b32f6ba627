// Stand-in for MPAndroidChart's AxisBase: range, labels and formatter of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawGridLines = true;
    protected IAxisValueFormatter mAxisValueFormatter;
    protected float mAxisMinimum = 0f;
    protected float mAxisMaximum = 0f;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;

    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }

    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public void setValueFormatter(IAxisValueFormatter f) { mAxisValueFormatter = f; }

    public IAxisValueFormatter getValueFormatter() { return mAxisValueFormatter; }

    public void setAxisMinimum(float min) { mAxisMinimum = min; }

    public float getAxisMinimum() { return mAxisMinimum; }

    public void setAxisMaximum(float max) { mAxisMaximum = max; }

    public float getAxisMaximum() { return mAxisMaximum; }

    public void setLabelCount(int count) { mLabelCount = count; mForceLabels = false; }

    public void setLabelCount(int count, boolean force) { mLabelCount = count; mForceLabels = force; }

    public int getLabelCount() { return mLabelCount; }
}
