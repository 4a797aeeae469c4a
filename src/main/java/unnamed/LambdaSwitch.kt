/*
 * Selects one callback by an integer kind and runs it. LambdaSwitch holds two captured values;
 * when invoked with a third, it casts all three to the types that kind expects. It then either
 * does the work inline or passes them to one of the file's private top-level invoke overloads. The
 * branches cover Compose node removal, scrolling, popup positioning, drawing and placement, a
 * Realm bookmark update, an OTLP-style log upload, text-to-speech voice reporting and MainActivity
 * reactions. A captured value of the wrong type makes its cast throw, and kinds without a branch
 * fall through to the place-showing overload.
 */
package unnamed

import android.app.Application
import android.location.LocationManager
import android.media.AudioManager
import android.os.Build
import android.os.RemoteException
import android.speech.tts.TextToSpeech
import android.widget.Toast
import androidx.compose.ui.node.LayoutNode
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.services.LocationService
import com.garvobex.galileo.utils.Common
import io.realm.kotlin.MutableRealm
import java.util.Collections
import java.util.Locale

// Runs one of several captured callbacks, chosen by kind.
class LambdaSwitch(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * Each branch casts first, second and p1 according to kind. Any kind with no branch, such as
     * 16 or 25, reaches the final call, which requires a MainActivity and a PlaceResult.
     */
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                (first as NodeSource).remove(second as ActionArg)
                return Unit
            }
            1 -> {
                val controller = first as ScrollController
                val frame = second as Frame
                val scrollAmount = p1 as ScrollOffset
                // Reversal flips both packed components before one is extracted, so a vertical
                // delta of y = 12 becomes -12 when reversed.
                val sign = if (controller.isReversed()) -1.0f else 1.0f
                val scaled = OffsetOps.times(scrollAmount.packedValue, sign)
                // The packed offset keeps x in the high 32 bits and y in the low 32 bits.
                val pixels = Float.fromBits((if (controller.orientation == ScrollAxis.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt())
                Frame.scrollBy(frame, controller.scrollLogic.transform(pixels))
                return Unit
            }
            2 -> {
                // With two arguments this resolves to the top-level overload below, not to this
                // one-argument member.
                return invoke(first as TextFieldStateHolder2, second as TrackLoader)
            }
            3 -> {
                val popup = first as AttachedView
                val positionProvider = second as AnchorPositionProvider
                // The provider is set before updatePosition so that the recalculation uses the new
                // anchor.
                popup.setPositionProvider(positionProvider)
                popup.updatePosition()
                return IndexedDisposable(0)
            }
            4 -> {
                val node = first as LayoutNode
                val modifier = second as Modifier2
                // The node gets the incoming modifier with the captured one chained after it.
                node.g0((p1 as Modifier2).then(modifier))
                return Unit
            }
            5 -> {
                return invoke(first as StateRegistryHolder, second as EntryKey, p1 as RegistryArgument)
            }
            6 -> {
                val node = first as BringIntoViewNode
                val previous = second as NodeElement3
                // The pending job is cancelled and cleared, and the previous continuation is
                // resumed once and then nulled. Resuming a coroutine continuation twice would
                // throw.
                node.pendingJob?.cancel()
                node.pendingJob = null
                previous.continuation?.resume(Unit)
                previous.continuation = null
                return Unit
            }
            7 -> {
                val item = first as MeasuredItem
                val layer = second as ItemLayer
                PlacementArea.place(p1 as PlacementArea, item, 0, 0, layer.layerIndex, 4)
                return Unit
            }
            // Kinds 8 and 9 (the onboarding's navigation host and graph) moved to StateLambda.
            10 -> {
                return invoke(first as String, second as CoordinateResult, p1 as MutableRealm)
            }
            // kind 11 (the details sheet's height, then a callback) moved to SheetHeightAction.
            12 -> {
                return invoke(first as ProviderHolder, second as BoundsProvider)
            }
            13 -> {
                val selection = first as TextSelection2
                val brush = second as FillBrush
                val scope = p1 as DrawScopeDelegate
                // Content is drawn first, so the brush rectangle overlays it only while the
                // selection is highlighted or pressed.
                scope.drawContent()
                if (selection.highlighted.value as Boolean || selection.pressed.value as Boolean) {
                    DrawOps.drawRect(scope, brush, 0L, 0L, 0.0f, null, 126)
                }
                return Unit
            }
            14 -> {
                val converter = first as Converter
                val serviceNameResource = second as IconCache
                val resourceAttributes = p1 as List<*>
                val resourceAttributesMap = serviceNameResource.value as Map<String, Any>

                val serviceName = converter.config.sdkName
                val serviceVersion = converter.config.sdkVersion
                // SDK name and version are put after the resource map, so they replace any
                // same-named keys from it.
                val allResourceAttributes: MutableMap<String, Any> = mutableMapOf<String, Any>().apply {
                    putAll(resourceAttributesMap)
                    put("telemetry.sdk.name", serviceName)
                    put("telemetry.sdk.version", serviceVersion)
                }

                val logRecordObjects = resourceAttributes.map { log ->
                    val l = log as LogRecord

                    val severity = l.severity
                    val tags = l.featureFlags

                    // Optional fields are added only when non-null, and feature flags only when
                    // non-empty. The record's own attributes are copied last and override earlier
                    // keys of the same name.
                    val mutableAttributes: MutableMap<String, Any> = mutableMapOf()
                    l.distinctId?.let { mutableAttributes["posthogDistinctId"] = it }
                    l.sessionId?.let { mutableAttributes["sessionId"] = it }
                    l.screenName?.let { mutableAttributes["screen.name"] = it }
                    l.appState?.let { mutableAttributes["app.state"] = it }
                    if (tags.isNotEmpty()) {
                        mutableAttributes["feature_flags"] = tags
                    }
                    mutableAttributes.putAll(l.attributes)

                    val mutableLogRecord: MutableMap<String, Any> = mutableMapOf()
                    mutableLogRecord["timeUnixNano"] = l.timeUnixNano
                    mutableLogRecord["observedTimeUnixNano"] = l.observedTimeUnixNano
                    mutableLogRecord["severityNumber"] = severity.number
                    mutableLogRecord["severityText"] = severity.text
                    mutableLogRecord["body"] = mapOf("stringValue" to l.body)
                    // The attributes entry is left out entirely when no attribute was collected.
                    if (mutableAttributes.isNotEmpty()) {
                        mutableLogRecord["attributes"] = OtlpAttributes.toKeyValueList(mutableAttributes)
                    }
                    l.traceId?.let { mutableLogRecord["traceId"] = it }
                    l.spanId?.let { mutableLogRecord["spanId"] = it }
                    // Flags are narrowed to Int before serialization.
                    l.flags?.let { mutableLogRecord["flags"] = it.toInt() }
                    mutableLogRecord
                }

                // The nesting follows the OTLP JSON logs layout: one resource carrying the merged
                // attributes, one scope named by the SDK name and version, and every converted
                // record under it.
                val logsData = mapOf(
                    "resourceLogs" to listOf(
                        mapOf(
                            "resource" to mapOf("attributes" to OtlpAttributes.toKeyValueList(allResourceAttributes)),
                            "scopeLogs" to listOf(
                                mapOf(
                                    "scope" to mapOf(
                                        "name" to serviceName,
                                        "version" to serviceVersion
                                    ),
                                    "logRecords" to logRecordObjects
                                )
                            )
                        )
                    )
                )
                // The API key travels as a query parameter on the logs path appended to the base
                // URL.
                val url = converter.baseUrl() + "/i/v1/logs?token=" + converter.config.apiKey
                val urlRequest = converter.buildRequest(
                    url,
                    "POST",
                    RequestCallback(22, converter, logsData, url)
                )
                // The request is only enqueued here; its outcome goes to the RequestCallback built
                // above.
                converter.enqueue(urlRequest)
                return Unit
            }
            15 -> {
                (first as NodeSource).remove(second as ActionArgTwo)
                return Unit
            }
            17 -> {
                return (first as LocationServiceCallback).handler.removeCallbacks(second as TaskRunnable)
            }
            18 -> {
                val startRef = first as IntHolder
                val endRef = second as IntHolder
                val match = p1 as MatchedSpan
                // A start of -1 marks that no match has been seen, so only the first match sets it
                // while every match moves the end. For spans 3..7 then 10..12, start stays 3 and
                // end becomes 8, then 13.
                if (startRef.value == -1) {
                    startRef.value = match.span().start
                }
                // An empty string is returned, apparently as the replacement for each match, while
                // the end is recorded as a side effect.
                return "".also {
                    endRef.value = match.span().end + 1
                }
            }
            19 -> {
                val path = first as OutlinePath
                val node = second as FieldNode
                val scope = p1 as DrawScopeDelegate
                scope.drawContent()
                // The outline is drawn over the content in the colour the animation currently
                // holds.
                val color = (node.colorAnimation.currentValue() as ColorValue).packed
                DrawOps.drawPath(scope, path, SolidFill(color), 0.0f, null, 60)
                return Unit
            }
            20 -> {
                val dragState = first as DragState
                val context = second as DragContext
                val change = p1 as LocationPoint
                // Only the x component of the position change (the high 32 bits) is negated and
                // dispatched. The raw uptime and position then go to the velocity tracker.
                dragState.dispatchDelta(-Float.fromBits((PointerMath.positionChange(change, false) shr 32).toInt()))
                val uptime = change.uptimeMillis
                val position = change.position
                (context.tracker as VelocityTracking).addPosition(uptime, position)
                return Unit
            }
            21 -> {
                val owner = first as ListenerOwner
                val listener = second as ListenerEntry
                owner.listeners.add(listener)
                // The owner is marked active whenever a listener is added. The returned
                // DisposableSwitch keeps the same owner and listener pair.
                owner.active.value = true
                return DisposableSwitch(owner, listener, 2)
            }
            22 -> {
                val registry = first as ScopedRegistry
                // The key is recorded as active before the DisposableSwitch for that key is
                // returned.
                registry.activeKeys.add(second)
                return DisposableSwitch(registry, second, 3)
            }
            23 -> return ScopedRegistry(first as RegistryParent, p1 as Map<*, *>, second as StateWriter)
            24 -> {
                val policy = second as ContentMeasurePolicy
                val area = p1 as PlacementArea
                val pairs = Helpers.pairWithPositions(first as List<*>, policy.items)
                // A null pairing places nothing. An item with no position function is placed at
                // packed position 0.
                if (pairs != null) {
                    val size = pairs.size
                    for (i in 0 until size) {
                        val pair = pairs[i] as Pair<*, *>
                        val item = pair.first as MeasuredItem
                        val position = pair.second as Function0<*>?
                        PlacementArea.placeAt(area, item, if (position != null) (position.invoke() as PackedPosition).packedValue else 0L)
                    }
                }
                return Unit
            }
            26 -> return invoke(first as LocationService, second as VoiceListListener, p1 as TextToSpeech?)
            27 -> return invoke(first as MainActivity, second as () -> Unit, p1 as Boolean)
            28 -> return invoke(first as MainActivity, second as String, p1 as CallbackScope)
        }

        return invoke(first as MainActivity, second as PlaceResult, p1 as CallbackScope)
    }
}

