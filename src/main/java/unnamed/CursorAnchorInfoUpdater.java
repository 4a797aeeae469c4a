/*
 * Builds cursor anchor information for the input method from five fields set on this object (text
 * value, offset mapping, layout result, inner text field bounds and decoration box bounds) and
 * sends it through the host's input method manager. update does nothing unless the manager is
 * active for the host view and all five fields are set, and it clears pending only after a send.
 * The enabled flags choose which parts are included: insertion marker, composing character bounds,
 * editor bounds from SDK 33 and visible line bounds from SDK 34. The builder, matrix and value
 * array are allocated once and reused on every call.
 */
package unnamed;

import androidx.compose.ui.text.style.TextDirection;
import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.InputMethodManager;

import kotlin.Unit;

/**
 * Builds {@link CursorAnchorInfo} from the current text value, layout and bounds and passes it
 * to the input method.
 */

public final class CursorAnchorInfoUpdater {

    /**
     * When set, update adds bounds for each composing character.
     */
    public boolean characterBoundsEnabled;

    public boolean editorBoundsEnabled;

    public boolean insertionMarkerEnabled;

    /**
     * Maps offsets in the original text to offsets in the laid-out, transformed text.
     */
    public MapProjection offsetMapping;

    public final Object lock;

    /**
     * Cleared after each send.
     */
    public boolean pending;

    public final Matrix painterMatrix;

    /**
     * Refilled on every update and copied into painterMatrix.
     */
    public final float[] painterMatrixValues;

    public final OwnerView ownerView;

    public final BottomBarBinding host;

    public boolean post;

    public final CursorAnchorInfo.Builder anchorInfoBuilder;

    /**
     * Decides which cursor and character rectangles are flagged visible or invisible, and its top
     * and bottom bound the visible lines.
     */
    public Bounds innerTextFieldBounds;

    public WordBoundary textLayoutResult;

    public TextValue textFieldValue;

    /**
     * Sent as the editor bounds, and its top-left corner is translated out of the transform
     * matrix.
     */
    public Bounds decorationBoxBounds;

    public boolean visibleLineBoundsEnabled;

    public CursorAnchorInfoUpdater(final OwnerView ownerView, final BottomBarBinding host) {
        this.ownerView = ownerView;
        this.host = host;
        this.lock = new Object();
        this.anchorInfoBuilder = new CursorAnchorInfo.Builder();
        this.painterMatrixValues = MatrixUtils.create();
        this.painterMatrix = new Matrix();
    }

