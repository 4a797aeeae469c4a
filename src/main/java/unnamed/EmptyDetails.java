package unnamed;

/** The details of a page that shows no object (the search sheet): nothing to select on the map. */
public final class EmptyDetails extends DetailsData {
    public static final EmptyDetails INSTANCE = new EmptyDetails();

    private EmptyDetails() {
    }
}
