package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.compose.ui.node.LayoutNode;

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
import kotlin.jvm.functions.Function1;

/**
 * Composable helpers for timer screens. Each parameter owns a 3-bit field in the change mask,
 * starting at bit 1: 0x2 means unchanged, 0x4 means changed.
 */
public abstract class TimerComposables {
    public static final void LabeledTextCard(Modifier2 modifier, Function0 onClick, Function0 onLongClick, float contentPadding, long cardColor, int descriptionResId, long statusColor, String statusText, ComposerApi composer, int $phc, int $defaultsc) {
        onClick.getClass();
        ComposerCore $composer = (ComposerCore) composer;
        // The group key has to be unique to this function so that restarts and skips find the
        // right slot-table group.
        $composer.startRestartGroup(-1551730896);
        int $dirty;
        // Bit i of $defaultsc is set when argument i was omitted. Bit 0 means modifier, so its
        // field gets 0x6 and changed() is never called.
        if (($defaultsc & 1) != 0) $dirty = $phc | 0x6;
        else $dirty = $phc | ($composer.changed(modifier) ? 0x4 : 0x2);
        if ($composer.changedInstance(onClick)) $dirty |= 0x20;
        else $dirty |= 0x10;
        if (($defaultsc & 4) != 0) $dirty |= 0x180;
        else $dirty |= ($composer.changedInstance(onLongClick) ? 0x100 : 0x80);
        if ($composer.changed(contentPadding)) $dirty |= 0x800;
        else $dirty |= 0x400;
        // cardColor is compared only when the caller left its field (bits 13 to 15) empty.
        if (($phc & 0x6000) == 0) $dirty |= ($composer.changed(cardColor) ? 0x4000 : 0x2000);
        if ($composer.changed(descriptionResId)) $dirty |= 0x20000;
        else $dirty |= 0x10000;
        int $dirty2 = $dirty;
        if (($defaultsc & 0x40) != 0) $dirty2 |= 0x180000;
        else $dirty2 |= ($composer.changed(statusColor) ? 0x100000 : 0x80000);
        // Skips only when bit 0 is clear and every field from slot 0 to slot 7 reads 0x2
        // (unchanged). 0x492492 is that pattern, and 0x492493 adds bit 0.
        if ($composer.shouldExecute($dirty2 & 1, ($dirty2 & 0x492493) != 0x492492)) {
            // Defaults replace omitted arguments only on an executing pass. On a skipped pass the
            // previous composition's values stand.
            if (($defaultsc & 1) != 0) modifier = EmptyModifier.EMPTY;
            if (($defaultsc & 4) != 0) onLongClick = null;
            if (($defaultsc & 0x40) != 0) statusColor = ColorValues.UNSPECIFIED;
            // The handler is created once per call site and reused, so the modifier chain stays
            // equal across recompositions.
            Object pointerHandler = $composer.rememberedValue();
            if (pointerHandler == ComposerEmpty.EMPTY) {
                pointerHandler = new ActionDispatcher2(5);
                $composer.updateRememberedValue(pointerHandler);
            }
            // The chain is built inside out: pointer handler, key handler, cardColor background,
            // contentPadding, then click and long-press handling.
            Modifier2 cardModifier = ObjectUtils.clickableWithLongPress(androidx.compose.foundation.layout.b.g(NodeLookup.background(BitmapCache.withKeyHandler(ModifierFactory.addPointerHandler(modifier, (Function1) pointerHandler)
                    , KeyHandlers.DEFAULT), cardColor, DecoderSupport.EMPTY_POOL), contentPadding), onLongClick, onClick);
            NodeCallback measurePolicy = MeasurePolicies.createPolicy(ThemeStyles.DEFAULT_ALIGNMENT, false);
            NodeHolder nodeHolder = NodeHolder.INSTANCE;
            int keyHash = Long.hashCode($composer.compositeKeyHash);
            CompositionLocalScope compositionLocalScope = $composer.currentCompositionLocalScope();
            Modifier2 materialized = ListUtils.materializeModifier($composer, cardModifier);
            nodeHolder.getClass();
            $composer.startNode();
            // A new layout node is created on first insertion; later passes reuse the node in this
            // slot, and the setters below update it.
            if ($composer.inserting) $composer.createNode(LayoutNode.g0);
            else $composer.useNode();
            ParcelAndMiscHelpers.update($composer, measurePolicy, ThemeStyles.SET_MEASURE_POLICY);
            MenuItemFactory.applyLocalsAndKeyHash($composer, compositionLocalScope, ThemeStyles.SET_LOCAL_SCOPE, keyHash, $composer);
            ParcelAndMiscHelpers.finishNodeSetup($composer);
            ParcelAndMiscHelpers.update($composer, materialized, ThemeStyles.SET_MODIFIER);
            // descriptionResId's field (bits 16 to 18) shifts down to slot 0 for stringResource.
            // For example, 0x20000 >> 15 gives 0x4 (changed). statusColor's field (bits 19 to 21)
            // moves to bits 10 to 12 (7168 = 0x1C00).
            TextComposables.LabeledText(StringResources.stringResource(descriptionResId, $composer, $dirty2 >> 15 & 14), statusText, null, statusColor, $composer, $dirty2 >> 9 & 7168 | 56, 4);
            // Passing true closes the node group opened by startNode.
            $composer.endReplaceableGroup(true);
        } else {
            $composer.skipToGroupEnd();
        }
        // The returned scope is non-null only when a restart can happen. The lambda then
        // re-invokes this function with the original arguments and $phc.
        SessionState scope = $composer.endRestartGroup();
        if (scope != null) scope.completion = new LabeledCardScope(modifier, onClick, onLongClick, contentPadding, cardColor, descriptionResId, statusColor, statusText, $phc, $defaultsc);
    }

