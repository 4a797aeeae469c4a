/*
 * Icon parameters tied to a parent MapIconType; getClass rejects a null parent.
 */
package unnamed;

public final class ScaleConfig extends IconParams {
    public final MapIconType parent;

    public ScaleConfig(MapIconType mapIconType, float f, int i, boolean enabled) {
        super(f, i, enabled);
        mapIconType.getClass();
        this.parent = mapIconType;
    }
}
