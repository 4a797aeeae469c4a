package unnamed;

/** Stand-in for MPAndroidChart's ChartAnimator (the app's code calls it AnimatorState): no animation, both phases 1. */
public class AnimatorState {
    public float phaseX = 1f;
    public float phaseY = 1f;
}
