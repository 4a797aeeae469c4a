package globus.glmap;

/**
 * Stand-in for the map SDK's missing GLMapStorageTrack: a track file of a map storage opened for
 * reading. The app's recording files hold points only, so the colour is the one given and there is
 * no extra.
 */
public class GLMapStorageTrack {
    public final GLMapStorageFile file;
    public final int color;

    public GLMapStorageTrack(GLMapStorageFile file, boolean writable, boolean create, int color) {
        this.file = file;
        this.color = color;
    }

    public byte[] getExtra() {
        return null;
    }

    public void dispose() {
    }
}