    public final void update() {
        final BottomBarBinding host = this.host;
        final InputMethodManager u = host.getInputMethodManager();
        final View view = (View)host.view;
        if (u.isActive(view) && this.textFieldValue != null && this.offsetMapping != null && this.textLayoutResult != null
                && this.innerTextFieldBounds != null && this.decorationBoxBounds != null) {
            final float[] painterMatrixValues = this.painterMatrixValues;
            // The values are reset and then filled with the root's local-to-screen transform, but
            // only when the coordinates exist and are attached.
            MatrixUtils.reset(painterMatrixValues);
            Sampler sampler = (Sampler)this.ownerView.root.coordinatesState.getValue();
            if (sampler != null) {
                if (!sampler.isAttached()) {
                    sampler = null;
                }
                if (sampler != null) {
                    sampler.localToScreen(painterMatrixValues);
                }
            }
            Unit unit = Unit.INSTANCE;
            final Bounds decorationBoxBounds = this.decorationBoxBounds;
            float offsetX = -decorationBoxBounds.left;
            final Bounds decorationBoxBounds2 = this.decorationBoxBounds;
            MatrixUtils.translate(painterMatrixValues, offsetX, -decorationBoxBounds2.top);
            final Matrix painterMatrix = this.painterMatrix;
            MapGestureListener.setFrom(painterMatrix, painterMatrixValues);
            final TextValue textFieldValue = this.textFieldValue;
            long selection = textFieldValue.selection;
            final MapProjection offsetMapping = this.offsetMapping;
            final WordBoundary textLayoutResult = this.textLayoutResult;
            LayoutResult multiParagraph = textLayoutResult.layout;
            final Bounds innerTextFieldBounds = this.innerTextFieldBounds;
            float bottom = innerTextFieldBounds.bottom;
            float top = innerTextFieldBounds.top;
            final Bounds editorBounds = this.decorationBoxBounds;
            boolean insertionMarkerEnabled = this.insertionMarkerEnabled;
            boolean characterBoundsEnabled = this.characterBoundsEnabled;
            boolean editorBoundsEnabled = this.editorBoundsEnabled;
            boolean visibleLineBoundsEnabled = this.visibleLineBoundsEnabled;
            final CursorAnchorInfo.Builder anchorInfoBuilder = this.anchorInfoBuilder;
            // The builder is reused, so it is reset before each build to drop the previous call's
            // data.
            anchorInfoBuilder.reset();
            anchorInfoBuilder.setMatrix(painterMatrix);
            MapPoint2 composition = textFieldValue.composition;
            int selectionStart = MapPoint2.start(selection);
            anchorInfoBuilder.setSelectionRange(selectionStart, MapPoint2.end(selection));
            TextDirection rtl = TextDirection.Rtl;
            // A negative selection start skips the insertion marker.
            if (insertionMarkerEnabled && selectionStart >= 0) {
                int offset = offsetMapping.toTransformed(selectionStart);
                Bounds cursorRect = textLayoutResult.getCursorRect(offset);
                // The cursor x is clamped into the layout width, which is held in the high 32 bits
                // of the packed size.
                float x = MathUtils2.clamp(cursorRect.left, 0.0f, (int)(textLayoutResult.size >> 32));
                boolean topVisible = BoundsChecks.containsInclusive(innerTextFieldBounds, x, cursorRect.top);
                boolean bottomVisible = BoundsChecks.containsInclusive(innerTextFieldBounds, x, cursorRect.bottom);
                int rtlFlag = textLayoutResult.getParagraphDirection(offset) == rtl ? 1 : 0;
                int flags;
                // Follows the CursorAnchorInfo flags: 1 (has visible region) when either cursor
                // end is inside the inner bounds, 2 (has invisible region) when either end is
                // outside, and 4 for right-to-left. Top inside with bottom outside gives 1 | 2 =
                // 3.
                if (!topVisible && !bottomVisible) {
                    flags = 0;
                } else {
                    flags = 1;
                }
                if (!topVisible || !bottomVisible) {
                    flags |= 2;
                }
                int markerFlags = rtlFlag != 0 ? flags | 4 : flags;
                float markerBottom;
                // The cursor bottom serves as both the baseline and the bottom of the marker.
                anchorInfoBuilder.setInsertionMarkerLocation(x, cursorRect.top, markerBottom = cursorRect.bottom, markerBottom, markerFlags);
            }
            if (characterBoundsEnabled) {
                int compositionEnd = -1;
                int compositionStart;
                if (composition != null) {
                    compositionStart = MapPoint2.start(composition.packed);
                } else {
                    compositionStart = -1;
                }
                if (composition != null) {
                    compositionEnd = MapPoint2.end(composition.packed);
                }
                // Character bounds are sent only for a non-empty composition.
                if (compositionStart >= 0 && compositionStart < compositionEnd) {
                    anchorInfoBuilder.setComposingText(compositionStart, textFieldValue.annotatedText.text.subSequence(compositionStart, compositionEnd));
                    int t = offsetMapping.toTransformed(compositionStart);
                    int t2 = offsetMapping.toTransformed(compositionEnd);
                    // Boxes are fetched once for the whole transformed range, four floats each,
                    // and each character is read at (transformed - t) * 4. Transformed offsets 10
                    // to 13 fill 12 floats, so the offset mapped to 12 reads from index 8.
                    float[] array = new float[(t2 - t) * 4];
                    multiParagraph.fillBoundingBoxes(Factories.textRange(t, t2), array);
                    for (; compositionStart < compositionEnd; compositionStart++) {
                        int transformed = offsetMapping.toTransformed(compositionStart);
                        int index = (transformed - t) * 4;
                        float charLeft = array[index];
                        float charTop = array[index + 1];
                        float charRight = array[index + 2];
                        float charBottom = array[index + 3];
                        // Flag 1 means the box overlaps the inner bounds, 2 is added when either
                        // corner lies outside them, and 4 for right-to-left.
                        int flags = (innerTextFieldBounds.left < charRight ? 1 : 0) & (charLeft < innerTextFieldBounds.right ? 1 : 0)
                                & (top < charBottom ? 1 : 0) & (charTop < bottom ? 1 : 0);
                        if (!BoundsChecks.containsInclusive(innerTextFieldBounds, charLeft, charTop)
                                || !BoundsChecks.containsInclusive(innerTextFieldBounds, charRight, charBottom)) {
                            flags |= 2;
                        }
                        if (textLayoutResult.getParagraphDirection(transformed) == rtl) {
                            flags |= 4;
                        }
                        anchorInfoBuilder.addCharacterBounds(compositionStart, charLeft, charTop, charRight, charBottom, flags);
                    }
                }
            }
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 33 && editorBoundsEnabled) {
                ApiCompat.setEditorBounds(anchorInfoBuilder, editorBounds);
            }
            if (sdk >= 34 && visibleLineBoundsEnabled && !innerTextFieldBounds.isEmpty()) {
                int lastLine = multiParagraph.lineCount - 1;
                if (lastLine < 0) {
                    lastLine = 0;
                }
                int line = MathUtils2.clampInt(multiParagraph.getLineForVertical(top), 0, lastLine);
                int lastVisibleLine = MathUtils2.clampInt(multiParagraph.getLineForVertical(bottom), 0, lastLine);
                if (line <= lastVisibleLine) {
                    while (true) {
                        CursorAnchorApi34.addVisibleLineBounds(anchorInfoBuilder, textLayoutResult.getLineLeft(line),
                                multiParagraph.getLineTop(line), textLayoutResult.getLineRight(line), multiParagraph.getLineBottom(line));
                        if (line == lastVisibleLine) {
                            break;
                        }
                        line++;
                    }
                }
            }
            CursorAnchorInfo build = anchorInfoBuilder.build();
            host.getInputMethodManager().updateCursorAnchorInfo(view, build);
            // Cleared only after a successful send; an early return leaves it unchanged.
            pending = false;
        }
    }
}