    public static final void ActivityKeepAwake(ComposerApi composer, int $phc) {
        ComposerCore $composer = (ComposerCore) composer;
        $composer.startRestartGroup(427993773);
        // This function takes no parameters, so it skips unless bit 0 is set or bits 0 to 1 differ
        // from 2.
        if ($composer.shouldExecute($phc & 1, ($phc & 3) != 2)) {
            Context context = (Context) $composer.consume(CompositionLocals.LocalContext);
            context.getClass();
            MainActivity activity;
            // Unwrap context wrappers until the hosting activity is found.
            while (true) {
                if (context instanceof MainActivity) {
                    activity = (MainActivity) context;
                    break;
                }
                // Stops at the first context that is not a wrapper. If no MainActivity was found,
                // nothing is launched.
                if (!(context instanceof ContextWrapper)) {
                    activity = null;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
                context.getClass();
            }
            if (activity != null) {
                $composer.startReplaceableGroup(-1395246761);
                // The effect object is rebuilt when the activity instance changes, so it never
                // keeps a stale activity.
                boolean changed = $composer.changedInstance(activity);
                Object effect = $composer.rememberedValue();
                if (changed || effect == ComposerEmpty.EMPTY) {
                    effect = new KeepScreenOnEffect(activity, 0);
                    $composer.updateRememberedValue(effect);
                }
                ContinuationUtils.LaunchedEffect(1, (Function1) effect, $composer);
                $composer.endReplaceableGroup(false);
            } else {
                // An empty group keeps the slot-table shape the same whichever branch is taken.
                $composer.startReplaceableGroup(-1394879659);
                $composer.endReplaceableGroup(false);
            }
        } else {
            $composer.skipToGroupEnd();
        }
        SessionState scope = $composer.endRestartGroup();
        if (scope != null) scope.completion = new StateHolderFactory($phc);

    }

    /**
     * Shows a Rive animation loaded from monochromeRawResId, with coloredRawResId as the static
     * fallback.
     */
    public static final void RiveAnimationView(Integer coloredRawResId, Integer monochromeRawResId, float size, Result riveFile, ComposerApi composer, int $phc, int $defaultsc) {
        ComposerCore $composer = (ComposerCore) composer;
        $composer.startRestartGroup(196074215);
        int $dirty = $phc;
        if (($phc & 0x6) == 0) $dirty |= ($composer.changed(coloredRawResId) ? 0x4 : 0x2);
        if (($phc & 0x30) == 0) $dirty |= ($composer.changed(monochromeRawResId) ? 0x20 : 0x10);
        if (($defaultsc & 4) != 0) $dirty |= 0x180;
        else if (($phc & 0x180) == 0) $dirty |= ($composer.changed(size) ? 0x100 : 0x80);
        int fileBits;
        if (($defaultsc & 8) != 0) $dirty |= 0xC00;
        else if (($phc & 0xC00) == 0) {
            // When the caller sets 0x1000, riveFile is compared by identity (changedInstance)
            // rather than by changed().
            if (($phc & 0x1000) != 0) {
                if ($composer.changedInstance(riveFile)) fileBits = 0x800;
                else fileBits = 0x400;
            } else {
                if ($composer.changed(riveFile)) fileBits = 0x800;
                else fileBits = 0x400;
            }
            $dirty |= fileBits;
        }
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x493) != 0x492)) {
            // size defaults to 328 when bit 2 of $defaultsc is set. riveFile defaults to null when
            // bit 3 is set.
            if (($defaultsc & 4) != 0) size = 328F;
            Result loadedFile = null;
            if (($defaultsc & 8) != 0) riveFile = null;
            // With no resource at all, nothing is emitted. This early return has to close the
            // restart group and register the restart itself, because the code at the end of the
            // function is not reached.
            if (coloredRawResId == null && monochromeRawResId == null) {
                SessionState earlyScope = $composer.endRestartGroup();
                if (earlyScope != null) earlyScope.completion = new RiveViewScope(coloredRawResId, monochromeRawResId, size, riveFile, $phc,
                        $defaultsc, 0);
                return;
            }
            Modifier2 viewModifier = androidx.compose.foundation.layout.b.d(androidx.compose.foundation.layout.b.c(ContinuationUtils.baseModifier(EmptyModifier.EMPTY), 1F), size);
            CommandQueue worker = null;
            // A worker is remembered only when no file was passed in. The other branch opens an
            // empty group so the slot positions stay the same.
            if (riveFile == null) {
                $composer.startReplaceableGroup(-551228959);
                worker = RememberRiveWorkerKt.rememberRiveWorkerOrNull(null, false, false, null, $composer, 0, 15);
                $composer.endReplaceableGroup(false);
            } else {
                $composer.startReplaceableGroup(91822358);
                $composer.endReplaceableGroup(false);
            }
            if (riveFile == null) {
                // A file is loaded only when a worker exists and monochromeRawResId is given.
                // Otherwise loadedFile stays null, which leads to the fallback or the placeholder.
                if (worker == null || monochromeRawResId == null) {
                    $composer.startReplaceableGroup(92036630);
                    $composer.endReplaceableGroup(false);
                } else {
                    $composer.startReplaceableGroup(-551223442);
                    // monochromeRawResId's field (bits 4 to 6) moves to slot 0 for RawRes.from,
                    // for example 0x20 >> 3 = 0x4.
                    loadedFile = RiveFileKt.rememberRiveFile(RiveFileSource.RawRes.Companion.from(monochromeRawResId, $composer, $dirty >> 3 & 14 | 0x30), worker, $composer, RiveFileSource.RawRes.$stable | CommandQueue.$stable << 3);
                    $composer.endReplaceableGroup(false);
                }
            } else {
                loadedFile = riveFile;
            }
            // Show the animation when loaded, else the static fallback image if there is one, else an empty placeholder.
            RiveRenderMode renderMode;
            if (loadedFile instanceof Result.Success) {
                renderMode = RiveRenderMode.Rive;
            } else if (!ObjectUtils.areEqual(loadedFile, Result.Loading.INSTANCE)) {
                // A failed load and a missing file are treated the same way: the colored image if
                // there is one, otherwise an empty placeholder.
                if (loadedFile instanceof Result.Error) {
                    if (coloredRawResId != null) renderMode = RiveRenderMode.Fallback;
                    else renderMode = RiveRenderMode.Placeholder;
                } else if (loadedFile != null) {
                    // Any other Result subtype throws.
                    MultiTypeHelper.throwInternal();
                    return;
                } else {
                    if (coloredRawResId != null) renderMode = RiveRenderMode.Fallback;
                    else renderMode = RiveRenderMode.Placeholder;
                }
            } else {
                renderMode = RiveRenderMode.Placeholder;
            }
            // Case 1 draws the loaded file, case 0 draws an empty spacer of the same size, and
            // case 2 draws the colored resource as an icon.
            switch (renderMode.ordinal()) {
                case 1:
                    $composer.startReplaceableGroup(-551216411);
                    Result success = loadedFile;
                    success.getClass();
                    Result.Success successResult = (Result.Success) success;
                    RiveKt.Rive((RiveFile) successResult.getValue(), viewModifier, false, null, null, null, null, 0, null, null, null, null, $composer,
                            0, 0, 0xFFC);
                    $composer.endReplaceableGroup(false);
                    break;
                default:
                    $composer.startReplaceableGroup(-551219645);
                    $composer.endReplaceableGroup(false);
                    MultiTypeHelper.throwInternal();
                    return;
                case 0:
                    $composer.startReplaceableGroup(-551212716);
                    MeasurePolicies.Spacer(viewModifier, $composer, 0);
                    $composer.endReplaceableGroup(false);
                    break;
                case 2:
                    $composer.startReplaceableGroup(-551210134);
                    // A spacer stands in for the icon when coloredRawResId is null, so the layout
                    // size does not change.
                    if (coloredRawResId != null) {
                        $composer.startReplaceableGroup(-551209003);
                        // $dirty & 14 passes coloredRawResId's own field from slot 0. The content
                        // description is empty.
                        CoroutineLauncher.Icon(StringResources.stringResource(coloredRawResId, $composer, $dirty & 14), "", viewModifier,
                                null, null, 0F, $composer, 0x38, 0x78);
                        $composer.endReplaceableGroup(false);
                    } else {
                        $composer.startReplaceableGroup(-551206476);
                        MeasurePolicies.Spacer(viewModifier, $composer, 0);
                        $composer.endReplaceableGroup(false);
                    }
                    $composer.endReplaceableGroup(false);
                    break;
            }
        } else {
            $composer.skipToGroupEnd();
        }
        SessionState scope = $composer.endRestartGroup();
        if (scope != null) scope.completion = new RiveViewScope(coloredRawResId, monochromeRawResId, size, riveFile, $phc,
                $defaultsc, 1);
    }

    // TextLabelButton, ResourceLabelButton, verticalSpacer and rememberMarkdownText are in MarkdownText.
}
