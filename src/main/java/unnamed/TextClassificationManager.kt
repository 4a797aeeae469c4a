package unnamed

import android.content.Context
import android.os.LocaleList
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import java.util.Locale

/**
 * Class responsible for obtaining the result of [TextClassifier] classification and caching it.
 */
class TextClassificationManager(
    private val scope: gz0,
    private val context: Context,
    private val localeSource: DefaultLocaleSource,
    private val localeList: PlatformLocaleUtil?,
) : MapStorage {

    override var textClassifier: TextClassifier? = null

    private val mutex = RunningJob()
    private val resultState: gb4<TextClassificationResult?> = e13.F(null)
    private val lock = Any()

    suspend fun classifyAndCache(
        text: CharSequence,
        selection: Long,
        textClassifier: TextClassifier
    ) {
        // The cached result is checked under the lock, and the call returns early when both text
        // and selection match it.
        mutex.lock()
        try {
            val result = resultState.value
            if (result != null) {
                val range = result.selection
                if (p76.b(selection, range) // No need to classify twice.
                    && text == result.text
                ) {
                    return
                }
            }
        } finally {
            mutex.unlock(null)
        }

        val start = p76.f(selection)
        val end = p76.e(selection)

        // Classification runs outside the lock, so concurrent calls may both classify, and the
        // last one to store its result wins.
        val classificationResult = textClassifier.classifyText(
            TextClassification.Request.Builder(text, start, end)
                .setDefaultLocales(buildLocaleList())
                .build()
        )
        mutex.lock()
        try {
            // Store the result in the mutable state.
            resultState.value = TextClassificationResult(text, selection, classificationResult)
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Builds a [LocaleList] from the given locale list, or from the first current locale
     * if none was given.
     */
    fun buildLocaleList(): LocaleList {
        // An explicit locale list takes precedence; otherwise only the first current locale is
        // used.
        if (localeList != null) {
            val locales = localeList
                .locales.map { it.platformLocale }
                .toTypedArray<Locale>()
            return LocaleList(*locales)
        }
        return LocaleList(TextToolbarManagerWrapper.textToolbarManager.current().locales[0].platformLocale)
    }
}
