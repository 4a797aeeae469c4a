/*
 * A CodecHolder that also reports a String name.
 */
package unnamed;

public interface NamedElement extends CodecHolder {
    String getName();
}
