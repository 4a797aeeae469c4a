/*
 * Turns characters fed one at a time into a short list of styled text lines. appendChar adds each
 * character to a shared buffer until a newline, when buildLine copies the buffer with its finished
 * spans and stretches any still-open italic, underline or color span to the line end. setStyles
 * and setColors open a span by recording the buffer offset and close it by setting a span on the
 * buffer, so they must be called before the text they style. reset clears lines and buffer, drops
 * open spans and restores the defaults.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class AnsiTextParser {
    /**
     * Opaque white, 0xFFFFFFFF: channel level 2 gives 255 and alpha level 0 gives 255; setColors
     * opens no foreground span for this color.
     */
    public static final int defaultForeground = argbFromLevels(2, 2, 2, 0);
    public static final int defaultBackground;
    public static final int[] italicTable;
    public static final int[] underlineTable;
    public static final int[] foregroundTable;
    public static final boolean[] blinkTable;
    public static final int[] backgroundTable;
    public static final int[] foregroundIndexes;
    public static final int[] backgroundIndexes;
    public static final int[] foregroundColors;
    public boolean bold;
    public boolean italic;
    public int tabSize;
    public boolean blinking;
    public int charIndex;
    public int cursorRow;
    public int cursorColumn;
    public int maxLines;
    public int scrollOffset;
    public int indentLevel;
    public int savedCursor;
    public int defaultBackgroundColor;
    /**
     * Buffer offset where the open italic span began, or -1 when none is open; the other Start
     * fields follow the same rule.
     */
    public int italicStart;
    public int underlineStart;
    public int foregroundStart;
    /**
     * Color of the open foreground span, only meaningful while foregroundStart is not -1, and used
     * when buildLine or setColors closes that span.
     */
    public int foregroundColor;
    public int backgroundStart;
    public int backgroundColor;
    public int lineCount;
    public final ArrayList lines = new ArrayList<>();
    public final SpannableStringBuilder buffer = new SpannableStringBuilder();

    static {
        // Opaque black, 0xFF000000; setColors opens no background span for it.
        defaultBackground = argbFromLevels(0, 0, 0, 0);
        // Alpha level 3 gives alpha 0, so this is 0x00000000, fully transparent.
        int transparent = argbFromLevels(0, 0, 0, 3);
        italicTable = new int[]{0, 0, 0, 0, 0, 2, 0};
        underlineTable = new int[]{0, 0, 0, 0, 0, 0, 2};
        foregroundTable = new int[]{3, 3, 3, 3, 3, 3, 1};
        blinkTable = new boolean[]{false, false, false, true, true, true, false};
        backgroundTable = new int[]{defaultBackground, transparent, defaultBackground, defaultBackground,
                transparent, defaultBackground, defaultBackground};
        foregroundIndexes = new int[]{0, 1, 2, 3, 4, 3, 4};
        backgroundIndexes = new int[]{0, 0, 0, 0, 0, 3, 3};
        foregroundColors = new int[]{defaultBackground, defaultBackground, defaultBackground, defaultBackground,
                defaultBackground, transparent, transparent};
    }

    public AnsiTextParser() {
        reset();
    }

    /**
     * Levels above 1 give full channel intensity; alpha level 2 is half
     * transparent, 3 fully transparent, anything else opaque.
     */
    public static int argbFromLevels(int redLevel, int greenLevel, int blueLevel, int alphaLevel) {
        AssertionUtils.checkRange(redLevel, 4);
        AssertionUtils.checkRange(greenLevel, 4);
        AssertionUtils.checkRange(blueLevel, 4);
        AssertionUtils.checkRange(alphaLevel, 4);
        int off = 0;
        int alpha;
        if (alphaLevel != 0 && alphaLevel != 1) {
            if (alphaLevel == 2) {
                alpha = 127;
            } else if (alphaLevel == 3) {
                alpha = 0;
            } else {
                alpha = 255;
            }
        } else {
            alpha = 255;
        }
        // Channels are all-or-nothing: level 1 gives 0 like level 0, so argbFromLevels(1, 2, 0, 2)
        // yields 0x7F00FF00.
        return Color.argb(alpha, redLevel > 1 ? 255 : 0, greenLevel > 1 ? 255 : 0, blueLevel > 1 ? 255 : off);
    }

    public final void appendChar(char c) {
        SpannableStringBuilder buffer = this.buffer;
        if (c == '\n') {
            // buildLine must run before buffer.clear, since it copies the buffer and reads the
            // open start offsets.
            SpannableString line = buildLine();
            ArrayList lines = this.lines;
            lines.add(line);
            buffer.clear();

            // Open spans stay open across the break: the start moves to 0 so the next line is
            // styled from its first character, while -1 stays -1.
            if (italicStart != -1) {
                italicStart = 0;
            }
            if (underlineStart != -1) {
                underlineStart = 0;
            }
            if (foregroundStart != -1) {
                foregroundStart = 0;
            }
            if (backgroundStart != -1) {
                backgroundStart = 0;
            }

            // Keeps fewer than min(maxLines, 15) lines: with maxLines 15, adding the fifteenth
            // line drops the oldest, leaving 14.
            while (lines.size() >= maxLines || lines.size() >= 15) {
                lines.remove(0);
            }
            lineCount = lines.size();
            return;
        }
        buffer.append(c);
    }

    public final SpannableString buildLine() {
        // The copy keeps the spans already closed on the buffer; open spans are set only on the
        // copy, so they stay open in the buffer.
        SpannableStringBuilder lineBuilder = new SpannableStringBuilder(buffer);
        int length = lineBuilder.length();
        // On an empty line no open span is applied.
        if (length > 0) {
            if (italicStart != -1) {
                lineBuilder.setSpan(new StyleSpan(Typeface.ITALIC), italicStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (underlineStart != -1) {
                lineBuilder.setSpan(new UnderlineSpan(), underlineStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (foregroundStart != -1) {
                lineBuilder.setSpan(new ForegroundColorSpan(foregroundColor), foregroundStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (backgroundStart != -1) {
                lineBuilder.setSpan(new BackgroundColorSpan(backgroundColor), backgroundStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return new SpannableString(lineBuilder);
    }

    public final void reset() {
        lines.clear();
        buffer.clear();
        italicStart = -1;
        underlineStart = -1;
        foregroundStart = -1;
        backgroundStart = -1;
        int i = 2 & 0;
        lineCount = 0;
        bold = false;
        italic = false;
        tabSize = 4;
        blinking = false;
        charIndex = 0;
        cursorRow = 0;
        cursorColumn = 0;
        maxLines = 15;
        scrollOffset = 0;
        indentLevel = 0;
        savedCursor = 0;
        int background = defaultBackgroundColor = defaultBackground;
        foregroundColor = defaultForeground;
        backgroundColor = background;
    }

    /**
     * Each flag opens its span at the buffer end when turned on and closes it over the text since
     * its start when turned off; repeating the current state changes nothing. Example:
     * setStyles(true, false) at length 5, five more characters, then setStyles(false, false)
     * italicizes offsets 5 to 10.
     */
    public final void setStyles(boolean makeItalic, boolean makeUnderline) {
        int italicStart = this.italicStart;
        SpannableStringBuilder buffer = this.buffer;
        if (italicStart != -1) {
            if (!makeItalic) {
                buffer.setSpan(new StyleSpan(Typeface.ITALIC), this.italicStart, buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.italicStart = -1;
            }
        } else if (makeItalic) {
            this.italicStart = buffer.length();
        }
        if (underlineStart != -1) {
            if (!makeUnderline) {
                buffer.setSpan(new UnderlineSpan(), underlineStart, buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                underlineStart = -1;
                return;
            }
        } else if (makeUnderline) {
            underlineStart = buffer.length();
        }
    }

    /**
     * Example with red text: at length 3, setColors(red, black) opens a span at 3; at length 7,
     * setColors(white, black) closes red over 3 to 7 and, white being the default, opens nothing.
     * Going straight from red to blue closes red and opens blue at the same offset.
     */
    public final void setColors(int fgColor, int bgColor) {
        int foregroundStart = this.foregroundStart;
        SpannableStringBuilder buffer = this.buffer;
        // The open span is closed only when the color changes. A new start is recorded only for a
        // non-default color when no span of that kind is open.
        if (foregroundStart != -1 && foregroundColor != fgColor) {
            buffer.setSpan(new ForegroundColorSpan(foregroundColor), this.foregroundStart, buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.foregroundStart = -1;
        }
        if (fgColor != defaultForeground && this.foregroundStart == -1) {
            this.foregroundStart = buffer.length();
            // The color is stored only with a new start, so an open span keeps the color it was
            // opened with.
            foregroundColor = fgColor;
        }
        if (backgroundStart != -1 && backgroundColor != bgColor) {
            buffer.setSpan(new BackgroundColorSpan(backgroundColor), backgroundStart, buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            backgroundStart = -1;
        }
        if (bgColor != defaultBackground && backgroundStart == -1) {
            backgroundStart = buffer.length();
            backgroundColor = bgColor;
        }
    }
}
