/*
 * A no-argument callback whose variant picks the work. Variant 0 reads the indication provider
 * currently supplied to the node, stores it as the node's factory, and rebuilds the node's
 * indication delegate when the provider has changed. Any other variant runs the node's onClick and
 * returns true.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndicationNodeUpdater implements Function0 {
    public final int variant;
    public final IndicationNode node;

    public IndicationNodeUpdater(IndicationNode indicationNode, int i) {
        this.variant = i;
        this.node = indicationNode;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        IndicationNode indicationNode = this.node;
        switch (i) {
            case 0: {
                IndicationProvider indicationProvider = (IndicationProvider) CategoryStrategy.currentValueOf(indicationNode, IndicationLocals.CURRENT);
                // A null provider is reported through ErrorReporter.fail, with a message saying
                // that only IndicationNodeFactory values are supported.
                if (indicationProvider == null) {
                    ErrorReporter.fail("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: " + indicationProvider);
                }
                IndicationProvider previousProvider = indicationNode.indicationFactory;
                indicationNode.indicationFactory = indicationProvider;
                // Nothing is rebuilt on the first assignment, when there is no previous provider,
                // or when the new provider equals the old one, so repeated calls with the same
                // provider only reassign the field.
                if (previousProvider != null && !ObjectUtils.areEqual(indicationProvider, previousProvider)) {
                    NodeInstance nodeInstance = indicationNode.indicationNode;
                    // Rebuild when a delegate already exists or when creation is eager; with lazy
                    // creation and no delegate yet, swapping the factory is enough.
                    if (nodeInstance != null || !indicationNode.lazyIndication) {
                        if (nodeInstance != null) {
                            indicationNode.removeDelegate(nodeInstance);
                        }
                        // The field is nulled after the old delegate is removed, so the node holds
                        // no reference to it when createIndicationIfNeeded runs with the new
                        // factory.
                        indicationNode.indicationNode = null;
                        indicationNode.createIndicationIfNeeded();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                indicationNode.onClick.invoke();
                return Boolean.TRUE;
            }
        }
    }
}
