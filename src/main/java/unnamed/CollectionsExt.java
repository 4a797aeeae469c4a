/*
 * Java entry points that give a collection's size, or the default for other iterables.
 */
package unnamed;

/** kotlin.collections' collectionSizeOrDefault under the renamer's name. */
public final class CollectionsExt {

    private CollectionsExt() {
    }

    public static int collectionSizeOrDefault(Iterable<?> elements, int defaultSize) {
        return CollectionUtils.collectionSizeOrDefault(elements, defaultSize);
    }

    /**
     * Gives the same result as collectionSizeOrDefault.
     */
    public static int sizeOrDefault(Iterable<?> elements, int defaultSize) {
        return CollectionUtils.collectionSizeOrDefault(elements, defaultSize);
    }
}
