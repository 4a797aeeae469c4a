/*
 * Checked exception with no message or cause.
 */
package unnamed;

class CancelledException extends Exception {
    public CancelledException() {
        super();
    }
}
