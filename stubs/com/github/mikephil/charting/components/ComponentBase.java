package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's ComponentBase: a chart part (axis, legend, description) that can be turned off. */
public class ComponentBase {
    public boolean enabled = true;
}
