/*
 * Holds one shared ProPurchaseScreen built with argument 9.
 */
package unnamed;

public interface CodecHolder {
    ProPurchaseScreen CODEC = new ProPurchaseScreen (
        9);
}
