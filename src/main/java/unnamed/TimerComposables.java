/*
 * Three Compose UI functions in Compose's restartable calling convention: a clickable card with a
 * text resource and status label, an effect tied to the hosting MainActivity, and a Rive animation
 * view with a static image fallback. Each one opens a restart group, folds per-parameter change
 * bits into $dirty, and runs its body only when shouldExecute reports a change or a forced run.
 * After endRestartGroup, each registers a lambda that calls the function again with the same
 * arguments and the force bit set. Every group or node start has its matching end on each path,
 * including the early return in RiveAnimationView.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.rive.RememberRiveWorkerKt;
import app.rive.Result;
import app.rive.RiveFile;
import app.rive.RiveFileKt;
import app.rive.RiveFileSource;
import app.rive.RiveKt;
import app.rive.core.CommandQueue;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class TimerComposables {
    /**
     * $phc holds the change state the caller already knows, three bits per parameter starting at
     * bit 1, with bit 0 as the force bit. $defaultsc has one bit per parameter left to its
     * default: 1 for modifier, 4 for onLongClick and 0x40 for statusColor.
     */
    public static final void LabeledTextCard(Modifier modifier, Function0 onClick, Function0 onLongClick, float contentPadding, long cardColor, int descriptionResId, long statusColor, String statusText, Composer composer, int $phc, int $defaultsc) {
        // A null onClick throws NullPointerException here.
        onClick.getClass();
        Composer $composer = composer;
        $composer.startRestartGroup(-1551730896);
        int $dirty;
        // A defaulted modifier gets 0x6, which sets the low bit that the skip test checks, so it
        // counts as unchanged; otherwise 0x4 marks a change and 0x2 none.
        if (($defaultsc & 1) != 0) $dirty = $phc | 0x6;
        else $dirty = $phc | ($composer.changed(modifier) ? 0x4 : 0x2);
        if ($composer.changedInstance(onClick)) $dirty |= 0x20;
        else $dirty |= 0x10;
        if (($defaultsc & 4) != 0) $dirty |= 0x180;
        else $dirty |= ($composer.changedInstance(onLongClick) ? 0x100 : 0x80);
        if ($composer.changed(contentPadding)) $dirty |= 0x800;
        else $dirty |= 0x400;
        // cardColor is compared only when $phc carries no state for it in bits 0x2000 and 0x4000;
        // otherwise the caller's bits stand.
        if (($phc & 0x6000) == 0) $dirty |= ($composer.changed(cardColor) ? 0x4000 : 0x2000);
        if ($composer.changed(descriptionResId)) $dirty |= 0x20000;
        else $dirty |= 0x10000;
        int $dirty2 = $dirty;
        if (($defaultsc & 0x40) != 0) $dirty2 |= 0x180000;
        else $dirty2 |= ($composer.changed(statusColor) ? 0x100000 : 0x80000);
        // The mask keeps bit 0 and the low bit of each parameter group, and the body may be
        // skipped only when every such low bit is set and bit 0 is clear. For example, if
        // contentPadding changed, 0x800 is set instead of 0x400, so the masked value misses 0x400,
        // differs from 0x492492, and the card is recomposed.
        if ($composer.shouldExecute(($dirty2 & 0x492493) != 0x492492, $dirty2 & 1)) {
            // Defaults are filled in only when the body runs, after the change bits were computed
            // from the passed values.
            if (($defaultsc & 1) != 0) modifier = Modifier.Companion;
            if (($defaultsc & 4) != 0) onLongClick = null;
            if (($defaultsc & 0x40) != 0) statusColor = SubscriptionScreenParts.UNSPECIFIED;
            // The first commit's pointer and key handlers on the card (library lambdas,
            // ActionDispatcher2's case 5 and KeyHandlers) are not part of the move: the clickable
            // takes the taps. The chain: cardColor background, contentPadding, then click and
            // long-press handling.
            Modifier cardModifier = ModifierUtils.combinedClickable(ModifierUtils.paddingEach(ModifierUtils.background(modifier, cardColor, RectangleShapeKt.getRectangleShape()), contentPadding, contentPadding, contentPadding, contentPadding, 0), null, null, -1, onLongClick, null, onClick, 0);
            // Children are stacked at the top start, as in a Box.
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int keyHash = Long.hashCode($composer.getCompositeKeyHashCode());
            CompositionLocalMap compositionLocalScope = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, cardModifier);
            // These steps emit one layout node as an inlined Box would: a new node on first
            // composition and the existing node reused afterwards. Measure policy, composition
            // locals with the key hash, and the materialized modifier are then written into it
            // before the child content.
            $composer.startReusableNode();
            if ($composer.getInserting()) $composer.createNode(ComposeUiNode.Companion.getConstructor());
            else $composer.useNode();
            ListUtils.set($composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            MenuItemFactory.setCompositeKey($composer, compositionLocalScope, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), keyHash, $composer);
            ListUtils.beforeModifier($composer);
            ListUtils.set($composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // $dirty2 >> 15 & 14 moves descriptionResId's bits into stringResource's
            // first-parameter slot: a changed id gives 0x20000 >> 15 = 4, and an unchanged one
            // gives 0x10000 >> 15 = 2.
            OnboardingParts.labeledText(StringResources_androidKt.stringResource(descriptionResId, $composer, $dirty2 >> 15 & 14), statusText, statusColor, $composer, 0);
            // Closes the node opened by startReusableNode.
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        // The restart lambda captures the values after defaults were applied and passes $phc with
        // the force bit set, so the restarted call fails the skip test and runs its body.
        final Modifier m = modifier;
        final Function0 longClick = onLongClick;
        final long status = statusColor;
        if (scope != null) scope.updateScope((c, i) -> { LabeledTextCard(m, onClick, longClick, contentPadding, cardColor, descriptionResId, status, statusText, (Composer) c, RecomposeScopeImplKt.updateChangedFlags($phc | 1), $defaultsc); return Unit.INSTANCE; });
    }

    public static final void ActivityKeepAwake(Composer composer, int $phc) {
        Composer $composer = composer;
        $composer.startRestartGroup(427993773);
        // When ($phc & 3) == 2, the caller reports no change and no forced run, which is the only
        // case in which the body may be skipped.
        if ($composer.shouldExecute(($phc & 3) != 2, $phc & 1)) {
            Context context = (Context) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            context.getClass();
            MainActivity activity;
            // Unwrap context wrappers until the hosting activity is found.
            while (true) {
                if (context instanceof MainActivity) {
                    activity = (MainActivity) context;
                    break;
                }
                if (!(context instanceof ContextWrapper)) {
                    activity = null;
                    break;
                }
                // A base context may itself be a wrapper, so the loop repeats; a null base context
                // throws NullPointerException on the next line.
                context = ((ContextWrapper) context).getBaseContext();
                context.getClass();
            }
            if (activity != null) {
                // The two branches use distinct group keys, so the slot table stays aligned when
                // an activity appears or disappears between compositions.
                $composer.startReplaceableGroup(-1395246761);
                boolean changed = $composer.changedInstance(activity);
                Object effect = $composer.rememberedValue();
                // The effect object is rebuilt only when the activity instance changed since the
                // last composition or nothing is remembered yet.
                if (changed || effect == Composer.Companion.getEmpty()) {
                    effect = new KeepScreenOnEffect(activity, 0);
                    $composer.updateRememberedValue(effect);
                }
                // Keyed on the constant 1, so the effect runs when this call enters composition
                // and is disposed when it leaves.
                EffectsKt.DisposableEffect(1, (Function1) effect, $composer, 6);
                $composer.endReplaceableGroup();
            } else {
                $composer.startReplaceableGroup(-1394879659);
                $composer.endReplaceableGroup();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) scope.updateScope((c, i) -> { ActivityKeepAwake((Composer) c, RecomposeScopeImplKt.updateChangedFlags($phc | 1)); return Unit.INSTANCE; });

    }

    /**
     * In $defaultsc, bit 4 defaults size and bit 8 defaults riveFile.
     */
    public static final void RiveAnimationView(Integer coloredRawResId, Integer monochromeRawResId, float size, Result riveFile, Composer composer, int $phc, int $defaultsc) {
        Composer $composer = composer;
        $composer.startRestartGroup(196074215);
        int $dirty = $phc;
        if (($phc & 0x6) == 0) $dirty |= ($composer.changed(coloredRawResId) ? 0x4 : 0x2);
        if (($phc & 0x30) == 0) $dirty |= ($composer.changed(monochromeRawResId) ? 0x20 : 0x10);
        if (($defaultsc & 4) != 0) $dirty |= 0x180;
        else if (($phc & 0x180) == 0) $dirty |= ($composer.changed(size) ? 0x100 : 0x80);
        int fileBits;
        if (($defaultsc & 8) != 0) $dirty |= 0xC00;
        else if (($phc & 0xC00) == 0) {
            // Bit 0x1000 in $phc switches the riveFile check from changed to the identity-based
            // changedInstance.
            if (($phc & 0x1000) != 0) {
                if ($composer.changedInstance(riveFile)) fileBits = 0x800;
                else fileBits = 0x400;
            } else {
                if ($composer.changed(riveFile)) fileBits = 0x800;
                else fileBits = 0x400;
            }
            $dirty |= fileBits;
        }
        // The same skip test covers four parameters; for example, a new size sets 0x100 instead of
        // 0x80, so the masked value differs from 0x492 and the body runs.
        if ($composer.shouldExecute(($dirty & 0x493) != 0x492, $dirty & 1)) {
            if (($defaultsc & 4) != 0) size = 328F;
            Result loadedFile = null;
            if (($defaultsc & 8) != 0) riveFile = null;
            // With neither resource id there is nothing to show: the restart group is closed and
            // its lambda registered before returning, which keeps groups balanced.
            if (coloredRawResId == null && monochromeRawResId == null) {
                ScopeUpdateScope earlyScope = $composer.endRestartGroup();
                final float earlySize = size;
                final Result earlyFile = riveFile;
                if (earlyScope != null) earlyScope.updateScope((c, i) -> { RiveAnimationView(coloredRawResId, monochromeRawResId, earlySize, earlyFile, (Composer) c, RecomposeScopeImplKt.updateChangedFlags($phc | 1),
                        $defaultsc); return Unit.INSTANCE; });
                return;
            }
            Modifier viewModifier = ModifierUtils.height(SizeKt.fillMaxWidth(Modifier.Companion, 1F), size);
            CommandQueue worker = null;
            // A worker is remembered only when no file was passed in; a passed file skips worker
            // creation and loading.
            if (riveFile == null) {
                $composer.startReplaceableGroup(-551228959);
                worker = RememberRiveWorkerKt.rememberRiveWorkerOrNull(null, false, false, null, $composer, 0, 15);
                $composer.endReplaceableGroup();
            } else {
                $composer.startReplaceableGroup(91822358);
                $composer.endReplaceableGroup();
            }
            if (riveFile == null) {
                // Loading needs both a worker and the monochrome id; otherwise loadedFile stays
                // null and the fallback path decides what is shown.
                if (worker == null || monochromeRawResId == null) {
                    $composer.startReplaceableGroup(92036630);
                    $composer.endReplaceableGroup();
                } else {
                    $composer.startReplaceableGroup(-551223442);
                    // $dirty >> 3 & 14 moves monochromeRawResId's bits (0x10 or 0x20) into
                    // from()'s first slot, so a changed id gives 0x20 >> 3 = 4.
                    loadedFile = RiveFileKt.rememberRiveFile(RiveFileSource.RawRes.Companion.from(monochromeRawResId, $composer, $dirty >> 3 & 14 | 0x30), worker, $composer, RiveFileSource.RawRes.$stable | CommandQueue.$stable << 3);
                    $composer.endReplaceableGroup();
                }
            } else {
                loadedFile = riveFile;
            }
            // Show the animation when loaded, else the static fallback image if there is one, else an empty placeholder.
            int renderMode;
            if (loadedFile instanceof Result.Success) {
                renderMode = 1;
            } else if (!ObjectUtils.areEqual(loadedFile, Result.Loading.INSTANCE)) {
                if (loadedFile instanceof Result.Error) {
                    if (coloredRawResId != null) renderMode = 2;
                    else renderMode = 0;
                } else if (loadedFile != null) {
                    // Any Result that is not Success, Loading or Error throws
                    // IllegalStateException.
                    throw new IllegalStateException();
                } else {
                    if (coloredRawResId != null) renderMode = 2;
                    else renderMode = 0;
                }
            } else {
                // Loading shows the spacer even when a colored image exists.
                renderMode = 0;
            }
            switch (renderMode) {
                case 1:
                    $composer.startReplaceableGroup(-551216411);
                    Result success = loadedFile;
                    success.getClass();
                    Result.Success successResult = (Result.Success) success;
                    // 0xFFC marks the third through twelfth arguments as defaulted.
                    RiveKt.Rive((RiveFile) successResult.getValue(), viewModifier, false, null, null, null, null, 0, null, null, null, null, $composer,
                            0, 0, 0xFFC);
                    $composer.endReplaceableGroup();
                    break;
                default:
                    $composer.startReplaceableGroup(-551219645);
                    $composer.endReplaceableGroup();
                    throw new IllegalStateException();
                case 0:
                    $composer.startReplaceableGroup(-551212716);
                    SpacerKt.Spacer(viewModifier, $composer, 0);
                    $composer.endReplaceableGroup();
                    break;
                case 2:
                    $composer.startReplaceableGroup(-551210134);
                    if (coloredRawResId != null) {
                        $composer.startReplaceableGroup(-551209003);
                        // $dirty & 14 passes coloredRawResId's own change bits to painterResource.
                        SubscriptionScreenParts.icon(PainterResources_androidKt.painterResource(coloredRawResId, $composer, $dirty & 14), "", viewModifier,
                                SubscriptionScreenParts.UNSPECIFIED, $composer, 0);
                        $composer.endReplaceableGroup();
                    } else {
                        $composer.startReplaceableGroup(-551206476);
                        SpacerKt.Spacer(viewModifier, $composer, 0);
                        $composer.endReplaceableGroup();
                    }
                    $composer.endReplaceableGroup();
                    break;
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        // The lambda re-calls the function with the size and file after defaults, so a restart
        // keeps the same rendering inputs.
        final float viewSize = size;
        final Result file = riveFile;
        if (scope != null) scope.updateScope((c, i) -> { RiveAnimationView(coloredRawResId, monochromeRawResId, viewSize, file, (Composer) c, RecomposeScopeImplKt.updateChangedFlags($phc | 1),
                $defaultsc); return Unit.INSTANCE; });
    }

    // TextLabelButton, ResourceLabelButton, verticalSpacer and rememberMarkdownText are in MarkdownText.
}