private fun invoke(first: TextFieldStateHolder2, second: TrackLoader): Any {
    return StateObservation(first, CallbackSwitch(2, second))
}

private fun invoke(first: StateRegistryHolder, second: EntryKey, p1: RegistryArgument): Any {
    // Builds an entry over the holder's state map, pairing the holder with the entry key in a
    // Credentials value.
    return StateRegistryEntry(first.states as LinkedHashMap<*, *>, p1, Credentials(first, second))
}

/**
 * Runs inside the Realm write block that supplies the MutableRealm. An unknown UUID leaves
 * everything unchanged.
 */
private fun invoke(first: String, second: CoordinateResult, p1: MutableRealm): Any {
    val bookmark = ModelBookmark.Companion.findByUUID(first, p1)
    if (bookmark != null) {
        val latitude = second.latitude
        val zoom = second.zoom
        bookmark.latitude = latitude
        bookmark.longitude = second.longitude
        // A NaN zoom means no zoom was given, so the stored map zoom is kept, while latitude and
        // longitude are always written.
        if (!zoom.isNaN()) {
            bookmark.mapZoom = zoom
        }
    }
    return Unit
}

private fun invoke(first: ProviderHolder, second: BoundsProvider): Any {
    (first.target as ProviderRegistry).unregister(second)
    return Unit
}

