/*
 * Compose modifier node holding a text value. It returns itself as parent data, so a parent layout
 * can read the text.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ParentDataModifierNode;
import androidx.compose.ui.unit.Density;

public final class TextItem extends Modifier.Node implements ParentDataModifierNode {
    public String text;

    @Override
    public final Object modifyParentData(Density density, Object value) {
        return this;
    }
}
