/*
 * WindowInsets with an id bit and a display name, whose four sides come from an InsetValues held
 * in a StateHolder, starting as InsetValues.EMPTY and visible. update copies insets and visibility
 * from an InsetsSnapshot. The side getters then return the stored values, ignoring density and
 * layout direction. Equality and hashCode depend only on id.
 */
package unnamed;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.foundation.layout.WindowInsets;

public final class NamedInsets implements WindowInsets {
    public final int id;
    public final String name;
    public final StateHolder insetsState;
    public final StateHolder visibleState;

    public NamedInsets(int id, String name) {
        this.id = id;
        this.name = name;
        insetsState = StateFactory.create(InsetValues.EMPTY);
        visibleState = StateFactory.create(Boolean.TRUE);
    }

    @Override
    public final int getTop(Density density) {
        return getInsets().top;
    }

    @Override
    public final int getRight(Density density, LayoutDirection layoutDirection) {
        return getInsets().right;
    }

    @Override
    public final int getBottom(Density density) {
        return getInsets().bottom;
    }

    @Override
    public final int getLeft(Density density, LayoutDirection layoutDirection) {
        return getInsets().left;
    }

    public final InsetValues getInsets() {
        return (InsetValues) insetsState.getValue();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof NamedInsets) && this.id == ((NamedInsets) other).id;
    }

    public final void setVisible(boolean visible) {
        visibleState.setValue(visible);
    }

    // Applies the snapshot only when the type mask is zero or contains this id.
    public final void update(InsetsSnapshot snapshot, int typeMask) {
        int id = this.id;
        // Any shared bit is enough. For example, id 2 with mask 6 gives 6 & 2 = 2 and applies,
        // while mask 5 gives 0 and returns early.
        if (typeMask != 0 && (typeMask & id) == 0) {
            return;
        }
        InsetValues insets = snapshot.impl.getInsets(id);
        insetsState.setValue(insets);
        setVisible(snapshot.impl.isVisible(id));
    }

    @Override
    public final int hashCode() {
        return this.id;
    }

    @Override
    public final String toString() {
        // Formats as name(left, top, right, bottom), reading the insets state once per side.
        return StringBuilders.appendClosed(new StringBuilder(name).append('(').append(getInsets().left).append(", ").append(getInsets().top).append(", ")
                .append(getInsets().right).append(", "), getInsets().bottom, ')');
    }
}