/**
 * If no TextToSpeech instance is given, the language list stays empty but callbacks are still
 * notified with it.
 */
private fun invoke(first: LocationService, second: VoiceListListener, p1: TextToSpeech?): Any {
    val lock = first.callbackLock
    val languages = ArrayList<String>()
    if (p1 != null) {
        for (voice in VoiceCatalog.voices) {
            val enabled = voice.isEnabled
            val tag = voice.languageTag
            if (enabled) {
                // This tag is checked as plain en-US, because the engine is asked about the base
                // locale.
                val locale = if (tag == "en-US-x-pirate") {
                    Locale.Builder().setLanguage("en").setRegion("US").build()
                } else {
                    Locale.Builder().setLanguageTag(tag).build()
                }
                val availability = p1.isLanguageAvailable(locale)
                // The values 0, 1 and 2 are the TextToSpeech codes for available language, country
                // and variant. Negative results such as missing data or unsupported language are
                // skipped.
                if (availability == 0 || availability == 1 || availability == 2) {
                    languages.add(tag)
                }
            }
        }
    }
    val callbacks = first.callbacks
    lock.lock()
    var i = 0
    // The index advances only on success. When a RemoteException occurs, the entry is removed and
    // the next one shifts into the same index, so no entry is skipped.
    while (i < callbacks.size()) {
        try {
            callbacks.valueAt(i) as ServiceCallback
            second.onVoicesAvailable(languages)
            i++
        } catch (e: RemoteException) {
            e.printStackTrace()
            callbacks.removeAt(i)
        }
    }
    lock.unlock()
    return Unit
}

