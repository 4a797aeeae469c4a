/*
 * Composable function object that takes a Composer and a changed-flags Integer. When the composer
 * asks for rendering, it packs all its other stored values into a ComposeContentBody, registers
 * that as a composable lambda and hands it to wrapperFunction. Otherwise it skips the group. The
 * fields are only held and passed on unchanged, so the body sees exactly what the constructor
 * received.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentWrapper implements Function2 {
    /**
     * Receives the built content lambda together with the composer; invoke calls it only on a
     * rendering pass.
     */
    public final ComposeLambda wrapperFunction;
    public final TextFieldStateHolder stateHolder;
    public final TextStyleSpec style;
    public final int mode;
    public final int flags;
    public final ThemeConfig theme;
    public final TextValue shape;
    public final ColorConfig colors;
    public final Modifier2 textStyle;
    public final Modifier2 iconStyle;
    public final Modifier2 labelStyle;
    public final Modifier2 subtitleStyle;
    public final CallbackSet callbacks;
    public final MapScreenState layout;
    public final boolean enabled;
    public final Function1 onClick;
    public final MapProjection navigator;
    public final DensityConverter controller;

    public ComposeContentWrapper(ComposeLambda composeLambda, TextFieldStateHolder textFieldStateHolder, TextStyleSpec textStyleSpec, int i, int i2, ThemeConfig themeConfig, TextValue textValue, ColorConfig colorConfig, Modifier2 modifier2, Modifier2 modifier22, Modifier2 modifier23, Modifier2 modifier24, CallbackSet callbackSet, MapScreenState mapScreenState, boolean z, Function1 function1, MapProjection mapProjection, DensityConverter densityConverter) {
        this.wrapperFunction = composeLambda;
        this.stateHolder = textFieldStateHolder;
        this.style = textStyleSpec;
        this.mode = i;
        this.flags = i2;
        this.theme = themeConfig;
        this.shape = textValue;
        this.colors = colorConfig;
        this.textStyle = modifier2;
        this.iconStyle = modifier22;
        this.labelStyle = modifier23;
        this.subtitleStyle = modifier24;
        this.callbacks = callbackSet;
        this.layout = mapScreenState;
        this.enabled = z;
        this.onClick = function1;
        this.navigator = mapProjection;
        this.controller = densityConverter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        ActiveComposer activeComposer = (ActiveComposer) composer;
        // Bit 0 of changed is passed as is. The second argument is false only when the low two
        // bits are exactly 2: changed 2 gives false, and changed 0 or 3 gives true.
        if (activeComposer.shouldRender(changed & 1, (changed & 3) != 2)) {
            // A fresh ComposeContentBody is built on each rendering pass, so it always carries the
            // values this wrapper currently holds.
            ComposeLambda content = FavoritesHolder.composableLambda(-44346382, new ComposeContentBody(this.stateHolder, this.style, this.mode, this.flags, this.theme, this.shape, this.colors, this.textStyle, this.iconStyle, this.labelStyle, this.subtitleStyle, this.callbacks, this.layout, this.enabled, this.onClick, this.navigator, this.controller), activeComposer);
            Integer integer = 6;
            this.wrapperFunction.invoke(content, activeComposer, integer);
        } else {
            activeComposer.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
