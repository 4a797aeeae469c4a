/*
 * Three severity levels whose getValue returns 0, 1 or 2 in declaration order.
 */
package unnamed;

public enum Severity implements NumberedEnum {
    WARNING(0),
    ERROR(1),
    HIDDEN(2);

    public final int value;

    private Severity(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
