/*
 * Adds no members to BaseHandle and serves only as a distinct type.
 */
package unnamed;

public interface SubscriptionHandle extends BaseHandle {
}
