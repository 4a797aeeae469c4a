/*
 * Caches built map track data under a byte budget and serves track statistics. Each cached entry
 * is keyed by the track uuid, its display colour and its data length. trackData looks the key up
 * under the read lock. On a miss it drops this thread's read holds, takes the write lock, and
 * builds the entry through Common. It then evicts the oldest entries until the new one fits and
 * restores the read holds. removeTrack uses the same lock handoff to drop every key that starts
 * with a prefix. getTrackStats refreshes the current track's stats through statsHandle; for other
 * tracks it reads the stored stats or recomputes and persists them.
 */
package com.garvobex.galileo.utils;

import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.TrackStats;

import globus.glmap.GLMapTrackData;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ActionLambda2;
import unnamed.DbHelper;
import unnamed.ObjectUtils;
import unnamed.StringHelpers;

public final class TrackDataCache {
    public final int maxBytes;
    /**
     * Running total of getByteCount over the map's values; it is adjusted on every put,
     * replacement, eviction and removal.
     */
    public int currentBytes;
    /**
     * Insertion order makes iteration start at the oldest inserted key, which is what eviction
     * removes first; putting an existing key keeps its old position.
     */
    public final LinkedHashMap<String, GLMapTrackData> cache;
    public String currentTrackUuid;
    public GLMapTrackData currentTrackData;
    public TrackStats currentStats;
    /**
     * Zero means there is no live handle, so currentStats returns the stored object without
     * refreshing it.
     */
    public long statsHandle;
    @NotNull
    public final ReentrantReadWriteLock lock;

    public TrackDataCache(int bytes) {
        this.maxBytes = bytes;
        this.cache = new LinkedHashMap<>();
        this.lock = new ReentrantReadWriteLock();
    }

    /**
     * Updates the stored TrackStats in place through Common when both the handle and the object
     * exist. It returns that same object, which may be null.
     */
    @Nullable
    public final TrackStats currentStats() {
        TrackStats ts = this.currentStats;
        if (!(this.statsHandle == 0 || ts == null)) {
            Common.INSTANCE.updateTrackStats(this.statsHandle, ts);
        }
        return ts;
    }

