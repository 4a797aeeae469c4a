/*
 * A composable body that emits one clickable layout node. It builds a modifier chain from the
 * stored color, elevation, theme, padding, shape, enabled flag and click handler, plus a
 * SourceNodeElement around a fresh ActionRefresher. It then sets the node's measure policy, local
 * map, key hash and modifier, and runs the content lambda inside the node. When the composer's
 * check fails, it skips all of this.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableContent implements Function2 {
    public final Modifier2 modifier;
    public final EventTarget theme;
    public final long color;
    public final float elevation;
    public final NodeSource shape;
    public final boolean enabled;
    public final Function0 onClick;
    public final float padding;
    public final ComposeLambda content;
    
    public ComposableContent(Modifier2 modifier, EventTarget theme, long color, float elevation, NodeSource shape, boolean enabled, Function0 onClick, float padding, ComposeLambda content) {
        this.modifier = modifier;
        this.theme = theme;
        this.color = color;
        this.elevation = elevation;
        this.shape = shape;
        this.enabled = enabled;
        this.onClick = onClick;
        this.padding = padding;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        os0 composer = (os0)composerArg;
        int changed = ((Number)changedArg).intValue();
        // shouldRun is false only when the low two bits of changed equal 2, e.g. changed 6 gives
        // 6&3=2 and so false, while 7 gives 3 and so true; forced is the lowest bit.
        boolean shouldRun = (changed & 3) != 2;
        int forced = changed & 1;
        t32 impl = (t32)composer;
        if (impl.O(forced, shouldRun)) {
            Alignments alignments = AlignmentsHolder.DEFAULT;
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // Each step takes the previous result in order: decoration with container color and
            // padding, then click handling, then the semantics element appended last.
            Modifier2 base = this.modifier.then(companion);
            long containerColor = SurfaceStyle.containerColor(this.color, this.elevation, impl);
            Object density = impl.j(CompositionKeys.density);
            float paddingPx = ((n91)density).Y(this.padding);
            Modifier2 styled = SurfaceStyle.decorate(base, this.theme, containerColor, paddingPx);
            androidx.compose.material3.c ripple = RippleFactory.create(7, 0L);
            Modifier2 clickable = tm2.f(styled, this.shape, ripple, this.enabled, null, this.onClick, 24);
            ActionRefresher refresher = new ActionRefresher(0);
            Modifier2 withSemantics = clickable.then(new SourceNodeElement(refresher));
            il3 measurePolicy = w20.c(NodeKeys.defaultAlignment, true);
            int keyHash = eh6.r(impl);
            vc4 locals = impl.l();
            Modifier2 materialized = SharedItem.modifierLocalMapEmpty(impl, withSemantics);
            // emit the layout node, creating it only while inserting
            impl.a0();
            if (impl.S) {
                impl.k(LayoutNode.g0);
            } else {
                impl.k0();
            }

            ParcelAndMiscHelpers.updateIfChanged(impl, measurePolicy, NodeKeys.setMeasurePolicy);
            ParcelAndMiscHelpers.updateIfChanged(impl, locals, NodeKeys.setLocalMap);
            NodeSetter keyHashSetter = NodeKeys.setKeyHash;
            // Unlike the other node properties, which go through updateIfChanged, the key hash
            // setter runs only under this condition.
            if (impl.S || !tm2.e(impl.L(), keyHash)) {
                MenuItemFactory.applyKeyHash(keyHash, impl, keyHash, keyHashSetter);
            }

            ParcelAndMiscHelpers.updateIfChanged(impl, materialized, NodeKeys.setModifier);
            Integer zero = 0;
            // The child content receives 0 as its changed flags.
            this.content.invoke(impl, zero);
            impl.p(true);
        } else {
            impl.R();
        }

        return Unit.INSTANCE;
    }
}
