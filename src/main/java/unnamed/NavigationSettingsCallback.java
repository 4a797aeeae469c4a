/*
 * Runs one of NavigationSettingsFragment's refreshes, chosen by the method name it was built with.
 * The TTS locale name reloads all rows, and the save-tips folder name refreshes the trip recording
 * rows. Any other name checks whether the mode rows still follow the saved order. Only the
 * receiver and the name are kept from the constructor's arguments.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A bound reference to one of NavigationSettingsFragment's refresh methods
 * (`fragment::checkModes`), run as a settings listener. name is the method's name; the other
 * arguments are the decompiled reference's owner, signature, flags and slot.
 */
public final class NavigationSettingsCallback implements Function0 {
    public final NavigationSettingsFragment receiver;
    public final String name;

    public NavigationSettingsCallback(int arity, NavigationSettingsFragment receiver, Class owner, String name,
            String signature, int flags, int slot) {
        this.receiver = receiver;
        this.name = name;
    }

    @Override
    public Object invoke() {
        switch (name) {
            case "updateTTSLocaleCell":
                // The voice row's subtitle is made by buildItems.
                receiver.reloadItems();
                return Unit.INSTANCE;
            case "updateSaveTipsFolderCell":
                receiver.updateRecordTripsCells();
                return Unit.INSTANCE;
            default: {
                NavigationSettingsFragment invoke = (NavigationSettingsFragment) receiver;
                List handleGestureEvent3 = AppSettings.INSTANCE.getNavigationModesOrder();
                // Rows are walked in adapter order, and only rows whose value 16 is an Integer
                // count as mode rows, so position advances only on those and other rows between
                // them don't shift the comparison.
                Iterator iterator = invoke.getAdapter().items.iterator();
                int position = 0;
                while (true) {
                    if (!iterator.hasNext()) {

                        invoke.reloadItems();
                        break;
                    }
                    Object value = ((ListItem) iterator.next()).values.get(16);
                    Integer itemMode = value instanceof Integer ? (Integer) value : null;
                    if (itemMode != null) {
                        Integer expectedMode = (Integer) CollectionUtils2.getOrNull(position, handleGestureEvent3);
                        // A mode row with no saved mode at its position, or with a different one,
                        // stops the walk. For example, with saved order [2, 0] and rows holding 2
                        // then 1, the second mode row reloads the list.
                        if (expectedMode == null ||
                                expectedMode.intValue() !=
                                        itemMode.intValue()) {
                            invoke.reloadItems();
                            break;
                        }
                        position++;
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
