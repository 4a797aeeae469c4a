/*
 * Wraps a throwable as its cause while keeping the thread it came from.
 */
package unnamed

class ThreadCrashException(@Suppress("unused") val thread: Thread, throwable: Throwable) : Throwable(throwable)
