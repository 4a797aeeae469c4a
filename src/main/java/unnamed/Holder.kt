package unnamed

/** A value a coroutine body sets for its caller to read afterwards (SyncEnableCoroutine). */
class Holder<T> {
    var value: T? = null
}
