/*
 * Calls handler with action and a LocationPoint built from the receiver's position.
 */
package unnamed

suspend fun PausableDensity.delayedInvoke(handler: suspend (ActionTarget, LocationPoint) -> Unit, action: ActionTarget) {
    handler.invoke(
        action,
        LocationPoint(position)
    )
}
