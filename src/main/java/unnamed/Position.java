/*
 * Mutable holder for a line, column, length and a flag, with no behaviour of its own.
 */
package unnamed;

public final class Position {

    public int line;
    public int column;
    public boolean hasMark;
    public int length;
}
