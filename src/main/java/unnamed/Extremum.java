package unnamed;

/**
 * Picks minimum or maximum. Min has ordinal 0 and Max has ordinal 1.
 */
public enum Extremum {
    Min,
    Max
}
