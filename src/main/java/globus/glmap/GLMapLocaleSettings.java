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
        this(order, 0);
    }

    /**
     * Constructor for locale settings instance
     *
     * @param order       array with ordered list of names
     * @param unitSystem  unit system for values shown with units (0 is the default)
     */
    public GLMapLocaleSettings(String[] order, int unitSystem) {
        // The native settings are created from order before the field is set, and the field then
        // holds the same array reference the caller passed in.
        super(GLMapLocaleSettings.init(order, unitSystem));
        this.order = order;
        this.unitSystem = unitSystem;
    }

    /**
     * Creates native locale settings with given order
     *
     * @param order array with ordered list of names
     * @param unitSystem unit system
     * @return pointer to native object
     */
    public static native long init(String[] order, int unitSystem);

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
     * Unit system the settings were made with
     */
    public final int unitSystem;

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
