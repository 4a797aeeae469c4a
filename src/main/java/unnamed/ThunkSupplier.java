/*
 * Function0 over a DragHost whose type picks the action. Type 0 calls reset and returns Unit, type
 * 1 wraps the host's offset in a VelocityVector, and any other value wraps mirrorOf(0) of the
 * Sampler in offsetState.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThunkSupplier implements Function0 {
    public final int type;
    public final DragHost host;

    public ThunkSupplier(DragHost dragHost, int i) {
        this.type = i;
        this.host = dragHost;
    }

    @Override
    public final Object invoke() {
        long j;
        switch (this.type) {
            case 0:
                this.host.reset();
                return Unit.INSTANCE;
            case 1:
                j = this.host.offset;
                return new VelocityVector(j);
            default:
                Sampler sampler = (Sampler) this.host.offsetState.getValue();
                if (sampler != null) {
                    j = sampler.mirrorOf(0L);
                } else {
                    // With no Sampler, a fixed constant is wrapped instead.
                    j = 9205357640488583168L;
                }
                return new VelocityVector(j);
        }
    }
}
