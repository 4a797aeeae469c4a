/*
 * Supplies default values for composition locals and other lazily built objects through one
 * Function0 whose invoke switches on the index given at construction. Some indexes report a
 * missing local by name and never return normally. Some return fixed values or null, and others
 * build an enum serializer, a favorites loader or a settings read. Index 19 creates a further
 * instance with index 20, so the loader it builds reaches the stored route favorites through this
 * same switch when it invokes that function.
 */
package unnamed;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.models.ModelHistoryItem;
import com.garvobex.galileo.utils.TrackDataCache;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class CompositionLocalDefault implements Function0 {
    /**
     * Chooses the branch of invoke; any value without its own case, including negatives, falls to
     * the default and yields a SizeValue of 48.
     */
    public final int providerIndex;

    public CompositionLocalDefault(int i) {
        this.providerIndex = i;
    }

    @Override
    public final Object invoke() {
        OpenedRealm realm = null;
        switch (this.providerIndex) {
            // Each missing-local case is followed by throw null, so the branch cannot return even
            // if the reporting call came back.
            case 0:
                CompositionLocalErrors.missingLocal("LocalClipboardManager");
                throw null;
            case 1:
                CompositionLocalErrors.missingLocal("LocalFontFamilyResolver");
                throw null;
            case 2:
                CompositionLocalErrors.missingLocal("LocalClipboard");
                throw null;
            case 3:
                CompositionLocalErrors.missingLocal("LocalGraphicsContext");
                throw null;
            case 4:
                CompositionLocalErrors.missingLocal("LocalDensity");
                throw null;
            case 5:
                CompositionLocalErrors.missingLocal("LocalFocusManager");
                throw null;
            case 6:
                CompositionLocalErrors.missingLocal("LocalFontLoader");
                throw null;
            case 7:
                CompositionLocalErrors.missingLocal("LocalHapticFeedback");
                throw null;
            case 8:
                CompositionLocalErrors.missingLocal("LocalInputManager");
                throw null;
            case 9:
                CompositionLocalErrors.missingLocal("LocalLayoutDirection");
                throw null;
            case 10:
                CompositionLocalErrors.missingLocal("LocalProvidableLocaleList");
                throw null;
            case 11:
            case 12:
                return null;
            case 13:
                CompositionLocalErrors.missingLocal("LocalTextToolbar");
                throw null;
            case 14:
                {
                    // Reports the unexpected call, then always throws UnreachableError.
                    ErrorReporter.report("Unexpected call to default provider");
                    throw new UnreachableError();
                }
            // cases 15 and 16 (the search history's realm, local_data.realm: its configuration and opening) moved to LocalDataRealm.
            case 17:
                return Boolean.TRUE;
            case 18:
                {
                    // Builds a serializer for FavoriteKind whose descriptor lists one element per
                    // enum constant, in declaration order, with the serial names home, work and
                    // custom.
                    FavoriteKind[] kinds = FavoriteKind.values();
                    String[] serialNames = {"home", "work", "custom"};
                    Annotation[][] annotations = {null, null, null};
                    SerialDescriptorBuilder descriptorBuilder = new SerialDescriptorBuilder("com.garvobex.galileo.favorites.FavoriteKind", kinds.length);
                    int i = 0;
                    for (FavoriteKind kind : kinds) {
                        int next = i + 1;
                        // A constant past the end of serialNames, where getOrNull gives null,
                        // falls back to its enum name, so a fourth constant would be named by
                        // name().
                        String name = (String) ArrayUtils.getOrNull(i, serialNames);
                        if (name == null) {
                            name = kind.name();
                        }
                        descriptorBuilder.addElement(name, false);
                        // Every annotation entry here is null, so the inner loop is skipped. Were
                        // an array present, each annotation would be appended to the list for the
                        // current elementIndex, and that list is created on first use with
                        // capacity one.
                        Annotation[] elementAnnotations = (Annotation[]) ArrayUtils.getOrNull(i, annotations);
                        if (elementAnnotations != null) {
                            for (Annotation annotation : elementAnnotations) {
                                int elementIndex = descriptorBuilder.elementIndex;
                                List[] annotationLists = descriptorBuilder.elementAnnotations;
                                List list = annotationLists[elementIndex];
                                if (list == null) {
                                    list = new ArrayList<>(1);
                                    annotationLists[descriptorBuilder.elementIndex] = list;
                                }
                                list.add(annotation);
                            }
                        }
                        i = next;
                    }
                    EnumKindSerializer serializer = new EnumKindSerializer("com.garvobex.galileo.favorites.FavoriteKind", kinds);
                    // The descriptor is attached after construction, so the serializer reports the
                    // names built above.
                    serializer.descriptor = descriptorBuilder;
                    return serializer;
                }
            case 19:
                // Combines a function reading route favorites (index 20), IndexedFunction(9) and a
                // bound reference to AppSettings.legacyRouteFavoritePoint, which takes an int and
                // returns a RoutePoint per its signature string.
                return new LegacyFavoritesLoader(new CompositionLocalDefault(20), new IndexedFunction(9),
                        new BoundFunctionReference(1, AppSettings.INSTANCE, AppSettings.class, "legacyRouteFavoritePoint",
                        "legacyRouteFavoritePoint$Galileo(I)Lcom/garvobex/galileo/services/RoutePoint;", 0, 3));
            case 20:
                {
                    AppSettings appSettings = AppSettings.INSTANCE;
                    appSettings.getClass();
                    // Reads the stored routeFavoritesData string through its settings descriptor.
                    return AppSettings.getString(AppSettings.routeFavoritesData, appSettings, AppSettings.settingDescriptors[36]);
                }
            case 21:
                return FavoriteKind.Companion.serializer();
            case 22:
                return Boolean.FALSE;
            // cases 23 and 24 (GalileoApp's track data and route caches) moved to AppCacheProvider.
            case 25:
                {
                    int i = GalileoApp.appState;
                    return new ElevationFeedLegacy();
                }
            case 26:
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 27:
                {
                    TypedValueSource source = MutableTypedValue.current;
                    return MetadataContainerImpl.INSTANCE;
                }
            case 28:
                return null;
            default:
                return new SizeValue(48.0F);
        }
    }
}
