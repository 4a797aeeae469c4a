/*
 * Composable text helpers for the subscription screen and track stats. Each composable opens a
 * restart group, turns the caller's change bits into a $dirty mask and skips its body when nothing
 * changed. It then registers a way to rerun itself with the same arguments. ResourceLabelButton
 * resolves its string and default colours and then delegates to TextLabelButton, which builds one
 * layout node holding the text. rememberMarkdownText caches its parsed markup in the composer's
 * remembered slot until its inputs change.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.unit.Density;

import com.garvobex.GalileoPro.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * TimerComposables' text helpers the subscription screen and the track stats draw with (moved
 * here, as they do not need the timer screens' animation library): a text link, one labelled by a
 * string resource, a top edge that fades while the content is scrolled, and the markup of string
 * resources as styled text.
 */
public abstract class MarkdownText {
    /**
     * $phc carries the caller's change bits, three per parameter starting at bit 1 for s. Any slot
     * the caller left at zero is filled below by asking the composer: the higher bit (0x4, 0x20,
     * ...) means changed and the lower one (0x2, 0x10, ...) means the same.
     */
    public static final void TextLabelButton(String s, Modifier modifier, long foregroundColor, long backgroundColor, Function0 onClick, Composer composer, int $phc) {
        // getClass() on s and on onClick throws NullPointerException at once when either is null.
        s.getClass();
        onClick.getClass();
        Composer $composer = composer;
        $composer.startRestartGroup(296223062);
        int $dirty;
        if (($phc & 0x6) == 0) $dirty = $phc | ($composer.changed(s) ? 0x4 : 0x2);
        else $dirty = $phc;
        if (($phc & 0x30) == 0) $dirty |= ($composer.changed(modifier) ? 0x20 : 0x10);
        if (($phc & 0x180) == 0) $dirty |= ($composer.changed(foregroundColor) ? 0x100 : 0x80);
        if (($phc & 0xC00) == 0) $dirty |= ($composer.changed(backgroundColor) ? 0x800 : 0x400);
        if (($phc & 0x6000) == 0) {
            if ($composer.changedInstance(onClick)) $dirty |= 0x4000;
            else $dirty |= 0x2000;
        }
        // 0x2493 keeps each slot's "same" bit and bit 0. The result equals 0x2492 (9362) only when
        // all five parameters are unchanged and bit 0 is clear, and then the body is skipped.
        // Example: s changed sets 0x4 instead of 0x2, the masked value becomes 0x2490, and the
        // body runs.
        if ($composer.shouldExecute(($dirty & 0x2493) != 9362, $dirty & 1)) {
            // The first commit's pointer handler on the link (a library lambda, ActionDispatcher2's
            // case 6) is not part of the move: the clickable takes the taps.
            Modifier buttonModifier = SubscriptionScreenParts.clickable(modifier, -1, onClick);
            // Top-start alignment with propagateMinConstraints off gives a box whose child sits in
            // its top-left corner.
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int keyHash = Long.hashCode($composer.getCompositeKeyHashCode());
            CompositionLocalMap compositionLocalScope = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, buttonModifier);
            ComposeUiNode.Companion.getClass();
            $composer.startReusableNode();
            // The first composition creates a new layout node; recompositions reuse the existing
            // one.
            if ($composer.getInserting()) $composer.createNode(ComposeUiNode.Companion.getConstructor());
            else $composer.useNode();
            // The measure policy, then the composition locals and key hash, then the materialized
            // modifier are written into the node in that order.
            ListUtils.set($composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            MenuItemFactory.setCompositeKey($composer, compositionLocalScope, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), keyHash, $composer);
            ListUtils.beforeModifier($composer);
            ListUtils.set($composer, materialized, ComposeUiNode.Companion.getSetModifier());
            SubscriptionScreenParts.text(s, null, backgroundColor, foregroundColor, null, 0, null, $composer, 0);
            $composer.endNode();
        } else {
            // Nothing changed, so the node and its text stay as they were.
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        // Only when the composer returns a scope are the same arguments and flags handed to
        // InvokeAction, which runs when this scope is recomposed.
        if (scope != null) scope.updateScope(new InvokeAction(s, modifier, foregroundColor, backgroundColor, onClick, $phc));
    }

