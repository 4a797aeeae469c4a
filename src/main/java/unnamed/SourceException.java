/*
 * Abstract checked exception base with a message and an optional cause.
 */
package unnamed;

abstract public class SourceException extends Exception {

  public SourceException(String message) {
    super(message);
  }

  public SourceException(String message, Throwable cause) {
    super(message, cause);
  }
}
