/*
 * Wraps a native style parser whose handle is made by create(), optionally given a callback that
 * returns the bytes for a resource id. AssetResourceLoad is such a callback that reads files from
 * one directory of an Android AssetManager. Options go in through setOptions and can be read back
 * with getAllOptions. Style text is fed through parseNextBuffer or parseNextString and turned into
 * a GLMapVectorCascadeStyle by finish, or taken from resources by parseFromResources, with
 * getError reporting a failure.
 */
package globus.glmap;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import unnamed.HashUtils;

public class GLMapStyleParser extends GLNativeObject {
    public interface ResourceLoadCallback {
        byte[] loadResource(String resourceId);
    }

    /**
     * Value-like loader whose equality, hash and text form depend only on the asset manager and
     * directory path.
     */
    public final static class AssetResourceLoad extends HashUtils implements ResourceLoadCallback {
        public AssetManager assetManager() {
            return this.assetManager;
        }
        private final AssetManager assetManager;

        public String path() {
            return this.path;
        }
        private final String path;

        private AssetResourceLoad(AssetManager assetManager, String path) {
            this.assetManager = assetManager;
            this.path = path;
        }

        @Override
        public byte[] loadResource(String resourceId) {
            try {
                // The asset name is the directory, a slash and the id, so path "styles" with id
                // "main.mapcss" opens "styles/main.mapcss"; try-with-resources closes the stream
                // after the bytes are read.
                try (InputStream stream = assetManager.open(path + "/" + resourceId)) {
                    return GLMapUtils.readAllBytes(stream);
                }
            } catch (IOException ex) {
                // A missing or unreadable asset gives null instead of an exception.
                return null;
            }
        }

        @Override
        public final boolean equals(Object o) {
            if (!(o instanceof AssetResourceLoad)) {
                return false;
            }
            AssetResourceLoad other = (AssetResourceLoad) o;
            return Objects.equals(assetManager, other.assetManager) && Objects.equals(path, other.path);
        }

        @Override
        public final int hashCode() {
            // Combines both field hashes with multiplier 31, so objects equal under equals get the
            // same hash.
            return Objects.hashCode(assetManager) * 31 + Objects.hashCode(path);
        }

        @Override
        public final String toString() {
            return AssetResourceLoad.class.getSimpleName() + "[assetManager=" + assetManager + ", path=" + path + "]";
        }
    }

    public static native long create(ResourceLoadCallback resourceLoad);

    public GLMapStyleParser() {
        // No loader is passed, so create receives null.
        super(create(null));
    }

    public GLMapStyleParser(ResourceLoadCallback resourceLoad) {
        super(create(resourceLoad));
    }

    public GLMapStyleParser(AssetManager assets, String dir) {
        super(create(new AssetResourceLoad(assets, dir)));
    }

    private native void setOptions(String[] optionKeys, String[] optionValues, boolean isClearExisted);

    public native void setClampZoomMask(int mask);

    public void setOptions(Map<String, String> options, boolean isClearExisted) {
        // Index i of the two arrays pairs a key with its value, which relies on keySet and values
        // iterating the same map in the same order; an empty map gives two empty arrays.
        setOptions(options.keySet().toArray(new String[0]), options.values().toArray(new String[0]), isClearExisted);
    }

    public native String[] getAllOptions();

    public native boolean parseNextBuffer(byte[] data);
    public native boolean parseNextString(String string);

    public native GLMapVectorCascadeStyle parseFromResources();

    public native GLMapVectorCascadeStyle finish();

    public native GLMapError getError();

    @Override
    public native long getDisposeFunction();
}
