package unnamed

import android.app.Notification
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View

import androidx.core.graphics.drawable.IconCompat

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.realm_version_id_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.sync.NetworkTransport
import io.realm.kotlin.internal.interop.sync.Response
import io.realm.kotlin.internal.interop.sync.ResponseCallback

import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.Adler32

import kotlin.reflect.KClass

/**
 * Each instance plays one role, chosen by kind, and the three untyped slots hold different things
 * per role. Methods cast the slots to their role's types, so calling a method meant for another
 * kind throws ClassCastException.
 */
class ServiceHolder : NetworkTransport, TimedEventList, SectionReader, InstanceProvider, Releasable {
    @JvmField
    val kind: Int

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    /**
     * Kind 14 starts with an empty thread map and a lock object, kind 16 with a buffer of capacity
     * 8, and kind 23 with three weak maps. Any other kind gets a keyed list map.
     */
    constructor(i: Int) {
        kind = i
        when (i) {
            14 -> {
                primary = AtomicReference<Any?>(ThreadMapDefaults.empty)
                secondary = Any()
            }

            16 -> {
                primary = CapacityBuffer(8)
            }

            23 -> {
                primary = WeakHashMap<Any?, Any?>()
                secondary = WeakHashMap<Any?, Any?>()
                tertiary = WeakHashMap<Any?, Any?>()
            }

            else -> {
                primary = KeyedListMap()
            }
        }
    }

    constructor(p: ObservedState, q: ServiceHolder?) {
        kind = 22
        primary = p
        secondary = q
        // The state's value at construction is captured, and isCompleted compares against it
        // later.
        tertiary = p.current
    }

    constructor(p: Context, q: TypedArray) {
        kind = 17
        primary = p
        secondary = q
    }

    constructor(p: Context, q: LocationManager) {
        kind = 21
        tertiary = LocationState()
        primary = p
        secondary = q
    }

