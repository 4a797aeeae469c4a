/*
 * Suspending action that picks a job by caseIndex. With 0 it hands a SuspendTask2 to sk2.i. With 1
 * it runs a CoroutineTask2 through DecoderSupport.withContextSuspend. Any other value wraps the
 * data source in holder lambdas and runs the resulting SuspendBlock the same way.
 */
package unnamed

class SyncJobContinuation(
    private val scope: ListState,
    private val dataSource: CallbackHolder,
    private val caseIndex: Int
) : suspend (qz0) -> Unit {

    override suspend fun invoke(launchScope: qz0) {
        when (caseIndex) {
            0 -> sk2.i(
                SuspendTask2(scope, dataSource, null, 6)
            )

            1 -> DecoderSupport.withContextSuspend(
                scope,
                CoroutineTask2(dataSource, null, 1)
            )

            else -> {
                val p = HolderListener(dataSource, 0)
                val p3 = HolderHandler(dataSource, 0)
                val p1a = HolderHandler(dataSource, 1)
                val pVar: HolderLambda = HolderLambda(15, dataSource)
                // p2 and p4 wrap p and p3, while p1a and pVar go to the block unwrapped.
                val p2 = WrappingLambda(4, p)
                val p4 = ForwardingLambda(23, p3)
                val p5 = ConstantLambda(17)
                @Suppress("UNUSED_VARIABLE")
                val threshold = ThresholdCalc.threshold
                val ref = ValueRef()

                val block = SuspendBlock(p5, ref, null, p2, pVar, p1a, p4, null)
                DecoderSupport.withContextSuspend(scope, block)
            }
        }
    }
}
