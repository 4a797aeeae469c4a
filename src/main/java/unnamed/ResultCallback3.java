/*
 * Node callback where onResult receives a DrawScopeDelegate and onReady does nothing by default.
 */
package unnamed;

public interface ResultCallback3 extends NodeInstance {
    default void onReady() {
    }

    void onResult(DrawScopeDelegate drawScopeDelegate);
}
