package unnamed;

/** What PageTitlesView reports a chosen title to (the search sheet). */
public interface SearchStateProvider {
}
