/*
 * Bundles many unrelated small actions into one Function0: invoke switches on kind and runs the
 * matching branch, with first and second as that branch's two captured arguments. Each branch
 * casts first and second to the types it expects, so an instance must pair a kind with objects of
 * those types, or the cast throws ClassCastException when invoke runs. Many branches act on their
 * arguments and return Unit.INSTANCE, while others compute and return a value such as a
 * descriptor, a name-to-index map or a list of slot data. Any kind without its own case reaches
 * the default branch, which saves a marker at the last known location.
 */
package unnamed;

import androidx.core.graphics.Insets;
import android.app.Application;
import android.location.Location;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidComposeView;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelBookmark;

import globus.glmap.MapGeoPoint;

import io.realm.kotlin.internal.interop.NativePointer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Instances never change their own fields, but several branches mutate the objects held in first
 * and second.
 */
public final class LambdaDispatcher2 implements Function0 {
    /**
     * Chooses the branch in invoke; the value is not range-checked, so any number without a case
     * falls to default.
     */
    public final int kind;
    /**
     * Its type depends on kind and is checked only by the cast inside the chosen branch, at call
     * time rather than at construction.
     */
    public final Object first;
    public final Object second;

    /**
     * kind comes last in the parameter list even though it decides how first and second are cast.
     */
    public LambdaDispatcher2(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Fallback map used by two branches: kind 25 returns it when no names were collected, and
        // kind 27 passes it into the new ComposableStateMap.
        Map emptyMap = tl1.o;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                // Returns whatever AndroidComposeView.g gives for this view and key event,
                // unchanged.
                return AndroidComposeView.g((AndroidComposeView) first, (KeyEvent) second);
            }
            case 1: {
                // Kind 1 compares the current x and y values from the state's dimensions with the
                // last ones recorded in q and r. Only a change triggers the refresh below, and the
                // recorded values are updated afterwards in every case.
                od5 state = (od5) first;
                gb applier = (gb) second;
                dd5 xDimension = state.s;
                dd5 yDimension = state.t;
                Float lastX = state.q;
                Float lastY = state.r;
                // The delta is zero when the dimension or its last recorded value is null, so the
                // first call only records a baseline. Example: last X 10.0 and current 14.0 give
                // dx 4.0, which takes the refresh path.
                float dx = xDimension != null && lastX != null
                        ? ((Number) xDimension.a.invoke()).floatValue() - lastX.floatValue()
                        : 0.0F;
                float dy = yDimension != null && lastY != null
                        ? ((Number) yDimension.a.invoke()).floatValue() - lastY.floatValue()
                        : 0.0F;
                if (dx != 0.0F || dy != 0.0F) {
                    // The index is taken before the start and end slots are refreshed and is
                    // reused below for both dimension maps and the slot lookup.
                    int index = applier.r(state.o);
                    xi5 startSlotAccess = (xi5) applier.j().b(applier.v);
                    if (startSlotAccess != null) {
                        // An IllegalStateException while resolving the start slot is caught and
                        // ignored, so the end slot and the invalidation still run.
                        try {
                            v3 startnode = applier.x;
                            if (startnode != null) {
                                startnode.i(applier.b(startSlotAccess));
                            } else {
                                Unit unit = Unit.INSTANCE;
                            }
                        } catch (IllegalStateException e) {
                            Unit unit = Unit.INSTANCE;
                        }
                    }

                    xi5 endSlotAccess = (xi5) applier.j().b(applier.w);
                    if (endSlotAccess != null) {
                        try {
                            v3 endnode = applier.y;
                            if (endnode != null) {
                                endnode.i(applier.b(endSlotAccess));
                            } else {
                                Unit unit = Unit.INSTANCE;
                            }
                        } catch (IllegalStateException e) {
                            Unit unit = Unit.INSTANCE;
                        }
                    }

                    // Runs after both end slots are handled, even if neither was found, and before
                    // the moved node is looked up.
                    applier.o.invalidate();
                    xi5 slotAccess = (xi5) applier.j().b(index);
                    if (slotAccess != null) {
                        vi5 node = slotAccess.a;
                        if (node != null) {
                            LayoutNode layoutNode = node.c;
                            if (layoutNode != null) {
                                // Each dimension is stored under the index only when it is
                                // present, then the layout node goes to applier.n; all of this is
                                // skipped if the slot, its node or its layout node is null.
                                if (xDimension != null) {
                                    applier.A.h(index, xDimension);
                                }
                                if (yDimension != null) {
                                    applier.B.h(index, yDimension);
                                }
                                applier.n(layoutNode);
                            }
                        }
                    }
                }
                // Recorded whether or not the refresh ran, so the next call measures its delta
                // from this call's values; the value providers are invoked again here.
                if (xDimension != null) {
                    state.q = (Float) xDimension.a.invoke();
                }
                if (yDimension != null) {
                    state.r = (Float) yDimension.a.invoke();
                }
                return Unit.INSTANCE;
            }
            // Kinds 2, 16, 17 and 18 each store a computed value in the o field of the i15 passed
            // as first, then return Unit.
            case 2: {
                ((i15) first).o = ((Function0) second).invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                // Kinds 3, 9, 13, 14 and 24 pass second on to first, either to a method or to a
                // function held in one of first's fields; kind 14 also passes false.
                mh0 target = (mh0) first;
                target.m(second);
                return Unit.INSTANCE;
            }
            case 4: {
                yu sizeObserver = (yu) first;
                n13 params = (n13) second;
                sizeObserver.I =
                        sizeObserver.D.a(params.o.d(), params.getLayoutDirection(), params);
                return Unit.INSTANCE;
            }
            case 5: {
                k66 inputState = (k66) first;
                jv3 stateHolder = (jv3) second;
                // Writes the new state only when its b or c field differs from the held state, so
                // an equal state causes no write.
                if (!p76.b(inputState.b, ((k66) stateHolder.getValue()).b)
                        || !tm2.e(inputState.c, ((k66) stateHolder.getValue()).c)) {
                    stateHolder.setValue(inputState);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                j76 textBuffer = (j76) first;
                yi initialState = (yi) second;
                // A null buffer returns initialState untouched.
                if (textBuffer != null) {
                    zq5 transformationChanges = textBuffer.c;
                    if (!transformationChanges.isEmpty()) {
                        // Queued changes run in list order against a receiver seeded with the
                        // buffer's current b, and the result replaces b only when the list is not
                        // empty.
                        l36 receiver = new l36(textBuffer.b);

                        int size = transformationChanges.size();
                        for (int i = 0; i < size; i++) {
                            Function1 change = (Function1) transformationChanges.get(i);
                            change.invoke(receiver);
                        }

                        textBuffer.b = receiver.b;
                    }

                    // initialState is also the result when the buffer's b is still null after the
                    // changes.
                    yi finalState = textBuffer.b;
                    if (finalState != null) {
                        return finalState;
                    }

                    return initialState;
                }
                return initialState;
            }
            // case 7 (the route button of a bookmark's details sheet) moved to BookmarkRouteAction.
            case 8: {
                Function0 providedValue = (Function0) first;
                c24 layoutCoordinates = (c24) second;
                Object calculatedValue = null;
                // A supplier that exists and yields non-null wins; otherwise the value is computed
                // from the coordinates.
                if (providedValue != null) {
                    pz4 value = (pz4) providedValue.invoke();
                    if (value != null) {
                        return value;
                    }
                }

                // Coordinates whose T0().B is false are treated as absent, which makes the result
                // null.
                if (!layoutCoordinates.T0().B) {
                    layoutCoordinates = null;
                }

                if (layoutCoordinates != null) {
                    calculatedValue = b43.a(0L, qq.j0(layoutCoordinates.q));
                }

                return calculatedValue;
            }
            case 9: {
                wc0 node = (wc0) first;
                xc0 it = (xc0) second;
                node.E.invoke(it);
                return Unit.INSTANCE;
            }
            case 10: {
                ht0 viewTree = (ht0) first;
                // Kind 10 finds where second is stored in the composer's slot table, matching it
                // directly or through the a field of an x32 wrapper, and returns the data found
                // there together with composer.C.
                t32 composer = viewTree.o;
                hp5 table = composer.c;
                Object dataSearchKey = second;

                // Find the first group whose key or one of whose slots holds the searched object
                c44 slotPosition = null;
                gp5 reader = table.c();
                try {
                    search:
                    for (int group = 0; group < table.p; group++) {
                        // Only groups for which reader.l is true have their key compared, but
                        // every group's slots are searched either way.
                        if (reader.l(group)) {
                            Object key = reader.n(group);
                            if (key == dataSearchKey
                                    || (key instanceof x32 ? ((x32) key).a : null) == dataSearchKey) {
                                // A key match records a null slot, and this plain break leaves the
                                // group loop because it sits outside the slot loop.
                                slotPosition = new c44(group, null);
                                break;
                            }
                        }
                        int[] groups = reader.b;
                        int slotStart = jp5.d(group, groups);
                        int next = group + 1;
                        // Each group takes five ints in groups; this group's slots end where the
                        // next group's fifth int points, or at reader.e for the last group.
                        // Example: slotStart 20 and a next value of 26 give 6 slots, indices 0 to
                        // 5.
                        int slotCount = (next < reader.c ? groups[next * 5 + 4] : reader.e) - slotStart;
                        for (int slot = 0; slot < slotCount; slot++) {
                            Object data = reader.h(group, slot);
                            if (data == dataSearchKey
                                    || (data instanceof x32 ? ((x32) data).a : null) == dataSearchKey) {
                                slotPosition = new c44(group, slot);
                                // A slot match leaves both loops at once, so the first match in
                                // group order wins, and a group's key is checked before its slots.
                                break search;
                            }
                        }
                    }
                } finally {
                    // reader.c() sits in finally so it runs even when a lookup throws; the read
                    // below opens a second reader the same way.
                    reader.c();
                }

                List slotData;
                if (slotPosition != null) {
                    int groupIndex = slotPosition.a;
                    Integer slotIndex = slotPosition.b;
                    gp5 dataReader = table.c();
                    ArrayList data;
                    try {
                        data = en6.T(dataReader, groupIndex, slotIndex);
                    } finally {
                        dataReader.c();
                    }
                    // The data found at the match is combined with composer.E() by on0.T0.
                    slotData = on0.T0(data, composer.E());
                } else {
                    // With no match the list is sl1.o.
                    slotData = sl1.o;
                }
                return new wr0(slotData, composer.C);
            }
            case 11: {
                MainActivity activity = (MainActivity) first;
                ConfigPointerHolder configPointer = (ConfigPointerHolder) second;
                DbHelper helper = DbHelper.instance;
                // Passes the snapshot directory for this activity and the pointer held by second
                // to FileSecurity.secure.
                FileSecurity.secure(DbHelper.snapshotDir(activity, configPointer.getPointer()));
                return Unit.INSTANCE;
            }
            case 12: {
                u36 source = (u36) first;
                Function0 f = (Function0) second;
                // The supplier is invoked on every call, and its result goes through source.g and
                // kz6.q0 before being wrapped in gl2.
                return new gl2(kz6.q0(source.g((r03) f.invoke())));
            }
            case 13: {
                a46 eventQueue = (a46) first;
                f46 verificationEvent = (f46) second;
                eventQueue.d.invoke(verificationEvent);
                return Unit.INSTANCE;
            }
            case 14: {
                vc1 fontProvider = (vc1) first;
                hx3 fontRequest = (hx3) second;
                fontProvider.e(fontRequest, false);
                return Unit.INSTANCE;
            }
            case 15: {
                yn1 info = (yn1) first;
                String serialName = (String) second;
                ai4 descriptor = info.b;
                // An existing descriptor in info.b is returned as is; otherwise one is built from
                // each enum constant's name in array order, each added with false. The built one
                // is not stored back into info.b, so every call without one builds a new builder.
                if (descriptor == null) {
                    Enum[] values = info.a;
                    sn1 builder = new sn1(serialName, values.length);

                    for (Enum value : values) {
                        builder.k(value.name(), false);
                    }

                    descriptor = builder;
                }

                return descriptor;
            }
            case 16: {
                ((i15) first).o = xu.x((zw1) second, rd4.a);
                return Unit.INSTANCE;
            }
            case 17: {
                ((i15) first).o = ((bx1) second).M0();
                return Unit.INSTANCE;
            }
            case 18: {
                ((i15) first).o = xu.x((gx1) second, rd4.a);
                return Unit.INSTANCE;
            }
            // case 19 (a map screen's visible area) moved to MapInsetsProvider.
            // cases 20-22 (the location service's navigation reports) moved to NavigationReportAction.
            // case 23 (GalileoApp's error toast) moved to ErrorToast.
            case 24: {
                t82 owner = (t82) first;
                gr3 it = (gr3) second;
                owner.d(it);
                return Unit.INSTANCE;
            }
            case 25: {
                wj5 descriptor = (wj5) first;
                jq2 json = (jq2) second;
                // Kind 25 maps each name listed by an element's rr2 annotation to that element's
                // index, and LinkedHashMap keeps the names in the order they were found.
                Map result = new LinkedHashMap();
                iy2.l0(json, descriptor);

                int elementsCount = descriptor.e();
                for (int i = 0; i < elementsCount; i++) {
                    Iterable annotations = descriptor.g(i);
                    ArrayList nameAnnotations = new ArrayList();

                    for (Object obj : annotations) {
                        if (obj instanceof rr2) {
                            nameAnnotations.add(obj);
                        }
                    }

                    rr2 serialNameAnnotation = (rr2) on0.b1(nameAnnotations);
                    if (serialNameAnnotation != null) {
                        String[] names = serialNameAnnotation.names();
                        if (names != null) {
                            for (String name : names) {
                                // Elements are called enum values in the message when
                                // descriptor.j() equals ak5.c, and properties otherwise.
                                String elementKind = tm2.e(descriptor.j(), ak5.c)
                                        ? "enum value"
                                        : "property";
                                // A name already in the map throws zq2, even when both uses are on
                                // the same element. Example: element 0 lists "a" and "b", and
                                // element 2 lists "b"; element 2's "b" throws and names elements
                                // f(2) and f(0).
                                if (result.containsKey(name)) {
                                    String s =
                                            "The suggested name '"
                                                    + name
                                                    + "' for "
                                                    + elementKind
                                                    + ' '
                                                    + descriptor.f(i)
                                                    + " is already one of the names for "
                                                    + elementKind
                                                    + ' '
                                                    + descriptor.f(
                                                    ((Number) fj3.V(name, result))
                                                            .intValue())
                                                    + " in "
                                                    + descriptor;
                                    throw new zq2(qq.x(-1, s, null, null, null));
                                }

                                result.put(name, i);
                            }
                        }
                    }
                }

                // An empty result is swapped for the shared fallback map rather than returning the
                // new LinkedHashMap.
                return !result.isEmpty() ? result : emptyMap;
            }
            case 26: {
                LayoutNode layoutNode = (LayoutNode) first;
                i15 mergedConfiguration = (i15) second;
                // Kind 26 walks the layout node's chain and lets every ti5 with bit 8 set in q
                // write into the configuration held in mergedConfiguration.o.
                y14 nodes = layoutNode.T;
                // The walk is skipped entirely unless bit 8 is set in the r field of nodes.g.
                if ((((gr3) nodes.g).r & 8) != 0) {
                    for (gr3 node = (g26) nodes.f; node != null; node = node.s) {
                        if ((node.q & 8) != 0) {
                            gr3 current = node;
                            mv3 stack = null;
                            while (current != null) {
                                if (current instanceof ti5) {
                                    ti5 semanticsNode = (ti5) current;
                                    // When G() is true, a fresh ri5 with r set replaces the merged
                                    // configuration, and later nodes write into the new one.
                                    if (semanticsNode.G()) {
                                        ri5 configuration = new ri5();
                                        mergedConfiguration.o = configuration;
                                        configuration.r = true;
                                    }
                                    // v0() only sets q on whichever configuration is current,
                                    // without replacing it.
                                    if (semanticsNode.v0()) {
                                        ((ri5) mergedConfiguration.o).q = true;
                                    }
                                    semanticsNode.t0((dj5) mergedConfiguration.o);
                                } else if ((current.q & 8) != 0 && current instanceof y81) {
                                    // Among a delegating node's matching delegates, the first
                                    // becomes current. From the second on, current and each
                                    // further delegate go on a stack made on first need with room
                                    // for 16. Example: matches A, B and C leave the stack holding
                                    // A, B, C and current null.
                                    gr3 delegate = ((y81) current).D;
                                    int count = 0;
                                    for (; delegate != null; delegate = delegate.t) {
                                        if ((delegate.q & 8) != 0) {
                                            if (++count == 1) {
                                                current = delegate;
                                            } else {
                                                if (stack == null) {
                                                    stack = new mv3(new gr3[16]);
                                                }
                                                if (current != null) {
                                                    stack.b(current);
                                                    current = null;
                                                }
                                                stack.b(delegate);
                                            }
                                        }
                                    }
                                    // A single matching delegate is visited next without using the stack
                                    if (count == 1) {
                                        continue;
                                    }
                                }
                                // When no single delegate was chosen, current is replaced by
                                // qq.U(stack), and the inner loop ends once that gives null.
                                current = qq.U(stack);
                            }
                        }
                    }
                }

                return Unit.INSTANCE;
            }
            case 27: {
                MutableStore store = (MutableStore) first;
                StateWriter logWriter = (StateWriter) second;
                // Kind 27 builds a ComposableStateMap from the store, the shared fallback map and
                // the writer.
                return new ComposableStateMap(store, emptyMap, logWriter);
            }
            case 28: {
                bm2 reference = (bm2) first;
                aa3 owner = (aa3) second;
                // The pointer comes from the interop call on reference.f() and owner.r.b, and is
                // paired with the owner in a ca3.
                NativePointer pointer = (NativePointer) io.realm.kotlin.internal.interop.b.h(reference.f(), owner.r.b).o;
                return new ca3(owner, pointer);
            }
            default: {
                MainActivity activity = (MainActivity) first;
                String name = (String) second;
                int marker = MainActivity.ZERO;
                Application application = activity.getApplication();
                LocationHolder lastLocation = ((GalileoApp) application).getLocationService().lastLocation;
                Object result;
                // Without a last known location nothing is saved; both paths return Unit.
                if (lastLocation == null) {
                    result = Unit.INSTANCE;
                } else {
                    Location location = lastLocation.location;
                    // Latitude and longitude come from the stored location, Double.NaN goes in the
                    // argument after the point, and the stored accuracy follows before the name.
                    activity.saveMarker(
                            new MapGeoPoint(location.getLatitude(), location.getLongitude()),
                            Double.NaN,
                            lastLocation.accuracy,
                            name);
                    result = Unit.INSTANCE;
                }

                return result;
            }
        }
    }
}
