/*
 * Map entry whose ID, position, sizes, states, names and nested GLMapInfo array come from native
 * calls; the nested annotations list the data-set indexes, their bit masks and the download states
 * taken by the int parameters.
 */
package com.selnerex;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GLMapInfo extends GLNativeObject {
    GLMapInfo(long pointer) {
        super(pointer, 4);
    }

    static native void _dispose(long pointer);

    public native long getMapID();

    public native double getLat();

    public native double getLon();

    public native GLMapInfo[] getMaps();

    public native long getSizeOnServer(@DataSet int dataSet);

    public native long getSizeOnDisk(@DataSet int dataSet);

    public native int getState(@DataSet int dataSet);

    public native String getLocalizedName(GLMapLocaleSettings localeSettings);

    public native boolean isCollection();

    public native int dataSetsWithState(@State int state);

    public native boolean haveState(@DataSet int dataSet, @State int state);

    @Retention(RetentionPolicy.SOURCE)
    public @interface DataSet {
        int MAP = 0;
        int NAVIGATION = 1;
        int COUNT = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DataSetMask {
        /**
         * Each mask is 1 shifted by the matching DataSet index, so ALL = 1 | 2 = 3.
         */
        int MAP = 1;
        int NAVIGATION = 2;
        int ALL = (MAP | NAVIGATION);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        int REMOVED = 0; //Map is removed
        int NOT_DOWNLOADED = 1; //Map never downloaded
        int DOWNLOADED = 2; //Map totally downloaded
        int NEED_UPDATE = 3; //Map downloaded but need update
        int NEED_RESUME = 4; //Map download uncompleted
        int IN_PROGRESS = 5; //Map download performing now
    }

    /**
     * Two entries are equal when their native map IDs match, whichever Java wrapper holds them.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof GLMapInfo) && getMapID() == ((GLMapInfo) o).getMapID();
    }

    /**
     * Casting the long ID to int keeps its low 32 bits; equal IDs still give equal hashes, as
     * equals requires.
     */
    @Override
    public int hashCode() {
        return (int) getMapID();
    }
}