    constructor(q: NotificationSpec) {
        kind = 7
        tertiary = Bundle()
        secondary = q
        val a = q.context
        var v: ArrayList<*>? = q.people
        val c: ArrayList<*>? = q.persons
        val d: ArrayList<*> = q.invisibleActions
        val builder: Notification.Builder
        if (Build.VERSION.SDK_INT >= 26) {
            builder = NotificationApi26.newBuilder(a, q.channelId)
            primary = builder
        } else {
            builder = Notification.Builder(a)
            primary = builder
        }
        val u = q.notification
        // Flag bits 2, 8, 0x10 and 0x80 are Notification's ongoing, only-alert-once, auto-cancel
        // and high-priority flags, copied onto the builder.
        builder.setWhen(u.`when`).setSmallIcon(u.icon, u.iconLevel).setContent(u.contentView)
            .setTicker(u.tickerText, null).setVibrate(u.vibrate).setLights(u.ledARGB, u.ledOnMS, u.ledOffMS)
            .setOngoing((u.flags and 2) != 0).setOnlyAlertOnce((u.flags and 8) != 0)
            .setAutoCancel((u.flags and 0x10) != 0).setDefaults(u.defaults).setContentTitle(q.contentTitle)
            .setContentText(q.contentText)
            .setContentInfo(null).setContentIntent(q.contentIntent).setDeleteIntent(u.deleteIntent)
            .setFullScreenIntent(null, (u.flags and 0x80) != 0).setNumber(0)
            .setProgress(q.progressMax, q.progress, q.progressIndeterminate)
        val h = q.largeIcon
        builder.setLargeIcon(if (h == null) null else IconConverter.toIcon(h, a))
        builder.setSubText(q.subText).setUsesChronometer(false).setPriority(q.priority)
        for (b in q.actions as ArrayList<NotificationActionSpec>) {
            var b1 = b.icon
            if (b1 == null) {
                val d1 = b.iconResId
                if (d1 != 0) {
                    // A resource-only icon is turned into an IconCompat once and stored back on
                    // the action, so later passes reuse it.
                    b1 = IconCompat.createWithResource(null, "", d1)
                    b.icon = b1
                }
            }
            val a1 = b.extras
            val icon: Icon? = if (b1 != null) IconConverter.toIcon(b1, null) else null
            val e = b.title
            val f = b.actionIntent
            val builder4 = Notification.Action.Builder(icon, e, f)
            val bundle = Bundle(a1)
            bundle.putBoolean("android.support.allowGeneratedReplies", true)
            builder4.setAllowGeneratedReplies(true)
            bundle.putInt("android.support.action.semanticAction", 0)
            val i = Build.VERSION.SDK_INT
            if (i >= 28) {
                NotificationApi28.setSemanticAction(builder4)
            }
            if (i >= 29) {
                NotificationApi29.setContextual(builder4)
            }
            if (i >= 31) {
                NotificationApi31.setAuthenticationRequired(builder4)
            }
            if (i >= 37) {
                NotificationActionApi37.applyPrimaryOption(builder4)
                NotificationActionApi37.applySecondaryOption(builder4)
            }
            bundle.putBoolean("android.support.action.showsUserInterface", b.showsUserInterface)
            builder4.addExtras(bundle)
            (primary as Notification.Builder).addAction(builder4.build())
        }
        val r = q.extras
        if (r != null) {
            (tertiary as Bundle).putAll(r)
        }
        (primary as Notification.Builder).setShowWhen(q.showWhen)
        (primary as Notification.Builder).setLocalOnly(q.localOnly)
        (primary as Notification.Builder).setGroup(null)
        (primary as Notification.Builder).setSortKey(null)
        (primary as Notification.Builder).setGroupSummary(false)
        (primary as Notification.Builder).setCategory(q.category)
        (primary as Notification.Builder).setColor(0)
        (primary as Notification.Builder).setVisibility(0)
        (primary as Notification.Builder).setPublicVersion(null)
        (primary as Notification.Builder).setSound(u.sound, u.audioAttributes)
        // Below API 28 person objects cannot be added, so each is reduced to a string: its uri,
        // else "name:" plus its name, else "".
        if (Build.VERSION.SDK_INT < 28) {
            val list: ArrayList<String>?
            if (c == null) {
                list = null
            } else {
                val size = c.size
                list = ArrayList(size)
                for (jd in c as ArrayList<PersonSpec>) {
                    val a1 = jd.name
                    var c1 = jd.uri
                    if (c1 == null) {
                        c1 = if (a1 != null) {
                            "name:$a1"
                        } else {
                            ""
                        }
                    }
                    list.add(c1)
                }
            }
            if (list != null) {
                if (v == null) {
                    v = list
                } else {
                    val size = list.size
                    val i = v.size + size
                    // Converted persons go first and duplicates collapse in the set. Persons ["a"]
                    // merged with people ["b", "a"] give ["a", "b"].
                    val so1 = SmallArraySet<Any?>(i)
                    so1.addAll(list)
                    so1.addAll(v)
                    v = ArrayList(so1)
                }
            }
        }
        if (v != null && !v.isEmpty()) {
            for (s in v as ArrayList<String>) {
                (primary as Notification.Builder).addPerson(s)
            }
        }
        // Invisible actions are written into the car extensions bundle under "invisible_actions",
        // each keyed by its list index as a string ("0", "1", and so on).
        if (d.size > 0) {
            var r1 = q.extras
            if (r1 == null) {
                r1 = Bundle()
                q.extras = r1
            }
            var bundle: Bundle? = r1.getBundle("android.car.EXTENSIONS")
            if (bundle == null) {
                bundle = Bundle()
            }
            val bundle1 = Bundle(bundle)
            val bundle2 = Bundle()
            for (i in 0 until d.size) {
                val s = Integer.toString(i)
                val b = d[i] as NotificationActionSpec
                val bundle3 = Bundle()
                var b1 = b.icon
                if (b1 == null) {
                    val d1 = b.iconResId
                    if (d1 != 0) {
                        b1 = IconCompat.createWithResource(null, "", d1)
                        b.icon = b1
                    }
                }
                val a1 = b.extras
                bundle3.putInt("icon", if (b1 != null) b1.resId else 0)
                bundle3.putCharSequence("title", b.title)
                bundle3.putParcelable("actionIntent", b.actionIntent)
                val bundle4 = Bundle(a1)
                bundle4.putBoolean("android.support.allowGeneratedReplies", true)
                bundle3.putBundle("extras", bundle4)
                bundle3.putParcelableArray("remoteInputs", null)
                bundle3.putBoolean("showsUserInterface", b.showsUserInterface)
                bundle3.putInt("semanticAction", 0)
                bundle2.putBundle(s, bundle3)
            }
            // The same actions bundle goes both into the request's own extras and into the copy
            // kept in tertiary.
            bundle.putBundle("invisible_actions", bundle2)
            bundle1.putBundle("invisible_actions", bundle2)
            var r2 = q.extras
            if (r2 == null) {
                r2 = Bundle()
                q.extras = r2
            }
            r2.putBundle("android.car.EXTENSIONS", bundle)
            (tertiary as Bundle).putBundle("android.car.EXTENSIONS", bundle1)
        }
        (primary as Notification.Builder).setExtras(q.extras)
        (primary as Notification.Builder).setRemoteInputHistory(null)
        val i = Build.VERSION.SDK_INT
        if (i >= 26) {
            NotificationApi26.setBadgeIconType(primary as Notification.Builder)
            NotificationApi26.setSettingsText(primary as Notification.Builder)
            NotificationApi26.setShortcutId(primary as Notification.Builder)
            NotificationApi26.setTimeoutAfter(primary as Notification.Builder)
            NotificationApi26.setGroupAlertBehavior(primary as Notification.Builder)
            // With a channel set on API 26+, the channel governs sound, defaults, lights and
            // vibration, so the per-notification values are cleared.
            if (!TextUtils.isEmpty(q.channelId)) {
                (primary as Notification.Builder).setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null)
            }
        }
        if (i >= 28) {
            for (jd in c as ArrayList<PersonSpec>) {
                val p = primary as Notification.Builder
                NotificationApi28.addPerson(p, NotificationApi28.toPlatformPerson(jd))
            }
        }
        val i1 = Build.VERSION.SDK_INT
        if (i1 >= 29) {
            NotificationApi29.setAllowSystemGeneratedContextualActions(
                primary as Notification.Builder,
                q.allowSystemGeneratedContextualActions
            )
            NotificationApi29.setBubbleMetadata(primary as Notification.Builder)
        }
        if (i1 >= 36) {
            NotificationApi36.applyDefaults(primary as Notification.Builder)
        }
    }

    constructor(ez: ChangeSource) {
        kind = 6
        primary = StateCell(0)
        secondary = IndexedProvider(1)
        tertiary = OwnerCallback(this, ez, 9)
    }

    constructor(o1: Any?, o2: Any?, o3: Any?, i: Int) {
        kind = i
        primary = o1
        secondary = o2
        tertiary = o3
    }

    constructor(p: Runnable) {
        kind = 3
        secondary = CopyOnWriteArrayList<Any?>()
        tertiary = HashMap<Any?, Any?>()
        primary = p
    }

    constructor(p: String, i: Int) {
        kind = i
        when (i) {
            9 -> {
                val ty = FormatBuilder()
                // Kind 9 describes a track carried in an MPEG transport stream with p as its
                // sample MIME type. Both types are normalized before use.
                ty.containerMimeType = MimeTypes.normalize("video/mp2t")
                ty.sampleMimeType = MimeTypes.normalize(p)
                primary = TrackFormat(ty)
            }

            28 -> {
                val entry = ToStringEntry()
                secondary = entry
                tertiary = entry
                primary = p
            }

            else -> {
                val entry = LinkedEntry(7)
                secondary = entry
                tertiary = entry
                primary = p
            }
        }
    }

    constructor(list: ArrayList<*>) {
        kind = 27
        primary = Collections.unmodifiableList(ArrayList(list))
        // Start and end times are interleaved, so entry i owns slots 2i and 2i+1. Cues [0,10) and
        // [5,20) give [0, 10, 5, 20].
        secondary = LongArray(list.size * 2)
        for (i in 0 until list.size) {
            val ev = list[i] as CueEntry
            val i1 = i * 2
            val q = secondary as LongArray
            q[i1] = ev.startTime
            q[i1 + 1] = ev.endTime
        }
        val q = secondary as LongArray
        // The sorted copy serves size, getTime and findIndex, while the interleaved array keeps
        // the pairing for getEvents. For [0, 10, 5, 20] the copy is [0, 5, 10, 20].
        val ls = Arrays.copyOf(q, q.size)
        tertiary = ls
        Arrays.sort(ls)
    }

    constructor(p: LinkedHashMap<*, *>, q: DispatcherHolder, xf: ClientConfig) {
        kind = 1
        primary = p
        secondary = q
        tertiary = ClientHolder(xf)
    }

    constructor(p: InvocationTarget, q: Array<List<*>>, r: Method) {
        kind = 24
        primary = p
        secondary = q
        tertiary = r
    }

    constructor(p: ParentScope, q: List<*>, r: ServiceHolder?) {
        kind = 10
        primary = p
        secondary = q
        tertiary = r
    }

    constructor(p: StoreOwner) {
        kind = 26
        MapBuilders.mapOfPairs()
        primary = p
        // This string is stored in secondary as the key under which the lazily created value is
        // held.
        secondary = "androidx.navigation.NavControllerViewModel"
        val vz = LazyInitializer(14, this)
        tertiary = SynchronizedLazy(vz)
    }

    constructor(p: TransportContext, q: EventPayloadFactory, ue: TimeSource, r: UploadRuntime) {
        kind = 19
        primary = p
        secondary = q
        tertiary = r
    }

    constructor(p: CacheSource, q: CacheLoader) {
        kind = 8
        primary = p
        secondary = q
        tertiary = ConcurrentHashMap<Any, Any>()
    }

    constructor(p: RealmOwner, q: RealmLogger) {
        kind = 25
        primary = p
        secondary = q
        tertiary = AtomicFactory.refOf(LinkedHashSet<Any?>())
    }

    constructor(q: HostCallback, r: View) {
        kind = 2
        val i = Build.VERSION.SDK_INT
        // The platform helper exists only on API 33 and later and stays null below that.
        primary = if (i >= 34) PlatformHelper34() else if (i >= 33) PlatformHelper33() else null
        secondary = q
        tertiary = r
    }

    override fun findIndex(l: Long): Int {
        val ltimes = tertiary as LongArray
        val i = PlayerUtil.binarySearchCeil(ltimes, l, false)
        // A search result equal to the array length means no stored time is past l, and that is
        // reported as -1.
        return if (i < ltimes.size) {
            i
        } else -1
    }

    fun releaseFreed() {
        val set = LinkedHashSet<Any?>()
        // Entries whose referent has been collected are closed and dropped, and live entries are
        // carried into a new set that replaces the registry.
        for (ga in (tertiary as AtomicRef).value as Iterable<KeyValuePair>) {
            val o = ga.first as NativePointer
            if ((ga.second as WeakReference<*>).get() == null) {
                val q = secondary as RealmLogger
                val builder = StringBuilder().append(primary as RealmOwner).append(" CLOSE-FREED ")
                val newVersionId = realmcJNI.new_realm_version_id_t()
                val versionId = realm_version_id_t()
                // Ownership is marked so the Java wrapper frees the native version struct it was
                // handed.
                versionId.swigCMemOwn = true
                versionId.swigCPtr = newVersionId
                val zs = BooleanArray(1)
                val wrapper = o as LongPointerWrapper
                val l = wrapper.`getPtr$cinterop_release`()
                realmcJNI.realm_get_version_id(l, zs, versionId.swigCPtr, versionId)
                if (zs[0]) {
                    q.log(
                        builder.append(realmcJNI.realm_version_id_t_version_get(versionId.swigCPtr, versionId))
                            .toString()
                    )
                    realmcJNI.realm_close(wrapper.`getPtr$cinterop_release`())
                    continue
                }
                // On this path the registry is not replaced, so the entries are still tracked.
                Errors.illegalState("No VersionId was available. Reading the VersionId requires a valid read transaction.")
                return
            }
            set.add(ga)
        }
        (tertiary as AtomicRef).value = set
    }

    override fun getTime(ltimes: Int): Long {
        val ltimes2 = tertiary as LongArray

        Checks.checkArgument(ltimes >= 0)
        // The index must lie in [0, size()), counting over all start and end times together.
        Checks.checkArgument(ltimes < ltimes2.size)
        return ltimes2[ltimes]
    }

    override fun close() {
        when (kind) {
            1 -> {
                (((tertiary as ClientHolder).clientLazy as SynchronizedLazy).value as HttpClientHandle).close()
                (secondary as DispatcherHolder).close()
            }

            else -> {
                // Every tracked pointer is closed whether or not its referent is still alive. The
                // loop stops at the first one without a readable version.
                for (ga in (tertiary as AtomicRef).value as Iterable<KeyValuePair>) {
                    val o = ga.first as NativePointer
                    val q = secondary as RealmLogger
                    val builder = StringBuilder().append(primary as RealmOwner).append(" CLOSE-ACTIVE ")
                    val newVersionId = realmcJNI.new_realm_version_id_t()
                    val versionId = realm_version_id_t()
                    versionId.swigCMemOwn = true
                    versionId.swigCPtr = newVersionId
                    val zs = BooleanArray(1)
                    val wrapper = o as LongPointerWrapper
                    val l = wrapper.`getPtr$cinterop_release`()
                    realmcJNI.realm_get_version_id(l, zs, versionId.swigCPtr, versionId)
                    if (!zs[0]) {
                        Errors.illegalState("No VersionId was available. Reading the VersionId requires a valid read transaction.")
                        break
                    }
                    val version = realmcJNI.realm_version_id_t_version_get(versionId.swigCPtr, versionId)
                    q.log(builder.append(VersionId(version)).toString())
                    realmcJNI.realm_close(wrapper.`getPtr$cinterop_release`())
                }
            }
        }
    }

    override fun getEvents(l: Long): List<Any?> {
        val events = primary as List<*>
        val result = ArrayList<Any?>()
        val annotations = ArrayList<CueEntry>()

        var i = 0
        for (j in 0 until events.size) {
            val times = secondary as LongArray
            // Intervals are half-open. A cue spanning [5, 20) is active at 5 and 19 but not at 20.
            if (times[j * 2] <= l && l < times[j * 2 + 1]) {
                val ev = events[j] as CueEntry
                val cue = ev.cue
                // A line of exactly -Float.MAX_VALUE marks a cue with no explicit line. Such cues
                // are collected separately and positioned below, instead of being returned as they
                // are.
                if (cue.line == -3.4028235E38f) {
                    annotations.add(ev)
                } else {
                    result.add(cue)
                }
            }
        }

        Collections.sort(annotations, EntryComparator(22))
        // Cues without an explicit line are stacked from the bottom in order.
        while (i < annotations.size) {
            val k = annotations[i].cue.buildUpon()
            // Counting from -1 stacks the sorted cues upward from the bottom. Three such cues get
            // lines -1, -2 and -3, in comparator order.
            k.line = (-1 - i).toFloat()
            k.lineType = 1
            result.add(k.build())
            i++
        }
        return result
    }

    override fun send(kb: ByteData) {
        val shifter = secondary as TimestampShifter
        val q = synchronized(shifter) {
            val c1 = shifter.lastUnadjustedUs
            // The sentinel means no timestamp yet. Until a sample has been adjusted, the time
            // comes from the shifter's first-sample time.
            if (c1 != -9223372036854775807L) c1 + shifter.offsetUs else shifter.firstSampleTimeUs()
        }
        val t = secondary as TimestampShifter
        val r = synchronized(t) {
            t.offsetUs
        }
        // Nothing is written until both the sample time and the offset are known, so data arriving
        // earlier is dropped.
        if (q != -9223372036854775807L && r != -9223372036854775807L) {
            val p = primary as TrackFormat
            // The format is re-sent only when the offset differs from the one last emitted, so the
            // track output sees a format change once per offset change.
            if (r != p.subsampleOffsetUs) {
                val ty = p.buildUpon()
                ty.subsampleOffsetUs = r
                val uy = TrackFormat(ty)
                primary = uy
                (tertiary as TrackOutputSink).format(uy)
            }
            val a1 = kb.bytesLeft()
            (tertiary as TrackOutputSink).sampleData(a1, kb)
            (tertiary as TrackOutputSink).sampleMetadata(q, 1, a1, 0, null)
        }
    }

    override fun init(q: TimestampShifter, r: ExtractorSink, s: TrackIdSource) {
        secondary = q
        s.generateNewId()
        s.formatId()
        val f: TrackOutputSink = r.track(s.trackId, 5)
        tertiary = f
        f.format(primary as TrackFormat)
    }

    fun getColorStateList(i: Int): ColorStateList? {
        val q = secondary as TypedArray
        if (q.hasValue(i)) {
            val resourceId = q.getResourceId(i, 0)
            if (resourceId != 0) {
                // A resource id is loaded through ColorResources first. The TypedArray value is
                // used only when there is no id or nothing loads.
                val colorStateList = ColorResources.loadColorStateList(primary as Context, resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }

        return q.getColorStateList(i)
    }

    override fun get(): Any? {
        when (kind) {
            13 -> {
                val context = (primary as InstanceProvider).get() as Context
                val store = (secondary as InstanceProvider).get() as EventStore
                val jt1 = (tertiary as ConfigProvider).get() as SchedulerConfig
                return ServiceHolder(context, store, jt1, 0)
            }

            14 -> {
                // The main thread's value is kept outside the shared map.
                val i = ThreadIds.currentThreadId()
                // The main thread's value lives in tertiary and is read without locking. Other
                // threads look up their id in the shared map, and null means this thread never set
                // a value.
                val r: Any?
                if (i == MainThread.id) {
                    r = tertiary
                } else {
                    val h = (primary as AtomicReference<*>).get() as ThreadValueMap
                    val a = h.indexOf(i)
                    r = if (a >= 0) h.values[a] else null
                }
                return r
            }

            else -> {
                val ue = TimeSource(17)
                val ue1 = TimeSource(10)
                val m = (primary as IndexedProvider).get() as EventScheduler
                val x = (secondary as UploaderProvider).get() as EventUploader
                val ir = (tertiary as WorkInitializer).get() as WorkInitializer
                return UploadRuntime(ue, ue1, m, x, ir)
            }
        }
    }

    override val authorizationHeaderName: String
        get() = "Authorization"

    override val customHeaders: Map<String, String>
        get() = primary as LinkedHashMap<String, String>

    override fun size(): Int {
        return (tertiary as LongArray).size
    }

    fun getDrawable(i: Int): Drawable? {
        val q = secondary as TypedArray
        if (q.hasValue(i)) {
            val resourceId = q.getResourceId(i, 0)
            if (resourceId != 0) {
                return CompatHelpers.loadDrawable(primary as Context, resourceId)
            }
        }
        // Without a resource id the TypedArray's own drawable is the fallback.
        return q.getDrawable(i)
    }

    fun getCachedDrawable(i: Int): Drawable? {
        if ((secondary as TypedArray).hasValue(i)) {
            val resourceId = (secondary as TypedArray).getResourceId(i, 0)
            if (resourceId != 0) {
                val manager = DrawableManager.get()
                val context = primary as Context
                return synchronized(manager) {
                    manager.resourceManager.getDrawable(context, resourceId, true)
                }
            }
        }
        // Unlike getDrawable there is no TypedArray fallback, so a non-resource value yields null.
        return null
    }

    fun getFont(i: Int, i0: Int, gm1: FontCallback): Typeface? {
        val resourceId = (secondary as TypedArray).getResourceId(i, 0)
        if (resourceId != 0) {
            // One TypedValue is created lazily and reused by later font lookups on this holder.
            var value0 = tertiary as TypedValue?
            if (value0 == null) {
                value0 = TypedValue()
                tertiary = value0
            }
            val context = primary as Context
            // A restricted context loads no font and gets null.
            if (!context.isRestricted) {
                return FontLoader.loadFont(context, resourceId, value0, i0, gm1, true, false)
            }
        }
        return null
    }

    fun isCompleted(): Boolean {
        // Completion means the state's value has moved off the captured one. Until then it depends
        // on the chained holder, and a null link counts as not completed.
        if ((primary as ValueState).value === tertiary) {
            val nextLibItem = secondary as ServiceHolder?
            if (nextLibItem == null || !nextLibItem.isCompleted()) {
                return false
            }
        }
        return true
    }

    fun reportClose(wrapper: LongPointerWrapper) {
        val realmConfiguration2 = primary as RealmHandle
        val vVar = if (realmConfiguration2.isValid()) {
            realmConfiguration2.snapshotAt((secondary as VersionTracker).latest().versionId())
        } else null
        (tertiary as CloseListener).onClose(vVar, wrapper)
    }

    fun fetchHeaders(p: HttpCall, jx: ContinuationRef): Any? {
        var call = p
        val b: FetchHeadersContinuation
        // The high bit of label marks a resumed continuation. It is cleared and the existing frame
        // reused, otherwise a new frame is made.
        if (jx is FetchHeadersContinuation && (jx.label and Int.MIN_VALUE) != 0) {
            jx.label = jx.label - Int.MIN_VALUE
            b = jx
        } else {
            b = FetchHeadersContinuation(this, jx)
        }

        var q: Any? = b.result

        when (b.label) {
            0 -> {
                Results.throwOnFailure(q)
                val hb = call.body()
                val tx = Reflection.typeOf(String::class.java)
                val type: Type = TypeMapping.javaType(tx)
                val kc: KClass<*> = Reflection.factory.kotlinClass(String::class.java)
                val mf = TypeInfo(kc, type, tx)
                b.owner = this
                b.call = call
                b.label = 1
                // The body is read as a String. When receive suspends, the marker is returned and
                // the method re-enters with label 1.
                q = hb.receive(mf, b)
                val rz = SuspendMarker.COROUTINE_SUSPENDED
                if (q == rz) {
                    return rz
                }
            }

            1 -> {
                call = b.call
                Results.throwOnFailure(q)
            }

            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        if (q != null) {
            val s1 = q as String
            val o = call.status().code
            val vv = call.headers()

            val map = LinkedHashMap<String, String>()
            for (j in vv.names() as Set<String>) {
                val s3: String? = vv.get(j)
                if (s3 != null) {
                    map[j] = s3
                    continue
                }
                // A listed header name with a null value aborts the whole response.
                Errors.illegalArgument(Strings.concat("Header '", j, "' cannot be null"))
                return null
            }
            return Response(o, 0, map, s1)
        }

        // A null body is treated as a failed cast to String, not as an empty body.
        ResultCallback.throwNullCast("null cannot be cast to non-null type kotlin.String")
        return null
    }

    fun recycle2() {
        (secondary as TypedArray).recycle()
    }

    fun unregister(np: MenuItemProvider) {
        (secondary as CopyOnWriteArrayList<Any?>).remove(np)

        // The lifecycle observer is detached and cleared before primary runs, so the runnable sees
        // the provider fully removed.
        val to = (tertiary as HashMap<Any?, Any?>).remove(np) as LifecycleBinding?
        if (to != null) {
            to.lifecycle.removeObserver(to.observer)
            to.observer = null
        }
        (primary as Runnable).run()
    }

    fun scheduleUpload(
        lt1: TransportContext,
        i: Int,
        z: Boolean,
    ) {
        val config = tertiary as SchedulerConfig
        val context = primary as Context
        val componentName = ComponentName(context, JobInfoSchedulerService::class.java)
        val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
        val adler32 = Adler32()
        adler32.update(
            context.packageName.toByteArray(
                Charset.forName("UTF-8")
            )
        )
        val backendName = lt1.backendName
        adler32.update(backendName.toByteArray(Charset.forName("UTF-8")))
        val priority = lt1.priority
        // The priority goes in as four big-endian bytes, the ByteBuffer default. A different byte
        // order would change every job id.
        adler32.update(
            ByteBuffer.allocate(4).putInt(PriorityMapping.toInt(priority)).array()
        )
        val extras = lt1.extras
        if (extras != null) {
            adler32.update(extras)
        }
        // The job id is an Adler32 checksum over package name, backend name, priority and extras,
        // so the same transport context always maps to the same id. Scheduling it again replaces
        // the pending job rather than adding one.
        val id = adler32.value.toInt()
        // With z false, an already pending job for this id is kept if its attempt number is at
        // least i. Otherwise a new job replaces it.
        if (!z) {
            for (jobInfo in jobScheduler.allPendingJobs) {
                val i2 = jobInfo.extras.getInt("attemptNumber")
                if (jobInfo.id == id) {
                    if (i2 >= i) {
                        Logging.debug(
                            lt1,
                            "JobInfoScheduler",
                            "Upload for context %s is already scheduled. Returning..."
                        )
                        return
                    }
                    break
                }
            }
        }

        val cursor = (secondary as EventStore).database().rawQuery(
            "SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
            arrayOf(backendName, PriorityMapping.toInt(priority).toString())
        )
        val time: Long = try {
            // Without a row for this backend and priority, 0 is passed as the backend's next-call
            // time.
            if (cursor.moveToNext()) cursor.getLong(0) else 0L
        } finally {
            cursor.close()
        }

        val timeInMillis = time
        val builder = JobInfo.Builder(id, componentName)
        // The delay is computed again for the log line below. It yields the same value only if
        // scheduleDelay depends on nothing but these arguments.
        builder.setMinimumLatency(config.scheduleDelay(priority, timeInMillis, i))
        val set = (config.configs[priority] as ConfigValue).flags as Set<*>

        if (set.contains(SchedulerFlag.NETWORK_UNMETERED)) {
            // 2 and 1 are JobInfo's unmetered and any-network types. Any network at all is still
            // required.
            builder.setRequiredNetworkType(2)
        } else {
            builder.setRequiredNetworkType(1)
        }

        if (set.contains(SchedulerFlag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true)
        }

        if (set.contains(SchedulerFlag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true)
        }

        val persistableBundle = PersistableBundle()
        // These extras are what the pending-job check above reads back as attemptNumber.
        persistableBundle.putInt("attemptNumber", i)
        persistableBundle.putString("backendName", backendName)

        persistableBundle.putInt("priority", PriorityMapping.toInt(priority))
        if (extras != null) {
            persistableBundle.putString(
                "extras",
                Base64.encodeToString(extras, 0)
            )
        }

        builder.setExtras(persistableBundle)
        val objArr =
            arrayOf<Any?>(
                lt1,
                id,
                config.scheduleDelay(priority, timeInMillis, i),
                time,
                i
            )
        val str = Logging.tag("JobInfoScheduler")

        if (Log.isLoggable(str, 3)) {
            Log.d(
                str,
                String.format(
                    "Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
                    *objArr
                )
            )
        }

        jobScheduler.schedule(builder.build())
    }

    fun sendBillingRequest(at1: BillingEvent) {
        val md = ResultCallback(0)

        val r = tertiary as UploadRuntime
        val p = primary as TransportContext
        val q = secondary as EventPayloadFactory
        val c = r.scheduler

        // The upload context keeps the caller's backend and extras but always uses DEFAULT
        // priority.
        val yg = TransportContext.builder()
        yg.setBackendName(p.backendName)
        yg.priority = EventPriority.DEFAULT
        yg.extras = p.extras
        val lt1 = yg.build()

        val ll1 = EventBuilder(1)
        ll1.metadata = HashMap<Any?, Any?>()
        ll1.eventMillis = r.eventClock.now()
        ll1.uptimeMillis = r.uptimeClock.now()
        ll1.transportName = "PLAY_BILLING_LIBRARY"
        // The billing message is sent as its UTF-8 bytes, using Kotlin's default toByteArray
        // charset.
        ll1.payload = EncodedPayload(q, at1.message.toByteArray())
        ll1.code = null
        val bt: EventRecord = ll1.build()

        c.executor.execute(SendTask(c, lt1, md, bt))
    }

    override fun sendRequest(
        s0: String,
        s1: String,
        map: Map<String, String>,
        s2: String,
        callback: ResponseCallback
    ) {
        val value = ((tertiary as ClientHolder).clientLazy as SynchronizedLazy).value as HttpClientHandle
        CoroutineLauncher.launch(
            CompatHelpers.scopeOf((secondary as DispatcherHolder).dispatcher()),
            null,
            SendRequestTask(s0, value, s1, this, callback, s2, map, null),
            3
        )
    }

    fun setValue(r: Any?) {
        // This is the writer side of get for kind 14. The main thread writes its slot directly,
        // and other threads go through the lock.
        val threadId: Long = ThreadIds.currentThreadId()
        if (threadId == MainThread.id) {
            tertiary = r
            return
        }
        synchronized(secondary!!) {
            val h = (primary as AtomicReference<Any?>).get() as ThreadValueMap
            val index = h.indexOf(threadId)
            // A thread already present is updated in place. A new thread gets a map built by with,
            // which is published through the AtomicReference.
            if (index >= 0) {
                h.values[index] = r
                return
            }
            (primary as AtomicReference<Any?>).set(h.with(threadId, r))
        }
    }

    override fun toString(): String {
        var s = ""
        when (kind) {
            4 -> {
                val builder = StringBuilder(32)
                builder.append(primary as String)
                builder.append('{')
                var entry = (secondary as LinkedEntry).next as LinkedEntry?
                while (entry != null) {
                    val value = entry.value as TransportContextBuilder?
                    builder.append(s)
                    if (value != null && TransportContextBuilder::class.java.isArray) {
                        val s1 = Arrays.deepToString(arrayOf<Any?>(value))
                        builder.append(s1, 1, s1.length - 1)
                    } else {
                        builder.append(value)
                    }
                    entry = entry.next as LinkedEntry?
                    s = ", "
                }
                return builder.append('}').toString()
            }

            5 -> {
                val mimeType = tertiary as String?
                val action = secondary as String?
                val sequence = StringBuilder("NavDeepLinkRequest{")
                val uri = primary as Uri?

                if (uri != null) {
                    sequence.append(" uri=")
                    sequence.append(uri.toString())
                }

                if (action != null) {
                    sequence.append(" action=")
                    sequence.append(action)
                }

                if (mimeType != null) {
                    sequence.append(" mimetype=")
                    sequence.append(mimeType)
                }

                return sequence.append(" }").toString()
            }

            28 -> {
                val stringBuilder = StringBuilder(32)
                stringBuilder.append(primary as String)
                stringBuilder.append('{')

                var entry = (secondary as ToStringEntry).next as ToStringEntry?
                while (entry != null) {
                    val a2 = entry.value
                    stringBuilder.append(s)
                    // An array value is wrapped and given to deepToString, and the outer brackets
                    // are stripped. An IntArray of 1 and 2 prints as "[1, 2]", not an identity
                    // hash.
                    if (a2 != null && a2.javaClass.isArray) {
                        val deepToString = Arrays.deepToString(arrayOf(a2))
                        stringBuilder.append(deepToString, 1, deepToString.length - 1)
                    } else {
                        stringBuilder.append(a2)
                    }
                    entry = entry.next as ToStringEntry?
                    s = ", "
                }

                return stringBuilder.append('}').toString()
            }

            else -> {
                return super.toString()
            }
        }
    }

    fun trackVersion(r: FrozenReference) {
        // A new set is built and swapped in instead of mutating the current one, so an iteration
        // over the previous value sees a stable set.
        val newRegistry = LinkedHashSet<Any?>()
        newRegistry.addAll((tertiary as AtomicRef).value as Collection<*>)
        (secondary as RealmLogger).log("${primary as RealmOwner} TRACK-VERSION ${RealmVersions.versionOf(r)}")
        // Only a weak reference is kept, so tracking does not keep the reference alive.
        // releaseFreed closes the pointer once it is collected.
        newRegistry.add(KeyValuePair(r.pointer, WeakReference(r)))
        (tertiary as AtomicRef).value = newRegistry
    }

    fun removeListener() {
        val map = primary as KeyedListMap
        val key = secondary as String
        // The list is taken out and put back only if callbacks remain, so a key with no listeners
        // does not stay in the map.
        val list = map.removeEntry(key) as MutableList<Any?>?
        list?.remove(tertiary as () -> Any?)
        if (list != null && !list.isEmpty()) {
            map.put(key, list)
        }
    }

    companion object {
        @JvmField
        var sInstance: ServiceHolder? = null

        @JvmStatic
        fun obtainStyledAttributes(context: Context, set: AttributeSet?, attrs: IntArray, i: Int): ServiceHolder {
            // The default style resource is 0. The returned holder owns the TypedArray and must be
            // released through recycle2.
            return ServiceHolder(context, context.obtainStyledAttributes(set, attrs, i, 0))
        }
    }
}
