/*
 * Enumerates two modes, BATCH and SNAPSHOT, with no fields or behaviour.
 */
package unnamed;

public enum DataSyncMode {
    BATCH,
    SNAPSHOT
}
