package unnamed;

/**
 * A map screen's listener for the requests and changes its map reports: an action with its data
 * (4: a location to show) and a changed track colour.
 */
public interface MapEventListener {
    void onRequestAction(int actionId, Object data);

    void onTrackColorChanged(int color);
}