    @Nullable
    public final GLMapTrackData trackData(@NotNull ModelTrack t) {
        int dataSize;
        int color = t.getVisible() ? t.getColor() : Common.INSTANCE.getTrackColorDisabled();
        byte[] data = t.getData();
        if (data != null) {
            dataSize = data.length;
        } else {
            dataSize = 0;
        }
        // For example, uuid "abc", colour 5 and 120 bytes of data give "abc-5-120". Hiding the
        // track or changing its data yields a new key, and the old entry stays until it is evicted
        // or removed.
        String cacheKey = t.getUuid() + "-" + color + "-" + dataSize;
        ReentrantReadWriteLock readWriteLock = this.lock;
        ReentrantReadWriteLock.ReadLock readLock = readWriteLock.readLock();
        readLock.lock();
        GLMapTrackData entry;
        try {
            String uuid = this.currentTrackUuid;
            // Keys beginning with currentTrackUuid are served from currentTrackData, not the map. If
            // that is null, the data is built and cached below.
            if (uuid == null || !StringHelpers.startsWith(cacheKey, uuid, false)) {
                entry = this.cache.get(cacheKey);
            } else {
                entry = this.currentTrackData;
            }
        } finally {
            readLock.unlock();
        }
        // A hit returns without taking the write lock. Another thread may build the same key in
        // the gap before the write lock; put then replaces that entry and its bytes are
        // subtracted.
        if (entry != null) {
            return entry;
        }
        int wHolds;
        int rHolds;
        readLock = readWriteLock.readLock();

        // A read lock cannot be upgraded, so a thread holding read holds but not the write lock
        // releases them first. Otherwise writeLock.lock would block forever. The holds are taken
        // back before the write lock is released.
        wHolds = readWriteLock.getWriteHoldCount();
        rHolds = 0;

        if (wHolds == 0) {
            rHolds = readWriteLock.getReadHoldCount();
        }
        // Release read holds so the write lock can be acquired
        int i2 = 0;
        while (i2 < rHolds) {
            readLock.unlock();
            i2++;
        }
        ReentrantReadWriteLock.WriteLock writeLock = readWriteLock.writeLock();
        writeLock.lock();
        try {
            Common common = Common.INSTANCE;
            int trackColor = t.getVisible() ? t.getColor() : Common.INSTANCE.getTrackColorDisabled();
            entry = common.createTrackData(t.getData(), t.getExtra(), trackColor, false);
            if (entry != null) {
                int byteCount = entry.getByteCount();
                int limit = this.maxBytes;
                // The loop stops once the total is strictly below the limit. With limit 100, total
                // 90 and a new entry of 30: evicting a 20-byte entry gives 70 + 30 = 100, which is
                // not below, so it continues. Evicting a 15-byte entry then gives 85 and it stops.
                // If the map empties, the new entry is added even if it alone exceeds the limit.
                if (this.currentBytes + byteCount > limit) {
                    // Evict the oldest entries until the new one fits
                    Iterator<Map.Entry<String, GLMapTrackData>> it = this.cache.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, GLMapTrackData> e = it.next();
                        this.currentBytes -= e.getValue().getByteCount();
                        it.remove();
                        if (this.currentBytes + byteCount < limit) {
                            break;
                        }
                    }
                }
                GLMapTrackData old = this.cache.put(cacheKey, entry);
                if (old != null) {
                    this.currentBytes -= old.getByteCount();
                }
                this.currentBytes += byteCount;
            }
            for (i2 = 0; i2 < rHolds; i2++) {
                readLock.lock();
            }
            writeLock.unlock();
        } catch (Throwable th) {
            for (i2 = 0; i2 < rHolds; i2++) {
                readLock.lock();
            }
            writeLock.unlock();
            throw th;
        }
        return entry;
    }

    @NotNull
    public final TrackStats getTrackStats(@NotNull ModelTrack t) {
        TrackStats stats;
        if (ObjectUtils.areEqual(t.getUuid(), this.currentTrackUuid)) {
            stats = currentStats();
            if (stats == null) {
                stats = new TrackStats();
            }
        } else {
            stats = Common.INSTANCE.trackStatsFromData(t.getStats());
            if (stats == null) {
                byte[] td = Common.INSTANCE.trackStatsDataFromTrackData(t.getData(), t.getExtra());
                if (td != null) {
                    // Store the recomputed stats for this track
                    DbHelper.withRealm(new ActionLambda2(t.getUuid(), td, 15));
                    stats = Common.INSTANCE.trackStatsFromData(td);
                }
            }
            if (stats == null) {
                stats = new TrackStats();
            }
        }
        return stats;
    }

    /**
     * Matching is by prefix, so passing a bare uuid drops every colour and size variant of that
     * track. currentTrackData and currentStats are left untouched.
     */
    public final void removeTrack(@NotNull String uuidPrefix) {
        ReentrantReadWriteLock readWriteLock = this.lock;
        ReentrantReadWriteLock.ReadLock readLock = readWriteLock.readLock();
        int wHolds = readWriteLock.getWriteHoldCount();
        int rHolds = 0;
        if (wHolds == 0) {
            rHolds = readWriteLock.getReadHoldCount();
        }
        int i = 0;
        while (i < rHolds) {
            readLock.unlock();
            i++;
        }
        ReentrantReadWriteLock.WriteLock writeLock = readWriteLock.writeLock();
        writeLock.lock();
        try {
            Iterator<Map.Entry<String, GLMapTrackData>> it = this.cache.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, GLMapTrackData> e = it.next();
                if (StringHelpers.startsWith(e.getKey(), uuidPrefix, false)) {
                    this.currentBytes -= e.getValue().getByteCount();
                    it.remove();
                }
            }
            Unit unit = Unit.INSTANCE;
        } finally {
            i = 0;
            while (i < rHolds) {
                readLock.lock();
                i++;
            }
            writeLock.unlock();
        }
    }
}
