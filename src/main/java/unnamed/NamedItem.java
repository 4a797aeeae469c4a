/*
 * Requires a name and exposes a shared SpecHolder default to implementers.
 */
package unnamed;

public interface NamedItem {


    SpecHolder DEFAULT = SpecHolder.INSTANCE;
    public String getName();

}