/**
 * Handles the location-permission answer, which is logged as granted or denied when analytics is
 * enabled.
 */
private fun invoke(first: MainActivity, second: () -> Unit, p1: Boolean): Any {
    val properties = Collections.singletonMap("answer", if (p1) "granted" else "denied")
    if (Config.instance.isAnalyticsEnabled()) {
        AnalyticsTracker.logEvent(AnalyticsCategory.tracker, "Location Auth Answer", null, properties, null, null, 122)
    }

    if (p1) {
        val locationApp = first.getSystemService(LocationManager::class.java)
        // The callback runs at once only when GPS is enabled and a current location is already
        // known. Otherwise it is deferred to a task launched in the activity's lifecycle scope.
        if (locationApp != null && locationApp.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            val application: Application = first.application
            val app = application as GalileoApp
            if (app.locationTracker().currentLocation != null) {
                second()
                return Unit
            }
        }
        Helpers.launch(Lifecycles.scopeOf(first.lifecycleOwner()), null, null, ActivityTask(first, second, null, 4), 3)
    } else {
        val message = first.getString(com.garvobex.GalileoPro.R.string.location_denied_message)
        val appName = first.getString(com.garvobex.GalileoPro.R.string.app_name)
        // The token [[appName]] in the denial message is replaced with the app name, and the
        // message is shown as a long toast.
        Toast.makeText(first, StringHelpers.replaceToken(message, "[[appName]]", appName), 1).show()
    }
    return Unit
}

private fun invoke(first: MainActivity, second: String, p1: CallbackScope): Any {
    // Hands the captured query text to the main fragment; the scope argument is unused.
    first.mainFragment().handleQuery(second)
    return Unit
}

/**
 * Shows the captured place in the main fragment; this overload also serves as the dispatcher's
 * fallback for unmatched kinds.
 */
internal fun invoke(first: MainActivity, second: PlaceResult, p1: CallbackScope): Any {
    first.mainFragment().showPlace(second, 2, true)
    return Unit
}
