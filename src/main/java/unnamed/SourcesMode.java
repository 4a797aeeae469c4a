package unnamed;

/**
 * The page that lists the map sources (opened by the map source button,
 * DefaultMode.saveTrackingState; MapBaseFragment.switchMode shows MapLayersPanel for it). It has
 * no data of its own, so there is one.
 */
public final class SourcesMode extends DetailsData {
    public static final SourcesMode INSTANCE = new SourcesMode();

    private SourcesMode() {
    }
}
