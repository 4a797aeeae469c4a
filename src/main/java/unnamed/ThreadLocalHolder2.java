/*
 * Holds one static ThreadLocal that every thread shares but reads separately.
 */
package unnamed;

public abstract class ThreadLocalHolder2
{
    public static final ThreadLocal threadLocal = new ThreadLocal();
}
