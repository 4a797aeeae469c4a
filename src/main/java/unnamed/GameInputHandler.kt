/*
 * Turns main-source touch gestures into launched coroutines and tracks at most one outstanding
 * ActionRequest sent through sender. sendPending sends a new request only when none is pending.
 * cancelPending and flushPending send an ActionRequestAlt wrapping it and then clear it;
 * flushPending uses the non-suspending offer, so onStop and onDispose can call it. sender must be
 * assigned before any of these runs.
 */
package unnamed

class GameInputHandler() : ModifierNode(), InputListener {
    lateinit var sender : NodeSource
    var pending : ActionRequest? = null

    override fun onStop() {
        flushPending()
    }

    override fun onDispose() {
        flushPending()
    }

    suspend fun sendPending() {
        if(pending == null) {
            val wrappedCb = ActionRequest()
            sender.send(wrappedCb)
            pending = wrappedCb
        }
    }

    suspend fun cancelPending() {
        val p = pending
        if(p != null) {
            val wrappedCb = ActionRequestAlt(p)
            sender.send(wrappedCb)
            pending = null
        }
    }

    fun flushPending() {
        val p = pending
        if(p != null) {
            val wrappedCb = ActionRequestAlt(p)
            sender.offer(wrappedCb)
            pending = null
        }
    }

    override fun onInput(bi : TouchEventState, ci : InputSource, l : Long) {
        if(ci === InputSource.Main) {
            val kind = bi.gestureKind
            // Gesture kind 4 launches ImportStepLambda in mode 0 and kind 5 launches it in mode 1;
            // other kinds and other input sources are ignored.
            if(kind == 4) CoroutineLauncher.launch(
                    coroutineScope(),
                    null,
                    null,
                    ImportStepLambda(this, null, 0),
                    3
            )
            else if(kind == 5) CoroutineLauncher.launch(
                    coroutineScope(),
                    null,
                    null,
                    ImportStepLambda(this, null, 1),
                    3
            )
        }

    }
}
