/*
 * Four modality constants whose getValue returns their declaration position, from FINAL at 0 to
 * SEALED at 3.
 */
package unnamed;

public enum Modality implements NumberedEnum {
    FINAL(0),
    OPEN(1),
    ABSTRACT(2),
    SEALED(3);

    public final int value;

    private Modality(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
