// Stand-in for MPAndroidChart's XAxis. Labels are drawn level, below the chart, so position and rotation are not kept.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition pos) { }

    public void setLabelRotationAngle(float angle) { }
}
