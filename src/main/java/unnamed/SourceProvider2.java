/*
 * An interface with a single method for any object that supplies a DataSource on request.
 */
package unnamed;

public interface SourceProvider2 {
    DataSource getSource();
}
