/*
 * Declares FeatureFlagsHolder as an interface that adds no members to FeatureFlagsHolderBase.
 */
package unnamed

interface FeatureFlagsHolder : FeatureFlagsHolderBase
