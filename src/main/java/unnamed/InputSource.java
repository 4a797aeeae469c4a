/*
 * Immutable wrapper for an int source code that compares and hashes by that int and prints it as a
 * name.
 */
package unnamed;

public final class InputSource {
    public final int source;

    public InputSource(int source) {
        super();
        this.source = source;
    }

    @Override
    public boolean equals(Object other) {
        int otherSource;
        if (other instanceof InputSource) {
            otherSource = ((InputSource) other).source;
            if (this.source == otherSource) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.source);
    }

    @Override
    public String toString() {
        int source = this.source;
        if (source == 1) {
            return "Touch";
        } else {
            // Codes other than 1 and 2, such as 0 or 3, print as Error.
            return source == 2 ? "Keyboard" : "Error";
        }
    }
}
