/*
 * Asks the text classifier for a suggested selection around the given range and returns the
 * adjusted range as a MapPoint2. On API 31 and higher, the request also asks for a classification.
 * When the result carries one, it is stored in resultState while the manager's mutex is held, and
 * the range is returned. Otherwise classifyAndCache gets the input, the new range and this
 * classifier.
 */
package unnamed

import android.os.Build
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection

suspend fun TextClassifier.suggestSelection(
    input: CharSequence,
    selection: MapPoint2,
    self: TextClassificationManager
): MapPoint2 {
    val startIndex = selection.start
    val endIndex = selection.end
    val requestBuilder = TextSelection.Request.Builder(input, startIndex, endIndex)
        .setDefaultLocales(self.buildLocaleList())
    if (Build.VERSION.SDK_INT >= 31) {
        Api31TextSelection.enableClassification(requestBuilder)
    }
    val selectionResult = suggestSelection(requestBuilder.build())
    val selectedRange = PackedRanges.pack(selectionResult.selectionStartIndex, selectionResult.selectionEndIndex)
    if (Build.VERSION.SDK_INT >= 31) {
        val classification = Api31TextSelection.getClassification(selectionResult)
        if (classification != null) {
            val mutex = self.mutex
            // The unlock sits in finally, so a failure while the result is built cannot leave the
            // mutex held.
            mutex.lock()
            try {
                val classifiedText = Api31TextSelection.requireClassification(selectionResult)
                val newResult = ClassificationResult(input, selectedRange, classifiedText)
                self.resultState.value = newResult
            } finally {
                mutex.unlock()
            }
            return MapPoint2(selectedRange)
        }
    }
    self.classifyAndCache(input, selectedRange, this)
    return MapPoint2(selectedRange)
}
