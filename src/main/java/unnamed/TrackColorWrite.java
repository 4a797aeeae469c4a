/*
 * Sets one colour on tracks inside a realm write: when invoked with a MutableRealm, it walks the
 * collections fragment's current selection, looks each track item up in that realm and stores the
 * colour option's colour on every track it finds. Other items and tracks not found are left alone.
 */
package unnamed;

import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.TrackItem;

import io.realm.kotlin.MutableRealm;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The selected tracks take the colour popup's colour (moved from SwitchingLambda case 11). */
public final class TrackColorWrite implements Function1 {
    /**
     * The fragment whose selection is read when invoke runs, not when this object is built.
     */
    public final Object first;
    /**
     * The colour option whose color field is written to each found track.
     */
    public final Object second;

    public TrackColorWrite(final MyCollectionsFragment first, final TrackColor second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(final Object o) {
                    final MyCollectionsFragment listFragment = (MyCollectionsFragment) this.first;
                    final TrackColor colorOption = (TrackColor) this.second;
                    // The argument must be a MutableRealm, so this only works as the body of a
                    // realm write block.
                    final MutableRealm realm = (MutableRealm) o;
                    realm.getClass();
                    // Selection changes made after construction but before the write runs are
                    // still picked up.
                    final Iterator iterator = listFragment.getSelectedItems().iterator();
                    while (iterator.hasNext()) {
                        final Object next = iterator.next();
                        next.getClass();
                        // Only track items get the colour. Tracks missing from this realm and all
                        // other item kinds are skipped.
                        if (next instanceof TrackItem) {
                            // The track is looked up in the passed realm so that the object being
                            // changed belongs to this write.
                            final ModelTrack track = ((TrackItem) next).findObject(realm);
                            if (track != null) {
                                track.setColor(colorOption.color);
                            }
                        }
                    }
                    // Function1 must return a value, so Unit is returned whether or not any track
                    // changed.
                    return Unit.INSTANCE;
    }
}