    /**
     * Only the resource id and onClick are checked against the caller's bits; the modifier and
     * colour slots are set here.
     */
    public static final void ResourceLabelButton(int descriptionResId, Modifier modifier, long foregroundColor, long backgroundColor, Function0 onClick, Composer composer, int $phc) {
        onClick.getClass();
        Composer $composer = composer;
        $composer.startRestartGroup(-1125506836);
        int $dirty;
        if (($phc & 0x6) == 0) $dirty = $phc | ($composer.changed(descriptionResId) ? 0x4 : 0x2);
        else $dirty = $phc;
        // 0x1B0 fills both bits of the modifier and foreground slots, so neither is compared
        // through the composer.
        $dirty |= 0x1B0;
        if (($phc & 0xC00) == 0) $dirty |= 0x400;
        if (($phc & 0x6000) == 0) {
            if ($composer.changedInstance(onClick)) $dirty |= 0x4000;
            else $dirty |= 0x2000;
        }
        if ($composer.shouldExecute(($dirty & 0x2493) != 9362, $dirty & 1)) {
            $composer.startDefaults();
            // A clear bit 0 means defaults are resolved now: the default foreground, the accent
            // colour resource and the empty modifier replace the passed values. On a restart (bit
            // 0 set) the values captured by the restart lambda are kept.
            if (($phc & 1) == 0 || $composer.getDefaultsInvalid()) {
                foregroundColor = DefaultColors.FOREGROUND;
                backgroundColor = ColorResources_androidKt.colorResource(R.color.accent_color, $composer, 0);
                // The background slot is cleared, so TextLabelButton compares the resolved colour
                // through the composer itself.
                $dirty &= ~0x1C00;
                modifier = EmptyModifier.EMPTY;
            } else {
                $composer.skipToGroupEnd();
                $dirty &= ~0x1C00;
            }
            $composer.endDefaults();
            // 0xFFF0 drops bit 0 and the resource id slot, so TextLabelButton compares the
            // resolved string itself. The remaining slots line up because both functions list
            // modifier, colours and onClick in the same order.
            TextLabelButton(StringResources_androidKt.stringResource(descriptionResId, $composer, 0), modifier, foregroundColor, backgroundColor, onClick, $composer, $dirty & 0xFFF0);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        final Modifier usedModifier = modifier;
        final long usedSize = foregroundColor;
        final long usedColor = backgroundColor;
        // The restart passes $phc | 1, so the rerun takes the defaults branch's else path and
        // keeps the captured resolved values.
        if (scope != null) scope.updateScope((restart, ignored) -> {
            ResourceLabelButton(descriptionResId, usedModifier, usedSize, usedColor, onClick, restart, RecomposeScopeImplKt.updateChangedFlags($phc | 1));
            return Unit.INSTANCE;
        });
    }

    /**
     * length is in dp and is multiplied by the current density: 24 at density 2.0 gives 48 px.
     * That pixel length goes to fadeTop on a fresh Modifier.
     */
    public static final Modifier verticalSpacer(float length, Composer composer) {
        float lengthPx = ((Density) composer.consume(CompositionLocalsKt.getLocalDensity()))
                .getDensity() * length;
        return SubscriptionScreenParts.fadeTop(Modifier.Companion, lengthPx);
    }

    // Turns ^[...](highlight: 'yes'), **bold** and *italic* markup of a string resource into styled text.
    public static final AnnotatedString rememberMarkdownText(int descriptionResId, long markerColor, Composer composer, int $phc
            , int $defaultsc) {
        // Bit value 2 of $defaultsc means no marker colour was passed, so it falls back to
        // UNSPECIFIED.
        if (($defaultsc & 2) != 0) markerColor = SubscriptionScreenParts.UNSPECIFIED;
        String text = StringResources_androidKt.stringResource(descriptionResId, composer, 0);
        // The non-short-circuit | always calls composer.changed for the id. The colour is asked of
        // the composer only when the caller's bits leave it open; 0x20 set with 0x10 clear counts
        // as changed without asking.
        boolean changed = composer.changed(descriptionResId)
                | (($phc & 0x70 ^ 0x30) > 32 && composer.changed(markerColor) || ($phc & 0x30) == 32);
        Composer $composer = composer;
        Object remembered = $composer.rememberedValue();
        // The markup is rebuilt only on a change or while the slot is still empty at first
        // composition; otherwise the stored AnnotatedString is returned.
        if (changed || remembered == Composer.Companion.getEmpty()) {
            AnnotatedString.Builder builder = new AnnotatedString.Builder(16);
            int index = 0;
            boolean italic = false;
            boolean bold = false;
            // Example: "a **b** ^[c](highlight: 'yes') *d*" yields "a b c d" with b bold, c in
            // markerColor and d italic; the markers themselves are never appended.
            while (true) {
                if (index >= text.length()) break;
                else if (index + 2 <= text.length() && text.substring(index, index + 2).equals("^[")) {
                    index += 2;
                    builder.pushStyle(SubscriptionScreenParts.colorSpan(markerColor));
                } else {
                    boolean temp;
                    // 19 is the closing tag's length. It pops whichever style is on top, which is
                    // the colour span from ^[ when the markup is well nested.
                    if (index + 19 <= text.length() && text.substring(index, index + 19).equals("](highlight: 'yes')")) {
                        builder.pop();
                        index += 19;
                    } else if (index + 2 <= text.length() && text.substring(index, index + 2).equals("**")) {
                        if (bold) {
                            builder.pop();
                            bold = false;
                        } else {
                            builder.pushStyle(SubscriptionScreenParts.boldSpan());
                            bold = true;
                        }
                        index += 2;
                    } else {
                        // temp holds the italic state after this character: a lone '*' toggles it,
                        // and an ordinary character, appended one at a time, leaves it unchanged.
                        if (text.charAt(index) == '*') {
                            if (italic) {
                                builder.pop();
                                temp = false;
                            } else {
                                builder.pushStyle(SubscriptionScreenParts.italicSpan());
                                temp = true;
                            }
                        } else {
                            char toAppend = text.charAt(index);
                            builder.append(toAppend);
                            temp = italic;
                        }
                        index++;
                        italic = temp;
                    }
                }
            }
            // The result is stored in the remembered slot so later compositions with the same
            // inputs skip the parse.
            remembered = builder.toAnnotatedString();
            $composer.updateRememberedValue(remembered);
        }
        return (AnnotatedString) remembered;
    }
}
