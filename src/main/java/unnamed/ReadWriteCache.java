/*
 * Pairs an insertion-ordered map with a reentrant read-write lock. The class never takes the lock
 * itself, so any guarding of the map has to happen in callers.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ReadWriteCache {
    public final LinkedHashMap entries = new LinkedHashMap<>();
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
}
