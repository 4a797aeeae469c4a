package unnamed


/**
 * The counter is 1-based and advances once a second, so 3 items take about 3 s and leave the
 * counter at 3.
 */
suspend fun updateChartsSequentially(items: Array<String>, state: OnboardingState) {
    for (i in items.indices) {
        CoroutineHelpers.pause(1000L)
        state.counter.set(i + 1)
    }
}

// loadTrackCharts (a track's page with its charts) moved to LoadTrackCharts.kt.
