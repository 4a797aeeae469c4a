/*
 * Mutable holder with no methods: public channel, buffer, scope, block and value fields, plus
 * completed, cancelled and started flags.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class CollectorState {
    public ParcelableMutableState channel;
    public BufferState buffer;
    public ComposeCompositionBridge scope;
    public Function2 block;
    public Object value;
    public boolean completed;
    public boolean cancelled;
    public boolean started;
}
