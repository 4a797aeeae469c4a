/*
 * Captures the full argument list of one pb.b call, along with two flag words, and replays that
 * call when invoked as a Function2 with a composer. All fields are final and set once in the
 * constructor, so every invocation passes the same values. The second invoke argument is cast to
 * Integer but its value is not used.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeUpdater implements Function2 {
    public final int flags;
    public final int flags1;
    public final NodeSource colors;
    public final boolean enabled;
    public final ComposeLambda contentPadding;
    public final TextValue scope;
    public final Function1 onTextChanged;
    public final ModifierValue modifier;
    public final Modifier2 state;
    public final qf2 interactionSource;
    public final Function1 onChange;
    public final int minLines;
    public final boolean singleLine;
    public final TypographyValue typography;
    public final int maxLines;
    public final TextStyleValue textStyle;
    public final ShapeValue shape;

    /**
     * Parameter and field names differ here: textValue is stored as scope, modifier2 as state,
     * imeOptions as interactionSource and composeLambda as contentPadding.
     */
    public ComposeUpdater(TextValue textValue, Function1 onChange, Modifier2 modifier2, ModifierValue modifier,
                          TextStyleValue textStyle, Function1 onTextChanged, NodeSource colors,
                          TypographyValue typography, boolean enabled, int minLines, int maxLines,
                          qf2 imeOptions, ShapeValue shape, boolean singleLine,
                          ComposeLambda composeLambda, int flags, int flags1) {
        this.scope = textValue;
        this.onChange = onChange;
        this.state = modifier2;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.onTextChanged = onTextChanged;
        this.colors = colors;
        this.typography = typography;
        this.enabled = enabled;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.interactionSource = imeOptions;
        this.shape = shape;
        this.singleLine = singleLine;
        this.contentPadding = composeLambda;
        this.flags = flags;
        this.flags1 = flags1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        os0 composer2 = (os0) composer;
        ((Integer) changed).getClass();
        // Bit 0 is forced on in the first flag word before l23.l0, so flags 6 goes in as 7. The
        // second word goes in unchanged.
        int updatedFlags = l23.l0(this.flags | 1);
        int updatedFlags1 = l23.l0(this.flags1);
        // Argument order must match pb.b's parameters: the captured values come first, then the
        // composer, then the two flag words.
        pb.b(this.scope, this.onChange, this.state, this.modifier, this.textStyle, this.onTextChanged, this.colors, this.typography, this.enabled, this.minLines, this.maxLines, this.interactionSource, this.shape, this.singleLine, this.contentPadding, composer2, updatedFlags, updatedFlags1);
        return Unit.INSTANCE;
    }
}
