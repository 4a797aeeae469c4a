package unnamed;

/**
 * Thrown when a message is missing required fields.
 */
public class MissingRequiredFieldException extends RuntimeException {

  /**
   * The message is fixed because the runtime cannot name the absent fields.
   */
  public MissingRequiredFieldException() {
    super(
        "Message was missing required fields.  (Lite runtime could not determine which fields were"
            + " missing).");

  }
}
