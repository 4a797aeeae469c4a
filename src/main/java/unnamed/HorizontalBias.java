/*
 * Compose horizontal alignment that places content along a bias from -1 (start) through 0 (center)
 * to 1 (end), mirrored for right-to-left layouts.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

public final class HorizontalBias implements Alignment.Horizontal {
  public final float bias;

  public HorizontalBias(float bias) {
    this.bias = bias;
  }

  @Override
  public final int align(int size, int space, LayoutDirection layoutDirection) {
    LayoutDirection layoutDirection2 = LayoutDirection.Ltr;
    float value = this.bias;
    if (layoutDirection != layoutDirection2) {
      // Mirroring the bias swaps start and end in right-to-left layouts.
      value *= -1.0f;
    }
    // Size 20 in space 100 with bias 0.5 gives 40*1.5 = 60 left-to-right, and 40*0.5 = 20
    // right-to-left.
    return Math.round(((space - size) / 2.0f) * (value + 1.0f));
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof HorizontalBias)) {
      return false;
    }
    // Float.compare keeps equals consistent with Float.hashCode, including for NaN and signed
    // zero.
    return Float.compare(this.bias, ((HorizontalBias) obj).bias) == 0;
  }

  public final int hashCode() {
    return Float.hashCode(this.bias);
  }

  public final String toString() {
    return "Horizontal(bias=" + this.bias + ")";
  }
}
