package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for MPAndroidChart's axis settings (AxisBase, for the x axis and the y axes): the values
 * the app sets, kept under the names its code uses. The chart sets axisMaxValue from its data.
 */
public class AxisBase extends ComponentBase {
    public ValueFormatter formatter;
    public boolean customAxisMin;
    public float axisMinValue;
    public float axisMaxValue;
    public float axisRange;
    public int labelCount = 6;
    public boolean forceZero;
    public int labelPrecision;
    public int textColor = 0xff000000;
}
