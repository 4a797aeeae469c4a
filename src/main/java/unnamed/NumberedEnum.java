package unnamed;

/**
 * An enum constant that carries an explicit number (Modality, Severity, VersionKind).
 */
public interface NumberedEnum {
    int getValue();
}
