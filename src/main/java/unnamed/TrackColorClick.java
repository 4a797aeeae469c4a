/*
 * Opens the colour popup only when the track may be edited and its page's host is a MainActivity
 * with a ViewGroup root view; if any of these checks fails, the tap does nothing. The popup is
 * anchored at the tapped dot and starts on the track's stored colour after
 * Common.trackColorConvertToNew. The page keeps the popup, and its answer comes back through an
 * ActionLambda2 holding the page and the track's uuid.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.utils.Common;

/**
 * The track page's colour dot: opens the colour popup, whose answer (ActionLambda2 kind 13) stores
 * the chosen colour in the track (moved from ActionClickListener case 22).
 */
public final class TrackColorClick implements View.OnClickListener {
    /**
     * Stored as Object; onClick casts these two back to ModelTrack and TrackDetailsPage, the
     * constructor's types.
     */
    public final Object receiver;
    public final Object argument;

    public TrackColorClick(ModelTrack receiver, TrackDetailsPage argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        MainActivity context;
                    ModelTrack track = (ModelTrack) this.receiver;
                    TrackDetailsPage detailsPage = (TrackDetailsPage) this.argument;
                    MapBaseFragment fragment2 = detailsPage.host;
                    // A track that CategoryStrategy.canEdit rejects gets no popup.
                    if (CategoryStrategy.canEdit(track)) {
                        FragmentActivity context13 = fragment2.getActivity();
                        // Any other host is treated like a missing one.
                        if (!(context13 instanceof MainActivity)) {
                            context13 = null;
                        }
                        context = (MainActivity) context13;
                        if (context != null) {
                            View rootView = fragment2.getView();
                            // The popup needs a ViewGroup to attach to, so a missing or non-group
                            // root view ends the tap here.
                            if (!(rootView instanceof ViewGroup)) {
                                rootView = null;
                            }
                            ViewGroup viewGroup2 = (ViewGroup) rootView;
                            if (viewGroup2 != null) {
                                // Only the uuid goes into the answer, so the colour is stored on
                                // whichever track has that id when the choice arrives.
                                String uuid2 = track.getUuid();
                                view.getClass();
                                // The popup is kept in detailsPage.colorPopup, where the page can
                                // reach it later.
                                detailsPage.colorPopup = PopupHelper.showColorPopup(context, viewGroup2, view, new TrackColor(Common.INSTANCE.trackColorConvertToNew(track.getColor())), new ActionLambda2(detailsPage, uuid2, 13));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
    }
}
