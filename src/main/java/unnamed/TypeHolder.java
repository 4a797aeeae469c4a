/*
 * Holds one KotlinTypeValue, fixed at construction.
 */
package unnamed;

public final class TypeHolder {
    public final KotlinTypeValue type;

    public TypeHolder(KotlinTypeValue type) {
        this.type = type;
    }
}
