/*
 * Keeps the current state's back stack in step with pops. pop hands the frame to the state and
 * sets loading. navigate then removes each given entry, plus the newest pending pop, from the back
 * stack and clears loading. moveEntryToStarted queues an entry as pending and moves it to STARTED.
 */
package unnamed

/**
 * [BaseNavigator] for composable destinations.
 */
@NavigatorName("composable")
class ComposeNavigator : BaseNavigator() {

    val loading = mutableStateOf(false)

    override fun navigate(entries: List<BackStackEntry>, options: NavigationOptions) {
        entries.forEach { entry ->
            with(currentState()) {
                // Entries are matched by identity (===), so an equal but distinct entry is not
                // treated as being popped.
                val pendingPops = queue.pending
                val oldBackStack = backStack
                if (oldBackStack.value.any { it === entry } && pendingPops.value.any { it === entry }) {
                    // the entry is still being popped, leave it to the pop
                    return@forEach
                }
                val lastPendingPop = pendingPops.value.lastOrNull()
                if (lastPendingPop != null) {
                    oldBackStack.value = oldBackStack.value - lastPendingPop
                }
                oldBackStack.value = oldBackStack.value - entry
                removeEntry(entry)
            }
        }
        // Cleared once after the whole list, even when every entry was skipped, so a pop followed
        // by any navigate call ends loading.
        loading.value = false
    }

    override fun createEntry(): Destination = ComposeNavEntry(this, CategoryColors.content)

    override fun pop(popUpFrame: BackStackEntry, savedState: Boolean) {
        currentState().pop(popUpFrame, savedState)
        loading.value = true
    }

    fun moveEntryToStarted(entry: BackStackEntry) {
        with(currentState()) {
            // The entry joins the transitions in progress and stays on the back stack.
            queue.pending.value = queue.pending.value + entry
            if (savedState.state.entries.contains(entry)) {
                entry.lifecycleState = LifecycleState.STARTED
                entry.refreshState()
            } else {
                "Cannot transition entry that is not in the back stack".fail()
            }
        }
    }
}
