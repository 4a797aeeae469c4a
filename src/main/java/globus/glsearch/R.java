package globus.glsearch;

public final class R {
    private R() {}
}
