/*
 * StateBase extended with one mutable long field for elapsed time.
 */
package unnamed;

public final class ElapsedTimeState extends StateBase
{
    public long elapsed;
}
