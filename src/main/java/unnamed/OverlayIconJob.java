/*
 * Gives the map images made for search results their bitmaps and centring offsets, as a Kotlin
 * coroutine body taking two arguments. The label picks the job: 7 draws a 1-based number on a
 * shared base bitmap for each image, and any other label builds each result's own
 * point-of-interest icon. Both jobs walk a list of pairs, each an index and a GLMapImage. create
 * copies the fields into a fresh instance tied to the continuation, and invoke runs that copy's
 * invokeSuspend at once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.garvobex.galileo.GalileoApp;

import globus.glmap.GLMapImage;
import globus.glmap.GLMapVectorObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The new search-result images' icons of MapOverlayManager.setOverlays (moved from SuspendTask2
 * cases 7 and 8): label 7 (Android Auto) numbers the shared icon 1, 2, ... on each image, label 8
 * gives each result its own icon.
 */
public final class OverlayIconJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only 7 and 8 are used: create turns every label other than 7 into 8, and invokeSuspend
     * handles any label other than 7 as 8.
     */
    public final int label;
    /**
     * For label 7, scope is the MapOverlayManager and callback is the base Bitmap. For label 8,
     * scope is the result list and callback is the MapOverlayManager.
     */
    public final Object scope;
    public final Object callback;
    /**
     * The list of (index, GLMapImage) pairs, for both labels.
     */
    public Object input;

    /**
     * Builds an instance with no continuation; the instance that actually runs is the one create
     * makes.
     */
    public OverlayIconJob(Object obj, Object scope, Object callback, int i) {
        this(obj, scope, callback, null, i);
    }

    public OverlayIconJob(Object obj, Object scope, Object callback, Continuation continuation, int i) {
        super(2, continuation);
        this.label = i;
        this.input = obj;
        this.scope = scope;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The casts follow the label, so fields of the wrong type throw ClassCastException here.
        // The obj argument is not used.
        switch (this.label) {
            case 7:
                return new OverlayIconJob((ArrayList) this.input, (MapOverlayManager) scope, (Bitmap) callback, continuation, 7);
            default:
                return new OverlayIconJob((ArrayList) this.input, (List) scope, (MapOverlayManager) callback, continuation, 8);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body never suspends, so invoke returns Unit once every image is set.
        return ((OverlayIconJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.label) {
            case 7:
                // Rethrows if the value resumed with is a failed Result.
                ResultKt.throwOnFailure(obj);
                ArrayList arrayList = (ArrayList) this.input;
                MapOverlayManager mapOverlayManager = (MapOverlayManager) this.scope;
                Bitmap baseBitmap = (Bitmap) this.callback;
                for (Pair pair : (ArrayList<Pair>) arrayList) {
                    // Labels are 1-based: the pair at index 0 shows "1".
                    int number = ((Number) pair.getFirst()).intValue() + 1;
                    // Each image gets its own bitmap, which drawTextOnBitmap returns for that
                    // image's number at text size 20.
                    Bitmap labelBitmap = mapOverlayManager.drawTextOnBitmap(baseBitmap, String.valueOf(number), 20.0f);
                    GLMapImage image = (GLMapImage) pair.getSecond();
                    image.setBitmap(labelBitmap);
                    // Offset is half the bitmap size, e.g. 41x30 gives (20, 15) by integer
                    // division.
                    image.setOffset(labelBitmap.getWidth() / 2, labelBitmap.getHeight() / 2);
                }
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                ArrayList arrayList2 = (ArrayList) this.input;
                List list = (List) this.scope;
                MapOverlayManager mapOverlayManager2 = (MapOverlayManager) this.callback;
                for (Pair pair2 : (ArrayList<Pair>) arrayList2) {
                    // The pair's first value indexes into list; entries that are not vector items,
                    // or have no vector object, leave their image untouched.
                    Object entry = list.get(((Number) pair2.getFirst()).intValue());
                    ObjectSearchResult item = entry instanceof ObjectSearchResult ? (ObjectSearchResult) entry : null;
                    GLMapVectorObject vectorObject = item != null ? item.vectorObject : null;
                    if (vectorObject != null) {
                        PoiIconFactory poiIconFactory = PoiIconFactory.INSTANCE;
                        // The application context must be a GalileoApp, or the cast throws.
                        Context applicationContext = mapOverlayManager2.getContext().getApplicationContext();
                        // Works as a null check: a null application context throws
                        // NullPointerException here.
                        applicationContext.getClass();
                        Bitmap iconBitmap = PoiIconFactory.createVectorObjectIcon((GalileoApp) applicationContext, vectorObject, false);
                        GLMapImage image2 = (GLMapImage) pair2.getSecond();
                        image2.setBitmap(iconBitmap);
                        // Centres the icon on its point, as label 7 does.
                        image2.setOffset(iconBitmap.getWidth() / 2, iconBitmap.getHeight() / 2);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
