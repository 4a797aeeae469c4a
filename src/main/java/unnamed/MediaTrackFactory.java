/*
 * Contract for making track sessions: initialize with a looper and player identity, query format
 * support, then create sessions; prepare and release default to no-ops.
 */
package unnamed;

import android.os.Looper;

public interface MediaTrackFactory {
    UnsupportedTrackFactory DEFAULT = new UnsupportedTrackFactory();

    TrackSession createRenderer(TrackEventDispatcher dispatcher, TrackFormat format);

    default void prepare() {
    }

    void initialize(Looper looper, PlayerIdentity playerId);

    int supportsFormat(TrackFormat format);

    default void release() {
    }
}
