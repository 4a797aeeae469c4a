/*
 * List source for a NavSettingsView that yields one mode item for the current mode. StandardMode
 * gives modeItem(view, false), AlternateMode gives modeItem(view, true), and any other mode gives
 * EmptyItems.INSTANCE.
 */
package unnamed;

import java.util.List;

public final class ModeListSource extends ListSource {
    public ModeListSource(SourceContext sourceContext, SourceBinding sourceBinding) {
        super(sourceContext, sourceBinding);
    }

    @Override // unnamed.ListSource
    public final List buildChildren() {
        // target is cast to NavSettingsView, so a different target type fails with
        // ClassCastException.
        NavSettingsView navSettingsView = (NavSettingsView) this.target;
        NavMode navMode = navSettingsView.mode;
        if (Equality.areEqual(navMode, StandardMode.INSTANCE)) {
            return CollectionHelpers.listOf(ByteStrings.modeItem(navSettingsView, false));
        }
        return Equality.areEqual(navMode, AlternateMode.INSTANCE) ? CollectionHelpers.listOf(ByteStrings.modeItem(navSettingsView, true)) : EmptyItems.INSTANCE;
    }
}
