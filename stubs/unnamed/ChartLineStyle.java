package unnamed;

/**
 * Stand-in for MPAndroidChart's highlight settings of a line data set (the app's code calls the
 * type ChartLineStyle): the highlight line's colour and width.
 */
public class ChartLineStyle {
    public int mHighLightColor = 0xffbb7350;
    public float mHighlightLineWidth = 1f;
}
