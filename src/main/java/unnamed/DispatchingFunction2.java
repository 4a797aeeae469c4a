/*
 * One Function2 that acts as many small two-argument functions, with the branch chosen by the id
 * fixed at construction. Most ids act as save functions. In those, the first argument is a Saver
 * that serves as the scope for nested Savers.save calls, and the second is the object turned into
 * a list, map, bundle or plain value. Other ids build spring animation specs, compare two values,
 * increment a number or return the second argument unchanged. Each id fixes the argument types, so
 * a wrong pairing fails with a ClassCastException.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;

import io.realm.kotlin.dynamic.DynamicMutableRealmObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DispatchingFunction2 implements Function2 {
    public final int switching_field;

    public DispatchingFunction2 (int id) {
        this.switching_field = id;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Bundle bundle;
        switch (this.switching_field) {
            // cases 0-5 (the collections realm's schema migration) moved to SchemaMigrationStep.
            case 6:
                ((Number) obj2).intValue();
                // The int argument is read but not used. Each call builds a new spring-based
                // animatable with fixed parameters.
                return AnimationDefaults.animatableFor(DecoderSupport.createSpringSpec(1.0f, 1600.0f, null, 4), 2);
            case 7:
                ((Number) obj2).intValue();
                // As above, the int argument is ignored, and the spring parameters are constants.
                return new AnimationSpecHolder(new SpringSpec(null, null, new SpringParams(0.7f, ColorDefaults.unset, DecoderSupport.createSpringSpec(0.0f, 400.0f, null, 5)), null, 119));
            case 9:
                return PropertyUtils.areEqual(obj, obj2);
            case 10:
                Saver listSaver = (Saver) obj;
                ConverterPair traffic = (ConverterPair) obj2;
                // Saves the pair as a list of two ints: the source value of its first type, then
                // that of its second.
                return ListUtils.listFrom(Integer.valueOf(((ProductSource) traffic.types.first).getSourceValue()), Integer.valueOf(((ProductSource) traffic.types.second).getSourceValue()));
            case 11:
                Saver listSaver2 = (Saver) obj;
                ComposableStateMap state = (ComposableStateMap) obj2;
                Map values = state.getValues();
                // An empty map is saved as null rather than as an empty map.
                if (values.isEmpty()) {
                    return null;
                }
                return values;
            // case 12 (the map's tracks, newest first) moved to TrackDateComparator.
            case 13:
                Saver navSaver = (Saver) obj;
                NavController navController = (NavController) obj2;
                // Builds the navigation controller's saved-state bundle. bundle3 is created only
                // when a part has something to write, so a controller with nothing to save yields
                // null.
                NavGraphState navGraphState = navController.state;
                LinkedHashMap linkedHashMap = navGraphState.backStackStates;
                EntryDeque entryDeque = navGraphState.backStack;
                LinkedHashMap linkedHashMap2 = navGraphState.destIds;
                ArrayList arrayList = new ArrayList();
                Bundle bundleOf = MathUtils3.bundleOf(new AnalyticsPair[0]);
                Bundle bundle2 = navGraphState.savedState;
                // A navigator state is copied only for names listed under the names key that also
                // have a bundle; listed names with no entry are skipped.
                if (bundle2 != null && bundle2.containsKey("android-support-nav:controller:navigatorState:names")) {
                    List<String> stringArrayList = bundle2.getStringArrayList("android-support-nav:controller:navigatorState:names");
                    if (stringArrayList == null) {
                        SavedStateReader.missingKey("android-support-nav:controller:navigatorState:names");
                        // throw null ends this path even if missingKey returns.
                        throw null;
                    }
                    for (String name : stringArrayList) {
                        if (bundle2.containsKey(name)) {
                            bundle = bundle2.getBundle(name);
                            if (bundle == null) {
                                SavedStateReader.missingKey(name);
                                throw null;
                            }
                            arrayList.add(name);
                            bundleOf.putBundle(name, bundle);
                        }
                    }
                }
                Map mutableMap2 = MapUtils.unmodifiableCopy(navGraphState.nodeProvider.providers);
                Iterator it = mutableMap2.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    String str3 = (String) entry.getKey();
                    ((NodeProvider) entry.getValue()).getClass();
                }
                Bundle bundle3 = null;
                // The names list is written inside the navigator-state bundle, so the states can
                // be found again by name.
                if (!arrayList.isEmpty()) {
                    bundle3 = MathUtils3.bundleOf(new AnalyticsPair[0]);
                    SavedStateWriter.putStringList(bundleOf, "android-support-nav:controller:navigatorState:names", arrayList);
                    bundle3.putBundle("android-support-nav:controller:navigatorState", bundleOf);
                }
                // Live back stack entries take priority. Each becomes a bundle of entry id,
                // destination id, args (an empty bundle when null) and the entry's saveable state.
                if (!entryDeque.isEmpty()) {
                    if (bundle3 == null) {
                        bundle3 = MathUtils3.bundleOf(new AnalyticsPair[0]);
                    }
                    ArrayList arrayList2 = new ArrayList(entryDeque.size());
                    Iterator it2 = entryDeque.iterator();
                    while (it2.hasNext()) {
                        FontRequest fontRequest = (FontRequest) it2.next();
                        int id = fontRequest.destination.graph.destinationId;
                        String id2 = fontRequest.entryId;
                        Bundle bundle4 = fontRequest.getArgs();
                        Bundle bundleOf2 = MathUtils3.bundleOf(new AnalyticsPair[0]);
                        fontRequest.saveableStateHolder.saveState(bundleOf2);
                        if (bundle4 == null) {
                            bundle4 = MathUtils3.bundleOf(new AnalyticsPair[0]);
                        }
                        Bundle bundleOf3 = MathUtils3.bundleOf(new AnalyticsPair[0]);
                        bundleOf3.putString("nav-entry-state:id", id2);
                        bundleOf3.putInt("nav-entry-state:destination-id", id);
                        bundleOf3.putBundle("nav-entry-state:args", bundle4);
                        bundleOf3.putBundle("nav-entry-state:saved-state", bundleOf2);
                        arrayList2.add(bundleOf3);
                    }
                    bundle3.putParcelableArrayList("android-support-nav:controller:backStack", arrayList2);
                } else {
                    // With no live entries, the bundle array held in navGraphState is written
                    // instead, when present.
                    Bundle[] bundleArr = navGraphState.backStackArray;
                    if (bundleArr != null) {
                        if (bundle3 == null) {
                            bundle3 = MathUtils3.bundleOf(new AnalyticsPair[0]);
                        }
                        List bundleList = ArrayUtils.asList(bundleArr);
                        // putParcelableArrayList needs an ArrayList, so any other List is copied
                        // into one.
                        bundle3.putParcelableArrayList("android-support-nav:controller:backStack", bundleList instanceof ArrayList ? (ArrayList) bundleList : new ArrayList<>(bundleList));
                    }
                }
                if (!linkedHashMap2.isEmpty()) {
                    if (bundle3 == null) {
                        bundle3 = MathUtils3.bundleOf(new AnalyticsPair[0]);
                    }
                    // The id array and the string list are filled in the same entry order, so
                    // index i of each describes the same entry. Null names become empty strings to
                    // keep the two lists the same length.
                    int[] iArr = new int[linkedHashMap2.size()];
                    ArrayList arrayList3 = new ArrayList();
                    int i3 = 0;
                    for (Object entryObject : linkedHashMap2.entrySet()) {
                        Map.Entry entry2 = (Map.Entry) entryObject;
                        int intValue = ((Number) entry2.getKey()).intValue();
                        String str4 = (String) entry2.getValue();
                        iArr[i3] = intValue;
                        if (str4 == null) {
                            str4 = "";
                        }
                        arrayList3.add(str4);
                        i3++;
                    }
                    bundle3.putIntArray("android-support-nav:controller:backStackDestIds", iArr);
                    SavedStateWriter.putStringList(bundle3, "android-support-nav:controller:backStackIds", arrayList3);
                }
                // Each saved back stack is written under its own key, the prefix plus its name.
                // The list of names is written too, so every stack can be looked up again.
                if (!linkedHashMap.isEmpty()) {
                    if (bundle3 == null) {
                        bundle3 = MathUtils3.bundleOf(new AnalyticsPair[0]);
                    }
                    ArrayList arrayList4 = new ArrayList();
                    for (Object entryObject : linkedHashMap.entrySet()) {
                        Map.Entry entry3 = (Map.Entry) entryObject;
                        String str5 = (String) entry3.getKey();
                        EntryDeque entryDeque2 = (EntryDeque) entry3.getValue();
                        arrayList4.add(str5);
                        ArrayList arrayList5 = new ArrayList(entryDeque2.size());
                        Iterator it3 = entryDeque2.iterator();
                        while (it3.hasNext()) {
                            BundleHolder bundleHolder = (BundleHolder) it3.next();
                            PaintBrush paintBrush = bundleHolder.state;
                            int i4 = paintBrush.destinationId;
                            String str6 = (String) paintBrush.id;
                            Bundle bundle5 = (Bundle) paintBrush.args;
                            Bundle bundleOf4 = MathUtils3.bundleOf(new AnalyticsPair[0]);
                            bundleOf4.putString("nav-entry-state:id", str6);
                            bundleOf4.putInt("nav-entry-state:destination-id", i4);
                            if (bundle5 == null) {
                                bundle5 = MathUtils3.bundleOf(new AnalyticsPair[0]);
                            }
                            bundleOf4.putBundle("nav-entry-state:args", bundle5);
                            bundleOf4.putBundle("nav-entry-state:saved-state", (Bundle) bundleHolder.state.savedState);
                            arrayList5.add(bundleOf4);
                        }
                        bundle3.putParcelableArrayList("android-support-nav:controller:backStackStates:" + str5, arrayList5);
                    }
                    SavedStateWriter.putStringList(bundle3, "android-support-nav:controller:backStackStates", arrayList4);
                }
                // The deep-link flag is written only when it is true.
                if (navController.deepLinkHandled) {
                    if (bundle3 == null) {
                        bundle3 = MathUtils3.bundleOf(new AnalyticsPair[0]);
                    }
                    bundle3.putBoolean("android-support-nav:controller:deepLinkHandled", navController.deepLinkHandled);
                }
                return bundle3;
            case 14:
                int intValue2 = ((Number) obj).intValue();
                // Example: 4 gives 5.
                return Integer.valueOf(intValue2 + 1);
            case 15:
                Saver mapSaver = (Saver) obj;
                SyncConfigEntry syncConfigEntry = (SyncConfigEntry) obj2;
                // Copies each mutable store's values into the entry's map: an empty store removes
                // its key, and any other replaces the key's value. The map is saved only if it
                // ends up non-empty, otherwise null.
                Map map = syncConfigEntry.map;
                PropertiesMap other = syncConfigEntry.properties;
                Object[] objArr = other.keys;
                Object[] objArr2 = other.values;
                long[] jArr = other.control;
                // length is the index of the last control word scanned; with fewer than two words
                // it is negative and the scan is skipped.
                int length = jArr.length - 2;
                if (length >= 0) {
                    int i5 = 0;
                    while (true) {
                        long j = jArr[i5];
                        // The test equals the mask only when every byte has its high bit set, so a
                        // skipped word holds no byte below 128 that the inner check would accept.
                        if (((((~j) << 7) & j) & (-9187201950435737472L)) != -9187201950435737472L) {
                            // Scans 8 bytes per word, but only 7 in the last one. There i5 -
                            // length is 0, its complement is negative, and the unsigned shift
                            // yields 1. Example: with length 1, word 0 scans 8 bytes and word 1
                            // scans 7.
                            int i6 = 8 - ((~(i5 - length)) >>> 31);
                            for (int i7 = 0; i7 < i6; i7++) {
                                // A byte below 128 marks a slot to read. Its index is word times 8
                                // plus byte position, so word 2, byte 3 gives slot 19.
                                if ((j & 255) < 128) {
                                    int i8 = (i5 << 3) + i7;
                                    Object key = objArr[i8];
                                    Map values2 = ((MutableStore) objArr2[i8]).getValues();
                                    if (values2.isEmpty()) {
                                        map.remove(key);
                                    } else {
                                        map.put(key, values2);
                                    }
                                }
                                // Brings the next control byte into the low 8 bits.
                                j >>= 8;
                            }
                            // Only the last word scans fewer than 8 bytes, so this ends the scan
                            // after it.
                            if (i6 != 8) {
                                break;
                            }
                        }
                        if (i5 == length) {
                            break;
                        }
                        i5++;
                    }
                }
                if (!map.isEmpty()) {
                    return map;
                }
                return null;
            case 16:
                return obj2;
            case 17:
                Saver listSaver3 = (Saver) obj;
                TextBuffer2 annotatedString = (TextBuffer2) obj2;
                // Saves the text with its span styles; the styles go through spanStylesSaver.
                return ListUtils.listOf(annotatedString.text, Savers.save(annotatedString.spanStyles, Savers.spanStylesSaver, listSaver3));
            case 18:
                return ((ValueHolder) obj2).value;
            case 19:
                Saver listSaver4 = (Saver) obj;
                FloatPair offset = (FloatPair) obj2;
                return ListUtils.listOf(offset.first, offset.second);
            case 20:
                Saver listSaver5 = (Saver) obj;
                LongPair offset2 = (LongPair) obj2;
                long j2 = offset2.first;
                LongValue longValue = new LongValue(j2);
                LongValueSaver longValueSaver = Savers.offsetSaver;
                // Both longs are wrapped and saved through the same offsetSaver, first then
                // second.
                return ListUtils.listOf(Savers.save(longValue, longValueSaver, listSaver5), Savers.save(new LongValue(offset2.second), longValueSaver, listSaver5));
            case 21:
                Saver saver = (Saver) obj;
                FontFamily2 fontFamily = (FontFamily2) obj2;
                return fontFamily.family;
            case 22:
                Saver listSaver6 = (Saver) obj;
                TextRangeHolder textRange = (TextRangeHolder) obj2;
                // The key is saved as is, and the range goes through rangeSaver.
                return ListUtils.listOf(textRange.key, Savers.save(textRange.value, Savers.rangeSaver, listSaver6));
            case 23:
                return ((TextHolder) obj2).text;
            case 24:
                Saver listSaver7 = (Saver) obj;
                List trackPositions = (List) obj2;
                ArrayList arrayList6 = new ArrayList(trackPositions.size());
                int size = trackPositions.size();
                for (int i9 = 0; i9 < size; i9++) {
                    // Each position is saved through trackPositionSaver, and the result keeps the
                    // input order.
                    arrayList6.add(Savers.save((TrackPosition) trackPositions.get(i9), Savers.trackPositionSaver, listSaver7));
                }
                return arrayList6;
            case 25:
                Saver listSaver8 = (Saver) obj;
                MapPoint2 point = (MapPoint2) obj2;
                // Splits the packed long into its high and low 32-bit halves. Example: (3L << 32)
                // | 7 saves as [3, 7].
                return ListUtils.listOf(Integer.valueOf((int) (point.packedValue >> 32)), Integer.valueOf((int) (point.packedValue & 4294967295L)));
            case 26:
                Saver listSaver9 = (Saver) obj;
                SavedTuple state1TimeAngle = (SavedTuple) obj2;
                // Color and duration go through their own savers, and the third value is saved as
                // is.
                return ListUtils.listOf(Savers.save(new ColorValue(state1TimeAngle.first), Savers.colorSaver, listSaver9), Savers.save(new DurationValue(state1TimeAngle.second), Savers.durationSaver, listSaver9), state1TimeAngle.third);
            case 27:
                Saver shapeSaver = (Saver) obj;
                ShapeHolder shape = (ShapeHolder) obj2;
                return shape.value;
            case 28:
                Saver listSaver10 = (Saver) obj;
                BrushHolder brush = (BrushHolder) obj2;
                return brush.value;
            // Any id without a case of its own lands here and saves the color holder's value.
            default:
                Saver saver2 = (Saver) obj;
                ColorHolder color = (ColorHolder) obj2;
                return color.value;
        }
    }
}
