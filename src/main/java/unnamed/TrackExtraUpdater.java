/*
 * Runs with a MutableRealm and updates one track's extra settings. The track is found by UUID, its
 * stored extra bytes are decoded through Common, and when they differ from the given settings, new
 * extra bytes and recomputed stats are written and changeFlag.enabled is set. A missing track or
 * equal settings leave both the track and the flag untouched.
 */
package unnamed;

import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.TrackExtraSettings;
import com.garvobex.galileo.utils.Common;

import io.realm.kotlin.MutableRealm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TrackExtraUpdater implements Function1 {
    public final String trackUuid;
    public final TrackExtraSettings settings;
    public final BooleanFlag changeFlag;

    public TrackExtraUpdater(String str, TrackExtraSettings trackExtraSettings, BooleanFlag booleanFlag) {
        this.trackUuid = str;
        this.settings = trackExtraSettings;
        this.changeFlag = booleanFlag;
    }

    @Override
    public final Object invoke(Object p) {
        MutableRealm mutableRealm = (MutableRealm) p;
        ModelTrack findByUUID = ModelTrack.Companion.findByUUID(this.trackUuid, mutableRealm);
        if (findByUUID != null) {
            Common common = Common.INSTANCE;
            TrackExtraSettings trackExtraSettingsFromData = common.trackExtraSettingsFromData(findByUUID.getExtra());
            TrackExtraSettings settings = this.settings;
            if (!ObjectUtils.areEqual(trackExtraSettingsFromData, settings)) {
                byte[] currentTrackData = common.trackExtraSettingsToData(settings.getAccuracyFilter(), settings.getDistanceFilter(),
                        settings.getMinTime(), settings.getMaxTime());
                findByUUID.setExtra(currentTrackData);
                // The stats are computed from the newly encoded bytes and not from getExtra, so
                // the track's data and the new settings are always used together.
                findByUUID.setStats(common.trackStatsDataFromTrackData(findByUUID.getData(), currentTrackData));
                this.changeFlag.enabled = true;
            }
        }
        return Unit.INSTANCE;
    }
}
