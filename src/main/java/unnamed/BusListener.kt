package unnamed

/** Hears the program's events that ListenerRegistry dispatches: an event number and its data. */
fun interface BusListener {
    fun onEvent(event: Int, data: Any?)
}
