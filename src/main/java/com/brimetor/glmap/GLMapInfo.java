package com.brimetor.glmap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Information about a map that is available for downloading or downloaded on the device.
 */
public class GLMapInfo extends GLNativeObject {

    /** Disambiguation mask, which points to the internal format of map data. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataSetMask {
        /** Map logo, tile map files. */
        int MAP = 1 << 0;
        /** Navigation files. */
        int NAVIGATION = 1 << 1;
        /** Map logo, tile map and navigation files. */
        int ALL = MAP | NAVIGATION;
    }

    /** Disambiguation mask, which points to the internal data format of map. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataSet {
        /**
         * These are indices, not bits. The matching DataSetMask bit is 1 << index; for example,
         * NAVIGATION 1 gives mask 2.
         */
        int MAP = 0;
        int NAVIGATION = 1;
        /**
         * The number of data sets, not a data set itself.
         */
        int COUNT = 2;
    }

    /** State of map - whether it is downloaded or updated to the latest version. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        /**
         * State applies per data set, as returned by getState(). haveState() checks that every set
         * in a mask shares the same state.
         */
        int REMOVED = 0;
        int NOT_DOWNLOADED = 1;
        int DOWNLOADED = 2;
        int NEED_UPDATE = 3;
        int NEED_RESUME = 4;
        int IN_PROGRESS = 5;
    }

    /**
     * Wraps a handle that already exists. This class has no create method of its own.
     */
    public GLMapInfo(long handle) {
        super(handle);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses only the map ID. Two wrappers around different handles for the same map
        // are equal.
        return obj instanceof GLMapInfo && getMapID() == ((GLMapInfo) obj).getMapID();
    }

    @Override
    public int hashCode() {
        // Truncates the long ID to its low 32 bits. IDs that differ only above bit 31 share a
        // hash, but equals still tells them apart.
        return (int) getMapID();
    }

    @Override
    public native long getDisposeFunction();

    /**
     * Returns the unique identifier of the current map.
     *
     * @return The map identifier.
     */
    public native long getMapID();

    /**
     * Latitude is the coordinate that specifies the north-south position of the center point
     * of the map component on Earth's surface.
     *
     * @return The latitude in degrees.
     */
    public native double getLat();

    /**
     * Longitude is the coordinate that specifies the east-west position of the center point
     * of the map component on Earth's surface.
     *
     * @return The longitude in degrees.
     */
    public native double getLon();

    /** Checks whether given data sets are in given state.
     * @param dataSetMask Disambiguation mask, which points to the internal format of map data.
     * @param state State of map - whether it is downloaded or updated to the latest version.
     *
     * @return {@code true} if all data sets are in given state, {@code false} otherwise.
     */
    public native boolean haveState(@DataSetMask int dataSetMask, @State int state);

    /** Return state of given data set.
     * @param dataSet Disambiguation mask, which points to the internal format of map data.
     *
     * @return State of data set.
     */
    @State
    public native int getState(@DataSet int dataSet);

    /** Return data sets which are in given state.
     * @param state State of map - whether it is downloaded or updated to the latest version.
     *
     * @return Mask of data sets in given state.
     */
    @DataSetMask
    public native int dataSetsWithState(@State int state);

    /**
     * Returns the size of the current map on the device, which is occupied by map data.
     *
     * @param dataSet Dataset of map description.
     * @return The size of data set in bytes.
     */
    public native long getSizeOnDisk(@DataSet int dataSet);

    /**
     * Returns the size of the current map, which is stored on the server.
     *
     * @param dataSet Dataset of map description.
     * @return The size of data set in bytes.
     */
    public native long getSizeOnServer(@DataSet int dataSet);

    /**
     * Returns whether the current map component contains other maps.
     *
     * @return {@code true} if the current map contains other map components, {@code false}
     * otherwise.
     */
    public native boolean isCollection();

    /**
     * Returns the name of this map in the specified locale.
     *
     * @param localeSettings A set of locale settings in which to get the full name of the map.
     * @return A localized name of the map.
     */
    public native String getLocalizedName(GLMapLocaleSettings localeSettings);

    /**
     * Returns a set of the maps, which are enclosed in the current map.
     *
     * @return A set of the maps, which are enclosed in the current map.
     */
    public native GLMapInfo[] getMaps();

}
