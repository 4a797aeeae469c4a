package globus.glmap;

import java.util.HashSet;
import java.util.Locale;

/**
 * Class represents settings for locale aware labels
 */
public class GLMapLocaleSettings extends GLNativeObject {
    /**
     * Constructor for locale settings instance
     *
     * @param order array with ordered list of names
     */
    public GLMapLocaleSettings(String[] order) {
        // The native settings are created from order before the field is set, and the field then
        // holds the same array reference the caller passed in.
        super(GLMapLocaleSettings.init(order));
        this.order = order;
    }

    /**
     * Creates native locale settings with given order
     *
     * @param order array with ordered list of names
     * @return pointer to native object
     */
    public static native long init(String[] order);

    /**
     * Method returns set of valid languages
     *
     * @return language codes
     */
    public static native HashSet<String> getValidLanguages();

    /**
     * Array of ordering language names
     */
    public final String[] order;

    /**
     * Constructor for locale settings with default language and native names
     */
    public GLMapLocaleSettings() {
        // Default order puts the device language code first and then "native"; on an English
        // locale this gives {"en", "native"}.
        this(new String[]{Locale.getDefault().getLanguage(), "native"});
    }

    /**
     * Return pointer to dispose function
     *
     * @return pointer to dispose function
     */
    @Override
    public native long getDisposeFunction();
}
