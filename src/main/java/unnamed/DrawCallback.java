/*
 * A Function1 callback that does one of several jobs, picked by kind. Kinds 0 and 2 paint the
 * Painter argument with the Size in target at first and second. Kind 1 centers it in a
 * first-by-second area. Any other kind adds the text selection between two offsets, taken from the
 * LayoutHolder argument, to the PathWrapper in target. The Size constructor always gives kind 1.
 * The four-argument constructor takes kind as given, so target must be what that kind casts it to.
 */
package unnamed;

import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.text.android.TextLayout;
import android.graphics.Path;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawCallback implements Function1 {
   public final int kind;
   public final int first;
   public final int second;
   public final Object target;

   public DrawCallback(int first, Size target, int second) {
      kind = 1;
      this.first = first;
      this.target = target;
      this.second = second;
   }

   public DrawCallback(Object target, int first, int second, int kind) {
      this.kind = kind;
      this.target = target;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (kind) {
         case 0: {
            Size size = (Size)this.target;
            Painter.paint((Painter)arg, size, this.first, this.second);
            return Unit.INSTANCE;
         }
         case 1: {
            // For first 100 and a width of 60, x is (100 - 60) / 2 = 20, rounded by
            // RowLayout.toRoundedInt; y is derived the same way from second.
            Size size = (Size)this.target;
            // center the content in the available space
            Painter.paint((Painter)arg, size, RowLayout.toRoundedInt((this.first - size.width) / 2.0F), RowLayout.toRoundedInt((this.second - size.height) / 2.0F));
            return Unit.INSTANCE;
         }
         case 2: {
            Size size = (Size)this.target;
            Painter.paint((Painter)arg, size, this.first, this.second);
            return Unit.INSTANCE;
         }
         default: {
            PathWrapper outPath = (PathWrapper)this.target;
            LayoutHolder holder = (LayoutHolder)arg;
            TextLayoutInfo layout = holder.layout;
            // first and second are mapped through holder.offsetOf, and the range check applies to
            // the mapped values against the layout text's length.
            int start = holder.offsetOf(this.first);
            int end = holder.offsetOf(this.second);
            CharSequence text = layout.text;
            if (start < 0 || start > end || end > text.length()) {
               int length = text.length();
               Exceptions.illegalArgument(StringConcat.build("start(", start, ") or end(", end, ") is out of range [0..").append(length)
                     .append("], or start > end!").toString());
            }

            Path path = new Path();
            TextLayout textLayout = layout.textLayout;
            textLayout.layout.getSelectionPath(start, end, path);
            int topPadding = textLayout.topPadding;
            // The path is shifted only when top padding is nonzero and the path has content.
            if (topPadding != 0 && !path.isEmpty()) {
               path.offset(0.0F, topPadding);
            }

            // The selection gets its own path and is translated by holder.top before being added,
            // so the translation moves only the new selection and not what outPath already holds.
            PathWrapper selection = new PathWrapper(path);
            // Masking the low half keeps the sign bits of top from spilling into the high half
            // that holds x.
            float top = holder.top;
            // offset (0, top) packed as two floats
            selection.translate((long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL);
            PathWrapper.addPath(outPath, selection);
            return Unit.INSTANCE;
         }
      }
   }
}
