// Stand-in for MPAndroidChart's AxisBase: what an axis draws.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean drawLimitLinesBehindData;

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** Kept for the callers; this chart draws no limit lines. */
    public void setDrawLimitLinesBehindData(boolean enabled) {
        // The flag is stored but never read back, while MPAndroidChart offers
        // isDrawLimitLinesBehindDataEnabled.
        drawLimitLinesBehindData = enabled;
    }
}
