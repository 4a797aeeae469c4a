package unnamed;

/** A unit of measure with its short label ("m", "km/h", "min"). */
public interface Unit2 {
    String getLabel();
}
