package unnamed;

import android.os.Bundle;

import com.garvobex.galileo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The map downloads action of MainActivityAction (its ids 4 and 5, moved out so MainActivity can
 * hand on the download notification's dlFragment): id 4 opens the map downloads screen
 * (DownloadMapsFragment), id 5 opens it with the map list updated first.
 */
public final class OpenDownloadsAction implements Function0 {
    public final int id;
    public final MainActivity activity;

    public OpenDownloadsAction(MainActivity mainActivity, int id) {
        this.id = id;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        MainActivity mainActivity = this.activity;
        switch (id) {
            case 4: {
                int zero = MainActivity.ZERO;
                // Only the tag is checked, not isAdded as in MainActivityAction's case 0. If any
                // fragment holds the tag, nothing opens.
                if (mainActivity.getSupportFragmentManager().findFragmentByTag(DownloadMapsFragment.class.getName()) == null) {
                    mainActivity.replaceFragmentAsync(new DownloadMapsFragment());
                }
                return Unit.INSTANCE;
            }
            case 5: {
                int zero = MainActivity.ZERO;
                // If a downloads fragment already exists, the updateMaps flag is not applied to
                // it.
                if (mainActivity.getSupportFragmentManager().findFragmentByTag(DownloadMapsFragment.class.getName()) == null) {
                    DownloadMapsFragment downloadMapsFragment = new DownloadMapsFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("updateMaps", true);
                    downloadMapsFragment.setArguments(bundle2);
                    mainActivity.replaceFragmentAsync(downloadMapsFragment);
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("OpenDownloadsAction id " + id);
        }
    }
}
