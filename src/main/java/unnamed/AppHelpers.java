/*
 * Static helpers for several unrelated jobs: reading buffered bytes into arrays, editing
 * Realm-backed lists through native calls, building Compose text-field and layout content,
 * serializing a byte-keyed trie into 32-bit integers, caching text layout parameters, and reading
 * colors and attributes from Android XML resources. The methods share no mutable state except the
 * static TextParamsCache.cached slot used by getOrCreateTextParams. Composable methods follow one
 * pattern: open a restart group, compute change bits, either run or skip the body, then register a
 * completion that re-invokes them with the same arguments. Checked throwables pass out of several
 * methods through sneakyThrow without being declared.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.ExtractedText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.window.BackEvent;

import androidx.compose.ui.node.LayoutNode;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.views.GridView;

import globus.glmap.GLMapStorageFile;

import io.realm.kotlin.UpdatePolicy;
import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Abstract so that it is never instantiated; every member is static.
 */
public abstract class AppHelpers {
    /**
     * Copies all bytes of the source into a new array by walking its segments. A size of zero
     * returns the shared BufferPools.EMPTY_BYTES array rather than a fresh one. A size above
     * Integer.MAX_VALUE goes to ContractChecks.require, and null is returned only if that call
     * returns. If the segments run out before the reported size is copied, an EOFException names
     * the missing byte count. Any throwable, including that checked EOFException, is rethrown
     * undeclared through sneakyThrow.
     */
    public static byte[] readByteArray(BufferSource source) {
        try {
            long size = source.size();
            if (size <= 2147483647L) {
                int remaining = (int) size;
                // Calling getClass on the source throws NullPointerException when it is null.
                source.getClass();
                if (remaining != 0) {
                    byte[] result = new byte[remaining];
                    BufferSegment head = source.head();
                    // Decides whether the current segment is released when a failure occurs. A
                    // copy failure releases it, but a failure inside selectOrCompactBuffer clears
                    // this flag, so the segment is not released in that case.
                    boolean releaseOnError = true;
                    // Asks the source for a segment holding at least one byte, starting at its
                    // head; a null result leaves remaining unchanged and leads to the EOF check.
                    BufferSegment segment = source.ensure(1, head);
                    if (segment != null) {
                        int offset = 0;
                        while (true) {
                            Throwable error;
                            copy: {
                                int copySize;
                                try {
                                    // Each pass copies the smaller of the bytes still needed and
                                    // the readable bytes in this segment (limit minus pos).
                                    // Example: remaining 10 and a segment with pos 2 and limit 8
                                    // copies 6 bytes, leaving 4 for the next segment.
                                    copySize = Math.min(remaining, segment.limit - segment.pos);
                                    ByteStrings.copySegment(segment, result, offset, copySize);
                                } catch (Throwable e) {
                                    error = e;
                                    break copy;
                                }
                                remaining -= copySize;
                                offset += copySize;
                                if (remaining > 0) {
                                    try {
                                        // Moves to the next readable segment only while bytes are
                                        // still owed; a null result ends the loop with remaining
                                        // above zero.
                                        segment = BufferPools.selectOrCompactBuffer(source, segment);
                                    } catch (Throwable e) {
                                        error = e;
                                        releaseOnError = false;
                                        break copy;
                                    }
                                    if (segment == null) {
                                        break;
                                    }
                                    continue;
                                }
                                // Once the array is full, the last segment used is released before
                                // returning.
                                BufferPools.releaseBuffer(source, segment);
                                break;
                            }
                            if (releaseOnError) {
                                BufferPools.releaseBuffer(source, segment);
                            }
                            throw error;
                        }
                    }
                    if (remaining > 0) {
                        throw new EOFException(StringBuilderUtils.format("Premature end of stream: expected ", remaining, " bytes"));
                    }
                    return result;
                }
                return BufferPools.EMPTY_BYTES;
            }
            // The maximum int value is the cap because Java arrays are indexed by int.
            ContractChecks.require("Unable to convert to a ByteArray: packet is too big");
            return null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Decodes the whole buffer with a fresh decoder from the given charset. Null checks on buffer
     * and charset come first, so a null argument fails before any decoding starts.
     */
    public static String decodeToString(TextBuffer buffer, Charset charset) {
        buffer.getClass();
        charset.getClass();
        CharsetDecoder decoder = charset.newDecoder();
        decoder.getClass();
        return ByteStrings.decodeWith(decoder, buffer);
    }

    /**
     * Removes the first element equal to the given one, as found by indexOf, by erasing that index
     * directly in the native Realm list. Returns false without touching native state when the
     * element is absent. Only one occurrence is removed, even if duplicates exist.
     */
    public static boolean removeFromRealmList(RealmList list, Object element) {
        int index = list.indexOf(element);
        if (index == -1) {
            return false;
        }
        NativePointer nativePointer = list.nativePointer();
        nativePointer.getClass();
        // Unwraps the raw native address; the cast assumes the list's pointer is a
        // LongPointerWrapper and fails with ClassCastException otherwise.
        long ptr = ((LongPointerWrapper) nativePointer).getPtr$cinterop_release();
        int marker = NativeInit.marker;
        realmcJNI.realm_list_erase(ptr, index);
        return true;
    }

    /**
     * Sums the elevation of every View ancestor of the view and stores the total in the host's
     * state. Nothing happens when the host has no config or the config is disabled. applyElevation
     * runs only when the total actually changes, so repeated calls with an unchanged hierarchy
     * cost one tree walk and no update.
     */
    public static void updateElevation(View view, ElevationHost host) {
        ElevationConfig config = host.state.config;
        if (config != null && config.enabled) {
            ViewParent parent = view.getParent();
            float totalElevation = 0.0F;
            // Walking stops at the first parent that is not a View, such as the root ViewParent,
            // so only View ancestors contribute.
            for (; parent instanceof View; parent = parent.getParent()) {
                totalElevation += ((View) parent).getElevation();
            }
            ElevationState state = host.state;
            if (state.elevation != totalElevation) {
                state.elevation = totalElevation;
                host.applyElevation();
            }
        }
    }

    /**
     * Builds the list of element names that were required but not seen, then always throws
     * MissingFieldsException. The message is singular for exactly one missing field and plural
     * otherwise.
     */
    public static final void throwMissingFields(int seenMask, int requiredMask, SerialDescriptor descriptor) {
        descriptor.getClass();
        ArrayList fields = new ArrayList();
        // Bits set in requiredMask but clear in seenMask. Example: seenMask 0b101 and requiredMask
        // 0b111 give mask 0b010, so only element index 1 is reported.
        int mask = ~seenMask & requiredMask;
        // Checks all 32 bit positions, shifting right unsigned so the loop never sign-extends;
        // element index i corresponds to bit i of the mask.
        for (int i = 0; i < 32; i++) {
            if ((mask & 1) != 0) {
                fields.add(descriptor.getElementName(i));
            }
            mask >>>= 1;
        }
        String serialName = descriptor.serialName();
        serialName.getClass();
        String message = fields.size() == 1 ? "Field '" + ((String) fields.get(0)) + "' is required for type with serial name '" + serialName + "', but it was missing" : "Fields " + fields + " are required for type with serial name '" + serialName + "', but they were missing";
        throw new MissingFieldsException(message, null, fields, serialName);
    }

    /**
     * Throws the stored error when obj is a FailureWrapper and returns normally for any other
     * value, including null. sneakyThrow lets a checked error escape without being declared.
     */
    public static final void throwOnFailure(Object obj) {
        try {
            if (obj instanceof FailureWrapper) {
                throw ((FailureWrapper) obj).error;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Describes the whole text field content to an input method. Offsets cover the full text, and
     * the packed selection range is split into its start and end.
     */
    public static final ExtractedText toExtractedText(TextFieldValue textFieldValue) {
        ExtractedText extracted = new ExtractedText();
        String text = textFieldValue.annotatedString.text;
        extracted.text = text;
        extracted.startOffset = 0;
        extracted.partialEndOffset = text.length();
        // In ExtractedText, a partialStartOffset of -1 means the full text is supplied rather than
        // a changed region.
        extracted.partialStartOffset = -1;
        long selection = textFieldValue.selection;
        extracted.selectionStart = MapPoint2.startOf(selection);
        extracted.selectionEnd = MapPoint2.endOf(selection);
        // Flag value 1 is ExtractedText.FLAG_SINGLE_LINE, set only when the text contains no
        // newline character.
        extracted.flags = !StringsKt.containsChar(textFieldValue.annotatedString.text, '\n') ? 1 : 0;
        return extracted;
    }

    /**
     * Copies progress, touch position and swipe edge from the platform back event into a
     * SwipeEvent.
     */
    public static final SwipeEvent toSwipeEvent(BackEvent event) {
        float progress = BackEventReader.getProgress(event);
        float touchX = BackEventReader.getTouchX(event);
        float touchY = BackEventReader.getTouchY(event);
        int swipeEdge = BackEventReader.getSwipeEdge(event);
        // The frame time reader is only called on API level 36 or higher; older platforms report
        // 0.
        long frameTime = Build.VERSION.SDK_INT >= 36 ? BackEventFrames.getFrameTime(event) : 0L;
        return new SwipeEvent(touchY, progress, touchX, swipeEdge, frameTime);
    }

    // extractZip, writeZipFile, collectFiles and collectFilesRecursive moved to ZipHelpers.

    public static boolean isNotContinuationByte(byte b) {
        // In UTF-8, continuation bytes are 0x80 to 0xBF, which as signed Java bytes are -128 to
        // -65. Example: 0xBF (-65) returns false, 0xC0 (-64) returns true, and any ASCII byte
        // (non-negative) returns true.
        return b > -65;
    }

    /**
     * Composable body of a text field. It works out the input phase from focus and text emptiness,
     * animates the label position, placeholder alpha, affix alpha and label colors across phase
     * changes, and passes the resulting slots to MathUtils2.layoutTextField. changed and changed1
     * carry the caller's per-parameter change bits across two ints.
     */
    public static final void TextFieldContent(CharSequence text, Function2 innerTextField, TextFieldLabel labelSpec,
            Function3 label, Function2 supportingText, boolean singleLine, boolean enabled, boolean isError,
            ActionDispatcher interactionSource, TextFieldStyleSpec styleSpec, TextFieldColors colors,
            Function2 container, ComposeScope scope, int changed, int changed1) {
        Composer composer = (Composer) scope;
        composer.startRestartGroup(546805032);
        int dirty;
        // For each parameter slot whose caller bits are zero, the composer is asked directly. The
        // higher bit of the pair is set when the value changed, the lower bit when it is the same.
        // Slots the caller already filled are kept as passed.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInt(0) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int bit32 = 32;
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedReference(text) ? 32 : 16;
        }
        int bit128 = 128;
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedReference(innerTextField) ? 256 : 128;
        }
        int bit1024 = 1024;
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedValue(labelSpec) ? 2048 : 1024;
        }
        int bit8192 = 8192;
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedReference(label) ? 16384 : 8192;
        }
        int bit65536 = 65536;
        if ((changed & 0x30000) == 0) {
            dirty |= composer.changedReference(null) ? 131072 : 65536;
        }
        int bit524288 = 524288;
        if ((changed & 0x180000) == 0) {
            dirty |= composer.changedReference(null) ? 1048576 : 524288;
        }
        int bit4194304 = 4194304;
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.changedReference(supportingText) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.changedReference(null) ? 67108864 : 33554432;
        }
        // The last slot of the first int is folded in here, giving dirtyAll; dirty1All below does
        // the same for the second int.
        int dirtyAll = (changed & 0x30000000) == 0 ? dirty | (composer.changedReference(null) ? 536870912 : 268435456) : dirty;
        int dirty1;
        if ((changed1 & 6) == 0) {
            dirty1 = (composer.changedReference(null) ? 4 : 2) | changed1;
        } else {
            dirty1 = changed1;
        }
        if ((changed1 & 0x30) == 0) {
            dirty1 |= !composer.changedBoolean(singleLine) ? 16 : bit32;
        }
        if ((changed1 & 0x180) == 0) {
            dirty1 |= composer.changedBoolean(enabled) ? 256 : bit128;
        }
        if ((changed1 & 0xc00) == 0) {
            dirty1 |= composer.changedBoolean(isError) ? 2048 : bit1024;
        }
        if ((changed1 & 0x6000) == 0) {
            dirty1 |= composer.changedValue(interactionSource) ? 16384 : bit8192;
        }
        if ((changed1 & 0x30000) == 0) {
            dirty1 |= composer.changedValue(styleSpec) ? 131072 : bit65536;
        }
        if ((changed1 & 0x180000) == 0) {
            dirty1 |= composer.changedValue(colors) ? 1048576 : bit524288;
        }
        int dirty1All = (changed1 & 0xc00000) == 0 ? dirty1 | (composer.changedReference(container) ? 8388608 : bit4194304) : dirty1;
        // The body runs unless the masked change bits match the pattern in which no parameter
        // changed; otherwise skipToGroupEnd reuses the previous output.
        if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x12492493) != 306783378 || (dirty1All & 0x492493) != 4793490)) {
            // Reads focus as state from the interaction source, so a focus change recomposes this
            // function.
            boolean focused = (Boolean) InteractionStates.collectIsFocused(interactionSource, composer, dirty1All >> 12 & 0xe).getValue();
            TextFieldInputPhase unfocusedNotEmpty = TextFieldInputPhase.UnfocusedNotEmpty;
            TextFieldInputPhase unfocusedEmpty = TextFieldInputPhase.UnfocusedEmpty;
            TextFieldInputPhase focusedPhase = TextFieldInputPhase.Focused;
            // Focus takes priority; an unfocused field is split by whether its text is empty.
            TextFieldInputPhase targetPhase = focused ? focusedPhase : text.length() == 0 ? unfocusedEmpty : unfocusedNotEmpty;
            long labelColor;
            // Priority is disabled, then error, then focused, then unfocused; the supporting-text
            // color below follows the same order.
            if (!enabled) {
                labelColor = colors.disabledLabelColor;
            } else if (isError) {
                labelColor = colors.errorLabelColor;
            } else if (focused) {
                labelColor = colors.focusedLabelColor;
            } else {
                labelColor = colors.unfocusedLabelColor;
            }
            TypographySet typography = (TypographySet) composer.consume(TypographyLocals.LOCAL);
            TextStyle largeStyle = typography.largeStyle;
            TextStyle smallStyle = typography.smallStyle;
            long largeStyleColor = largeStyle.getColor();
            long unspecified = ComposeColor.UNSPECIFIED;
            // Only one of the two styles has a color of its own
            boolean overrideUnspecified;
            if (ColorValues.areEqual(largeStyleColor, unspecified) && !ColorValues.areEqual(smallStyle.getColor(), unspecified) || !ColorValues.areEqual(largeStyle.getColor(), unspecified) && ColorValues.areEqual(smallStyle.getColor(), unspecified)) {
                overrideUnspecified = true;
            } else {
                overrideUnspecified = false;
            }
            // When exactly one of the two styles carries a color, a style color equal to 16L is
            // replaced by the computed labelColor; otherwise the style colors are used unchanged.
            long smallColor = smallStyle.getColor();
            if (overrideUnspecified && smallColor == 16L) {
                smallColor = labelColor;
            }
            long largeColor = largeStyle.getColor();
            if (overrideUnspecified && largeColor == 16L) {
                largeColor = labelColor;
            }
            int hasLabel;
            if (label != null) {
                hasLabel = 1;
            } else {
                hasLabel = 0;
            }
            // One transition drives every animation below; each animation reads the transition's
            // current and target phases to get its start and end values.
            StateTransition transition = Transitions.update(targetPhase, "TextFieldInputState", composer, 48);
            TransitionStateHolder stateHolder = transition.currentStateHolder;
            MutableValue targetState = transition.targetState;
            MotionSpec spatialSpec = MotionSchemes.spec(MotionToken.FastSpatial, composer);
            ValueConverter floatConverter = CollectionUtils2.FLOAT_CONVERTER;
            TextFieldInputPhase currentPhase = (TextFieldInputPhase) stateHolder.getCurrentState();
            composer.startReplaceGroup(-1436405362);
            // Label progress per phase ordinal: 0 and 2 give 1; ordinal 1 gives 0 with a label and
            // 1 without. The same mapping is applied to the current phase here and to the target
            // phase next.
            int ordinal = currentPhase.ordinal();
            float affixTarget = 0.0F;
            float labelProgressInitial;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        WhenBranches.noMatch();
                        return;
                    }
                    labelProgressInitial = 1.0F;
                } else if (hasLabel != 0) {
                    labelProgressInitial = 0.0F;
                } else {
                    labelProgressInitial = 1.0F;
                }
            } else {
                labelProgressInitial = 1.0F;
            }
            composer.endGroup(false);
            Float labelProgressFrom = labelProgressInitial;
            TextFieldInputPhase targetValue = (TextFieldInputPhase) targetState.getValue();
            composer.startReplaceGroup(-1436405362);
            int ordinal1 = targetValue.ordinal();
            float labelProgressTarget;
            if (ordinal1 != 0) {
                if (ordinal1 != 1) {
                    if (ordinal1 != 2) {
                        WhenBranches.noMatch();
                        return;
                    }
                    labelProgressTarget = 1.0F;
                } else if (hasLabel != 0) {
                    labelProgressTarget = 0.0F;
                } else {
                    labelProgressTarget = 1.0F;
                }
            } else {
                labelProgressTarget = 1.0F;
            }
            composer.endGroup(false);
            Float labelProgressTo = labelProgressTarget;
            transition.segment();
            composer.startReplaceGroup(-709912974);
            composer.endGroup(false);
            // Label progress animates between the two values with the fast spatial motion spec.
            TransitionAnimation labelProgress = Transitions.animate(transition, labelProgressFrom, labelProgressTo, spatialSpec, floatConverter, composer, 196608);
            MotionToken fastEffectsToken = MotionToken.FastEffects;
            MotionSpec fastEffects = MotionSchemes.spec(fastEffectsToken, composer);
            MotionSpec slowEffects = MotionSchemes.spec(MotionToken.SlowEffects, composer);
            TextFieldInputPhase currentPhase1 = (TextFieldInputPhase) stateHolder.getCurrentState();
            composer.startReplaceGroup(-1093194547);
            int ordinal2 = currentPhase1.ordinal();
            // Placeholder alpha per ordinal: 0 gives 1, 2 gives 0, and 1 gives 1 only when there
            // is no label.
            float placeholderInitial;
            if (ordinal2 != 0) {
                if (ordinal2 != 1) {
                    if (ordinal2 != 2) {
                        WhenBranches.noMatch();
                        return;
                    }
                    placeholderInitial = 0.0F;
                } else if (hasLabel == 0) {
                    placeholderInitial = 1.0F;
                } else {
                    placeholderInitial = 0.0F;
                }
            } else {
                placeholderInitial = 1.0F;
            }
            composer.endGroup(false);
            Float placeholderFrom = placeholderInitial;
            TextFieldInputPhase targetValue1 = (TextFieldInputPhase) targetState.getValue();
            composer.startReplaceGroup(-1093194547);
            int ordinal3 = targetValue1.ordinal();
            float placeholderTarget;
            if (ordinal3 != 0) {
                if (ordinal3 != 1) {
                    if (ordinal3 != 2) {
                        WhenBranches.noMatch();
                        return;
                    }
                    placeholderTarget = 0.0F;
                } else if (hasLabel == 0) {
                    placeholderTarget = 1.0F;
                } else {
                    placeholderTarget = 0.0F;
                }
            } else {
                placeholderTarget = 1.0F;
            }
            composer.endGroup(false);
            Float placeholderTo = placeholderTarget;
            TransitionSegment segment = transition.segment();
            composer.startReplaceGroup(-984009111);
            // The slow effects spec is used only when the segment is unfocused-empty to focused,
            // or unfocused-not-empty to unfocused-empty; every other segment uses the fast effects
            // spec.
            MotionSpec placeholderSpec = segment.isTransitioning(focusedPhase, unfocusedEmpty) || !segment.isTransitioning(unfocusedEmpty, focusedPhase) && !segment.isTransitioning(unfocusedNotEmpty, unfocusedEmpty) ? fastEffects : slowEffects;
            composer.endGroup(false);
            TransitionAnimation placeholderAlpha = Transitions.animate(transition, placeholderFrom, placeholderTo, placeholderSpec, floatConverter, composer, 196608);
            TextFieldInputPhase currentPhase2 = (TextFieldInputPhase) stateHolder.getCurrentState();
            composer.startReplaceGroup(-1258455321);
            int ordinal4 = currentPhase2.ordinal();
            float affixInitial;
            if (ordinal4 != 0) {
                if (ordinal4 != 1) {
                    if (ordinal4 != 2) {
                        WhenBranches.noMatch();
                        return;
                    }
                    affixInitial = 1.0F;
                } else if (hasLabel != 0) {
                    affixInitial = 0.0F;
                } else {
                    affixInitial = 1.0F;
                }
            } else {
                affixInitial = 1.0F;
            }
            composer.endGroup(false);
            Float affixFrom = affixInitial;
            TextFieldInputPhase targetValue2 = (TextFieldInputPhase) targetState.getValue();
            composer.startReplaceGroup(-1258455321);
            int ordinal5 = targetValue2.ordinal();
            // affixTarget starts at 0 and is only raised to 1 here, so ordinal 1 with a label
            // keeps 0, matching the initial-value mapping above.
            if (ordinal5 != 0) {
                if (ordinal5 != 1) {
                    if (ordinal5 != 2) {
                        WhenBranches.noMatch();
                        return;
                    }
                    affixTarget = 1.0F;
                } else if (hasLabel == 0) {
                    affixTarget = 1.0F;
                }
            } else {
                affixTarget = 1.0F;
            }
            composer.endGroup(false);
            Float affixTo = affixTarget;
            transition.segment();
            composer.startReplaceGroup(2126293195);
            composer.endGroup(false);
            TransitionAnimation affixAlpha = Transitions.animate(transition, affixFrom, affixTo, fastEffects, floatConverter, composer, 196608);
            MotionSpec colorSpec = MotionSchemes.spec(fastEffectsToken, composer);
            TextFieldInputPhase targetValue3 = (TextFieldInputPhase) targetState.getValue();
            composer.startReplaceGroup(-12973394);
            int[] phaseSwitch = f56.$SwitchMap$unnamed$j66;
            long textColorForSpace;
            // Phases the switch map sends to case 1 use the small style's color; every other phase
            // uses the large style's color.
            switch (phaseSwitch[targetValue3.ordinal()]) {
                case 1:
                    textColorForSpace = smallColor;
                    break;
                default:
                    textColorForSpace = largeColor;
                    break;
            }
            composer.endGroup(false);
            ColorSpaceModel colorSpace = ComposeColor.colorSpaceOf(textColorForSpace);
            boolean colorSpaceChanged = composer.changedValue(colorSpace);
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.EMPTY;
            // The color converter is rebuilt only when the target color's color space changes or
            // nothing was remembered yet, so interpolation runs in that space without allocating
            // on every recomposition.
            if (colorSpaceChanged || remembered == empty) {
                ColorToVector toVector = ColorToVector.INSTANCE;
                ColorFromVector fromVector = new ColorFromVector(4, colorSpace);
                ValueConverter converter = new ValueConverter(toVector, fromVector);
                composer.updateRememberedValue(converter);
                remembered = converter;
            }
            ValueConverter colorConverter = (ValueConverter) remembered;
            TextFieldInputPhase currentPhase3 = (TextFieldInputPhase) stateHolder.getCurrentState();
            composer.startReplaceGroup(-12973394);
            long textColorFrom;
            switch (phaseSwitch[currentPhase3.ordinal()]) {
                case 1:
                    textColorFrom = smallColor;
                    break;
                default:
                    textColorFrom = largeColor;
                    break;
            }
            composer.endGroup(false);
            ComposeColor labelTextColorFrom = new ComposeColor(textColorFrom);
            TextFieldInputPhase targetValue4 = (TextFieldInputPhase) targetState.getValue();
            composer.startReplaceGroup(-12973394);
            switch (phaseSwitch[targetValue4.ordinal()]) {
                case 1:
                    break;
                default:
                    // smallColor is reused as the target color; phases mapped to case 1 keep it,
                    // and all others take largeColor.
                    smallColor = largeColor;
                    break;
            }
            composer.endGroup(false);
            ComposeColor labelTextColorTo = new ComposeColor(smallColor);
            transition.segment();
            composer.startReplaceGroup(1954111929);
            composer.endGroup(false);
            TransitionAnimation labelTextColor = Transitions.animate(transition, labelTextColorFrom, labelTextColorTo, colorSpec, colorConverter, composer, 196608);
            TextFieldInputPhase targetValue5 = (TextFieldInputPhase) targetState.getValue();
            composer.startReplaceGroup(-464752477);
            composer.endGroup(false);
            ColorSpaceModel labelColorSpace = ComposeColor.colorSpaceOf(labelColor);
            boolean labelColorSpaceChanged = composer.changedValue(labelColorSpace);
            Object remembered1 = composer.rememberedValue();
            // Same caching rule as the text color converter, keyed on the color space of
            // labelColor.
            if (labelColorSpaceChanged || remembered1 == empty) {
                ColorToVector toVector = ColorToVector.INSTANCE;
                ColorFromVector fromVector = new ColorFromVector(4, labelColorSpace);
                ValueConverter converter = new ValueConverter(toVector, fromVector);
                composer.updateRememberedValue(converter);
                remembered1 = converter;
            }
            ValueConverter labelColorConverter = (ValueConverter) remembered1;
            TextFieldInputPhase currentPhase4 = (TextFieldInputPhase) stateHolder.getCurrentState();
            composer.startReplaceGroup(-464752477);
            composer.endGroup(false);
            ComposeColor labelContentColorFrom = new ComposeColor(labelColor);
            TextFieldInputPhase targetValue6 = (TextFieldInputPhase) targetState.getValue();
            composer.startReplaceGroup(-464752477);
            composer.endGroup(false);
            ComposeColor labelContentColorTo = new ComposeColor(labelColor);
            transition.segment();
            composer.startReplaceGroup(1190923886);
            composer.endGroup(false);
            TransitionAnimation labelContentColor = Transitions.animate(transition, labelContentColorFrom, labelContentColorTo, colorSpec, labelColorConverter, composer, 196608);
            Object remembered2 = composer.rememberedValue();
            // One LabelLayoutState is created on first composition and reused afterwards at this
            // position.
            if (remembered2 == empty) {
                remembered2 = new LabelLayoutState();
                composer.updateRememberedValue(remembered2);
            }
            LabelLayoutState labelLayoutState = (LabelLayoutState) remembered2;
            ComposableContent labelSlot;
            TransitionAnimation labelProgressRef;
            // Without a label, no label lambda is created and the slot stays null. The two
            // branches use different replace-group keys so their slot contents stay separate.
            if (label == null) {
                composer.startReplaceGroup(-1891724857);
                composer.endGroup(false);
                labelSlot = null;
                labelProgressRef = labelProgress;
            } else {
                composer.startReplaceGroup(-1891724856);
                labelSlot = ComposableLambdas.remember(-1076580032, new LabelContent(largeStyle, smallStyle, labelProgressRef = labelProgress, labelContentColor, overrideUnspecified, labelTextColor, label, labelLayoutState), composer);
                composer.endGroup(false);
            }
            Object remembered3 = composer.rememberedValue();
            // Derived states over the placeholder and affix alpha animations are created once.
            // With the structural policy, readers are notified only when the derived value
            // changes.
            if (remembered3 == empty) {
                MutationPolicy policy = MutationPolicy.STRUCTURAL;
                AnimatedValueReader reader = new AnimatedValueReader(placeholderAlpha, 3);
                DerivedStateTracker tracker = DerivedStates.TRACKER;
                DerivedState derived = new DerivedState(reader, policy);
                composer.updateRememberedValue(derived);
                remembered3 = derived;
            }
            ReadableState placeholderAlphaState = (ReadableState) remembered3;
            composer.startReplaceGroup(-1890217110);
            composer.endGroup(false);
            Object remembered4 = composer.rememberedValue();
            if (remembered4 == empty) {
                MutationPolicy policy = MutationPolicy.STRUCTURAL;
                AnimatedValueReader reader = new AnimatedValueReader(affixAlpha, 4);
                DerivedStateTracker tracker = DerivedStates.TRACKER;
                DerivedState derived = new DerivedState(reader, policy);
                composer.updateRememberedValue(derived);
                remembered4 = derived;
            }
            ReadableState affixAlphaState = (ReadableState) remembered4;
            composer.startReplaceGroup(-1889500886);
            composer.endGroup(false);
            composer.startReplaceGroup(-1888924534);
            composer.endGroup(false);
            composer.startReplaceGroup(-1888749663);
            composer.endGroup(false);
            long supportingColor = !enabled ? colors.disabledSupportingColor : isError ? colors.errorSupportingColor : focused ? colors.focusedSupportingColor : colors.unfocusedSupportingColor;
            ComposableContent supportingSlot;
            // The supporting-text slot exists only when supportingText is given, and it receives
            // the color chosen above.
            if (supportingText == null) {
                composer.startReplaceGroup(-1888469888);
                composer.endGroup(false);
                supportingSlot = null;
            } else {
                composer.startReplaceGroup(-1888469887);
                supportingSlot = ComposableLambdas.remember(1334518521, new SupportingTextContent(supportingColor, supportingText), composer);
                composer.endGroup(false);
            }
            composer.startReplaceGroup(-1888176380);
            composer.endGroup(false);
            composer.startReplaceGroup(-1887830698);
            ComposableContent containerSlot = ComposableLambdas.remember(-1729858187, new ContainerContent(2, container), composer);
            // Label progress is handed to layout as a reference to the animation's value getter
            // instead of its current number, so layout reads the live value.
            ValueGetterReference progressGetter = new ValueGetterReference(0, 5, ReadableState.class, labelProgressRef, "value", "getValue()Ljava/lang/Object;");
            // The two trailing ints repack this function's change bits into the slot positions
            // layoutTextField expects.
            MathUtils2.layoutTextField(innerTextField, labelSlot, null, null, supportingSlot, null, null, singleLine, labelSpec, new LabelProgressProvider(progressGetter), containerSlot, null, styleSpec, composer,
                    dirtyAll >> 3 & 0x70 | 6 | dirty1All << 21 & 0xe000000 | dirtyAll << 18 & 0x70000000, dirty1All >> 6 & 0x1c00 | 0x30);
            composer.endGroup(false);
            Unit unit = Unit.INSTANCE;
        } else {
            composer.skipToGroupEnd();
        }
        SessionState endRestartGroup = composer.endRestartGroup();
        // A non-null scope means this group can recompose on its own; the completion re-invokes
        // the function with the same arguments and change bits.
        if (endRestartGroup != null) {
            endRestartGroup.completion = new TextFieldContentRestart(text, innerTextField, labelSpec, label, supportingText, singleLine, enabled, isError, interactionSource, styleSpec, colors, container, changed, changed1);
        }
    }

    /**
     * Wraps LifecycleRegistryBinder.render in a restart group. It skips when color, style and
     * content are unchanged, and registers a completion for recomposition.
     */
    public static final void StyledText(long color, TextStyle style, ComposableContent content, ComposeScope scope, int changed) {
        Composer composer = (Composer) scope;
        composer.startRestartGroup(396611577);
        // Color and style are always compared; content is compared only when the caller left its
        // bits empty.
        int dirty = (composer.changedLong(color) ? 4 : 2) | changed | (composer.changedValue(style) ? 32 : 16);
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedReference(content) ? 256 : 128;
        }
        // dirty & 0x3fe passes the computed change bits on, without the lowest bit, to the
        // rendering call.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            LifecycleRegistryBinder.render(color, style, content, composer, dirty & 0x3fe);
        } else {
            composer.skipToGroupEnd();
        }
        SessionState endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.completion = new StyledTextLambda(color, style, content, changed, 1);
        }
    }

    /**
     * Draws content with a solid brush of the given color, skipping when neither color nor content
     * changed.
     */
    public static final void ColoredContent(long color, Function2 content, ComposeScope scope, int changed) {
        Composer composer = (Composer) scope;
        composer.startRestartGroup(590397809);
        int dirty = (composer.changedLong(color) ? 4 : 2) | changed | (composer.changedReference(content) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            BrushHolder brushHolder = BrushHolder.INSTANCE;
            ComposeColor composedColor = new ComposeColor(color);
            // The 0x70 mask forwards the content's change bits to drawContent, combined with the
            // fixed value 8.
            ByteStrings.drawContent(brushHolder.solid(composedColor), content, composer, dirty & 0x70 | 8);
        } else {
            composer.skipToGroupEnd();
        }
        SessionState endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.completion = new ColoredContentLambda(color, content, changed);
        }
    }

    /**
     * Emits a single layout node that applies the materialized modifier and hosts content as its
     * children. The measure policy factory is remembered once and reused.
     */
    public static final void LayoutContainer(ModifierCompat modifierCompat, ComposableContent content, ComposeScope scope, int changed) {
        Composer composer = (Composer) scope;
        composer.startRestartGroup(-1854833411);
        int dirty = (composer.changedValue(modifierCompat) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Object remembered = composer.rememberedValue();
            if (remembered == ComposerEmpty.EMPTY) {
                remembered = LayoutNodeFactory.CONSTRUCTOR;
                composer.updateRememberedValue(remembered);
            }
            NodeCallback factory = (NodeCallback) remembered;
            int compositeKeyHash = Long.hashCode(composer.compositeKeyHash);
            NodeScope currentCompositionLocalScope = composer.currentCompositionLocalScope();
            ModifierCompat modifier = CollectionUtils2.materialize(composer, modifierCompat);
            NodeHolder.INSTANCE.getClass();
            // The node is created only while inserting new composition; on recomposition the
            // existing node is reused. Its properties are then updated only where they differ.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(LayoutNode.g0);
            } else {
                composer.useNode();
            }
            ErrorCodes.updateIfChanged(composer, factory, ThemeStyles.SET_MEASURE_POLICY);
            StringBuilderUtils.updateSet(composer, currentCompositionLocalScope, ThemeStyles.SET_COMPOSITE_KEY_HASH, compositeKeyHash, composer);
            ErrorCodes.recordUnitUpdate(composer);
            ErrorCodes.updateIfChanged(composer, modifier, ThemeStyles.SET_MODIFIER);
            // Children compose inside the open node group, which endGroup(true) closes as a node
            // group.
            content.invoke(composer, Integer.valueOf(6));
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        SessionState endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.completion = new ProgressCallback(modifierCompat, content, changed, 27);
        }
    }

    /**
     * Packs two floats into one long: a's raw bits in the high 32 bits, b's in the low 32. b is
     * masked with 0xffffffffL so a negative bit pattern does not sign-extend over a. Example: a
     * 1.0f (0x3F800000) and b 2.0f (0x40000000) give 0x3F80000040000000.
     */
    public static final long packFloats(float a, float b) {
        long high = Float.floatToRawIntBits(a);
        long result = Float.floatToRawIntBits(b) & 0xffffffffL | high << 32;
        int marker = FloatPacker.MARKER;
        return result;
    }

    /**
     * Writes a trie node for keys[from, to) at byte depth level into writer, as 32-bit ints.
     * nodeOffset plus writer.size/4 is the absolute int index of the next write. Keys must be
     * sorted so that equal bytes at each level are adjacent, and every key must be at least level
     * bytes long. A branching node is childCount, terminal value, childCount byte labels, then one
     * slot per child. A prefix node is minus the prefix length, terminal value, the prefix bytes,
     * then one slot. Each slot holds either a value or a negative absolute index of a child node.
     */
    public static void writeTrieNode(long nodeOffset, ByteWriter writer, int level, ArrayList keys, int from, int to, ArrayList values) {
        if (from < to) {
            for (int idx = from; idx < to; idx++) {
                if (((TrieKey) keys.get(idx)).length() < level) {
                    ContractChecks.require("Failed requirement.");
                    return;
                }
            }
            TrieKey first = (TrieKey) keys.get(from);
            TrieKey last = (TrieKey) keys.get(to - 1);
            int terminalValue;
            // A key that ends exactly at this level supplies the node's terminal value and is
            // dropped from the range; -1 means no key ends here.
            if (level == first.length()) {
                terminalValue = ((Number) values.get(from)).intValue();
                from++;
                first = (TrieKey) keys.get(from);
            } else {
                terminalValue = -1;
            }
            if (first.byteAt(level) != last.byteAt(level)) {
                // Counts distinct bytes at this level by counting changes between neighbouring
                // keys, which relies on the sort order.
                int childCount = 1;
                for (int idx = from + 1; idx < to; idx++) {
                    if (((TrieKey) keys.get(idx - 1)).byteAt(level) != ((TrieKey) keys.get(idx)).byteAt(level)) {
                        childCount++;
                    }
                }
                // Child nodes start right after this node's 2 header ints, childCount labels and
                // childCount slots. Example: an empty writer at nodeOffset 4 with 2 children gives
                // 4 + 2 + 4 = 10.
                long childrenOffset = writer.size / 4L + nodeOffset + 2L + childCount * 2;
                writer.writeInt(childCount);
                writer.writeInt(terminalValue);
                for (int idx = from; idx < to; idx++) {
                    byte b = ((TrieKey) keys.get(idx)).byteAt(level);
                    if (idx == from || b != ((TrieKey) keys.get(idx - 1)).byteAt(level)) {
                        writer.writeInt(b & 0xff);
                    }
                }
                ByteWriter childWriter = new ByteWriter();
                int rangeEnd;
                // Each pass takes the run of keys sharing one byte at this level; rangeEnd ends
                // the run.
                for (; from < to; from = rangeEnd) {
                    byte b = ((TrieKey) keys.get(from)).byteAt(level);
                    int next = rangeEnd = from + 1;
                    while (true) {
                        if (rangeEnd >= to) {
                            rangeEnd = to;
                            break;
                        }
                        if (b != ((TrieKey) keys.get(rangeEnd)).byteAt(level)) {
                            break;
                        }
                        rangeEnd++;
                    }
                    // A run of one key that ends right after this byte is stored inline as its
                    // value, with no child node.
                    if (next == rangeEnd && level + 1 == ((TrieKey) keys.get(from)).length()) {
                        writer.writeInt(((Number) values.get(from)).intValue());
                    } else {
                        // Negative values point to a child node
                        writer.writeInt((int) (childWriter.size / 4L + childrenOffset) * -1);
                        // Children are written into a separate buffer so this node's slots stay
                        // contiguous; the buffer is appended once all slots are written.
                        writeTrieNode(childrenOffset, childWriter, level + 1, keys, from, rangeEnd, values);
                    }
                }
                writer.writeAll(childWriter);
                return;
            }
            // All keys share their byte at this level, so the shared prefix between first and last
            // (which bounds every key in between) is compressed into a single node. Example: keys
            // "ab"->5 and "ac"->7 at level 0 give prefix length 1, header -1, -1, 97, and a
            // pointer to a branching child.
            int minLength = Math.min(first.length(), last.length());
            int prefixLength = 0;
            for (int idx = level; idx < minLength && first.byteAt(idx) == last.byteAt(idx); idx++) {
                prefixLength++;
            }
            // The single slot sits after 2 header ints and prefixLength bytes, so the child starts
            // one int later. In the example with an empty writer at offset 0, that is 4, written
            // as -4.
            long childOffset = writer.size / 4L + nodeOffset + 2L + prefixLength + 1L;
            writer.writeInt(-prefixLength);
            writer.writeInt(terminalValue);
            int end = level + prefixLength;
            for (; level < end; level++) {
                writer.writeInt(first.byteAt(level) & 0xff);
            }
            // With a single key left, it must end exactly at the prefix end, and its value fills
            // the slot; any other length fails ContractChecks.check.
            if (from + 1 == to) {
                if (end == ((TrieKey) keys.get(from)).length()) {
                    writer.writeInt(((Number) values.get(from)).intValue());
                    return;
                }
                ContractChecks.check("Check failed.");
                return;
            }
            ByteWriter childWriter = new ByteWriter();
            writer.writeInt((int) (childWriter.size / 4L + childOffset) * -1);
            writeTrieNode(childOffset, childWriter, end, keys, from, to, values);
            writer.writeAll(childWriter);
            return;
        }
        // An empty key range is rejected through ContractChecks.require.
        ContractChecks.require("Failed requirement.");
    }

    /**
     * Direction 1 selects ArcShape; 0 and any other value select DefaultStrategy.
     */
    public static CategoryStrategy createStrategy(int direction) {
        if (direction != 0) {
            return direction != 1 ? new DefaultStrategy() : new ArcShape();
        }
        return new DefaultStrategy();
    }

    /**
     * Wraps the error so throwOnFailure can recognise and rethrow it; a null error fails at the
     * getClass check.
     */
    public static final FailureWrapper toFailure(Throwable error) {
        error.getClass();
        return new FailureWrapper(error);
    }

    /**
     * Returns cached text parameters when direction, merged style and density match and the font
     * resolver is the same instance. The previous value is tried first, then the single static
     * cache slot. Matching looks at density but not font scale. On a miss, a new entry is built
     * and stored in the static slot, replacing whatever was there.
     */
    public static TextParamsCache getOrCreateTextParams(TextParamsCache previous, LayoutDirection layoutDirection, TextStyle style, Density density, FontResolver fontResolver) {
        if (previous != null && layoutDirection == previous.layoutDirection && DescriptorUtils.mergeTextStyle(style, layoutDirection).equals(previous.style) && density.getDensity() == previous.density.density && fontResolver == previous.fontResolver) {
            return previous;
        }
        TextParamsCache textParamsCache = TextParamsCache.cached;
        if (textParamsCache != null && layoutDirection == textParamsCache.layoutDirection && DescriptorUtils.mergeTextStyle(style, layoutDirection).equals(textParamsCache.style) && density.getDensity() == textParamsCache.density.density && fontResolver == textParamsCache.fontResolver) {
            return textParamsCache;
        }
        TextStyle mergedStyle = DescriptorUtils.mergeTextStyle(style, layoutDirection);
        float densityValue = density.getDensity();
        float fontScale = density.getFontScale();
        DensityHolder holder = new DensityHolder(densityValue, fontScale);
        return TextParamsCache.cached = new TextParamsCache(layoutDirection, mergedStyle, holder, fontResolver);
    }

    /**
     * Returns the value of the first attribute whose name matches exactly, ignoring namespace, or
     * null when none does.
     */
    public static String getAttributeValueByName(XmlPullParser parser, String attrName) {
        int count = parser.getAttributeCount();
        for (int idx = 0; idx < count; idx++) {
            if (parser.getAttributeName(idx).equals(attrName)) {
                return parser.getAttributeValue(idx);
            }
        }
        return null;
    }

    /**
     * Reads the tint color at fixed TypedArray index 1, only when the XML element has an
     * android:tint attribute. Type 2 is TypedValue.TYPE_ATTRIBUTE, an unresolved theme attribute,
     * which is reported and yields null. Types 28 to 31 are the color integer types and become a
     * single-color list. Anything else is inflated as a color state list resource, and inflation
     * failures are logged and yield null.
     */
    public static ColorStateList loadColorStateList(TypedArray array, XmlPullParser parser, Resources.Theme theme) {
        if (!hasAndroidAttribute(parser, "tint")) {
            return null;
        }
        TypedValue tv = new TypedValue();
        array.getValue(1, tv);
        if (tv.type != 2) {
            if (!(tv.type >= 28 && tv.type <= 31)) {
                Resources res = array.getResources();
                int resId = array.getResourceId(1, 0);
                ThreadLocal cache = ColorStateListCompat.TYPED_VALUE_CACHE;
                try {
                    return ColorStateListCompat.inflate(res, res.getXml(resId), theme);
                } catch (Exception error) {
                    Log.e("CSLCompat", "Failed to inflate ColorStateList.", error);
                    return null;
                }
            }
            return ColorStateList.valueOf(tv.data);
        }
        ResourceChecks.reportUnresolved(tv, "Failed to resolve attribute at index 1: ");
        return null;
    }

    /**
     * Returns a complex color from the given index when the attribute is present. A plain color
     * integer is wrapped directly; otherwise the resource is loaded with the theme. A missing
     * attribute or a failed load both fall back to a ComplexColorCompat with color 0.
     */
    public static ComplexColorCompat loadComplexColor(TypedArray array, XmlPullParser parser, Resources.Theme theme, String attrName, int index) {
        if (hasAndroidAttribute(parser, attrName)) {
            TypedValue typedValue = new TypedValue();
            array.getValue(index, typedValue);
            if (typedValue.type >= 28 && typedValue.type <= 31) {
                return new ComplexColorCompat((Shader) null, (ColorStateList) null, typedValue.data);
            }
            Resources res = array.getResources();
            int resourceId = array.getResourceId(index, 0);
            ComplexColorCompat inflated = null;
            try {
                ComplexColorCompat complexColor = ComplexColorCompat.load(res, resourceId, theme);
                inflated = complexColor;
            } catch (Exception error) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", error);
            }
            if (inflated != null) {
                return inflated;
            }
        }
        return new ComplexColorCompat((Shader) null, (ColorStateList) null, 0);
    }

    /**
     * Looks up a semantics property and returns null when the key has no entry.
     */
    public static final Object getValueOrNull(SemanticsConfiguration configuration, EventData key) {
        Object value = configuration.props.get(key);
        if (value == null) {
            return null;
        }
        return value;
    }

    /**
     * Returns the resolver inside a ResolverWrapper; any other layer, including null, yields the
     * shared EmptyResolver instance.
     */
    public static final Resolver unwrapLayer(LayerWrapper layer) {
        if (layer instanceof ResolverWrapper) {
            return ((ResolverWrapper) layer).resolver();
        }
        return EmptyResolver.INSTANCE;
    }

    /**
     * Looks the attribute up in the Android resource namespace only; an attribute with the same
     * name in another namespace does not count.
     */
    public static boolean hasAndroidAttribute(XmlPullParser parser, String attrName) {
        String value = parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName);
        return value != null;
    }

    /**
     * nextSpanTransition returns the end position when no span of the class changes in the range.
     * Starting at -1 lets a span beginning at 0 be found, so any position short of the length
     * means a span exists.
     */
    public static final boolean hasSpanOfType(Spanned spanned, Class clazz) {
        int length = spanned.nextSpanTransition(-1, spanned.length(), clazz);
        return length != spanned.length();
    }

    /**
     * Inserts elements at consecutive indexes starting at insertIndex, keeping the collection's
     * iteration order and sharing one cache across all inserts. Returns true only if the
     * collection had at least one element.
     */
    public static boolean addAllToRealmList(RealmList list, int insertIndex, Collection collection, UpdatePolicy updatePolicy, Map cache) {
        updatePolicy.getClass();
        cache.getClass();
        boolean result = false;
        for (Object element : collection) {
            list.insert(insertIndex, element, updatePolicy, cache);
            result = true;
            insertIndex++;
        }
        return result;
    }

    /**
     * Delegates to insertAll with UpdatePolicy.ALL and a fresh, empty cache for this one call.
     */
    public static boolean addAllToRealmListWithDefaults(RealmList list, int insertIndex, Collection collection) {
        return list.insertAll(insertIndex, collection, UpdatePolicy.ALL, new LinkedHashMap<>());
    }

    /**
     * Event type 3 is XmlPullParser.END_TAG; the name is compared only when the parser is on an
     * end tag.
     */
    public static boolean isEndTagNamed(XmlPullParser parser, String tagName) throws XmlPullParserException {
        return parser.getEventType() == 3 && parser.getName().equals(tagName);
    }

    /**
     * Event type 2 is XmlPullParser.START_TAG; the name is compared only when the parser is on a
     * start tag.
     */
    public static boolean isStartTagNamed(XmlPullParser parser, String tagName) throws XmlPullParserException {
        return parser.getEventType() == 2 && parser.getName().equals(tagName);
    }

    /**
     * Always throws IllegalArgumentException naming the key whose saved state could not be read.
     */
    public static final void throwMissingSavedState(String key) {
        throw new IllegalArgumentException(StringBuilderUtils.join("No valid saved state was found for the key '", key,
                "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."));
    }

    /**
     * Without a theme, attributes are resolved from resources alone, so theme attribute references
     * are not resolved. With a theme, no default style attribute or style resource is applied.
     */
    public static TypedArray obtainAttributesCompat(Resources resources, Resources.Theme theme, AttributeSet set, int[] attrs) {
        if (theme == null) {
            return resources.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the inferred type T lets a checked throwable propagate without a
        // throws clause; callers write throw sneakyThrow(e) so the compiler sees the path end.
        throw (T) thrown;
    }
}
