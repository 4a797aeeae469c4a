/*
 * Two modes with no data of their own: partition-based or flexible.
 */
package unnamed;

public enum PartitionMode {
    PARTITION_BASED,
    FLEXIBLE
}
