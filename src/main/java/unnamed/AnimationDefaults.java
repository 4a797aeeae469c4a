/*
 * Holds shared animation defaults built once in the static initializer: a converter over two
 * vector types, and three spring specs made with the same arguments, the colour and dp ones also
 * carrying a packed value. The two factory methods wrap either a supplied spec or a fresh default
 * spring in an AnimatableConfig, choosing by bit 0 of their int argument.
 */
package unnamed;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.TwoWayConverter;
import java.util.Map;

public abstract class AnimationDefaults {

    public static final TwoWayConverter pairConverter;

    public static final AnimationDispatcher floatSpec;

    public static final AnimationDispatcher colorSpec;

    public static final AnimationDispatcher dpSpec;

    static {
        VectorType first = VectorType.FIRST;
        VectorType second = VectorType.SECOND;
        pairConverter = new TwoWayConverter(first, second);
        floatSpec = DecoderSupport.createSpringSpec(0f, 400.0F, null, 5);
        DecoderSupport.createSpringSpec(0f, 400.0F, null, 5);
        Map entries = DefaultsRegistry.entries;
        colorSpec = DecoderSupport.createSpringSpec(0f, 400.0F, new PackedValue(4294967297L), 1);
        dpSpec = DecoderSupport.createSpringSpec(0f, 400.0F, new MoveMapTimeout(4294967297L), 1);
    }

    /**
     * Bit 0 of i picks the spec. With i = 1 or 3 the spec argument is ignored and a new default
     * spring is built; with i = 0 or 2 the given spec is wrapped. Either way the config gets 126
     * as its last argument and null for the three slots between.
     */
    public static FloatAnimatable animatableFor(AnimationSpec spec, int i) {
        int i2 = i & 1;
        FloatAnimatable floatAnimatable;
        if (i2 != 0) {
            AnimationSpec animationSpec = DecoderSupport.createSpringSpec(0.0f, 400.0F, null, 5);
            floatAnimatable = new FloatAnimatable(new AnimatableConfig(new AnimationSpecWrapper(animationSpec), null, null, null, 126));
        } else {
            AnimationSpec animationSpec = spec;
            floatAnimatable = new FloatAnimatable(new AnimatableConfig(new AnimationSpecWrapper(animationSpec), null, null, null, 126));
        }
        return floatAnimatable;
    }

    /**
     * Makes the same choice as animatableFor but builds a VectorAnimatable, taking its spec as a
     * CoroutineDispatcher2 that is assigned to an AnimationSpec.
     */
    public static VectorAnimatable animatableVector(CoroutineDispatcher2 spec, int i) {
        int i2 = i & 1;
        VectorAnimatable vectorAnimatable;
        if (i2 != 0) {
            AnimationSpec animationSpec = DecoderSupport.createSpringSpec(0.0f, 400.0F, null, 5);
            vectorAnimatable = new VectorAnimatable(new AnimatableConfig(new AnimationSpecWrapper(animationSpec), null, null, null, 126));
        } else {
            AnimationSpec animationSpec = spec;
            vectorAnimatable = new VectorAnimatable(new AnimatableConfig(new AnimationSpecWrapper(animationSpec), null, null, null, 126));
        }
        return vectorAnimatable;
    }
}
