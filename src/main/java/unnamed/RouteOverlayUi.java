/*
 * Builds the map screen's floating controls with Jetpack Compose. drawBottomSheet is the entry
 * point: it resolves theme colors, orientation and window width, then fills a full-screen Box with
 * an optional top panel, button columns on the left and right edges, and finally the overlay from
 * OverlayHost. Each round button except the location one goes through drawIconButton, which loads
 * a background drawable, clips to a rounded shape sized from TrackingState, attaches click
 * handlers and draws a tinted icon. All methods share one TrackingState: its MutableState fields
 * decide which buttons appear, and drawBottomSheet writes its color fields before any button reads
 * them. Every method folds per-parameter change bits into a mask, skips its body when nothing
 * changed, and registers a restart block when its group closes.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.IndicationNodeFactory;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.foundation.layout.WindowInsetsSizeKt;
import androidx.compose.foundation.shape.CornerSize;
import androidx.compose.foundation.shape.CornerSizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.draw.RotateKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.OnRemeasuredModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.WindowInfo;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.compose.ui.unit.Dp;
import androidx.core.content.ContextCompat;

import com.garvobex.GalileoPro.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.math.MathKt;

/**
 * Holds the composables of the map buttons (drawBottomSheet lays them out over the map for the default
 * mode) and the status bar backdrop. The route sheet and the library roles the renamer merged into
 * this class are in RouteSheetUi. keyMode is the instance's number from its creator (13 for
 * DefaultMode.OVERLAY_UI).
 */
public final class RouteOverlayUi {
    public final int keyMode;

    public RouteOverlayUi(int keyMode) {
        this.keyMode = keyMode;
    }

