/*
 * Runs a suspending block while a request is attached to a holder and the holder's lock is held,
 * detaching that request afterwards. Also pumps a channel into a writer until the channel closes,
 * the job stops or a read reports a negative count.
 */
package unnamed

class ChannelPumpCoroutine {
    suspend fun runRequest(
        scope: TaskScope,
        priority: RequestPriority,
        requestHolder: RequestHolder,
        block: suspend RequestTarget.() -> Any?,
        target: RequestTarget
    ): Any? {
        val contextHolder = scope.coroutineContext.get(ValueKind.KEY)!! as ContextHolder2
        val request = AttachedRequest(priority, contextHolder)
        requestHolder.attach(request)
        val lock = requestHolder.lock
        lock.lock()
        try {
            try {
                return block(target)
            } finally {
                // Detaching happens inside the outer try, so the request is cleared before the
                // lock is released, even when the block throws.
                clearRequest(requestHolder, request)
            }
        } finally {
            lock.unlock(null)
        }
    }

    suspend fun pump(
        scope: WriterScope,
        channel: ByteSource2,
        context: TaskContext,
        request: HttpRequest
    ) {
        channel.use {
            val counter = ReadCounter()
            while (channel.isOpen && DecoderSupport.isJobActive(context) && counter.lastRead >= 0) {
                ByteWriteBuffer.write(scope.output, 1, ChannelReadTask(counter, channel, request, 3))
                // Each written chunk is released at once, one unit at a time.
                scope.output.release(1)
            }
        }
    }

    private fun clearRequest(holder: RequestHolder, request: AttachedRequest) {
        val atomic = holder.current
        while (true) {
            // The request is cleared only if it is still current; if another request has replaced
            // it, that one is left in place.
            if (atomic.compareAndSet(request, null)) return
            if (atomic.get() != request) return
        }
    }
}
