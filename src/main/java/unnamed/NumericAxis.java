/*
 * Base for chart axes with numeric labels. setRange turns data extremes into the axis bounds and
 * span, and formatLabels formats every entry of values and returns the longest label text. The
 * default formatter is built lazily with fractionDigits decimals and rebuilt when that count
 * changes, while a formatter that is not decimal is kept as set.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class NumericAxis extends ChartElement {

        public final ArrayList entries;
        public float axisMaxValue;
        public float axisMinValue;
        public float axisRange;
        public AxisLabelFormatter formatter;
        public int fractionDigits;
        public int labelCount;
        public int maxLabels;
        public float[] values;
        public boolean forceZero = false;
        public boolean inverted = false;

        /**
         * Starts with no label values and at most six labels; text size and offsets are dp values
         * converted to pixels.
         */
        public NumericAxis() {
                this.axisMaxValue = 0.0f;
                this.axisMinValue = 0.0f;
                this.axisRange = 0.0f;
                this.values = new float[0];
                this.maxLabels = 6;
                textSize = DisplayUtils.dpToPx(10.0f);
                xOffset = DisplayUtils.dpToPx(5.0f);
                yOffset = DisplayUtils.dpToPx(5.0f);
                this.entries = new ArrayList();
        }

        public void setRange(float dataMin, float dataMax) {
                // When inverted, the stored minimum is kept and only the maximum follows the data.
                float min = this.inverted ? this.axisMinValue : dataMin - 0.0f;
                float max = dataMax + 0.0f;
                // A zero span is widened by one on each side so axisRange is never zero; e.g. data
                // from 5 to 5 gives 4 to 6 and a range of 2.
                if (Math.abs(max - min) == 0.0f) {
                        max += 1.0f;
                        min -= 1.0f;
                }
                this.axisMinValue = min;
                this.axisMaxValue = max;
                this.axisRange = Math.abs(max - min);
        }

        public final String formatLabels() {
                String label;
                String longest = "";
                int i = 0;
                while (true) {
                        float[] labelValues = this.values;
                        if (i >= labelValues.length) {
                                return longest;
                        }
                        if (i < 0 || i >= labelValues.length) {
                                label = "";
                        } else {
                                AxisLabelFormatter current = this.formatter;
                                // Rebuilt when no formatter is set or when a decimal one has a
                                // stale digit count.
                                if (current == null || ((current instanceof DecimalLabelFormatter) && ((DecimalLabelFormatter) current).digits != this.fractionDigits)) {
                                        DecimalLabelFormatter decimalFormatter = new DecimalLabelFormatter();
                                        decimalFormatter.digits = this.fractionDigits;
                                        // Grouped integer pattern followed by a dot and one zero
                                        // per fraction digit, with no dot for zero digits; e.g. 2
                                        // digits give ###,###,###,##0.00, which formats 1234.5 as
                                        // 1,234.50 with English symbols.
                                        String pattern = "###,###,###,##0";
                                        StringBuffer stringBuffer = new StringBuffer();
                                        for (int digit = 0; digit < decimalFormatter.digits; digit++) {
                                                if (digit == 0) {
                                                        stringBuffer.append(".");
                                                }
                                                stringBuffer.append("0");
                                        }
                                        decimalFormatter.decimalFormat = new DecimalFormat(pattern + stringBuffer.toString());
                                        this.formatter = decimalFormatter;
                                }
                                label = this.formatter.format(this.values[i], this);
                        }
                        // Only a strictly longer label replaces the current one, so the first
                        // longest wins; null labels are skipped, and empty values give an empty
                        // string.
                        if (label != null && longest.length() < label.length()) {
                                longest = label;
                        }
                        i++;
                }
        }
}
