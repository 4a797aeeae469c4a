/*
 * Builds one process-wide category set from two app assets: the category archive and ICU data. The
 * set is then served to the search classes through getShared(). Initialize reads both assets and
 * parses them natively. It throws IllegalStateException if reading or parsing fails, and it does
 * nothing once the set exists. getShared() logs and returns null when Initialize has not
 * succeeded.
 */
package globus.glsearch;

import android.content.res.AssetManager;

import globus.glmap.GLMapLocaleSettings;
import globus.glmap.GLMapUtils;
import globus.glmap.GLNativeObject;

import java.io.IOException;
import java.io.InputStream;

import unnamed.Logger2;

public class GLSearchCategories extends GLNativeObject {

    private static final String TAG = "GLSearchCategories";

    static
    {
        GLSearch.loadLibrary();
    }

    private static native GLSearchCategories CreateFromBytes(byte[] archive, byte[] icuLang);

    /**
     * Assigned only inside Initialize.
     */
    private static GLSearchCategories shared;

    public static void Initialize(AssetManager assets) {
        if (shared != null)
            return;

        try {
            byte[] categories = readAsset(assets, "categories");
            byte[] icuData = readAsset(assets, "icudt78l.dat");
            // CreateFromBytes returns null when parsing fails, and that null is turned into the
            // exception below.
            shared = CreateFromBytes(categories, icuData);

            if (shared == null)
                throw new IllegalStateException("Failed to parse GLSearch categories");
        } catch (IOException e) {
            // Wrapping the IOException in an unchecked exception keeps a throws clause off
            // Initialize while keeping the cause.
            throw new IllegalStateException("Failed to read GLSearch category assets", e);
        }
    }

    public static GLSearchCategories getShared(){
        if (shared != null)
            return shared;

        Logger2.log("Call GLSearch.Initialize before using this method.");

        return null;
    }

    /**
     * Private, so Java code outside this class cannot construct it; instances come from the native
     * CreateFromBytes.
     */
    private GLSearchCategories(long ptr){
        super(ptr);
    }

    private static byte[] readAsset(AssetManager assets, String name) throws IOException {

        // try-with-resources closes the asset stream even when reading throws.
        try (InputStream stream = assets.open(name)){
            return GLMapUtils.readAllBytes(stream);
        }
    }

    @Override
    public native long getDisposeFunction();
    public native GLSearchCategory[] getTop();
    public native GLSearchCategory findByName(String name);
    public native GLSearchCategory findByIdentifier(String identifier);
    public native GLSearchCategory findByIconName(String iconName);
    public native GLSearchCategory[] getStartedWith(String[] preffixes,
                                                      GLMapLocaleSettings locale);
}
