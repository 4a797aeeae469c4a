package com.garvobex.galileo.utils

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.models.RealmItem
import com.garvobex.galileo.models.TrackExtraSettings
import com.garvobex.galileo.models.TrackStats

import globus.glmap.GLMapInfo
import globus.glmap.GLMapStorageFile
import globus.glmap.GLMapTrackData
import globus.glmap.GLMapVectorObject
import globus.glmap.MapGeoPoint
import globus.glroute.GLRoute

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.TypedRealm

import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList

import unnamed.AppSettings

/**
 * Every member is a JNI binding. The first access to this object runs the init block, so any call
 * here loads the native libraries first.
 */
object Common {
    init {
        // The shared C++ runtime is loaded first so the libraries loaded after it can resolve
        // their C++ symbols against it.
        System.loadLibrary("c++_shared")
        System.loadLibrary("glmap")
        System.loadLibrary("glroute")
        System.loadLibrary("glsearch")
        System.loadLibrary("galileo")
    }
    const val AppName = "com.example.GalileoPro/v6.3.1"
    external fun a(count: Int)
    external fun importLimitGet(): Int
    external fun importLimitReset()
    /**
     * The getter is native, so every read calls into native code and nothing is cached on this
     * side.
     */
    val trackColorDisabled: Int external get
    external fun a(): Int

    external fun a(data: Long, name: String, description: String, date: Long)
    external fun a(data: Long, name: String, description: String, date: Long, lat: Double, lon: Double, zoom: Double, category: Int)
    external fun a(data: Long, name: String, description: String, date: Long, trackData: ByteArray, extra: ByteArray, color: Int, routeAsTrack: Boolean)

    external fun a(app: GalileoApp)
    external fun a(mapInfo: GLMapInfo, dataSet: Int)

    external fun a(lat: Double, lon: Double): String
    external fun b(lat: Double, lon: Double): String
    external fun c(lat: Double, lon: Double): String
    external fun a(timestamp: Long): String

    // These share the native name "a" with other overloads that take the same parameters
    @JvmName("a")
    external fun initialize()

    @JvmName("a")
    external fun isReady(): Boolean

    external fun a(action: Int, count: Int, realm: TypedRealm?): Boolean

    @JvmName("a")
    external fun isValidData(data: Long): Boolean

    external fun a(nonce: String, expire: Double, productID: String, afterExpire: Double, currentTime: Long, signature: ByteArray): Boolean

    /**
     * Defaults are evaluated in Kotlin at each call, before native code runs. folder becomes null
     * when the realm has no default folder. A MutableRealm is only available inside a write
     * transaction, so this must run within one.
     */
    external fun a(realm: MutableRealm, folder: String? = ModelFolder.defaultFolder(realm)?.uuid, color: Int = AppSettings.defaultTrackColor, accuracyFilter: Int = AppSettings.defaultAccuracyFilter, distanceFilter: Int = AppSettings.defaultDistanceFilter): ModelTrack

    /**
     * folder is looked up in this realm at each call and may be null, as in the track overload.
     */
    external fun a(realm: MutableRealm, lat: Double, lon: Double, zoom: Double, folder: String? = ModelFolder.defaultFolder(realm)?.uuid, category: Int = AppSettings.defaultBookmarkCategory): ModelBookmark

    external fun a(data: Long, realm: MutableRealm, keepStructure: Boolean): RealmItem?
    external fun a(stream: OutputStream, exportFormat: Int, appName: String, folderName: String, folderDescription: String, folderDate: Long): Long
    external fun a(data: Long, type: Int, stream: InputStream, defaultBookmarkCategory: Int, defaultTrackColor: Int, language: String): Long

    /**
     * The result is nullable, so callers must handle getting no route back.
     */
    external fun restoreRoute(trackData: ByteArray, extra: ByteArray, fallbackLanguage: String): GLRoute?
    external fun a(trackData: ByteArray?, extra: ByteArray?, color: Int, reverse: Boolean): GLMapTrackData
    external fun routeFromTrackData(trackData: ByteArray, extra: ByteArray, reverse: Boolean): GLRoute?
    external fun trackDataFromRoute(route: GLRoute?): Array<ByteArray?>
    external fun routeModeFromExtra(extra: ByteArray): Int

    external fun addRecordTrackPoint(id: Long, time: Long, lat: Double, lon: Double, hdop: Double, speed: Double, alt: Double, vdop: Double, relAltitude: Float): ByteArray?
    external fun addTrackPoint(id: Long, data: ByteArray?): GLMapTrackData?
    external fun b(data: Long)
    external fun startRecordTrack(path: GLMapStorageFile?): Long
    external fun getRecordTrackDuration(id: Long): Double
    external fun getRecordTrackDistance(id: Long): Double
    external fun renameRecordTrack(id: Long, file: GLMapStorageFile?, newName: String): Boolean
    external fun stopRecordTrack(id: Long)
    external fun setTrackColor(id: Long, color: Int): GLMapTrackData
    external fun startTrackModification(initialFile: GLMapStorageFile?, color: Int, extra: ByteArray?): Long

    external fun writeTrack(trackData: ByteArray?, file: GLMapStorageFile?): Boolean
    /**
     * This returns a list, so one file can produce several ModelTrack entries. It needs a write
     * transaction.
     */
    external fun updateTrackFromFile(realm: MutableRealm, track: ModelTrack, file: GLMapStorageFile?, extra: ByteArray?): ArrayList<ModelTrack>

    external fun trackStatsFromData(trackStats: ByteArray?): TrackStats
    external fun trackStatsDataFromTrackData(trackData: ByteArray?, extra: ByteArray?): ByteArray
    external fun convertPointsToTrackData(points: GLMapVectorObject): Array<ByteArray>
    external fun updateTrackStats(id: Long, stats: TrackStats?)

    external fun stopTrackModification(id: Long)

    external fun trackColorConvertToNew(old: Int): Int
    external fun trackColorGetType(color: Int): Int
    external fun trackColorForSpeed(min: Double, delta: Double, value: Double): Int
    external fun trackColorForAltitude(min: Double, delta: Double, value: Double): Int
    external fun trackColorForSlope(value: Double): Int
    external fun trackColorCount(): Int
    external fun trackColorWithType(type: Int): Int
    external fun trackColorWithName(name: Int): Int
    external fun trackColorWithNameStr(name: String?): Int

    external fun a(time: String?): Long
    external fun migrateClientRealm(inPath: String?, outPath: String?)
    external fun migrateLocalRealm(path: String)
    external fun c(data: Long)
    external fun trackExtraSettingsFromData(data: ByteArray?): TrackExtraSettings?
    external fun trackExtraSettingsToData(accuracyFilter: Int, distanceFilter: Int, minTime: Long, maxTime: Long): ByteArray

    external fun b(coordinates: String?): DoubleArray?
    external fun a(plusCode: String?, refLat: Double, refLon: Double): MapGeoPoint?
    external fun a(zone: Long, hemisphere: Char, easting: Double, northing: Double): MapGeoPoint?
    external fun a(zone: String?, easing: String?, northing: String?): MapGeoPoint?

    external fun detectTypeByExtension(extension: String): Int
    external fun detectTypeByContent(stream: InputStream?): Int
    external fun fileExtensionForType(type: Int): String?

    @JvmName("a")
    external fun releaseData(data: Long)

    external fun isPlusCode(plusCode: String?): Boolean

    external fun accuracySliderToValue(value: Float): Int
    external fun accuracySliderFromValue(value: Int): Float
    external fun distanceSliderToValue(value: Float): Int
    external fun distanceSliderFromValue(value: Int): Float
}
