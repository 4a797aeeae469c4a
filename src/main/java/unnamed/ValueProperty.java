package unnamed;

/** A row's number value, edited in the cell's number field; NaN means the default. */
public interface ValueProperty {
    float getValue();

    void setValue(float value);
}
