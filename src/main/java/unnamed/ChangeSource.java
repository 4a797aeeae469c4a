package unnamed;

/**
 * Exposes a transaction state, and per Sampler a duration and a task Bounds.
 */
public interface ChangeSource {
    TransactionState getTransactionState();

    long getDuration(Sampler sampler);

    Bounds createTask(Sampler sampler);
}
