/*
 * Deferred offset computation: invoke asks the view's offsetMapper to map the source with first,
 * the view's layout direction and second, in that argument order, and writes the result into the
 * shared holder. The mapper and direction are read when invoke runs, not when the task is built.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComputeOffsetTask implements Function0 {
    public final LongHolder holder;
    public final AttachedView view;
    public final ContentSource source;
    public final long first;
    public final long second;

    public ComputeOffsetTask(LongHolder longHolder, AttachedView attachedView, ContentSource contentSource, long j, long j2) {
        this.holder = longHolder;
        this.view = attachedView;
        this.source = contentSource;
        this.first = j;
        this.second = j2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        LongHolder longHolder = this.holder;
        AttachedView attachedView = this.view;
        longHolder.value = attachedView.offsetMapper.mapOffset(this.source, this.first, attachedView.layoutDirection, this.second);
        return Unit.INSTANCE;
    }
}
