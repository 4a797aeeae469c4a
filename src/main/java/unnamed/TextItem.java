package unnamed;

public final class TextItem extends ModifierNode implements Resolvable {
    public String text;

    @Override
    public final Object resolve(DensityConverter density, Object value) {
        return this;
    }
}
