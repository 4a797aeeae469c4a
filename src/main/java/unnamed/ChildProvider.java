package unnamed;

/**
 * Node children that can also be fetched by integer index.
 */
public interface ChildProvider extends NodeChildren {
    NodeChildren getChild(int i);
}
