/*
 * Wraps a source sequence with forward and inverse functions, and each iterator call returns a new
 * SequenceIterator built from this object.
 */
package unnamed;

import kotlin.sequences.Sequence;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class TransformingSequence implements Sequence {
    public final Sequence source;
    public final Function1 transformer;
    public final Function1 inverseTransformer;

    public TransformingSequence(Sequence source, Function1 transformer, Function1 inverseTransformer) {
        // Only transformer is null-checked; source and inverseTransformer are stored as given.
        transformer.getClass();
        this.source = source;
        this.transformer = transformer;
        this.inverseTransformer = inverseTransformer;
    }

    @Override
    public final Iterator iterator() {
        return new SequenceIterator(this);
    }
}
