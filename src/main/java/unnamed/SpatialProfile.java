/*
 * Six constants: default, fast and slow forms of a spatial profile and of an effects profile.
 */
package unnamed;

public enum SpatialProfile {
    DefaultSpatial,
    FastSpatial,
    SlowSpatial,
    DefaultEffects,
    FastEffects,
    SlowEffects;

    SpatialProfile() {
    }
}