    /**
     * Reads the java.vm.name system property and returns true only on an exact, case-sensitive
     * match. A missing property yields false, because equals is called on the literal rather than
     * on the property value.
     */
    public static boolean isDalvik() {
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    public void drawPointPanel(TrackingState buttonState, Composer composer, int changed) {
        // getClass() throws NullPointerException on a null state before any group is opened on the
        // composer, so a bad call cannot leave the group stack unbalanced.
        buttonState.getClass();
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1617925186);
        // Slot 0 of the change mask: 4 when the composer sees a different TrackingState instance
        // than on the last pass, 2 when it is the same one. The caller's bits in changed are ORed
        // on top, so a caller can mark the slot itself.
        int dirty = (composerImpl.changedInstance(buttonState) ? 4 : 2) | changed;
        // Mask 3 keeps only the force bit and the low "same" bit of slot 0. The body is skipped
        // only when the result is exactly 2, meaning the state instance is unchanged and no
        // recomposition was forced, and the composer otherwise allows skipping.
        if (composerImpl.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            // The host view gets a fixed height of one button plus spacing. With a button size of
            // 48 and spacing of 8 it is 56.
            float height = buttonState.buttonSize() + buttonState.spacing;
            Modifier modifier = ModifierUtils.height(Modifier.Companion, height);
            // The view factory is remembered with no key, so AndroidView receives the same
            // ConstantLambda instance on every pass. Remembered values are read back in call
            // order, so this read must stay first in the group.
            Object value = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (value == empty) {
                value = new ConstantLambda(25);
                composerImpl.updateRememberedValue(value);
            }
            Function1 factory = (Function1) value;
            // The update callback is rebuilt only on the first pass or when the TrackingState
            // instance changes. Otherwise AndroidView keeps receiving the same callback object.
            boolean changedState = composerImpl.changedInstance(buttonState);
            Object value2 = composerImpl.rememberedValue();
            if (changedState || value2 == empty) {
                value2 = new PointPanelMeasure(buttonState, 0);
                composerImpl.updateRememberedValue(value2);
            }
            Function1 update = (Function1) value2;
            int defaultMask = 6 & 0;
            AndroidView_androidKt.AndroidView(factory, modifier, update, composerImpl, 6, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // endRestartGroup can return null. When it doesn't, the block given to updateScope is what
        // the runtime runs to recompose just this method, so it carries the same receiver, state
        // and original changed bits.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MapPanelRecompose(this, buttonState, changed, 1));
        }
    }

    public void drawRecordingPanel(TrackingState buttonState, Modifier modifier, Composer composer, int changed,
            int defaults) {
        buttonState.getClass();
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(3012609);
        int stateFlag;
        if (composerImpl.changedInstance(buttonState)) {
            stateFlag = 4;
            int unusedShift = 1 << 4;
        } else {
            stateFlag = 2;
        }
        // Slot 0 (0xe) holds the state's bits. Slot 1 (0x70) holds the modifier's, filled just
        // below.
        int dirty = stateFlag | changed;
        // Bit 2 of defaults means no modifier was given. Its slot is marked static (0x30) and
        // Modifier.Companion is used.
        int modifierDefault = defaults & 2;
        int dirty2;
        if (modifierDefault != 0) {
            dirty2 = dirty | 0x30;
        } else {
            dirty2 = dirty | (composerImpl.changed(modifier) ? 32 : 16);
        }
        // Mask 0x13 against 18 skips the body only when slot 0 reads "same" (2), slot 1 reads
        // "same" (16) and the force bit is clear. A defaulted modifier, marked static as 0x30,
        // also passes, because 0x30 & 0x13 = 0x10.
        if (composerImpl.shouldExecute((dirty2 & 0x13) != 18, dirty2 & 1)) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            // AnimatedVisibility animates the content in and out as isRecording() flips. The
            // content lambda is remembered under a fixed key and tracked, so a new modifier or
            // state object updates it in place rather than starting a new group.
            AnimatedVisibilityKt.AnimatedVisibility(buttonState.isRecording(), null, null, null, null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(1115732697, true,
                            new PointPanelContent(modifier, buttonState, 1), composerImpl, 54),
                    composerImpl, 196608, 30);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // finalModifier holds the modifier actually used (Modifier.Companion when defaulted). The
        // restart block re-enters with it and the untouched defaults mask.
        Modifier finalModifier = modifier;
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MapButtonRecompose(this, buttonState, finalModifier, changed, defaults));
        }
    }

    public void drawIconButton(Modifier modifier, Function0 onClick, Function0 onLongClick, Function0 onLongPress,
            TrackingState buttonState, int icon, String description, int background, long tint, Composer composer,
            int changed, int defaults) {
        // onClick and buttonState are checked for null before a group opens. The long-click and
        // long-press callbacks may legitimately be null.
        onClick.getClass();
        buttonState.getClass();
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(266511712);
        // Nine three-bit slots, one per parameter in order: modifier 0x6, onClick 0x30,
        // onLongClick 0x180, onLongPress 0xc00, buttonState 0x6000, icon 0x30000, description
        // 0x180000, background 0xc00000, tint 0x6000000. A slot the caller already filled is left
        // alone. An empty slot is filled by asking the composer, using the lower value for "same"
        // and the higher for "different".
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(onClick) ? 32 : 16;
        }
        // Bit 4 of defaults means onLongClick was not supplied. Its slot is marked static (0x180)
        // so no comparison is made, and the callback becomes null in the defaults block below.
        // Most callers pass 396 (0x100 | 0x80 | 0x8 | 0x4), which defaults onLongClick,
        // onLongPress, background and tint.
        int longClickDefault = defaults & 4;
        Function0 longClick;
        if (longClickDefault != 0) {
            dirty |= 0x180;
            longClick = onLongClick;
        } else if ((changed & 0x180) == 0) {
            longClick = onLongClick;
            dirty |= composerImpl.changedInstance(onLongClick) ? 256 : 128;
        } else {
            longClick = onLongClick;
        }
        // Bit 8 plays the same role for onLongPress and slot 0xc00. drawSearchButton passes 136
        // (0x80 | 0x8), so it supplies its own long-click action and tint but takes the default
        // long press and background.
        int longPressDefault = defaults & 8;
        Function0 longPress;
        if (longPressDefault != 0) {
            dirty |= 0xc00;
            longPress = onLongPress;
        } else if ((changed & 0xc00) == 0) {
            longPress = onLongPress;
            dirty |= composerImpl.changedInstance(onLongPress) ? 2048 : 1024;
        } else {
            longPress = onLongPress;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changedInstance(buttonState) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composerImpl.changed(icon) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composerImpl.changed(description) ? 1048576 : 524288;
        }
        // A defaulted background (bit 0x80) is never compared, because the caller's placeholder 0
        // is not the value that will be used. The slot is set to "same" and cleared again once the
        // default is substituted.
        if ((changed & 0xc00000) == 0) {
            int flag;
            if ((defaults & 0x80) == 0 && composerImpl.changed(background)) {
                flag = 8388608;
            } else {
                flag = 4194304;
            }
            dirty |= flag;
        }
        // Tint follows the same rule with defaults bit 0x100: the placeholder 0L is not compared,
        // and the slot is cleared below when iconColor replaces it.
        if ((changed & 0x6000000) == 0) {
            int flag;
            if ((defaults & 0x100) == 0 && composerImpl.changed(tint)) {
                flag = 67108864;
            } else {
                flag = 33554432;
            }
            dirty |= flag;
        }
        // 0x2492493 selects the force bit plus the low bit of all nine slots, and 38347922
        // (0x2492492) is the value when every slot reads "same" or "static". Any slot that reads
        // "different" has its low bit clear, so the comparison is unequal and the body runs.
        if (composerImpl.shouldExecute((dirty & 0x2492493) != 38347922, dirty & 1)) {
            // Default arguments are evaluated between startDefaults and endDefaults. When bit 0 of
            // changed is set and the composer reports the stored defaults as valid, the previous
            // values are kept and only the background and tint slots are reset. Otherwise each
            // defaulted argument is computed fresh.
            composerImpl.startDefaults();
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaults & 0x80) != 0) {
                    // Clearing bits 22-24 resets the background slot to 0 ("uncertain"). The
                    // drawable reload check below then falls back to asking the composer whether
                    // the resource id changed.
                    dirty &= 0xfe3fffff;
                }
                if ((defaults & 0x100) != 0) {
                    dirty &= 0xf1ffffff;
                }
            } else {
                if (longClickDefault != 0) {
                    // A null long-click callback reaches combinedClickable unchanged. The same
                    // applies to longPress on the next branch.
                    longClick = null;
                }
                if (longPressDefault != 0) {
                    longPress = null;
                }
                if ((defaults & 0x80) != 0) {
                    dirty &= 0xfe3fffff;
                    // The default background is R.drawable.button_bg. The default tint is the
                    // state's iconColor, which drawBottomSheet assigns before it calls any button
                    // method.
                    background = R.drawable.button_bg;
                }
                if ((defaults & 0x100) != 0) {
                    tint = buttonState.iconColor;
                    dirty &= 0xf1ffffff;
                }
            }
            composerImpl.endDefaults();
            // LocalContext is read after endDefaults, so the drawable lookup below uses the
            // hosting Android context.
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // The drawable is reloaded when the background slot reads "different" (0x800000), or
            // when it reads "uncertain" and the composer reports a new id. Traced: a defaulted
            // background leaves the slot at 0, and 0 ^ 0xc00000 = 0xc00000 is above 0x800000, so
            // composer.changed(background) decides. "Same" (0x400000) XORs to 0x800000, which is
            // not above. "Static" (0xc00000) XORs to 0. Neither of these reloads.
            int backgroundChanged = (0x1c00000 & dirty ^ 0xc00000) > 8388608 && composerImpl.changed(background)
                    || (dirty & 0xc00000) == 8388608 ? 1 : 0;
            Object value = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The Drawable is cached in the slot table and fetched through ContextCompat only on
            // the first pass or when the id changes. getClass() makes a null result from
            // getDrawable throw here instead of later, during drawing.
            if (backgroundChanged != 0 || value == empty) {
                context.getClass();
                value = ContextCompat.getDrawable(context, background);
                value.getClass();
                composerImpl.updateRememberedValue(value);
            }
            Drawable drawable = (Drawable) value;
            // Corner radius in whole pixels: display density times spacing, rounded. With density
            // 2.75 and spacing 8 it is 22 px. The same number goes to the background painter and
            // to the clip shape, so both follow one outline.
            int cornerRadius = MathKt.roundToInt(
                    ((Density) composerImpl.consume(CompositionLocalsKt.getLocalDensity())).getDensity() * buttonState.spacing);
            Modifier sized = ModifierUtils.size(modifier, buttonState.buttonSize());
            // The drawBehind callback is rebuilt only when the cached Drawable instance or the
            // pixel radius changes. Otherwise the modifier chain stays equal between passes.
            boolean changedDrawable = composerImpl.changedInstance(drawable) | composerImpl.changed(cornerRadius);
            Object value2 = composerImpl.rememberedValue();
            if (changedDrawable || value2 == empty) {
                value2 = new ButtonBackgroundDraw(drawable, cornerRadius, 1);
                composerImpl.updateRememberedValue(value2);
            }
            Modifier withBackground = DrawModifierKt.drawBehind(sized, (Function1) value2);
            RoundedCornerShape defaultShape = RoundedCornerShapeKt.getCircleShape();
            CornerSize corner = CornerSizeKt.CornerSize(cornerRadius);
            // The clip comes after drawBehind in the chain, so it bounds the ripple and the icon
            // drawn by later modifiers and content. The background relies on the radius handed to
            // its own painter.
            Modifier clipped = ClipKt.clip(withBackground, new RoundedCornerShape(corner, corner, corner, corner));
            // One MutableInteractionSource per call site, remembered with no key, so press and
            // hover interactions survive recomposition.
            Object value3 = composerImpl.rememberedValue();
            if (value3 == empty) {
                value3 = InteractionSourceKt.MutableInteractionSource();
                composerImpl.updateRememberedValue(value3);
            }
            // Press handling goes through ModifierUtils.combinedClickable with the remembered
            // source, a ripple colored with the state's accentColor, and the three callbacks as
            // resolved above.
            Modifier clickable = ModifierUtils.combinedClickable(clipped, (MutableInteractionSource) value3,
                    ModifierUtils.ripple(3, buttonState.accentColor), 0, longClick, longPress,
                    onClick, 300);
            // The button body is a Box that centers its single child. A layout node is created on
            // first insertion or reused afterwards. Its measure policy, its composition locals
            // keyed by the composite key hash, and its materialized modifier are then set in that
            // order before children are emitted, and endNode closes it.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, clickable);
            ComposeUiNode.Companion.getClass();
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            MenuItemFactory.setCompositeKey(composerImpl, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), keyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, materialized, ComposeUiNode.Companion.getSetModifier());
            // Shifting right by 15 moves this method's change bits onto the callees' slots. Icon
            // 0x30000 becomes 0x6, painterResource's first slot. Description 0x180000 becomes 0x30
            // and tint 0x6000000 becomes 0xc00, TintedIcon.draw's second and fourth slots.
            int iconFlags = dirty >> 15;
            TintedIcon.draw(PainterResources_androidKt.painterResource(icon, composerImpl, iconFlags & 0xe), description, null,
                    tint, composerImpl, iconFlags & 0x70 | 8 | iconFlags & 0x1c00, 4);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart block captures longClick and longPress as resolved here, together with
            // the original changed and defaults, so a restart runs the same default logic again.
            scope.updateScope(new IconButtonRecompose(this, modifier, onClick, longClick, longPress, buttonState, icon,
                    description, background, tint, changed, defaults));
        }
    }

    public void drawLocationMarker(Modifier modifier, TrackingState buttonState, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1903324845);
        // Only two slots are filled here: the modifier at 0x30 and buttonState at 0x180. Slots 0
        // and 3 are taken as the caller gives them, and drawBottomSheet passes both as static (0x6
        // and 0xc00).
        int dirty;
        if ((changed & 0x30) == 0) {
            dirty = (composerImpl.changed(modifier) ? 32 : 16) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(buttonState) ? 256 : 128;
        }
        // Mask 0x91 against 144 skips the body only when the modifier and state slots both read
        // "same" and the force bit is clear.
        if (composerImpl.shouldExecute((dirty & 0x91) != 144, dirty & 1)) {
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // The resource id is a constant, so after the first pass the composer reports no
            // change and the cached Drawable is reused.
            boolean changedBackground = composerImpl.changed(R.drawable.button_bg);
            Object value = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (changedBackground || value == empty) {
                context.getClass();
                value = ContextCompat.getDrawable(context, R.drawable.button_bg);
                value.getClass();
                composerImpl.updateRememberedValue(value);
            }
            Drawable drawable = (Drawable) value;
            Density density = (Density) composerImpl.consume(CompositionLocalsKt.getLocalDensity());
            float spacing = buttonState.spacing;
            MutableIntState locationMode = buttonState.mode;
            // The pixel radius uses the same density-times-spacing rule as drawIconButton, so this
            // button's outline matches its neighbours.
            int cornerRadius = MathKt.roundToInt(density.getDensity() * spacing);
            Modifier sized = ModifierUtils.size(modifier, buttonState.buttonSize());
            boolean changedDrawable = composerImpl.changedInstance(drawable) | composerImpl.changed(cornerRadius);
            Object value2 = composerImpl.rememberedValue();
            if (changedDrawable || value2 == empty) {
                value2 = new ButtonBackgroundDraw(drawable, cornerRadius, 0);
                composerImpl.updateRememberedValue(value2);
            }
            Modifier withBackground = DrawModifierKt.drawBehind(sized, (Function1) value2);
            RoundedCornerShape defaultShape = RoundedCornerShapeKt.getCircleShape();
            CornerSize corner = CornerSizeKt.CornerSize(cornerRadius);
            Modifier clipped = ClipKt.clip(withBackground, new RoundedCornerShape(corner, corner, corner, corner));
            Object value3 = composerImpl.rememberedValue();
            if (value3 == empty) {
                value3 = InteractionSourceKt.MutableInteractionSource();
                composerImpl.updateRememberedValue(value3);
            }
            MutableInteractionSource source = (MutableInteractionSource) value3;
            // Unlike drawIconButton, this button has a single plain click, handled by
            // MapButtonAction with tag 1 and rebuilt whenever the state instance changes.
            IndicationNodeFactory ripple = ModifierUtils.ripple(3, buttonState.accentColor);
            int role = 0;
            boolean changedState = composerImpl.changedInstance(buttonState);
            Object value4 = composerImpl.rememberedValue();
            if (changedState || value4 == empty) {
                value4 = new MapButtonAction(buttonState, 1);
                composerImpl.updateRememberedValue(value4);
            }
            Modifier clickable = ModifierUtils.clickable(clipped, source, ripple, false, role,
                    (Function0) value4, 12);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, clickable);
            ComposeUiNode.Companion.getClass();
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            MenuItemFactory.setCompositeKey(composerImpl, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), keyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, materialized, ComposeUiNode.Companion.getSetModifier());
            // rotation holds the compass icon's accumulated target angle in the slot table across
            // passes. It starts at 0 and is never wrapped back into 0..360.
            Object value5 = composerImpl.rememberedValue();
            if (value5 == empty) {
                value5 = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0F);
                composerImpl.updateRememberedValue(value5);
            }
            MutableFloatState rotation = (MutableFloatState) value5;
            float angle = rotation.getFloatValue();
            // The icon turns against the heading. A bearing of 90 gives a target of 270, and a
            // bearing of 0 gives 360.
            float target = 360.0F - buttonState.bearing.getFloatValue();
            if (angle != target) {
                // turn by the shortest way towards the new heading
                angle += (target - (angle % 360.0F + 360.0F) % 360.0F + 540.0F) % 360.0F - 180.0F;
                // Traced: a stored angle of 350 with target 10 gives (10 - 350 + 540) % 360 - 180
                // = 20, so the angle becomes 370 and the icon moves 20 degrees forward instead of
                // 340 back. Java's % keeps the sign, which is why the stored angle is first
                // normalised by adding 360 and taking % 360 again. A stored -90 becomes 270.
                rotation.setFloatValue(angle);
                Unit unit = Unit.INSTANCE;
            }
            // animateFloatAsState eases the drawn angle toward the accumulated value. Because that
            // value crosses 360 instead of jumping back to 0, the animation never spins the long
            // way round.
            State animatedAngle = AnimateAsStateKt.animateFloatAsState(angle, null, 0.0F, null, null, composerImpl, 0, 30);
            // Reading mode inside composition makes later writes to it recompose this button. Mode
            // 1 shows the ring and the rotating compass even without a fix. Without a fix, the
            // other modes show the ring with a question-mark icon. With a fix: mode 2 shows the
            // GPS icon in accent color; modes 3 and 4 an accent ring with the rotating compass,
            // mode 3 also adding the fixed location compass; mode 5 the ring in icon color with
            // the rotating compass; any other value the GPS icon in icon color.
            if (locationMode.getIntValue() == 1) {
                // Each alternative opens a replace group with its own key. Switching mode then
                // discards the old branch's slots instead of reading its painters as the new
                // branch's.
                composerImpl.startReplaceGroup(681394501);
                TintedIcon.draw(PainterResources_androidKt.painterResource(R.drawable.ic_gps_ring, composerImpl, 0), "Location",
                        null, buttonState.iconColor, composerImpl, 56, 4);
                ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.ic_compass, composerImpl, 0), "Location",
                        RotateKt.rotate(Modifier.Companion, ((Number) animatedAngle.getValue()).floatValue()), null, null, 0.0F, null,
                        composerImpl, 56, 120);
                composerImpl.endReplaceGroup();
            } else if (!(Boolean) buttonState.hasLocation.getValue()) {
                composerImpl.startReplaceGroup(681648453);
                TintedIcon.draw(PainterResources_androidKt.painterResource(R.drawable.ic_gps_ring, composerImpl, 0), "Location",
                        null, buttonState.iconColor, composerImpl, 56, 4);
                TintedIcon.draw(PainterResources_androidKt.painterResource(R.drawable.ic_location_question, composerImpl, 0),
                        "Location", null, buttonState.iconColor, composerImpl, 56, 4);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(681938086);
                int mode = locationMode.getIntValue();
                if (mode != 2) {
                    if (mode != 3) {
                        if (mode != 4) {
                            if (mode != 5) {
                                composerImpl.startReplaceGroup(1407511075);
                                TintedIcon.draw(PainterResources_androidKt.painterResource(R.drawable.ic_gps, composerImpl, 0),
                                        "Location", null, buttonState.iconColor, composerImpl, 56, 4);
                                composerImpl.endReplaceGroup();
                                Unit unit = Unit.INSTANCE;
                            } else {
                                composerImpl.startReplaceGroup(682844557);
                                TintedIcon.draw(PainterResources_androidKt.painterResource(R.drawable.ic_gps_ring, composerImpl, 0),
                                        "Location", null, buttonState.iconColor, composerImpl, 56, 4);
                                ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.ic_compass, composerImpl, 0),
                                        "Location", RotateKt.rotate(Modifier.Companion, ((Number) animatedAngle.getValue()).floatValue()),
                                        null, null, 0.0F, null, composerImpl, 56, 120);
                                composerImpl.endReplaceGroup();
                                Unit unit = Unit.INSTANCE;
                            }
                        } else {
                            composerImpl.startReplaceGroup(682526187);
                            TintedIcon.draw(PainterResources_androidKt.painterResource(R.drawable.ic_gps_ring, composerImpl, 0),
                                    "Location", null, buttonState.accentColor, composerImpl, 56, 4);
                            ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.ic_compass, composerImpl, 0),
                                    "Location", RotateKt.rotate(Modifier.Companion, ((Number) animatedAngle.getValue()).floatValue()),
                                    null, null, 0.0F, null, composerImpl, 56, 120);
                            composerImpl.endReplaceGroup();
                            Unit unit = Unit.INSTANCE;
                        }
                    } else {
                        composerImpl.startReplaceGroup(682132363);
                        TintedIcon.draw(PainterResources_androidKt.painterResource(R.drawable.ic_gps_ring, composerImpl, 0),
                                "Location", null, buttonState.accentColor, composerImpl, 56, 4);
                        ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.ic_location_compass, composerImpl, 0),
                                "Location", null, null, null, 0.0F, null, composerImpl, 56, 124);
                        ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.ic_compass, composerImpl, 0),
                                "Location", RotateKt.rotate(Modifier.Companion, ((Number) animatedAngle.getValue()).floatValue()), null,
                                null, 0.0F, null, composerImpl, 56, 120);
                        composerImpl.endReplaceGroup();
                        Unit unit = Unit.INSTANCE;
                    }
                } else {
                    composerImpl.startReplaceGroup(1407473285);
                    TintedIcon.draw(PainterResources_androidKt.painterResource(R.drawable.ic_gps, composerImpl, 0), "Location",
                            null, buttonState.accentColor, composerImpl, 56, 4);
                    composerImpl.endReplaceGroup();
                    Unit unit = Unit.INSTANCE;
                }
                composerImpl.endReplaceGroup();
            }
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MapButtonRecompose(this, modifier, buttonState, changed, 2));
        }
    }

    public void drawMapSourceButton(Modifier modifier, TrackingState buttonState, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-670115935);
        // Three slots: modifier (0x6), buttonState (0x30) and the receiver this (0x380).
        // drawBottomSheet passes the state bits and marks the receiver static.
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(buttonState) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(this) ? 256 : 128;
        }
        if (composerImpl.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            // When mapSourceVisible is false, an empty replace group with a different key is still
            // opened, so the composer can tell the two branches apart and drop the hidden button's
            // slots.
            if ((Boolean) buttonState.mapSourceVisible.getValue()) {
                composerImpl.startReplaceGroup(-415696552);
                boolean changedState = composerImpl.changedInstance(buttonState);
                Object value = composerImpl.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (changedState || value == empty) {
                    // Two separate remembered actions: tag 9 for the click, and tag 10 passed in
                    // the onLongPress position. Both are rebuilt whenever the TrackingState
                    // instance changes.
                    value = new MapButtonAction(buttonState, 9);
                    composerImpl.updateRememberedValue(value);
                }
                Function0 onClick = (Function0) value;
                boolean changedState2 = composerImpl.changedInstance(buttonState);
                Object value2 = composerImpl.rememberedValue();
                if (changedState2 || value2 == empty) {
                    value2 = new MapButtonAction(buttonState, 10);
                    composerImpl.updateRememberedValue(value2);
                }
                // Change bits are forwarded as follows. The modifier stays at 0x6. The state's
                // 0x70 slot shifts left by 9 into drawIconButton's 0xe000 slot, and the receiver's
                // 0x380 shifts left by 21 into 0x70000000. 0x180000 marks the literal description
                // static. defaults 388 (0x100 | 0x80 | 0x4) takes the default background, tint and
                // long click while supplying the long press.
                drawIconButton(modifier, onClick, null, (Function0) value2, buttonState, R.drawable.ic_map_source,
                        "Map Source", 0, 0L, composerImpl,
                        dirty & 0xe | 0x180000 | dirty << 9 & 0xe000 | dirty << 21 & 0x70000000, 388);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-415366495);
                composerImpl.endReplaceGroup();
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MapButtonRecompose(this, modifier, buttonState, changed, 9));
        }
    }

    public void drawCollectionsButton(Modifier modifier, TrackingState buttonState, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1386650193);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(buttonState) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(this) ? 256 : 128;
        }
        // The same skip rule as the other buttons: mask 0x93 against 146 means the modifier, state
        // and receiver slots all read "same" and nothing is forcing a pass.
        if (composerImpl.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            boolean changedState = composerImpl.changedInstance(buttonState);
            Object value = composerImpl.rememberedValue();
            if (changedState || value == Composer.Companion.getEmpty()) {
                value = new MapButtonAction(buttonState, 5);
                composerImpl.updateRememberedValue(value);
            }
            // A plain button: tag 5 on click, and defaults 396 leave every optional argument to
            // drawIconButton, including the button_bg background and the iconColor tint.
            drawIconButton(modifier, (Function0) value, null, null, buttonState, R.drawable.ic_my_collections,
                    "My Collections", 0, 0L, composerImpl,
                    dirty & 0xe | 0x180000 | dirty << 9 & 0xe000 | dirty << 21 & 0x70000000, 396);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MapButtonRecompose(this, modifier, buttonState, changed, 5));
        }
    }

    public void drawRecordButton(Modifier modifier, TrackingState buttonState, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(829983326);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(buttonState) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(this) ? 256 : 128;
        }
        if (composerImpl.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            // Background and tint switch together on isRecording(). Since both are passed
            // explicitly, defaults 12 only omits the long-click and long-press callbacks, and
            // drawIconButton reloads the drawable whenever the resource id flips.
            int background = buttonState.isRecording() ? R.drawable.button_bg_rec : R.drawable.button_bg;
            // While recording, the tint is a fixed color instead of the theme's iconColor, so the
            // icon stays readable on the recording background.
            long tint = buttonState.isRecording() ? ColorKt.Color(0xFFFFFFFFL) : buttonState.iconColor;
            boolean changedState = composerImpl.changedInstance(buttonState);
            Object value = composerImpl.rememberedValue();
            if (changedState || value == Composer.Companion.getEmpty()) {
                value = new MapButtonAction(buttonState, 7);
                composerImpl.updateRememberedValue(value);
            }
            drawIconButton(modifier, (Function0) value, null, null, buttonState, R.drawable.ic_rec, "Record Track",
                    background, tint, composerImpl,
                    dirty & 0xe | 0x180000 | dirty << 9 & 0xe000 | dirty << 21 & 0x70000000, 12);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MapButtonRecompose(this, modifier, buttonState, changed, 7));
        }
    }

    public void drawRouteMainButton(Modifier modifier, TrackingState buttonState, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1965029486);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(buttonState) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(this) ? 256 : 128;
        }
        if (composerImpl.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            // The route button exists only while routeButtonVisible is true. The hidden branch
            // keeps its own empty replace group so the shown branch's remembered action is
            // dropped.
            if ((Boolean) buttonState.routeButtonVisible.getValue()) {
                composerImpl.startReplaceGroup(210951738);
                boolean changedState = composerImpl.changedInstance(buttonState);
                Object value = composerImpl.rememberedValue();
                if (changedState || value == Composer.Companion.getEmpty()) {
                    value = new MapButtonAction(buttonState, 0);
                    composerImpl.updateRememberedValue(value);
                }
                drawIconButton(modifier, (Function0) value, null, null, buttonState, R.drawable.ic_route_main, "Search",
                        0, 0L, composerImpl,
                        dirty & 0xe | 0x180000 | dirty << 9 & 0xe000 | dirty << 21 & 0x70000000, 396);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(211202032);
                composerImpl.endReplaceGroup();
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MapButtonRecompose(this, modifier, buttonState, changed, 1));
        }
    }

    public void drawSearchButton(Modifier modifier, TrackingState buttonState, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-2076662928);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(buttonState) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(this) ? 256 : 128;
        }
        if (composerImpl.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            // statusFlags is read once per pass. hasFlag with 1 selects the results icon and with
            // 2 the accent tint, so both follow the same state read and recompose together.
            int searchState = buttonState.statusFlags.getIntValue();
            int icon = BitFlags.hasFlag(searchState, 1) ? R.drawable.ic_search_results : R.drawable.ic_search;
            long tint = BitFlags.hasFlag(searchState, 2) ? buttonState.accentColor : buttonState.iconColor;
            boolean changedState = composerImpl.changedInstance(buttonState);
            Object value = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (changedState || value == empty) {
                value = new MapButtonAction(buttonState, 3);
                composerImpl.updateRememberedValue(value);
            }
            Function0 onClick = (Function0) value;
            boolean changedState2 = composerImpl.changedInstance(buttonState);
            Object value2 = composerImpl.rememberedValue();
            if (changedState2 || value2 == empty) {
                value2 = new MapButtonAction(buttonState, 4);
                composerImpl.updateRememberedValue(value2);
            }
            // The second action (tag 4) goes in the onLongClick position and tint is passed
            // explicitly, so defaults 136 leaves only onLongPress and background to
            // drawIconButton.
            drawIconButton(modifier, onClick, (Function0) value2, null, buttonState, icon, "Search", 0, tint,
                    composerImpl, dirty & 0xe | 0x180000 | dirty << 9 & 0xe000 | dirty << 21 & 0x70000000, 136);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MapButtonRecompose(this, modifier, buttonState, changed, 4));
        }
    }

    public void drawSettingsButton(Modifier modifier, TrackingState buttonState, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1167870059);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(buttonState) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(this) ? 256 : 128;
        }
        if (composerImpl.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            boolean changedState = composerImpl.changedInstance(buttonState);
            Object value = composerImpl.rememberedValue();
            if (changedState || value == Composer.Companion.getEmpty()) {
                value = new MapButtonAction(buttonState, 6);
                composerImpl.updateRememberedValue(value);
            }
            // Tag 6 on click. Like the zoom buttons, it uses defaults 396 and therefore the
            // standard background, tint and no long-press handlers.
            drawIconButton(modifier, (Function0) value, null, null, buttonState, R.drawable.ic_settings, "Settings", 0,
                    0L, composerImpl, dirty & 0xe | 0x180000 | dirty << 9 & 0xe000 | dirty << 21 & 0x70000000, 396);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MapButtonRecompose(this, modifier, buttonState, changed, 6));
        }
    }

    public void drawZoomInButton(Modifier modifier, TrackingState buttonState, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-279490880);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(buttonState) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(this) ? 256 : 128;
        }
        if (composerImpl.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            boolean changedState = composerImpl.changedInstance(buttonState);
            Object value = composerImpl.rememberedValue();
            if (changedState || value == Composer.Companion.getEmpty()) {
                value = new MapButtonAction(buttonState, 2);
                composerImpl.updateRememberedValue(value);
            }
            // Tag 2 on click. Zoom in and zoom out differ only in tag, icon, description and group
            // key, and are always emitted as a pair.
            drawIconButton(modifier, (Function0) value, null, null, buttonState, R.drawable.plus, "Zoom In", 0, 0L,
                    composerImpl, dirty & 0xe | 0x180000 | dirty << 9 & 0xe000 | dirty << 21 & 0x70000000, 396);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MapButtonRecompose(this, modifier, buttonState, changed, 3));
        }
    }

    public void drawZoomOutButton(Modifier modifier, TrackingState buttonState, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1532025149);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(buttonState) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(this) ? 256 : 128;
        }
        if (composerImpl.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            boolean changedState = composerImpl.changedInstance(buttonState);
            Object value = composerImpl.rememberedValue();
            if (changedState || value == Composer.Companion.getEmpty()) {
                value = new MapButtonAction(buttonState, 8);
                composerImpl.updateRememberedValue(value);
            }
            // Tag 8 on click, with the same flag forwarding and defaults as drawZoomInButton.
            drawIconButton(modifier, (Function0) value, null, null, buttonState, R.drawable.minus, "Zoom Out", 0, 0L,
                    composerImpl, dirty & 0xe | 0x180000 | dirty << 9 & 0xe000 | dirty << 21 & 0x70000000, 396);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MapButtonRecompose(this, modifier, buttonState, changed, 8));
        }
    }

    public void drawStatusBar(Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1764053610);
        // With no parameters, only bit 0 of changed is consulted. The body runs when that bit is
        // set or when the composer is not able to skip.
        int skipFlag = changed & 1;
        if (composerImpl.shouldExecute(skipFlag != 0, skipFlag)) {
            Modifier fillModifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            Alignment topStart = Alignment.Companion.getTopStart();
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, fillModifier);
            ComposeUiNode.Companion.getClass();
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            MenuItemFactory.setCompositeKey(composerImpl, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), keyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, materialized, ComposeUiNode.Companion.getSetModifier());
            // A full-width Box pinned to the top, with height equal to the status bar inset and
            // painted with colorStatusBar over a rectangle. It sits inside an outer Box that fills
            // the screen, so the strip follows inset changes without any other layout.
            Modifier barModifier = BoxScopeInstance.INSTANCE.align(
                    SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), topStart);
            BoxKt.Box(ModifierUtils.background(
                    WindowInsetsSizeKt.windowInsetsTopHeight(barModifier, WindowInsetsHolder.Companion.current(composerImpl, 0).getStatusBars()),
                    ColorResources_androidKt.colorResource(R.color.colorStatusBar, composerImpl, 0), RectangleShapeKt.getRectangleShape()),
                    composerImpl, 0);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposableRecompose(this, changed, 18));
        }
    }

    public void drawBottomSheet(TrackingState buttonState, Composer composer, int changed) {
        Alignment topEnd = Alignment.Companion.getTopEnd();
        Alignment centerStart = Alignment.Companion.getCenterStart();
        Alignment.Horizontal start = Alignment.Companion.getStart();
        // Rejects a null state before any of its fields are read into locals.
        buttonState.getClass();
        MutableState zoomVisible = buttonState.zoomVisible;
        MutableState pointPanelVisible = buttonState.pointPanelVisible;
        MutableState buttonsHidden = buttonState.buttonsHidden;
        float spacing = buttonState.spacing;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1913850015);
        // Slot 0 of the change mask holds the state instance's bits. The skip test below uses mask
        // 3 exactly as drawPointPanel does.
        int dirty = changed | (composerImpl.changedInstance(buttonState) ? 4 : 2);
        if (composerImpl.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            Density density = (Density) composerImpl.consume(CompositionLocalsKt.getLocalDensity());
            // Theme colors are resolved from resources on every executed pass and written into the
            // shared TrackingState. drawIconButton, drawLocationMarker and the others read
            // iconColor and accentColor from it, so these writes must come before the button
            // calls.
            buttonState.iconColor = ColorResources_androidKt.colorResource(R.color.buttonIcon, composerImpl, 0);
            buttonState.accentColor = ColorResources_androidKt.colorResource(R.color.accent_color, composerImpl, 0);
            buttonState.primaryLabelColor = ColorResources_androidKt.colorResource(R.color.primary_label, composerImpl, 0);
            buttonState.secondaryLabelColor = ColorResources_androidKt.colorResource(R.color.secondary_label, composerImpl, 0);
            int landscape;
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. The flag widens the top
            // panel's end padding and changes how the right side is split.
            if (((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).orientation == 2) {
                landscape = 1;
            } else {
                landscape = 0;
            }
            float mainButtonSize = PrimitiveResources_androidKt.dimensionResource(R.dimen.main_button_size, composerImpl, 0);
            // sideOffset animates between 0 while buttonsHidden is true and buttonSize() + spacing
            // otherwise, e.g. 48 + 8 = 56. The side columns use it as a horizontal offset: negated
            // on the left edge, positive on the right.
            State sideOffset = AnimationState.animateDp(
                    ((Boolean) buttonsHidden.getValue()).booleanValue() ? 0.0F : buttonState.buttonSize() + spacing,
                    composerImpl, 0);
            float panelOffset;
            // panelOffset is 0 while the buttons are hidden. Otherwise it is the status bar's top
            // inset converted from pixels to dp plus one button row: 66 px at density 2.75 is 24,
            // plus 56 gives 80. Each branch sits in its own replace group because the insets read
            // happens on only one of them.
            if ((Boolean) buttonsHidden.getValue()) {
                composerImpl.startReplaceGroup(-963835293);
                composerImpl.endReplaceGroup();
                panelOffset = 0.0F;
            } else {
                composerImpl.startReplaceGroup(-963834332);
                float baseOffset = buttonState.buttonSize() + spacing;
                panelOffset = WindowInsetsHolder.Companion.current(composerImpl, 0).getStatusBars().getTop(density) / density.getDensity() + baseOffset;
                composerImpl.endReplaceGroup();
            }
            State verticalOffset = AnimationState.animateDp(panelOffset, composerImpl, 0);
            composerImpl.startReplaceGroup(-963827515);
            // Window width in dp: the pixel width from ModifierUtils.windowWidthPx divided by
            // density. Below 400 the layout counts as compact and the top panels stack in a
            // column; at 400 or more they share a row.
            float windowWidth = ModifierUtils.windowWidthPx(
                    (WindowInfo) composerImpl.consume(CompositionLocalsKt.getLocalWindowInfo())) / density.getDensity();
            composerImpl.endReplaceGroup();
            int compact;
            if (Float.compare(windowWidth, 400.0F) < 0) {
                compact = 1;
            } else {
                compact = 0;
            }
            Modifier fillModifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
                        // The root Box fills the screen minus the status and navigation bar
                        // insets, so every top and edge alignment below is relative to that inset
                        // area.
                        Modifier paddedModifier = WindowInsetsPaddingKt.windowInsetsPadding(
                    WindowInsetsPaddingKt.windowInsetsPadding(fillModifier, WindowInsetsHolder.Companion.current(composerImpl, 0).getStatusBars()),
                    WindowInsetsHolder.Companion.current(composerImpl, 0).getNavigationBars());
            // The size-change callback is remembered and rebuilt when the state instance, the
            // density or the main_button_size dimension changes, so it never keeps an old value of
            // any of the three.
            boolean changedDeps = composerImpl.changedInstance(buttonState) | composerImpl.changed(density)
                    | composerImpl.changed(mainButtonSize);
            Object value = composerImpl.rememberedValue();
            if (changedDeps || value == Composer.Companion.getEmpty()) {
                value = new LayoutChangeCallback(buttonState, density, mainButtonSize);
                composerImpl.updateRememberedValue(value);
            }
            Modifier rootModifier = OnRemeasuredModifierKt.onSizeChanged(paddedModifier, (Function1) value);
            Alignment topStart = Alignment.Companion.getTopStart();
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, rootModifier);
            ComposeUiNode.Companion.getClass();
            composerImpl.startReusableNode();
            boolean inserting = composerImpl.getInserting();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ListUtils.set(composerImpl, boxPolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            MenuItemFactory.setCompositeKey(composerImpl, locals, setLocals, keyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ListUtils.set(composerImpl, materialized, setModifier);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // The top panel appears only while pointPanelVisible. Compact windows use a
            // top-aligned Column capped at the window width minus one button and its spacing (360
            // - 48 - 8 = 304), with the vertical offset doubled. Wider windows use a full-width
            // Row with SpaceBetween. In landscape, the end padding grows from half spacing to a
            // full button plus spacing.
            boolean panelVisible = (Boolean) pointPanelVisible.getValue();
            Modifier.Companion base = Modifier.Companion;
            if (panelVisible) {
                composerImpl.startReplaceGroup(-1538306017);
                if (compact != 0) {
                    composerImpl.startReplaceGroup(-1538285526);
                    Modifier panelModifier = ModifierUtils.offset(boxScope.align(
                            ModifierUtils.widthIn(base, Float.NaN,
                                    windowWidth - buttonState.buttonSize() - spacing), topStart),
                            0.0F, -((Dp) verticalOffset.getValue()).getValue() * 2.0F, 1);
                    float halfSpacing = spacing / 2.0F;
                    Modifier paddedPanel = ModifierUtils.paddingEach(panelModifier, halfSpacing, 0.0F,
                            landscape != 0 ? buttonState.buttonSize() + spacing : halfSpacing, 0.0F, 10);
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), start, composerImpl, 0);
                    int keyHash1 = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                    CompositionLocalMap locals1 = composerImpl.getCurrentCompositionLocalMap();
                    Modifier materialized1 = ComposedModifierKt.materializeModifier(composerImpl, paddedPanel);
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    ListUtils.set(composerImpl, columnPolicy, setMeasurePolicy);
                    MenuItemFactory.setCompositeKey(composerImpl, locals1, setLocals, keyHash1, composerImpl);
                    ListUtils.beforeModifier(composerImpl);
                    ListUtils.set(composerImpl, materialized1, setModifier);
                    RouteOverlayUi buttonsUi = this;
                    // stateFlags forwards this method's state slot unchanged to each callee's slot
                    // 0. 0x30 marks drawPointPanel's receiver slot static, and 0x180 marks
                    // drawRecordingPanel's third slot static.
                    int stateFlags = dirty & 0xe;
                    buttonsUi.drawPointPanel(buttonState, composerImpl, stateFlags | 0x30);
                    // In the compact column the recording panel is raised by half the spacing and
                    // gets an explicit modifier, with defaults 0.
                    buttonsUi.drawRecordingPanel(buttonState, ModifierUtils.offset(base, 0.0F, -spacing / 2.0F, 1),
                            composerImpl, stateFlags | 0x180, 0);
                    composerImpl.endNode();
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(-1537502218);
                    Modifier panelModifier = ModifierUtils.offset(
                            boxScope.align(SizeKt.fillMaxWidth(base, 1.0F), topStart), 0.0F,
                            -((Dp) verticalOffset.getValue()).getValue(), 1);
                    float halfSpacing = spacing / 2.0F;
                    Modifier paddedPanel = ModifierUtils.paddingEach(panelModifier, halfSpacing, 0.0F,
                            landscape != 0 ? buttonState.buttonSize() + spacing : halfSpacing, 0.0F, 10);
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getSpaceBetween(), Alignment.Companion.getTop(),
                            composerImpl, 6);
                    int keyHash1 = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                    CompositionLocalMap locals1 = composerImpl.getCurrentCompositionLocalMap();
                    Modifier materialized1 = ComposedModifierKt.materializeModifier(composerImpl, paddedPanel);
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    ListUtils.set(composerImpl, rowPolicy, setMeasurePolicy);
                    MenuItemFactory.setCompositeKey(composerImpl, locals1, setLocals, keyHash1, composerImpl);
                    ListUtils.beforeModifier(composerImpl);
                    ListUtils.set(composerImpl, materialized1, setModifier);
                    RouteOverlayUi buttonsUi = this;
                    int stateFlags = dirty & 0xe;
                    buttonsUi.drawPointPanel(buttonState, composerImpl, stateFlags | 0x30);
                    // In the row, the recording panel gets null with defaults 2, so it falls back
                    // to Modifier.Companion and keeps no offset.
                    buttonsUi.drawRecordingPanel(buttonState, null, composerImpl, stateFlags | 0x180, 2);
                    composerImpl.endNode();
                    composerImpl.endReplaceGroup();
                }
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-1536772261);
                composerImpl.endReplaceGroup();
            }
            float halfSpacing = spacing / 2.0F;
            // One modifier is built per pass and shared by every side button, so they all get
            // identical padding.
            Modifier buttonModifier = ModifierUtils.paddingEach(base, 0.0F, halfSpacing, 0.0F, 0.0F, 13);
            // Navigation mode: the left edge holds only the zoom pair, and only while zoomVisible
            // is true. Every other button moves to the right side further down.
            if (buttonState.isNavigationMode()) {
                composerImpl.startReplaceGroup(-1536608984);
                if ((Boolean) zoomVisible.getValue()) {
                    composerImpl.startReplaceGroup(1890096770);
                    Modifier zoomModifier = ModifierUtils.paddingEach(ModifierUtils.offset(
                            boxScope.align(base, centerStart), -((Dp) sideOffset.getValue()).getValue(), 0.0F, 2),
                            buttonState.spacing, 0.0F, 0.0F, 0.0F, 14);
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), start, composerImpl, 0);
                    int keyHash1 = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                    CompositionLocalMap locals1 = composerImpl.getCurrentCompositionLocalMap();
                    Modifier materialized1 = ComposedModifierKt.materializeModifier(composerImpl, zoomModifier);
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    ListUtils.set(composerImpl, columnPolicy, setMeasurePolicy);
                    MenuItemFactory.setCompositeKey(composerImpl, locals1, setLocals, keyHash1, composerImpl);
                    ListUtils.beforeModifier(composerImpl);
                    ListUtils.set(composerImpl, materialized1, setModifier);
                    RouteOverlayUi buttonsUi = this;
                    // buttonFlags shifts this method's state slot (0xe) left by 3 into each
                    // button's state slot (0x70), and marks their receiver slot (0x380) static as
                    // 0x180.
                    int buttonFlags = dirty << 3 & 0x70 | 0x180;
                    buttonsUi.drawZoomInButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                    buttonsUi.drawZoomOutButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                    composerImpl.endNode();
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(-1536147301);
                    composerImpl.endReplaceGroup();
                }
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-1536087161);
                // Outside navigation mode the left column is pushed down to clear the top panel.
                // The push is buttonSize() + halfSpacing when the panel shows, doubled while
                // recording in a compact window, where the recording panel is a second stacked
                // row. For example 48 + 4 = 52, or 104 while recording; the value is animated.
                float topPadding;
                if ((Boolean) pointPanelVisible.getValue()) {
                    topPadding = buttonState.buttonSize() + halfSpacing;
                    if (buttonState.isRecording() && compact != 0) {
                        topPadding *= 2.0F;
                    }
                } else {
                    topPadding = 0.0F;
                }
                State leftPadding = AnimationState.animateDp(topPadding, composerImpl, 0);
                Modifier leftModifier = ModifierUtils.paddingEach(ModifierUtils.offset(
                        boxScope.align(base, centerStart), -((Dp) sideOffset.getValue()).getValue(), 0.0F, 2),
                        buttonState.spacing, ((Dp) leftPadding.getValue()).getValue(), 0.0F, 0.0F, 12);
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), start, composerImpl, 0);
                int keyHash1 = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                CompositionLocalMap locals1 = composerImpl.getCurrentCompositionLocalMap();
                Modifier materialized1 = ComposedModifierKt.materializeModifier(composerImpl, leftModifier);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(constructor);
                } else {
                    composerImpl.useNode();
                }
                ListUtils.set(composerImpl, columnPolicy, setMeasurePolicy);
                MenuItemFactory.setCompositeKey(composerImpl, locals1, setLocals, keyHash1, composerImpl);
                ListUtils.beforeModifier(composerImpl);
                ListUtils.set(composerImpl, materialized1, setModifier);
                RouteOverlayUi buttonsUi = this;
                int buttonFlags = dirty << 3 & 0x70 | 0x180;
                buttonsUi.drawSearchButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                buttonsUi.drawCollectionsButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                // Weighted spacers on both sides of the optional zoom pair center it between the
                // search and collections buttons at the top and the location button at the bottom.
                SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(base, 1.0F, true), composerImpl, 0);
                if ((Boolean) zoomVisible.getValue()) {
                    composerImpl.startReplaceGroup(-557823648);
                    buttonsUi.drawZoomInButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                    buttonsUi.drawZoomOutButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(-557691030);
                    composerImpl.endReplaceGroup();
                }
                SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(base, 1.0F, true), composerImpl, 0);
                // drawLocationMarker uses a different slot layout from the other buttons. 0xc06
                // makes its slots 0 and 3 static, and the state bits shift left by 6, from 0xe
                // into its 0x380 slot.
                buttonsUi.drawLocationMarker(buttonModifier, buttonState, composerImpl, 0xc06 | dirty << 6 & 0x380);
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            }
            // rightPadding lowers the right-hand buttons by one row plus half the spacing only
            // while recording in a portrait, non-compact window, matching the row form of the top
            // panel. In every other case it animates to 0.
            State rightPadding = AnimationState.animateDp(
                    buttonState.isRecording() && landscape == 0 && compact == 0
                            ? buttonState.buttonSize() + halfSpacing : 0.0F, composerImpl, 0);
            // In portrait navigation mode the right side is split: the map source button sits
            // alone at the top end, and the other six buttons form a column centered on the end
            // edge. All other cases use a single column at the top end.
            if (buttonState.isNavigationMode() && landscape == 0) {
                composerImpl.startReplaceGroup(-1534557838);
                RouteOverlayUi buttonsUi = this;
                // Here the alignment and sliding offset are layered on buttonModifier itself, so
                // the lone map source button keeps the shared padding plus rightPadding and the
                // end spacing.
                Modifier sourceOffset = ModifierUtils.offset(boxScope.align(buttonModifier, topEnd),
                        ((Dp) sideOffset.getValue()).getValue(), 0.0F, 2);
                float endPadding = buttonState.spacing;
                Modifier sourceModifier = ModifierUtils.paddingEach(sourceOffset, 0.0F,
                        ((Dp) rightPadding.getValue()).getValue(), endPadding, 0.0F, 9);
                int buttonFlags = dirty << 3 & 0x70 | 0x180;
                buttonsUi.drawMapSourceButton(sourceModifier, buttonState, composerImpl, buttonFlags);
                Modifier rightModifier = ModifierUtils.paddingEach(ModifierUtils.offset(
                        boxScope.align(base, Alignment.Companion.getCenterEnd()), ((Dp) sideOffset.getValue()).getValue(), 0.0F, 2),
                        0.0F, 0.0F, buttonState.spacing, 0.0F, 11);
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), start, composerImpl, 0);
                int keyHash1 = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                CompositionLocalMap locals1 = composerImpl.getCurrentCompositionLocalMap();
                Modifier materialized1 = ComposedModifierKt.materializeModifier(composerImpl, rightModifier);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(constructor);
                } else {
                    composerImpl.useNode();
                }
                ListUtils.set(composerImpl, columnPolicy, setMeasurePolicy);
                MenuItemFactory.setCompositeKey(composerImpl, locals1, setLocals, keyHash1, composerImpl);
                ListUtils.beforeModifier(composerImpl);
                ListUtils.set(composerImpl, materialized1, setModifier);
                buttonsUi.drawLocationMarker(buttonModifier, buttonState, composerImpl, 0xc06 | dirty << 6 & 0x380);
                buttonsUi.drawSearchButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                buttonsUi.drawRouteMainButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                buttonsUi.drawRecordButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                buttonsUi.drawCollectionsButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                buttonsUi.drawSettingsButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-1533581834);
                Modifier rightOffset = ModifierUtils.offset(boxScope.align(base, topEnd),
                        ((Dp) sideOffset.getValue()).getValue(), 0.0F, 2);
                float endPadding = buttonState.spacing;
                Modifier rightModifier = ModifierUtils.paddingEach(rightOffset, 0.0F,
                        ((Dp) rightPadding.getValue()).getValue(), endPadding, 0.0F, 9);
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), start, composerImpl, 0);
                int keyHash1 = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                CompositionLocalMap locals1 = composerImpl.getCurrentCompositionLocalMap();
                Modifier materialized1 = ComposedModifierKt.materializeModifier(composerImpl, rightModifier);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(constructor);
                } else {
                    composerImpl.useNode();
                }
                ListUtils.set(composerImpl, columnPolicy, setMeasurePolicy);
                MenuItemFactory.setCompositeKey(composerImpl, locals1, setLocals, keyHash1, composerImpl);
                ListUtils.beforeModifier(composerImpl);
                ListUtils.set(composerImpl, materialized1, setModifier);
                // Landscape navigation mode puts map source first, then location, search, route,
                // record, collections and settings, centered by spacers above and below. Outside
                // navigation mode the column holds map source, route and record, with settings
                // pushed to the bottom by a spacer.
                if (buttonState.isNavigationMode()) {
                    composerImpl.startReplaceGroup(591860521);
                    RouteOverlayUi buttonsUi = this;
                    int buttonFlags = dirty << 3 & 0x70 | 0x180;
                    buttonsUi.drawMapSourceButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                    SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(base, 1.0F, true), composerImpl, 0);
                    buttonsUi.drawLocationMarker(buttonModifier, buttonState, composerImpl, 0xc06 | dirty << 6 & 0x380);
                    buttonsUi.drawSearchButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                    buttonsUi.drawRouteMainButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                    buttonsUi.drawRecordButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                    buttonsUi.drawCollectionsButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                    buttonsUi.drawSettingsButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                    SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(base, 1.0F, true), composerImpl, 0);
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(592398991);
                    RouteOverlayUi buttonsUi = this;
                    int buttonFlags = dirty << 3 & 0x70 | 0x180;
                    buttonsUi.drawMapSourceButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                    buttonsUi.drawRouteMainButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                    buttonsUi.drawRecordButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                    SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(base, 1.0F, true), composerImpl, 0);
                    buttonsUi.drawSettingsButton(buttonModifier, buttonState, composerImpl, buttonFlags);
                    composerImpl.endReplaceGroup();
                }
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            }
            // OverlayHost is emitted last inside the root Box, so it draws above every button and
            // panel.
            OverlayHost.render(buttonState.overlayState, composerImpl, 70);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart block reruns this whole layout with the same state and the original
            // changed bits. Child buttons whose own slots still read "same" are skipped on that
            // rerun.
            scope.updateScope(new MapPanelRecompose(this, buttonState, changed, 0));
        }
    }

}
