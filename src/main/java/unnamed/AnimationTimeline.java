/*
 * Keeps a duration, 300 by default, and an int-keyed map of FloatKeyPair entries. addKeyframe
 * pairs the given value with Easings.DEFAULT, stores the pair under the given key and returns it.
 */
package unnamed;

public final class AnimationTimeline {

    public int durationMillis = 300;

    public final MutableIntMap animations;

    public AnimationTimeline() {
        MutableIntMap emptyMap = IntMaps.EMPTY;
        this.animations = new MutableIntMap();
    }

    public final FloatKeyPair addKeyframe(Float f, int i) {
        FloatKeyPair floatKeyPair = new FloatKeyPair(f, Easings.DEFAULT);
        this.animations.set(i, floatKeyPair);
        return floatKeyPair;
    }
}
