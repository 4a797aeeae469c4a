/*
 * Names three version kinds, each exposing its fixed code 0, 1 or 2 through getValue.
 */
package unnamed;

public enum VersionKind implements NumberedEnum {
    LANGUAGE_VERSION(0),
    COMPILER_VERSION(1),
    API_VERSION(2);

    public final int code;

    VersionKind(int code) {
        this.code = code;
    }

    @Override
    public final int getValue() {
        return this.code;
    }
}
