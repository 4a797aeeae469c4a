package unnamed;

/**
 * Type-marker node that evaluates against a ProviderHolder and can copy or rename itself.
 */
public interface TransformableNode extends TypeMarker {
    Object evaluate(ProviderHolder holder, Object value);

    TransformableNode copy();

    ClassifierName getName();

    TransformableNode rename();
}
